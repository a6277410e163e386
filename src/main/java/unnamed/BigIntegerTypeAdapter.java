/*
 * Reads and writes BigInteger values through DataReader and DataWriter. When peek reports token 9,
 * it is consumed with nextNull and yields null; any other token is read as text and parsed. A
 * parse failure is rethrown as ur2 with the text, the reader path and the original exception as
 * cause.
 */
package unnamed;

import java.math.BigInteger;

public class BigIntegerTypeAdapter extends AdapterBase {
    @Override
    public final Object read(DataReader jsonReader) {
        if (jsonReader.peek() == 9) {
            jsonReader.nextNull();
            return null;
        }

        String value = jsonReader.nextString();
        try {
            return BigIntegerParser.parse(value);
        } catch (NumberFormatException exception) {
            throw new ur2(KoinUtils.concatToBuilder("Failed parsing '", value, "' as BigInteger; at path ").append(jsonReader.getPath()).toString(), exception);
        }
    }

    @Override
    public final void write(DataWriter jsonWriter, Object number) {
        jsonWriter.value((BigInteger) number);
    }
}
