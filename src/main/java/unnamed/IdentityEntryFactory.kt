/*
 * Provides a fresh IdentityEntryState from e() and leaves nodes unchanged in f(); equality uses
 * object identity.
 */
package unnamed

object IdentityEntryFactory : wq3<IdentityEntryState>() {
    override fun e(): IdentityEntryState {
        return IdentityEntryState()
    }

    override fun f(node: IdentityEntryState) {
        // Nothing to update
    }

    override fun equals(other: Any?): Boolean {
        return this === other
    }

    override fun hashCode(): Int {
        return System.identityHashCode(this)
    }
}
