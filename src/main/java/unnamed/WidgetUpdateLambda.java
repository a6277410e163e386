/*
 * Captures the arguments of one WidgetContent.render call and repeats that call each time it is
 * invoked with a Composer, returning Unit. The second invocation argument is not read.
 */
package unnamed;

import android.content.res.Resources;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class WidgetUpdateLambda implements Function2 {
    public final boolean enabled;
    public final CallbackSpec icons;
    public final WidgetState value;
    public final DataPoint valueRow;
    public final boolean visible;
    public final Resources isLast;
    public final String measureUnit;
    public final String attribution;
    public final ScreenLayout config;

    public final Function1 onClick;
    public final Function1 onLongClick;
    public final Function1 size;
    public final Function1 onIndexChange;
    public final IconResolver icon;

    /**
     * Change-tracking values that are adjusted on every invocation and passed to render.
     */
    public final int defaultFlags;
    public final int flags;

    /**
     * Arguments arrive in a different order from the render call, and each goes to the field for
     * its position. For example, the first Function1 goes to onClick and the Resources to isLast.
     */
    public WidgetUpdateLambda(WidgetState obj, String str, DataPoint dataPoint, IconResolver iconResolver, boolean z, Function1 function1, Function1 function12, Function1 function13, Function1 function14, boolean z2, String str2, ScreenLayout screenLayout, CallbackSpec callbackSpec, Resources resources, int defaultFlags, int flags) {
        this.value = obj;
        this.measureUnit = str;
        this.valueRow = dataPoint;
        this.icon = iconResolver;
        this.enabled = z;
        this.onClick = function1;
        this.onLongClick = function12;
        this.size = function13;
        this.onIndexChange = function14;
        this.visible = z2;
        this.attribution = str2;
        this.config = screenLayout;
        this.icons = callbackSpec;
        this.isLast = resources;
        this.defaultFlags = defaultFlags;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The stored default flags are ORed with 1 before updateChangedFlags, while the second
        // value goes through updateChangedFlags unchanged. The two results become render's int
        // arguments.
        int changed = ChangedFlags.updateChangedFlags(this.defaultFlags | 1);
        int changed1 = ChangedFlags.updateChangedFlags(this.flags);
        WidgetContent.render(this.enabled, changed, this.value, this.measureUnit, this.valueRow, this.icon, this.onClick, this.onLongClick, this.size, this.onIndexChange, this.visible, this.attribution, this.config, this.icons, this.isLast, composer, changed1);
        return Unit.INSTANCE;
    }
}
