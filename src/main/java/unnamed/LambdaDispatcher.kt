/*
 * One Function1 whose behaviour is fixed by type: 0 to 4 cast or convert the argument through set
 * helpers, and any other type returns whether a non-null ix1 differs from ri5.y, or reports
 * through g.l and returns null.
 */
package unnamed

class LambdaDispatcher(val type: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (type) {
        0 -> when (p1) {
            // Only false is special-cased; any other argument must be an Int, so 7 becomes
            // mw0.b(7) and true throws ClassCastException.
            false -> ef0.j
            else -> mw0.b(p1 as Int)
        }
        1 -> pt3.d(p1 as String)
        2 -> (p1 as pc3).b.invoke()
        3 -> p1 as w50
        4 -> p1 as w50
        else -> {
            val name = p1 as ix1?
            if (name != null) {
                name != ri5.y
            } else {
                g.l("Argument for @NotNull parameter 'name' of kotlin/reflect/jvm/internal/impl/types/TypeSubstitutor$1.invoke must not be null")
                null
            }
        }
    }

    companion object {
        @JvmField
        val DEFAULT = LambdaDispatcher(0)
    }
}
