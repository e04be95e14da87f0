package android.preview.support.wearable.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Helper class for adding wearable notification options to a
 * {@link android.support.v4.app.NotificationCompat.Builder NotificationCompat.Builder}.
 */
public final class WearableNotifications {

    /**
     * A group order value marking the summary notification of a group. Passed to setGroup.
     */
    public static final int GROUP_ORDER_SUMMARY = -1;

    /**
     * The default group order value. Passed to setGroup to indicate that the a notification should
     * fall between {@link #GROUP_ORDER_SUMMARY} (above all other notifications in the group) and
     * higher positive values (lower than all other notifications in the group).
     */
    public static final int GROUP_ORDER_DEFAULT = 0;

    /**
     * A boolean flag indicating that a notification is intended for local use only.
     */
    static final String EXTRA_LOCAL_ONLY =
            "android.support.localOnly";

    /**
     * Specifies a {@link android.app.PendingIntent} to be sent when a notification is
     * displayed in full screen mode on a wearable.
     */
    static final String EXTRA_DISPLAY_INTENT =
            "android.preview.support.wearable.displayIntent";

    /**
     * An array of notifications representing "pages" that are displayed when a notification is
     * viewed on a wearable.
     */
    static final String EXTRA_PAGES =
            "android.preview.support.wearable.pages";

    /**
     * A string that allows constituent notifications to be grouped together.
     *
     * @see #setGroup(Notification, String, int)
     */
    static final String EXTRA_GROUP_KEY =
            "android.preview.support.groupKey";

    /**
     * An integer that represents the ordering of a notification, relative to others in the group.
     *
     * @see #setGroup(Notification, String, int)
     */
    static final String EXTRA_GROUP_ORDER =
            "android.preview.support.groupOrder";

    /**
     * Contains a SparseArray mapping from action indices to Bundles of extras.
     */
    static final String EXTRA_ACTION_EXTRAS =
            "android.preview.support.actionExtras";

    /**
     * An optional hint to the wearable device that hints it should hide the notification icon.
     */
    static final String EXTRA_HINT_HIDE_ICON =
            "android.preview.support.wearable.hintHideIcon";

    /**
     * An optional icon to show in place of notification action icons when the content intent is
     * a notification action being shown in the wearable notification overlay.
     */
    static final String EXTRA_BIG_ACTION_ICON =
            "android.preview.support.wearable.bigActionIcon";

    /**
     * An optional subtext to show alongside a notification action when the content intent is
     * a notification action being shown in the wearable notification overlay.
     */
    static final String EXTRA_BIG_ACTION_SUBTEXT =
            "android.preview.support.wearable.bigActionSubtext";

    /**
     * Key for the {@link RemoteInput}s of a wearable action or of the content intent.
     */
    static final String EXTRA_REMOTE_INPUTS = "android.preview.support.wearable.remoteInputs";

    /**
     * Key of the RemoteInput array inside the nested Bundle that is stored under
     * EXTRA_REMOTE_INPUTS for the content intent. An action's remote inputs sit directly under
     * EXTRA_REMOTE_INPUTS in the action's extras, with no nesting.
     */
    private static final String KEY_VALUE = "android.preview.support.wearable.value";

    /**
     * Get the number of actions in a notification.
     */
    public static int getActionCount(Notification notif) {
        return NotificationsUtil.getActionCount(notif);
    }

    /**
     * Get the action at a particular index in a notification.
     */
    public static Action getAction(Notification notif, int actionIndex) {
        return NotificationsUtil.getAction(notif, actionIndex);
    }

    /**
     * Set a flag indicating that this notification is intended for use with locally running
     * apps only.
     */
    public static void setLocalOnly(Notification notif, boolean localOnly) {
        // Below API 16 getExtras returns null, so nothing is stored there.
        Bundle extras = getExtras(notif);
        if (extras != null) {
            extras.putBoolean(EXTRA_LOCAL_ONLY, localOnly);
        }
    }

    /**
     * Returns true if this notification should be intended only for devices on which it is
     * installed.
     * @return Whether the notification should stay on this device.
     */
    public static boolean getLocalOnly(Notification notif) {
        Bundle extras = getExtras(notif);
        if (extras == null) {
            return false;
        }
        // getBoolean yields false when the key is absent.
        return extras.getBoolean(EXTRA_LOCAL_ONLY);
    }

    /**
     * Set this notification's priority to {@link android.app.Notification#PRIORITY_MIN} and
     * flag it for the side channel.
     */
    public static void setMinPriority(Notification notif) {
        // The priority is set on every API level; only the flag needs the extras Bundle.
        notif.priority = Notification.PRIORITY_MIN;
        Bundle extras = getExtras(notif);
        if (extras != null) {
            // This literal key is also written in setGroup, and both must keep the same spelling.
            extras.putBoolean("android.preview.support.useSideChannel", true);
        }
    }

    /**
     * Set an intent for sending on a wearable device when the notification is shown in
     * full-screen mode on the device.
     * @param intent The {@link android.app.PendingIntent} to post to a wearable that would show
     * the full-screen mode notification (e.g. an activity).
     */
    public static void setDisplayIntent(Notification notif, PendingIntent intent) {
        Bundle extras = getExtras(notif);
        if (extras != null) {
            extras.putParcelable(EXTRA_DISPLAY_INTENT, intent);
        }
    }

    /**
     * Get the {@link android.app.PendingIntent} that will be sent on a wearable device when the
     * notification is shown in full-screen mode.
     */
    public static PendingIntent getDisplayIntent(Notification notif) {
        Bundle extras = getExtras(notif);
        if (extras == null) {
            return null;
        }
        // Returns null both when no intent was set and when the notification has no extras.
        return extras.getParcelable(EXTRA_DISPLAY_INTENT);
    }

    /**
     * Set an array of pages that are displayed when a notification is viewed on a wearable.
     * @param pages An array of notifications to be pushed to, and displayed on, the wearable
     * device.
     */
    public static void setPages(Notification notif, Notification[] pages) {
        Bundle extras = getExtras(notif);
        if (extras != null) {
            // Passing null stores null under EXTRA_PAGES.
            extras.putParcelableArray(EXTRA_PAGES, pages);
        }
    }

    /**
     * Get the array of pages that are displayed when a notification is viewed on a wearable.
     */
    public static Notification[] getPages(Notification notif) {
        Bundle extras = getExtras(notif);
        if (extras == null) {
            return null;
        }
        // Retypes the array if it came back from a Parcel as a Parcelable[].
        return NotificationsUtil.getNotificationArrayExtra(extras, EXTRA_PAGES);
    }

    /**
     * Set a group for this notification.
     * @param groupKey A non-null string that allows constituent notifications to be grouped
     * together.
     * @param groupOrder An integer indicating the order of the notification within the notification
     * group. {@link #GROUP_ORDER_DEFAULT} is the default value. {@link #GROUP_ORDER_SUMMARY} is
     * used to indicate that this is the summary notification of a group; any other value also
     * flags the notification for the side channel.
     */
    public static void setGroup(Notification notif, String groupKey, int groupOrder) {
        Bundle extras = getExtras(notif);
        if (extras != null) {
            extras.putString(EXTRA_GROUP_KEY, groupKey);
            extras.putInt(EXTRA_GROUP_ORDER, groupOrder);
            // Only the summary order -1 skips the side-channel flag; the default order 0 sets it.
            // The flag is never removed, so a later call with the summary order leaves an earlier
            // flag in place.
            if (groupOrder != GROUP_ORDER_SUMMARY) {
                extras.putBoolean("android.preview.support.useSideChannel", true);
            }
        }
    }

    /**
     * Set a group for this notification.
     * @param groupKey A non-null string that allows constituent notifications to be grouped
     * together.
     */
    public static void setGroup(Notification notif, String groupKey) {
        // GROUP_ORDER_DEFAULT is not the summary order, so this overload always sets the
        // side-channel flag.
        setGroup(notif, groupKey, GROUP_ORDER_DEFAULT);
    }

    /**
     * Get the group key for the notification. Returns null if there is no group.
     */
    public static String getGroupKey(Notification notif) {
        Bundle extras = getExtras(notif);
        if (extras == null) {
            return null;
        }
        return extras.getString(EXTRA_GROUP_KEY);
    }

    /**
     * Get the group order for the notification.
     */
    public static int getGroupOrder(Notification notif) {
        Bundle extras = getExtras(notif);
        if (extras == null) {
            return GROUP_ORDER_DEFAULT;
        }
        // An absent key reads as 0, which equals GROUP_ORDER_DEFAULT.
        return extras.getInt(EXTRA_GROUP_ORDER);
    }

    /**
     * Set a hint that this notification's icon should not be displayed.
     * @param hintHideIcon {@code true} to set a hint that the icon for this notification is not
     * required.
     */
    public static void setHintHideIcon(Notification notif, boolean hintHideIcon) {
        Bundle extras = getExtras(notif);
        if (extras != null) {
            extras.putBoolean(EXTRA_HINT_HIDE_ICON, hintHideIcon);
        }
    }

    /**
     * Get a hint that this notification's icon should not be displayed on the wearable.
     */
    public static boolean getHintHideIcon(Notification notif) {
        Bundle extras = getExtras(notif);
        if (extras == null) {
            return false;
        }
        return extras.getBoolean(EXTRA_HINT_HIDE_ICON);
    }

    /**
     * Set an image resource to be used when the notification content intent represents a
     * notification action showing in the wearable overlay.
     * @param icon The icon resource.
     */
    public static void setBigActionIcon(Notification notif, int icon) {
        setBigActionIcon(notif, icon, null);
    }

    /**
     * Set an image resource and optional subtext to be used when the notification content
     * intent represents a notification action showing in the wearable overlay.
     * @param icon The icon resource.
     * @param subtext An optional text string to be shown alongside the image resource.
     */
    public static void setBigActionIcon(Notification notif, int icon, CharSequence subtext) {
        Bundle extras = getExtras(notif);
        if (extras != null) {
            extras.putInt(EXTRA_BIG_ACTION_ICON, icon);
            // A null subtext is stored as null and replaces any earlier subtext.
            extras.putCharSequence(EXTRA_BIG_ACTION_SUBTEXT, subtext);
        }
    }

    /**
     * Get the image resource to be used when the notification content intent represents a
     * notification action showing in the wearable overlay.
     */
    public static int getBigActionIcon(Notification notif) {
        Bundle extras = getExtras(notif);
        if (extras == null) {
            return 0;
        }
        // 0 means no icon was set; Builder.build treats 0 as unset in the same way.
        return extras.getInt(EXTRA_BIG_ACTION_ICON);
    }

    /**
     * Get the text string to be used when the notification content intent represents a
     * notification action showing in the wearable overlay.
     */
    public static CharSequence getBigActionSubtext(Notification notif) {
        Bundle extras = getExtras(notif);
        if (extras == null) {
            return null;
        }
        return extras.getCharSequence(EXTRA_BIG_ACTION_SUBTEXT);
    }

    /**
     * Set the {@link RemoteInput}s associated with the content intent's wearable action.
     */
    public static void setContentIntentRemoteInputs(Notification notif, RemoteInput[] inputs) {
        Bundle notifExtras = getExtras(notif);
        if (notifExtras != null) {
            // The array is wrapped in its own Bundle under KEY_VALUE, and
            // getContentIntentRemoteInputs reads back through the same nesting.
            Bundle bundle = new Bundle();
            bundle.putParcelableArray(KEY_VALUE, inputs);
            notifExtras.putBundle(EXTRA_REMOTE_INPUTS, bundle);
        }
    }

    /**
     * Get the {@link RemoteInput}s associated with the content intent's wearable action.
     */
    public static RemoteInput[] getContentIntentRemoteInputs(Notification notif) {
        Bundle bundle = getExtras(notif);
        if (bundle == null) {
            return null;
        }
        // getBundle returns null when nothing was set, and getRemoteInputsFromBundle passes that
        // on as null.
        return getRemoteInputsFromBundle(bundle.getBundle(EXTRA_REMOTE_INPUTS), KEY_VALUE);
    }

    /**
     * A builder class for creating a {@link Notification} with wearable options.
     */
    public static final class Builder {

        /**
         * Options are only collected in fields here. They are applied in build(), on top of the
         * notification the wrapped compat builder produces.
         */
        private final NotificationCompat.Builder mBuilder;
        private final List<Action> mActions = new ArrayList<Action>();
        private Bundle mExtras;
        private boolean mLocalOnly;
        private PendingIntent mDisplayIntent;
        private final List<Notification> mPages = new ArrayList<Notification>();
        private boolean mMinPriority;
        private String mGroupKey;
        /**
         * Boxed, and set together with mGroupKey in setGroup.
         */
        private Integer mGroupOrder;
        private boolean mHintHideIcon;
        /**
         * 0 for the icon and null for the subtext both mean unset.
         */
        private int mBigActionIcon;
        private CharSequence mBigActionSubtext;
        private ArrayList<RemoteInput> mRemoteInputsForContentIntent;

        /**
         * Create a builder wrapping a new
         * {@link android.support.v4.app.NotificationCompat.Builder NotificationCompat.Builder}.
         */
        public Builder(Context context) {
            mBuilder = new NotificationCompat.Builder(context);
        }

        /**
         * Wrap an existing
         * {@link android.support.v4.app.NotificationCompat.Builder NotificationCompat.Builder} so
         * that additional wearable features can be applied to the notification being constructed.
         */
        public Builder(NotificationCompat.Builder builder) {
            // At build time the actions are also added to this compat builder, so it still holds
            // them afterwards.
            mBuilder = builder;
        }

        /**
         * Get the original {@link android.support.v4.app.NotificationCompat.Builder
         * NotificationCompat.Builder} used with this builder.
         */
        public NotificationCompat.Builder getCompatBuilder() {
            return mBuilder;
        }

        /**
         * Add an action to this notification. On build, the action is also added to the
         * wrapped compat builder and its extras are attached to the notification.
         */
        public Builder addAction(Action action) {
            mActions.add(action);
            return this;
        }

        /**
         * Set a flag indicating that this notification is intended for use with locally running
         * apps only.
         */
        public Builder setLocalOnly(boolean localOnly) {
            mLocalOnly = localOnly;
            return this;
        }

        /**
         * Set this notification's priority to {@link android.app.Notification#PRIORITY_MIN} and
         * flag it for the side channel.
         */
        public Builder setMinPriority() {
            mMinPriority = true;
            return this;
        }

        /**
         * Set an intent for sending on a wearable device when the notification is shown in
         * full-screen mode on the device.
         *
         * @param intent The {@link android.app.PendingIntent} to post to a wearable that would
         * show the full-screen mode notification (e.g. an activity).
         */
        public Builder setDisplayIntent(PendingIntent intent) {
            mDisplayIntent = intent;
            return this;
        }

        /**
         * Add a page that is displayed when a notification is viewed on a wearable.
         *
         * @param page A notification to be pushed to, and displayed on, the wearable device.
         */
        public Builder addPage(Notification page) {
            mPages.add(page);
            return this;
        }

        /**
         * Add a collection of pages that are displayed when a notification is viewed on a
         * wearable.
         *
         * @param pages Notifications to be pushed to, and displayed on, the wearable device.
         */
        public Builder addPages(Collection<Notification> pages) {
            // Pages keep insertion order, which becomes the order of the stored array.
            mPages.addAll(pages);
            return this;
        }

        /**
         * Set a group for this notification.
         *
         * @param groupKey A non-null string that allows constituent notifications to be grouped
         * together.
         * @param groupOrder An integer indicating the order of the notification within the
         * notification group. {@link #GROUP_ORDER_DEFAULT} is the default value.
         * {@link #GROUP_ORDER_SUMMARY} is used to indicate that this is the summary notification of
         * a group.
         */
        public Builder setGroup(String groupKey, int groupOrder) {
            mGroupKey = groupKey;
            mGroupOrder = groupOrder;
            return this;
        }

        /**
         * Set a group for this notification.
         *
         * @param groupKey A non-null string that allows constituent notifications to be grouped
         * together.
         */
        public Builder setGroup(String groupKey) {
            return setGroup(groupKey, GROUP_ORDER_DEFAULT);
        }

        /**
         * Set a hint that this notification's icon should not be displayed.
         *
         * @param hintHideIcon {@code true} to set a hint that the icon for this notification is not
         * required.
         */
        public Builder setHintHideIcon(boolean hintHideIcon) {
            mHintHideIcon = hintHideIcon;
            return this;
        }

        /**
         * Set an image resource to be used when the notification content intent represents a
         * notification action showing in the wearable overlay.
         *
         * @param icon The icon resource.
         */
        public Builder setBigActionIcon(int icon) {
            return setBigActionIcon(icon, null);
        }

        /**
         * Set an image resource and optional subtext to be used when the notification content
         * intent represents a notification action showing in the wearable overlay.
         *
         * @param icon The icon resource.
         * @param subtext An optional text string to be shown alongside the image resource.
         */
        public Builder setBigActionIcon(int icon, CharSequence subtext) {
            mBigActionIcon = icon;
            mBigActionSubtext = subtext;
            return this;
        }

        /**
         * Get a bundle that can be used to add extras to a built notification. This Bundle is also
         * available to check for extras after build() has been called.
         */
        public Bundle getExtras() {
            // Created on the first call. build() merges it into the notification only if it
            // exists.
            if (mExtras == null) {
                mExtras = new Bundle();
            }
            return mExtras;
        }

        /**
         * Adds a {@link RemoteInput} to use with the content intent of the notification.
         */
        public Builder addRemoteInputForContentIntent(RemoteInput remoteInput) {
            if (mRemoteInputsForContentIntent == null) {
                mRemoteInputsForContentIntent = new ArrayList<RemoteInput>();
            }
            mRemoteInputsForContentIntent.add(remoteInput);
            return this;
        }

        /**
         * Combine all of the options that have been set and return a new {@link Notification}
         * object.
         */
        public Notification build() {
            // Actions must reach the compat builder before mBuilder.build() so that the built
            // notification contains them.
            if (!mActions.isEmpty()) {
                populateCompatActions();
            }

            Notification notif = mBuilder.build();

            // This merge runs before the wearable setters below, so an option set on this builder
            // overwrites the same key placed through getExtras().
            if (mExtras != null) {
                populateExtras(notif);
            }

            // Must come after mBuilder.build(), because the action extras are keyed by positions
            // in the built notification's actions.
            if (!mActions.isEmpty()) {
                populateActionExtras(notif);
            }

            // getLocalOnly already reports false when the flag is absent, so only true is written.
            if (mLocalOnly) {
                WearableNotifications.setLocalOnly(notif, mLocalOnly);
            }

            if (mMinPriority) {
                WearableNotifications.setMinPriority(notif);
            }

            if (mDisplayIntent != null) {
                WearableNotifications.setDisplayIntent(notif, mDisplayIntent);
            }

            if (!mPages.isEmpty()) {
                WearableNotifications.setPages(notif,
                        mPages.toArray(new Notification[mPages.size()]));
            }

            if (mGroupKey != null) {
                // mGroupOrder was set along with mGroupKey, so unboxing it here finds a value.
                WearableNotifications.setGroup(notif, mGroupKey, mGroupOrder);
            }

            if (mHintHideIcon) {
                WearableNotifications.setHintHideIcon(notif, mHintHideIcon);
            }

            // An icon alone or a subtext alone is enough, and either way both keys are written.
            if (mBigActionIcon != 0 || mBigActionSubtext != null) {
                WearableNotifications.setBigActionIcon(notif, mBigActionIcon, mBigActionSubtext);
            }

            if (mRemoteInputsForContentIntent != null) {
                WearableNotifications.setContentIntentRemoteInputs(notif,
                        mRemoteInputsForContentIntent.toArray(
                                new RemoteInput[mRemoteInputsForContentIntent.size()]));
            }

            return notif;
        }

        /**
         * Merge the extras from this builder into the passed through notification.
         */
        private void populateExtras(Notification notif) {
            // With no extras Bundle, as below API 16, the builder's extras are dropped.
            Bundle extras = WearableNotifications.getExtras(notif);
            if (extras == null) {
                return;
            }

            // Add our extras, keeping any keys the notification already has
            Bundle mergeBundle = new Bundle(mExtras);
            // Keys already on the notification win. mergeBundle is a copy, so mExtras stays
            // unchanged and can still be read after build(). Example: notification {a=1} and
            // builder {a=2, b=3} give {a=1, b=3}.
            for (String key : mExtras.keySet()) {
                if (extras.containsKey(key)) {
                    mergeBundle.remove(key);
                }
            }
            extras.putAll(mergeBundle);
        }

        /**
         * Apply our actions to a NotificationCompat.Builder.
         */
        private void populateCompatActions() {
            for (Action action : mActions) {
                // Each call appends, so calling build() twice adds these actions to the compat
                // builder a second time.
                mBuilder.addAction(action.icon, action.title, action.actionIntent);
            }
        }

        /**
         * Attach our actions' extras to the built notification. Our actions are the last ones
         * in the notification.
         */
        private void populateActionExtras(Notification notif) {
            // Our actions were appended last, so they fill the final mActions.size() positions.
            // Example: the compat builder already had 2 actions and 3 are added here, giving a
            // count of 5 and a first index of 2.
            int actionIndex = NotificationsUtil.getActionCount(notif) - mActions.size();
            for (Action action : mActions) {
                // An action without extras still takes up its index but stores nothing.
                if (action.extras != null) {
                    NotificationsUtil.setActionExtras(notif, actionIndex, action.extras);
                }
                actionIndex++;
            }
        }
    }

    /**
     * Get the underlying {@link android.os.Bundle} field for this Notification.
     */
    public static Bundle getExtras(Notification notif) {
        return NotificationsUtil.getExtras(notif);
    }

    /**
     * Helper function to unpack a Bundle into an array of {@link RemoteInput}s. This function
     * also makes sure that the RemoteInputs have the correct class loader.
     */
    private static RemoteInput[] getRemoteInputsFromBundle(Bundle bundle, String key) {
        if (bundle == null) {
            return null;
        }
        // The class loader must be set before reading, so that RemoteInput entries in a Bundle
        // received from a Parcel can be rebuilt.
        bundle.setClassLoader(RemoteInput.class.getClassLoader());
        Parcelable[] parcelables = bundle.getParcelableArray(key);
        if (parcelables == null) {
            return null;
        }
        // A Parcelable[] from a Parcel cannot be cast to RemoteInput[] as a whole, so the elements
        // are cast one by one. An element of another type throws ClassCastException.
        RemoteInput[] remoteInputs = new RemoteInput[parcelables.length];
        for (int i = 0; i < parcelables.length; i++) {
            remoteInputs[i] = (RemoteInput) parcelables[i];
        }
        return remoteInputs;
    }

    /**
     * A notification action with extras, such as {@link RemoteInput}s, for wearable devices.
     */
    public static class Action extends NotificationCompat.Action {

        /**
         * Extras for this action, or null.
         */
        public final Bundle extras;

        /**
         * extras may be null when the action was built without remote inputs or extras.
         */
        Action(int icon, CharSequence title, PendingIntent intent, Bundle extras) {
            super(icon, title, intent);
            this.extras = extras;
        }

        /**
         * Get the list of {@link RemoteInput}s to send to the action's {@link PendingIntent}.
         */
        public RemoteInput[] getRemoteInputs() {
            // An action's remote inputs sit directly under EXTRA_REMOTE_INPUTS, with no nesting.
            // Null extras give null.
            return getRemoteInputsFromBundle(extras, EXTRA_REMOTE_INPUTS);
        }

        /**
         * Builder class for {@link Action} objects.
         */
        public static class Builder {

            private final int mIcon;
            private final CharSequence mTitle;
            private final PendingIntent mIntent;
            private final ArrayList<RemoteInput> mRemoteInputs = new ArrayList<RemoteInput>();
            private Bundle mExtras;

            /**
             * Construct a new builder for {@link WearableNotifications.Action} object.
             * @param icon icon to show for this action
             * @param title the title of the action
             * @param intent the {@link android.app.PendingIntent} to fire when users trigger this
             * action
             */
            public Builder(int icon, CharSequence title, PendingIntent intent) {
                mIcon = icon;
                mTitle = title;
                mIntent = intent;
            }

            /**
             * Add a remote input to an action. An action can have 0 or more remote inputs; they
             * are stored in the action's extras.
             */
            public Builder addRemoteInput(RemoteInput remoteInput) {
                // The order of addition becomes the order of the stored array.
                mRemoteInputs.add(remoteInput);
                return this;
            }

            /**
             * Get a bundle that can be used to add extras to a wearable action.
             */
            public Bundle getExtras() {
                if (mExtras == null) {
                    mExtras = new Bundle();
                }
                return mExtras;
            }

            /**
             * Build the wearable {@link WearableNotifications.Action} object.
             */
            public Action build() {
                // Each build rewrites the array from the current list. With no remote inputs, and
                // getExtras never called, the action's extras are null.
                if (!mRemoteInputs.isEmpty()) {
                    getExtras().putParcelableArray(EXTRA_REMOTE_INPUTS,
                            mRemoteInputs.toArray(new RemoteInput[mRemoteInputs.size()]));
                }
                return new Action(mIcon, mTitle, mIntent, mExtras);
            }
        }
    }

    /**
     * No instances; this class only holds static helpers and nested types.
     */
    private WearableNotifications() {}
}
