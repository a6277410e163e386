/*
 * Parcelable value holding a rollout name, an int version, a long version and a fully-rolled-out
 * flag. getVersion picks the long version unless it is -1. equals, hashCode, toString and
 * writeToParcel all use that effective version. The parcel layout written here must match what
 * CREATOR reads back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * A data type containing the name and version of a rollout.
 */
public final class RolloutVersion extends AbstractParcelable {
	public static final Parcelable.Creator<RolloutVersion> CREATOR = new IndexedCreator(3);

	public final String name;
	/**
	 * getVersion reads this only when longVersion is -1; the two-argument constructor sets it to
	 * -1.
	 */
	public final int fallbackVersion;
	public final long longVersion;
	public final boolean fullyRolledOut;

	public RolloutVersion(String name, int intVersion, long version, boolean fullyRolledOut) {
		super(0);
		this.name = name;
		this.fallbackVersion = intVersion;
		this.longVersion = version;
		this.fullyRolledOut = fullyRolledOut;
	}

	public RolloutVersion(String name, long version) {
		this(name, -1, version, false);
	}

	/**
	 * Returns the {@code long} version number of the rollout.
	 */
	public final long getVersion() {
		long result;
		// For RolloutVersion(n, 3, -1L, false) the result is 3; for (n, 3, 7L, false) it is 7.
		if (this.longVersion == -1L) {
			result = this.fallbackVersion;
		} else {
			result = this.longVersion;
		}
		return result;
	}

	@Override
	public final boolean equals(Object obj) {
		boolean result = false;

		if (obj instanceof RolloutVersion) {
			boolean foundName;
			boolean versionIsEqual;

			RolloutVersion rolloutVersion = (RolloutVersion) obj;

			foundName = Logger2.equal(this.name, rolloutVersion.name);
			// Compares effective versions, so (n, 3, 7, f) equals (n, 9, 7, f) even though their
			// int fields differ.
			versionIsEqual = this.getVersion() == rolloutVersion.getVersion();
			if (foundName && versionIsEqual) {
				boolean fullyRolledOutIsEqual;

				fullyRolledOutIsEqual = this.fullyRolledOut == rolloutVersion.fullyRolledOut;
				if (fullyRolledOutIsEqual) {
					result = true;
				}
			}
		}

		return result;
	}

	@Override
	public final int hashCode() {
		Object[] hashData = new Object[3];
		Object version = this.getVersion();
		Object fullyRolledOut = this.fullyRolledOut;

		hashData[0] = this.name;
		hashData[1] = version;
		hashData[2] = fullyRolledOut;

		// Hashes the same three values that equals compares, so equal objects get equal hashes.
		int hash = Arrays.hashCode(hashData);

		return hash;
	}

	public final String toString() {
		ToStringHelper vn = new ToStringHelper((Object) this);

		vn.add(this.name, "name");
		vn.add(this.getVersion(), "version");
		vn.add(this.fullyRolledOut, "is_fully_rolled_out");

		String string = vn.toString();

		return string;
	}

	public final void writeToParcel(Parcel parcel, int flags) {
		int start = ParcelWriter.beginObject(20293, parcel);

		String name = this.name;
		ParcelWriter.writeString(parcel, 1, name, false);

		int fallbackInt = this.fallbackVersion;
		// Field 2 carries the raw int even when the long version wins, while field 3 carries the
		// effective version.
		ParcelWriter.writeHeader(parcel, 2, 4);
		parcel.writeInt(fallbackInt);

		long version = this.getVersion();
		ParcelWriter.writeHeader(parcel, 3, 8);
		parcel.writeLong(version);

		int fullyRolledOut;
		ParcelWriter.writeHeader(parcel, 4, 4);
		// The flag is written as 1 or 0 in a 4-byte int field.
		fullyRolledOut = this.fullyRolledOut ? 1 : 0;
		parcel.writeInt(fullyRolledOut);

		ParcelWriter.finishObject(start, parcel);
	}
}
