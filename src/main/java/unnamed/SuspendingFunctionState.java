package unnamed;

public final class SuspendingFunctionState extends Continuation3 {
    public Object result;
    public int label;

    public SuspendingFunctionState(Continuation2 completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object suspensionResult) {
        this.result = suspensionResult;
        // Setting the sign bit of label marks a resumption. The caller receives the continued
        // call's result, which may be a value or the suspension marker.
        this.label |= Integer.MIN_VALUE;
        return ThemeUtil.continueWith(null, this);
    }
}
