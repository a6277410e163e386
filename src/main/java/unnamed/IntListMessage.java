/*
 * Holds a message with two int fields, an enum, a string-or-bytes field and two repeated int
 * lists, in protocol-buffer wire format. The stream constructor reads tags until tag 0 or until a
 * field cannot be skipped. It stores each value and sets a bitField bit for each scalar field
 * present, and it copies fields it does not know into unknownFields. getSerializedSize computes
 * and caches the encoded length and the byte length of each list. writeTo calls it first, writes
 * the fields in field-number order and then appends the unknown bytes unchanged.
 */
package unnamed;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class IntListMessage extends BaseMessage {
    public static final ParserFactory PARSER_FACTORY = new ParserFactory(4);
    /**
     * Shared default message; its field values are assigned in the static block below, and
     * firstValue defaults to 1 rather than 0.
     */
    public static final IntListMessage DEFAULT_INSTANCE = new IntListMessage();
    /**
     * Byte length of the encoded packedValues elements, without the tag and length prefix. It is
     * -1 until getSerializedSize runs, and writeTo then writes it as the length prefix.
     */
    public int packedArrayDataSize;
    /**
     * Same as packedArrayDataSize, but for unpackedValues.
     */
    public int packedArrayDataSizeAlt;
    /**
     * -1 means not yet checked and 1 means checked; isInitialized only ever stores 1.
     */
    public byte memoizedIsInitialized;
    /**
     * Cached result of getSerializedSize; -1 means it has not been computed yet.
     */
    public int memoizedSerializedSize;
    public final ByteString unknownFields;
    /**
     * Presence bits: 1 for firstValue, 2 for secondValue, 4 for stringOrBytes and 8 for enumValue.
     * The lists have no bit; they are written whenever they are non-empty.
     */
    public int bitField;
    public int firstValue;
    public int secondValue;
    /**
     * Holds either a String or a ByteString. Computing the size or writing converts a String to
     * UTF-8 bytes and stores those bytes back here.
     */
    public Object stringOrBytes;
    public ListKind enumValue;
    public List packedValues;
    public List unpackedValues;

    static {
        // The default instance comes from the no-argument constructor, which leaves these fields
        // at Java defaults, so its defaults are filled in here.
        DEFAULT_INSTANCE.firstValue = 1;
        DEFAULT_INSTANCE.secondValue = 0;
        DEFAULT_INSTANCE.stringOrBytes = "";
        DEFAULT_INSTANCE.enumValue = ListKind.NONE;
        List emptyList = Collections.emptyList();
        DEFAULT_INSTANCE.packedValues = emptyList;
        DEFAULT_INSTANCE.unpackedValues = emptyList;
    }

    public IntListMessage() {
        this.packedArrayDataSize = -1;
        this.packedArrayDataSizeAlt = -1;
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = ByteString.EMPTY;
    }

    public IntListMessage(CodedInputStream codedInputStream) {
        this.packedArrayDataSize = -1;
        this.packedArrayDataSizeAlt = -1;
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;

        try {
            // Defaults are set before parsing, so a field that is absent from the input reads the
            // same as on DEFAULT_INSTANCE.
            this.firstValue = 1;
            this.secondValue = 0;
            this.stringOrBytes = "";
            this.enumValue = ListKind.NONE;
            this.packedValues = Collections.emptyList();
            this.unpackedValues = Collections.emptyList();

            boolean done = false;
            // Fields that are not known, and enum numbers that are out of range, are written into
            // this buffer and end up in unknownFields.
            ByteOutputStream unknownBuffer = new ByteOutputStream();
            CodedOutputStream unknownOutput = CodedOutputStream.newInstance(unknownBuffer, 1);
            // Bit 16 means packedValues has been replaced by this message's own ArrayList, and bit
            // 32 means the same for unpackedValues. Only lists marked this way are wrapped as
            // unmodifiable in the finally block.
            int mutableBits = 0;

            try {
                while (!done) {
                    try {
                        // A tag is the field number shifted left by 3 plus the wire type. Here 8,
                        // 16 and 24 are varint fields 1 to 3; 32 and 34 are field 4 as a single
                        // varint or as a length-delimited run; 40 and 42 are the same for field 5;
                        // 50 is the bytes field 6.
                        int tag = codedInputStream.readTag();

                        switch (tag) {
                            default:
                                // An unknown field that cannot be skipped ends the message like tag 0.
                                if (codedInputStream.skipField(tag, unknownOutput)) {
                                    break;
                                }
                            case 0:
                                done = true;
                                break;
                            case 8:
                                this.bitField |= 1;
                                this.firstValue = codedInputStream.readRawVarint32();
                                break;
                            case 16:
                                this.bitField |= 2;
                                this.secondValue = codedInputStream.readRawVarint32();
                                break;
                            case 24: {
                                // Enum numbers 0 to 2 map to ListKind values. Any other number is
                                // written back into the unknown fields as tag plus number, so it
                                // survives re-serialisation, and bit 8 stays clear.
                                int enumNumber = codedInputStream.readRawVarint32();
                                ListKind listKind;
                                if (enumNumber == 0) {
                                    listKind = ListKind.NONE;
                                } else if (enumNumber == 1) {
                                    listKind = ListKind.INTERNAL_TO_CLASS_ID;
                                } else if (enumNumber == 2) {
                                    listKind = ListKind.DESC_TO_CLASS_ID;
                                } else {
                                    listKind = null;
                                }
                                if (listKind == null) {
                                    unknownOutput.writeRawVarint32(tag);
                                    unknownOutput.writeRawVarint32(enumNumber);
                                } else {
                                    this.bitField |= 8;
                                    this.enumValue = listKind;
                                }
                                break;
                            }
                            case 32:
                                // The first element replaces the shared empty list with a new
                                // ArrayList; later elements, whether single or packed, append to
                                // that same list.
                                if ((mutableBits & 16) != 16) {
                                    this.packedValues = new ArrayList();
                                    mutableBits |= 16;
                                }
                                this.packedValues.add(codedInputStream.readRawVarint32());
                                break;
                            case 34: {
                                // The length varint becomes a temporary read limit, and varints
                                // are read until it is reached. popLimit then restores the outer
                                // limit. A run of length 0 leaves the list as it was.
                                int limit = codedInputStream.pushLimit(codedInputStream.readRawVarint32());
                                if ((mutableBits & 16) != 16 && codedInputStream.getBytesUntilLimit() > 0) {
                                    this.packedValues = new ArrayList();
                                    mutableBits |= 16;
                                }
                                while (codedInputStream.getBytesUntilLimit() > 0) {
                                    this.packedValues.add(codedInputStream.readRawVarint32());
                                }
                                codedInputStream.popLimit(limit);
                                break;
                            }
                            case 40:
                                if ((mutableBits & 32) != 32) {
                                    this.unpackedValues = new ArrayList();
                                    mutableBits |= 32;
                                }
                                this.unpackedValues.add(codedInputStream.readRawVarint32());
                                break;
                            case 42: {
                                int limit = codedInputStream.pushLimit(codedInputStream.readRawVarint32());
                                if ((mutableBits & 32) != 32 && codedInputStream.getBytesUntilLimit() > 0) {
                                    this.unpackedValues = new ArrayList();
                                    mutableBits |= 32;
                                }
                                while (codedInputStream.getBytesUntilLimit() > 0) {
                                    this.unpackedValues.add(codedInputStream.readRawVarint32());
                                }
                                codedInputStream.popLimit(limit);
                                break;
                            }
                            case 50:
                                LiteralByteString bytesValue = codedInputStream.readBytes();
                                this.bitField |= 4;
                                this.stringOrBytes = bytesValue;
                                break;
                        }
                    } catch (InvalidProtocolBufferException exception) {
                        // The partly filled message is attached to the exception, so the caller
                        // can see what was read before the error.
                        exception.unfinishedMessage = this;
                        throw exception;
                    } catch (IOException exception) {
                        // Any other I/O failure is rethrown as InvalidProtocolBufferException with
                        // the partial message attached.
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(exception.getMessage());
                        wrapped.unfinishedMessage = this;
                        throw wrapped;
                    }
                }
            } finally {
                // This runs after success and after failure, so mutable lists are always frozen
                // and the final unknownFields field is always assigned.
                if ((mutableBits & 16) == 16) {
                    this.packedValues = Collections.unmodifiableList(this.packedValues);
                }
                if ((mutableBits & 32) == 32) {
                    this.unpackedValues = Collections.unmodifiableList(this.unpackedValues);
                }

                try {
                    // A failed flush is ignored; unknownFields still takes whatever bytes the
                    // buffer holds.
                    unknownOutput.flush();
                } catch (IOException ignored) {
                } finally {
                    this.unknownFields = unknownBuffer.toByteString();
                }
            }
        } catch (Throwable throwable) {
            // The original throwable is rethrown unchanged, including checked parse errors.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final boolean isInitialized() {
        // The message has no required fields to check, so the result is always true.
        if (this.memoizedIsInitialized == 1) {
            return true;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        int total = 0;
        if ((this.bitField & 1) == 1) {
            // computeInt32Size counts the tag and the varint value; for example, field 1 with
            // value 1 takes 2 bytes.
            total = 0 + CodedOutputStream.computeInt32Size(1, this.firstValue);
        }
        if ((this.bitField & 2) == 2) {
            total += CodedOutputStream.computeInt32Size(2, this.secondValue);
        }
        if ((this.bitField & 8) == 8) {
            total += CodedOutputStream.computeEnumSize(3, this.enumValue.number);
        }

        // For a list, the elements' varint sizes are summed. A non-empty list adds 1 tag byte and
        // the length varint; for example, [1, 300] gives 1 + 2 = 3 data bytes and 5 bytes in all.
        int packedDataSize = 0;
        for (int i = 0; i < this.packedValues.size(); i++) {
            packedDataSize += CodedOutputStream.computeInt32SizeNoTag((Integer) this.packedValues.get(i));
        }
        total += packedDataSize;
        if (!this.packedValues.isEmpty()) {
            total += 1 + CodedOutputStream.computeInt32SizeNoTag(packedDataSize);
        }
        this.packedArrayDataSize = packedDataSize;

        int unpackedDataSize = 0;
        for (int i = 0; i < this.unpackedValues.size(); i++) {
            unpackedDataSize += CodedOutputStream.computeInt32SizeNoTag((Integer) this.unpackedValues.get(i));
        }
        total += unpackedDataSize;
        if (!this.unpackedValues.isEmpty()) {
            total += 1 + CodedOutputStream.computeInt32SizeNoTag(unpackedDataSize);
        }
        // Both list data sizes are kept for writeTo, which uses them as length prefixes.
        this.packedArrayDataSizeAlt = unpackedDataSize;

        // The size is the byte length plus the tag size for field 6 plus the length varint. A
        // String is converted once, and the cached bytes are reused on later calls.
        if ((this.bitField & 4) == 4) {
            Object value = this.stringOrBytes;
            ByteString valueBytes;
            if (value instanceof String) {
                String stringValue = (String) value;
                try {
                    byte[] utf8Bytes = stringValue.getBytes("UTF-8");
                    valueBytes = new LiteralByteString(utf8Bytes);
                    this.stringOrBytes = valueBytes;
                } catch (UnsupportedEncodingException exception) {
                    ErrorReporter.report("UTF-8 not supported?", exception);
                    // On this path the method returns 0 and does not cache a size.
                    return 0;
                }
            } else {
                valueBytes = (ByteString) value;
            }
            total += valueBytes.size() + CodedOutputStream.computeTagSize(6) +
                     CodedOutputStream.computeRawVarint32Size(valueBytes.size());
        }

        // The unknown bytes are counted because writeTo re-emits them verbatim.
        int result = total + this.unknownFields.size();
        this.memoizedSerializedSize = result;
        return result;
    }

    @Override
    public final MessageBuilder newBuilderForType() {
        return Builder.create();
    }

    @Override
    public final MessageBuilder toBuilder() {
        Builder builder = Builder.create();
        // The new builder is filled from this message through mergeFrom.
        builder.mergeFrom(this);
        return builder;
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) {
        // Called for its side effect: it sets packedArrayDataSize and packedArrayDataSizeAlt,
        // which are used as length prefixes below and would otherwise still be -1.
        getSerializedSize();

        if ((this.bitField & 1) == 1) {
            codedOutputStream.writeInt32(1, this.firstValue);
        }
        if ((this.bitField & 2) == 2) {
            codedOutputStream.writeInt32(2, this.secondValue);
        }
        if ((this.bitField & 8) == 8) {
            codedOutputStream.writeEnum(3, this.enumValue.number);
        }

        if (this.packedValues.size() > 0) {
            // 34 is the length-delimited tag of field 4 (4 << 3 | 2). Both lists are always
            // written in packed form, whichever form they were read in.
            codedOutputStream.writeRawVarint32(34);
            codedOutputStream.writeRawVarint32(this.packedArrayDataSize);
        }
        for (int i = 0; i < this.packedValues.size(); i++) {
            codedOutputStream.writeInt32NoTag((Integer) this.packedValues.get(i));
        }

        int unpackedStart = 0;
        if (this.unpackedValues.size() > 0) {
            codedOutputStream.writeRawVarint32(42);
            codedOutputStream.writeRawVarint32(this.packedArrayDataSizeAlt);
        }
        for (int i = unpackedStart; i < this.unpackedValues.size(); i++) {
            codedOutputStream.writeInt32NoTag((Integer) this.unpackedValues.get(i));
        }

        if ((this.bitField & 4) == 4) {
            Object value = this.stringOrBytes;
            ByteString valueBytes;
            if (value instanceof String) {
                String stringValue = (String) value;
                try {
                    byte[] utf8Bytes = stringValue.getBytes("UTF-8");
                    valueBytes = new LiteralByteString(utf8Bytes);
                    this.stringOrBytes = valueBytes;
                } catch (UnsupportedEncodingException exception) {
                    ErrorReporter.report("UTF-8 not supported?", exception);
                    return;
                }
            } else {
                valueBytes = (ByteString) value;
            }

            // Field 6 with wire type 2, which encodes as the tag byte 50.
            codedOutputStream.writeTag(6, 2);
            codedOutputStream.writeRawVarint32(valueBytes.size());
            codedOutputStream.writeRawBytes(valueBytes);
        }

        // Unknown fields are appended last, in the order in which they were read.
        codedOutputStream.writeRawBytes(this.unknownFields);
    }

    public IntListMessage(Builder builder) {
        this.packedArrayDataSize = -1;
        this.packedArrayDataSizeAlt = -1;
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;

        // Only unknownFields comes from the builder; every other field keeps its Java default.
        this.unknownFields = builder.unknownFields;
    }

    // Rethrows checked parse errors without declaring them on the constructor.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
