/*
 * Holds a name; getClass() rejects null with NullPointerException before storing.
 */
package unnamed;

public final class NamedValue2 extends bu2 {
    public final String name;

    public NamedValue2(String name) {
        name.getClass();
        this.name = name;
    }
}
