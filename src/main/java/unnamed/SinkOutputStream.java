package unnamed;

import java.io.OutputStream;

/**
 * OutputStream view over a Buffer2. flush and close do nothing, so closing this stream leaves the
 * sink usable.
 */
public final class SinkOutputStream extends OutputStream {
    public final Buffer2 sink;

    public SinkOutputStream(Buffer2 sink) {
        this.sink = sink;
    }

    @Override
    public void write(int input) {
        this.sink.writeByte(input);
    }

    @Override
    public void write(byte[] data, int byteRangeBegin, int byteRangeEnd) {
        data.getClass();
        this.sink.write(data, byteRangeBegin, byteRangeEnd);
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }

    @Override
    public String toString() {

        String _this = this.sink + ".outputStream()";
        return _this;
    }
}
