package unnamed;

import java.io.OutputStream;
import okio.Buffer;

/**
 * OutputStream view over a Buffer. flush and close do nothing, so closing this stream leaves the
 * sink usable.
 */
public final class SinkOutputStream extends OutputStream {
    public final Buffer sink;

    public SinkOutputStream(Buffer sink) {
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
