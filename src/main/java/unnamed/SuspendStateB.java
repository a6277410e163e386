/*
 * Saved state for `owner.b`, with two typed slots for values it keeps. When resumed, `q` stores
 * the result in `data`, sets the top bit of `stateBits`, and re-enters `owner.b` with this object
 * and null arguments.
 */
package unnamed;

public final class SuspendStateB extends uo0 {
    public int stateBits;
    public final o73 owner;
    public Object data;
    public RequestSource keyHolder;
    public SuspendLambda2 tokenHolder;

    public SuspendStateB(o73 owner, uo0 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object q(Object result) {
        this.data = result;
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.b(null, null, this);
    }
}
