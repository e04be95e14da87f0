/*
 * Drives the whole public surface in one pass. The builder chain writes actions, pages, group,
 * local-only, the big action icon and content-intent remote inputs into one notification. The
 * shared parcel helper from WearableNotificationsTest copies it, and every getter then reports on
 * the copy only.
 */
package android.preview.support.wearable.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * An app's part: builds one notification with wearable options, sends it through a Parcel as the
 * system carries it, and prints what the library reads from the copy. It asserts nothing, and
 * its name keeps it out of the default test run; the README gives the command that runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class WearableNotificationsExample {

    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        // Both PendingIntents use request code 0, but their Intent actions differ, so the two
        // actions still get distinct intents.
        PendingIntent reply = PendingIntent.getBroadcast(context, 0, new Intent("reply"),
                PendingIntent.FLAG_IMMUTABLE);
        PendingIntent open = PendingIntent.getBroadcast(context, 0, new Intent("open"),
                PendingIntent.FLAG_IMMUTABLE);
        // The pages are bare notifications told apart only by tickerText, which the page loop
        // prints.
        Notification page1 = new Notification();
        page1.tickerText = "first page";
        Notification page2 = new Notification();
        page2.tickerText = "second page";

        // Only the first action carries a RemoteInput. The second action's getRemoteInputs returns
        // null, as WearableNotificationsTest asserts, so describe prints "none" for it.
        Notification notif = new WearableNotifications.Builder(context)
                .addAction(new WearableNotifications.Action.Builder(1, "Reply", reply)
                        .addRemoteInput(new RemoteInput.Builder("answer").setLabel("Answer")
                                .setChoices(new String[] {"Yes", "No"}).build())
                        .build())
                .addAction(new WearableNotifications.Action.Builder(2, "Open", open).build())
                .addPage(page1)
                .addPage(page2)
                .setGroup("inbox", 1)
                .setLocalOnly(true)
                .setBigActionIcon(3, "Send")
                .addRemoteInputForContentIntent(new RemoteInput.Builder("comment").build())
                .build();

        // Everything below reads the copy, never notif, so the output shows only what survives
        // parceling.
        Notification copy = WearableNotificationsTest.parcel(notif, Notification.CREATOR);

        for (int i = 0; i < WearableNotifications.getActionCount(copy); i++) {
            WearableNotifications.Action action = WearableNotifications.getAction(copy, i);
            System.out.println("action " + i + ": icon " + action.icon + ", title " + action.title
                    + ", remote inputs " + describe(action.getRemoteInputs()));
        }
        // getPages returns null for a notification with no pages, so this loop would throw if both
        // addPage calls were removed.
        for (Notification page : WearableNotifications.getPages(copy)) {
            System.out.println("page: " + page.tickerText);
        }
        System.out.println("group: " + WearableNotifications.getGroupKey(copy)
                + ", order " + WearableNotifications.getGroupOrder(copy));
        System.out.println("local only: " + WearableNotifications.getLocalOnly(copy));
        System.out.println("big action icon: " + WearableNotifications.getBigActionIcon(copy)
                + ", subtext " + WearableNotifications.getBigActionSubtext(copy));
        System.out.println("content intent remote inputs: "
                + describe(WearableNotifications.getContentIntentRemoteInputs(copy)));
    }

    /**
     * Turns null into "none"; otherwise it writes one group per input. For example, the Reply
     * input gives "answer (label Answer, choices [Yes, No], free-form true)", since
     * allowFreeFormInput defaults to true.
     */
    private static String describe(RemoteInput[] inputs) {
        if (inputs == null) {
            return "none";
        }
        StringBuilder text = new StringBuilder();
        for (RemoteInput input : inputs) {
            text.append(input.returnKey).append(" (label ").append(input.label)
                    .append(", choices ").append(Arrays.toString(input.choices))
                    .append(", free-form ").append(input.allowFreeFormInput).append(") ");
        }
        // trim drops the space left after the last group, and an empty array yields an empty
        // string.
        return text.toString().trim();
    }
}
