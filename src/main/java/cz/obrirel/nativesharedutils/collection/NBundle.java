/*
 * Stores typed values under string keys in a HashMap and can be passed between Android components
 * as a Parcelable. Put methods box their argument and replace any earlier value under the same
 * key. Plain get methods cast whatever is stored, while the overloads with a default check
 * containsKey first. Parcelling writes the whole map as one Serializable object, and CREATOR
 * rebuilds it through the private constructor, so every stored value, nested NBundle and NArray
 * included, must be serializable.
 */
package cz.obrirel.nativesharedutils.collection;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Set;

public class NBundle implements Parcelable, Serializable {
	private HashMap<String,Object> mData;

	public NBundle () {
		mData = new HashMap<String, Object>();
	}

	/**
	 * Reads back the single object written by writeToParcel; the unchecked cast holds only because
	 * writeToParcel writes exactly this HashMap.
	 */
	private NBundle (Parcel in) {
		mData = (HashMap<String, Object>) in.readSerializable();
	}

	@Override
	public int describeContents () {
		return 0;
	}

	@Override
	public void writeToParcel (Parcel dest, int flags) {
		// Serializing the whole map keeps each value's boxed type, so an Integer put in comes out
		// as an Integer and the typed getters still match after unparcelling.
		dest.writeSerializable(mData);
	}

	public static final Parcelable.Creator<NBundle> CREATOR = new Parcelable.Creator<NBundle>()
	{
		@Override
		public NBundle createFromParcel (Parcel source) {
			return new NBundle(source);
		}

		@Override
		public NBundle[] newArray (int size) {
			return new NBundle[size];
		}
	};



	public int size () {
		return mData.size();
	}

	public void clear () {
		mData.clear();
	}

	public void remove (String key) {
		mData.remove(key);
	}

	public void putInt (String key, int value) {
		mData.put(key, value);
	}

	public void putLong (String key, long value) {
		mData.put(key, value);
	}

	public void putDouble (String key, double value) {
		mData.put(key, value);
	}

	public void putFloat (String key, float value) {
		mData.put(key, value);
	}

	public void putBoolean (String key, boolean value) {
		mData.put(key, value);
	}

	public void putByte (String key, byte value) {
		mData.put(key, value);
	}

	public void putChar (String key, char value) {
		mData.put(key, value);
	}

	public void putString (String key, String value) {
		mData.put(key, value);
	}

	public void putBundle (String key, NBundle value) {
		mData.put(key, value);
	}

	public void putArray (String key, NArray value) {
		mData.put(key, value);
	}



	/**
	 * An absent key makes get return null, and unboxing that throws NullPointerException; a value
	 * of another boxed type throws ClassCastException.
	 */
	public boolean getBoolean (String key) {
		return (Boolean) mData.get(key);
	}

	public boolean getBoolean (String key, boolean defValue) {
		// The default is used only when the key is absent; a key stored with null (for example
		// through putString(key, null)) still reaches the cast and fails on unboxing.
		return mData.containsKey(key) ? (Boolean) mData.get(key) : defValue;
	}

	public byte getByte (String key) {
		return (Byte) mData.get(key);
	}

	public byte getByte (String key, byte defValue) {
		return mData.containsKey(key) ? (Byte) mData.get(key) : defValue;
	}

	public char getChar (String key) {
		return (Character) mData.get(key);
	}

	public char getChar (String key, char defValue) {
		return mData.containsKey(key) ? (Character) mData.get(key) : defValue;
	}

	public float getFloat (String key) {
		return (Float) mData.get(key);
	}

	public float getFloat (String key, float defValue) {
		return mData.containsKey(key) ? (Float) mData.get(key) : defValue;
	}

	public double getDouble (String key) {
		return (Double) mData.get(key);
	}

	public double getDouble (String key, double defValue) {
		return mData.containsKey(key) ? (Double) mData.get(key) : defValue;
	}

	public int getInt (String key) {
		return (Integer) mData.get(key);
	}

	public int getInt (String key, int defValue) {
		return mData.containsKey(key) ? (Integer) mData.get(key) : defValue;
	}

	public long getLong (String key) {
		return (Long) mData.get(key);
	}

	public long getLong (String key, long defValue) {
		return mData.containsKey(key) ? (Long) mData.get(key) : defValue;
	}

	public String getString (String key) {
		return (String) mData.get(key);
	}

	public String getString (String key, String defValue) {
		// Because the check is containsKey, not a null test, putString("a", null) followed by
		// getString("a", "x") returns null, not "x".
		return mData.containsKey(key) ? (String) mData.get(key) : defValue;
	}

	public NBundle getBundle (String key) {
		return (NBundle) mData.get(key);
	}

	public NBundle getBundle (String key, NBundle defValue) {
		return mData.containsKey(key) ? (NBundle) mData.get(key) : defValue;
	}

	public NArray getArray (String key) {
		return (NArray) mData.get(key);
	}

	public NArray getArray (String key, NArray defValue) {
		return mData.containsKey(key) ? (NArray) mData.get(key) : defValue;
	}

	/**
	 * Returns null both for an absent key and for a key stored with null; containsKey is not
	 * exposed to tell them apart.
	 */
	public Object get (String key) {
		return mData.get(key);
	}

	/**
	 * The returned set is the live key view of the map: removing from it removes entries, and
	 * later puts appear in it.
	 */
	public Set<String> getKeys () {
		return mData.keySet();
	}

	@Override
	public String toString () {
		return "NBundle (" + mData.toString() + ")";
	}
}
