/*
 * Holds the resume state for a suspendable call to SuspendOperations.execute, which reads and
 * writes label and result.
 */
package unnamed;

public final class CoroutineResumeState extends Continuation {
    public boolean flag;
    public Object result;
    public int label;
    public SuspendSource source;
    public SuspendTarget target;
    public SuspendBuffer buffer;

    public CoroutineResumeState(CompletionContinuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks the call as resumed from a suspension
        this.label |= Integer.MIN_VALUE;
        // Passes this object so execute can pick up the stored result and the flagged label.
        return SuspendOperations.execute(null, null, false, this);
    }
}
