/*
 * Immutable event value identified only by its timestamp. equals compares timestamps, hashCode
 * folds the long's high and low 32 bits together and XORs a fixed constant, and toString always
 * prints event type 3.
 */
package unnamed;

public final class EventRecord {
    public final long eventTimestamp;

    public EventRecord(long eventTimestamp) {
        this.eventTimestamp = eventTimestamp;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof EventRecord)) return false;

        EventRecord comp = (EventRecord) obj;
        return (this.eventTimestamp == comp.eventTimestamp);
    }

    @Override
    public final int hashCode() {
        return (0xd4d2d6c0 ^ (int)(this.eventTimestamp ^ (this.eventTimestamp >>> 32)));
    }

    @Override
    public final String toString() {
        return ("EventRecord{eventType=" +
                3 +
                ", eventTimestamp=" +
                this.eventTimestamp +
                '}');
    }
}
