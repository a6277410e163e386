/*
 * Routes a packed two-dimensional scroll delta through edge-effect overscroll around the
 * underlying scroll. Without overscroll, or when nothing can scroll, the delta goes straight to
 * performScroll. Otherwise, stretched edges first absorb the part of the delta moving against
 * them, and the rest is passed to the owner's performScroll. On source 1, the leftover after that
 * scroll is turned into a new pull. Effects the delta moves away from are then released, and the
 * overscroll state is invalidated when anything changed. The return value is the packed total
 * consumed by both the pulls and the scroll.
 */
package unnamed;

import android.widget.EdgeEffect;

public final class OverscrollHandler {
    /**
     * Shared dispatcher holding the scroll source, the overscroll state, the scrollable and the
     * connection whose owner performs the scroll.
     */
    public final Dispatcher delegate;

    public OverscrollHandler(Dispatcher messageStorage) {
        this.delegate = messageStorage;
    }

    /**
     * type is stored as the dispatcher's scroll source before anything else, so both scroll calls
     * see it; adsInfo is the packed x/y delta.
     */
    public final long applyOverscroll(int type, long adsInfo) {
        Dispatcher dispatcher = this.delegate;
        dispatcher.scrollSource = type;
        OverscrollState os = dispatcher.overscroll;
        // Falls through to the plain scroll at the end when there is no overscroll state or the
        // content can scroll in neither direction.
        if (os != null && (dispatcher.scrollable.canScrollForward() || dispatcher.scrollable.canScrollBackward())) {
            int source = dispatcher.scrollSource;
            EntryFormatter target = dispatcher.connection;
            Consumer consumer = os.effects;
            // With no known container size, the pulls are skipped and the whole delta goes to the
            // owner's scroll.
            if (OverscrollDetector.isUnspecified(os.containerSize)) {
                Dispatcher owner = (Dispatcher) target.owner;
                long postScrollRemaining = owner.performScroll(owner.scrollScope, adsInfo, owner.scrollSource);
                return new DelayHolder(postScrollRemaining).packedValue;
            }
            // Runs once per state: any edge that already has a pull gets a zero pull, and the flag
            // then stops this from repeating.
            if (!os.pullsInitialized) {
                if (Consumer.hasPull((EdgeEffect) consumer.left)) {
                    os.pullLeft(0L);
                }
                if (Consumer.hasPull((EdgeEffect) consumer.right)) {
                    os.pullRight(0L);
                }
                if (Consumer.hasPull((EdgeEffect) consumer.top)) {
                    os.pullTop(0L);
                }
                if (Consumer.hasPull((EdgeEffect) consumer.bottom)) {
                    os.pullBottom(0L);
                }
                os.pullsInitialized = true;
            }
            int mode = OverscrollConstants.MODE;
            float friction;
            // Source 2 scales the delta by 4 before pulling, and other sources by 1.
            if (source == 2) {
                friction = 4.0F;
            } else {
                friction = 1.0F;
            }
            long frictioned = DelayHolder.times(friction, adsInfo);
            // x and y are packed as float bits in the high and low 32 bits
            int yBits = (int) (adsInfo & 0xffffffffL);
            float endRemainderY;
            if (Float.intBitsToFloat(yBits) != 0.0F) {
                if (Consumer.hasPull((EdgeEffect) consumer.top) && Float.intBitsToFloat(yBits) < 0.0F) {
                    float remainingY = os.pullTop(frictioned);
                    if (!Consumer.hasPull((EdgeEffect) consumer.top)) {
                        consumer.topEffect().finish();
                    }
                    // If the pull hands back the whole frictioned y, the exact original y is used
                    // instead of dividing. Otherwise the amount is scaled back, so with friction
                    // 4, a result of -8 gives -2.
                    endRemainderY = remainingY == Float.intBitsToFloat((int) (frictioned & 0xffffffffL)) ? Float.intBitsToFloat(yBits) : remainingY / friction;
                } else if (Consumer.hasPull((EdgeEffect) consumer.bottom) && Float.intBitsToFloat(yBits) > 0.0F) {
                    float remainingY = os.pullBottom(frictioned);
                    if (!Consumer.hasPull((EdgeEffect) consumer.bottom)) {
                        consumer.bottomEffect().finish();
                    }
                    endRemainderY = remainingY == Float.intBitsToFloat((int) (frictioned & 0xffffffffL)) ? Float.intBitsToFloat(yBits) : remainingY / friction;
                } else {
                    endRemainderY = 0.0F;
                }
            } else {
                endRemainderY = 0.0F;
            }
            // The x component sits in the high 32 bits, so an arithmetic shift by 32 extracts its
            // float bits.
            int xBits = (int) (adsInfo >> 32);
            float endRemainderX;
            if (Float.intBitsToFloat(xBits) != 0.0F) {
                float remainingX;
                if (Consumer.hasPull((EdgeEffect) consumer.left) && Float.intBitsToFloat(xBits) < 0.0F) {
                    remainingX = os.pullLeft(frictioned);
                    if (!Consumer.hasPull((EdgeEffect) consumer.left)) {
                        consumer.leftEffect().finish();
                    }
                    if (remainingX == Float.intBitsToFloat((int) (frictioned >> 32))) {
                        endRemainderX = Float.intBitsToFloat(xBits);
                    } else {
                        endRemainderX = remainingX / friction;
                    }
                } else if (!Consumer.hasPull((EdgeEffect) consumer.right) || !(Float.intBitsToFloat(xBits) > 0.0F)) {
                    endRemainderX = 0.0F;
                } else {
                    remainingX = os.pullRight(frictioned);
                    if (!Consumer.hasPull((EdgeEffect) consumer.right)) {
                        consumer.rightEffect().finish();
                    }
                    if (remainingX == Float.intBitsToFloat((int) (frictioned >> 32))) {
                        endRemainderX = Float.intBitsToFloat(xBits);
                    } else {
                        endRemainderX = remainingX / friction;
                    }
                }
            } else {
                endRemainderX = 0.0F;
            }
            // Packs the amounts for x and y in the same high/low float layout as the input delta.
            long consumedByPull = (long) Float.floatToRawIntBits(endRemainderX) << 32 | Float.floatToRawIntBits(endRemainderY) & 0xffffffffL;
            // Any amount absorbed by a pull changes the effects, so they are invalidated.
            if (!DelayHolder.equalsValue(consumedByPull, 0L)) {
                os.invalidate();
            }
            // Only what the pulls did not absorb is passed on to the scroll.
            long leftForScroll = DelayHolder.minus(adsInfo, consumedByPull);
            Dispatcher owner = (Dispatcher) target.owner;
            long postScrollRemainder = owner.performScroll(owner.scrollScope, leftForScroll, owner.scrollSource);
            long postScrollConsumed = new DelayHolder(postScrollRemainder).packedValue;
            long leftOver = DelayHolder.minus(leftForScroll, postScrollConsumed);
            // Signals onScrollConsumed when a nonzero delta reached the scroll, the scroll
            // consumed something, and at least one edge is still pulled.
            if ((Float.intBitsToFloat((int) (leftForScroll >> 32)) != 0.0F || Float.intBitsToFloat((int) (leftForScroll & 0xffffffffL)) != 0.0F)
                    && (Float.intBitsToFloat((int) (postScrollConsumed >> 32)) != 0.0F
                    || Float.intBitsToFloat((int) (postScrollConsumed & 0xffffffffL)) != 0.0F) && (Consumer.hasPull((EdgeEffect) consumer.left)
                    || Consumer.hasPull((EdgeEffect) consumer.top) || Consumer.hasPull((EdgeEffect) consumer.right) || Consumer.hasPull((EdgeEffect) consumer.bottom))) {
                os.onScrollConsumed();
            }
            int needsInvalidate;
            // Only source 1 turns the leftover into a new stretch. Components within 0.5 of zero
            // are ignored, so a leftover x of 0.3 pulls nothing while 3 pulls the left edge.
            if (source == 1) {
                int leftOverXBits = (int) (leftOver >> 32);
                int horizontalPulled;
                if (Float.intBitsToFloat(leftOverXBits) > 0.5F) {
                    os.pullLeft(leftOver);
                    horizontalPulled = 1;
                } else if (!(Float.intBitsToFloat(leftOverXBits) < -0.5F)) {
                    horizontalPulled = 0;
                } else {
                    os.pullRight(leftOver);
                    horizontalPulled = 1;
                }
                int leftOverYBits = (int) (leftOver & 0xffffffffL);
                int verticalPulled;
                if (Float.intBitsToFloat(leftOverYBits) > 0.5F) {
                    os.pullTop(leftOver);
                    verticalPulled = 1;
                } else if (!(Float.intBitsToFloat(leftOverYBits) < -0.5F)) {
                    verticalPulled = 0;
                } else {
                    os.pullBottom(leftOver);
                    verticalPulled = 1;
                }
                if (horizontalPulled != 0 || verticalPulled != 0) {
                    needsInvalidate = 1;
                } else {
                    needsInvalidate = 0;
                }
            } else {
                needsInvalidate = 0;
            }
            // Runs only when some delta was passed on to the scroll; each active edge whose
            // direction the original delta points toward is released.
            if (!DelayHolder.equalsValue(leftForScroll, 0L)) {
                boolean stillActive;
                if (Consumer.isActive((EdgeEffect) consumer.left) && Float.intBitsToFloat(xBits) < 0.0F) {
                    EdgeEffect effect = consumer.leftEffect();
                    float pull = Float.intBitsToFloat(xBits);
                    if (effect instanceof StretchEdgeEffect) {
                        StretchEdgeEffect stretch = (StretchEdgeEffect) effect;
                        // A stretch effect accumulates the pull and releases only once its
                        // absolute pull distance exceeds its own threshold; other effects are
                        // released at once.
                        if (Math.abs(stretch.pullDistance += pull) > stretch.releaseThreshold) {
                            stretch.onRelease();
                        }
                    } else {
                        effect.onRelease();
                    }
                    stillActive = Consumer.isActive((EdgeEffect) consumer.left);
                } else {
                    stillActive = false;
                }
                if (Consumer.isActive((EdgeEffect) consumer.right) && Float.intBitsToFloat(xBits) > 0.0F) {
                    EdgeEffect effect = consumer.rightEffect();
                    float pull = Float.intBitsToFloat(xBits);
                    if (effect instanceof StretchEdgeEffect) {
                        StretchEdgeEffect stretch = (StretchEdgeEffect) effect;
                        if (Math.abs(stretch.pullDistance += pull) > stretch.releaseThreshold) {
                            stretch.onRelease();
                        }
                    } else {
                        effect.onRelease();
                    }
                    if (!stillActive && !Consumer.isActive((EdgeEffect) consumer.right)) {
                        stillActive = false;
                    } else {
                        stillActive = true;
                    }
                }
                if (Consumer.isActive((EdgeEffect) consumer.top) && Float.intBitsToFloat(yBits) < 0.0F) {
                    EdgeEffect effect = consumer.topEffect();
                    float pull = Float.intBitsToFloat(yBits);
                    if (effect instanceof StretchEdgeEffect) {
                        StretchEdgeEffect stretch = (StretchEdgeEffect) effect;
                        if (Math.abs(stretch.pullDistance += pull) > stretch.releaseThreshold) {
                            stretch.onRelease();
                        }
                    } else {
                        effect.onRelease();
                    }
                    if (!stillActive && !Consumer.isActive((EdgeEffect) consumer.top)) {
                        stillActive = false;
                    } else {
                        stillActive = true;
                    }
                }
                if (Consumer.isActive((EdgeEffect) consumer.bottom) && Float.intBitsToFloat(yBits) > 0.0F) {
                    EdgeEffect effect = consumer.bottomEffect();
                    float pull = Float.intBitsToFloat(yBits);
                    if (effect instanceof StretchEdgeEffect) {
                        StretchEdgeEffect stretch = (StretchEdgeEffect) effect;
                        if (Math.abs(stretch.pullDistance += pull) > stretch.releaseThreshold) {
                            stretch.onRelease();
                        }
                    } else {
                        effect.onRelease();
                    }
                    if (!stillActive && !Consumer.isActive((EdgeEffect) consumer.bottom)) {
                        stillActive = false;
                    } else {
                        stillActive = true;
                    }
                }
                // An invalidate is needed if any released edge is still active or a new pull was
                // made above.
                needsInvalidate = !stillActive && needsInvalidate == 0 ? 0 : 1;
            }
            if (needsInvalidate != 0) {
                os.invalidate();
            }
            // The caller receives the pull consumption plus the scroll consumption.
            return DelayHolder.plus(consumedByPull, postScrollConsumed);
        }
        // Pass-through path: the original type is used as the source, and the dispatcher's scroll
        // result is returned as is.
        return dispatcher.performScroll(dispatcher.scrollScope, adsInfo, type);
    }
}
