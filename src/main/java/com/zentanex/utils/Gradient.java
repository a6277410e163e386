/*
 * Holds the colour stops of one gradient and rasterises them into a row of RGBA bytes: pixels from
 * 0 up to the first stop take its colour, and each following pair of stops is blended linearly
 * with Color32.lerpX. Stops are used in insertion order, so they must be added by increasing
 * position, since a stop left of its predecessor writes nothing. Pixels past the last stop are
 * left unwritten. Gradients creates each instance, keeps the parent reference, and has it write
 * its own texture row.
 */
package com.zentanex.utils;

import java.util.ArrayList;

public class Gradient {
	public class GradPoint {
		float pos;
		int color32;	
		public GradPoint(float inPos, int inColor32) {
			pos = inPos;
			color32 = inColor32;
		}
	}
	
	
		ArrayList<GradPoint> points = new ArrayList<Gradient.GradPoint>();
		/**
		 * bound0 and bound1 map positions onto the row in the scaled path; bound0 is also the
		 * default offset Gradients uses.
		 */
		float bound0, bound1;
		int steps;
		Gradients gradients;
		
		Gradient(Gradients parent) {
			this.gradients = parent;
		}
		
		public void setBounds(float inBound0, float inBound1, int inSteps) {
			bound0 = inBound0;
			bound1 = inBound1;
			steps = inSteps;
		}
		
		public void addPoint(float pos, int color) {
			points.add(new GradPoint(pos, color));
		}

		/**
		 * Stop positions become pixels as round((pos + addVal) * mulVal), clamped to maxSize4 - 1,
		 * where maxSize4 is the row's pixel count and each pixel is 4 bytes. E.g. pos 10 with
		 * addVal 0 and mulVal 4 lands on pixel 40, byte offset + 160.
		 */
		public void createColorGradient(int gradIndex, byte[] ioColors, int offset, int maxSize4, float addVal, float mulVal) {
			int x0 = 0;
			GradPoint gp0 = null, gp1;

			int psize = points.size();
			for (int i=0; i<psize; i++) {
				gp1 = points.get(i);
				switch (gradIndex) {
				case 4:
					if (i == psize-1) {
						// For index 4 the last stop's stored position is overwritten, so the
						// change persists in the point for later calls.
						gp1.pos = 250.f;
					}
					break;
				}
				int x1 = (int) ((gp1.pos + addVal)*mulVal + 0.5f);
				if (x1 >= maxSize4) {
					x1 = maxSize4-1;
				}

				if (i <= 0) {
					for (int x=x0; x <= x1; x++) {
						setColor(ioColors, offset + (x << 2), gp1.color32);
					}
				} else {
					// Two stops on the same pixel give a hard edge, with the later stop's colour
					// winning.
					if (x0 == x1) {
						setColor(ioColors, offset + (x1 << 2), gp1.color32);
					} else {
						float dxr = 1.f / (x1 - x0);
						for (int x=x0 + 1; x <= x1; x++) {
							// f is the fraction scaled to 16.16, e.g. x0 = 0, x1 = 4, x = 2 gives
							// 32768, and x = x1 gives 65536, so lerpX returns the end colour
							// exactly.
							int f = (int)(((x - x0) * dxr) * 65536.0f);
							setColor(ioColors, offset + (x << 2), Color32.lerpX(gp0.color32, gp1.color32, f));
						}
					}
				}
				x0 = x1;
				gp0 = gp1;

			}
		}

		public void createColorGradientScaled(byte[] ioColors, int offset, int size4) {
			int x0 = 0;
			GradPoint gp0 = null, gp1;

			float width = (bound1 - bound0);
			// setBounds must be called first, because k divides by the bounds' width. E.g. bounds
			// 0..100 over 256 pixels give k = 2.56, so pos 50 maps to int(128.5) = 128.
			float k = (size4) / width;

			for (int i=0; i<points.size(); i++) {
				gp1 = points.get(i);
				int x1 = ((int) (((gp1.pos - bound0)*k + 0.5f)));
				if (x1 >= size4) {
					x1 = size4-1;
				}

				if (i <= 0) {
					for (int x=x0; x <= x1; x++) {
						setColor(ioColors, offset + (x << 2), gp1.color32);
					}
				} else {
					if (x0 == x1) {
						setColor(ioColors, offset + (x1 << 2), gp1.color32);
					} else {
						float dxr = 1.f / (x1 - x0);
						for (int x=x0 + 1; x <= x1; x++) {
							int f = (int)(((x - x0) * dxr) * 65536.0f);
							setColor(ioColors, offset + (x << 2), Color32.lerpX(gp0.color32, gp1.color32, f));
						}
					}
				}
				x0 = x1;
				gp0 = gp1;

			}
		}

		/**
		 * Writes the packed int little-endian, so the four bytes come out as R, G, B, A.
		 */
		void setColor(byte[] buf, int pos, int color) {
			buf[pos]   = (byte) ((color));
			buf[pos+1] = (byte) ((color >> 8));
			buf[pos+2] = (byte) ((color >> 16));
			buf[pos+3] = (byte) ((color >> 24));
		}


		
}
