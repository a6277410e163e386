/*
 * Keeps a stack of reusable byte allocations. obtain pops one or creates a new buffer of
 * allocationSize bytes, recycle pushes a linked chain back, and trim drops pooled entries beyond
 * what targetSize still needs. allocatedCount counts buffers handed out and not yet returned.
 * start reuses the same fields: pooledCount as a pending position, pool as an interpolator and
 * allocatedCount as a duration.
 */
package unnamed;

import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

public final class BufferPool {
    public Object pool;
    public int pooledCount;
    public int allocatedCount;
    public int allocationSize;
    public int targetSize;
    public boolean needsStart;

    /**
     * Starts with a 100-slot array, 65536-byte buffers, an empty pool and start still pending.
     */
    public BufferPool() {
        this.needsStart = true;
        this.allocationSize = 65536;
        this.pooledCount = 0;
        this.pool = new DataAllocation[100];
    }

    /**
     * The first node is always pushed and decrements allocatedCount. After that, the walk stops at
     * the end of the chain or at a node with a null allocation, which is not pushed. A null
     * argument does nothing.
     */
    public synchronized void recycle(AllocationNode recycledBufferList) {
        while (recycledBufferList != null) {
            ((DataAllocation[]) pool)[this.pooledCount++] = (DataAllocation) recycledBufferList.allocation;
            --this.allocatedCount;
            recycledBufferList = (AllocationNode) recycledBufferList.next;
            if (recycledBufferList == null || recycledBufferList.allocation == null) {
                break;
            }
        }
    }

    public void start(RecyclerView recyclerView) {
        // A non-negative pooledCount is taken as a position to pass to recyclerView.M; it is reset
        // to -1 so the jump happens only once.
        int jumpTarget = this.pooledCount;
        if (jumpTarget >= 0) {
            this.pooledCount = -1;
            recyclerView.M(jumpTarget);
            this.needsStart = false;
            return;
        }
        if (!this.needsStart) {
            return;
        }
        Interpolator interpolator = (Interpolator) this.pool;
        // With no interpolator and a duration below 1, the first error is raised; with an
        // interpolator but no positive duration, the second. Otherwise the values are passed to
        // recyclerView.r0.b and needsStart is cleared.
        if (interpolator == null || this.allocatedCount >= 1) {
            if (this.allocatedCount < 1) {
                CoroutineErrors.illegalState("Scroll duration must be a positive number");
                return;
            }
            recyclerView.r0.b(this.allocationSize, this.targetSize, this.allocatedCount, interpolator);
            this.needsStart = false;
        } else {
            CoroutineErrors.illegalState("If you provide an interpolator, you must set a positive duration");
        }
    }

    public synchronized void setTargetSize(int newTargetSize) {
        // Trims only when the target shrinks; raising it keeps any surplus pooled buffers.
        boolean trim = newTargetSize < this.targetSize;
        this.targetSize = newTargetSize;
        if (trim) {
            trim();
        }
    }

    public synchronized DataAllocation obtain() {
        this.allocatedCount++;
        // Takes the top of the stack and nulls its slot so the array keeps no extra reference to a
        // buffer in use.
        if (this.pooledCount > 0) {
            DataAllocation[] currentPool = (DataAllocation[]) this.pool;
            DataAllocation pooled = currentPool[--this.pooledCount];
            currentPool[this.pooledCount] = null;
            return pooled;
        } else {
            DataAllocation recycledBuffer = new DataAllocation(new byte[this.allocationSize], 0);

            DataAllocation[] currentPool = (DataAllocation[]) this.pool;
            // Doubles the array once outstanding allocations exceed its length, so later recycle
            // calls have room; e.g. the 101st outstanding buffer grows 100 slots to 200.
            if (this.allocatedCount > currentPool.length) {
                this.pool = Arrays.copyOf(currentPool, currentPool.length * 2);
            }
            return recycledBuffer;
        }
    }

    public synchronized void trim() {
        // The pooled count kept is the MathUtils.ceilDivide result minus outstanding buffers,
        // never below 0. If that quotient is 4 with 1 outstanding, slots from index 3 up are
        // nulled and pooledCount becomes 3.
        int targetPooledBufferCount = Math.max(0, MathUtils.ceilDivide(targetSize, allocationSize) - allocatedCount);
        if (targetPooledBufferCount >= pooledCount) {
            return;
        }
        Arrays.fill((DataAllocation[]) pool, targetPooledBufferCount, pooledCount, null);
        pooledCount = targetPooledBufferCount;
    }

    // Leaves every field at its default value.
    public BufferPool(int i) {}
}
