/*
 * Message type with one shared default instance registered with cn7 at class load. bitField marks
 * which plain fields are set, and payload is a one-of whose case 3 holds kt7 and case 4 holds ts7.
 * The static setters change the record passed in.
 */
package unnamed;

public final class SyncRecord extends cn7 {
    private static final SyncRecord DEFAULT_INSTANCE;
    private int bitField;
    private Object payload;
    private int pageIndex;
    private int payloadCase = 0;
    private int sizeInfo;

    static {
        SyncRecord record = new SyncRecord();
        DEFAULT_INSTANCE = record;
        cn7.f(SyncRecord.class, record);
    }

    public static void setPageIndex(SyncRecord syncRecord, int i) {
        // Stores i - 1, so passing 1 stores 0; bit 1 records that the field was set.
        syncRecord.pageIndex = i - 1;
        syncRecord.bitField |= 1;
    }

    public static xr7 newBuilder() {
        return (xr7) DEFAULT_INSTANCE.k();
    }

    public static SyncRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setSizeInfo(SyncRecord syncRecord, es7 size) {
        // Keeps only the int from size.a(); bit 2 marks it set.
        syncRecord.sizeInfo = size.a();
        syncRecord.bitField |= 2;
    }

    public static void setDetails(SyncRecord syncRecord, ts7 details) {
        // Setting either payload replaces the other, since both share one slot.
        syncRecord.payload = details;
        syncRecord.payloadCase = 4;
    }

    public static void setRecord(SyncRecord syncRecord, kt7 record) {
        syncRecord.payload = record;
        syncRecord.payloadCase = 3;
    }

    public final ts7 getDetails() {
        // With any other case, including none, ts7.q() is returned rather than casting.
        if (this.payloadCase == 4) {
            return (ts7) this.payload;
        }
        return ts7.q();
    }

    @Override
    public final Object j(int i) {
        // Switches on i - 1, so i = 1 yields the byte 1, i = 5 a new builder and i = 6 the shared
        // default.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new eq7(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", wr7.b, qs7.class, kt7.class, ts7.class, "", wr7.d});
            case 3:
                return new SyncRecord();
            case 4:
                return new xr7();
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
