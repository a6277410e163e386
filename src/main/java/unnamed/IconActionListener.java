/*
 * Two-argument function that shows the stored icon on the stored target through the given
 * Composer, at a size from WidgetDimens.dimen(49), and returns Unit. The mode 0 branch and the
 * default branch do this in the same way.
 */
package unnamed;

import android.graphics.drawable.Icon;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IconActionListener implements Function2 {
    public final IconTarget target;
    public final Icon icon;
    public final int mode;

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (mode) {
            case 0:
                // The first argument must be a Composer. The second must be an Integer, and a null
                // one fails at its getClass call.
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                IconTarget target = this.target;
                Icon icon = this.icon;
                target.show(icon, composer, WidgetDimens.dimen(49));
                return Unit.INSTANCE;

            default:
                composer = (Composer) p1;
                ((Integer) p2).getClass();
                target = this.target;
                icon = this.icon;
                target.show(icon, composer, WidgetDimens.dimen(49));
                return Unit.INSTANCE;
        }
    }

    public IconActionListener(IconTarget target, Icon icon, int j, int mode) {
        this.mode = mode;
        this.target = target;
        this.icon = icon;
    }
}
