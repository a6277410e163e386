package unnamed;

/**
 * Models one of three device constraints, chosen by mode: 0 checks charging, 1 battery not low,
 * and any other value storage not low. The constraint counts as unmet whenever the tracked Boolean
 * value is false. The battery-tracker constructor fixes mode 1 with priority 5; the other
 * constructor gives priority 9 for mode 2 and 6 for any other mode.
 */
public final class ModeSwitchedPredicate extends ConstraintCheck {
    public final int mode;
    public final int priority;

    public ModeSwitchedPredicate(BatteryStateTracker controller) {
        super(controller);
        this.mode = 1;
        this.priority = 5;
    }

    public ModeSwitchedPredicate(StateTracker tracker, int mode) {
        super(tracker);
        this.mode = mode;
        // For example, mode 2 gets priority 9, while modes 0, 1 or 7 get priority 6.
        switch (mode) {
            case 2:
                this.priority = 9;
                break;
            default:
                this.priority = 6;
                break;
        }
    }

    @Override
    public final int getPriority() {
        switch (this.mode) {
            case 0: return this.priority;
            case 1: return this.priority;
            default: return this.priority;
        }
    }

    @Override
    public final boolean hasConstraint(WorkEntry workSpec) {
        switch (this.mode) {
            // Any mode outside 0 and 1 falls through to the storage-not-low flag of the work
            // entry's constraints.
            case 0: return workSpec.constraints.requiresCharging;
            case 1: return workSpec.constraints.requiresBatteryNotLow;
            default: return workSpec.constraints.requiresStorageNotLow;
        }
    }

    @Override
    public final boolean isConstrained(Object value) {
        switch (this.mode) {
            // The value must be a Boolean, or the cast throws ClassCastException; false means the
            // constraint blocks work, in every mode.
            case 0: return !((Boolean)value).booleanValue();
            case 1: return !((Boolean)value).booleanValue();
            default: return !((Boolean)value).booleanValue();
        }
    }
}
