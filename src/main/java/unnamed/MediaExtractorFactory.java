/*
 * Builds the ordered array of extractor instances to try on a media source. f first maps the
 * Content-Type header to a type id, then asks mw0.I for a type id from the URI, and finally walks
 * extractorPriority. A type hinted by the header therefore comes first, one hinted by the URI
 * second, and every remaining id follows in fixed order. Each id goes to addExtractorById once,
 * which appends zero, one or two extractors whose constructor arguments are shaped by the flag
 * fields. All of this runs while holding this instance's lock.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MediaExtractorFactory implements zm1 {
    /**
     * Fallback order of type ids. Each id appears once and 13 is absent, so id 13 can only arrive
     * through the header or the URI.
     */
    public static final int[] extractorPriority = new int[]{5, 4, 12, 8, 3, 10, 9, 11, 6, 2, 0, 1, 7, 16, 15, 14, 17, 18, 19, 20, 21};
    /**
     * Shared by the extractors built for ids 6, 8, 11 and 16.
     */
    public BufferConfig allocatorPool = new BufferConfig(5);
    /**
     * Filled lazily by id 11 with ImmutableArray.t and kept for later calls.
     */
    public ImmutableArray trackOutputFactory;
    /**
     * When false, ids 6, 8, 11 and 16 set an extra flag bit on their extractors: 2 for id 6, 32
     * and 16 for the two extractors of id 8, 1 for id 11 and 1 for id 16.
     */
    public boolean enableFlagsDefault = true;
    /**
     * Passed unchanged to lb2 for id 20.
     */
    public int tsMode;
    /**
     * Passed unchanged to uz for id 14.
     */
    public int extractorFlags;

    /**
     * Only id 8 reads this, testing bit 1 and bit 2. The default 3 sets both.
     */
    public int metadataFlags = 3;
    /**
     * Looked up for id 4 (with argument 0) and for id 15. When the lookup returns null, id 4 falls
     * back to er1 while id 15 adds nothing.
     */
    public static final nf7 optionalExtractorHolderA = new nf7(new DetailLabelFormatter(13));
    public static final nf7 optionalExtractorHolderB = new nf7(new DetailLabelFormatter(14));

    /**
     * Appends the extractors for one type id to list. Ids with no case, such as 13, -1 or anything
     * above 21, leave list unchanged.
     */
    public final void addExtractorById(int fileType, ArrayList list) {
        switch (fileType) {
            case 0:
                list.add(new v3());
                return;
            case 1:
                list.add(new x3());
                return;
            case 2:
                list.add(new d8());
                return;
            case 3:
                list.add(new p9());
                return;
            case 4: {
                Object[] args = new Object[]{0};
                // An instance from the holder takes precedence, and er1 is built only when the
                // holder returns null.
                wm1 optionalExtractor = optionalExtractorHolderA.j(args);
                if (optionalExtractor != null) {
                    list.add(optionalExtractor);
                    return;
                }

                list.add(new er1());
                return;
            }
            case 5:
                list.add(new pt1());
                return;
            case 6: {
                // Reading the static field makes sure the extractor class is initialized.
                Object classInit = sh3.k0;
                BufferConfig pool = this.allocatorPool;
                int flags;
                if (this.enableFlagsDefault) {
                    flags = 0;
                } else {
                    flags = 2;
                }

                list.add(new sh3(pool, flags));
                return;
            }
            case 7:
                list.add(new qp3());
                return;
            case 8: {
                // Reading the static field makes sure the extractor class is initialized.
                Object classInit = bz1.M;
                BufferConfig pool = this.allocatorPool;
                int metadata = this.metadataFlags;
                int mp4Flags;
                // Example with metadataFlags 3 and enableFlagsDefault true: bit 1 gives 64 and bit
                // 2 adds 128, so bz1 gets 192. With enableFlagsDefault false, bz1 gets 224.
                if ((metadata & 1) != 0) {
                    mp4Flags = 64;
                } else {
                    mp4Flags = 0;
                }

                if ((metadata & 2) != 0) {
                    mp4Flags = mp4Flags | 128;
                }

                int trackFlag;
                if (this.enableFlagsDefault) {
                    trackFlag = 0;
                } else {
                    trackFlag = 32;
                }

                // Id 8 adds two extractors, bz1 and then yp3, and each has its own flag mapping.
                list.add(new bz1(pool, mp4Flags | trackFlag));
                int fragmentedMetadata = this.metadataFlags;
                // Here the same bits map to 32 and 128, so the default 3 gives 160, or 176 when
                // enableFlagsDefault is false.
                int fragmentedFlags = (fragmentedMetadata & 1) != 0 ? 32 : 0;
                if ((fragmentedMetadata & 2) != 0) {
                    fragmentedFlags = fragmentedFlags | 128;
                }

                int fragmentedTrackFlag = !this.enableFlagsDefault ? 16 : 0;
                list.add(new yp3(this.allocatorPool, fragmentedFlags | fragmentedTrackFlag));
                return;
            }
            case 9:
                list.add(new zz3());
                return;
            case 10:
                list.add(new al4());
                return;
            case 11: {
                // This is 1 when enableFlagsDefault is false, otherwise 0.
                int tsFlags = !this.enableFlagsDefault ? 1 : 0;
                BufferConfig pool = this.allocatorPool;
                // A fresh zy5 is made on every call, so separate extractor lists never share one.
                zy5 timestampAdjuster = new zy5();
                // Assigned on first use and reused afterwards, under the lock taken in f.
                if (this.trackOutputFactory == null) {
                    IndexedSource classInit = ArrayOpsKt.e;
                    this.trackOutputFactory = ImmutableArray.t;
                }

                w11 outputFactory = new w11(this.trackOutputFactory);
                list.add(new c46(tsFlags, pool, timestampAdjuster, outputFactory));
                return;
            }
            case 12:
                list.add(new ki6());
                return;
            case 14:
                list.add(new uz(this.extractorFlags));
                return;
            case 15: {
                // Unlike id 4 there is no fallback here, so id 15 may contribute nothing.
                wm1 optionalExtractor = optionalExtractorHolderB.j();
                if (optionalExtractor != null) {
                    list.add(optionalExtractor);
                }

                return;
            }
            case 16: {
                int flags;
                if (this.enableFlagsDefault) {
                    flags = 0;
                } else {
                    flags = 1;
                }

                BufferConfig pool = this.allocatorPool;
                list.add(new vt(flags, pool));
                return;
            }
            case 17:
                // Ids 17 and 19 both build uz through the byte constructor and differ only in the
                // second argument. Ids 18 and 21 likewise differ only in the argument passed to
                // yt.
                list.add(new uz((byte) 0, 1));
                return;
            case 18:
                list.add(new yt(1));
                return;
            case 19:
                list.add(new uz((byte) 0, 0));
                return;
            case 20:
                list.add(new lb2(this.tsMode));
                return;
            case 21:
                list.add(new yt(0));
                return;
            default:
        }
    }

    /**
     * Delegates to f with an empty URI and no headers, so the header type is -1 and the order
     * depends only on mw0.I for Uri.EMPTY and on extractorPriority.
     */
    @Override
    public final synchronized wm1[] d() {
        return this.f(Uri.EMPTY, new HashMap<>());
    }

    @Override
    public final wm1[] f(Uri uri, Map headers) {
        // The lock also covers the lazy write of trackOutputFactory and the flag fields that
        // addExtractorById reads.
        synchronized (this) {
            int[] priority = extractorPriority;
            // The capacity is only a starting size, since id 8 adds two entries and some ids add
            // none.
            ArrayList list = new ArrayList(priority.length);
            // Only the first Content-Type value is used. A missing or empty list leaves the header
            // type at -1.
            List contentTypes = (List) headers.get("Content-Type");
            String contentType;
            if (contentTypes != null && !contentTypes.isEmpty()) {
                contentType = (String) contentTypes.get(0);
            } else {
                contentType = null;
            }

            int fileType;
            if (contentType != null) {
                // The header value passes through jn3.h before matching, and getClass throws
                // NullPointerException if jn3.h returns null.
                contentType = jn3.h(contentType);
                contentType.getClass();
                int mimeIndex = -1;
                // String switch: hashCode narrows the choice to one candidate and equals confirms
                // it, so a different string with a matching hash stays at -1.
                switch (contentType.hashCode()) {
                    case -2123537834:
                        if (contentType.equals("audio/eac3-joc")) {
                            mimeIndex = 0;
                        }
                        break;
                    case -1662384011:
                        if (contentType.equals("video/mp2p")) {
                            mimeIndex = 1;
                        }
                        break;
                    case -1662384007:
                        if (contentType.equals("video/mp2t")) {
                            mimeIndex = 2;
                        }
                        break;
                    case -1662095187:
                        if (contentType.equals("video/webm")) {
                            mimeIndex = 3;
                        }
                        break;
                    case -1606874997:
                        if (contentType.equals("audio/amr-wb")) {
                            mimeIndex = 4;
                        }
                        break;
                    case -1487656890:
                        if (contentType.equals("image/avif")) {
                            mimeIndex = 5;
                        }
                        break;
                    case -1487464693:
                        if (contentType.equals("image/heic")) {
                            mimeIndex = 6;
                        }
                        break;
                    case -1487464690:
                        if (contentType.equals("image/heif")) {
                            mimeIndex = 7;
                        }
                        break;
                    case -1487394660:
                        if (contentType.equals("image/jpeg")) {
                            mimeIndex = 8;
                        }
                        break;
                    case -1487018032:
                        if (contentType.equals("image/webp")) {
                            mimeIndex = 9;
                        }
                        break;
                    case -1248337486:
                        if (contentType.equals("application/mp4")) {
                            mimeIndex = 10;
                        }
                        break;
                    case -1079884372:
                        if (contentType.equals("video/x-msvideo")) {
                            mimeIndex = 11;
                        }
                        break;
                    case -1004728940:
                        if (contentType.equals("text/vtt")) {
                            mimeIndex = 12;
                        }
                        break;
                    case -879272239:
                        if (contentType.equals("image/bmp")) {
                            mimeIndex = 13;
                        }
                        break;
                    case -879258763:
                        if (contentType.equals("image/png")) {
                            mimeIndex = 14;
                        }
                        break;
                    case -387023398:
                        if (contentType.equals("audio/x-matroska")) {
                            mimeIndex = 15;
                        }
                        break;
                    case -43467528:
                        if (contentType.equals("application/webm")) {
                            mimeIndex = 16;
                        }
                        break;
                    case 13915911:
                        if (contentType.equals("video/x-flv")) {
                            mimeIndex = 17;
                        }
                        break;
                    case 187078296:
                        if (contentType.equals("audio/ac3")) {
                            mimeIndex = 18;
                        }
                        break;
                    case 187078297:
                        if (contentType.equals("audio/ac4")) {
                            mimeIndex = 19;
                        }
                        break;
                    case 187078669:
                        if (contentType.equals("audio/amr")) {
                            mimeIndex = 20;
                        }
                        break;
                    case 187090232:
                        if (contentType.equals("audio/mp4")) {
                            mimeIndex = 21;
                        }
                        break;
                    case 187091926:
                        if (contentType.equals("audio/ogg")) {
                            mimeIndex = 22;
                        }
                        break;
                    case 187099443:
                        if (contentType.equals("audio/wav")) {
                            mimeIndex = 23;
                        }
                        break;
                    case 1331848029:
                        if (contentType.equals("video/mp4")) {
                            mimeIndex = 24;
                        }
                        break;
                    case 1503095341:
                        if (contentType.equals("audio/3gpp")) {
                            mimeIndex = 25;
                        }
                        break;
                    case 1504578661:
                        if (contentType.equals("audio/eac3")) {
                            mimeIndex = 26;
                        }
                        break;
                    case 1504619009:
                        if (contentType.equals("audio/flac")) {
                            mimeIndex = 27;
                        }
                        break;
                    case 1504824762:
                        if (contentType.equals("audio/midi")) {
                            mimeIndex = 28;
                        }
                        break;
                    case 1504831518:
                        if (contentType.equals("audio/mpeg")) {
                            mimeIndex = 29;
                        }
                        break;
                    case 1505118770:
                        if (contentType.equals("audio/webm")) {
                            mimeIndex = 30;
                        }
                        break;
                    case 2039520277:
                        if (contentType.equals("video/x-matroska")) {
                            mimeIndex = 31;
                        }
                        break;
                    default:
                        break;
                }

                // Several content types share an id. For example, audio/ac3, audio/eac3 and
                // audio/eac3-joc all give 0, and video/mp4, audio/mp4 and application/mp4 all give
                // 8. audio/mpeg reaches 7 by way of index 29.
                switch (mimeIndex) {
                    case 0:
                    case 18:
                    case 26:
                        fileType = 0;
                        break;
                    case 1:
                        fileType = 10;
                        break;
                    case 2:
                        fileType = 11;
                        break;
                    case 3:
                    case 15:
                    case 16:
                    case 30:
                    case 31:
                        fileType = 6;
                        break;
                    case 4:
                    case 20:
                    case 25:
                        fileType = 3;
                        break;
                    case 5:
                        fileType = 21;
                        break;
                    case 6:
                    case 7:
                        fileType = 20;
                        break;
                    case 8:
                        fileType = 14;
                        break;
                    case 9:
                        fileType = 18;
                        break;
                    case 10:
                    case 21:
                    case 24:
                        fileType = 8;
                        break;
                    case 11:
                        fileType = 16;
                        break;
                    case 12:
                        fileType = 13;
                        break;
                    case 13:
                        fileType = 19;
                        break;
                    case 14:
                        fileType = 17;
                        break;
                    case 17:
                        fileType = 5;
                        break;
                    case 19:
                        fileType = 1;
                        break;
                    case 22:
                        fileType = 9;
                        break;
                    case 23:
                        fileType = 12;
                        break;
                    case 27:
                        fileType = 4;
                        break;
                    case 28:
                        fileType = 15;
                        break;
                    case 29:
                        fileType = 7;
                        break;
                    // Unrecognized content types end here at -1 and add nothing before the URI
                    // step.
                    default:
                        fileType = -1;
                        break;
                }
            } else {
                fileType = -1;
            }

            if (fileType != -1) {
                this.addExtractorById(fileType, list);
            }

            // A URI id equal to the header id is skipped, so that id is not added twice.
            int uriFileType = mw0.I(uri);
            if (uriFileType != -1 && uriFileType != fileType) {
                this.addExtractorById(uriFileType, list);
            }

            // Example: a header of video/mp2t gives 11 first, and a URI id of 8 then adds bz1 and
            // yp3. The loop then handles the other 19 ids in priority order.
            for (int index = 0; index < extractorPriority.length; ++index) {
                int type = extractorPriority[index];
                if (type != fileType && type != uriFileType) {
                    this.addExtractorById(type, list);
                }
            }

            // The typed empty array lets toArray allocate a wm1 array of the right length.
            return (wm1[]) list.toArray(new wm1[0]);
        }
    }
}
