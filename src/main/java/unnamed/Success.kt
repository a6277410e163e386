/*
 * Wraps one non-null value as a Result whose equality and hash come only from that value.
 */
package unnamed

class Success<out T : Any>(val data: T) : Result() {

    override fun equals(other: Any?): Boolean = other is Success<*> && data == other.data

    override fun hashCode(): Int = data.hashCode()

    override fun toString(): String = "Success(data=$data)"
}
