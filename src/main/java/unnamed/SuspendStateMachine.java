/*
 * Saved state for `owner.a`. When resumed, `q` stores the result in `arg`, sets the top bit of
 * `stateBits`, and re-enters `owner.a` with 0L and this object.
 */
package unnamed;

public final class SuspendStateMachine extends uo0 {
    public Object arg;
    public int stateBits;
    public final r65 owner;
    public zs4 data;

    public SuspendStateMachine(r65 owner, uo0 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object q(Object result) {
        this.arg = result;
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.a(0L, this);
    }
}
