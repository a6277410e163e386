/*
 * Writes a byte array into a ParcelFileDescriptor when called, and reports the outcome as a
 * Boolean. The result is Boolean.TRUE once the bytes are written and flushed, and Boolean.FALSE if
 * either step throws IOException. The stream, and with it the descriptor, is closed on every path,
 * including an unchecked failure, which is rethrown after the close.
 */
package unnamed;

import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.Callable;
import com.google.android.gms.wearable.DataClient;

public final class AssetWriteTask implements Callable {
    /**
     * The task owns this descriptor once call runs, because closing the AutoCloseOutputStream also
     * closes the descriptor.
     */
    public final ParcelFileDescriptor fileDescriptor;
    public final byte[] data;

    /**
     * The DataClient is only checked for null and is never stored, so a null client fails here
     * with NullPointerException.
     */
    public AssetWriteTask(DataClient client, ParcelFileDescriptor fileDescriptor, byte[] data) {
        this.fileDescriptor = fileDescriptor;
        this.data = data;
        Objects.requireNonNull(client);
    }

    @Override
    public final Object call() {
        // Log output is stripped; only the message construction is left.
        if (Log.isLoggable("WearableClient", 3)) {
            "processAssets: writing data to FD : ".concat(String.valueOf(fileDescriptor));
        }
        // Wrapping in AutoCloseOutputStream ties the descriptor's lifetime to the stream, so each
        // close below releases it.
        ParcelFileDescriptor.AutoCloseOutputStream autoCloseOutputStream = new ParcelFileDescriptor.AutoCloseOutputStream(fileDescriptor);
        try {
            try {
                autoCloseOutputStream.write(data);
                autoCloseOutputStream.flush();
                if (Log.isLoggable("WearableClient", 3)) {
                    new StringBuilder(String.valueOf(fileDescriptor).length() + 27);
                }
                Boolean result = Boolean.TRUE;
                // An IOException while closing is swallowed, so a write that completed still
                // reports TRUE.
                try {
                    if (Log.isLoggable("WearableClient", 3)) {
                        new StringBuilder(String.valueOf(fileDescriptor).length() + 24);
                    }
                    autoCloseOutputStream.close();
                } catch (IOException ignored) {
                }
                return result;
            } catch (IOException e) {
                new StringBuilder(String.valueOf(fileDescriptor).length() + 36);
                // An IOException from write or flush becomes FALSE instead of propagating, and the
                // stream is still closed before returning.
                Boolean failure = Boolean.FALSE;
                try {
                    if (Log.isLoggable("WearableClient", 3)) {
                        new StringBuilder(String.valueOf(fileDescriptor).length() + 24);
                    }
                    autoCloseOutputStream.close();
                } catch (IOException ignored) {
                }
                return failure;
            }
        } catch (Throwable error) {
            // Only throwables other than IOException from write or flush reach here, for example
            // an unchecked exception. The stream is closed first and the original throwable is
            // rethrown unchanged.
            try {
                if (Log.isLoggable("WearableClient", 3)) {
                    new StringBuilder(String.valueOf(fileDescriptor).length() + 24);
                }
                autoCloseOutputStream.close();
            } catch (IOException ignored) {
            }
            throw error;
        }
    }
}
