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
        // Setting the sign bit of label marks a resumption. The caller is always told the call is
        // suspended.
        this.label |= Integer.MIN_VALUE;
        ThemeUtil.continueWith(null, this);
        return SuspendState.COROUTINE_SUSPENDED;
    }
}
