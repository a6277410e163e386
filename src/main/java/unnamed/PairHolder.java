/*
 * Unpacks a ValuePair into a typed key and name; if first is not an EntryKey or second is not a
 * String, the constructor throws ClassCastException.
 */
package unnamed;

public final class PairHolder {
    public final EntryKey key;
    public final String name;

    public PairHolder(ValuePair other) {
        this.key = (EntryKey) other.first;
        this.name = (String) other.second;
    }

    public EntryKey getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
