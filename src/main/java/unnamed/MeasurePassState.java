/*
 * Per-node layout bookkeeping for a layout tree: pending flags for measure, layout and their
 * lookahead variants, plus two counters that propagate up the parent chain. measuringDepth counts
 * this node as 1 while measurePending or layoutPending is set, and layoutCount counts it while
 * lookaheadPending or lookaheadMeasurePending is set. Each counter also adds 1 for every child
 * whose own counter is non-zero. dispatchPendingUpdates, measureLookahead and updateParentData
 * work through the MeasurePass and optional LookaheadPass delegates, which point back to an owning
 * state.
 */
package unnamed;

public final class MeasurePassState {
    public boolean lookaheadRemeasurePending;
    public boolean lookaheadRemeasurePendingFlag;
    public boolean remeasurePending;
    public boolean layoutPendingAfterLookahead;
    public boolean placementPendingAfterLookahead;
    public int passCount;
    public int placeIndex;
    public boolean layoutPending;
    public boolean measurePending;
    /**
     * Zero only when neither this node nor any descendant has measure or layout pending; the
     * parent is told only when this value moves between zero and non-zero.
     */
    public int measuringDepth;
    public boolean lookaheadMeasurePending;
    public boolean lookaheadPending;
    /**
     * Lookahead counterpart of measuringDepth, with the same zero/non-zero propagation to the
     * parent.
     */
    public int layoutCount;
    /**
     * Null when the node has no lookahead pass; each method that reads it checks for null first.
     */
    public LookaheadPass lookaheadDelegate;
    public final LayoutTreeNode layoutNode;
    public NodeLayoutState layoutState;
    public final MeasurePass lookaheadPassDelegate;

    public MeasurePassState(LayoutTreeNode layoutNode) {
        this.layoutNode = layoutNode;
        this.layoutState = NodeLayoutState.Idle;
        this.lookaheadPassDelegate = new MeasurePass(this);
    }

    /**
     * The outer coordinator is cast without a check, so it must be a LayerMeasuringIntrinsics.
     */
    public final LayerMeasuringIntrinsics getMeasurePassScope() {
        return (LayerMeasuringIntrinsics) this.layoutNode.nodes.outerCoordinator;
    }

    public final void dispatchPendingUpdates() {
        NodeLayoutState state = this.layoutNode.measurePassState.layoutState;
        // While the node is laying out, a new request is recorded as layout pending if the main
        // pass is already laying out, and as measure pending otherwise.
        if (state == NodeLayoutState.LayingOut || state == NodeLayoutState.LookaheadLayingOut) {
            if (this.lookaheadPassDelegate.layingOut) {
                setLayoutPending(true);
            } else {
                setMeasurePending(true);
            }
        }
        // The lookahead flags change only during lookahead layout: lookaheadMeasurePending if the
        // lookahead pass is laying out, lookaheadPending otherwise.
        if (state != NodeLayoutState.LookaheadLayingOut) {
            return;
        }
        LookaheadPass lookahead = this.lookaheadDelegate;
        if (lookahead != null && lookahead.layingOut) {
            setLookaheadMeasurePending(true);
        } else {
            setLookaheadPending(true);
        }
    }

    /**
     * Does nothing without a lookahead delegate. Otherwise it marks the owner LookaheadMeasuring,
     * stores the constraints and runs the measure block while reads are observed with the
     * lookahead measure callback. It then flags layout and placement as pending and returns the
     * state to Idle.
     */
    public final void measureLookahead(long constraints) {
        LookaheadPass lookahead = this.lookaheadDelegate;
        if (lookahead != null) {
            NodeLayoutState measuring = NodeLayoutState.LookaheadMeasuring;
            MeasurePassState owner = lookahead.owner;
            owner.layoutState = measuring;
            LayoutTreeNode node = owner.layoutNode;
            owner.remeasurePending = false;
            lookahead.constraints = constraints;
            SnapshotObserverHub snapshotObserver = ((ComposeHostView) OwnerLookup.requireOwner(node)).getSnapshotObserver();
            MeasureBlock measureBlock = lookahead.measureBlock;
            ReadCallback callback = snapshotObserver.lookaheadMeasureCallback;
            snapshotObserver.observer.observeReads(node, callback, measureBlock);
            owner.layoutPendingAfterLookahead = true;
            owner.placementPendingAfterLookahead = true;
            boolean z = LayoutNodeChecks.isLookaheadRoot(node);
            MeasurePass passDelegate = owner.lookaheadPassDelegate;
            // A lookahead root requests both lookahead measure and lookahead layout on the pass
            // delegate; any other node requests only a normal measure.
            if (!z) {
                passDelegate.measureRequested = true;
            } else {
                passDelegate.lookaheadMeasureRequested = true;
                passDelegate.lookaheadLayoutRequested = true;
            }
            // The reset to Idle is not in a finally block, so an exception from the measure block
            // leaves the owner in LookaheadMeasuring.
            owner.layoutState = NodeLayoutState.Idle;
        }
    }

    /**
     * Only a move between zero and non-zero reaches the parent, adding or removing one there,
     * which may cascade further up. Example: a leaf going from 0 to 1 under a parent at 0 sets the
     * parent to 1, and the grandparent then gains 1; a second child going from 0 to 1 moves the
     * parent to 2 and stops there.
     */
    public final void updateMeasuringCount(int i) {
        MeasurePassState parentMeasurePassState;
        int previous = this.measuringDepth;
        this.measuringDepth = i;
        if ((previous == 0) != (i == 0)) {
            LayoutTreeNode parent = this.layoutNode.getParent();
            if (parent != null) {
                parentMeasurePassState = parent.measurePassState;
            } else {
                parentMeasurePassState = null;
            }
            if (parentMeasurePassState != null) {
                int measuringDepth = parentMeasurePassState.measuringDepth;
                if (i == 0) {
                    parentMeasurePassState.updateMeasuringCount(measuringDepth - 1);
                } else {
                    parentMeasurePassState.updateMeasuringCount(measuringDepth + 1);
                }
            }
        }
    }

    /**
     * Same propagation as updateMeasuringCount, applied to the lookahead counter.
     */
    public final void updateLayoutCount(int i) {
        MeasurePassState parentMeasurePassState;
        int previous = this.layoutCount;
        this.layoutCount = i;
        if ((previous == 0) != (i == 0)) {
            LayoutTreeNode parent = this.layoutNode.getParent();
            if (parent != null) {
                parentMeasurePassState = parent.measurePassState;
            } else {
                parentMeasurePassState = null;
            }
            if (parentMeasurePassState != null) {
                int layoutCount = parentMeasurePassState.layoutCount;
                if (i == 0) {
                    parentMeasurePassState.updateLayoutCount(layoutCount - 1);
                } else {
                    parentMeasurePassState.updateLayoutCount(layoutCount + 1);
                }
            }
        }
    }

    /**
     * Measure and layout pending together count once, because the counter moves only while the
     * other flag is clear. Example: setting measurePending and then layoutPending raises
     * measuringDepth by 1 in total; clearing measurePending leaves it, and clearing layoutPending
     * then lowers it.
     */
    public final void setMeasurePending(boolean z) {
        if (this.measurePending != z) {
            this.measurePending = z;
            if (z && !this.layoutPending) {
                updateMeasuringCount(this.measuringDepth + 1);
            } else if (!z && !this.layoutPending) {
                updateMeasuringCount(this.measuringDepth - 1);
            }
        }
    }

    public final void setLayoutPending(boolean z) {
        if (this.layoutPending != z) {
            this.layoutPending = z;
            if (z && !this.measurePending) {
                updateMeasuringCount(this.measuringDepth + 1);
            } else if (!z && !this.measurePending) {
                updateMeasuringCount(this.measuringDepth - 1);
            }
        }
    }

    /**
     * lookaheadPending and lookaheadMeasurePending pair up the same way on layoutCount.
     */
    public final void setLookaheadPending(boolean z) {
        if (this.lookaheadPending != z) {
            this.lookaheadPending = z;
            if (z && !this.lookaheadMeasurePending) {
                updateLayoutCount(this.layoutCount + 1);
            } else if (!z && !this.lookaheadMeasurePending) {
                updateLayoutCount(this.layoutCount - 1);
            }
        }
    }

    public final void setLookaheadMeasurePending(boolean z) {
        if (this.lookaheadMeasurePending != z) {
            this.lookaheadMeasurePending = z;
            if (z && !this.lookaheadPending) {
                updateLayoutCount(this.layoutCount + 1);
            } else if (!z && !this.lookaheadPending) {
                updateLayoutCount(this.layoutCount - 1);
            }
        }
    }

    /**
     * Refreshes cached parent data for the main pass and then for the lookahead pass. Each copies
     * only when its dirty flag is set and some parent data exists, then asks the parent node to
     * remeasure.
     */
    public final void updateParentData() {
        MeasurePass measurePass = this.lookaheadPassDelegate;
        MeasurePassState passOwner = measurePass.owner;
        Object parentData = measurePass.parentData;
        LayoutTreeNode node = this.layoutNode;
        // When both the cached and the current data are null the copy is skipped, because nothing
        // would change, and the dirty flag stays set.
        if ((parentData != null || passOwner.getMeasurePassScope().getParentData() != null) && measurePass.parentDataDirty) {
            measurePass.parentDataDirty = false;
            measurePass.parentData = passOwner.getMeasurePassScope().getParentData();
            LayoutTreeNode parent = node.getParent();
            if (parent != null) {
                LayoutTreeNode.requestRemeasure(parent, false, 7);
            }
        }
        LookaheadPass lookahead = this.lookaheadDelegate;
        if (lookahead != null) {
            MeasurePassState lookaheadOwner = lookahead.owner;
            // The lookahead part returns early when neither its cached data nor the lookahead
            // coordinator has parent data.
            if (lookahead.parentData == null) {
                LookaheadNodeDelegate delegate = lookaheadOwner.getMeasurePassScope().getLookaheadDelegate();
                if (delegate.coordinator.getParentData() == null) {
                    return;
                }
            }
            if (lookahead.parentDataDirty) {
                lookahead.parentDataDirty = false;
                LookaheadNodeDelegate delegate = lookaheadOwner.getMeasurePassScope().getLookaheadDelegate();
                lookahead.parentData = delegate.coordinator.getParentData();
                // A lookahead root notifies its parent with requestRemeasure; any other node uses
                // requestLookaheadRemeasure.
                if (LayoutNodeChecks.isLookaheadRoot(node)) {
                    LayoutTreeNode parent = node.getParent();
                    if (parent != null) {
                        LayoutTreeNode.requestRemeasure(parent, false, 7);
                        return;
                    }
                } else {
                    LayoutTreeNode parent = node.getParent();
                    if (parent != null) {
                        LayoutTreeNode.requestLookaheadRemeasure(parent, false, 7);
                    }
                }
            }
        }
    }
}
