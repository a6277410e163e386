/*
 * Parcelable record of a version code, package name, optional tag, signature, feature list and
 * parent. Construction fills a missing signature or list from the parent, permits one level of
 * parenting and rejects null items. writeToParcel emits the fields under numeric ids.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import java.util.Arrays

class ParcelableFeature(
    val versionCode: Int,
    val packageName: String,
    val tag: String?,
    signature: String?,
    list: ArrayList<*>?,
    val parent: ParcelableFeature?
) : ParcelableBase(0) {

    val signature: String?
    val items: FeatureList

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Parcelable contract requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableFeature> = ParcelCreator2(18)

        init {
            android.os.Process.myUid()
            android.os.Process.myPid()
        }
    }

    init {
        // A parent cannot have a parent of its own, so an inherited signature is always the one
        // the parent was constructed with.
        this.signature = signature ?: parent?.signature
        
        if (parent != null && parent.parent != null) {
            throw IllegalArgumentException("Failed requirement.")
        }
        
        // Only a null list falls back to the parent; an empty non-null list yields EMPTY even when
        // the parent has items.
        val collection = list ?: parent?.items ?: ArrayFeatureList.EMPTY
        val os = collection.toTypedArray()
        for (i in os.indices) {
            if (os[i] == null) {
                // For a list [a, null] the message reads "at index 1".
                throw NullPointerException("at index $i")
            }
        }
        
        this.items = if (os.isEmpty()) {
            ArrayFeatureList.EMPTY
        } else {
            ArrayFeatureList(os.size, os)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other is ParcelableFeature) {
            return this.versionCode == other.versionCode &&
                   this.packageName == other.packageName &&
                   this.tag == other.tag &&
                   this.signature == other.signature &&
                   this.parent == other.parent &&
                   this.items == other.items
        }
        return false
    }

    /**
     * Leaves items out, which keeps hashes consistent with equals because equals also compares
     * every hashed field.
     */
    override fun hashCode(): Int {
        return Arrays.hashCode(
            arrayOf(
                versionCode,
                packageName,
                tag,
                signature,
                parent
            )
        )
    }

    override fun toString(): String {
        val name = packageName
        // Capacity is only an initial size. For example, version 12, package "pkg" and tag
        // "pkg.sync" give "12/pkg[.sync]", because a tag prefix equal to the package name is
        // dropped.
        val capacity = name.length + 18
        val tagValue = tag
        val tagLength = tagValue?.length ?: 0
        val builder = StringBuilder(capacity + tagLength)
        builder.append(versionCode)
        builder.append("/")
        builder.append(name)
        if (tagValue != null) {
            builder.append("[")
            if (tagValue.startsWith(name)) {
                builder.append(tagValue, name.length, tagValue.length)
            } else {
                builder.append(tagValue)
            }
            builder.append("]")
        }
        val sig = signature
        if (sig != null) {
            builder.append("/")
            // The signature appears as the hex of its String hashCode, not as its text.
            builder.append(Integer.toHexString(sig.hashCode()))
        }
        return builder.toString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Fields go out under ids 1, 3, 4, 6, 7 and 8 between beginObject and finishObject, which
        // receives the value beginObject returned; the int field gets its header written by hand.
        val start = ParcelWriter.beginObject(20293, parcel)
        
        ParcelWriter.writeHeader(parcel, 1, 4)
        parcel.writeInt(this.versionCode)
        
        ParcelWriter.writeString(parcel, 3, this.packageName, false)
        ParcelWriter.writeString(parcel, 4, this.tag, false)
        ParcelWriter.writeString(parcel, 6, this.signature, false)
        ParcelWriter.writeParcelable(parcel, 7, this.parent, flags, false)
        ParcelWriter.writeTypedList(parcel, 8, this.items, false)
        
        ParcelWriter.finishObject(start, parcel)
    }
}
