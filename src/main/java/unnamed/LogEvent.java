/*
 * Holds the fields of one log event, all set once in the constructor, with value-based equality,
 * hashing and a readable string form. The byte array is compared and hashed by content, so two
 * events with equal bytes in separate arrays are equal. Nullable fields count as equal when both
 * are null.
 */
package unnamed;

import java.util.Arrays;

public final class LogEvent extends LogEventBase {
    public final long eventTimeMs;
    public final Integer eventCode;
    public final long eventUptimeMs;
    public final byte[] sourceExtension;
    public final String sourceExtensionJsonProto3;
    public final long timezoneOffsetSeconds;
    public final NetworkConnectionInfo networkConnectionInfo;

    public LogEvent(long eventTimeMs, Integer eventCode, long eventUptimeMs, byte[] sourceExtension, String sourceExtensionJsonProto3, long timezoneOffsetSeconds, NetworkConnectionInfoImpl networkConnectionInfo) {
        this.eventTimeMs = eventTimeMs;
        this.eventCode = eventCode;
        this.eventUptimeMs = eventUptimeMs;
        this.sourceExtension = sourceExtension;
        this.sourceExtensionJsonProto3 = sourceExtensionJsonProto3;
        this.timezoneOffsetSeconds = timezoneOffsetSeconds;
        this.networkConnectionInfo = networkConnectionInfo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LogEventBase) {
            LogEvent other = (LogEvent) obj;
            // Each field must match, with null objects equal only to null. The byte arrays are
            // compared element by element through Arrays.equals.
            return this.eventTimeMs == other.eventTimeMs && (this.eventCode != null ? this.eventCode.equals(other.eventCode) : other.eventCode == null) && this.eventUptimeMs == other.eventUptimeMs && Arrays.equals(this.sourceExtension, obj instanceof LogEvent ? ((LogEvent) obj).sourceExtension : other.sourceExtension) && (this.sourceExtensionJsonProto3 != null ? this.sourceExtensionJsonProto3.equals(other.sourceExtensionJsonProto3) : other.sourceExtensionJsonProto3 == null) && this.timezoneOffsetSeconds == other.timezoneOffsetSeconds && (this.networkConnectionInfo != null ? this.networkConnectionInfo.equals(other.networkConnectionInfo) : other.networkConnectionInfo == null);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each long is folded to an int by XOR-ing its high and low 32-bit halves, so 1L << 32
        // folds to 1. The fields are then mixed in declaration order, with each step XOR-ing in
        // the next field's hash and multiplying by 1000003, so the order of fields changes the
        // result. Null fields contribute 0, matching the null handling in equals.
        long timeMs = this.eventTimeMs;
        Integer code = this.eventCode;
        int codeHash = code == null ? 0 : code.hashCode();
        long uptimeMs = this.eventUptimeMs;
        int extensionHash = Arrays.hashCode(this.sourceExtension);
        String json = this.sourceExtensionJsonProto3;
        int jsonHash = json == null ? 0 : json.hashCode();
        long offsetSeconds = this.timezoneOffsetSeconds;
        NetworkConnectionInfo connectionInfo = this.networkConnectionInfo;
        return (((((((((((((((int) (timeMs ^ (timeMs >>> 32))) ^ 1000003) * 1000003) ^ codeHash) * 1000003) ^ ((int) (uptimeMs ^ (uptimeMs >>> 32)))) * 1000003) ^ extensionHash) * 1000003) ^ jsonHash) * 1000003) ^ ((int) (offsetSeconds ^ (offsetSeconds >>> 32)))) * 1000003) ^ (connectionInfo != null ? connectionInfo.hashCode() : 0));
    }

    @Override
    public final String toString() {
        // Prints the byte array's contents rather than its identity.
        return "LogEvent{eventTimeMs=" + this.eventTimeMs + ", eventCode=" + this.eventCode + ", eventUptimeMs=" + this.eventUptimeMs + ", sourceExtension=" + Arrays.toString(this.sourceExtension) + ", sourceExtensionJsonProto3=" + this.sourceExtensionJsonProto3 + ", timezoneOffsetSeconds=" + this.timezoneOffsetSeconds + ", networkConnectionInfo=" + this.networkConnectionInfo + "}";
    }
}
