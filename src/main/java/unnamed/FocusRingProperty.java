/*
 * Animatable float property over a FocusRingDrawable's z value. Setting it also invalidates the
 * drawable so the new value gets drawn.
 */
package unnamed;

import android.util.FloatProperty;

import com.google.android.material.focus.FocusRingDrawable;

public final class FocusRingProperty extends FloatProperty {
    @Override
    public final Object get(Object drawable) {
        return Float.valueOf(((FocusRingDrawable) drawable).z);
    }

    @Override
    public final void setValue(Object drawable, float value) {
        FocusRingDrawable focusRingDrawable = (FocusRingDrawable) drawable;
        focusRingDrawable.z = value;
        focusRingDrawable.invalidateSelf();
    }

    public FocusRingProperty(String str) {
        super(str);
    }
}
