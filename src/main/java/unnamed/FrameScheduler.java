/*
 * Synchronizes several frame queues keyed in a SparseArray, with the queue under currentKey as the
 * primary one. selectFrames takes the primary head and, from each other queue, the entry closest
 * in time to it. renderFrames draws that set into the history's current frame and notifies the
 * listener. It then consumes the primary head and trims the other queues against the new head.
 * Frames leave queues only through removeFrames, which hands each one back to its owner's
 * releaseFrame. Those calls are scheduled as FrameTasks. The selection and release methods are
 * synchronized on the instance.
 */
package unnamed;

import android.content.Context;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.util.SparseArray;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.ScheduledExecutorService;

public final class FrameScheduler implements FrameSink {
    public GlObjects glObjects;
    public EGLDisplay eglDisplay;
    public EGLSurface eglSurface;
    public final CanvasState canvas;
    public final Binding binding;
    public final FrameListener listener;
    public final VariantDelegate delegate;
    /**
     * Key of the primary queue, whose head sets the reference timestamp every other queue is
     * matched against.
     */
    public int currentKey;
    public final SparseArray<FrameQueue> queues;
    public final FrameHistory history;
    public final CommandBuffer sourceBuffer;
    public final CommandBuffer sourceBuffer2;
    public Sizing sizing;
    public final Scheduler scheduler;
    /**
     * When set, consuming the last frame of the primary queue stops the controller.
     */
    public boolean pending;

    public FrameScheduler(Context context, VariantDelegate delegate, ScheduledExecutorService executorService, Binding binding, FrameListener listener) {
        this.binding = binding;
        this.listener = listener;
        this.delegate = delegate;
        this.canvas = new CanvasState(context, 11);
        this.currentKey = -1;
        this.queues = new SparseArray<>();
        this.history = new FrameHistory(1, false);
        this.sourceBuffer = new CommandBuffer(1);
        this.sourceBuffer2 = new CommandBuffer(1);
        this.sizing = Sizing.DEFAULT;
        this.scheduler = new Scheduler(executorService, false, new WindowInsetsHolder(binding, 2));
        this.scheduler.schedule(new GlResourceRunnable(this, 2), true);
    }

    public final synchronized void renderFrames() throws RenderException, Event {
        ImmutableArray peek = selectFrames();
        if (peek.isEmpty()) {
            return;
        }
        // The primary head is always the first selected entry, so its timestamp is the one
        // reported for the rendered output.
        FrameEntry frame = (FrameEntry) peek.get(0);
        Tracing.checkCapacity(4, "initialCapacity");
        Object[] objArr = new Object[4];
        int i = 0;
        int i2 = 0;
        // Collects the size of every selected frame; only the first size configures the history
        // below.
        while (i2 < peek.size) {
            Frame frame2 = ((FrameEntry) peek.get(i2)).timed.frame;
            Dimensions dims = new Dimensions(frame2.width, frame2.height);
            int capacityOrThrow = CollectionUtils.growCapacity(objArr.length, i + 1);
            if (capacityOrThrow > objArr.length) {
                objArr = Arrays.copyOf(objArr, capacityOrThrow);
            }
            objArr[i] = dims;
            i++;
            i2++;
        }
        ImmutableArray sizes = ArrayOpsKt.fromArray(i, objArr);
        this.sizing.getClass();
        Dimensions dimensions = (Dimensions) sizes.get(0);
        this.history.configure(this.delegate, dimensions.width, dimensions.height);
        Frame current = this.history.currentFrame();
        long timestamp = frame.timed.timestamp;
        // sourceBuffer records the input frame's timestamp and sourceBuffer2 the time rendering
        // finished.
        this.sourceBuffer.add(timestamp);
        Tracing.checkCapacity(4, "initialCapacity");
        Object[] objArr2 = new Object[4];
        int i3 = 0;
        int i4 = 0;
        while (i3 < peek.size) {
            FrameBinding bindings = new FrameBinding(((FrameEntry) peek.get(i3)).timed.frame, ((FrameEntry) peek.get(i3)).bindingData);
            int capacityOrThrow2 = CollectionUtils.growCapacity(objArr2.length, i4 + 1);
            if (capacityOrThrow2 > objArr2.length) {
                objArr2 = Arrays.copyOf(objArr2, capacityOrThrow2);
            }
            objArr2[i4] = bindings;
            i3++;
            i4++;
        }
        this.canvas.draw(ArrayOpsKt.fromArray(i4, objArr2), current);
        long now = ColorUtils.now();
        this.sourceBuffer2.add(now);
        this.listener.onFrameRendered(this, current, timestamp);
        FrameQueue queue = this.queues.get(this.currentKey);
        // Only the primary head is consumed per render; the other queues are then trimmed relative
        // to the next primary head.
        removeFrames(queue, 1);
        trimQueues();
        // Once the primary queue is drained while pending, the controller is marked stopping and
        // its animator finishes, unless items are still queued, which are flushed instead.
        if (this.pending && queue.frames.isEmpty()) {
            Controller controller = this.binding.controller;
            controller.stopping = true;
            if (controller.pendingItems.isEmpty()) {
                Animator animator = controller.animator;
                animator.getClass();
                animator.finish();
            } else {
                controller.flush();
            }
        }
    }

    public final synchronized ImmutableArray selectFrames() {
        // Nothing is selected while the history holds no frames or while any queue is empty,
        // because every queue must contribute one entry.
        if (this.history.count() == 0) {
            return ImmutableArray.EMPTY;
        }
        for (int i = 0; i < this.queues.size(); i++) {
            if (this.queues.valueAt(i).frames.isEmpty()) {
                return ImmutableArray.EMPTY;
            }
        }
        ImmutableListBuilder builder = new ImmutableListBuilder(4);
        FrameEntry head = (FrameEntry) this.queues.get(this.currentKey).frames.element();
        builder.add(head);
        int i2 = 0;
        while (i2 < this.queues.size()) {
            if (this.queues.keyAt(i2) != this.currentKey) {
                FrameQueue queue = this.queues.valueAt(i2);
                // An unfinished queue holding one frame cannot yet show whether a later frame
                // would be closer, so selection waits.
                if (queue.frames.size() == 1 && !queue.finished) {
                    return ImmutableArray.EMPTY;
                }
                // Walks entries in queue order, keeping the one nearest the head, and stops at the
                // first entry later than the head or at the last entry of a finished queue. For
                // example, with head 100 and entries 80, 95, 110, the deltas are 20, 5 and 10, so
                // 95 is picked when 110 is reached.
                Iterator it = queue.frames.iterator();
                long closest = Long.MAX_VALUE;
                FrameEntry frameEntry = null;
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    FrameEntry each = (FrameEntry) it.next();
                    long entryTime = each.timed.timestamp;
                    long delta = Math.abs(entryTime - head.timed.timestamp);
                    if (delta < closest) {
                        closest = delta;
                        frameEntry = each;
                    }
                    if (entryTime > head.timed.timestamp || (!it.hasNext() && queue.finished)) {
                        frameEntry.getClass();
                        builder.add(frameEntry);
                        break;
                    }
                }
            }
            i2++;
        }
        ImmutableArray result = builder.build();
        // An unfinished queue whose entries are all no later than the head adds nothing, which
        // leaves the result short and yields an empty selection.
        if (result.size != this.queues.size()) {
            return ImmutableArray.EMPTY;
        }
        return result;
    }

    public final synchronized void trimQueues() {
        for (int i = 0; i < this.queues.size(); i++) {
            if (this.queues.keyAt(i) != this.currentKey) {
                dropFrames(this.queues.valueAt(i));
            }
        }
    }

    @Override
    public final void releaseFrame(long time) {
        // Release is deferred to the scheduler instead of running on the caller's thread.
        this.scheduler.schedule(new FrameTask(this, time, 0), true);
    }

    public final synchronized void dropFrames(FrameQueue queue) {
        FrameQueue currentQueue = this.queues.get(this.currentKey);
        // When the primary queue is drained and finished, nothing can be matched any more, so the
        // whole queue is released.
        if (currentQueue.frames.isEmpty() && currentQueue.finished) {
            removeFrames(queue, queue.frames.size());
            return;
        }
        FrameEntry frameEntry = (FrameEntry) currentQueue.frames.peek();
        // Without a current frame every queued frame is compared against an unset time.
        long prev = frameEntry != null ? frameEntry.timed.timestamp : -9223372036854775807L;
        ArrayDeque frames = queue.frames;
        TimestampPredicate predicate = new TimestampPredicate(prev);
        frames.getClass();
        FilteredQueue filteredQueue = new FilteredQueue(frames, predicate);
        int size;
        // The filtered view is counted by iteration unless it is a Collection, with the long count
        // saturated to an int.
        if (!((Object) filteredQueue instanceof Collection)) {
            Iterator iterator = filteredQueue.iterator();
            long count = 0L;
            while (true) {
                FilteredIterator imIt = (FilteredIterator) iterator;
                if (!imIt.hasNext()) {
                    break;
                }
                imIt.next();
                count += 1L;
            }
            size = LongConversions.toIntSaturated(count);
        } else {
            size = ((Collection) (Object) filteredQueue).size();
        }
        // One matching frame is kept. removeFrames takes entries from the head of the queue, so 3
        // matches release the first 2 queued frames, and 0 matches release none.
        removeFrames(queue, Math.max(size - 1, 0));
    }

    public final synchronized void removeFrames(FrameQueue frameQueue, int count) {
        for (int i = 0; i < count; i++) {
            // ArrayDeque.remove throws NoSuchElementException if count exceeds the queue's size.
            FrameEntry frame = (FrameEntry) frameQueue.frames.remove();
            frame.owner.releaseFrame(frame.timed.timestamp);
        }
    }
}
