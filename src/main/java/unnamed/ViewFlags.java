/*
 * Holds a counter and three mutable flags with no behavior.
 */
package unnamed;

public final class ViewFlags {
    public int count;
    public boolean enabled;
    public boolean visible;
    public boolean pending;
}
