/*
 * Joins two element chains into one, where left comes first. Folding, predicate checks, equality,
 * hashing and the bracketed text form each treat the pair in that order.
 */
package unnamed

/**
 * An element chain composed of two chains, [left] followed by [element].
 */
class CombinedElement(
    @JvmField val left: ElementChain,
    @JvmField val element: ElementChain
) : ElementChain {

    /**
     * Folds left first and passes its result to element as the starting value. For a chain of A
     * then B, the operation therefore sees A's items before B's.
     */
    override fun <R> fold(initial: R, operation: (R, Any?) -> R): R =
        element.fold(left.fold(initial, operation), operation)

    override fun all(predicate: (Any?) -> Boolean): Boolean =
        left.all(predicate) && element.all(predicate)

    override fun equals(other: Any?): Boolean {
        return other is CombinedElement && left == other.left && element == other.element
    }

    override fun hashCode(): Int {
        return left.hashCode() + 31 * element.hashCode()
    }

    override fun toString(): String {
        return "[" + fold("") { acc, element ->
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        } + ']'
    }

}
