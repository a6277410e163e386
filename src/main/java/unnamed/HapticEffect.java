/*
 * Fixed vibration presets, each with a timing pattern and a matching amplitude array that both
 * start at zero. fromLabel matches labels exactly and falls back to HEAVY for an unknown or null
 * label. The getters return the stored arrays themselves.
 */
package unnamed;

public enum HapticEffect {
    LIGHT("LIGHT", new long[]{0, 50}, new int[]{0, 110}),
    MEDIUM("MEDIUM", new long[]{0, 43}, new int[]{0, 180}),
    HEAVY("HEAVY", new long[]{ 0,60}, new int[]{0,255});

    public final String label;
    public final int[] amplitudes;
    public final long[] pattern;

    HapticEffect(String label, long[] pattern, int[] amplitudes) {
        this.label = label;
        this.pattern = pattern;
        this.amplitudes = amplitudes;
    }

    public static HapticEffect fromLabel(String label) {
        for (HapticEffect effect : HapticEffect.values())
            if (effect.label.equals(label))
                return effect;
        return (HapticEffect.HEAVY);
    }

    public final int[] getAmplitudes() {return this.amplitudes;}
    public final long[] getPattern() {return this.pattern;}
}
