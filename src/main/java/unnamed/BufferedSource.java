/*
 * Declares a buffered byte source that reads through a Buffer2, exposed by buffer(). The interface
 * also extends ReadableByteChannel and Closeable2. It covers checking and reserving byte counts,
 * searching and matching against ByteStrings, selecting among Options, peeking, skipping, and
 * reading primitives, strings and byte arrays.
 */
package unnamed;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedSource extends Closeable2, ReadableByteChannel {
    long indexOf(long fromIndex, ByteString bytes);

    /**
     * This method, readUtf8Line, readFully and readUtf8 are the four that declare EOFException.
     */
    void readIntoBuffer(Buffer2 sink, long byteCount) throws EOFException;

    String readString(Charset charset);

    ByteString readByteStringAll();

    boolean request(long byteCount);

    long readAll(Buffer2 sink);

    String readUtf8Line() throws EOFException;

    int select(Options options);

    void require(long byteCount);

    long bufferSize();

    Buffer2 buffer();

    InputStream inputStream();

    ByteString readByteString(long byteCount);

    boolean rangeEquals(long offset, ByteString bytes);

    byte[] readByteArray();

    Segment peek();

    boolean exhausted();

    byte readByte();

    void readFully(byte[] sink) throws EOFException;

    int readInt();

    long readLong();

    short readShort();

    void skip(long byteCount);

    long bufferedByteCount();

    String readUtf8(long byteCount) throws EOFException;
}
