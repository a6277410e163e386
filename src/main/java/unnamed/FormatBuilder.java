/*
 * Collects media format fields as public mutable values, set one by one by callers before build
 * hands the whole builder to the Format constructor. The no-argument constructor marks most
 * numeric fields as unknown with -1. The strings, lists and most other references start as null.
 */
package unnamed;

import java.util.List;

public final class FormatBuilder {
    public String id;
    public String label;
    public String codecs;
    public String containerMimeType;
    public List initializationDataList;
    public byte[] metadataBytes;
    public Metadata metadata;
    public DrmInitData drmInitData;
    public String sampleMimeType;
    public CryptoInfo cryptoInfo;
    public int bufferSize;
    public int accessibilityChannel;
    public int encoderPadding;
    public int width;
    public int height;
    public float pixelAspectRatio;
    public int maxWidth;
    public int roleFlags;
    public int maxHeight;
    public int pcmEncoding;
    public int selectionPriority;
    public int selectionFlags;
    public int channelCount;
    public int sampleRate;
    public String language;
    public String description;
    public int averageBitrate;
    public int cueReplacementBehavior;
    public int drmSessionPolicy;
    public int encoderDelay;
    public boolean forced;
    public int lanes;
    public int maxNumReorderSamples;
    public int maxNumSubsamples;
    public int peakBitrate;
    public float pixelWidthHeightRatio;
    public long subsampleOffsetUs;
    public int tileCountHorizontal;
    public int tileCountVertical;
    public int stereoMode;
    public ImmutableArray colorInfo;

    public FormatBuilder() {
        List list = ArrayOpsKt.EMPTY;
        this.colorInfo = ImmutableArray.EMPTY;
        this.peakBitrate = -1;
        this.averageBitrate = -1;
        this.encoderDelay = -1;
        this.encoderPadding = -1;
        // Unlike the -1 markers, subsampleOffsetUs starts at Long.MAX_VALUE, pixelWidthHeightRatio
        // at 1.0 and selectionPriority at 1, while pcmEncoding and drmSessionPolicy start at 0.
        this.subsampleOffsetUs = Long.MAX_VALUE;
        this.maxWidth = -1;
        this.maxHeight = -1;
        this.maxNumReorderSamples = -1;
        this.maxNumSubsamples = -1;
        this.pixelAspectRatio = -1.0f;
        this.pixelWidthHeightRatio = 1.0f;
        this.stereoMode = -1;
        this.tileCountVertical = -1;
        this.lanes = -1;
        this.tileCountHorizontal = -1;
        this.cueReplacementBehavior = -1;
        this.accessibilityChannel = -1;
        this.selectionPriority = 1;
        this.channelCount = -1;
        this.sampleRate = -1;
        this.pcmEncoding = 0;
        this.drmSessionPolicy = 0;
    }

    /**
     * This constructor sets nothing, so every field keeps its Java default of 0, 0.0, false or
     * null. That includes the fields the other constructor sets to -1, and colorInfo.
     */
    public FormatBuilder(int i) {
    }

    public final Format build() {
        // Each call passes this builder to a new Format.
        return new Format(this);
    }
}
