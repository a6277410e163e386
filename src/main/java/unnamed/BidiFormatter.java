/*
 * Wraps text in Unicode direction marks so it displays correctly inside a left-to-right or
 * right-to-left context, which isRtlStrong fixes per instance. unicodeWrap estimates the text's
 * overall direction, then uses firstStrongDirection and lastStrongDirection to decide whether a
 * mark is needed before and after it. When the text's direction differs from the context, it also
 * adds an embedding around the text. Both scanners return -1 for left-to-right, 1 for
 * right-to-left and 0 when they find no answer.
 */
package unnamed;

import android.text.SpannableStringBuilder;

public final class BidiFormatter {
    public static final String LRM_MARK;
    public static final String RLM_MARK;
    public static final BidiFormatter LTR_CONTEXT;
    public static final BidiFormatter RTL_CONTEXT;
    /**
     * True for a right-to-left context; it selects RLM over LRM in unicodeWrap and decides when
     * the text needs an embedding.
     */
    public final boolean isRtlStrong;

    static {
        DirectionHeuristic m = DirectionHeuristics.FIRSTSTRONG_LTR;
        LRM_MARK = Character.toString('\u200e');
        RLM_MARK = Character.toString('\u200f');
        LTR_CONTEXT = new BidiFormatter(false);
        RTL_CONTEXT = new BidiFormatter(true);
    }

    public BidiFormatter(boolean z) {
        DirectionHeuristic defaultMask = DirectionHeuristics.LTR;
        this.isRtlStrong = z;
    }

    /**
     * Scans forward for the first strong character outside any embedding, using Java's Character
     * directionality codes: 0 left-to-right, 1 and 2 right-to-left, 9 boundary neutral, 14 and 15
     * left-to-right embedding or override, 16 and 17 right-to-left embedding or override, 18 pop
     * directional format.
     */
    public static int firstStrongDirection(CharSequence charSequence) {
        DirectionalityIterator directionalityIterator = new DirectionalityIterator(charSequence);
        directionalityIterator.index = 0;
        // i is the current embedding depth, i2 the depth at which the scan stopped inside an
        // embedding (0 while scanning) and i3 the direction of the latest opener, which a pop
        // resets to 0.
        int i = 0;
        int i2 = 0;
        int i3 = 0;

        while (directionalityIterator.index < directionalityIterator.length && i2 == 0) {
            CharSequence text = directionalityIterator.text;
            int index = directionalityIterator.index;
            directionalityIterator.lastChar = text.charAt(index);
            byte direction;
            // A surrogate pair is read as one code point and moves the index past both chars, so
            // supplementary characters get their real class.
            if (Character.isHighSurrogate(directionalityIterator.lastChar)) {
                int codePoint = Character.codePointAt(text, index);
                directionalityIterator.index = index + Character.charCount(codePoint);
                direction = Character.getDirectionality(codePoint);
            } else {
                directionalityIterator.index = index + 1;
                char lastChar = directionalityIterator.lastChar;
                // Characters below U+0700 are classified from the iterator's precomputed table
                // rather than by a Character call.
                if (lastChar < '\u0700') {
                    direction = DirectionalityIterator.directionalityCache[lastChar];
                } else {
                    direction = Character.getDirectionality(lastChar);
                }
            }
            if (direction == 0) {
                if (i == 0) {
                    return -1;
                }
            } else if (direction == 1 || direction == 2) {
                if (i == 0) {
                    return 1;
                }
            } else {
                if (direction != 9) {
                    switch (direction) {
                        case 14:
                        case 15:
                            i++;
                            i3 = -1;
                            continue;
                        case 16:
                        case 17:
                            i++;
                            i3 = 1;
                            continue;
                        case 18:
                            i--;
                            i3 = 0;
                            continue;
                        default:
                            break;
                    }
                } else {
                    continue;
                }

            }
            // At depth 0 this leaves i2 at 0 and the scan goes on; at any deeper level it records
            // the depth and ends the loop.
            i2 = i;
        }
        // Example: LRE then 'a' gives i=1 and i3=-1; the scan stops at 'a' with i2=1, and -1 is
        // returned because the last control opened a left-to-right embedding.
        if (i2 != 0) {
            if (i3 != 0) {
                return i3;
            }
            // When a pop followed the last opener, the text is walked back to the opener whose
            // depth equals i2, and each pop met on the way hides one more opener; the loop relies
            // on previousDirectionality lowering index.
            while (directionalityIterator.index > 0) {
                switch (directionalityIterator.previousDirectionality()) {
                    case 14:
                    case 15:
                        if (i2 == i) {
                            return -1;
                        }
                        break;
                    case 16:
                    case 17:
                        if (i2 == i) {
                            return 1;
                        }
                        break;
                    case 18:
                        i++;
                        continue;
                    default:
                        continue;
                }
                i--;
            }
        }
        return 0;
    }

    /**
     * Scans backward, so i rises on a pop and falls on an opener; a strong character at depth 0
     * answers at once.
     */
    public static int lastStrongDirection(CharSequence charSequence) {
        DirectionalityIterator directionalityIterator = new DirectionalityIterator(charSequence);
        directionalityIterator.index = directionalityIterator.length;
        int i = 0;
        // Embedding level of the last non-neutral character seen, 0 while none is seen.
        int i2 = 0;

        while (directionalityIterator.index > 0) {
            byte previousDirectionality = directionalityIterator.previousDirectionality();
            if (previousDirectionality == 0) {
                if (i == 0) {
                    return -1;
                }
                if (i2 == 0) {
                    i2 = i;
                }
            } else if (previousDirectionality == 1 || previousDirectionality == 2) {
                if (i == 0) {
                    return 1;
                }
                if (i2 == 0) {
                    i2 = i;
                }
            } else if (previousDirectionality != 9) {
                // An opener at the depth of the last non-neutral character encloses the end of the
                // text, so its direction is the answer.
                switch (previousDirectionality) {
                    case 14:
                    case 15:
                        if (i2 == i) {
                            return -1;
                        }
                        i--;
                        break;
                    case 16:
                    case 17:
                        if (i2 == i) {
                            return 1;
                        }
                        i--;
                        break;
                    case 18:
                        i++;
                        break;
                    default:
                        if (i2 == 0) {
                            i2 = i;
                        }
                        break;
                }
            }
        }
        return 0;
    }

    public final SpannableStringBuilder unicodeWrap(CharSequence charSequence) {
        DirectionHeuristic m = DirectionHeuristics.FIRSTSTRONG_LTR;
        if (charSequence == null) {
            return null;
        }
        boolean isRTLInternal = m.isRtl(charSequence, charSequence.length());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        DirectionHeuristic m2 = isRTLInternal ? DirectionHeuristics.RTL : DirectionHeuristics.LTR;
        boolean isRTLInternal2 = m2.isRtl(charSequence, charSequence.length());
        // An LTR context gets LRM when the text reads right-to-left or starts strongly
        // right-to-left; an RTL context gets RLM in the mirror cases; otherwise nothing is added.
        spannableStringBuilder.append(!this.isRtlStrong && (isRTLInternal2 || firstStrongDirection(charSequence) == 1) ? LRM_MARK : this.isRtlStrong && (!isRTLInternal2 || firstStrongDirection(charSequence) == -1) ? RLM_MARK : "");
        // Differing directions enclose the text in RLE (U+202B) or LRE (U+202A), closed by PDF
        // (U+202C); matching directions append it bare.
        if (isRTLInternal != this.isRtlStrong) {
            spannableStringBuilder.append(isRTLInternal ? (char) 8235 : (char) 8234);
            spannableStringBuilder.append(charSequence).append((char) 8236);
        } else {
            spannableStringBuilder.append(charSequence);
        }
        DirectionHeuristic m3 = isRTLInternal ? DirectionHeuristics.RTL : DirectionHeuristics.LTR;
        boolean isRTLInternal3 = m3.isRtl(charSequence, charSequence.length());
        String mark = "";
        // The exit mark follows the entry rule but tests the text's end through
        // lastStrongDirection.
        if (!this.isRtlStrong && (isRTLInternal3 || lastStrongDirection(charSequence) == 1)) {
            mark = LRM_MARK;
        } else if (this.isRtlStrong && (!isRTLInternal3 || lastStrongDirection(charSequence) == -1)) {
            mark = RLM_MARK;
        }
        spannableStringBuilder.append(mark);
        return spannableStringBuilder;
    }
}
