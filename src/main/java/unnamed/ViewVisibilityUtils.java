/*
 * Static helpers. setVisibilityAll applies one visibility value to every view in a list; a null
 * list throws NullPointerException, and an element that is not a View throws ClassCastException.
 * Class loading creates the framework helper and tries to build the support helper reflectively,
 * leaving SUPPORT_HELPER null when that fails.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class ViewVisibilityUtils {
    public static final void setVisibilityAll(int visible, ArrayList viewList) {

        viewList.getClass();
        Iterator iterator;
        for (iterator = viewList.iterator(); iterator.hasNext(); ((View)iterator.next()).setVisibility(visible)) {
        }
    }

    public static final FrameworkTransitionHelper FRAMEWORK_HELPER = new FrameworkTransitionHelper();
    public static final TransitionHelper SUPPORT_HELPER;

    static {
        TransitionHelper helper;

        try {
            helper = (TransitionHelper) SupportTransitionHelper.class.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            helper = null;
        }
        SUPPORT_HELPER = helper;
    }
}
