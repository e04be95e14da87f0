/*
 * Reads a notification's extras and actions through reflection on private fields of Notification
 * and Notification$Action. Each Field is looked up once and kept in a static for later calls.
 * getExtras creates and stores an empty Bundle when the field is null. getAction builds a wearable
 * Action from the reflected icon, title and intent, plus the per-index extras that
 * NotificationsUtil keeps inside the notification's extras. Reflection failures are rethrown as
 * IllegalStateException.
 */
package android.preview.support.wearable.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.os.Bundle;

import java.lang.reflect.Field;

class NotificationsUtilJellybean {

    /**
     * Null until the first call that needs it; after that it is reused for every notification.
     */
    private static Field sNotificationExtrasField;
    private static Field sNotificationActionsField;
    private static Field sActionIconField;
    private static Field sActionTitleField;
    private static Field sActionIntentField;

    static Bundle getExtras(Notification notif) {
        try {
            if (sNotificationExtrasField == null) {
                Field extrasField = Notification.class.getDeclaredField("extras");
                extrasField.setAccessible(true);

                sNotificationExtrasField = extrasField;
            }

            Bundle extras = (Bundle) sNotificationExtrasField.get(notif);
            // Android only lazily instantiates the extras Bundle, so we have to make sure it is
            // instantiated before we try to use it.
            if (extras == null) {
                // Writing the new Bundle back into the notification makes later puts through the
                // returned reference land on the notification itself.
                extras = new Bundle();
                sNotificationExtrasField.set(notif, extras);
            }
            return extras;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Unable to access notification extras", e);
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException("Unable to access notification extras", e);
        }
    }

    static int getActionCount(Notification notif) {
        Object[] actionObjects = getActionObjects(notif);
        // A notification without actions holds a null array, which counts as zero.
        return actionObjects != null ? actionObjects.length : 0;
    }

    static WearableNotifications.Action getAction(Notification notif, int actionIndex) {
        try {
            if (sActionIconField == null) {
                // Make sure the Action class and member fields are available
                Class<?> actionClass = Class.forName("android.app.Notification$Action");
                sActionIconField = actionClass.getDeclaredField("icon");
                sActionTitleField = actionClass.getDeclaredField("title");
                sActionIntentField = actionClass.getDeclaredField("actionIntent");
            }

            // An index outside the array, or a null actions array, throws here. The catch below
            // rewraps it as IllegalStateException, as it does when getActionExtras rejects the
            // index.
            Object actionObject = getActionObjects(notif)[actionIndex];
            return new WearableNotifications.Action(
                    sActionIconField.getInt(actionObject),
                    (CharSequence) sActionTitleField.get(actionObject),
                    (PendingIntent) sActionIntentField.get(actionObject),
                    NotificationsUtil.getActionExtras(notif, actionIndex));
        } catch (Exception e) {
            throw new IllegalStateException("Unable to access notification action fields", e);
        }
    }

    private static Object[] getActionObjects(Notification notif) {
        try {
            if (sNotificationActionsField == null) {
                Field actionsField = Notification.class.getDeclaredField("actions");
                actionsField.setAccessible(true);

                sNotificationActionsField = actionsField;
            }

            // The elements stay untyped Object values; getAction reads them only through the
            // cached Action fields.
            return (Object[]) sNotificationActionsField.get(notif);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Unable to access notification actions", e);
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException("Unable to access notification actions", e);
        }
    }

}
