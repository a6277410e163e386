/*
 * Holds a version code, a package name, an optional process name, an attribution tag, a scope list
 * and at most one parent, and can write them to a Parcel; CREATOR supplies the reader. The init
 * block fills a missing tag or scope list from the parent. It then copies the scopes into an
 * ArrayReadOnlyList, reporting any null element. equals compares all six fields, hashCode mixes
 * every field except the scopes, and toString builds a compact label.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import android.os.Process
import java.util.Arrays

class SessionInfo(
    @JvmField val versionCode: Int,
    @JvmField val packageName: String,
    @JvmField val processName: String?,
    attributionTag: String?,
    scopes: ArrayList<*>?,
    @JvmField val parent: SessionInfo?
) : BaseParcelable(0) {

    @JvmField
    val attributionTag: String?

    @JvmField
    val scopes: ReadOnlyList

    init {
        // A parent must not itself have a parent
        require(!(parent != null && parent.parent != null))
        // An explicit tag wins. A null tag takes the parent's, and stays null without a parent.
        this.attributionTag = attributionTag ?: parent?.attributionTag
        // An empty list passed explicitly is non-null and is kept, so it does not inherit the
        // parent's scopes.
        val scopeSource: Collection<*> = scopes ?: parent?.scopes ?: ArrayReadOnlyList.EMPTY
        val elements = scopeSource.toTypedArray()
        for (index in elements.indices) {
            // Each null element is reported to Failures.nullElement with its position, for example
            // "at index 2".
            if (elements[index] == null) {
                Failures.nullElement("at index $index")
            }
        }
        // Every empty result shares the single EMPTY instance.
        this.scopes = if (elements.isEmpty()) ArrayReadOnlyList.EMPTY else ArrayReadOnlyList(elements.size, elements)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is SessionInfo) {
            return false
        }
        return this.versionCode == other.versionCode &&
                this.packageName == other.packageName &&
                this.processName == other.processName &&
                this.attributionTag == other.attributionTag &&
                this.parent == other.parent &&
                this.scopes == other.scopes
    }

    override fun hashCode(): Int {
        // The scopes are left out, but every hashed field is also compared in equals, so equal
        // objects still hash equally.
        return Arrays.hashCode(arrayOf(this.versionCode, this.packageName, this.processName, this.attributionTag, this.parent))
    }

    override fun toString(): String {
        val processName = this.processName
        val builder = StringBuilder(this.packageName.length + 18 + (processName?.length ?: 0))
        builder.append(this.versionCode)
        builder.append("/")
        builder.append(this.packageName)
        if (processName != null) {
            builder.append("[")
            // When the process name starts with the package name, only the suffix is shown.
            // Package "com.x" with process "com.x:remote" and version 5 prints "5/com.x[:remote]".
            if (processName.startsWith(this.packageName, false)) {
                val end = processName.length
                builder.append(processName, this.packageName.length, end)
            } else {
                builder.append(processName)
            }
            builder.append("]")
        }
        val attributionTag = this.attributionTag
        if (attributionTag != null) {
            builder.append("/")
            // The tag appears only as the hex form of its hashCode, never as its text.
            builder.append(Integer.toHexString(attributionTag.hashCode()))
        }
        return builder.toString()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Fields are written with ids 1, 3, 4, 6, 7 and 8. Field 1 carries a 4-byte header
        // followed by the raw int.
        val start = ParcelWriter.beginObject(20293, out)
        ParcelWriter.writeHeader(out, 1, 4)
        out.writeInt(this.versionCode)
        ParcelWriter.writeString(out, 3, this.packageName, false)
        ParcelWriter.writeString(out, 4, this.processName, false)
        ParcelWriter.writeString(out, 6, this.attributionTag, false)
        ParcelWriter.writeParcelable(out, 7, this.parent, flags, false)
        ParcelWriter.writeList(out, 8, this.scopes, false)
        ParcelWriter.endObject(start, out)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<SessionInfo> = IndexedParcelCreator(19) as Parcelable.Creator<SessionInfo>

        init {
            // Both results are discarded; the calls run once, when the companion is initialized.
            Process.myUid()
            Process.myPid()
        }
    }
}
