/*
 * Holds the state of a suspended DayNameFormatter.fetch call: resuming stores the result, sets bit
 * 31 of label and re-enters fetch with 0 and this continuation.
 */
package unnamed;

public final class ResumeContinuation2 extends Continuation3 {
    public Object result;
    public int label;
    public final DayNameFormatter owner;

    public ResumeContinuation2(DayNameFormatter dayNameFormatter, Continuation3 continuation3) {
        super(continuation3);
        this.owner = dayNameFormatter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.fetch(0L, this);
    }
}
