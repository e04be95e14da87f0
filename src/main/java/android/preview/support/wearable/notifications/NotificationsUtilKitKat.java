/*
 * Gives the KitKat path direct field access to a notification's extras and actions, counting zero
 * actions when the array is null and building each action from the platform action's icon, title
 * and intent plus extras looked up by the same index.
 */
package android.preview.support.wearable.notifications;

import android.app.Notification;
import android.os.Bundle;

/**
 * Reads the public Notification fields that KitKat (API 19) and later have.
 */
class NotificationsUtilKitKat {

    static Bundle getExtras(Notification notif) {
        return notif.extras;
    }

    static int getActionCount(Notification notif) {
        // The actions field is null when the notification has no actions.
        return notif.actions != null ? notif.actions.length : 0;
    }

    static WearableNotifications.Action getAction(Notification notif, int actionIndex) {
        // An index outside 0 to getActionCount minus one throws ArrayIndexOutOfBoundsException,
        // and a null actions array throws NullPointerException.
        Notification.Action action = notif.actions[actionIndex];
        // The extras come from this library's EXTRA_ACTION_EXTRAS map on the notification, not
        // from the platform action.
        return new WearableNotifications.Action(action.icon, action.title, action.actionIntent,
                NotificationsUtil.getActionExtras(notif, actionIndex));
    }
}
