package android.preview.support.wearable.notifications;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A RemoteInput encapsulates the attributes for a user-supplied text reply from a wearable device,
 * or a list of possible text responses, or both.
 * <p>
 * RemoteInputs are meant to be added with builder methods such as
 * {@link WearableNotifications.Action.Builder#addRemoteInput(RemoteInput)} or
 * {@link WearableNotifications.Builder#addRemoteInputForContentIntent(RemoteInput)} and retrieved
 * with {@link WearableNotifications.Action#getRemoteInputs()} or
 * {@link WearableNotifications#getContentIntentRemoteInputs(android.app.Notification)}.
 */
public class RemoteInput implements Parcelable {

    /**
     * These Bundle keys are shared by writeToParcel and the Parcel constructor. Renaming one stops
     * parcels written under the old name from reading back.
     */
    private static final String KEY_RETURN_KEY = "return_key";

    private static final String KEY_LABEL = "label";

    private static final String KEY_CHOICES = "choices";

    private static final String KEY_ALLOW_FREE_FORM_INPUT = "allowFreeFormInput";

    /**
     * The non-null key identifying this input.
     */
    public final String returnKey;

    /**
     * The description of the input. This should show as a hint to the user, ideally explaining
     * whatever the response will be used to fill in.
     */
    public final String label;

    /**
     * The set of values that this RemoteInput accepts.
     */
    public final String[] choices;

    /**
     * Indicates whether a text field in addition to the {@link #choices} should be provided to
     * the user to provide custom text input.
     */
    public final boolean allowFreeFormInput;

    /**
     * Rules: returnKey is never null, and there is at least one way to answer, either free-form
     * text or a non-empty choices array. For example, allowFreeFormInput false with choices null
     * or {} throws.
     */
    private RemoteInput(String returnKey, String label, String[] choices,
            boolean allowFreeFormInput) {
        if (returnKey == null) {
            throw new IllegalArgumentException("Return key can't be null");
        }
        this.returnKey = returnKey;
        this.label = label;
        this.choices = choices;
        this.allowFreeFormInput = allowFreeFormInput;
        // This runs after the fields are assigned, but the exception still means no instance is
        // returned.
        if (!allowFreeFormInput && (choices == null || choices.length == 0)) {
            throw new IllegalArgumentException("allowFreeFormInput must be true or choices must " +
                    "be non-null and non-empty");
        }

    }

    /**
     * Use to create a new instance of {@link RemoteInput}.
     */
    public static class Builder {
        private final String mReturnKey;
        private String mLabel;
        private String[] mChoices;
        /**
         * Defaults to true, so a Builder given only a return key builds without any choices.
         */
        private boolean mAllowFreeFormInput = true;

        /**
         * Constructs a {@link Builder}, specifying the key to be used for the {@link
         * RemoteInput}.
         */
        public Builder(String returnKey) {
            // The key is not checked here; a null key fails only in build().
            mReturnKey = returnKey;
        }

        /**
         * Sets the description of the input. This should show as a hint to the user, ideally
         * explaining  whatever the response will be used to fill in.
         * @param label The description of the field.
         */
        public Builder setLabel(String label) {
            mLabel = label;
            return this;
        }

        /**
         * Sets the set of values that this RemoteInput accepts.
         * @param choices An array of {@link java.lang.String} values.
         */
        public Builder setChoices(String[] choices) {
            mChoices = choices;
            return this;
        }

        /**
         * Whether a text field in addition to the {@link #setChoices(String[]) choices} should be
         * provided to the user to provide custom text input.
         */
        public Builder setAllowFreeFormInput(boolean allowFreeFormInput) {
            mAllowFreeFormInput = allowFreeFormInput;
            return this;
        }

        /**
         * Creates a {@link RemoteInput} from the builder.
         */
        public RemoteInput build() {
            return new RemoteInput(mReturnKey, mLabel, mChoices, mAllowFreeFormInput);
        }
    }

    /**
     * Reads back what writeToParcel stored. Keys it left out, a null label or null choices, read
     * back as null, and a missing boolean reads as false.
     */
    private RemoteInput(Parcel in) {
        Bundle data = in.readBundle();
        returnKey = data.getString(KEY_RETURN_KEY);
        label = data.getString(KEY_LABEL);
        choices = data.getStringArray(KEY_CHOICES);
        allowFreeFormInput = data.getBoolean(KEY_ALLOW_FREE_FORM_INPUT);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // All fields go into one Bundle rather than into separate Parcel writes.
        Bundle data = new Bundle();
        data.putString(KEY_RETURN_KEY, returnKey);
        // A null label or null choices is left out of the Bundle rather than stored.
        if (label != null) {
            data.putString(KEY_LABEL, label);
        }
        if (choices != null) {
            data.putStringArray(KEY_CHOICES, choices);
        }
        data.putBoolean(KEY_ALLOW_FREE_FORM_INPUT, allowFreeFormInput);
        out.writeBundle(data);
    }

    public static final Parcelable.Creator<RemoteInput> CREATOR =
            new Parcelable.Creator<RemoteInput>() {
                @Override
                public RemoteInput createFromParcel(Parcel in) {
                    return new RemoteInput(in);
                }

                @Override
                public RemoteInput[] newArray(int size) {
                    return new RemoteInput[size];
                }
            };
}
