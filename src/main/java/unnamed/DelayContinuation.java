package unnamed;

public final class DelayContinuation extends Continuation3 {
    public Object result;
    public int label;

    public DelayContinuation(Continuation2 completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit so that delay recognizes a resumption of this continuation.
        this.label |= Integer.MIN_VALUE;

        // Passes on whatever delay returned, which may be the suspension marker.
        return Tracing.delay(null, this);
    }
}
