/*
 * The static initializer fills tables that map enum ordinals to switch case numbers, starting at
 * 1. Each store is wrapped in try/catch for NoSuchFieldError, so a missing constant leaves a zero
 * entry instead of failing class setup. The public field holds the FocusKind table, where ordinals
 * 0, 1 and 2 map to cases 1, 2 and 3.
 */
package unnamed;

public abstract class EnumSwitchMapHolder {
    public static final int[] $SwitchMap$unnamed$StateKind;

    static {
        int[] stateMap = new int[StateKind.values().length];
        try {
            stateMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            StateKind[] values = StateKind.$VALUES;
            stateMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        int[] focusMap = new int[FocusKind.values().length];
        try {
            focusMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            FocusKind focused = FocusKind.Focused;
            focusMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            FocusKind focused = FocusKind.Focused;
            focusMap[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        // The FocusKind table is the one published through the field.
        $SwitchMap$unnamed$StateKind = focusMap;
    }
}
