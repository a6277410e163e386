/*
 * Holds a fixed set of final view settings whose no-argument constructor fills in defaults;
 * equality and hashing use every field except label.
 */
package unnamed;

public final class ConfigState {
    public final boolean enabled;
    public final boolean visible;
    public final Mode mode;
    public final boolean clickable;
    public final boolean focusable;
    public final String label;
    public final int maxLines;

    /**
     * Defaults: enabled, visible, clickable and focusable are true, mode is Inherit, label is
     * empty and maxLines is 2.
     */
    public ConfigState() {
        Mode mode = Mode.Inherit;
        this.enabled = true;
        this.visible = true;
        this.mode = mode;
        this.clickable = true;
        this.focusable = true;
        this.label = "";
        this.maxLines = 2;
    }

    /**
     * Identity gives true at once; otherwise only another ConfigState with matching enabled,
     * visible, mode, clickable, focusable and maxLines is equal, so two states differing only in
     * label compare equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ConfigState) {
                ConfigState progress = (ConfigState) obj;
                if (this.enabled == progress.enabled && this.visible == progress.visible && this.mode == progress.mode && this.clickable == progress.clickable && this.focusable == progress.focusable && this.maxLines == progress.maxLines) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Hashes the same six fields that equals compares and leaves out label, so equal states share
     * a hash code; keep both methods in step when adding a field.
     */
    @Override
    public final int hashCode() {
        return (HashCombiner.combine(HashCombiner.combine((this.mode.hashCode() + HashCombiner.combine(Boolean.hashCode(this.enabled) * 31, 31, this.visible)) * 31, 31, this.clickable), 31, this.focusable) + this.maxLines) * 31;
    }
}
