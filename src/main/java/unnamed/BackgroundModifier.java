/*
 * Modifier element that carries a color source and prints it in toString as
 * BackgroundModifier(colorProvider=...).
 */
package unnamed;

public final class BackgroundModifier implements ModifierElement {
    public final ColorSource colorProvider;

    public BackgroundModifier(ColorSource colorProvider) {
        this.colorProvider = colorProvider;
    }

    @Override
    public final String toString() {
        return "BackgroundModifier(colorProvider=" + this.colorProvider + ')';
    }
}
