/*
 * Parcelable value of a URL with a width and height; equality and hashing use all three fields,
 * and writeToParcel stores them as numbered fields inside a header block.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;
import java.util.Objects;

public final class WebIconParcelable extends ParcelableBase {

    /**
     * Android reads this static field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<WebIconParcelable> CREATOR = new ParcelCreator(6);

    public final String url;

    public final int width;

    public final int height;

    public WebIconParcelable(String url, int width, int height) {
        super(0);
        this.url = url;
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        return width == ((WebIconParcelable) obj).width && height == ((WebIconParcelable) obj).height && Objects.equals(url, ((WebIconParcelable) obj).url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(url, width, height);
    }

    @Override
    public String toString() {
        Locale locale = Locale.US;
        return KoinUtils.concat(
                KoinUtils.formatSize(width, height, "WebIconParcelable{", "x", " - "),
                url, "}");
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // beginHeader returns a position that finishHeader needs to close the block; field ids 1
        // to 3 must match the reading side.
        int index = ParcelWriter.beginHeader(20293, dest);
        ParcelWriter.writeString(dest, 1, url, false);
        // Each int field gets a header with its id and 4, the byte size of the int that follows.
        ParcelWriter.writeHeader(dest, 2, 4);
        dest.writeInt(width);
        ParcelWriter.writeHeader(dest, 3, 4);
        dest.writeInt(height);
        ParcelWriter.finishHeader(index, dest);
    }

}
