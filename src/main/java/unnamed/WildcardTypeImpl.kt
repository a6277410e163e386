/*
 * Implements java.lang.reflect.WildcardType with one nullable upper and one nullable lower bound,
 * rendering bounds through Gson's typeToString. A missing upper bound is reported as Object and a
 * missing lower bound as an empty array. Equality and hashing use these reported arrays, so an
 * instance can equal another WildcardType implementation with the same bounds.
 */
package unnamed

import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import com.google.gson.internal.`$Gson$Types`

class WildcardTypeImpl(
    @JvmField val upperBound: Type?,
    @JvmField val lowerBound: Type?
) : WildcardType, Type {

    companion object COMPANION {
        /**
         * With both bounds null, getUpperBounds returns [Object], getLowerBounds returns an empty
         * array and the name is "?".
         */
        @JvmField val UNBOUNDED = WildcardTypeImpl(null, null)
    }

    override fun getUpperBounds(): Array<Type> {
        val bound = upperBound
        return arrayOf(bound ?: Any::class.java)
    }

    override fun getLowerBounds(): Array<Type> {
        val bound = lowerBound
        return if (bound == null) arrayOf() else arrayOf(bound)
    }

    override fun equals(other: Any?): Boolean = other is WildcardType &&
        upperBounds.contentEquals(other.upperBounds) &&
        lowerBounds.contentEquals(other.lowerBounds)

    override fun hashCode(): Int = upperBounds.contentHashCode() xor lowerBounds.contentHashCode()

    override fun getTypeName(): String {
        val lowerBoundAllVal = lowerBound

        return when {
            // A lower bound takes precedence, so when both bounds are set only "? super" is
            // printed.
            lowerBoundAllVal != null -> {
                "? super ${`$Gson$Types`.typeToString(lowerBoundAllVal)}"
            }
            upperBound != null && upperBound != Any::class.java -> {
                "? extends ${`$Gson$Types`.typeToString(upperBound)}"
            }
            else -> {
                "?"
            }
        }
    }

    override fun toString(): String = typeName
}
