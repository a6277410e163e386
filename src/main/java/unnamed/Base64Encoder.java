/*
 * Encodes bytes as Base64 text over a caller-supplied 64-character alphabet, with '=' given to
 * TextEncoding as the padding character. encodeBlock turns each whole group of 3 bytes into 4
 * characters and hands a trailing 1 or 2 bytes to encodeChunk.
 */
package unnamed;

import java.io.IOException;

public final class Base64Encoder extends TextEncoding {
    public Base64Encoder(String name, String alphabet) {
        super(new CharAlphabet(name, alphabet.toCharArray()), '=');
        // The length must be exactly 64, because every 6-bit index from 0 to 63 selects a
        // character.
        MiscUtils.requireTrue(alphabet.toCharArray().length == 64);
    }

    @Override // unnamed.TextEncoding
    public final void encodeBlock(StringBuilder output, byte[] input, int length) throws IOException {
        int index = 0;
        MiscUtils.checkPositionIndexes(0, length, input.length);
        int remaining = length;
        while (remaining >= 3) {
            // For example, the bytes 77, 97, 110 pack into one 24-bit value that splits into the
            // indices 19, 22, 5 and 46.
            int bits = ((input[index] & 255) << 16) | ((input[index + 1] & 255) << 8) | (input[index + 2] & 255);
            char[] leadChars = this.alphabet.chars;
            char[] chars = this.alphabet.chars;
            output.append(leadChars[bits >>> 18]);
            output.append(chars[(bits >>> 12) & 63]);
            output.append(chars[(bits >>> 6) & 63]);
            output.append(chars[bits & 63]);
            index += 3;
            remaining -= 3;
        }
        // With length 7, the loop consumes 6 bytes and the last byte goes to encodeChunk.
        if (index < length) {
            encodeChunk(index, length - index, output, input);
        }
    }
}
