/*
 * Mutable builder that collects cue text, bitmap, alignments, placement, size and shear in public
 * fields and turns them into a Cue with build. Every numeric field except shearDegrees and
 * windowColor starts as an unset marker, so a caller sets only what it needs. build reads the
 * fields as they are at that moment and can be called again.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.Layout;

public final class CueBuilder {

    public CharSequence text;

    public Bitmap bitmap;

    public Layout.Alignment textAlignment;

    public Layout.Alignment multiRowAlignment;

    public float line;
    public int lineType;
    public int lineAnchor;

    public float position;
    public int positionAnchor;

    public int textSizeType;
    public float textSize;

    public float bitmapHeight;

    public int verticalType;

    public float shearDegrees;
    /**
     * Final and fixed in the constructor, so every built cue gets the same window color.
     */
    public final int windowColor;
    /**
     * Always the unset marker; build passes it to Cue between bitmapHeight and windowColor.
     */
    public final float unsetDimension;

    // -Float.MAX_VALUE and Integer.MIN_VALUE mark values that have not been set
    public CueBuilder() {
        text = null;
        bitmap = null;
        textAlignment = null;
        multiRowAlignment = null;
        line = -3.4028235E38F;
        lineType = Integer.MIN_VALUE;
        lineAnchor = Integer.MIN_VALUE;
        position = -3.4028235E38F;
        bitmapHeight = -3.4028235E38F;
        positionAnchor = Integer.MIN_VALUE;
        textSizeType = Integer.MIN_VALUE;
        textSize = -3.4028235E38F;
        verticalType = Integer.MIN_VALUE;
        unsetDimension = -3.4028235E38F;
        windowColor = -16777216;
    }

    public final Cue build() {
        // The argument order differs from the field order: bitmap follows the two alignments, and
        // the trailing 0 is the same for every Cue.
        return new Cue(text, textAlignment, multiRowAlignment, bitmap,
                line, lineType, lineAnchor, position, positionAnchor, textSizeType, textSize,
                bitmapHeight, unsetDimension, windowColor, verticalType, shearDegrees, 0);
    }
}
