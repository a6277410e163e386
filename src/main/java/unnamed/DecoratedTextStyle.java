/*
 * Holds an immutable text style made of a kind, a span style, a font family, a paragraph style,
 * and underline and synthetic flags. Its methods never change it; each returns a new instance
 * instead. The copy methods differ only in what they replace: the underline flag, the paragraph
 * style, or a span style rebuilt against a substitutor.
 */
package unnamed;

import java.util.List;

public final class DecoratedTextStyle extends TypeSubstitution implements TextStyleContract {
    public final int kind;
    public final StyleSpec spanStyle;
    public final OverrideType fontFamily;
    public final Kind paragraphStyle;
    public final boolean underline;
    public final boolean isSynthetic;

    public DecoratedTextStyle(int kind, StyleSpec spanStyle, OverrideType fontFamily, Kind paragraphStyle, boolean underline, int i) {
        // Bit 8 of the mask swaps in Kind.DEFAULT and bit 16 forces underline off, and isSynthetic
        // is always false here. The mask 32 used by the copy methods sets neither bit, so both
        // values passed in are kept.
        this(kind, spanStyle, fontFamily, (i & 8) != 0 ? Kind.DEFAULT : paragraphStyle, (i & 16) != 0 ? false : underline, false);
    }

    public DecoratedTextStyle(int kind, StyleSpec spanStyle, OverrideType fontFamily, Kind paragraphStyle, boolean underline, boolean isSynthetic) {
        // A kind of 0 is rejected: throw null raises a NullPointerException.
        if (kind == 0) {
            throw null;
        }
        this.kind = kind;
        this.spanStyle = spanStyle;
        this.fontFamily = fontFamily;
        this.paragraphStyle = paragraphStyle;
        this.underline = underline;
        this.isSynthetic = isSynthetic;
    }

    @Override
    public final Descriptor getTextAlign() {
        return DescriptorFactory.create(1, true);
    }

    @Override
    public final List getFeatureSettings() {
        return DefaultGeoPoint.EMPTY;
    }

    @Override
    public final Kind getParagraphStyle() {
        return this.paragraphStyle;
    }

    @Override
    public final Visibility getSpanStyle() {
        return this.spanStyle;
    }

    @Override
    public final boolean isUnderline() {
        return this.underline;
    }

    @Override
    public final OverrideType copyUnderline(boolean z) {
        // Resets isSynthetic to false, whereas withParagraphStyle keeps it.
        return new DecoratedTextStyle(this.kind, this.spanStyle, this.fontFamily, this.paragraphStyle, z, 32);
    }

    @Override
    public final OverrideType mapSpanStyle(TypeSubstitutor substitutor) {
        return mapSpanStyleCopy(substitutor);
    }

    @Override
    public final TypeSubstitution copyWithUnderline(boolean z) {
        return new DecoratedTextStyle(this.kind, this.spanStyle, this.fontFamily, this.paragraphStyle, z, 32);
    }

    @Override
    public final TypeSubstitution withParagraphStyle(Kind newParagraphStyle) {
        return new DecoratedTextStyle(this.kind, this.spanStyle, this.fontFamily, newParagraphStyle, this.underline, this.isSynthetic);
    }

    @Override
    public final DecoratedTextStyle mapSpanStyleCopy(TypeSubstitutor there) {
        int i = this.kind;
        StyleSpec here = this.spanStyle;
        // The new span style resolves the font source against the substitutor and wraps the
        // substitution only when one exists. Its parent is the existing parent, or this span style
        // when there is none, and it keeps the same clock.
        StyleSource source = here.fontSource.resolve(there);
        BoundLambda substitution = here.substitution != null ? new BoundLambda(23, here, there) : null;
        StyleSpec parent = here.parent;
        StyleSpec newSpanStyle = new StyleSpec(source, substitution, parent == null ? here : parent, here.clock);
        OverrideType fontFamily = this.fontFamily;
        OverrideType fontFamily2 = fontFamily != null ? fontFamily : null;
        Kind kind = this.paragraphStyle;
        boolean z = this.underline;
        return new DecoratedTextStyle(i, newSpanStyle, fontFamily2, kind, z, 32);
    }
}
