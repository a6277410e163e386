/*
 * Caches the result of a calculation per snapshot and recomputes it only when the cached record is
 * no longer valid. getValue and readWithoutWrite both take the record readable in the current
 * snapshot and pass it to refreshRecord. refreshRecord either returns that record, optionally
 * replaying its recorded dependencies to the snapshot's read observer, or reruns the calculation
 * and stores the result with dependencies gathered in a fresh ResultHolder. A thread-local
 * IntCounter tracks how deeply calculations are nested, and record changes happen under
 * Registry.lock.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DerivedState extends StateObject implements State {
    public final Function0 calculation;
    public final SnapshotMutationPolicy policy;
    /**
     * Head of the record chain, replaced through setFirstStateRecord.
     */
    public CacheEntry first;

    public DerivedState(Function0 function0, SnapshotMutationPolicy snapshotMutationPolicy) {
        this.calculation = function0;
        this.policy = snapshotMutationPolicy;
        this.first = new CacheEntry(Registry.currentSnapshot().getId());
    }

    /**
     * If the record is valid and writeRead is true, each recorded dependency is reported to the
     * snapshot's read observer, so reading this value also registers reads of what it depends on.
     * Every registered DerivedStateObserver is started before this and marked done after it, even
     * if a report throws.
     */
    public final CacheEntry refreshRecord(CacheEntry next, Snapshot snapshot, boolean writeRead, Function0 calculation) {
        CacheEntry next2 = next;
        Object c = Registry.lock;
        if (next.isValid(this, snapshot)) {
            if (writeRead) {
                ObjectList observers = MapProjection.derivedStateObservers();
                Object[] content = observers.content;
                int size = observers.size;
                for (int i2 = 0; i2 < size; i2++) {
                    ((DerivedStateObserver) content[i2]).start();
                }
                try {
                    ResultHolder group = next2.dependencies;
                    SnapshotThreadLocal levelLocal = SnapshotThreadLocals.calculationLevel;
                    IntCounter level = (IntCounter) levelLocal.get();
                    if (level == null) {
                        level = new IntCounter();
                        levelLocal.set(level);
                    }
                    // While each dependency is reported, the level is its recorded value plus the
                    // base; afterwards it is restored to the base.
                    int baseLevel = level.value;
                    Object[] keys = group.keys;
                    int[] values = group.values;
                    long[] metadata = group.metadata;
                    int length = metadata.length - 2;
                    if (length >= 0) {
                        long j = -9187201950435737472L;
                        int i5 = 0;
                        while (true) {
                            long j2 = metadata[i5];
                            // skip groups whose slots are all empty or deleted
                            if ((((~j2) << 7) & j2 & j) != j) {
                                // Every group scans 8 slots except the last, which scans 7. For i5
                                // below length, ~(i5 - length) is non-negative and the shift gives
                                // 0; at i5 == length, ~0 is -1 and the shift gives 1.
                                int slots = 8 - (~(i5 - length) >>> 31);
                                for (int i6 = 0; i6 < slots; i6++) {
                                    // A low byte below 128 marks an occupied slot, and its index
                                    // in keys and values is group * 8 + slot; for example, group 2
                                    // slot 3 is index 19.
                                    if ((j2 & 255) < 128) {
                                        int i7 = (i5 << 3) + i6;
                                        Object obj = keys[i7];
                                        int i8 = values[i7];
                                        ReadableStateObject stateObject = (ReadableStateObject) obj;
                                        level.value = baseLevel + i8;
                                        Function1 e = snapshot.getReadObserver();
                                        if (e != null) {
                                            e.invoke(stateObject);
                                        }
                                    }
                                    // This moves the next slot's byte into the low position.
                                    j2 >>= 8;
                                }
                                if (slots != 8) {
                                    break;
                                }
                            }
                            if (i5 == length) {
                                break;
                            }
                            i5++;
                            j = -9187201950435737472L;
                        }
                    }
                    level.value = baseLevel;
                } finally {
                    Object[] content3 = observers.content;
                    int size3 = observers.size;
                    for (int i10 = 0; i10 < size3; i10++) {
                        ((DerivedStateObserver) content3[i10]).done();
                    }
                }
            }
            return next2;
        }
        // On the recompute path the new holder receives this run's dependencies. The level is
        // raised by one during the calculation and restored when it returns.
        ResultHolder group2 = new ResultHolder();
        SnapshotThreadLocal levelLocal = SnapshotThreadLocals.calculationLevel;
        IntCounter b = (IntCounter) levelLocal.get();
        if (b == null) {
            b = new IntCounter();
            levelLocal.set(b);
        }
        int i11 = b.value;
        ObjectList observers2 = MapProjection.derivedStateObservers();
        Object[] content4 = observers2.content;
        int size4 = observers2.size;
        for (int i13 = 0; i13 < size4; i13++) {
            ((DerivedStateObserver) content4[i13]).start();
        }
        Object f;
        try {
            b.value = i11 + 1;
            f = SnapshotObservation.observe(new ComputeAction(this, b, group2, i11), calculation);
            b.value = i11;
        } finally {
            Object[] content6 = observers2.content;
            int size6 = observers2.size;
            for (int i16 = 0; i16 < size6; i16++) {
                ((DerivedStateObserver) content6[i16]).done();
            }
        }
        synchronized (c) {
            Snapshot j3 = Registry.currentSnapshot();
            CacheEntry cacheEntry = next2;
            Object previous = cacheEntry.result;
            SnapshotMutationPolicy policy;
            // If a result exists and the policy calls the new one equivalent, the record keeps its
            // old result and only its dependencies and hash are refreshed. Otherwise a new record
            // is made from the head, stamped with the current snapshot id and given the new
            // result.
            if (previous != CacheEntry.UNSET && (policy = this.policy) != null && policy.equivalent(f, previous)) {
                cacheEntry.dependencies = group2;
                cacheEntry.resultHash = cacheEntry.readableHash(this, j3);
            } else {
                CacheEntry cacheEntry2 = this.first;
                StateRecord m;
                synchronized (c) {
                    m = Registry.newRecord(cacheEntry2, this);
                    m.assign(cacheEntry2);
                    m.snapshotId = j3.getId();
                }
                next2 = (CacheEntry) m;
                next2.dependencies = group2;
                next2.resultHash = next2.readableHash(this, j3);
                next2.result = f;
            }
        }
        IntCounter v2 = (IntCounter) SnapshotThreadLocals.calculationLevel.get();
        // Only an outermost calculation, with the level back at 0, marks the record valid for the
        // current snapshot id and write count.
        if (v2 != null && v2.value == 0) {
            Registry.currentSnapshot().notifyObjectsInitialized();
            synchronized (c) {
                Snapshot j4 = Registry.currentSnapshot();
                next2.validSnapshotId = j4.getId();
                next2.validSnapshotWriteCount = j4.getWriteCount();
            }
            return next2;
        }
        return next2;
    }

    /**
     * The lookup is the same as in getValue, but nothing is reported to a read observer and no
     * dependencies are replayed.
     */
    public final CacheEntry readWithoutWrite() {
        Snapshot j = Registry.currentSnapshot();
        StateRecord readable = Registry.readable(this.first, j);
        Function0 currentCalculation = this.calculation;
        return refreshRecord((CacheEntry) readable, j, false, currentCalculation);
    }

    @Override
    public final String toString() {
        String valueOf;
        Object c = Registry.current(this.first);
        CacheEntry cacheEntry = (CacheEntry) c;
        StringBuilder sb = new StringBuilder("DerivedState(value=");
        Object h = Registry.current(this.first);
        CacheEntry cacheEntry2 = (CacheEntry) h;
        // This never runs the calculation, so a record that is not valid prints "<Not
        // calculated>".
        if (cacheEntry2.isValid(this, Registry.currentSnapshot())) {
            valueOf = String.valueOf(cacheEntry2.result);
        } else {
            valueOf = "<Not calculated>";
        }
        sb.append(valueOf);
        sb.append(")@");
        sb.append(hashCode());
        return sb.toString();
    }

    @Override
    public final StateRecord getFirstStateRecord() {
        return this.first;
    }

    @Override
    public final Object getValue() {
        // This object itself is reported as read before the refresh replays its dependencies.
        Function1 e = Registry.currentSnapshot().getReadObserver();
        if (e != null) {
            e.invoke(this);
        }
        Snapshot j = Registry.currentSnapshot();
        CacheEntry first = this.first;
        StateRecord readable = Registry.readable(first, j);
        CacheEntry cacheEntry = refreshRecord((CacheEntry) readable, j, true, this.calculation);
        Object value = cacheEntry.result;
        return value;
    }

    @Override
    public final void setFirstStateRecord(StateRecord stateRecord) {
        StateRecord value = stateRecord;
        this.first = (CacheEntry) value;
    }
}
