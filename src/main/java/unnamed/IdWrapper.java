/*
 * Value wrapper around a FlagGroup. Equality delegates to the group's equals, and the hash comes
 * from the group's bits field.
 */
package unnamed;

import android.util.SparseBooleanArray;

public final class IdWrapper {

    public final FlagGroup flags;

    static {
        new SparseBooleanArray();
        MiscUtils.checkStateFlag(!false);
        MathUtils.encodeInt(0);
    }

    public IdWrapper(FlagGroup flags) {
        this.flags = flags;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IdWrapper)) {
            return false;
        }
        IdWrapper idWrapper = (IdWrapper) obj;
        return this.flags.equals(idWrapper.flags);
    }

    @Override
    public final int hashCode() {
        // The hash is taken from flags.bits, so it only matches equals if FlagGroup's equals also
        // depends on bits.
        return this.flags.bits.hashCode();
    }
}
