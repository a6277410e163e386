/*
 * Parcelable that pairs an int code with a StatusDetails payload, written as parcel fields 2 and
 * 3.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class StatusPayload extends AbstractParcelable {

	public static final Parcelable.Creator<StatusPayload> CREATOR = new ParcelCreator(0);

	public final int code;
	public final StatusDetails payload;

	public StatusPayload(int code, StatusDetails details) {
		super(0);

		this.code = code;
		this.payload = details;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		Parcel parcel;
		int start = ParcelWriter.beginObject(20293, dest);

		parcel = dest;
		int code = this.code;
		ParcelWriter.writeHeader(parcel, 2, 4);
		dest.writeInt(code);

		parcel = dest;
		StatusDetails payload = this.payload;
		// The caller's flags are passed on to the nested payload when it is written.
		ParcelWriter.writeParcelable(parcel, 3, payload, flags, false);

		ParcelWriter.finishObject(start, dest);
	}
}
