/*
 * Defines the single dark ColorScheme instance, DARK, built once in the static initializer. Each
 * of the six colour roles is a DualColor whose two components hold the same value, so both
 * variants of every role match. Primary, surface and onSurface come from BitmapUtils.colorInt on
 * literal values and the other roles from UnitValues fields. The icon asset directory is "dark".
 */
package unnamed;

public final class DarkColorScheme extends ColorScheme {
    public static final DarkColorScheme DARK;

    static {
        long primary0 = BitmapUtils.colorInt(4281545523L);
        long primary1 = BitmapUtils.colorInt(4281545523L);
        // Both components come from the same literal, so they are equal.
        DualColor primary = new DualColor(primary0, primary1);
        long secondary0 = UnitValues.first;
        long secondary1 = secondary0;
        DualColor secondary = new DualColor(secondary0, secondary1);
        long tertiary0 = UnitValues.second;
        long tertiary1 = tertiary0;
        DualColor tertiary = new DualColor(tertiary0, tertiary1);
        long background0 = UnitValues.third;
        long background1 = background0;
        DualColor background = new DualColor(background0, background1);
        long surface0 = BitmapUtils.colorInt(4284790262L);
        long surface1 = BitmapUtils.colorInt(4284790262L);
        DualColor surface = new DualColor(surface0, surface1);
        long onSurface0 = BitmapUtils.colorInt(1090519039);
        long onSurface1 = BitmapUtils.colorInt(1090519039);
        DualColor onSurface = new DualColor(onSurface0, onSurface1);

        DARK = new DarkColorScheme(primary, secondary, tertiary,
                background, surface, onSurface, "dark");
    }

    /**
     * Only background must be a DualColor; the other roles accept any ColorValue.
     */
    public DarkColorScheme(ColorValue primary, ColorValue secondary,
                           ColorValue tertiary, DualColor background, ColorValue surface,
                           ColorValue onSurface, String iconAssetDir) {
        super(primary, secondary, tertiary, background, surface,
                onSurface, iconAssetDir);
    }
}
