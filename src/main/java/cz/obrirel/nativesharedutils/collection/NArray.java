/*
 * Keeps an ordered, growable list of mixed values (boxed primitives, strings, NBundle maps and
 * nested NArray lists) in one ArrayList of Object. Each put method appends its argument after
 * autoboxing, and each get method reads the element at an index and casts it back, so a reader
 * must ask for the same type that was stored at that position.
 */
package cz.obrirel.nativesharedutils.collection;

import java.io.Serializable;
import java.util.ArrayList;

public class NArray implements Serializable {
	private ArrayList<Object> mData;

	public NArray () {
		mData = new ArrayList<Object>();
	}

	public int size () {
		return mData.size();
	}

	public void clear () {
		mData.clear();
	}

	public void putInt (int value) {
		mData.add(value);
	}

	public void putLong (long value) {
		mData.add(value);
	}

	public void putDouble (double value) {
		mData.add(value);
	}

	public void putFloat (float value) {
		mData.add(value);
	}

	public void putBoolean (boolean value) {
		mData.add(value);
	}

	public void putByte (byte value) {
		mData.add(value);
	}

	public void putChar (char value) {
		mData.add(value);
	}

	public void putString (String value) {
		mData.add(value);
	}

	public void putBundle (NBundle value) {
		mData.add(value);
	}

	public void putArray (NArray value) {
		mData.add(value);
	}



	/**
	 * Unboxing cast: an element of another type throws ClassCastException, a null element (from
	 * putString(null) and the like) throws NullPointerException, and an index outside 0..size()-1
	 * throws IndexOutOfBoundsException.
	 */
	public boolean getBoolean (int index) {
		return (Boolean) mData.get(index);
	}

	public byte getByte (int index) {
		return (Byte) mData.get(index);
	}

	public char getChar (int index) {
		return (Character) mData.get(index);
	}

	/**
	 * No widening or narrowing happens here: putDouble(1.5) stores a Double, so getFloat(0) on it
	 * throws ClassCastException.
	 */
	public float getFloat (int index) {
		return (Float) mData.get(index);
	}

	public double getDouble (int index) {
		return (Double) mData.get(index);
	}

	public int getInt (int index) {
		return (Integer) mData.get(index);
	}

	public long getLong (int index) {
		return (Long) mData.get(index);
	}

	public String getString (int index) {
		return (String) mData.get(index);
	}

	public NBundle getBundle (int index) {
		return (NBundle) mData.get(index);
	}

	public NArray getArray (int index) {
		return (NArray) mData.get(index);
	}

	@Override
	public String toString () {
		return "NArray (" + mData.toString() + ")";
	}
}
