package unnamed;

public abstract class BatteryNotLowConstants {
    public static final int ID;

    static {
        ID = 0;
        Logging.tag("BatteryNotLowTracker");
    }
}
