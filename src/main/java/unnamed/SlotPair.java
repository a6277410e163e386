/*
 * Tracks the nodes that share one slot index: a firstNode and an optional secondNode, a flag for
 * each, and a pair-level state number. A Node whose state is 0 counts as inactive.
 * markNodesForUpdate moves a node from 1 to 2 and sets started, and resetNodeState moves it back.
 * updateSlot compares a node's slot with the snapshot's slot at slotIndex and then either replaces
 * the slot, waits for the node to end, or deactivates the node. The pair state decides which node
 * is current and when the state counts as settled.
 */
package unnamed;

public final class SlotPair {
	/**
	 * Index used in snapshot.slots and tracker.selections.
	 */
	public int slotIndex;
	public Object firstNode;
	public boolean firstActive;
	public Object secondNode;
	public boolean secondActive;
	/**
	 * States 0, 2 and 4 make firstNode the current node; states 2, 3 and 4 count as settled.
	 */
	public int state;
	
	public static void resetNodeState(final Node node) {
		// Only state 2 is moved back to 1, with started cleared; any other state is left
		// unchanged.
		if (node.state == 2) {
			AssertUtil.check(node.state == 2);
			node.state = 1;
			node.started = false;
		}
	}
	
	public static boolean isNodeActive(Node node) {
		return node.state != 0;
	}
	
	public void deactivateNode(final Node node, final UpdateContext updateContext) {
		// Precondition: the node must belong to this pair.
		AssertUtil.check(this.firstNode == node || this.secondNode == node);
		
		if(!isNodeActive(node)) {
			return;
		}
		
		// If this node drove the update context's clock, the clock is cleared and the context
		// switches to its standalone clock.
		if(node == updateContext.clockNode) {
			updateContext.clock = null;
			updateContext.clockNode = null;
			updateContext.usesStandaloneClock = true;
		}
		
		resetNodeState(node);
		AssertUtil.check(node.state == 1);
		
		// Drops the node's content and slot data and marks it inactive with state 0.
		node.holder.content = null;
		node.state = 0;
		node.slot = null;
		node.slotData = null;
		node.slotFinal = false;
	}
	
	public int countActiveNodes() {
		int i = 0;
		// firstNode is dereferenced without a null check, while secondNode is optional.
		if (isNodeActive((Node) this.firstNode)) {
			++i;
		}
		
		final Node secondNode = (Node) this.secondNode;
		
		if (secondNode != null && isNodeActive(secondNode)) {
			++i;
		}
		
		return i;
	}
	
	public Node findActiveNodeFor(final Snapshot snapshot) {
		if (snapshot == null)
			return null;
		
		final Slot slot = snapshot.slots[this.slotIndex];
		if (slot == null)
			return null;
		
		Node firstNode = (Node) this.firstNode;
		// Slots are compared by identity, and firstNode is checked before secondNode.
		if (firstNode.slot == slot) {
			return (Node) this.firstNode;
		}
		
		if (this.secondNode != null && ((Node) this.secondNode).slot == slot) {
			return (Node) this.secondNode;
		}
		
		return null;
	}
	
	public boolean isMatching(final Snapshot snapshot, final Node next) {
		final int slotIndex = this.slotIndex;
		
		// A null next node, or one without a slot, counts as matching.
		if (next != null) {
			final Slot topSlot = snapshot.slots[slotIndex];
			final Slot nextSlot = next.slot;
			
			if (nextSlot != null) {
				if (nextSlot == topSlot) {
					if (topSlot == null)
						return true;
					
					final long readPosition = next.readPosition;
					// A read position of Long.MIN_VALUE counts as matching.
					if (readPosition == Long.MIN_VALUE)
						return true;
					
					final Snapshot following = snapshot.next;
					// It also matches when the snapshot is continuous and the prepared next
					// snapshot starts at or before the node's read position.
					if (snapshot.info.continuous && following != null && following.prepared
							&& readPosition >= following.startPosition())
						return true;
				}
				
				// Reached when the slots differ, or when they are equal but none of the early
				// checks held. The result then depends on whether the next snapshot holds this
				// node's slot at the same index.
				final Snapshot following = snapshot.next;
				if (following == null || following.slots[slotIndex] != next.slot)
					return false;
			}
		}
		
		return true;
	}
	
	public boolean isStateSettled() {
		return this.state == 2 || this.state == 4 || this.state == 3;
	}
	
	public boolean isCurrentNodeActive() {
		if (this.state == 0 || this.state == 2 || this.state == 4) {
			return isNodeActive((Node) this.firstNode);
		}
		
		return isNodeActive((Node) this.secondNode);
	}
	
	public void deactivateSlot(boolean first) {
		if (first) {
			// A slot flag that is already cleared makes this a no-op. Otherwise the node must
			// already be inactive, its content is dropped and its reset listener is notified.
			if (!this.firstActive)
				return;
			
			Node node = (Node) this.firstNode;
			AssertUtil.check(node.state == 0);
			
			node.holder.content = null;
			if (node.resetListener != null) {
				node.resetListener.onReset();
			}
			
			this.firstActive = false;
		} else {
			if (!this.secondActive)
				return;
			
			Node node = (Node) this.secondNode;
			
			AssertUtil.check(node.state == 0);
			
			node.holder.content = null;
			if (node.resetListener != null) {
				node.resetListener.onReset();
			}
			
			this.secondActive = false;
		}
	}
	
	/* Returns 3 after the node's slot was replaced, 0 while the node has not ended yet, otherwise 1. */
	public int updateSlot(Node node, final Snapshot snapshot, final Tracker tracker, final UpdateContext updateContext) {
		final Node firstNode;
		int slotIndex;
		
		firstNode = (Node) this.firstNode;
		
		slotIndex = this.slotIndex;
		
		// A null or inactive node, and a node that the pair state marks as settled (first in state
		// 2 or 4, second in state 3), return 1 with no changes.
		if (node == null || !(isNodeActive(node))) {
			return 1;
		}
		
		if (node == firstNode && (this.state == 2 || this.state == 4)) {
			return 1;
		}
		
		if (node == this.secondNode && this.state == 3) {
			return 1;
		}
		
		// The slot is compared by identity with the snapshot's slot at this index.
		final boolean slotChanged = node.slot != snapshot.slots[slotIndex];
		final boolean flag = tracker.isEnabled(slotIndex);
		
		if (!flag || slotChanged) {
			// If the node's slot is not final, the tracker's selection for this index is copied
			// into an array, which is empty when there is no selection. The slot is then replaced
			// with the snapshot's slot, start position and key.
			if (!node.slotFinal) {
				final DataSource si = ((DataSource[]) tracker.selections)[slotIndex];
				final DataItem[] it;
				if (si != null) {
					it = new DataItem[si.length()];
					for (int o = 0; o < it.length; o++) {
						it[o] = si.get(o);
					}
				} else {
					it = new DataItem[0];
				}
				node.replaceSlot(it, snapshot.slots[slotIndex], snapshot.startPosition(), snapshot.key);
				return 3;
			}
			// A final slot whose node has not ended yet returns 0, so the caller waits.
			if (!node.ended) {
				return 0;
			}
			
			this.deactivateNode(node, updateContext);
			// After an ended node is deactivated, its slot flag is cleared only if the tracker is
			// disabled or the pair state is settled; the result is 1 either way.
			if (!flag || this.isStateSettled()) {
				this.deactivateSlot(node == firstNode);
				return 1;
			}
		}
		return 1;
	}
	
	public void updateActiveFlags() {
		// Clears the flag of each node that is no longer active; an absent secondNode is skipped.
		if (!isNodeActive((Node) this.firstNode)) {
			this.deactivateSlot(true);
		}
		
		if (this.secondNode != null) {
			if (isNodeActive((Node) this.secondNode)) {
				return;
			}
			this.deactivateSlot(false);
		}
	}
	
	public void markNodesForUpdate() {
		Node node = (Node) this.firstNode;
		
		// At most one node is started per call: firstNode if it is in state 1 and the pair state
		// is not 4, otherwise secondNode if it is in state 1 and the pair state is not 3.
		if (node.state == 1 && this.state != 4) {
			AssertUtil.check(node.state == 1);
			node.state = 2;
			node.started = true;
		} else {
			Node node2 = (Node) this.secondNode;
			
			if (node2 != null && node2.state == 1 && this.state != 3) {
				AssertUtil.check(node2.state == 1);
				node2.state = 2;
				node2.started = true;
			}
		}
	}
}
