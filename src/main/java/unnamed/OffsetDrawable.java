/*
 * Drawing surface that works with offsets and sizes packed into a long: x or width in the high 32
 * bits and y or height in the low 32 bits, each stored as raw float bits. The static helpers
 * resolve optional arguments from a bitmask, replacing a value with its default when the bit is
 * set, and then call the abstract draw or transform methods or draw straight onto a DrawScope's
 * canvas. Default methods derive the canvas size and its center from getCanvasState.
 */
package unnamed;

public interface OffsetDrawable extends Density {

    // Subtracts two packed float pairs component-wise and packs the result again.
    static long subtractPacked(long offset, long other) {
        // Each half is unpacked to a float, subtracted, and re-packed; the masks stop a negative
        // low result from spilling into the high half. Example: (10, 4) minus (3, 1) gives (7, 3).
        return (Float.floatToRawIntBits(Float.intBitsToFloat((int) (offset & 0xFFFFFFFFL)) - Float.intBitsToFloat((int) (other & 0xFFFFFFFFL))) & 0xFFFFFFFFL) |
               ((long) Float.floatToRawIntBits(Float.intBitsToFloat((int) (offset >> 32)) -
                                               Float.intBitsToFloat((int) (other >> 32)))
                << 32);
    }

    static void drawPainterWithDefaults(OffsetDrawable drawable, Painter painter, ColorFilter colorFilter, float alpha, FillStyle style, int flags) {
        // Bit 4 forces alpha 1.0, bit 8 swaps in the default fill, and bit 32 selects mode 3
        // (otherwise 0); for example, flags 12 gives full alpha with the default fill.
        drawable.drawPainter(painter, colorFilter, (flags & 4) != 0 ? 1.0f : alpha, (flags & 8) != 0 ? DefaultFill.INSTANCE : style, (flags & 32) != 0 ? 3 : 0);
    }

    static void drawRoundRectWithDefaults(DrawScope scope, ColorFilter colorFilter, long origin, long size, long cornerRadius, DrawStyle style, int flags) {
        long resolvedOrigin = (flags & 2) != 0 ? 0L : origin;
        // Bit 4 sizes the rectangle to the canvas size minus the already-resolved origin, so it
        // reaches the bottom-right corner; this is why the origin is resolved first.
        long resolvedSize = (flags & 4) != 0 ? subtractPacked(scope.drawContext.getSize(), resolvedOrigin) : size;
        // Here bit 32 selects the default style, while drawRectWithDefaults uses bit 16 for the
        // same purpose.
        DrawStyle resolvedStyle = (flags & 32) != 0 ? DefaultFill.INSTANCE : style;

        DrawContext drawContext = scope.drawContext;
        // Left and top come from the origin halves, right and bottom from origin plus size, and
        // the corner radii from the high and low halves of cornerRadius; paint alpha is fixed at
        // 1.0.
        drawContext.drawParams.canvas.drawRoundRect(
            Float.intBitsToFloat((int) (resolvedOrigin >> 32)),
            Float.intBitsToFloat((int) (resolvedOrigin & 0xFFFFFFFFL)),
            Float.intBitsToFloat((int) (resolvedOrigin >> 32)) + Float.intBitsToFloat((int) (resolvedSize >> 32)),
            Float.intBitsToFloat((int) (resolvedOrigin & 0xFFFFFFFFL)) + Float.intBitsToFloat((int) (resolvedSize & 0xFFFFFFFFL)),
            Float.intBitsToFloat((int) (cornerRadius >> 32)),
            Float.intBitsToFloat((int) (cornerRadius & 0xFFFFFFFFL)),
            drawContext.createPaint(colorFilter, resolvedStyle, 1.0f, null, 3, 1));
    }

    static void setPivotWithDefaults(OffsetDrawable drawable, long startOffset, float scale, long endOffset, int flags) {
        // Bit 4 replaces endOffset with the canvas center from getCenterOffset.
        long offset = (flags & 4) != 0 ? drawable.getCenterOffset() : endOffset;
        drawable.setScaleAndOffset(scale, startOffset, offset);
    }

    static void setOffsetWithDefaults(OffsetDrawable drawable, long x, long y, int flags) {
        // Bit 4 replaces y with the full canvas size; subtracting 0L just re-packs it. Bit 64
        // selects mode 3, otherwise 0.
        long size = (flags & 4) != 0 ? subtractPacked(drawable.getSizeBits(), 0L) : y;
        drawable.setSizeAndFlags(x, 0L, size, (flags & 64) != 0 ? 3 : 0);
    }

    static void drawImageWithDefaults(OffsetDrawable drawable, Image image, long srcOffset, long srcSize, float alpha, SamplingMode samplingMode, int filterQuality, int flags) {
        // The destination offset is always 0, and dstSize is only read when bit 16 is set.
        long dstOffset = 0;
        long dstSize = srcOffset;
        if ((flags & 16) != 0) {
            // With bit 16 set, srcSize takes the value passed in as srcOffset.
            srcSize = dstSize;
        }
        float alphaToUse = (flags & 32) != 0 ? 1.0f : alpha;
        // Bit 32 forces alpha 1.0 and bit 512 forces filter quality 1.
        int filter = (flags & 512) != 0 ? 1 : filterQuality;
        drawable.drawImageRect(image, dstOffset, srcOffset, srcSize, alphaToUse, samplingMode, filter);
    }

    static void drawRectWithDefaults(DrawScope scope, ColorFilter colorFilter, long origin, long size, float alpha, DrawStyle style, int flags) {
        // Bit 2 zeroes the origin, bit 4 fills to the canvas's far corner, bit 8 forces alpha 1.0,
        // and bit 16 uses the default fill.
        long resolvedOrigin = (flags & 2) != 0 ? 0L : origin;
        long resolvedSize = (flags & 4) != 0 ? subtractPacked(scope.drawContext.getSize(), resolvedOrigin) : size;
        float resolvedAlpha = (flags & 8) != 0 ? 1.0f : alpha;
        DrawStyle resolvedStyle = (flags & 16) != 0 ? DefaultFill.INSTANCE : style;

        DrawContext drawContext = scope.drawContext;
        drawContext.drawParams.canvas.drawRect(
            Float.intBitsToFloat((int) (resolvedOrigin >> 32)),
            Float.intBitsToFloat((int) (resolvedOrigin & 0xFFFFFFFFL)),
            Float.intBitsToFloat((int) (resolvedOrigin >> 32)) + Float.intBitsToFloat((int) (resolvedSize >> 32)),
            Float.intBitsToFloat((int) (resolvedOrigin & 0xFFFFFFFFL)) + Float.intBitsToFloat((int) (resolvedSize & 0xFFFFFFFFL)),
            drawContext.createPaint(colorFilter, resolvedStyle, resolvedAlpha, null, 3, 1));
    }

    void setScaleAndOffset(float scale, long startOffset, long endOffset);

    void setClipBounds(long origin, long size, long clipOrigin, long clipSize);

    CanvasState getCanvasState();

    void setSizeAndFlags(long value, long offset, long size, int mode);

    default long getSizeBits() {
        CanvasState canvasState = getCanvasState();
        return canvasState.getSize();
    }

    void drawImageRect(Image image, long dstOffset, long srcOffset, long srcSize, float alpha, SamplingMode samplingMode, int filterQuality);

    void drawPainter(Painter painter, ColorFilter colorFilter, float alpha, DrawStyle drawStyle, int mode);

    LayoutDirection getLayoutDirection();

    /**
     * Center of the current canvas size, computed by ArraysSort.centerOf.
     */
    default long getCenterOffset() {
        CanvasState canvasState = getCanvasState();
        return ArraysSort.centerOf(canvasState.getSize());
    }

    void drawCircle(Painter painter, long offset, DrawStyle drawStyle);

    void drawArcShape(long color, float startAngle, float sweepAngle, long offset, long size, DrawStyle drawStyle);
}
