/*
 * Carries a byte array through an Android Parcel: writeToParcel writes a clone of the array as
 * field 1 inside a header that must be closed by finishHeader after the field is written.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class BytesParcelable extends ParcelableBase {
    public final byte[] bytes;

    public BytesParcelable(byte[] bytes) {
        super(0);
        this.bytes = bytes;
    }

    public static final Parcelable.Creator<BytesParcelable> CREATOR =
            new ParcelCreator2(4);

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int header = ParcelWriter.beginHeader(20293, dest);
        byte[] source = this.bytes;
        byte[] copy = source.clone();
        ParcelWriter.writeByteArray(dest, 1, copy, false);
        ParcelWriter.finishHeader(header, dest);
    }
}
