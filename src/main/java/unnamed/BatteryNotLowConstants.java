/*
 * Static init sets ID to zero and computes a prefixed tag.
 */
package unnamed;

import androidx.work.Logger;

public abstract class BatteryNotLowConstants {
    public static final int ID;

    static {
        ID = 0;
        Logger.tagWithPrefix("BatteryNotLowTracker");
    }
}
