/*
 * Wraps a render function so that it can be called as a Function2 or through any of the
 * ComposableFunction interfaces; each override casts its arguments and forwards to a typed invoke.
 * Each typed invoke opens a restart group under key and records the current recompose scope. It
 * then ORs a flag into the changed mask for the slot after its own parameters and calls block.
 * When the group ends, it stores a lambda that repeats the same call, so the scope can restart it
 * later. recordScope and setBlock share currentScope and pendingScopes: when tracked is true,
 * every scope that reads this lambda is remembered, and replacing block invalidates each of them.
 */
package unnamed

class ComposableLambdaImpl(
    private val key: Int,
    private val tracked: Boolean,
    private var block: RenderFunction,
) : Function2<Any?, Any?, Any?>, ComposableFunction3, ComposableFunction4, ComposableFunction5, ComposableFunction6,
    ComposableFunction8, ComposableFunction7, ComposableFunction9, ComposableFunction10, ComposableFunction11,
    ComposableFunction12, ComposableFunction13, ComposableFunction14, ComposableFunction15, ComposableFunction16,
    ComposableFunction17, ComposableFunction18, ComposableFunction19, ComposableFunction20 {
    /**
     * Holds the first scope recorded; later live scopes at other anchors are kept in pendingScopes
     * instead.
     */
    private var currentScope: RecomposeScopeImpl? = null
    private var pendingScopes: ArrayList<RecomposeScopeImpl?>? = null

    // Remembers the scope reading this lambda so that setBlock can invalidate it later.
    fun recordScope(composer: Composer) {
        // Untracked lambdas remember no scopes, so setBlock never invalidates anything for them.
        if (tracked) {
            val c = composer.currentRecomposeScope
            if (c != null) {
                c.flags = c.flags or 1
                val old = currentScope
                // A second live scope at a different anchor goes to pendingScopes. With no current
                // scope, an invalid one, the same one, or one at the same anchor, c simply
                // replaces currentScope.
                if (old != null && old.isValid && old !== c && old.anchor != c.anchor) {
                    val scopes = pendingScopes
                    if (scopes == null) {
                        pendingScopes = arrayListOf<RecomposeScopeImpl?>(c)
                    } else {
                        // Reuses a slot that is null, invalid, or already holds this scope or one
                        // at the same anchor, so repeated reads from one place don't grow the
                        // list. Only when no slot matches is c appended.
                        val indexOf = scopes.indexOfFirst { it == null || !it.isValid || it === c || it.anchor == c.anchor }
                        if (indexOf == -1) {
                            scopes.add(c)
                        } else scopes[indexOf] = c
                    }
                } else {
                    currentScope = c
                }
            }
        }
    }

    fun invoke(composer: Composer, changed: Int): Any? {
        composer.startRestartGroup(key)
        recordScope(composer)
        // The flag slot index equals the number of the function's own parameters (0 here, 1 for
        // one parameter, and so on). That slot gets ViewUtils.bitsForSlot(2, …) when
        // composer.changed reports this lambda as changed, and bitsForSlot(1, …) otherwise.
        val dirty = changed or (if (composer.changed(this)) ViewUtils.bitsForSlot(2, 0) else ViewUtils.bitsForSlot(1, 0))

        val result = (block as Function2<Composer, Int, Any?>)(composer, dirty)
        // A scope is set up only when endRestartGroup returns one. Its block is a reference to
        // this invoke, so a restart reruns with whatever composer and flags the restart supplies.
        composer.endRestartGroup()?.block = this::invoke

        return result
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Function2 entry point: the second argument must be a Number that holds the changed mask,
        // otherwise the cast throws ClassCastException.
        return invoke(p1 as Composer, (p2 as Number).toInt())
    }

    fun invoke(p1: ComposableScope, p2: Any?, p3: Any?, composer: Composer, changed: Int): Any? {
        composer.startRestartGroup(key)
        recordScope(composer)
        val dirty = changed or (if (composer.changed(this)) ViewUtils.bitsForSlot(2, 3) else ViewUtils.bitsForSlot(1, 3))

        val result = (block as ComposableFunction5).invoke(p1, p2, p3, composer, dirty)
        // The restart lambda captures p1 to p3 and the original changed value and ignores its own
        // Int argument, so a restart replays this call with the same inputs on the new composer.
        composer.endRestartGroup()?.block = { nc: Composer, _: Int -> invoke(p1, p2, p3, nc, changed) }

        return result
    }

    fun invoke(p1: Any?, composer: Composer, changed: Int): Any? {
        composer.startRestartGroup(key)
        recordScope(composer)
        val dirty = changed or (if (composer.changed(this)) ViewUtils.bitsForSlot(2, 1) else ViewUtils.bitsForSlot(1, 1))
        val result = (block as ComposableFunction3).invoke(p1, composer, dirty)
        composer.endRestartGroup()?.block = { nc: Composer, _: Int -> invoke(p1, nc, changed) }
        return result
    }

    fun invoke(p1: Any?, p2: Boolean?, p3: Any?, p4: Any?, p5: Any?, composer: Composer, changed: Int): Any? {
        composer.startRestartGroup(key)
        recordScope(composer)
        val dirty = changed or (if (composer.changed(this)) ViewUtils.bitsForSlot(2, 5) else ViewUtils.bitsForSlot(1, 5))
        val result = (block as ComposableFunction7).invoke(p1, p2, p3, p4, p5, composer, dirty)
        composer.endRestartGroup()?.block = { nc: Composer, _: Int -> invoke(p1, p2, p3, p4, p5, nc, changed) }

        return result
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return invoke(p1, p2 as Composer, (p3 as Number).toInt())
    }

    fun invoke(p1: Any?, p2: Any?, composer: Composer, changed: Int): Any? {
        composer.startRestartGroup(key)
        recordScope(composer)
        val dirty = changed or (if (composer.changed(this)) ViewUtils.bitsForSlot(2, 2) else ViewUtils.bitsForSlot(1, 2))
        val result = (block as ComposableFunction4).invoke(p1, p2, composer, dirty)
        composer.endRestartGroup()?.block = { nc: Composer, _: Int -> invoke(p1, p2, nc, changed) }

        return result
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        return invoke(p1, p2, p3 as Composer, (p4 as Number).toInt())
    }

    override fun invoke(p1: Any?, p2: Boolean?, p3: Any?, p4: Any?, p5: Any?, composer: Composer, changed: Int?): Any? {
        // A null changed value throws NullPointerException at the !! here.
        return invoke(p1, p2, p3, p4, p5, composer, changed!!)
    }

    /**
     * Only a block that differs by equals triggers invalidation. Each remembered scope is
     * invalidated through its owner and then forgotten, so later reads of this lambda record
     * scopes afresh.
     */
    fun setBlock(value: RenderFunction) {
        if (block != value) {
            block = value
            if (tracked) {
                currentScope?.let {
                    it.owner?.invalidate(it, null)
                    currentScope = null
                }
                pendingScopes?.let {
                    it.forEach { scope ->
                        scope!!.owner?.invalidate(scope, null)
                    }
                    it.clear()
                }
            }
        }
    }

    /**
     * Five-argument entry point: p1 must be a ComposableScope, p4 the Composer and p5 a Number
     * holding the changed mask.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?): Any? {
        val composer = p4 as Composer
        val changed = (p5 as Number).toInt()
        return invoke(p1 as ComposableScope, p2, p3, composer, changed)
    }

}
