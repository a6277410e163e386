/*
 * Gathers settings for a MediaConfig and builds it. The constructor fills fixed defaults.
 * setAudioMimeTypeAac and setVideoMimeTypeAvc record normalized MIME types, and add passes
 * compressions straight to the shared MessageHandler. build merges the recorded MIME types into a
 * TrackFormat, checks each against the CodecRegistry, keeps the result in format and hands every
 * field to the MediaConfig constructor. Setters take effect only if they run before build, and a
 * later build starts from the stored format.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Looper;

public final class MediaFormatBuilder {
    /**
     * Shared by all instances; holds the angles 0, 90, 180 and 270, and each builder's rotations
     * field points to it.
     */
    public static final ImmutableArray ROTATIONS;
    public AppContextProvider externalEncoder;
    public TrackFormat format;
    public String audioMimeType;
    public String videoMimeType;

    public final Context context;
    public final SourceFactory codecSelector;
    public final CodecRegistry codecRegistry;
    public final ImmutableArray rotations;
    public final BufferConfig bufferingConfig;
    public final SelectorParameters trackSelectorParameters;
    public final long positionUs;
    public final int rotationDegrees;
    public final TimeSource clock;
    public final MessageHandler handler;
    public final SeekParams seekParameters;
    public final Looper looper;
    public boolean usesBuiltinEncoder;

    static {
        Object[] rotationValues = {0, 90, 180, 270};
        ArrayIterator emptyIterator = ImmutableArrays.EMPTY_ITERATOR;
        // Fails if any of the four values is null, before they are wrapped.
        ArrayChecks.checkElementsNotNull(4, rotationValues);
        ROTATIONS = ImmutableArrays.asArray(4, rotationValues);
    }

    public MediaFormatBuilder(Context context) {
        // Stores the application context instead of the given one, so neither the builder nor the
        // config it builds holds a short-lived context such as an activity.
        this.context = context.getApplicationContext();
        this.positionUs = MediaConfig.DEFAULT_POSITION_US;
        this.rotationDegrees = -1;
        ImmutableArray empty = ImmutableArray.EMPTY;
        this.bufferingConfig = new BufferConfig(3);
        this.trackSelectorParameters = new SelectorParameters(false, null, null, null, 0, true, true);
        SourceFactory sourceFactory = new SourceFactory(this.context);
        this.codecSelector = new SourceFactory(sourceFactory);
        this.codecRegistry = new CodecRegistry();
        Looper looperMyLooper = Looper.myLooper();
        // Uses the calling thread's looper, or the main looper on a thread without one; the
        // handler below is built on it, so this must be set first.
        this.looper = looperMyLooper == null ? Looper.getMainLooper() : looperMyLooper;
        this.clock = TimeSource.DEFAULT;
        this.seekParameters = SeekParams.DEFAULT;
        this.handler = new MessageHandler(this.looper);
        // On API 35 and above the built-in encoder flag is set and an encoder provider is created;
        // below that the flag stays false and externalEncoder stays null, which build passes on as
        // is.
        if (Build.VERSION.SDK_INT >= 35) {
            this.usesBuiltinEncoder = true;
            this.externalEncoder = new AppContextProvider(context, (byte) 0);
        }
        this.rotations = ROTATIONS;
    }

    public final void add(Compression compression) {
        this.handler.add(compression);
    }

    public final MediaConfig build() {
        TrackFormat trackFormat = this.format;
        TrackFormatBuilder builder;
        if (trackFormat == null) {
            // Without a stored format a fresh builder is used; otherwise the stored format is
            // turned back into a builder.
            builder = new TrackFormatBuilder((byte) 0, 6);
            builder.limit = -1;
        } else {
            builder = trackFormat.toBuilder();
        }
        String str = this.audioMimeType;
        if (str != null) {
            builder.setAudioMimeType(str);
        }
        String str2 = this.videoMimeType;
        if (str2 != null) {
            builder.setVideoMimeType(str2);
        }
        // Kept so the next build starts from this format and keeps MIME types set earlier.
        this.format = builder.build();
        String str3 = this.format.audioMimeType;
        CodecRegistry codecRegistry = this.codecRegistry;
        // Each set MIME type is mapped to its track type and must be among the registry's types
        // for that track, or checkState fails with the message.
        if (str3 != null) {
            int iD = MimeTypeUtil.getTrackType(str3);
            Checks.checkState(codecRegistry.codecs.mimeTypesFor(iD).contains(str3), "Unsupported sample MIME type %s", str3);
        }
        String str5 = this.format.videoMimeType;
        if (str5 != null) {
            int iD = MimeTypeUtil.getTrackType(str5);
            Checks.checkState(codecRegistry.codecs.mimeTypesFor(iD).contains(str5), "Unsupported sample MIME type %s", str5);
        }
        TrackFormat trackFormat3 = this.format;
        SeekParams seekParams = this.seekParameters;
        AppContextProvider appContextProvider = this.externalEncoder;
        Context context = this.context;
        ImmutableArray immutableArray = this.rotations;
        boolean z = this.usesBuiltinEncoder;
        long j = this.positionUs;
        int i3 = this.rotationDegrees;
        MessageHandler messageHandler = this.handler;
        BufferConfig bufferConfig = this.bufferingConfig;
        SelectorParameters selectorParameters = this.trackSelectorParameters;
        SourceFactory sourceFactory = this.codecSelector;
        CodecRegistry registry = this.codecRegistry;
        Looper looper = this.looper;
        TimeSource timeSource = this.clock;
        return new MediaConfig(context, trackFormat3, immutableArray, z, j, i3, messageHandler, bufferConfig, selectorParameters, sourceFactory, registry, looper, timeSource, seekParams, appContextProvider);
    }

    public final void setAudioMimeTypeAac() {
        // Normalized before the check, and stored only when the normalized value is an audio type.
        String strH = MimeTypeUtil.normalize("audio/mp4a-latm");
        Checks.checkArgument(MimeTypeUtil.isAudio(strH), "Not an audio MIME type: %s", strH);
        this.audioMimeType = strH;
    }

    public final void setVideoMimeTypeAvc() {
        String strH = MimeTypeUtil.normalize("video/avc");
        Checks.checkArgument(MimeTypeUtil.isVideo(strH), "Not a video MIME type: %s", strH);
        this.videoMimeType = strH;
    }
}
