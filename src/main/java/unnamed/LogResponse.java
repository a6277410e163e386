/*
 * Holds one wait time read from a JSON response; parse scans the top-level object for
 * nextRequestWaitMillis, and equality, hashing and toString all use that single value.
 */
package unnamed;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.BufferedReader;
import java.io.IOException;

public final class LogResponse {
    public final long nextRequestWaitMillis;

    public LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    /**
     * The JsonReader, and through it the given reader, is closed in the finally block on both
     * success and failure.
     */
    public static LogResponse parse(BufferedReader reader) throws IOException {
        JsonReader json = new JsonReader(reader);
        try {
            json.beginObject();
            while (json.hasNext()) {
                String key = json.nextName();
                if (key.equals("nextRequestWaitMillis")) {
                    long nextRequestWaitMillis;
                    // Accepts the value either as a JSON string such as "1500" or as a number such
                    // as 1500; a non-numeric string throws NumberFormatException.
                    if (json.peek() == JsonToken.STRING) {
                        nextRequestWaitMillis = Long.parseLong(json.nextString());
                    } else {
                        nextRequestWaitMillis = json.nextLong();
                    }
                    // Returns on the first match, leaving any later fields unread.
                    return new LogResponse(nextRequestWaitMillis);
                } else {
                    json.skipValue();
                }
            }
            // Reached for an empty object or for one without the field.
            throw new IOException("Response is missing nextRequestWaitMillis field.");
        } finally {
            json.close();
        }
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        return (other instanceof LogResponse) && (((LogResponse) other).nextRequestWaitMillis == this.nextRequestWaitMillis);
    }

    public int hashCode() {
        long value = this.nextRequestWaitMillis;
        // Folds the 64 bits into 32 by XOR of the two halves, then XORs 1000003; e.g. a value of 5
        // gives 5 ^ 1000003 = 1000006.
        return ((int) (value ^ (value >>> 32))) ^ 1000003;
    }

    public String toString() {
        return "LogResponse{nextRequestWaitMillis=" + this.nextRequestWaitMillis + "}";
    }
}
