/*
 * Holds a fresh EntryList and an enabled flag the constructor sets to true.
 */
package unnamed;

public final class ConfigHolder {
    public final EntryList entries = new EntryList();

    public final boolean enabled;

    public ConfigHolder() {
        enabled = true;
    }
}
