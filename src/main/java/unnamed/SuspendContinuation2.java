/*
 * Frame whose q stores the result, flags label, and re-enters invoker.a with this frame.
 */
package unnamed;

public final class SuspendContinuation2 extends Continuation3 {
    public final wu0 invoker;
    public Object result;
    public int label;

    public SuspendContinuation2(wu0 invoker, Continuation2 completion) {
        super(completion);
        this.invoker = invoker;
    }

    @Override
    public final Object q(Object result) {
        this.result = result;
        // ORing Integer.MIN_VALUE sets only the sign bit and keeps label's low bits.
        this.label |= Integer.MIN_VALUE;
        return this.invoker.a(null, this);
    }
}
