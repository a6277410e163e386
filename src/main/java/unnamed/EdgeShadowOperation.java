/*
 * Draws a linear-gradient shadow band along an edge that ends at (endX, endY). draw sizes a
 * rectangle from the coordinate differences to start and shifts it above the edge by the shadow
 * size. It then paints the band through shadowMatrix, which is reset from the given matrix on each
 * call, translated to the end point and rotated by computeAngle.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public final class EdgeShadowOperation extends ShadowOperation {
    public final EdgePoint start;
    public final float endX;
    public final float endY;

    public EdgeShadowOperation(EdgePoint start, float endX, float endY) {
        this.start = start;
        this.endX = endX;
        this.endY = endY;
    }

    @Override
    public final void draw(Matrix matrix, ShadowRenderer shadowRenderer, int i, Canvas canvas) {
        EdgePoint edgePoint = this.start;
        float f = edgePoint.x;
        float f2 = this.endY;
        float f3 = edgePoint.y;
        float f4 = this.endX;
        // Band length from the two coordinate differences; differences of 3 and 4 give 5.
        float hypot = (float) Math.hypot(f - f2, f3 - f4);
        RectF rectF = new RectF(0.0f, 0.0f, hypot, 0.0f);
        Matrix matrix2 = this.shadowMatrix;
        matrix2.set(matrix);
        matrix2.preTranslate(f4, f2);
        matrix2.preRotate(computeAngle());
        shadowRenderer.getClass();
        // With i = 8 the rectangle first grows to bottom 8, and the offset then moves it to top
        // -8, bottom 0: a band of height i just above the rotated edge line.
        rectF.bottom += i;
        rectF.offset(0.0f, -i);
        // COLORS is a static array that each draw rewrites with the renderer's current colors
        // before the gradient is built.
        int[] iArr = ShadowRenderer.COLORS;
        iArr[0] = shadowRenderer.startColor;
        iArr[1] = shadowRenderer.middleColor;
        iArr[2] = shadowRenderer.endColor;
        Paint paint = (Paint) shadowRenderer.paint;
        float f6 = rectF.left;
        float f7 = rectF.top;
        // The gradient runs vertically across the band, from top to bottom, and is clamped outside
        // it.
        paint.setShader(new LinearGradient(f6, f7, f6, rectF.bottom, iArr, ShadowRenderer.POSITIONS, Shader.TileMode.CLAMP));
        // Save and restore keep the concatenated shadow matrix from affecting later drawing on the
        // canvas.
        canvas.save();
        canvas.concat(matrix2);
        canvas.drawRect(rectF, paint);
        canvas.restore();
    }

    public final float computeAngle() {
        EdgePoint edgePoint = this.start;
        // atan gives -90 to 90 degrees. A zero denominator with a nonzero numerator yields
        // infinity, and so an angle of plus or minus 90.
        return (float) Math.toDegrees(Math.atan((edgePoint.x - this.endY) / (edgePoint.y - this.endX)));
    }
}
