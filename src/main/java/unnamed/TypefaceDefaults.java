/*
 * Single shared instance of a `PropertyDelegates` subclass with no members of its own.
 */
package unnamed;

public final class TypefaceDefaults extends PropertyDelegates {
    public static final TypefaceDefaults INSTANCE = new TypefaceDefaults();
}
