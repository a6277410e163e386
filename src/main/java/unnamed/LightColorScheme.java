/*
 * Defines the light color scheme as one shared constant. Each brush in LIGHT is built from two
 * equal values, and the last argument passes the name light to the base scheme.
 */
package unnamed;

public final class LightColorScheme extends ColorScheme {
    public static final LightColorScheme LIGHT = new LightColorScheme(new SolidBrush(UnitValues.UNIT_A, UnitValues.UNIT_A), new SolidBrush(UnitValues.UNIT_B, UnitValues.UNIT_B), new SolidBrush(UnitValues.UNIT_C, UnitValues.UNIT_C), new SolidBrush(UnitValues.UNIT_B, UnitValues.UNIT_B), new SolidBrush(DrawableUtils.packColor(4279858898L), DrawableUtils.packColor(4279858898L)), new SolidBrush(DrawableUtils.packSize(1073741824), DrawableUtils.packSize(1073741824)), "light");

    public LightColorScheme(Brush primary, Brush secondary, Brush accent, SolidBrush foreground, Brush background, Brush border, String gradient) {
        super(primary, secondary, accent, foreground, background, border, gradient);
    }
}
