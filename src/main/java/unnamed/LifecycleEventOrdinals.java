/*
 * Maps each Lifecycle.Event ordinal to a case number for switch statements: ON_START 1, ON_STOP 2,
 * ON_RESUME 3, ON_PAUSE 4, and every other event 0. Each assignment catches NoSuchFieldError, so a
 * constant missing at run time leaves its entry at 0.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

public abstract class LifecycleEventOrdinals {
    public static final int[] $SwitchMap$unnamed$d63;

    static {
        int[] iArr = new int[Lifecycle.Event.values().length];
        try {
            iArr[Lifecycle.Event.ON_START.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[Lifecycle.Event.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[Lifecycle.Event.ON_RESUME.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[Lifecycle.Event.ON_PAUSE.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        $SwitchMap$unnamed$d63 = iArr;
    }
}
