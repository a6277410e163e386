/*
 * Pairs a name with a namespace that MathUtils.normalizeCode normalizes at construction. Equality
 * and hashing compare both parts, and a null namespace is allowed.
 */
package unnamed;

import java.util.Objects;

public final class QualifiedName {
    public final String namespace;
    public final String name;

    static {
        MathUtils.encodeInt(0);
        MathUtils.encodeInt(1);
    }

    public QualifiedName(final String namespace, final String name) {
        this.namespace = MathUtils.normalizeCode(namespace);
        this.name = name;
    }

    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
            final QualifiedName qualifiedName = (QualifiedName) obj;
            return Objects.equals(this.namespace, qualifiedName.namespace) && Objects.equals(this.name, qualifiedName.name);
        }
        return false;
    }

    public final int hashCode() {
        // name must be non-null here, while a null namespace hashes as 0; e.g. a null namespace
        // gives name.hashCode() * 31.
        int iHashCode = this.name.hashCode() * 31;
        final String str = this.namespace;
        return iHashCode + (str != null ? str.hashCode() : 0);
    }
}
