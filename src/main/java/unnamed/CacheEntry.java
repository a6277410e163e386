/*
 * Caches one computed value per snapshot record together with the dependency table it was computed
 * from, and decides whether that value can be reused. validate compares the snapshot's g() and h()
 * with the stamps stored at the last successful check. Only when they differ does it call
 * computeHash and compare the result with cachedSize. The stamps and the table are read and
 * written under the qf5.c lock. a copies the table, value and hash from another entry, and b
 * creates a fresh entry for a snapshot id.
 */
package unnamed;

public final class CacheEntry extends wj5 {
   /**
    * Marker for an entry that holds no value yet; validate reports any entry still holding it as
    * invalid, whatever its stamps or hash.
    */
   public static final Object UNSET = new Object();
   public long cachedTime;
   public int cachedVersion;
   public int cachedSize;
   public pr3 table;
   public Object cachedValue;

   public CacheEntry(long snapshotId) {
      super(snapshotId);
      this.table = cz3.a;
      // Starting at UNSET keeps a new entry invalid until a value is stored, even though its table
      // is already set to cz3.a.
      this.cachedValue = UNSET;
   }

   @Override
   public final void a(wj5 value) {
      // The cast requires the source to be a CacheEntry. cachedTime and cachedVersion are not
      // copied, so this entry keeps its own stamps.
      CacheEntry entry = (CacheEntry) value;
      this.table = entry.table;
      this.cachedValue = entry.cachedValue;
      this.cachedSize = entry.cachedSize;
   }

   @Override
   public final wj5 b(long snapshotId) {
      return new CacheEntry(snapshotId);
   }

   public final boolean validate(l41 derivedState, jf5 snapshot) {
      Object lock = qf5.c;
      boolean changed;
      synchronized (lock) {
         changed = this.cachedTime != snapshot.g() || this.cachedVersion != snapshot.h();
      }

      boolean valid = true;
      // Because && short-circuits, the dependency hash is computed only when the stamps changed.
      // With unchanged stamps and a set value, the entry counts as valid without walking its
      // dependencies.
      if (this.cachedValue == UNSET || changed && this.cachedSize != computeHash(derivedState, snapshot)) {
         valid = false;
      }

      // New stamps are stored only on success, so an entry found invalid is hashed again on the
      // next call.
      if (valid && changed) {
         synchronized (lock) {
            this.cachedTime = snapshot.g();
            this.cachedVersion = snapshot.h();
         }
      }

      return valid;
   }

   public final int computeHash(l41 derivedState, jf5 snapshot) {
      pr3 dependencies;
      synchronized (qf5.c) {
         dependencies = this.table;
      }

      int hash = 7;
      // When dependencies.e is 0 the method returns 7 at once, and the observers below are never
      // called.
      if (dependencies.e != 0) {
         ns3 observers = wo2.z();
         Object[] started = observers.d;
         int startCount = observers.i;
         // Each observer's b() runs before the walk and its a() runs in the finally block, so the
         // pair stays matched even when the walk throws or returns early.
         for (int index = 0; index < startCount; index++) {
            ((k12) started[index]).b();
         }

         try {
            Object[] keys = dependencies.b;
            int[] values = dependencies.c;
            long[] metadata = dependencies.a;
            int last = metadata.length - 2;
            if (last >= 0) {
               hash = 7;
               int group = 0;

               // Visit every occupied slot; a control byte below 0x80 marks a full slot
               while (true) {
                  long word = metadata[group];
                  if ((~word << 7 & word & -9187201950435737472L) != -9187201950435737472L) {
                     // count is 8 for every group but the last, where it is 7. For group 1 and
                     // last 1, ~(0) >>> 31 gives 1, so count is 7. For group 0 and last 1, ~(-1)
                     // >>> 31 gives 0, so count is 8.
                     int count = 8 - (~(group - last) >>> 31);
                     for (int slot = 0; slot < count; slot++) {
                        if ((word & 255L) < 128L) {
                           int index = (group << 3) + slot;
                           uj5 dependency = (uj5) keys[index];
                           // Only dependencies whose stored int is 1 contribute to the hash; the
                           // rest are skipped.
                           if (values[index] == 1) {
                              wj5 record;
                              if (dependency instanceof l41) {
                                 l41 derived = (l41) dependency;
                                 // For an l41 dependency, its own entry is fetched through
                                 // derived.e. The identity hashes of that entry's dependency keys
                                 // are folded in before the entry itself, so a change in its key
                                 // set changes this hash.
                                 CacheEntry entry = derived.e((CacheEntry) qf5.i(derived.s, snapshot), snapshot, false, derived.e);
                                 record = entry;
                                 pr3 nested = entry.table;
                                 Object[] nestedKeys = nested.b;
                                 long[] nestedMetadata = nested.a;
                                 int nestedLast = nestedMetadata.length - 2;
                                 if (nestedLast >= 0) {
                                    int nestedGroup = 0;
                                    while (true) {
                                       long nestedWord = nestedMetadata[nestedGroup];
                                       if ((~nestedWord << 7 & nestedWord & -9187201950435737472L) != -9187201950435737472L) {
                                          int nestedCount = 8 - (~(nestedGroup - nestedLast) >>> 31);
                                          for (int nestedSlot = 0; nestedSlot < nestedCount; nestedSlot++) {
                                             if ((nestedWord & 255L) < 128L) {
                                                hash = hash * 31 + System.identityHashCode((uj5) nestedKeys[(nestedGroup << 3) + nestedSlot]);
                                             }
                                             nestedWord >>= 8;
                                          }
                                          if (nestedCount != 8) {
                                             break;
                                          }
                                       }
                                       if (nestedGroup == nestedLast) {
                                          break;
                                       }
                                       nestedGroup++;
                                    }
                                 }
                              } else {
                                 record = qf5.i(dependency.c(), snapshot);
                              }

                              // Each record adds its identity hash and then the hash of its a
                              // field. Starting from hash 7, with identity hash h and a equal to
                              // 5, the result is (217 + h) * 31 + 5.
                              hash = (hash * 31 + System.identityHashCode(record)) * 31 + Long.hashCode(record.a);
                           }
                        }

                        word >>= 8;
                     }

                     if (count != 8) {
                        // Only the last group has a count below 8, so the scan is complete here.
                        // Returning inside try still runs the finally block.
                        return hash;
                     }
                  }

                  if (group == last) {
                     break;
                  }

                  group++;
               }
            }
         } finally {
            Object[] finished = observers.d;
            int finishCount = observers.i;
            for (int index = 0; index < finishCount; index++) {
               ((k12) finished[index]).a();
            }
         }

         return hash;
      }

      return 7;
   }
}
