/*
 * Saved state for `owner.c` across suspension. When resumed, `q` stores the result, sets the top
 * bit of `state`, and re-enters `owner.c` passing only this object, with the other arguments null.
 */
package unnamed;

public final class SuspendStateA extends uo0 {
    public Object value;
    public int state;
    public final p72 owner;

    public SuspendStateA(p72 owner, uo0 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object q(Object result) {
        this.value = result;
        this.state |= Integer.MIN_VALUE;
        return this.owner.c(null, null, null, this);
    }
}
