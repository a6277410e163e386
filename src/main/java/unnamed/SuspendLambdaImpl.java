/*
 * Continuation that, when resumed, records the result and sets the top bit of label while keeping
 * its lower bits. It then re-enters owner.collect with itself.
 */
package unnamed;

public final class SuspendLambdaImpl extends Continuation3 {
    public int index;
    public Object lastValue;
    public final FlowOwner owner;
    public FlowCollector delegate;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.collect(null, this);
    }

    public SuspendLambdaImpl(FlowOwner owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }
}
