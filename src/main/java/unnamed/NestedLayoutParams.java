/*
 * Layout params that add per-child fields (`anchored`, `gravityFlags`, `extraSpace` and three
 * flags) on top of `fa3`. Each constructor only forwards to the matching `fa3` constructor,
 * leaving the extras at false or 0.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class NestedLayoutParams extends fa3 {
    public boolean anchored;
    public int gravityFlags;
    public int extraSpace;
    public boolean flagD;
    public boolean flagE;
    public boolean flagF;

    public NestedLayoutParams(int width, int height) {
        super(width, height);
    }

    public NestedLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public NestedLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
