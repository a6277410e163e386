/*
 * Helpers for a shared buffered flow: a ring-buffer store that wraps indices by masking, and a
 * factory that turns a defaults bitmask into a TaskDispatcher.
 */
package unnamed;

public abstract class SharedBufferFlows {
    public static final MarkerToken NO_VALUE = new MarkerToken("NO_VALUE", 8);

    /**
     * Masking by length-1 wraps the index only for a power-of-two length; with length 8, index 10
     * lands in slot 2.
     */
    public static final void setBufferAt(Object[] buffer, long index, Object value) {
        buffer[((int) index) & (buffer.length - 1)] = value;
    }

    /**
     * Each set bit in defaultsMask selects a default: bit 0 sets replay to 0 (else 1), bit 1 sets
     * extra capacity to 0 (else 16), and bit 2 forces SUSPEND. Mask 0 gives replay 1 and capacity
     * 17 with the given policy.
     */
    public static TaskDispatcher create(int defaultsMask, OverflowPolicy overflowPolicy) {
        int replay;
        if ((defaultsMask & 1) != 0) {
            replay = 0;
        } else {
            replay = 1;
        }
        int extraCapacity = (defaultsMask & 2) == 0 ? 16 : 0;
        OverflowPolicy policy = (defaultsMask & 4) != 0 ? OverflowPolicy.SUSPEND : overflowPolicy;
        TaskDispatcher taskDispatcher = null;
        // Zero replay with zero extra capacity works only with SUSPEND; any other policy is routed
        // to failWith, and no dispatcher is built.
        if (replay <= 0 && extraCapacity <= 0 && policy != OverflowPolicy.SUSPEND) {
            ErrorReporter.failWith(policy, "replay or extraBufferCapacity must be positive with non-default onBufferOverflow strategy ");
        } else {
            int capacity = replay + extraCapacity;
            // A negative sum means the addition overflowed.
            if (capacity < 0) {
                capacity = Integer.MAX_VALUE;
            }
            taskDispatcher = new TaskDispatcher(replay, capacity, policy);
        }
        return taskDispatcher;
    }
}
