/*
 * Suspend state for ResumableSource.run: invokeSuspend stores the result, sets the sign bit of
 * resumeLabel, and calls run again with this continuation.
 */
package unnamed;

public final class ResumableContinuation extends Continuation3 {
    public Object result;
    public int[] indexBuffer;
    public int resumeLabel;
    public ResumableSource sourceRef;
    public final ResumableSource owner;

    public ResumableContinuation(ResumableSource config, Continuation2 completion) {
        super(completion);
        this.owner = config;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resumeLabel |= Integer.MIN_VALUE;
        return this.owner.run(null, this);
    }
}
