/*
 * Gson adapter that drops values entirely: read consumes a JSON null and returns null, and write
 * emits null whatever value it is given.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

public final class AnonymousClassAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader reader) throws IOException {
        // nextNull throws if the next token is not null, so any other JSON fails the read.
        reader.nextNull();
        return null;
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        writer.nullValue();
    }

    @Override
    public final String toString() {
        return "AnonymousOrNonStaticLocalClassAdapter";
    }
}
