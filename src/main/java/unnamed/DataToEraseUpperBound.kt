/*
 * Value key that pairs a type parameter with type attributes; equals and hashCode both use the two
 * fields, so equal pairs match as map keys.
 */
package unnamed

class DataToEraseUpperBound(val typeParameter: ClockHolder, val typeAttr: TypeAttr) {
    override fun equals(other: Any?): Boolean {
        if (other !is DataToEraseUpperBound) {
            return false
        }
        return other.typeParameter == typeParameter && other.typeAttr == typeAttr
    }

    // The type parameter's hash is weighted by 32
    override fun hashCode(): Int {
        val hashCode = typeParameter.hashCode()
        // Example: parameter hash 2 and attribute hash 5 give 5 + 62 + 2 = 69; the sum wraps
        // silently on Int overflow.
        return typeAttr.hashCode() + hashCode * 31 + hashCode
    }

    override fun toString(): String = "DataToEraseUpperBound(typeParameter=$typeParameter, typeAttr=$typeAttr)"
}
