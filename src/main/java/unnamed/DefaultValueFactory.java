/*
 * Supplies a fresh UnitValues on each invoke. Kind 0 wraps a value converted by
 * DrawableUtils.fromInt, and every other kind wraps UnitValues.DEFAULT_VALUE.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class DefaultValueFactory implements Function0 {
    /**
     * These are shared instances for kinds 0 and 1; other kinds act like kind 1.
     */
    public static final DefaultValueFactory defaultInstance = new DefaultValueFactory(0);
    public static final DefaultValueFactory alternateInstance = new DefaultValueFactory(1);
    public final int kind;

    public DefaultValueFactory(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new UnitValues(DrawableUtils.fromInt(1308617531));
            default:
                return new UnitValues(UnitValues.DEFAULT_VALUE);
        }
    }
}
