package com.zentanex;

import com.zentanex.utils.Color32;

import java.util.ArrayList;

/**
 * Colour stops of one gradient, turned into one row of 4-byte texels inside the shared texture
 * owned by the parent Gradients.
 */
public class Gradient {
	int steps;
	float bound0, bound1;
	ArrayList<GradPoint> points = new ArrayList<GradPoint>();
	Gradients gradients;
	
	Gradient(Gradients parent) {
		gradients = parent;
	}
	
	public void setBounds(float iBound0, float iBound1, int iSteps) {
		bound0 = iBound0;
		bound1 = iBound1;
		steps = iSteps;
	}
	public void addPoint(float pos, int color) {
		points.add(new GradPoint(pos, color));
	}
	
	/**
	 * Writes the colour low byte first into pos..pos+3, so pos needs three more bytes of room;
	 * 0xAABBCCDD is stored as DD, CC, BB, AA.
	 */
	void setColor(byte[] ioColors, int pos, int color) {
		ioColors[pos] = (byte) color;
		ioColors[pos+1] = (byte) (color >> 8);
		ioColors[pos+2] = (byte) (color >> 16);
		ioColors[pos+3] = (byte) (color >> 24);
	}
	
	public class GradPoint {
		float pos;
		int color32;
		public GradPoint(float iPos, int iColor32) {
			pos = iPos;
			color32 = iColor32;
		}
	}

	/**
	 * Maps each point to texel x = (pos + addVal) * mulVal, rounded. It fills from x0 through the
	 * first point with that point's colour, then blends each later point with the one before it.
	 * Points are expected in ascending pos; a point that maps left of the previous one writes no
	 * texels.
	 */
	public void createColorGradient(int gradIndex, byte[] ioColors, int offset, int maxSize4, float addVal, float mulVal) {
		
		int x0 = 0;
		Gradient.GradPoint gp0 = null;
		int psize = points.size();
		for (int i=0; i<psize; i++) {
			Gradient.GradPoint gp1 = points.get(i);
			
			int x1;
			switch (gradIndex) {
			case 4: if (i == psize - 1) {
				gp1.pos = 250.0f;
			}	// nejvyssi tlakovy gradient, skutecna hodnota je > 1200 a je zbytecne vybrane cisla u hornich hranic z∂aujeme interpolovat
			break;
			}
			// Example: pos 20, addVal 0, mulVal 4 gives texel 80.
			x1 = (int) ((gp1.pos + addVal) * mulVal + 0.5f);
			
			
			// Clamps to the last texel. Texels after the last point's texel are not written here.
			if (x1 >= maxSize4) {
				x1 = maxSize4 - 1;
			}
			int x = x0;
			if (i <= 0) {
				// vyplnim cast gradientu pred prvni zadanou pozici
				for (; x <= x1; x++) {
					setColor(ioColors, (x << 2) + offset, gp1.color32);
				}
				
			} else if (x0 == x1) {
				// body se nemuzou lisit, muzou se lisit pouze barvy (ale barva je to same, protoze oktavova interpolace ma jednotkovy krok)
				// tento pripad clip level handleje
				setColor(ioColors, (x1 << 2) + offset, gp1.color32);
			
			} else {
				// interpoluji barvy z az z1
				// br0 * f + br1 * (1-f)
				// je-li x = x0, f = 1. Je-li x = x1, f = 0
				// (x - x0) / (x1 - x0) = 1 - f
				// f = 1 - (x - x0) / (x1 - x0)
				float dxr = 1.0f / (x1 - x0);
				for (x = x0 + 1; x <= x1; x++) {
					// br0 je z levy strany, br1 je z prave
					int f = (int) (((x - x0) * dxr) * 65536.0f);
					// (x - x0) / (x1 - x0) 
					
					
					setColor(ioColors, (x << 2) + offset, Color32.lerpX(gp0.color32, gp1.color32, f));
				}
			}
			x0 = x1;
			gp0 = gp1;
		}
	}

	/**
	 * Same rasterizing, but bound0..bound1 is stretched over size4 texels. Bounds 0..40 with 256
	 * texels give k 6.4, so pos 10 lands on texel 64. Equal bounds divide by zero.
	 */
	public void createColorGradientScaled(byte[] ioColors, int offset, int size4) {
		int x0 = 0;
		float k = size4 / (bound1 - bound0);
		Gradient.GradPoint gp0 = null;
		for (int i=0; i<points.size(); i++) {
			Gradient.GradPoint gp1 = points.get(i);
			int x1 = (int) ((gp1.pos - bound0) * k + 0.5f);
			if (x1 >= size4) {
				x1 = size4 - 1;
			}
			int x = x0;
			if (i <= 0) {
				// vyplnim cast gradientu pred prvni zadanou pozici
				for (; x <= x1; x++) {
					setColor(ioColors, (x << 2) + offset, gp1.color32);
				}
				
			} else if (x0 == x1) {
				// body se nemuzou lisit, muzou se lisit pouze barvy (ale barva je to same, protoze oktavova interpolace ma jednotkovy krok)
				// tento pripad clip level handleje
				setColor(ioColors, (x1 << 2) + offset, gp1.color32);
			
			} else {
				// interpoluji barvy z az z1
				// br0 * f + br1 * (1-f)
				// je-li x = x0, f = 1. Je-li x = x1, f = 0
				// (x - x0) / (x1 - x0) = 1 - f
				// f = 1 - (x - x0) / (x1 - x0)
				float dxr = 1.0f / (x1 - x0);
				for (x = x0 + 1; x <= x1; x++) {
					// br0 je z levy strany, br1 je z prave
					int f = (int) (((x - x0) * dxr) * 65536.0f);
					// (x - x0) / (x1 - x0) 
					setColor(ioColors, (x << 2) + offset, Color32.lerpX(gp0.color32, gp1.color32, f));
				}
			}
			x0 = x1;
			gp0 = gp1;
		}		
	}
}
