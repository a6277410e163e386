/*
 * Keys are equal by descriptor alone; equals and hashCode both ignore the loader.
 */
package unnamed

class SourceKey(
    val descriptor: Descriptor,
    val loader: Loader?
) {
    override fun equals(other: Any?) =
        other is SourceKey &&
        this.descriptor == other.descriptor

    override fun hashCode() = this.descriptor.hashCode()
}
