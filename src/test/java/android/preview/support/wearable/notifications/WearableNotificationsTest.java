/*
 * Checks WearableNotifications end to end under Robolectric. Each option is set through the
 * Builder or the static setters, often carried through a Parcel, and read back with the static
 * getters. Some tests lower Build.VERSION.SDK_INT by reflection to run the same calls at Jelly
 * Bean MR2 and below Jelly Bean, where nothing is stored. restoreSdk puts the starting level back
 * after every test, so a failed assertion cannot leak a lowered level into later tests.
 */
package android.preview.support.wearable.notifications;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WearableNotificationsTest {

    /**
     * Extras key for the side-channel flag. It has no getter in use here, so the tests read it
     * straight from extras.
     */
    private static final String SIDE_CHANNEL = "android.preview.support.useSideChannel";

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test instance is created, before any test lowers it, so both restoreSdk
     * and belowJellybeanNothingIsStored can return to the real level.
     */
    private final int sdk = Build.VERSION.SDK_INT;

    @After
    public void restoreSdk() {
        setSdk(sdk);
    }

    /**
     * SDK_INT is a static final field. ReflectionHelpers overwrites it so that library code
     * branching on the level sees the new value.
     */
    private static void setSdk(int level) {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", level);
    }

    /**
     * Callers pass distinct action strings, and that alone keeps the returned PendingIntents
     * unequal despite the shared request code 0.
     */
    private PendingIntent intent(String action) {
        return PendingIntent.getBroadcast(context, 0, new Intent(action),
                PendingIntent.FLAG_IMMUTABLE);
    }

    /** The copy that reaches the other side, as the system carries it. */
    static <T extends Parcelable> T parcel(T value, Parcelable.Creator<T> creator) {
        // The Parcel comes from a pool, and the finally block returns it even when reading throws.
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            // Writing leaves the position at the end of the data; without rewinding,
            // createFromParcel would start reading past it.
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    private static Notification parcel(Notification notif) {
        return parcel(notif, Notification.CREATOR);
    }

    /**
     * when is the only field set, so it serves as each page's identity in the order checks.
     */
    private static Notification page(long when) {
        Notification page = new Notification();
        page.when = when;
        return page;
    }

    /**
     * Builds an action with two remote inputs after a compat action, and one without, and reads
     * them back from the parceled copy.
     */
    private void assertActionsReadBack() {
        PendingIntent first = intent("first");
        PendingIntent second = intent("second");
        NotificationCompat.Builder compat = new NotificationCompat.Builder(context)
                .addAction(1, "compat", intent("compat"));
        // Wrapping the compat builder keeps its one action first at index 0, with the two wearable
        // actions after it at 1 and 2.
        Notification notif = parcel(new WearableNotifications.Builder(compat)
                .addAction(new WearableNotifications.Action.Builder(2, "first", first)
                        .addRemoteInput(new RemoteInput.Builder("reply").build())
                        .addRemoteInput(new RemoteInput.Builder("pick")
                                .setChoices(new String[] {"yes"}).build())
                        .build())
                .addAction(new WearableNotifications.Action.Builder(3, "second", second).build())
                .build());

        // 3 = 1 compat action + 2 wearable actions.
        assertEquals(3, WearableNotifications.getActionCount(notif));
        // title is a CharSequence that may come back as a different CharSequence type, so the test
        // compares its string form.
        assertEquals("compat", WearableNotifications.getAction(notif, 0).title.toString());
        WearableNotifications.Action withInputs = WearableNotifications.getAction(notif, 1);
        assertEquals(2, withInputs.icon);
        assertEquals("first", withInputs.title.toString());
        assertEquals(first, withInputs.actionIntent);
        RemoteInput[] inputs = withInputs.getRemoteInputs();
        assertEquals(2, inputs.length);
        assertEquals("reply", inputs[0].returnKey);
        assertEquals("pick", inputs[1].returnKey);
        WearableNotifications.Action plain = WearableNotifications.getAction(notif, 2);
        assertEquals(3, plain.icon);
        assertEquals(second, plain.actionIntent);
        // An action without remote inputs stores no extras Bundle at all, not an empty one.
        assertNull(plain.extras);
        assertNull(plain.getRemoteInputs());
    }

    @Test
    public void actionsFollowCompatActionsWithTheirRemoteInputs() {
        assertActionsReadBack();
    }

    @Test
    public void contentIntentRemoteInputs() {
        Notification notif = new WearableNotifications.Builder(context)
                .addRemoteInputForContentIntent(new RemoteInput.Builder("a").build())
                .addRemoteInputForContentIntent(new RemoteInput.Builder("b").build())
                .build();

        RemoteInput[] read = WearableNotifications.getContentIntentRemoteInputs(parcel(notif));
        assertEquals(2, read.length);
        assertEquals("a", read[0].returnKey);
        assertEquals("b", read[1].returnKey);

        Notification other = new WearableNotifications.Builder(context).build();
        // A notification built without this option yields null, not an empty array.
        assertNull(WearableNotifications.getContentIntentRemoteInputs(other));
        RemoteInput c = new RemoteInput.Builder("c").build();
        WearableNotifications.setContentIntentRemoteInputs(other, new RemoteInput[] {c});
        assertArrayEquals(new RemoteInput[] {c},
                WearableNotifications.getContentIntentRemoteInputs(other));
    }

    @Test
    public void pagesKeepTheirOrderThroughAParcel() {
        // addPage and addPages append in call order, so the pages read back with when equal to 1,
        // 2, 3 at indexes 0, 1, 2.
        Notification notif = new WearableNotifications.Builder(context)
                .addPage(page(1))
                .addPages(Arrays.asList(page(2), page(3)))
                .build();

        Notification[] pages = WearableNotifications.getPages(parcel(notif));
        assertEquals(3, pages.length);
        for (int i = 0; i < pages.length; i++) {
            assertEquals(i + 1, pages[i].when);
        }

        Notification other = new WearableNotifications.Builder(context).build();
        assertNull(WearableNotifications.getPages(other));
        Notification[] replacement = {page(4)};
        WearableNotifications.setPages(other, replacement);
        // Without a Parcel in between, the getter is expected to return the very array passed to
        // setPages.
        assertSame(replacement, WearableNotifications.getPages(other));
    }

    @Test
    public void groupsFlagEveryOrderButTheSummaryForTheSideChannel() {
        Notification summary = new WearableNotifications.Builder(context)
                .setGroup("g", WearableNotifications.GROUP_ORDER_SUMMARY).build();
        assertEquals("g", WearableNotifications.getGroupKey(summary));
        assertEquals(WearableNotifications.GROUP_ORDER_SUMMARY,
                WearableNotifications.getGroupOrder(summary));
        // Only GROUP_ORDER_SUMMARY leaves the side-channel flag unset; every other order sets it.
        assertFalse(summary.extras.getBoolean(SIDE_CHANNEL));

        // Giving setGroup only a key stores GROUP_ORDER_DEFAULT as the order.
        Notification member = new WearableNotifications.Builder(context).setGroup("g").build();
        assertEquals(WearableNotifications.GROUP_ORDER_DEFAULT,
                WearableNotifications.getGroupOrder(member));
        assertTrue(member.extras.getBoolean(SIDE_CHANNEL));

        Notification plain = new WearableNotifications.Builder(context).build();
        assertNull(WearableNotifications.getGroupKey(plain));
        // The static setter with order 5 sets the side-channel flag just as the builder does.
        WearableNotifications.setGroup(plain, "h", 5);
        assertEquals("h", WearableNotifications.getGroupKey(plain));
        assertEquals(5, WearableNotifications.getGroupOrder(plain));
        assertTrue(plain.extras.getBoolean(SIDE_CHANNEL));
    }

    /**
     * Shared by the builder test and the static-setter test, so both paths must leave the same
     * state. That includes setMinPriority setting priority to PRIORITY_MIN and local-only turning
     * on the side-channel flag.
     */
    private static void assertFlagsAndDisplayIntent(Notification notif, PendingIntent display) {
        assertTrue(WearableNotifications.getLocalOnly(notif));
        assertEquals(Notification.PRIORITY_MIN, notif.priority);
        assertTrue(notif.extras.getBoolean(SIDE_CHANNEL));
        assertEquals(display, WearableNotifications.getDisplayIntent(notif));
        assertTrue(WearableNotifications.getHintHideIcon(notif));
    }

    @Test
    public void builderOptionsReadBack() {
        PendingIntent display = intent("display");
        Notification notif = new WearableNotifications.Builder(context)
                .setLocalOnly(true)
                .setMinPriority()
                .setDisplayIntent(display)
                .setHintHideIcon(true)
                .setBigActionIcon(7, "subtext")
                .build();

        assertFlagsAndDisplayIntent(notif, display);
        assertEquals(7, WearableNotifications.getBigActionIcon(notif));
        assertEquals("subtext", WearableNotifications.getBigActionSubtext(notif).toString());

        // An icon with no subtext reads back as a null subtext.
        Notification iconOnly = new WearableNotifications.Builder(context)
                .setBigActionIcon(8).build();
        assertEquals(8, WearableNotifications.getBigActionIcon(iconOnly));
        assertNull(WearableNotifications.getBigActionSubtext(iconOnly));
    }

    @Test
    public void staticSettersReadBack() {
        Notification notif = new WearableNotifications.Builder(context).build();
        assertFalse(WearableNotifications.getLocalOnly(notif));
        assertNull(WearableNotifications.getDisplayIntent(notif));
        assertFalse(WearableNotifications.getHintHideIcon(notif));
        // A notification with no big action icon reads back 0.
        assertEquals(0, WearableNotifications.getBigActionIcon(notif));

        PendingIntent display = intent("display");
        WearableNotifications.setLocalOnly(notif, true);
        WearableNotifications.setMinPriority(notif);
        WearableNotifications.setDisplayIntent(notif, display);
        WearableNotifications.setHintHideIcon(notif, true);
        WearableNotifications.setBigActionIcon(notif, 7, "subtext");
        // The icon-only call replaces icon 7 with 8 and clears the subtext set just before, as the
        // asserts below expect.
        WearableNotifications.setBigActionIcon(notif, 8);

        assertFlagsAndDisplayIntent(notif, display);
        assertEquals(8, WearableNotifications.getBigActionIcon(notif));
        assertNull(WearableNotifications.getBigActionSubtext(notif));
    }

    @Test
    public void builderExtrasYieldToNotificationKeysAndWearableOptions() {
        // setGroup runs before the hand-put group key, yet the built notification keeps "g".
        // Wearable options therefore win over the builder's extras no matter the order of calls.
        WearableNotifications.Builder builder =
                new WearableNotifications.Builder(context).setGroup("g");
        builder.getExtras().putString("custom", "value");
        builder.getExtras().putString("android.appInfo", "mine");
        builder.getExtras().putString(WearableNotifications.EXTRA_GROUP_KEY, "theirs");

        Bundle extras = WearableNotifications.getExtras(builder.build());
        assertEquals("value", extras.getString("custom"));
        // build writes its own value under this key, so the builder's hand-put value is expected
        // to lose.
        assertNotEquals("mine", extras.get("android.appInfo"));
        assertEquals("g", extras.getString(WearableNotifications.EXTRA_GROUP_KEY));
        // build leaves the builder's own Bundle untouched, and it still holds "mine" afterward.
        assertEquals("mine", builder.getExtras().getString("android.appInfo"));
    }

    @Test
    public void jellybeanReadsTheSameThroughReflection() {
        // At JELLY_BEAN_MR2 the library leaves its KitKat path. The action checks and a local-only
        // and group round trip must still pass there.
        setSdk(Build.VERSION_CODES.JELLY_BEAN_MR2);
        assertActionsReadBack();

        Notification notif = new WearableNotifications.Builder(context)
                .setLocalOnly(true).setGroup("g").build();
        assertTrue(WearableNotifications.getLocalOnly(notif));
        assertEquals("g", WearableNotifications.getGroupKey(notif));
    }

    @Test
    public void belowJellybeanNothingIsStored() {
        // At ICE_CREAM_SANDWICH_MR1 every getter reports nothing: null extras, zero actions, a
        // null action, false flags, and null group and pages.
        setSdk(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1);
        Notification notif = new WearableNotifications.Builder(context)
                .setLocalOnly(true).setGroup("g").addPage(page(1)).build();
        WearableNotifications.setHintHideIcon(notif, true);

        assertNull(WearableNotifications.getExtras(notif));
        assertEquals(0, WearableNotifications.getActionCount(notif));
        assertNull(WearableNotifications.getAction(notif, 0));
        assertFalse(WearableNotifications.getLocalOnly(notif));
        assertNull(WearableNotifications.getGroupKey(notif));
        assertNull(WearableNotifications.getPages(notif));
        assertFalse(WearableNotifications.getHintHideIcon(notif));

        // Restoring the real level lets the test read notif.extras directly. This proves the
        // setters wrote none of these keys, not merely that the getters hid them.
        setSdk(sdk);
        assertFalse(notif.extras.containsKey(WearableNotifications.EXTRA_LOCAL_ONLY));
        assertFalse(notif.extras.containsKey(WearableNotifications.EXTRA_GROUP_KEY));
        assertFalse(notif.extras.containsKey(WearableNotifications.EXTRA_PAGES));
        assertFalse(notif.extras.containsKey(WearableNotifications.EXTRA_HINT_HIDE_ICON));
    }
}
