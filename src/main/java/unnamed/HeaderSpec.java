/*
 * Immutable value describing a header: three sizes and three display flags, with `equals`,
 * `hashCode` and `toString` built field by field. `height` and `markSize` are compared and printed
 * through `LogUtil` helpers, while `fontSp` uses `Float.compare` and plain concatenation.
 * `DEFAULT` has every size at 0 and every flag false.
 */
package unnamed;

public final class HeaderSpec {

    public final float height;
    public final float fontSp;
    public final float markSize;
    public final boolean showLocation;
    public final boolean showTextLogo;
    public final boolean abbreviateLocation;
    public static final HeaderSpec DEFAULT = new HeaderSpec(0.0F, 0.0F, 0.0F, false, false, false);

    public HeaderSpec(float height, float fontSp, float markSize, boolean showLocation, boolean showTextLogo, boolean abbreviateLocation) {
        this.height = height;
        this.fontSp = fontSp;
        this.markSize = markSize;
        this.showLocation = showLocation;
        this.showTextLogo = showTextLogo;
        this.abbreviateLocation = abbreviateLocation;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof HeaderSpec) {
                HeaderSpec spec = (HeaderSpec)other;
                // `Float.compare` treats NaN as equal to NaN and 0.0F as different from -0.0F,
                // unlike `==`.
                if (LogUtil.b(this.height, spec.height) && Float.compare(this.fontSp, spec.fontSp) == 0 && LogUtil.b(this.markSize, spec.markSize) && this.showLocation == spec.showLocation && this.showTextLogo == spec.showTextLogo && this.abbreviateLocation == spec.abbreviateLocation) {
                    return true;
                }

                return false;
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Starts from `Float.hashCode(height) * 31` and folds in each later field through helper
        // calls, ending by adding the hash of `abbreviateLocation`. Keep it in step with `equals`
        // so equal specs hash alike.
        return pj2.c(pj2.c(jj2.k(WidgetDimensions.b(Float.hashCode(this.height) * 31, this.fontSp), this.markSize), this.showLocation), this.showTextLogo) + Boolean.hashCode(this.abbreviateLocation);
    }

    @Override
    public String toString() {
        // `height` and `markSize` are formatted by `LogUtil.c`, while `fontSp` uses default float
        // concatenation.
        String heightText = LogUtil.c(this.height);
        String markSizeText = LogUtil.c(this.markSize);
        return "HeaderSpec(height=" + heightText + ", fontSp=" + this.fontSp + ", markSize=" + markSizeText + ", showLocation=" + this.showLocation + ", showTextLogo=" + this.showTextLogo + ", abbreviateLocation=" + this.abbreviateLocation + ")";
    }

}
