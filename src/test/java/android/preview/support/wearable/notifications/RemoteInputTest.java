/*
 * Checks RemoteInput.Builder. Every field set on the builder reads back the same from the built
 * object and from a copy carried through a Parcel. A key alone defaults to free-form input with a
 * null label and null choices. build throws IllegalArgumentException for a null key, or when free
 * form is off and there are no choices to pick from.
 */
package android.preview.support.wearable.notifications;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteInputTest {

    /**
     * Reuses the shared helper, which writes the input to a Parcel, rewinds it and reads it back
     * through CREATOR.
     */
    private static RemoteInput parcel(RemoteInput input) {
        return WearableNotificationsTest.parcel(input, RemoteInput.CREATOR);
    }

    @Test
    public void builderFieldsSurviveAParcel() {
        String[] choices = {"yes", "no"};
        RemoteInput input = new RemoteInput.Builder("answer").setLabel("Answer")
                .setChoices(choices).setAllowFreeFormInput(false).build();

        // Running the same asserts on the original and on the parceled copy shows that the Parcel
        // form drops no field.
        for (RemoteInput read : new RemoteInput[] {input, parcel(input)}) {
            assertEquals("answer", read.returnKey);
            assertEquals("Answer", read.label);
            assertArrayEquals(choices, read.choices);
            assertFalse(read.allowFreeFormInput);
        }
    }

    @Test
    public void keyAloneAllowsFreeFormAndLeavesLabelAndChoicesNull() {
        RemoteInput read = parcel(new RemoteInput.Builder("reply").build());

        assertEquals("reply", read.returnKey);
        assertNull(read.label);
        assertNull(read.choices);
        assertTrue(read.allowFreeFormInput);
    }

    @Test
    public void buildRejectsNullKeyAndInputWithNoWayToAnswer() {
        assertThrows(IllegalArgumentException.class,
                () -> new RemoteInput.Builder(null).build());
        assertThrows(IllegalArgumentException.class,
                () -> new RemoteInput.Builder("key").setAllowFreeFormInput(false).build());
        // An empty choices array counts as no choices, so it fails just like leaving choices
        // unset.
        assertThrows(IllegalArgumentException.class,
                () -> new RemoteInput.Builder("key").setChoices(new String[0])
                        .setAllowFreeFormInput(false).build());
    }
}
