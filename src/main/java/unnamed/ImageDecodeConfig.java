/*
 * Image decoding configuration built from a Builder: a MemoryCache created from the builder's
 * context, the builder's decoder or a default one from a shared supplier, and the builder's decode
 * options and maximum size.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.Serializable;

public final class ImageDecodeConfig {
    public static final Supplier2 DEFAULT_FACTORY;

    public final MemoryCache memoryCache;
    public final BitmapFactory.Options decodeOptions;
    public final int maxSize;
    public final Decoder decoder;

    static {
        SentinelSupplier factory = new SentinelSupplier(0);
        // The supplier is wrapped as a SerializableSupplier when the SentinelSupplier is
        // Serializable, and as a MemoizingSupplier otherwise. The check runs once, when the class
        // loads.
        DEFAULT_FACTORY = (Object) factory instanceof Serializable ? new SerializableSupplier(factory) : new MemoizingSupplier(factory);
    }

    public ImageDecodeConfig(Builder builder) {
        Context context = (Context) builder.context;
        this.memoryCache = new MemoryCache(context, 14, false);
        Decoder decoder = (Decoder) builder.decoder;
        if (decoder == null) {
            decoder = (Decoder) DEFAULT_FACTORY.get();
            // A null default decoder fails here with a NullPointerException.
            decoder.getClass();
        }
        this.decoder = decoder;
        this.decodeOptions = (BitmapFactory.Options) builder.decodeOptions;
        this.maxSize = builder.maxSize;
    }
}
