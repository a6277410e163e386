/*
 * A Gson TypeAdapterFactory that hands out one fixed adapter only for a TypeToken equal to the
 * stored one. For any other token it returns null, so Gson moves on to its other factories;
 * subtypes are not matched.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class SingleKeyResolver implements TypeAdapterFactory {
    public final TypeAdapter value;
    public final TypeToken key;

    public SingleKeyResolver(TypeToken typeToken, TypeAdapter typeAdapter) {
        this.key = typeToken;
        this.value = typeAdapter;
    }

    @Override
    public final TypeAdapter create(Gson codec, TypeToken type) {
        if (type.equals(this.key)) {
            return this.value;
        }
        return null;
    }
}
