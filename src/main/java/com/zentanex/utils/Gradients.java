/*
 * Owns a list of Gradient objects and bakes them into a single RGBA byte texture, one row of resX
 * pixels per gradient in list order, which callers read through getTextureData. prepareTextureData
 * picks a position offset and scale for each row by its index, while prepareTextureDataScaled maps
 * each gradient's own bounds across the row.
 */
package com.zentanex.utils;

import java.util.ArrayList;

public class Gradients {
	ArrayList<Gradient> grads = new ArrayList<Gradient>(8);
	byte[] texture;

	/**
	 * Gradients are appended, so the order of creation sets each one's texture row.
	 */
	public Gradient addNewGradient() {
		Gradient g = new Gradient(this);
		
		grads.add(g);
		return g;
	}
	
	public void prepareTextureData(int resX) {
		if (!grads.isEmpty()) {
			int line = (resX) * 4;
			int size = line * grads.size();

			// A new zero-filled array is allocated on every call, so pixels a gradient leaves
			// unwritten stay zero and arrays returned earlier are not updated.
			texture = new byte[size];
			
			int start = 0;

			// one texture row per gradient
			for (int i=0; i<grads.size(); i++) {
				
				Gradient g = grads.get(i);
				
				// Rows without a case below shift by -bound0 with scale 1; the listed indices
				// replace these values.
				float addVal = -g.bound0, mulVal = 1.f;
				
				switch (i) {
				case 0:
					addVal 	= 0.f;
					mulVal 	= 4.f;
					break;
				case 1:
					addVal 	= 0;
					mulVal 	= 4;
					break;
				case 3:
					addVal 	= -g.bound0;
					mulVal 	= 1;
					break;
				case 4:
					addVal 	= 0;
					mulVal 	= 0.3333334f;
					break;
				case 6:
					addVal 	= 0;
					mulVal 	= 1;
					break;
				case 11:
					addVal 	= 0;
					mulVal 	= 1f;
					break;
				case 12:
					addVal	= -92000.f;
					mulVal 	= 1f/62f;
					break;
				case 13:
					addVal	= 0.f;
					mulVal	= 2f;					
					break;
				}
				
				g.createColorGradient(i, texture, start, resX, addVal, mulVal);
				start += line;
			}
		}
	}

	public void prepareTextureDataScaled(int resX) {
		if (!grads.isEmpty()) {
			int line = (resX) * 4;
			int size = line * grads.size();

			texture = new byte[size];

			int start = 0;

			for (int i=0; i<grads.size(); i++) {

				Gradient g = grads.get(i);

				g.createColorGradientScaled(texture, start, resX);
				start += line;
			}
		}
	}
	
	/**
	 * Returns the internal array itself; it is null until a prepare call has run with at least one
	 * gradient.
	 */
	public final byte[] getTextureData() {
		return texture;
	}
}
