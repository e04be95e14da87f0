package android.preview.support.wearable.notifications;

import android.app.Notification;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;

import java.util.Arrays;

/**
 * Picks the public KitKat API or the Jellybean reflection path by SDK level. Below API 16 there is
 * no extras or action support: extras are null, the action count is 0 and getAction returns null.
 */
class NotificationsUtil {

    /**
     * Get the extras Bundle from a notification.
     */
    static Bundle getExtras(Notification notif) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // There is only a public API to get notification extras starting in KitKat. Try to use
            // that first.
            return NotificationsUtilKitKat.getExtras(notif);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Without a public API, read (and if needed create) the "extras" field via reflection.
            return NotificationsUtilJellybean.getExtras(notif);
        }

        // Callers in WearableNotifications treat a null Bundle as "nothing stored": their setters
        // do nothing and their getters return a default.
        return null;
    }

    /**
     * Helper function to get a {@link android.app.Notification} array from a Bundle.
     */
    static Notification[] getNotificationArrayExtra(Bundle extras, String extraKey) {
        Parcelable[] array = extras.getParcelableArray(extraKey);
        // A Bundle read back from a Parcel holds a plain Parcelable[], which cannot be cast to
        // Notification[] as a whole. An array that is already a Notification[] is returned as is.
        if (!(array instanceof Notification[]) && array != null) {
            // The array isn't the right type. Copy it into a typed array and put that back in
            // the bundle so later reads get the typed array directly.
            Notification[] typedArray = Arrays.copyOf(array, array.length, Notification[].class);
            extras.putParcelableArray(extraKey, typedArray);
            return typedArray;
        }
        return (Notification[]) array;
    }

    /**
     * Get the number of actions in a notification.
     */
    static int getActionCount(Notification notif) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return NotificationsUtilKitKat.getActionCount(notif);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return NotificationsUtilJellybean.getActionCount(notif);
        } else {
            return 0;
        }
    }

    /**
     * Get the action at a particular index in a notification.
     */
    static WearableNotifications.Action getAction(Notification notif, int actionIndex) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return NotificationsUtilKitKat.getAction(notif, actionIndex);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return NotificationsUtilJellybean.getAction(notif, actionIndex);
        } else {
            return null;
        }
    }

    /**
     * Sets the Bundle of extras for a given action in a notification.
     */
    static void setActionExtras(Notification notification, int actionIndex, Bundle actionExtras) {
        // Valid indices run from 0 to getActionCount - 1, so a notification with no actions
        // rejects every index.
        if (actionIndex < 0 || actionIndex >= getActionCount(notification)) {
            throw new IllegalArgumentException("Action index not in bounds for notification");
        }

        Bundle extras = WearableNotifications.getExtras(notification);

        // The map is keyed by action index, so a second call for the same index replaces the
        // earlier Bundle.
        SparseArray<Bundle> actionExtrasMap =
                extras.getSparseParcelableArray(WearableNotifications.EXTRA_ACTION_EXTRAS);
        if (actionExtrasMap == null) {
            actionExtrasMap = new SparseArray<Bundle>();
            extras.putSparseParcelableArray(
                    WearableNotifications.EXTRA_ACTION_EXTRAS, actionExtrasMap);
        }

        actionExtrasMap.put(actionIndex, actionExtras);
    }

    /**
     * Returns a Bundle of extras for the action at index {@code actionIndex} in a notification.
     */
    static Bundle getActionExtras(Notification notification, int actionIndex) {
        if (actionIndex < 0 || actionIndex >= getActionCount(notification)) {
            throw new IllegalArgumentException("Action index not in bounds for notification");
        }

        Bundle extras = WearableNotifications.getExtras(notification);

        SparseArray<Bundle> actionExtrasMap =
                extras.getSparseParcelableArray(WearableNotifications.EXTRA_ACTION_EXTRAS);
        // Nothing has been attached to any action yet. An index with no entry in an existing map
        // also yields null, through get below.
        if (actionExtrasMap == null) {
            return null;
        }

        return actionExtrasMap.get(actionIndex);
    }
}
