/*
 * Walks the linked entries of a PersistentMap's storage and hands each element to a
 * ValueLoaderScope, one element per resumption. invoke builds a fresh instance through create,
 * which stores the scope, and then runs invokeSuspend at once. On the first run (label 0) it reads
 * the head index and link array from storage. Each yield stores the next index, the arrays and the
 * scope in fields and sets label to 1, so a resume continues from that saved position. Before each
 * yield it sets target.currentIndex to the index of the entry being handed out.
 */
package unnamed

import kotlin.Unit

class ArrayIterationContinuation(
    val initialSource: PersistentMap,
    val initialTarget: PersistentCollectionIterator,
    completion: ContinuationFrame?
) : RestrictedCoroutineLambda(completion), Function2<Any?, Any?, Any?> {
    lateinit var target: PersistentCollectionIterator
    lateinit var source: PersistentMap
    lateinit var values: LongArray
    var index = 0
    var label = 0
    var scope: Any? = null

    override fun create(completion: ContinuationFrame, value: Any?): ContinuationFrame {
        val continuation = ArrayIterationContinuation(initialSource, initialTarget, completion)
        continuation.scope = value
        return continuation
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as ValueLoaderScope
        return (create(p2 as ContinuationFrame, scope) as ArrayIterationContinuation).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineMarkers.COROUTINE_SUSPENDED
        val label = this.label
        val step: Int
        val values: LongArray
        val source: PersistentMap
        val target: PersistentCollectionIterator
        val scope: ValueLoaderScope
        if (label != 0) {
            if (label != 1) {
                // Only labels 0 and 1 are valid; any other value means the coroutine was resumed
                // in a state this machine never sets.
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            step = index
            values = this.values
            source = this.source
            target = this.target
            scope = this.scope as ValueLoaderScope
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            scope = this.scope as ValueLoaderScope
            source = initialSource
            val storage = source.storage
            values = storage.links
            step = storage.head
            target = initialTarget
        }
        // Int.MAX_VALUE marks the end of the linked entries
        if (step != Int.MAX_VALUE) {
            // The next entry's index sits in bits 31 to 61 of the link word. For example, a link
            // of (5L shl 31) gives next = 5.
            val next = ((values[step] shr 31) and 0x7FFFFFFFL).toInt()
            target.currentIndex = step
            val item = source.storage.elements[step]
            // Locals are written back to fields so a resume at label 1 can restore them.
            this.scope = scope
            this.target = target
            this.source = source
            this.values = values
            index = next
            this.label = 1
            // yieldValue receives this continuation, and resuming it re-enters invokeSuspend with
            // label 1 at the saved index.
            scope.yieldValue(this, item)
            return suspended
        }
        return Unit
    }
}
