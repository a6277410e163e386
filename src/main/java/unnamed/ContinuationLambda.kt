/*
 * One suspend lambda class with two behaviours, chosen by classId. With 0 it calls the owner's
 * action with the collector and a value fixed at construction. With 1 it collects the owner's
 * source through an EmitLambda that shares a fresh counter and the receiver. Both variants finish
 * in a single step, suspend at most once and return Unit.
 */
package unnamed

class ContinuationLambda : SuspendLambdaBase, Function2<Any?, Any?, Any?> {
    var label = 0
    /**
     * Either 0 or 1, fixed by whichever constructor runs; create keeps it by choosing the same
     * constructor.
     */
    val classId: Int
    val owner: ContentOwner
    val collector: ValueCollector
    var argument: Any? = null

    constructor(owner: ContentOwner, collector: ValueCollector, argument: Any?, completion: Continuation2?) : super(2, completion) {
        this.classId = 0
        this.owner = owner
        this.collector = collector
        this.argument = argument
    }

    constructor(owner: ContentOwner, collector: ValueCollector, completion: Continuation2?) : super(2, completion) {
        this.classId = 1
        this.owner = owner
        this.collector = collector
    }

    override fun create(completion: Continuation2, value: Any?): Continuation2 {
        when (classId) {
            // Variant 0 ignores value and keeps the argument captured at construction.
            0 -> return ContinuationLambda(owner, collector, argument, completion)
            else -> {
                val lambda = ContinuationLambda(owner, collector, completion)
                // Variant 1 stores the receiver here so that invokeSuspend can read it from
                // argument.
                lambda.argument = value
                return lambda
            }
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val receiver = p1 as CoroutineReceiver?
        val completion = p2 as Continuation2
        return when (classId) {
            // Both variants build a fresh instance before running, so a reused lambda never
            // resumes the state of another run.
            0 -> (create(completion, receiver) as ContinuationLambda).invokeSuspend(Unit)
            else -> (create(completion, receiver) as ContinuationLambda).invokeSuspend(Unit)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (classId) {
            0 -> {
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // On resume the action has finished; a failure is rethrown here.
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val action = owner.action
                    val value = argument
                    label = 1
                    if (action.call(collector, value, this) == suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            else -> {
                // Read before the state check; only the first entry uses it, since argument is
                // cleared before suspending.
                val receiver = argument as CoroutineReceiver?
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    // The counter starts at 0 and is shared with the emitter for the whole
                    // collection.
                    val counter = IntHolder(0)
                    val requestOwner: RequestOwner = owner
                    val source = requestOwner.source
                    val emitter = EmitLambda(counter, receiver, requestOwner, collector, 0)
                    argument = null
                    label = 1
                    if (source.collect(emitter, this) == suspended) {
                        return suspended
                    }
                }
                return Unit
            }
        }
    }
}
