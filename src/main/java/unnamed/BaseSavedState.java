/*
 * Parcelable base for saved view state that carries an optional parent state. EMPTY_STATE is the
 * in-memory marker for an absent parent state, while the field and the parcel use null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class BaseSavedState implements Parcelable {
    public final Parcelable superState;
    public static final Parcelable.Creator<BaseSavedState> CREATOR = new SavedStateCreator(1);
    public static final EmptySavedState EMPTY_STATE = new EmptySavedState();

    public BaseSavedState() {
        this.superState = null;
    }

    public final Parcelable getSuperState() {
        return this.superState;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.superState, i);
    }

    public BaseSavedState(Parcel parcel, ClassLoader classLoader) {
        Parcelable readParcelable = parcel.readParcelable(classLoader);
        // A null parent state read from the parcel becomes EMPTY_STATE, so the field is never null
        // after unparceling.
        this.superState = readParcelable == null ? EMPTY_STATE : readParcelable;
    }

    public BaseSavedState(Parcelable parcelable) {
        if (parcelable != null) {
            // EMPTY_STATE maps back to a null field, which writeToParcel then writes as null; a
            // null argument is rejected below.
            this.superState = parcelable == EMPTY_STATE ? null : parcelable;
        } else {
            Checks.failNull("superState must not be null");
            throw null;
        }
    }
}
