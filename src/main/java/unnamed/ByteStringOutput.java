package unnamed;

import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Specialized {@link OutputStream} which creates {@code ByteString} instances
 */
public final class ByteStringOutput extends OutputStream {
  public static final byte[] EMPTY_BYTES = new byte[0];
  public final int bufferSize;
  /**
   * Filled buffers become chunks here; they are joined only in toByteString.
   */
  public final ArrayList<ByteString> chunks;
  public int flushedSize;
  public byte[] buffer;
  public int position;

  public ByteStringOutput() {
    bufferSize = 128;
    chunks = new ArrayList<>();
    buffer = new byte[bufferSize];
  }

  /** Appends the current buffer to the chunk list and prepares for the next chunk. */
  public final void flushFullBuffer(int minimumSize) {
    ByteStringChunk chunk = new ByteStringChunk(buffer);
    chunks.add(chunk);
    flushedSize += buffer.length;
    int newBufferSize = Math.max(minimumSize, flushedSize >>> 1);
    buffer = new byte[Math.max(bufferSize, newBufferSize)];
    position = 0;
  }

  /** Flush the current buffer to the chunk list. */
  public final void flushPartialBuffer() {
    // A partly filled buffer is copied to its exact length, so later writes cannot change the
    // chunk. A full buffer is handed over as is and replaced by EMPTY_BYTES, so the next write
    // starts a new buffer.
    if (position < buffer.length) {
      if (position > 0) {
        byte[] bufferCopy = new byte[position];
        System.arraycopy(buffer, 0, bufferCopy, 0, Math.min(buffer.length, position));
        chunks.add(new ByteStringChunk(bufferCopy));
      }
    } else {
      chunks.add(new ByteStringChunk(buffer));
      buffer = EMPTY_BYTES;
    }

    flushedSize += position;
    position = 0;
  }

  public final synchronized ByteString toByteString() {
    flushPartialBuffer();

    ArrayList<ByteString> byteStrings = chunks;
    if (byteStrings == null) {
      byteStrings = new ArrayList<>();
      for (ByteString byteString : this.chunks) {
        byteStrings.add(byteString);
      }
    }
    return byteStrings.isEmpty()
        ? ByteString.EMPTY
        : ByteString.balancedConcat(byteStrings.iterator(), byteStrings.size());
  }

  @Override
  public final String toString() {
    String identity = Integer.toHexString(System.identityHashCode(this));
    int size;
    synchronized (this) {
      // Read under the lock so both fields come from the same moment.
      size = flushedSize + position;
    }
    return String.format("<ByteString.Output@%s size=%d>", identity, size);
  }

  @Override
  public final synchronized void write(int b) {
    if (position == buffer.length) {
      flushFullBuffer(1);
    }

    buffer[position++] = (byte) b;
  }

  @Override
  public final synchronized void write(byte[] b, int offset, int length) {
    if (length <= buffer.length - position) {
      // The bytes can fit into the current buffer.
      System.arraycopy(b, offset, buffer, position, length);
      position += length;
    } else {
      // Use up the current buffer
      int copySize = buffer.length - position;
      System.arraycopy(b, offset, buffer, position, copySize);
      offset += copySize;
      length -= copySize;

      // Flush the buffer, then copy the remaining bytes into the new one.
      flushFullBuffer(length);
      System.arraycopy(b, offset, buffer, 0, length);
      position = length;
    }
  }
}
