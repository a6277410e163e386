/*
 * Holds two shared LocalHolder instances, each built from its own SchemeFactory(1).
 */
package unnamed;

public abstract class DefaultSchemes {
    public static final LocalHolder lightScheme = new LocalHolder(new SchemeFactory(1));
    public static final LocalHolder darkScheme = new LocalHolder(new SchemeFactory(1));
}
