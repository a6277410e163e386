/*
 * Value type for text motion. equals compares both the type number and the animated flag, so any
 * instance with matching fields equals one of the two shared constants. toString names a constant
 * only when the fields match it, and prints Invalid for any other combination, for example type 2
 * with animated true.
 */
package unnamed;

/**
 * Motion type for text: static or animated.
 */
public final class TextMotion {

    public static final TextMotion STATIC = new TextMotion(2, false);

    public static final TextMotion ANIMATED = new TextMotion(1, true);

    public final int type;
    public final boolean animated;

    public TextMotion(int type, boolean animated) {
        this.type = type;
        this.animated = animated;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TextMotion)) return false;

        TextMotion motion = (TextMotion) other;
        return motion.type == this.type && animated == motion.animated;
    }

    @Override
    public final int hashCode() {
        // Combines the two fields with the usual 31 multiplier, consistent with equals.
        int result = Integer.hashCode(type);
        result = 31 * result + Boolean.hashCode(animated);
        return result;
    }

    @Override
    public final String toString() {
        if (equals(STATIC)) {
            return ("TextMotion.Static");
        }
        if (equals(ANIMATED)) {
            return ("TextMotion.Animated");
        }
        return ("Invalid");
    }
}
