/*
 * Fieldless value type describing fixed touch-bound expansions of start 10, top 40, end 10 and
 * bottom 40 that follow layout direction; equality, hash and text all come from these constants.
 */
package unnamed;

public final class DpTouchBoundsExpansion {
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DpTouchBoundsExpansion)) {
            return false;
        }
        // Any two instances are equal: only the type check depends on other, and each j91.b call
        // receives the same constant twice.
        return j91.b(10.0f, 10.0f) && j91.b(40.0f, 40.0f) && j91.b(10.0f, 10.0f) && j91.b(40.0f, 40.0f);
    }

    @Override
    public final int hashCode() {
        // Built only from constants, so every instance has the same hash, consistent with equals.
        int hash = HashUtils.mixHash(40.0f, HashUtils.mixHash(10.0f, HashUtils.mixHash(40.0f, Float.hashCode(10.0f) * 31, 31), 31), 31);
        return Boolean.hashCode(true) + hash;
    }

    @Override
    public final String toString() {
        return "DpTouchBoundsExpansion(start=" + j91.c(10.0f) + ", top=" + j91.c(40.0f) + ", end=" + j91.c(10.0f) + ", bottom=" + j91.c(40.0f) + ", isLayoutDirectionAware=true)";
    }
}
