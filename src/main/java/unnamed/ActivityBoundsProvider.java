/*
 * Contract for computing an activity's bounds as a Rect, with BoundsStrategy.DEFAULT as the shared
 * default; implementations may fail with any of the listed reflection exceptions.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;

import java.lang.reflect.InvocationTargetException;

public interface ActivityBoundsProvider {
    public static final BoundsStrategy DEFAULT_PROVIDER = BoundsStrategy.DEFAULT;

    Rect getBounds(Activity activity) throws ClassNotFoundException, IllegalAccessException, InstantiationException,
            NoSuchFieldException, NoSuchMethodException, InvocationTargetException;
}
