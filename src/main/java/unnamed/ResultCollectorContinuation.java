/*
 * Stores the resumed value, sets the top bit of label, then calls ThemeUtil.collect again with
 * this continuation and returns its result.
 */
package unnamed;

public final class ResultCollectorContinuation extends Continuation3 {
    public FlowCollector flow;
    public Object result;
    public int label;

    public ResultCollectorContinuation(Continuation2 completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;

        return ThemeUtil.collect(null, this);
    }
}
