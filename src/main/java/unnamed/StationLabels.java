/*
 * Immutable value holding em sizes for station labels: seven float sizes, four maps and two
 * timestamp sizes, all set once in the constructor. It also holds two static tables of sample
 * strings. placeholderPatterns is a plain list, and patternsByType maps each TimeUnitKind to the
 * sample strings for that kind of reading. equals, hashCode and toString cover all thirteen
 * instance fields.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

public final class StationLabels {
    public final float tempNumberEm;
    public final float tempUnitEm;
    public final float dewPointEm;
    public final float detailPrecipEm;
    public final float detailWindEm;
    public final float detailPrecipBareEm;
    public final float detailWindBareEm;
    /**
     * The four maps are raw LinkedHashMaps and are stored exactly as they were passed in, so a
     * change made to them later by the caller also shows up here.
     */
    public final LinkedHashMap pill;
    public final LinkedHashMap pillBare;
    public final LinkedHashMap label;
    public final LinkedHashMap cell;
    public final float timestampLongEm;
    public final float timestampShortEm;

    public StationLabels(float tempNumberEm, float tempUnitEm, float dewPointEm, float detailPrecipEm,
                         float detailWindEm, float detailPrecipBareEm, float detailWindBareEm,
                         LinkedHashMap pill, LinkedHashMap pillBare,
                         LinkedHashMap label, LinkedHashMap cell,
                         float timestampLongEm, float timestampShortEm) {
        this.tempNumberEm = tempNumberEm;
        this.tempUnitEm = tempUnitEm;
        this.dewPointEm = dewPointEm;
        this.detailPrecipEm = detailPrecipEm;
        this.detailWindEm = detailWindEm;
        this.detailPrecipBareEm = detailPrecipBareEm;
        this.detailWindBareEm = detailWindBareEm;
        this.pill = pill;
        this.pillBare = pillBare;
        this.label = label;
        this.cell = cell;
        this.timestampLongEm = timestampLongEm;
        this.timestampShortEm = timestampShortEm;
    }

    public static final List placeholderPatterns = CollectionHelper.listOf(new String[]{"-00", "000"});
    public static final Map patternsByType;

    static {
        // There are seven entries, one for each kind listed. Kinds with a single sample string use
        // CharInputList.of, and the others use a list of strings; pressure, for example, has three
        // samples.
        Pair[] pairs = new Pair[7];
        pairs[0] = new Pair<>(TimeUnitKind.TIME, CharInputList.of("00:00"));
        pairs[1] = new Pair<>(TimeUnitKind.TEMPERATURE, CollectionHelper.listOf(new String[]{"-00°", "000°"}));
        pairs[2] = new Pair<>(TimeUnitKind.WIND, CharInputList.of("000"));
        pairs[3] = new Pair<>(TimeUnitKind.PRECIPITATION, CollectionHelper.listOf(new String[]{"00.0", "0.00"}));
        pairs[4] = new Pair<>(TimeUnitKind.HUMIDITY, CharInputList.of("100"));
        pairs[5] = new Pair<>(TimeUnitKind.VISIBILITY, CollectionHelper.listOf(new String[]{"00.0", "000"}));
        pairs[6] = new Pair<>(TimeUnitKind.PRESSURE, CollectionHelper.listOf(new String[]{"1020", "765", "30.06"}));
        patternsByType = MapBuilders.mapOf(pairs);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if ((other instanceof StationLabels) == false) {
            return false;
        }

        StationLabels labels = (StationLabels) other;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==,
        // and hashCode relies on this too because it hashes the same float bits.
        return Float.compare(tempNumberEm, labels.tempNumberEm) == 0
                && Float.compare(tempUnitEm, labels.tempUnitEm) == 0
                && Float.compare(dewPointEm, labels.dewPointEm) == 0
                && Float.compare(detailPrecipEm, labels.detailPrecipEm) == 0
                && Float.compare(detailWindEm, labels.detailWindEm) == 0
                && Float.compare(detailPrecipBareEm, labels.detailPrecipBareEm) == 0
                && Float.compare(detailWindBareEm, labels.detailWindBareEm) == 0
                && pill.equals(labels.pill)
                && pillBare.equals(labels.pillBare)
                && label.equals(labels.label)
                && cell.equals(labels.cell)
                && Float.compare(timestampLongEm, labels.timestampLongEm) == 0
                && Float.compare(timestampShortEm, labels.timestampShortEm) == 0;
    }

    @Override
    public int hashCode() {
        // The seven float fields are folded in declaration order, each through HashMixer.mix,
        // starting from the hash of tempNumberEm multiplied by 31.
        int emHash = HashMixer.mix(HashMixer.mix(HashMixer.mix(HashMixer.mix(HashMixer.mix(HashMixer.mix(
                Float.hashCode(tempNumberEm) * 31, tempUnitEm), dewPointEm), detailPrecipEm), detailWindEm),
                detailPrecipBareEm), detailWindBareEm);
        // Each map hash is added to the running total, which is then multiplied by 31, so swapping
        // two maps that are not equal changes the result.
        int pillHash = (pill.hashCode() + emHash) * 31;
        int pillBareHash = (pillBare.hashCode() + pillHash) * 31;
        int labelHash = (label.hashCode() + pillBareHash) * 31;
        // timestampLongEm is mixed in after the cell map, and timestampShortEm is added last
        // without a multiplier; a change here must keep equal objects hashing equal.
        int timestampHash = HashMixer.mix((cell.hashCode() + labelHash) * 31, timestampLongEm);
        return Float.hashCode(timestampShortEm) + timestampHash;
    }

    @Override
    public String toString() {
        // The labels for the four maps carry an Em suffix, although the field names do not, so a
        // parser or a test that reads this text must match these labels.
        return "StationLabels(tempNumberEm=" + tempNumberEm
                + ", tempUnitEm=" + tempUnitEm
                + ", dewPointEm=" + dewPointEm
                + ", detailPrecipEm=" + detailPrecipEm
                + ", detailWindEm=" + detailWindEm
                + ", detailPrecipBareEm=" + detailPrecipBareEm
                + ", detailWindBareEm=" + detailWindBareEm
                + ", pillEm=" + pill
                + ", pillBareEm=" + pillBare
                + ", labelEm=" + label
                + ", cellEm=" + cell
                + ", timestampLongEm=" + timestampLongEm
                + ", timestampShortEm=" + timestampShortEm
                + ")";
    }
}
