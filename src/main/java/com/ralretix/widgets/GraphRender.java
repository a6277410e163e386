/*
 * Draws forecast graphs into one ARGB bitmap of segCount columns, each segWidth pixels wide. The
 * constructor allocates the bitmap and paints the background, and setForecastData must come before
 * any create method, since each reads fdata.segments starting skipedHours in. Every create method
 * draws onto the same canvas and returns the same bitmap, so calls stack in the order made. The
 * clipPath calls are never undone, so anything drawn after a precipitation or temperature graph is
 * confined to that graph's area.
 */
package com.ralretix.widgets;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.ralretix.widgets.utils.Color32;

public class GraphRender {

	Canvas canvas;
	Paint paint;
	int width;
	int height;
	int bgColor;
	int segCount;
	int segWidth;
	int skipedHours;
	Bitmap bmp;
	ForecastData fdata;
	int style;
	
	public GraphRender(int segWidth, int segCount, int height, int bgColor, int style)
	{
		paint = new Paint();
		this.segWidth = segWidth;
		this.segCount = segCount;
		this.width = this.segWidth * this.segCount;
		this.height = height;
		this.bgColor = bgColor;
		this.style = style;
		init();
	}

	/**
	 * Mirrors the bitmap left to right around its centre into a new bitmap; with doFlip false the
	 * source itself is returned.
	 */
	public static Bitmap flipBitmap(Bitmap source, boolean doFlip)
	{
		if (doFlip)
		{
			Matrix matrix = new Matrix();
			matrix.postScale(-1, 1, source.getWidth() * 0.5f, source.getHeight() * 0.5f);		
			int width = source.getWidth();
			int height = source.getHeight();
			return Bitmap.createBitmap(source, 0, 0, width, height, matrix, false);
		}		
		return source;
	}	
	
	public Bitmap createDayNightBmp()
	{
		int[] dayColors = {
				0,
				0x11000000,
				0				
		};
		
		int[] nightColors = {
			0x30ffffff,
			0xffffffff,
			0x30ffffff
		};
		
		int x = 0;
		// style indexes these three-entry tables, so it must be 0, 1 or 2.
		int dayColor = dayColors[style];
		int nightColor = nightColors[style];
		
		
		paint.setColor(dayColor);
		
		canvas.drawPaint(paint);
		
		paint.setColor(nightColor);
		
		for (int i=0; i<segCount; ++i)
		{
			int iseg = Math.min(i + skipedHours, fdata.segments.length - 1);
			float isDay = fdata.segments[iseg].isDay;
			if (isDay < 0)
			{
				// A negative value draws only a one-pixel strip at the top, -isDay of the segment
				// wide; with segWidth 20 and isDay -0.5 the strip is 10 pixels.
				int w = (int)(-isDay * segWidth + 0.5f);
				canvas.drawRect(x, 0, x + w, 1, paint);			
			}
			else if (isDay > 0)
			{
				// fill the segment from the end of its day fraction to its right edge
				int left = x;
				// Values at or above 1 skip the offset and cover the whole segment; for isDay 0.25
				// and segWidth 20, the fill starts 5 pixels in and spans 15.
				if (isDay <= 0.99999f)
				{
					left = x + (int)(isDay * segWidth + 0.5f);
				}
				canvas.drawRect(left, 0, x + segWidth, height, paint);
			}
			x += segWidth;
		}
		return bmp;
	}
	
	
	public Bitmap createPrecipitationGraph(int top, int bottom)
	{
		int precC = 0x8096e6ff;
		float bottomF = bottom;
		float y;
		float y1;
		float xFrom;
		float xTo;
		float dy = bottomF - top;
		float dx = segWidth;
		float r = (float)segWidth * 0.28f;
		float yScale;
		float maxPrec = 0;
		float slopes[] = new float[segCount];
		float yValues[] = new float[segCount];
		
		for (int i=0; i<fdata.segments.length; ++i)
		{
			if (fdata.segments[i].mm > maxPrec)
			{
				maxPrec = fdata.segments[i].mm;
			}
		}
		// The maximum is taken over all segments, not only the drawn ones; below 0.1 nothing is
		// drawn and the bitmap is returned as is.
		if (maxPrec  < 0.1f)
		{
			return bmp;
		}
		

		yScale = dy / maxPrec;
		// Caps the scale at 8 pixels per unit of mm: with 40 pixels between top and bottom and a
		// peak of 2, the raw scale of 20 becomes 8, so the peak rises 16 pixels.
		if (yScale > 8)
		{
			yScale = 8;
		}
		
		for (int i=0; i<segCount; ++i)
		{
			int iseg = Math.max(0, Math.min(i + skipedHours, fdata.segments.length - 1));
			yValues[i] = bottomF - (yScale * fdata.segments[iseg].mm);
			
			// Slopes are central differences scaled by 0.30 and one-sided at the two ends; reading
			// yValues[1] and yValues[segCount - 2] needs segCount of at least 2.
			if (i == 1)
			{
				slopes[0] = 0.30f * (yValues[1] - yValues[0]);
			}
			
			if (i > 1)
			{
				slopes[i - 1] = 0.30f * (yValues[i] - yValues[i - 2]);
				if (i == segCount	- 1)
				{
					slopes[i] = 0.30f * (yValues[i] - yValues[i - 1]);
				}
			}
		}
				
		Path path = new Path();
		
		path.moveTo(0, bottomF);
		// Each value sits at its segment centre, (i + 0.5) * segWidth, so the left edge is
		// extrapolated half a step outward from the first two values; the right edge does the
		// same.
		y = yValues[0]  + 0.5f * (yValues[0] - yValues[1]);
		path.lineTo(0, y);
		for (int i=0; i<segCount-1; ++i)
		{
			xFrom = (i + 0.5f) * dx;
			
			y1 = yValues[i] + slopes[i];
			
			xTo =  xFrom + dx;
			y = yValues[i + 1];			
			// Control points lie r pixels horizontally inside each end and are shifted vertically
			// by that point's slope, giving a smooth curve through the centres.
			path.cubicTo(xFrom + r, y1, xTo - r, y - slopes[i + 1], xTo, y);			
		}
		path.lineTo(width,  yValues[segCount-1] + 0.5f * (yValues[segCount-1] - yValues[segCount-2]));
		
		path.lineTo(width, bottomF);
		
		path.close();
		
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setColor(precC);
		// The curve plus the bottom edge forms a closed area; clipping to it and then painting
		// fills only that area.
		canvas.clipPath(path);	
		canvas.drawPaint(paint);		
		
		return bmp;
	}


	/**
	 * Ascending stops in the same units as segment temperatures, one per tempColors entry; they
	 * are placed on the gradient through the same y mapping as the curve.
	 */
	float[] tempValues = new float[] { 
			 203,	 219			,233			,243			,258
			,263			,268			,272			,274			,278
			,283			,288			,293			,298			,303
			, 308			,331
	};
	
	int[] tempColors = new int[]{
		Color32.getIntBGRA(255, 209, 233, 0),	Color32.getIntBGRA(183, 225, 255, 0),
		Color32.getIntBGRA(229, 137, 255, 0),	Color32.getIntBGRA(153, 170, 255, 0),
		Color32.getIntBGRA(192, 195, 243, 0),	Color32.getIntBGRA(251, 206, 241, 0),
		Color32.getIntBGRA(195, 251, 253, 0),	Color32.getIntBGRA(197, 219, 255, 0),
		Color32.getIntBGRA(206, 255, 203, 0),	Color32.getIntBGRA(171, 245, 166, 0),
		Color32.getIntBGRA(238, 239, 175, 0),	Color32.getIntBGRA(239, 221, 198, 0),
		Color32.getIntBGRA(241, 205, 205, 0),	Color32.getIntBGRA(247, 214, 241, 0),
		Color32.getIntBGRA(248, 218, 249, 0),	Color32.getIntBGRA(222, 213, 253, 0),
		Color32.getIntBGRA(208, 200, 251, 0)
	};

	public Bitmap createTempGraph(int top, int bottom)
	{
		float yScale;
		float max = 0;
		float min = 1000;
		float top1;
		float tempRange;
		float dx = segWidth;
		float r = (float)segWidth * 0.25f;
		float y;
		float y1;
		float xFrom;
		float xTo;
		float bottomF = bottom;
				
		
		for (int i=0; i<fdata.segments.length; ++i)
		{
			float temp = fdata.segments[i].temp;			
			if (temp < min)
			{
				min = temp;
			}
			if (temp > max)
			{
				max = temp;
			}
		}

		tempRange = max - min;
		
		float redukce = 0.67f * (float)(bottom - top);
		
		// Ranges under 10 shrink the used height in proportion, which fixes the scale at -0.067 *
		// (bottom - top) per unit. With 100 pixels and a range of 5, redukce is 33.5 and yScale is
		// -6.7, the same as for a flat series.
		if (tempRange < 10)
		{
			redukce *= tempRange / 10;
	    }
				
        yScale = (tempRange > 0) ? -redukce / tempRange : -0.67f * (float)(bottom - top) / 10;
		
		top1 = ((float)(bottom - top) * 0.7f - redukce) * 0.7f;
				
		// offsetY puts max at top1 below top: with 100 pixels and a range of 10 or more, top1 is
		// (70 - 67) * 0.7 = 2.1, so max is drawn 2.1 pixels below top and min 67 pixels lower.
		float offsetY = top1 - yScale * max; 

		float slopes[] = new float[segCount];
		float yValues[] = new float[segCount];
				
		for (int i=0; i<segCount; ++i)
		{
			int iseg = Math.max(0, Math.min(i + skipedHours, fdata.segments.length - 1));
			yValues[i] = offsetY + yScale * fdata.segments[iseg].temp + top;
						
			if (i == 1)
			{
				slopes[0] = 0.13f * (yValues[1] - yValues[0]);
			}
			
			if (i > 1)
			{
				slopes[i - 1] = 0.13f * (yValues[i] - yValues[i - 2]);
				if (i == segCount	- 1)
				{
					slopes[i] = 0.13f * (yValues[i] - yValues[i - 1]);
				}
			}
		}
	
		Path path = new Path();
		path.moveTo(0, bottomF);
		
		y = yValues[0]  + 0.5f * (yValues[0] - yValues[1]);
		path.lineTo(0, y);
		
		for (int i=0; i<segCount-1; ++i)
		{
			xFrom = (i + 0.5f) * dx;
			
			y1 = yValues[i] + slopes[i];
			
			xTo =  xFrom + dx;
			y = yValues[i + 1];			
			path.cubicTo(xFrom + r, y1, xTo - r, y - slopes[i + 1], xTo, y);			
		}
		
		path.lineTo(width,  yValues[segCount-1] + 0.5f * (yValues[segCount-1] - yValues[segCount-2]));			
		path.lineTo(width, bottomF);
		path.close();
		
		
		Paint paint = new Paint();
		int colorCnt = tempValues.length - 1;
		float[] positions = new float[colorCnt + 1];
		int[] colors = new int[colorCnt + 1];
		int alpha = 0xff;
		
		float hMinus1 = 1f / (float)height;
		
		// maximum alpha per style
		float colorAlf[] = new float[] {
			144f,
			192f,
			192f
		};

		for (int i=0; i<tempValues.length; ++i)
		{
			// Each stop's y is flipped and divided by the bitmap height, so positions grow upward
			// from the bottom; the negative yScale keeps them ascending for the ascending
			// tempValues.
			positions[i] = height - ((tempValues[i] * yScale) + offsetY);
			positions[i] *= hMinus1;
			float clamped = Math.min(1, Math.max(0, positions[i]));
			float positionSqrt = (float)Math.pow(clamped, 0.5);
			// Alpha is the square root of the clamped position times the style's maximum: a stop
			// at 0.25 with style 0 gets 0.5 * 144 = 72.
			alpha = (int)(positionSqrt * colorAlf[style]);
			colors[i] = Math.min(alpha, 255) << 24 | tempColors[i]; 
		}
		
		
		LinearGradient lg = new LinearGradient(0, bottomF, 0, top, colors, positions, Shader.TileMode.CLAMP);
		paint.setShader(lg);
				
		canvas.clipPath(path);	
		canvas.drawPaint(paint);		
		
		return bmp;
	}


	float windGradValues[] = new float[] { 0, 3, 4, 6, 10, 19, 100 };	

	int[] windGradColors = {
		Color32.getIntBGRA(0xf8, 0xf8, 0xf8, 0xff),
		Color32.getIntBGRA(0xf8, 0xf8, 0xf8, 0xff),		
		Color32.getIntBGRA(0x00, 0xc8, 0xfe, 0xff),		
		Color32.getIntBGRA(0x00, 0xe6, 0x00, 0xff),
		Color32.getIntBGRA(0xfe, 0xae, 0x00, 0xff),
		Color32.getIntBGRA(0xfe, 0x00, 0x96, 0xff),
		Color32.getIntBGRA(0x97, 0x32, 0xde, 0xff)
	};	
	
	int[] windGradColors1 = {
		Color32.getIntBGRA(0xd0, 0xd0, 0xd0, 0xff),
		Color32.getIntBGRA(0xd0, 0xd0, 0xd0, 0xff),		
		Color32.getIntBGRA(0x00, 0xc8, 0xfe, 0xff),		
		Color32.getIntBGRA(0x00, 0xe6, 0x00, 0xff),
		Color32.getIntBGRA(0xfe, 0xae, 0x00, 0xff),
		Color32.getIntBGRA(0xfe, 0x00, 0x96, 0xff),
		Color32.getIntBGRA(0x97, 0x32, 0xde, 0xff)
	};	
	
	public Bitmap createWindBar(int top, int bottom, boolean gust)
	{
		int[] colors = new int[segCount + 2];
		for (int i=0; i<segCount; ++i)
		{
			int color;
			int iseg = Math.min(i + skipedHours, fdata.segments.length - 1);
			color = Color32.getColorForValue(gust ? fdata.segments[iseg].gust : fdata.segments[iseg].wind, (style == 1) ? windGradColors1 : windGradColors, windGradValues);
			colors[i + 1] = color;
			if (i == 0)
			{
				colors[0] = color;
			}
			else if (i == segCount - 1)
			{
				colors[i + 2] = color;
			}
		}
			
		// Spreading segCount + 2 evenly spaced colours from -segWidth/2 to width + segWidth/2
		// places them segWidth apart, so each segment's colour lands on its centre; with segWidth
		// 20 the first segment's stop is at x 10.
		LinearGradient lg = new LinearGradient(-segWidth/2, 0, width + segWidth/2, 0, colors, null, Shader.TileMode.CLAMP);
		paint = new Paint();
		paint.setShader(lg);
		canvas.drawRect(0, top, width, bottom, paint);
		
		return bmp;
	}

	
	
	void init()
	{
		bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bmp);
		paint.setColor(bgColor);
		canvas.drawPaint(paint);
	}
	
	
	/**
	 * skipedHours shifts which segment the first column shows: with 3, column 0 draws segment 3.
	 */
	public void setForecastData(ForecastData data, int skipedHours)
	{
		this.fdata = data;
		this.skipedHours = skipedHours;
	}
}
