/*
 * Wraps a ByteArrayOutputStream as a reusable byte accumulator: append copies a slice in,
 * toByteArray returns a copy, and clear resets it.
 */
package cz.obrirel.net;

import java.io.ByteArrayOutputStream;

public class MyByteArrayBuffer {
	ByteArrayOutputStream byteArrayOutputStream;

	public MyByteArrayBuffer (int capacity) {
		byteArrayOutputStream = new ByteArrayOutputStream(capacity);
	}

	public void clear () {
		byteArrayOutputStream.reset();
	}

	public byte[] toByteArray () {
		return byteArrayOutputStream.toByteArray();
	}

	public void append (byte[] b, int off, int len) {
		byteArrayOutputStream.write(b, off, len);
	}
}
