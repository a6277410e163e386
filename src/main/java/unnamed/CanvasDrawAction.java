/*
 * Draws the node's own content first and then a rounded-rectangle overlay on top, picking one of
 * three ways from the rounded flag and the width packed in sizeBits. Sizes and offsets are packed
 * longs, with the width or x in the high 32 bits and the height or y in the low 32 bits.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CanvasDrawAction implements Function1 {
	public final Brush brush;
	public final long cornerRadiusBits;
	public final float inset;
	public final long offsetBits;
	public final Painter painter;
	public final boolean rounded;
	public final long sizeBits;
	public final float threshold;

	public CanvasDrawAction(boolean z, SolidPainter painter, long j, float f, float f2, long j2, long j3, Brush brush) {
		this.rounded = z;
		this.painter = painter;
		this.sizeBits = j;
		this.threshold = f;
		this.inset = f2;
		this.offsetBits = j2;
		this.cornerRadiusBits = j3;
		this.brush = brush;
	}

	@Override
	public final Object invoke(Object obj) {
		DrawScope drawScope = (DrawScope) obj;

		drawScope.drawContent();
		DrawContext drawContext = drawScope.context;
		long j = this.cornerRadiusBits;
		long j2 = this.offsetBits;
		Brush brush = this.brush;

		if (this.rounded) {
			OffsetDrawable.drawRoundRectWithDefaults(drawScope, this.painter, 0, 0, this.sizeBits, null, 246);
		} else {
			// A width below threshold draws the full-size shape, clipped to the canvas inset by
			// inset on every side.
			boolean widthOverride = Float.intBitsToFloat((int) (this.sizeBits >> 32)) < this.threshold;
			if (widthOverride) {
				float width = Float.intBitsToFloat((int) (drawContext.getSize() >> 32)) - this.inset;
				float b = Float.intBitsToFloat((int) (drawContext.getSize() & 4294967295L)) - this.inset;
				CanvasState canvasState = drawContext.canvasState;
				long a = canvasState.currentSize();

				canvasState.getCanvas().save();
				try {
					CanvasHolder canvasHolder = (CanvasHolder) canvasState.holder;
					CanvasState canvasState2 = (CanvasState) canvasHolder.state;
					float f = this.inset;

					canvasState2.getCanvas().clipRect(f, f, width, b, 0);

					OffsetDrawable.drawRoundRectWithDefaults(drawScope, this.painter, 0, 0, this.sizeBits, null, 246);

				} finally {
					// Runs in finally so the matching restore with the saved size happens even
					// when drawing throws.
					MathUtils.restore(canvasState, a);
				}
			} else {
				// Otherwise the shape is drawn at the stored offset and corner radius, with
				// sizeBits scaled by threshold and filled with brush.
				OffsetDrawable.drawRoundRectWithDefaults(drawScope, this.painter, j2, j, Paddings.scaleOffset(this.threshold, this.sizeBits), brush, 208);
			}

		}
		return Unit.INSTANCE;
	}
}
