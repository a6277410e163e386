/*
 * Builds one RGBA byte texture that holds every registered Gradient as a row of resX four-byte
 * texels, in the order the gradients were added. Callers first create gradients with
 * addNewGradient and fill their points, then call one of the prepare methods. getTextureData
 * returns the array from the last prepare call that found gradients, or null before any such call.
 */
package com.zentanex;

import java.util.ArrayList;

public class Gradients {
	ArrayList<Gradient> grads = new ArrayList<Gradient>(8);
	byte[] texture;
	
	public Gradient addNewGradient() {
		Gradient g = new Gradient(this);
		grads.add(g);
		return g;
	}

	public void prepareTextureData(int resX) {
		if (!grads.isEmpty()) {
			int line = resX * 4;
			int size = line * grads.size();
			texture = new byte[size];
			int start = 0;
			for (int i=0; i<grads.size(); i++) {
				Gradient g = grads.get(i);
				// offset and scale of the value range for each gradient index
				float addVal = -g.bound0, mulVal = 1.0f;
				// Index i is the gradient's position in grads, so these cases depend on the order
				// in which gradients were added; an index without a case keeps addVal = -bound0
				// and mulVal = 1.
				switch (i) {
				case 0: addVal = 0.0f; mulVal = 4.0f; break;
				case 1: addVal = 0.0f; mulVal = 4.0f; break;
				case 3: addVal = -g.bound0; mulVal = 1.0f; break;
				case 4: addVal = 0.0f; mulVal = 0.3333334f; break;	// rozsah tlaku mezi hodonotami < 960hPa az > 1200hPa je 240
				case 6: addVal = 0.0f; mulVal = 1.0f; break;
				case 11: addVal = 0.0f; mulVal = 1.0f; break;
				case 12: addVal = -92000.0f; mulVal = 1.0f / 62.0f; break;
				case 13: addVal = 0.0f; mulVal = 2.0f; break;
				}
				
				// resX becomes maxSize4, the texel count, and a point maps to column (pos +
				// addVal) * mulVal rounded, e.g. index 0 with pos 10 gives 10 * 4 + 0.5, which is
				// column 40.
				g.createColorGradient(i, texture, start, resX, addVal, mulVal);
				start += line;
			}
		}
	}

	public void prepareTextureDataScaled(int resX) {
		if (!grads.isEmpty()) {
			int line = resX * 4;
			int size = line * grads.size();
			texture = new byte[size];
			int start = 0;
			for (int i=0; i<grads.size(); i++) {
				Gradient g = grads.get(i);
				// Here each gradient's own bounds set the mapping: x = (pos - bound0) * resX /
				// (bound1 - bound0).
				g.createColorGradientScaled(texture, start, resX);
				start += line;
			}
		}
	}

	public final byte[] getTextureData() {
		return texture;
	}
}
