/*
 * Shared operation that resets a layout manager's counters after checking that `n` is zero. After
 * calling `G`, it sets `u` to `o()` minus `h` and zeroes `t`, `i`, `j` and `o`.
 */
package unnamed;

public final class ResetInsertOp extends rr1 {
    public static final ResetInsertOp INSTANCE = new ResetInsertOp(0, 0, 3);

    @Override
    public final void c(av state, mn recycler,
            ph5 layoutManager, zv4 layoutState, y54 result) {
        if (layoutManager.n != 0) {
            Logger3.a("Cannot reset when inserting");
        }
        layoutManager.G();
        layoutManager.t = 0;
        layoutManager.u = layoutManager.o() - layoutManager.h;
        layoutManager.i = 0;
        layoutManager.j = 0;
        layoutManager.o = 0;
    }

    public ResetInsertOp(int i, int i1, int i2) {
        super(i, i1, i2);
    }
}
