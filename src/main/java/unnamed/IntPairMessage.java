/*
 * Message with two optional int fields, field 1 and field 2, plus any unknown fields it read, laid
 * out in the protocol buffer wire format. bitField0 records which fields are present, and only
 * present fields are sized and written. The parsing constructor reads tags until tag 0 or a false
 * skipField, keeps unrecognized fields as bytes, and on any failure still stores the unknown bytes
 * read so far before rethrowing. getSerializedSize caches its result, and writeTo uses the same
 * presence bits.
 */
package unnamed;

import java.io.IOException;

public final class IntPairMessage extends ProtoMessage {
    public static final IntPairMessage DEFAULT_INSTANCE;
    /**
     * Shared parser instance, created with argument 0.
     */
    public static final MessageParser PARSER = new MessageParser(0);
    /**
     * Bit 1 means firstValue is present and bit 2 means secondValue is present; an absent field is
     * neither counted in the size nor written.
     */
    public int bitField0;
    public int firstValue;
    /**
     * -1 means not yet computed and 1 means initialized.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * -1 means not yet computed; the first getSerializedSize call replaces it with the real size.
     */
    public int memoizedSize = -1;
    /**
     * Raw bytes of fields this message does not recognize, kept so they can be written back out.
     */
    public final ByteSequence unknownFields;
    public int secondValue;

    static {
        // The default instance has both values at 0 and no presence bits set, so it serializes to
        // an empty byte sequence.
        IntPairMessage intPairMessage = new IntPairMessage();
        DEFAULT_INSTANCE = intPairMessage;
        intPairMessage.firstValue = 0;
        intPairMessage.secondValue = 0;
    }

    @Override // unnamed.ProtoMessage
    public final MessageBuilder newBuilderForType() {
        return new IntPairMessageBuilder(0);
    }

    @Override // unnamed.ProtoMessage
    public final MessageBuilder toBuilder() {
        // The new builder is filled from this message through mergeFrom.
        IntPairMessageBuilder builder = new IntPairMessageBuilder(0);
        builder.mergeFrom(this);
        return builder;
    }

    public IntPairMessage() {
        this.unknownFields = ByteSequence.EMPTY;
    }

    public IntPairMessage(MessageReader input) {
        this.firstValue = 0;
        this.secondValue = 0;
        ByteStringOutput output = new ByteStringOutput();
        CommandSource unknownFieldsOutput = CommandSource.newInstance(output, 1);
        boolean done = false;
        while (!done) {
            try {
                try {
                    // Tag 8 is field 1 with wire type 0 (1 << 3 | 0), and tag 16 is field 2 with
                    // wire type 0.
                    int tag = input.readTag();
                    if (tag != 0) {
                        if (tag == 8) {
                            this.bitField0 |= 1;
                            this.firstValue = input.readInt();
                        } else if (tag != 16) {
                            // Any other tag is copied to the unknown-field output. A false return
                            // from skipField stops the loop, just as tag 0 does.
                            if (!input.skipField(tag, unknownFieldsOutput)) {
                                done = true;
                            }
                        } else {
                            this.bitField0 |= 2;
                            this.secondValue = input.readInt();
                        }
                    } else {
                        done = true;
                    }
                } catch (InvalidMessageException e) {
                    // The partly parsed message travels with the exception, so a caller can
                    // inspect what was read.
                    e.unfinishedMessage = this;
                    throw e;
                } catch (IOException e2) {
                    // A plain IOException is wrapped so that callers see a single exception type
                    // carrying the partly parsed message.
                    InvalidMessageException invalid = new InvalidMessageException(e2.getMessage());
                    invalid.unfinishedMessage = this;
                    throw invalid;
                }
            } catch (Throwable error) {
                try {
                    // Flushing before taking the bytes makes sure buffered unknown fields reach
                    // the output; a flush error is ignored, so the rethrown error stays the
                    // original one.
                    unknownFieldsOutput.flush();
                } catch (IOException ignored) {
                } finally {
                    this.unknownFields = output.toByteString();
                }
                throw sneakyThrow(error);
            }
        }
        try {
            // Normal completion takes the same flush-then-store path, so unknownFields is set on
            // every exit.
            unknownFieldsOutput.flush();
        } catch (IOException ignored) {
        } finally {
            this.unknownFields = output.toByteString();
        }
    }

    public IntPairMessage(IntPairMessageBuilder builder) {
        // Only the unknown fields are taken from the builder here.
        this.unknownFields = builder.unknownFields;
    }

    @Override // unnamed.ProtoMessage
    public final boolean isInitialized() {
        // The message has no required fields, so both branches return true, and the first call
        // records 1.
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override // unnamed.ProtoMessage
    public final int getSerializedSize() {
        int size;
        int cached = this.memoizedSize;
        // A cached size is returned as it is; only the first call does the work below.
        if (cached != -1) {
            return cached;
        }
        boolean hasFirst = (this.bitField0 & 1) == 1;
        int i = this.firstValue;
        if (hasFirst) {
            // With bitField0 = 2, only the second field counts, so the total is computeIntSize(2,
            // secondValue) plus unknownFields.size().
            size = CommandSource.computeIntSize(1, i) + 0;
        } else {
            size = 0;
        }
        if ((this.bitField0 & 2) == 2) {
            int i2 = this.secondValue;
            size += CommandSource.computeIntSize(2, i2);
        }
        int total = size + this.unknownFields.size();
        // The total is cached, including the unknown-field bytes.
        this.memoizedSize = total;
        return total;
    }

    @Override // unnamed.ProtoMessage
    public final void writeTo(CommandSource output) {
        // The size is computed and cached before any field is written.
        getSerializedSize();
        if ((this.bitField0 & 1) == 1) {
            int i = this.firstValue;
            output.writeInt(1, i);
        }
        if ((this.bitField0 & 2) == 2) {
            int i2 = this.secondValue;
            output.writeInt(2, i2);
        }
        ByteSequence byteSequence = this.unknownFields;
        // Unknown fields are written last, after the known fields, so bytes this message did not
        // recognize survive a read-then-write.
        output.writeBytes(byteSequence);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
