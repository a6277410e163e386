package unnamed;

/**
 * Abstract holder for shared defaults that is only read statically.
 */
public abstract class DefaultValues {
    public static final OptionSet defaultOptions = OptionSet.DEFAULT;

    static {
        // reading the field makes sure ResourceConstants is initialised
        int i = ResourceConstants.defaultValue;
    }
}
