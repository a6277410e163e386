/*
 * Packs an RGBA colour into one int, with red in the lowest byte and alpha in the highest, and
 * offers per-channel getters and setters, normalised-float and fixed-point views, and static
 * blend, saturation and scaling helpers. The static helpers work on raw packed ints, so they can
 * be used without a Color32 object.
 */
package com.zentanex.utils;

public class Color32 {
	/**
	 * Layout is 0xAABBGGRR; the default constructor makes opaque white.
	 */
	public int data;

	public Color32() {
		data = 0xffffffff;
	}

	public Color32(int inColor32) {
		data = inColor32;
	}

	public Color32(int inR, int inG, int inB, int inA) {
		// Channels are added, not masked, so each must be 0..255 or it spills into the next one;
		// e.g. (255, 0, 0, 255) gives 0xff0000ff.
		data =  inR 
				+ (inG << 8) 
				+ (inB << 16) 
				+ (inA << 24);
	}

	public Color32(Color32 inColor) {
		data = inColor.data;
	}

	public void Copy(Color32 inColor) {
		data = inColor.data;
	}

	public void Set(int inColor32) {
		data = inColor32;
	}

	public void Set(int inR, int inG, int inB, int inA) {
		data =  inR 
				+ (inG << 8) 
				+ (inB << 16) 
				+ (inA << 24);
	}

	/**
	 * Clears the red byte and then ORs the new value, which must be 0..255 to leave the other
	 * channels intact.
	 */
	public void SetR(int inR) {
		data &= 0xffffff00;
		data |= inR;
	}
	
	public void SetG(int inG) {
		data &= 0xffff00ff;
		data |= (inG << 8);
	}

	public void SetB(int inB) {
		data &= 0xff00ffff;
		data |= (inB << 16);
	}

	public void SetA(int inA) {
		data &= 0x00ffffff;
		data |= (inA << 24);
	}

	public int R() {
		return data & 255;
	}

	public int G() {
		return (data & 0x0000ff00) >>> 8;
	}

	public int B() {
		return (data & 0x00ff0000) >>> 16;
	}

	/**
	 * The unsigned shift keeps alpha at 0..255 even though it holds the sign bit.
	 */
	public int A() {
		return (data & 0xff000000) >>> 24;
	}

	/**
	 * About 1/255, so a channel value of 255 maps to roughly 1.0.
	 */
	final static float kr255 = 0.00392157f;
	
	public float Rf() {
		return (data & 255) * kr255;
	}

	public float Gf() {
		return ((data >>> 8) & 255) * kr255;
	}

	public float Bf() {
		return ((data >>> 16) & 255) * kr255;
	}

	public float Af() {
		return ((data >>> 24) & 255) * kr255;
	}

	// exposes components in Q16 format
	public int Rx() {
		return (data & 255) << 8;
	}

	/**
	 * Green already sits in bits 8..15, so masking alone gives the same placement the others reach
	 * by shifting, e.g. 0x80 becomes 0x8000.
	 */
	public int Gx() {
		return data & 0xff00;
	}

	public int Bx() {
		return  (data & 0x00ff0000) >>> 8;
	}

	public int Ax() {
		return (data & 0xff000000) >>> 16;
	}

	// fills normalized float RGBA
	public void SendToFloatA(float[] dest4) {
		dest4[0] = (data & 255) * kr255;
		dest4[1] = ((data >>> 8) & 255) * kr255;
		dest4[2] = ((data >>> 16) & 255) * kr255;
		dest4[3] = ((data >>> 24) & 255) * kr255;
	}

	//inFactor = 0.0 - 1.0
	public static void lerpX(Color32 outColor, Color32 inColor1, Color32 inColor2, int inFactorU16P16) {
		if (inFactorU16P16 <= 0) {
			outColor.Copy(inColor1);
		} else 
			if (inFactorU16P16 > 65535) {
				outColor.Copy(inColor2);
		} else {
			int factor2 = 65536 - inFactorU16P16;
			int r = ((inColor2.data & 255) * inFactorU16P16 + (inColor1.data & 255) * factor2 + 32768) >>> 16;
			int g = (((inColor2.data >>> 8) & 255) * inFactorU16P16 + ((inColor1.data >>> 8) & 255) * factor2 + 32768)>>> 8;
			int b =	(((inColor2.data >>> 16) & 255) * inFactorU16P16 + ((inColor1.data >>> 16) & 255) * factor2 + 32768);
			// The left shift can wrap past 32 bits, which does no harm because only bits 24..31
			// are kept.
			int a = ((((inColor2.data >>> 24) & 255) * inFactorU16P16 + ((inColor1.data >>> 24) & 255) * factor2 + 32768) << 8) & 0xff000000;

			outColor.Set(r | (g & 0xff00) | (b & 0x00ff0000) | a);
		}
	}

	//inFactor = 0.0 - 1.0
	public static int lerpX(int inColor1, int inColor2, int inFactorU16P16) {
		int result32;
		if (inFactorU16P16 <= 0) {
			return inColor1;
		} else 
			if (inFactorU16P16 > 65535) {
				return inColor2;
		} else {
			int factor2 = 65536 - inFactorU16P16;
			int r = ((inColor2 & 255) * inFactorU16P16 + (inColor1 & 255) * factor2 + 32768) >>> 16;
			int g = (((inColor2 >>> 8) & 255) * inFactorU16P16 + ((inColor1 >>> 8) & 255) * factor2 + 32768)>>> 8;
			int b =	(((inColor2 >>> 16) & 255) * inFactorU16P16 + ((inColor1 >>> 16) & 255) * factor2 + 32768);
			int a = ((((inColor2 >>> 24) & 255) * inFactorU16P16 + ((inColor1 >>> 24) & 255) * factor2 + 32768) << 8) & 0xff000000;

			result32 = r | (g & 0xff00) | (b & 0x00ff0000) | a;
		}

		return result32;
	}

	//inFactor = 0 - 255
	public static int lerp(int inColor1, int inColor2, int inFactor) {
		int result32;
		if (inFactor <= 0) {
			return inColor1;
		} else 
			if (inFactor > 255) {
				return inColor2;
		} else {
			int factor2 = 256 - inFactor;
			int r = ((inColor2 & 255) * inFactor + (inColor1 & 255) * factor2 + 128) >>> 8;
			int g = (((inColor2 >>> 8) & 255) * inFactor + ((inColor1 >>> 8) & 255) * factor2 + 128);
			int b =	((((inColor2 >>> 16) & 255) * inFactor + ((inColor1 >>> 16) & 255) * factor2 + 128) << 8) & 0xff0000;
			int a = ((((inColor2 >>> 24) & 255) * inFactor + ((inColor1 >>> 24) & 255) * factor2 + 128) << 16) & 0xff000000;

			result32 = r | (g & 0xff00) | (b & 0x00ff0000) | a;
		}

		return result32;
	}

	/**
	 * Reads the argument, not data, and ignores alpha; returns (max - min) / max in 16.16, e.g.
	 * pure red gives 65536 and any grey gives 0.
	 */
	public int getSaturation(int inColor) {
		int r = inColor & 255;
		int g = (inColor >>> 8) & 255;
		int b = (inColor >>> 16) & 255;	

		int max = g;
		int min = r;
		if (r > g) {
			max = r;
			min = g;
		} 
		if (b > max) {
			max = b;
		} else if (b < min) {
			min = b;
		}

		int d = max - min;
		if (d == 0) {
			return 0;
		} else {
			return (d << 16) / max;
		}
	}

	// scales color so that its strongest component becomes 255
	public static int saturate(int inColor) {
		int r = inColor & 0xff;
		int g = (inColor >> 8) & 0xff;
		int b = (inColor >> 16) & 0xff;

		int m = r > g ? r : g;
		m = b > m ? b : m;
		// A black colour is returned unchanged, which also avoids dividing by zero below.
		if (m == 0) {
			return inColor;
		}

		// mi is an 8.8 scale; e.g. m = 128 gives mi = 511, so r = 128 becomes (128 * 511) >> 8 =
		// 255. Green's product already sits in bits 8..15 and blue's is moved up by 8, while alpha
		// is kept as it was.
		int mi = 65535/m;
		r = (r*mi) >> 8;
		g = (g*mi) & 0x0000ff00;
		b = ((b*mi) & 0x0000ff00) << 8;

		return r + g + b + (inColor & 0xff000000);
	}

	/**
	 * inFactor is a 16.16 multiplier with 65536 as 1.0; any product above 0x00ff0000 clamps that
	 * channel to 255, e.g. red 200 times 98304 (1.5) clamps. Alpha is kept.
	 */
	public static int mulX(int inColor, int inFactor) {
		int r = inColor & 0x000000ff;
		int g = (inColor >> 8) & 0x000000ff;
		int b = (inColor >> 16) & 0x000000ff;

		r *= inFactor ;
		r = (r > 0x00ff0000) ? 0x000000ff : r >> 16;
		g *= inFactor ;
		g = (g > 0x00ff0000) ? 0x0000ff00 : (g >> 8) & 0x0000ff00;
		b *= inFactor ;
		b = (b > 0x00ff0000) ? 0x00ff0000 : b & 0x00ff0000;
		return r + g + b + (inColor & 0xff000000);
	}

}
