package unnamed;

/**
 * Resumption state for one suspending step: the last result plus a label.
 */
public final class SuspendContinuation extends StepContinuation {
    public Object result;
    public int label;

    public SuspendContinuation(ResumeTarget target) {
        super(target);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resumed value is stored so the re-entered step can read it.
        this.result = obj;
        // Sets the high bit of the label before re-entering the suspending call.
        this.label |= Integer.MIN_VALUE;
        // The step's outcome is returned as is: either its result or the suspension marker.
        return SuspendOps.runStep(null, null, this);
    }
}
