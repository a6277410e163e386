/*
 * Four shared OptionSpec constants, one for each pairing of a null or DEFAULT mode with false or
 * true, created once when the class loads.
 */
package unnamed;

public abstract class DefaultOptions {
    public static final OptionSpec nullFalse = new OptionSpec((OptionMode) null, false);
    public static final OptionSpec nullTrue = new OptionSpec((OptionMode) null, true);
    public static final OptionSpec defaultFalse;
    public static final OptionSpec defaultTrue;

    static {
        OptionMode mode = OptionMode.DEFAULT;
        defaultFalse = new OptionSpec(mode, false);
        defaultTrue = new OptionSpec(mode, true);
    }
}
