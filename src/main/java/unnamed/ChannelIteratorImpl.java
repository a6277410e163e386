/*
 * Receives elements from a BufferedChannel one at a time. hasNext claims the next receive cell and
 * stores either the element or a CLOSED marker in state; next returns that stored value and resets
 * state to NONE, so callers must alternate hasNext and next. When no element is ready, hasNext
 * suspends the caller on a cancellable continuation and installs this iterator into the cell as
 * its waiter. onCancellation then forwards cancellation of that cell to the continuation, and
 * sneakyThrow rethrows channel exceptions unchanged.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ChannelIteratorImpl
    implements ChannelIterator
{

    /**
     * Set only while hasNext is waiting, and cleared once the waiting receive ends with an element
     * or a close.
     */
    public CancellableContinuation continuation;
    public final BufferedChannel channel;
    /**
     * Holds NONE before hasNext has produced a result, CLOSED after the channel was found closed,
     * or else the received element waiting for next.
     */
    public Object state;

    public ChannelIteratorImpl(BufferedChannel channel)
    {
        this.channel = channel;
        state = ChannelConstants.NONE;
    }

    @Override
    public final void onCancellation(CancelHandler cause, int segmentId) {
        CancellableContinuation continuation = this.continuation;
        if(continuation != null){
        	continuation.invokeOnCancellation(cause,segmentId);
        }
    }

    /**
     * Returns Boolean true or false directly when the outcome is known without waiting; otherwise
     * returns the value reported by the cancellable continuation.
     */
    public final Object hasNext(SuspendContinuation continuation2) {
        try {
            Object current = this.state;
            Symbol none = ChannelConstants.NONE;
            boolean z = true;
            // A state that already holds an element skips the channel and returns true, so
            // repeated hasNext calls do not consume extra elements.
            if (current == none || current == ChannelConstants.CLOSED) {
                AtomicReferenceFieldUpdater segmentUpdater = BufferedChannel.segmentUpdater;
                BufferedChannel channel = this.channel;
                Segment segment = (Segment) segmentUpdater.get(channel);
                while (true) {
                    // Closure is checked before each claim: a closed channel with a cause throws
                    // that cause, and a plain close yields false.
                    if (channel.isClosedForReceive()) {
                        this.state = ChannelConstants.CLOSED;
                        Throwable closeCause = channel.closeCause();
                        if (closeCause != null) {
                            int recoveryMode = StackRecovery.mode;
                            throw closeCause;
                        }
                        z = false;
                        break;
                    }
                    // Each attempt claims a unique global cell index. If SEGMENT_SIZE were 32,
                    // index 70 would map to segment 2, cell 6.
                    long andIncrement = BufferedChannel.receiversCounter.getAndIncrement(channel);
                    long j = ChannelConstants.SEGMENT_SIZE;
                    long j2 = andIncrement / j;
                    int i = (int) (andIncrement % j);
                    Segment foundSegment;
                    // When the cached segment is not the one the index falls in, findSegment
                    // locates it. A null result abandons this index, and the loop claims a fresh
                    // one.
                    if (segment.id != j2) {
                        foundSegment = channel.findSegment(j2, segment);
                        if (foundSegment == null) {
                            continue;
                        }
                    } else {
                        foundSegment = segment;
                    }
                    // The first attempt passes no waiter, so an element a sender has already
                    // deposited is taken without suspending.
                    Object updateCellReceive = channel.updateCell(foundSegment, i, andIncrement, null);
                    Symbol resumed = ChannelConstants.RESUMED;
                    if (updateCellReceive != resumed) {
                        Symbol retry = ChannelConstants.RETRY;
                        // RETRY means this cell cannot be used. When senders have already passed
                        // this index, the previous segment is cleaned before the next claim.
                        if (updateCellReceive == retry) {
                            if (andIncrement < channel.sendersCounter()) {
                                foundSegment.cleanPrev();
                            }
                            segment = foundSegment;
                            continue;
                        }
                        // Only SUSPENDED leads to waiting. The same cell is claimed again with
                        // this iterator as the waiter, so a later sender can resume it.
                        if (updateCellReceive == ChannelConstants.SUSPENDED) {
                            BufferedChannel channel2 = this.channel;
                            CancellableContinuation cancellable = ResultUtils.cancellable(IntrinsicsKt___IntrinsicsJvmKt.intercepted(continuation2));
                            suspended: {
                                try {
                                    // Stored before updateCell so that a sender resuming through
                                    // this iterator already finds the continuation.
                                    this.continuation = cancellable;
                                    Object updateCellReceive2 = channel2.updateCell(foundSegment, i, andIncrement, this);
                                    // RESUMED here means this iterator now sits in the cell. Only
                                    // the cancellation hook is registered, and the continuation is
                                    // left for a sender to resume.
                                    if (updateCellReceive2 == resumed) {
                                        onCancellation(foundSegment, i);
                                    } else {
                                        if (updateCellReceive2 == retry) {
                                            if (andIncrement < channel2.sendersCounter()) {
                                                foundSegment.cleanPrev();
                                            }
                                            // This loop repeats the claim steps above, but every
                                            // updateCell call passes this iterator as the waiter.
                                            Segment segment2 = (Segment) BufferedChannel.segmentUpdater.get(channel2);
                                            while (true) {
                                                // A close found at this point is delivered by
                                                // resuming the continuation with false, or with a
                                                // ClosedResult carrying the cause, instead of by
                                                // throwing.
                                                if (channel2.isClosedForReceive()) {
                                                    CancellableContinuation cancellableContinuation = this.continuation;
                                                    this.continuation = null;
                                                    this.state = ChannelConstants.CLOSED;
                                                    Throwable closeCause2 = channel.closeCause();
                                                    if (closeCause2 == null) {
                                                        OutcomeCompanion companion = Outcome.Companion;
                                                        cancellableContinuation.resume(Boolean.FALSE);
                                                        break suspended;
                                                    }
                                                    OutcomeCompanion companion = Outcome.Companion;
                                                    cancellableContinuation.resume(new ClosedResult(closeCause2));
                                                    break suspended;
                                                }
                                                long andIncrement2 = BufferedChannel.receiversCounter.getAndIncrement(channel2);
                                                long j3 = ChannelConstants.SEGMENT_SIZE;
                                                long j4 = andIncrement2 / j3;
                                                int i2 = (int) (andIncrement2 % j3);
                                                if (segment2.id != j4) {
                                                    Segment segment3 = channel2.findSegment(j4, segment2);
                                                    if (segment3 == null) {
                                                        continue;
                                                    }
                                                    segment2 = segment3;
                                                }
                                                Object updateCellReceive3 = channel2.updateCell(segment2, i2, andIncrement2, this);
                                                if (updateCellReceive3 == ChannelConstants.RESUMED) {
                                                    onCancellation(segment2, i2);
                                                    break suspended;
                                                }
                                                if (updateCellReceive3 == ChannelConstants.RETRY) {
                                                    if (andIncrement2 < channel2.sendersCounter()) {
                                                        segment2.cleanPrev();
                                                    }
                                                    continue;
                                                }
                                                // A call that carries a waiter is not expected to
                                                // answer SUSPENDED, so that outcome is raised as an
                                                // illegal state.
                                                if (updateCellReceive3 == ChannelConstants.SUSPENDED) {
                                                    throw new IllegalStateException("unexpected");
                                                }
                                                // Any other outcome is the element itself. It is
                                                // stored for next, and leaving the loop resumes the
                                                // caller with true.
                                                segment2.cleanPrev();
                                                this.state = updateCellReceive3;
                                                this.continuation = null;
                                                break;
                                            }
                                        } else {
                                            // The element arrived on the second attempt without
                                            // waiting. It is stored, and the continuation is
                                            // resumed with true at once.
                                            foundSegment.cleanPrev();
                                            this.state = updateCellReceive2;
                                            this.continuation = null;
                                        }
                                        cancellable.resume(Boolean.TRUE, null);
                                    }
                                } catch (Throwable th) {
                                    cancellable.cancel();
                                    throw th;
                                }
                            }
                            Object result = cancellable.getResult();
                            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                            return result;
                        }
                        // The element was taken on the first attempt. It is stored for next, and
                        // the method returns true below.
                        foundSegment.cleanPrev();
                        this.state = updateCellReceive;
                        break;
                    }
                    // Reached when the first attempt, which passes no waiter, answers RESUMED.
                    Failures.failState("unreachable");
                    return null;
                }
            }
            return z;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns the value stored by the last hasNext and resets state to NONE, so each element is
     * handed out once. Calling next without a preceding hasNext fails.
     */
    public final Object next() {
        try {
            Object obj = this.state;
            Symbol none = ChannelConstants.NONE;
            if (obj != none) {
                this.state = none;
                // A CLOSED state throws the channel's receive exception instead of returning a
                // value.
                if (obj == ChannelConstants.CLOSED) {
                    Throwable receiveException = this.channel.receiveException();
                    int recoveryMode = StackRecovery.mode;
                    throw receiveException;
                }
                return obj;
            }
            Failures.failState("`hasNext()` has not been invoked");
            return null;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check happens and the original throwable propagates. The
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

}
