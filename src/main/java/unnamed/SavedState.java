/*
 * Parcelable holder of a saved Bundle. Parcel writing is done by SavedStateCreator.write, and
 * CREATOR is its Parcelable creator. The constructor leaves owner and entry unset.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class SavedState extends ParcelableBase {
    public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator(11);
    public SavedStateRegistryOwner owner;
    public SavedStateEntry entry;
    public final Bundle savedState;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        SavedStateCreator.write(this, parcel);
    }

    public SavedState(Bundle bundle) {
        super(0);
        this.savedState = bundle;
    }
}
