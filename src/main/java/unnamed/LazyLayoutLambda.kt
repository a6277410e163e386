/*
 * Implements a single two-argument function whose behaviour is chosen by the integer kind. The
 * captured values first and second are cast to whatever types that branch expects, and invoke
 * receives the two call arguments. For kind 8, invoke hands off to measureList. That method
 * measures and places a vertical lazy list from the scroll state held in second, then writes the
 * result back into that state before returning it. Most other branches emit content through a
 * composer passed as p1, with an int p2 of change flags. The remaining branches fill a
 * coroutine-context array, route applier nodes, build a text context menu, or render a station
 * widget. None of the three fields change after construction, so every call with the same kind
 * reads the same captured pair.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.textclassifier.TextClassification
import kotlin.coroutines.CoroutineContext

// Several two-argument lambda bodies merged into one class; [kind] selects the body.
@Suppress("UNCHECKED_CAST")
class LazyLayoutLambda : (Any?, Any?) -> Any? {
    /**
     * Picks the branch in invoke: 0 through 16 each have a dedicated case, and any other value
     * falls through to the station-widget case.
     */
    @JvmField
    val kind: Int

    /**
     * First captured value; its runtime type depends on kind, and a mismatch fails with a
     * ClassCastException on the cast in that branch.
     */
    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    constructor(ignored: Int, kind: Int, first: Any?, second: Any?) {
        // The leading int parameter is accepted but never stored, so both two-value constructors
        // build identical instances for the same kind, first and second.
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Every value of kind is accepted here; nothing checks that it matches the types stored in
     * first and second.
     */
    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * The arguments land in swapped fields: label goes to second and value to first, because
     * branch 14 calls second with first as its argument.
     */
    constructor(label: (Any?) -> Any?, value: Any?) {
        this.kind = 14
        this.second = label
        this.first = value
    }

    // Measures a vertical lazy list and returns its measure result.
    private fun measureList(scopeArg: Any?, constraintsArg: Any?): Any? {
        // The flag only matters in the non-lookahead path, where a false value makes the method
        // re-clamp width and height against the content constraints.
        val lookaheadSizeMatches = ql2.a(0L, 0L)
        val contentFactory = first as m33
        val policy = second as l43
        val scope = scopeArg as gn5
        val constraints = constraintsArg as an0
        val density = p33(contentFactory, scope)
        val containerConstraints = constraints.a
        val verticalArrangement = policy.d
        val contentPadding = policy.b
        val state = policy.a
        state.s.getValue()
        // A lookahead counts as having happened if the state flag b is already set or the current
        // scope reports Q() as true.
        val hasLookaheadOccurred = state.b || scope.Q()
        jx2.l(containerConstraints, m34.Vertical)
        // Start and end paddings depend on layout direction, so the horizontal total follows the
        // direction while the vertical values do not.
        val startPadding = scope.f0(contentPadding.a(scope.getLayoutDirection()))
        val endPadding = scope.f0(contentPadding.b(scope.getLayoutDirection()))
        val beforeContentPadding = scope.f0(contentPadding.b)
        // Example: beforeContentPadding 16 and a bottom value of 8 give totalVerticalPadding 24,
        // and afterContentPadding recovered on the following lines is 24 - 16 = 8.
        val totalVerticalPadding = scope.f0(contentPadding.d) + beforeContentPadding
        val totalHorizontalPadding = endPadding + startPadding
        val afterContentPadding = totalVerticalPadding - beforeContentPadding
        // The negative totals shrink the container constraints, so children are measured inside
        // the padded area rather than the full container.
        val contentConstraints = cn0.i(-totalHorizontalPadding, containerConstraints, -totalVerticalPadding)
        val itemProvider = policy.c.invoke() as i43
        val itemScope = itemProvider.c
        val maxWidth = an0.h(contentConstraints)
        val maxHeight = an0.g(contentConstraints)
        // The item scope receives the padded maximum width and height before any item is measured,
        // so item content can read them during this pass.
        itemScope.a.h(maxWidth)
        itemScope.b.h(maxHeight)
        // The whole measuring path requires a vertical arrangement; without one, control jumps to
        // the failure calls at the end and null is returned.
        if (verticalArrangement != null) {
            val spaceBetweenItems = scope.f0(verticalArrangement.c())
            val itemsCount = itemProvider.c()
            // Example: a container max height of 1000 with 24 of vertical padding leaves 976 for
            // items along the main axis.
            val mainAxisAvailableSize = an0.g(containerConstraints) - totalVerticalPadding
            val horizontalAlignment = policy.g
            // The last-but-one argument packs startPadding into the high 32 bits and
            // beforeContentPadding into the low 32 bits of one Long.
            val itemMeasurer = hi6(
                contentConstraints, itemProvider, density, itemsCount, spaceBetweenItems, horizontalAlignment,
                beforeContentPadding, afterContentPadding,
                (startPadding.toLong() shl 32) or (beforeContentPadding.toLong() and 0xffffffffL), policy.a
            )
            val childConstraints = itemMeasurer.a
            val measurerItemProvider = itemMeasurer.h as i43
            val snapshot = pn2.D()
            val readObserver = snapshot?.e()
            // The scroll position is read between pn2.O and pn2.a0; a0 runs in the finally block,
            // so the previous snapshot is restored even if index remapping throws.
            val previousSnapshot = pn2.O(snapshot)
            var firstVisibleScrollOffset = 0
            var firstVisibleIndex = 0
            try {
                val scrollPosition = state.e
                val oldIndex = (scrollPosition.b as o64).e()
                // The stored index is remapped through the key kept in scrollPosition.d, so the
                // list stays on the same item when items are inserted or removed ahead of it.
                firstVisibleIndex = cs2.E(oldIndex, itemProvider, scrollPosition.d)
                if (oldIndex != firstVisibleIndex) {
                    (scrollPosition.b as o64).h(firstVisibleIndex)
                    val nearestRange = scrollPosition.e as q33
                    // The window is recomputed only when firstVisibleIndex differs from the one
                    // cached in nearestRange.e. The remapped index is used, not the old one.
                    if (firstVisibleIndex != nearestRange.e) {
                        nearestRange.e = firstVisibleIndex
                        // Window of indices around the current one, in slots of 30
                        val slotStart = firstVisibleIndex / 30 * 30
                        val range = in4.i(Math.max(slotStart - 100, 0), slotStart + 130)
                        nearestRange.d.setValue(range)
                    }
                }
                firstVisibleScrollOffset = (scrollPosition.c as o64).e()
            } finally {
                pn2.a0(snapshot, previousSnapshot, readObserver)
            }
            val pinnedItems = state.r
            val beyondBoundsInfo = state.o
            val intervals = beyondBoundsInfo.a
            val extraItemIndices: List<Int>
            // Extra indices are items measured outside the viewport; with no beyond-bounds
            // intervals and no pinned items, the list stays empty and no extra work is done.
            if (intervals.i == 0 && pinnedItems.d.isEmpty()) {
                extraItemIndices = emptyList()
            } else {
                val indices = ArrayList<Int>()
                val beyondBoundsRange: IntRange
                // The beyond-bounds range spans the smallest interval start to the largest
                // interval end. Example: intervals (5,9) and (2,4) give 2..9, capped to 2..7 when
                // only 8 items exist.
                if (beyondBoundsInfo.a.i != 0) {
                    val intervalCount = intervals.i
                    if (intervalCount == 0) {
                        a36.e("MutableVector is empty.")
                        return null
                    }
                    val startContent = intervals.d
                    var minIndex = (startContent[0] as c33).a
                    for (index in 0 until intervalCount) {
                        val start = (startContent[index] as c33).a
                        if (start < minIndex) {
                            minIndex = start
                        }
                    }
                    if (minIndex < 0) {
                        vj2.a("negative minIndex")
                    }
                    val intervalCount2 = intervals.i
                    if (intervalCount2 == 0) {
                        a36.e("MutableVector is empty.")
                        return null
                    }
                    val endContent = intervals.d
                    var maxIndex = (endContent[0] as c33).b
                    for (index in 0 until intervalCount2) {
                        val end = (endContent[index] as c33).b
                        if (end > maxIndex) {
                            maxIndex = end
                        }
                    }
                    // Capping at itemsCount - 1 keeps the range from naming items that no longer
                    // exist; with zero items the cap is -1, which leaves an empty range.
                    val lastIndex = Math.min(maxIndex, itemProvider.c() - 1)
                    beyondBoundsRange = IntRange(minIndex, lastIndex)
                } else {
                    beyondBoundsRange = IntRange.EMPTY
                }
                val pinnedCount = pinnedItems.d.size
                for (index in 0 until pinnedCount) {
                    // Pinned items are remapped by key like the scroll position, so a pinned item
                    // stays tied to its key even after its index moves.
                    val pinned = pinnedItems.get(index) as r33
                    val key = pinned.a
                    val itemIndex = cs2.E(pinned.c, itemProvider, key)
                    val rangeStart = beyondBoundsRange.first
                    // A pinned index is kept only when it lies outside the beyond-bounds range and
                    // inside 0 until itemsCount. This stops it from being added twice and drops
                    // keys that vanished or went out of bounds.
                    if ((itemIndex > beyondBoundsRange.last || rangeStart > itemIndex) && itemIndex >= 0 &&
                        itemIndex < itemProvider.c()
                    ) {
                        indices.add(itemIndex)
                    }
                }
                var rangeIndex = beyondBoundsRange.first
                val rangeLast = beyondBoundsRange.last
                if (rangeIndex <= rangeLast) {
                    while (true) {
                        // Range indices follow the pinned ones in ascending order, so the list is
                        // not globally sorted; later passes compare each entry with the visible
                        // bounds rather than relying on order.
                        indices.add(rangeIndex)
                        if (rangeIndex == rangeLast) {
                            break
                        }
                        rangeIndex++
                    }
                }
                extraItemIndices = indices
            }
            // In a non-lookahead pass after a lookahead has already run, the scroll amount comes
            // from state.w instead of state.h, so both passes consume a matching scroll.
            val scrollToBeConsumed = if (!scope.Q() && hasLookaheadOccurred) {
                ((state.w.i as ah).e.getValue() as Number).toFloat()
            } else {
                state.h
            }
            val placementAnimator = state.n
            val isLookingAhead = scope.Q()
            val coroutineScope = policy.e
            val graphicsContext = state.v
            val stickyItemsPlacement = policy.f
            // Both paddings are checked before measuring because later offset math assumes neither
            // is negative.
            if (beforeContentPadding < 0) {
                vj2.a("invalid beforeContentPadding")
            }
            if (afterContentPadding < 0) {
                vj2.a("invalid afterContentPadding")
            }
            val result: m43
            // With no items, placement runs on an empty list, and the result carries a null first
            // item, zero offset and no forward scroll.
            if (itemsCount <= 0) {
                var width = an0.j(contentConstraints)
                var height = an0.i(contentConstraints)
                placementAnimator.f(
                    width, height, ArrayList<Any?>(), measurerItemProvider.d, itemMeasurer, isLookingAhead,
                    hasLookaheadOccurred, 0, 0
                )
                if (!isLookingAhead) {
                    placementAnimator.c()
                    // Outside lookahead, a false lookaheadSizeMatches resizes the empty layout
                    // through cn0.g and cn0.f with 0 against the content constraints.
                    if (!lookaheadSizeMatches) {
                        width = cn0.g(0, contentConstraints)
                        height = cn0.f(0, contentConstraints)
                    }
                }
                val placeBlock = h5(19)
                // Padding is added back before clamping to the container, so an empty list still
                // occupies its padding.
                val layoutWidth = cn0.g(width + totalHorizontalPadding, containerConstraints)
                val layoutHeight = cn0.f(height + totalVerticalPadding, containerConstraints)
                val layout = scope.s(layoutWidth, layoutHeight, emptyMap(), placeBlock)
                result = m43(
                    null, 0, false, 0.0f, layout, 0.0f, false, coroutineScope, density, itemMeasurer.a,
                    emptyList<Any?>(), -beforeContentPadding, mainAxisAvailableSize + afterContentPadding, 0,
                    m34.Vertical, afterContentPadding, spaceBetweenItems
                )
            } else {
                // Guards against a list that shrank. Example: index 12 with only 10 items becomes
                // index 9 with offset 0.
                if (firstVisibleIndex >= itemsCount) {
                    firstVisibleIndex = itemsCount - 1
                    firstVisibleScrollOffset = 0
                }
                // Scrolling forward subtracts from the first item's offset. Example: offset 10 and
                // a scroll of 25 give -15.
                var scrollDelta = Math.round(scrollToBeConsumed)
                var firstItemScrollOffset = firstVisibleScrollOffset - scrollDelta
                // At index 0 a negative offset would scroll past the start, so the overshoot is
                // taken out of scrollDelta. Example: offset -15 reduces a delta of 25 to 10 and
                // resets the offset to 0.
                if (firstVisibleIndex == 0 && firstItemScrollOffset < 0) {
                    scrollDelta += firstItemScrollOffset
                    firstItemScrollOffset = 0
                }
                val visibleItems = lo()
                val viewportStartOffset = -beforeContentPadding
                // A negative spacing lowers the minimum offset further. Example:
                // beforeContentPadding 16 and spacing -4 give minOffset -20.
                val minOffset = viewportStartOffset + (if (spaceBetweenItems < 0) spaceBetweenItems else 0)
                var offset = firstItemScrollOffset + minOffset
                var maxCrossAxis = 0
                // While the first item starts below the minimum, earlier items are measured and
                // prepended and their heights added. Example: offset -30 with an item of height 50
                // becomes 20 at the previous index.
                while (offset < 0 && firstVisibleIndex > 0) {
                    firstVisibleIndex--
                    val measured = itemMeasurer.d(firstVisibleIndex, childConstraints)
                    visibleItems.add(0, measured)
                    maxCrossAxis = Math.max(maxCrossAxis, measured.m)
                    offset += measured.l
                }
                // Reaching index 0 with the offset still short means less scroll could be used, so
                // scrollDelta drops by the shortfall and the offset is pinned at minOffset.
                if (offset < minOffset) {
                    scrollDelta -= minOffset - offset
                    offset = minOffset
                }
                // From here on, currentFirstItemScrollOffset measures how far the first visible
                // item has scrolled past minOffset, and it is never negative at this point.
                var currentFirstItemScrollOffset = offset - minOffset
                val viewportEndOffset = mainAxisAvailableSize + afterContentPadding
                val maxOffset = if (viewportEndOffset < 0) 0 else viewportEndOffset
                var currentMainAxisOffset = -currentFirstItemScrollOffset
                var index = firstVisibleIndex
                var position = 0
                var remeasureNeeded = false
                // This pass walks items already in the deque. Once the running offset reaches
                // maxOffset, the loop calls visibleItems.f(position) and does not advance
                // position, so it relies on that call shrinking visibleItems.i.
                while (position < visibleItems.i) {
                    if (currentMainAxisOffset >= maxOffset) {
                        visibleItems.f(position)
                        remeasureNeeded = true
                        continue
                    }
                    index++
                    currentMainAxisOffset += (visibleItems.get(position) as n43).l
                    position++
                }
                // Filling continues while the viewport end is not reached, while the content has
                // not yet passed offset 0, or while nothing is visible; the last condition ensures
                // at least one item is measured.
                while (index < itemsCount &&
                    (currentMainAxisOffset < maxOffset || currentMainAxisOffset <= 0 || visibleItems.isEmpty())
                ) {
                    val measured = itemMeasurer.d(index, childConstraints)
                    val size = measured.l
                    currentMainAxisOffset += size
                    // An item ending at or before minOffset is fully scrolled away. It is dropped,
                    // firstVisibleIndex moves past it and its size comes off the scroll offset,
                    // unless it is the last item. Example: offset 60 and a size of 50 leave 10 at
                    // the next index.
                    if (currentMainAxisOffset <= minOffset && index != itemsCount - 1) {
                        currentFirstItemScrollOffset -= size
                        firstVisibleIndex = index + 1
                        remeasureNeeded = true
                    } else {
                        maxCrossAxis = Math.max(maxCrossAxis, measured.m)
                        visibleItems.addLast(measured)
                    }
                    index++
                }
                var consumedScroll: Int
                // If the content ends before the viewport does, the list is pulled back. Example:
                // 976 available and 900 measured gives notConsumed 76, and earlier items are
                // prepended to fill the gap.
                if (currentMainAxisOffset < mainAxisAvailableSize) {
                    val notConsumed = mainAxisAvailableSize - currentMainAxisOffset
                    currentMainAxisOffset += notConsumed
                    currentFirstItemScrollOffset -= notConsumed
                    while (currentFirstItemScrollOffset < beforeContentPadding && firstVisibleIndex > 0) {
                        firstVisibleIndex--
                        val measured = itemMeasurer.d(firstVisibleIndex, childConstraints)
                        visibleItems.add(0, measured)
                        maxCrossAxis = Math.max(maxCrossAxis, measured.m)
                        currentFirstItemScrollOffset += measured.l
                    }
                    // The pull-back counts as consumed scroll; if prepending still leaves a
                    // negative first offset at index 0, the shortfall comes off both the consumed
                    // amount and the content end.
                    consumedScroll = scrollDelta + notConsumed
                    if (currentFirstItemScrollOffset < 0) {
                        consumedScroll += currentFirstItemScrollOffset
                        currentMainAxisOffset += currentFirstItemScrollOffset
                        currentFirstItemScrollOffset = 0
                    }
                } else {
                    consumedScroll = scrollDelta
                }
                val consumed: Float
                // The integer consumption is reported only if it has the same sign as the
                // requested scroll and is no larger in size. Example: a request of 30.4 rounds to
                // 30, a consumption of 20 reports 20 and leaves 10.4 unconsumed, while a
                // consumption of -5 reports the full 30.4.
                if (Integer.signum(Math.round(scrollToBeConsumed)) == Integer.signum(consumedScroll) &&
                    Math.abs(Math.round(scrollToBeConsumed)) >= Math.abs(consumedScroll)
                ) {
                    consumed = consumedScroll.toFloat()
                } else {
                    consumed = scrollToBeConsumed
                }
                val unconsumed = scrollToBeConsumed - consumed
                // Overscroll is only computed in a lookahead pass, and only when more was consumed
                // than the delta and nothing is left unconsumed.
                val overscroll = if (isLookingAhead && consumedScroll > scrollDelta && unconsumed <= 0.0f) {
                    consumedScroll - scrollDelta + unconsumed
                } else {
                    0.0f
                }
                if (currentFirstItemScrollOffset < 0) {
                    vj2.a("negative currentFirstItemScrollOffset")
                }
                // Visible items are placed starting from minus the first item's scroll offset, so
                // the first item may start above the viewport top.
                var visibleItemsScrollOffset = -currentFirstItemScrollOffset
                if (visibleItems.isEmpty()) {
                    a36.e("ArrayDeque is empty.")
                    return null
                }
                // The deque's head is read directly from backing array e at head index d, which is
                // why emptiness is checked first.
                var firstItem = visibleItems.e[visibleItems.d] as n43
                // With top padding or overlapping spacing, the first item may sit wholly in the
                // padding. Each such item is skipped while its size does not exceed the remaining
                // offset, but the last item is never skipped. Example: offset 30 and sizes 20, 40
                // move firstItem to the second item with offset 10.
                if (beforeContentPadding > 0 || spaceBetweenItems < 0) {
                    val count = visibleItems.c()
                    var itemPosition = 0
                    while (itemPosition < count) {
                        val size = (visibleItems.get(itemPosition) as n43).l
                        if (currentFirstItemScrollOffset == 0 || size > currentFirstItemScrollOffset ||
                            itemPosition == visibleItems.c() - 1
                        ) {
                            break
                        }
                        currentFirstItemScrollOffset -= size
                        itemPosition++
                        firstItem = visibleItems.get(itemPosition) as n43
                    }
                }
                val startIndex = Math.max(0, firstVisibleIndex)
                var beforeIndex = firstVisibleIndex - 1
                var extraItemsBefore: MutableList<n43>? = null
                if (startIndex <= beforeIndex) {
                    while (true) {
                        if (extraItemsBefore == null) {
                            extraItemsBefore = ArrayList()
                        }
                        extraItemsBefore.add(itemMeasurer.d(beforeIndex, childConstraints))
                        if (beforeIndex == startIndex) {
                            break
                        }
                        beforeIndex--
                    }
                }
                // Extra indices are walked from the end, and only those before the first visible
                // index are measured into the before list.
                var extraPosition = extraItemIndices.size - 1
                if (extraPosition >= 0) {
                    while (true) {
                        val nextPosition = extraPosition - 1
                        val extraIndex = extraItemIndices[extraPosition]
                        if (extraIndex < startIndex) {
                            if (extraItemsBefore == null) {
                                extraItemsBefore = ArrayList()
                            }
                            extraItemsBefore.add(itemMeasurer.d(extraIndex, childConstraints))
                        }
                        if (nextPosition < 0) {
                            break
                        }
                        extraPosition = nextPosition
                    }
                }
                val itemsBefore: List<n43> = extraItemsBefore ?: emptyList()
                for (itemPosition in 0 until itemsBefore.size) {
                    maxCrossAxis = Math.max(maxCrossAxis, itemsBefore[itemPosition].m)
                }
                var endIndex = Math.min((visibleItems.last() as n43).a, itemsCount - 1)
                var afterIndex = (visibleItems.last() as n43).a + 1
                var extraItemsAfter: MutableList<n43>? = null
                if (afterIndex <= endIndex) {
                    while (true) {
                        if (extraItemsAfter == null) {
                            extraItemsAfter = ArrayList()
                        }
                        extraItemsAfter.add(itemMeasurer.d(afterIndex, childConstraints))
                        if (afterIndex == endIndex) {
                            break
                        }
                        afterIndex++
                    }
                }
                if (extraItemsAfter != null && extraItemsAfter.last().a > endIndex) {
                    endIndex = extraItemsAfter.last().a
                }
                // Extra indices beyond the last visible item are measured in list order and
                // appended after the visible ones.
                val extraCount = extraItemIndices.size
                for (extraIndexPosition in 0 until extraCount) {
                    val extraIndex = extraItemIndices[extraIndexPosition]
                    if (extraIndex > endIndex) {
                        if (extraItemsAfter == null) {
                            extraItemsAfter = ArrayList()
                        }
                        extraItemsAfter.add(itemMeasurer.d(extraIndex, childConstraints))
                    }
                }
                val itemsAfter: List<n43> = extraItemsAfter ?: emptyList()
                for (itemPosition in 0 until itemsAfter.size) {
                    maxCrossAxis = Math.max(maxCrossAxis, itemsAfter[itemPosition].m)
                }
                if (visibleItems.isEmpty()) {
                    a36.e("ArrayDeque is empty.")
                    return null
                }
                // noExtraItems holds only when the deque head is still firstItem and no item was
                // measured outside the visible set; it chooses how the first and last placed
                // indices are read later.
                val noExtraItems = firstItem == visibleItems.e[visibleItems.d] && itemsBefore.isEmpty() &&
                    itemsAfter.isEmpty()
                // Width is the widest measured item and height is the content end, each clamped by
                // the content constraints.
                var layoutWidth = cn0.g(maxCrossAxis, contentConstraints)
                var layoutHeight = cn0.f(currentMainAxisOffset, contentConstraints)
                // Spare space means the items end before both the layout height and the available
                // size; in that case the arrangement, not scrolling, decides where items go, and
                // the scroll offset is expected to be 0.
                val hasSpareSpace = currentMainAxisOffset < Math.min(layoutHeight, mainAxisAvailableSize)
                if (hasSpareSpace && visibleItemsScrollOffset != 0) {
                    vj2.c("non-zero itemsScrollOffset")
                }
                val visibleCount = visibleItems.c()
                val beforeAndVisible = itemsBefore.size + visibleCount
                val positionedItems = ArrayList<n43>(itemsAfter.size + beforeAndVisible)
                if (hasSpareSpace) {
                    if (!itemsBefore.isEmpty() || !itemsAfter.isEmpty()) {
                        vj2.a("no extra items")
                    }
                    val count = visibleItems.c()
                    val sizes = IntArray(count)
                    for (itemPosition in 0 until count) {
                        // The arrangement receives each item's k value, and offsets is read back
                        // as each item's position, so verticalArrangement.x0 is expected to write
                        // it.
                        sizes[itemPosition] = (visibleItems.get(itemPosition) as n43).k
                    }
                    val offsets = IntArray(count)
                    if (verticalArrangement == null) {
                        vj2.b("null verticalArrangement when isVertical == true")
                        gv4.k()
                        return null
                    }
                    verticalArrangement.x0(layoutHeight, density, sizes, offsets)
                    val positions: IntProgression = IntRange(0, count - 1)
                    val lastPosition = positions.last
                    val step = positions.step
                    // positions is always 0..count-1 with step 1, so this loop runs over every
                    // visible item once in order.
                    if (step > 0 && lastPosition >= 0 || step < 0 && lastPosition <= 0) {
                        var itemPosition = 0
                        while (true) {
                            val itemOffset = offsets[itemPosition]
                            val item = visibleItems.get(itemPosition) as n43
                            item.c(itemOffset, layoutWidth, layoutHeight)
                            positionedItems.add(item)
                            if (itemPosition == lastPosition) {
                                break
                            }
                            itemPosition += step
                        }
                    }
                } else {
                    // Before items are stacked upward from the first visible offset and visible
                    // and after items are stacked downward. Example: a start of -10 with items of
                    // height 40 puts a before item at -50 and visible items at -10, 30 and 70.
                    var beforeOffset = visibleItemsScrollOffset
                    for (itemPosition in 0 until itemsBefore.size) {
                        val item = itemsBefore[itemPosition]
                        beforeOffset -= item.l
                        item.c(beforeOffset, layoutWidth, layoutHeight)
                        positionedItems.add(item)
                    }
                    val count = visibleItems.c()
                    for (itemPosition in 0 until count) {
                        val item = visibleItems.get(itemPosition) as n43
                        item.c(visibleItemsScrollOffset, layoutWidth, layoutHeight)
                        positionedItems.add(item)
                        visibleItemsScrollOffset += item.l
                    }
                    for (itemPosition in 0 until itemsAfter.size) {
                        val item = itemsAfter[itemPosition]
                        item.c(visibleItemsScrollOffset, layoutWidth, layoutHeight)
                        positionedItems.add(item)
                        visibleItemsScrollOffset += item.l
                    }
                }
                // The placement animator sees every positioned item, including extras outside the
                // viewport, plus the final first-item offset and content end.
                placementAnimator.f(
                    layoutWidth, layoutHeight, positionedItems, measurerItemProvider.d, itemMeasurer, isLookingAhead,
                    hasLookaheadOccurred, currentFirstItemScrollOffset, currentMainAxisOffset
                )
                // Outside lookahead, if the clamped height changes, each positioned item's o field
                // gets the new height so all items agree on the layout height.
                if (!isLookingAhead) {
                    placementAnimator.c()
                    if (!lookaheadSizeMatches) {
                        layoutWidth = cn0.g(Math.max(layoutWidth, 0), contentConstraints)
                        val newHeight = cn0.f(Math.max(layoutHeight, 0), contentConstraints)
                        if (newHeight != layoutHeight) {
                            for (itemPosition in 0 until positionedItems.size) {
                                positionedItems[itemPosition].o = newHeight
                            }
                        }
                        layoutHeight = newHeight
                    }
                }
                // The first and last shown indices come from the deque ends and default to 0 when
                // it is empty.
                val firstVisible = visibleItems.i() as n43?
                val firstShownIndex = firstVisible?.a ?: 0
                val lastVisible = visibleItems.l() as n43?
                val lastShownIndex = lastVisible?.a ?: 0
                val headerIndexes: gr3 = el2.a
                val stickingItems: List<n43>
                // Sticky headers are only computed when a placement is given, items were
                // positioned and the header index list el2.a has entries.
                if (stickyItemsPlacement != null && !positionedItems.isEmpty() && headerIndexes.b != 0) {
                    val headerCount = headerIndexes.b
                    val stickingIndexes: gr3
                    if (lastShownIndex - firstShownIndex >= 0 && headerCount != 0) {
                        val headerRange = in4.i(0, headerCount)
                        var headerPosition = headerRange.first
                        val lastHeaderPosition = headerRange.last
                        var stickyIndex = -1
                        if (headerPosition <= lastHeaderPosition) {
                            // The scan keeps the last header whose index is at or before the first
                            // shown index. Example: headers 0, 10 and 20 with index 14 shown first
                            // choose header 10; if the first header is already past it,
                            // stickyIndex stays -1 and the el2.a list is used.
                            while (headerIndexes.c(headerPosition) <= firstShownIndex) {
                                stickyIndex = headerIndexes.c(headerPosition)
                                if (headerPosition == lastHeaderPosition) {
                                    break
                                }
                                headerPosition++
                            }
                        }
                        if (stickyIndex == -1) {
                            stickingIndexes = el2.a
                        } else {
                            val single = gr3(1)
                            single.a(stickyIndex)
                            stickingIndexes = single
                        }
                    } else {
                        stickingIndexes = headerIndexes
                    }
                    val sticking = ArrayList<n43>()
                    val headerItems = ArrayList<n43>(positionedItems.size)
                    // Header items among the positioned ones are collected so the next header
                    // after the sticking one can push it upward.
                    for (itemPosition in 0 until positionedItems.size) {
                        val item = positionedItems[itemPosition]
                        val itemIndex = item.a
                        val headerContent = headerIndexes.a
                        val headerSize = headerIndexes.b
                        for (headerPosition in 0 until headerSize) {
                            if (headerContent[headerPosition] == itemIndex) {
                                headerItems.add(item)
                                break
                            }
                        }
                    }
                    val stickingContent = stickingIndexes.a
                    val stickingSize = stickingIndexes.b
                    var stickingPosition = 0
                    while (stickingPosition < stickingSize) {
                        val headerIndex = stickingContent[stickingPosition]
                        // A sticking header already positioned is taken out of the positioned list
                        // and reused; otherwise it is measured fresh, and Int.MIN_VALUE marks that
                        // it has no current offset.
                        val existingPosition = positionedItems.indexOfFirst { it.a == headerIndex }
                        val headerItem = if (existingPosition == -1) {
                            itemMeasurer.d(headerIndex, childConstraints)
                        } else {
                            positionedItems.removeAt(existingPosition)
                        }
                        val headerItemSize = headerItem.l
                        val currentHeaderOffset = if (existingPosition == -1) {
                            Int.MIN_VALUE
                        } else {
                            (headerItem.a(0) and 0xffffffffL).toInt()
                        }
                        var nextHeader: n43? = null
                        // The first collected header item whose index differs from the sticking
                        // one acts as the next header.
                        for (headerPosition in 0 until headerItems.size) {
                            val candidate = headerItems[headerPosition]
                            if (candidate.a != headerIndex) {
                                nextHeader = candidate
                                break
                            }
                        }
                        val nextHeaderOffset = if (nextHeader != null) {
                            (nextHeader.a(0) and 0xffffffffL).toInt()
                        } else {
                            Int.MIN_VALUE
                        }
                        // The header sticks at the viewport start but is pushed up by the next
                        // header. Example: start -16 and current -40 give -16; a next header at 20
                        // with size 50 then gives min(-16, -30) = -30.
                        var headerOffset = viewportStartOffset
                        if (currentHeaderOffset != Int.MIN_VALUE) {
                            headerOffset = Math.max(viewportStartOffset, currentHeaderOffset)
                        }
                        if (nextHeaderOffset != Int.MIN_VALUE) {
                            headerOffset = Math.min(headerOffset, nextHeaderOffset - headerItemSize)
                        }
                        // The header is flagged through field n before placement, and sticking
                        // headers are passed to placement separately from the positioned list.
                        headerItem.n = true
                        headerItem.c(headerOffset, layoutWidth, layoutHeight)
                        sticking.add(headerItem)
                        stickingPosition++
                    }
                    stickingItems = sticking
                } else {
                    stickingItems = emptyList()
                }
                // Without extra items, the range comes from the positioned list ends; otherwise it
                // comes from the deque ends, so extra items are left out of the reported range.
                val firstPlacedIndex: Int? = if (noExtraItems) {
                    positionedItems.firstOrNull()?.a
                } else {
                    (visibleItems.i() as n43?)?.a
                }
                val lastPlacedIndex: Int? = if (noExtraItems) {
                    positionedItems.lastOrNull()?.a
                } else {
                    (visibleItems.l() as n43?)?.a
                }
                // Forward scrolling is possible while unmeasured items remain after the last one
                // or the content already runs past the available size.
                val canScrollForward = index < itemsCount || currentMainAxisOffset > mainAxisAvailableSize
                val placeBlock = d5(graphicsContext, positionedItems, stickingItems, isLookingAhead)
                // Padding is added back and the result is clamped to the container constraints,
                // which sizes the final layout.
                val finalWidth = cn0.g(layoutWidth + totalHorizontalPadding, containerConstraints)
                val finalHeight = cn0.f(layoutHeight + totalVerticalPadding, containerConstraints)
                val layout = scope.s(finalWidth, finalHeight, emptyMap(), placeBlock)
                val firstInfoIndex = firstPlacedIndex ?: 0
                val lastInfoIndex = lastPlacedIndex ?: 0
                val visibleItemsInfo: List<n43>
                if (positionedItems.isEmpty()) {
                    visibleItemsInfo = emptyList()
                } else {
                    // Sticking headers lead the info list, positioned items within the placed
                    // index range follow, and the list is then sorted by af0.p with comparator
                    // r61.C.
                    val infos = stickingItems.toMutableList()
                    for (itemPosition in 0 until positionedItems.size) {
                        val item = positionedItems[itemPosition]
                        val itemIndex = item.a
                        if (firstInfoIndex <= itemIndex && itemIndex <= lastInfoIndex) {
                            infos.add(item)
                        }
                    }
                    af0.p(infos, r61.C)
                    visibleItemsInfo = infos
                }
                result = m43(
                    firstItem, currentFirstItemScrollOffset, canScrollForward, consumed, layout, overscroll,
                    remeasureNeeded, coroutineScope, density, itemMeasurer.a, visibleItemsInfo, viewportStartOffset,
                    viewportEndOffset, itemsCount, m34.Vertical, afterContentPadding, spaceBetweenItems
                )
            }
            // The result is written back into the list state before it is returned, so the next
            // pass starts from these indices and offsets.
            state.f(result, scope.Q(), false)
            return result
        }
        // Reached only when verticalArrangement is null; it reports the error through vj2.b and
        // gv4.k and yields null.
        vj2.b("null verticalArrangement when isVertical == true")
        gv4.k()
        return null
    }

    /**
     * p1 and p2 mean different things per branch; most composable branches treat p1 as the
     * composer and p2 as an int of change flags.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val modifier = first as wn3
                val onEvent = second as Function1<Any?, Any?>
                val composer = p1 as l12
                jx2.a(modifier, onEvent, composer, mp2.e0(1))
                return Unit
            }
            1 -> {
                val contexts = first as Array<CoroutineContext?>
                val counter = second as zp4
                val element = p2 as CoroutineContext.Element
                // The postfix increment writes to the current counter slot and then advances it.
                // Example: counter 0 stores into contexts[0] and leaves counter at 1, so repeated
                // calls fill the array in order.
                contexts[counter.d++] = element
                return Unit
            }
            2 -> {
                val content = first as mo0
                val argument = second as lo0
                val composer = p1 as l12
                content.a(argument, composer, mp2.e0(1))
                return Unit
            }
            3 -> {
                val content = first as sx0
                val argument = second as u
                val composer = p1 as l12
                content.a(argument, composer, mp2.e0(1))
                return Unit
            }
            4 -> {
                val menuState = first as dt5
                val menuScope = second as ot5
                val composer = p1 as l12
                val changed = p2 as Int
                // The composer.O check decides whether to run the body or skip it through
                // composer.R. Inside, composer.L returns the remembered slot, which is rebuilt and
                // stored with composer.i0 when menuState changed or the slot holds the tj0.a
                // marker.
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    val stateChanged = composer.f(menuState)
                    var remembered = composer.L()
                    if (stateChanged || remembered === tj0.a) {
                        remembered = wo2.A(
                            sa(
                                0, menuState, dt5::class.java, "data",
                                "data()Landroidx/compose/foundation/text/contextmenu/data/TextContextMenuData;", 0, 2
                            )
                        )
                        composer.i0(remembered)
                    }
                    // The remembered holder is read on every composition, so the menu shows the
                    // current data even when the holder itself is reused.
                    i11.a(menuScope, (remembered as hj5).getValue() as ct5, composer, 0)
                } else {
                    composer.R()
                }
                return Unit
            }
            5 -> {
                val menuScope = first as ot5
                val menuData = second as ct5
                val composer = p1 as l12
                i11.a(menuScope, menuData, composer, mp2.e0(1))
                return Unit
            }
            6 -> {
                val applier = first as qi6
                val nodes = second as ne5
                val index = p1 as Int
                // cj0 values go to applier.f and hw4 values are ignored; p12 and fo4 values are
                // recorded into nodes at this index, then p12 is passed to applier.f and fo4 has
                // c() called on it.
                if (p2 is cj0) {
                    (applier.f as ns3).c(p2)
                } else if (p2 !is hw4) {
                    if (p2 is p12) {
                        qq.H(nodes, index, p2)
                        applier.f(p2)
                    } else if (p2 is fo4) {
                        qq.H(nodes, index, p2)
                        p2.c()
                    }
                }
                return Unit
            }
            7 -> {
                val contentFactory = first as m33
                val itemContent = second as l33
                val key = itemContent.a
                val composer = p1 as l12
                val changed = p2 as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    val itemProvider = contentFactory.b.invoke() as i43
                    // The cached index is trusted only while it is in range and still maps to the
                    // item's key. Otherwise the key is looked up again and the cache updated, and
                    // -1 means the key is gone, so no item content is composed.
                    var index = itemContent.c
                    if (index >= itemProvider.c() || itemProvider.d(index) != key) {
                        index = itemProvider.d.i(key)
                        if (index != -1) {
                            itemContent.c = index
                        }
                    }
                    if (index != -1) {
                        // The X and p pairs open and close a group around each outcome; the two
                        // different keys keep the present and absent item cases apart.
                        composer.X(-1664741271)
                        ty1.b(itemProvider, contentFactory.a, index, key, composer, 0)
                    } else {
                        composer.X(-1668376610)
                    }
                    composer.p(false)
                    // The remembered k0 value is rebuilt only when itemContent changes, and it is
                    // bound to the item key through ij3.d.
                    val contentChanged = composer.h(itemContent)
                    var remembered = composer.L()
                    if (contentChanged || remembered === tj0.a) {
                        remembered = k0(itemContent, 15)
                        composer.i0(remembered)
                    }
                    ij3.d(key, remembered as Function1<Any?, Any?>, composer)
                } else {
                    composer.R()
                }
                return Unit
            }
            8 -> return measureList(p1, p2)
            9 -> {
                val content = first as qi0
                val argument = second as y43
                val composer = p1 as l12
                val changed = p2 as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    content.g(argument, composer, 0)
                } else {
                    composer.R()
                }
                return Unit
            }
            10 -> {
                val modifier = first as wn3
                val content = second as qi0
                val composer = p1 as l12
                ty1.a(modifier, content, composer, mp2.e0(49))
                return Unit
            }
            11 -> {
                val painter = first as u64
                val drawable = second as Drawable
                val composer = p1 as l12
                painter.b(drawable, composer, mp2.e0(49))
                return Unit
            }
            12 -> {
                val fieldState = first as fv5
                val coroutineScope = second as mr0
                val menuBuilder = p1 as at5
                val context = p2 as Context
                val editable = fieldState.j()
                val annotatedText = fieldState.m()
                val text = annotatedText?.e
                val selection = fieldState.v
                val selectionRange: nw5?
                if (selection != null) {
                    // The selection packs its start in the high 32 bits and its end in the low 32
                    // bits; both go through the offset mapping before at2.f recombines them.
                    val packedRange = selection.a
                    val offsetMapping = fieldState.b
                    val mapped = at2.f(
                        offsetMapping.d((packedRange shr 32).toInt()),
                        offsetMapping.d((packedRange and 0xffffffffL).toInt())
                    )
                    selectionRange = nw5(mapped)
                } else {
                    selectionRange = null
                }
                val classifier = fieldState.i
                val addDefaultItems = d5(fieldState, coroutineScope, context, 13)
                // Classification is only used on API 28 or higher, with text, a selection and an
                // oa4 classifier present; in every other case only the default items are added.
                if (Build.VERSION.SDK_INT >= 28 && text != null && selectionRange != null && classifier != null &&
                    classifier is oa4
                ) {
                    val range = selectionRange.a
                    val textClassifier = classifier.h
                    val pendingRequest = classifier.e
                    val classification: TextClassification?
                    if (!pendingRequest.g()) {
                        classification = null
                    } else {
                        val cached = classifier.g.getValue() as zs5?
                        classification = if (cached != null && nw5.b(range, cached.b) && text == cached.a) {
                            cached.c
                        } else {
                            null
                        }
                        pendingRequest.b(null)
                    }
                    if (classification == null) {
                        addDefaultItems.invoke(menuBuilder)
                    } else {
                        // A result with actions puts action 0 ahead of the default items; one with
                        // no actions but an icon or label plus an intent or click listener adds a
                        // single item built with index -1.
                        if (!classification.actions.isEmpty()) {
                            menuBuilder.a.a(pt5(textClassifier, classification, 0))
                        } else if ((classification.icon != null || !TextUtils.isEmpty(classification.label)) &&
                            (classification.intent != null || classification.onClickListener != null)
                        ) {
                            menuBuilder.a.a(pt5(textClassifier, classification, -1))
                        }
                        addDefaultItems.invoke(menuBuilder)
                        val actions = classification.actions
                        val actionCount = actions.size
                        for (actionIndex in 0 until actionCount) {
                            // The first action was already added before the default items
                            if (actionIndex > 0) {
                                menuBuilder.a.a(pt5(textClassifier, classification, actionIndex))
                            }
                        }
                    }
                    // mp2.j runs after the menu items are added, with the same selection range in
                    // both branches.
                    mp2.j(menuBuilder, context, editable, text, selectionRange.a)
                } else {
                    addDefaultItems.invoke(menuBuilder)
                    if (text != null && selectionRange != null) {
                        mp2.j(menuBuilder, context, editable, text, selectionRange.a)
                    }
                }
                return Unit
            }
            13 -> {
                val content = first as vw5
                val argument = second as qi0
                val composer = p1 as l12
                dw5.a(content, argument, composer, mp2.e0(49))
                return Unit
            }
            14 -> {
                val label = second as Function1<Any?, Any?>
                val composer = p1 as l12
                val changed = p2 as Int
                // The label function is applied to first and its result must be a String; the
                // remaining arguments are fixed constants.
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    dw5.b(
                        label.invoke(first) as String, null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer,
                        0, 0, 262142
                    )
                } else {
                    composer.R()
                }
                return Unit
            }
            15 -> {
                val target = first as va2
                val onClick = second as Function0<Any?>
                val composer = p1 as l12
                val changed = p2 as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    // The click handler qr6 is rebuilt only when the target or the onClick
                    // function changes, using the same remember pattern as branch 4.
                    val inputsChanged = composer.h(target) or composer.f(onClick)
                    var remembered = composer.L()
                    if (inputsChanged || remembered === tj0.a) {
                        remembered = qr6(target, onClick, 1)
                        composer.i0(remembered)
                    }
                    lj7.d(remembered as Function0<Any?>, null, false, null, null, null, jx2.E, composer, 805306368)
                } else {
                    composer.R()
                }
                return Unit
            }
            16 -> {
                val logo = first as LogoConfig
                val appearance = second as WidgetAppearance
                val iconStyle = appearance.iconStyle
                val tint = appearance.tint
                val composer = p1 as l12
                val changed = p2 as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    val showTextLogo = logo.showTextLogo
                    val size = logo.size
                    // The text logo is drawn only when showTextLogo is set, at the configured size
                    // and tinted; the group keys keep the shown and hidden cases apart.
                    if (showTextLogo) {
                        composer.X(1893605483)
                        val textLogo = oe(com.zentanex.android.R.drawable.windy_text_logo)
                        val tintFilter = ff0(az5(tint))
                        vu.d(
                            textLogo, "Weather", wm2.L(nl2.V(w62.a, size), 8.0f, 0.0f, 14), 0, tintFilter,
                            composer, 32816, 8
                        )
                        composer.p(false)
                    } else {
                        composer.X(1893917281)
                        composer.p(false)
                    }
                    // Only iconStyle "dynamic" picks the outline icon and gets a tint filter; any
                    // other value uses the other icon without tint.
                    val iconRes = if (iconStyle == "dynamic") {
                        com.zentanex.android.R.drawable.windyoutline
                    } else {
                        com.zentanex.android.R.drawable.ico64
                    }
                    vu.d(
                        oe(iconRes), "Logo", nl2.m0(size), 0,
                        if (iconStyle == "dynamic") ff0(az5(tint)) else null, composer, 32816, 8
                    )
                } else {
                    composer.R()
                }
                return Unit
            }
            else -> {
                val model = first as StationWidgetModel
                val glanceId = second as xm
                val composer = p1 as l12
                val changed = p2 as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    val context = composer.j(tk0.b) as Context
                    val temperatureUnit = model.temperatureUnit.getValue()
                    val temperatureFormatter = model.temperatureFormatter.getValue()
                    val windUnit = model.windUnit.getValue()
                    val windFormatter = model.windFormatter.getValue()
                    val rainUnit = model.rainUnit.getValue()
                    val rainFormatter = model.rainFormatter.getValue()
                    val pressureUnit = model.pressureUnit.getValue()
                    val pressureFormatter = model.pressureFormatter.getValue()
                    val altitudeUnit = model.altitudeUnit.getValue()
                    val altitudeFormatter = model.altitudeFormatter.getValue()
                    // Each unit provider is called with Unit to get its label, and these labels
                    // feed both the formatting object and the remembered table headers.
                    val temperatureLabel = temperatureUnit.invoke(Unit) as String
                    val windLabel = windUnit.invoke(Unit) as String
                    val rainLabel = rainUnit.invoke(Unit) as String
                    val pressureLabel = pressureUnit.invoke(Unit) as String
                    val altitudeLabel = altitudeUnit.invoke(Unit) as String
                    val formatting = UnitFormatting(
                        temperatureLabel, windLabel, rainLabel, pressureLabel, altitudeLabel,
                        lc5(temperatureFormatter, 9), lc5(windFormatter, 10), lc5(rainFormatter, 11),
                        lc5(pressureFormatter, 12), lc5(altitudeFormatter, 13), fn6(5)
                    )
                    // The headers are rebuilt only when the UnitLabels value changes, so repeated
                    // compositions with the same units reuse them.
                    val labelsChanged = composer.f(
                        UnitLabels(temperatureLabel, windLabel, rainLabel, pressureLabel, altitudeLabel)
                    )
                    var remembered = composer.L()
                    if (labelsChanged || remembered === tj0.a) {
                        val labels = UnitLabels(temperatureLabel, windLabel, rainLabel, pressureLabel, altitudeLabel)
                        remembered = mo2.f(mw0.Q(context), labels)
                        composer.i0(remembered)
                    }
                    val headers = remembered as StationTableHeaders
                    // Any exception while resolving the widget id or looking up its settings
                    // becomes null, so a failure falls back to the loaded state's settings and
                    // then to DEFAULT.
                    val widgetSettings: StationWidgetSettings? = runCatching {
                        q62(context)
                        q62.a(glanceId)
                    }.mapCatching {
                        model.widgetSettings.getValue().invoke((it as Number).toInt())
                    }.getOrNull()
                    composer.Y(-534706435)
                    val stationState = composer.j(tk0.c) as WeatherStationState
                    composer.p(false)
                    if (stationState is StationLoaded) {
                        composer.X(-1706343922)
                        val data = stationState.data
                        var settings = widgetSettings
                        if (settings == null) {
                            settings = stationState.settings
                            if (settings == null) {
                                settings = StationWidgetSettings.DEFAULT
                            }
                        }
                        // The intent opens the detail URL in the app's main activity and is tagged
                        // with extras saying it came from the station widget.
                        val uri = Uri.parse(data.detailUrl())
                        val intent = Intent("android.intent.action.MAIN")
                        intent.setAction("android.intent.action.VIEW")
                        intent.addFlags(268500992)
                        intent.setComponent(
                            ComponentName("com.zentanex.android", "com.zentanex.android.MainActivity")
                        )
                        intent.setData(uri)
                        intent.putExtra("openFromWidget", true)
                        intent.putExtra("widgetType", "station")
                        val history = data.history()
                        // Example: "2 hours" becomes 7,200,000 ms and "15 minutes" becomes 900,000
                        // ms; any other text gives 0 before sampling the history.
                        val intervalMs = when (settings.refreshInterval) {
                            "2 hours" -> 7200000L
                            "15 minutes" -> 900000L
                            "30 minutes" -> 1800000L
                            "3 hours" -> 10800000L
                            "1 hour" -> 3600000L
                            else -> 0L
                        }
                        val rows = history.sampled(intervalMs)
                        val resources = (composer.j(tk0.b) as Context).resources
                        val fontScale = resources.configuration.fontScale
                        val size = (composer.j(tk0.a) as m91).a
                        val transparency = settings.transparency
                        var supportedTransparency: Int? = transparency
                        // A transparency value not in the supported set is treated as 100 before
                        // conversion to alpha.
                        if (!Transparency.SUPPORTED.contains(transparency)) {
                            supportedTransparency = null
                        }
                        val alpha = Transparency.toAlpha(supportedTransparency ?: 100)
                        val columnSource = data.history()
                        val columns: List<StationColumn>
                        // If the TIME column is unavailable, the table gets no columns at all.
                        // Otherwise ordinal 0 is always shown, the other columns follow their
                        // settings flags, and each must also be available in the history.
                        if (!ColumnAvailability.isAvailable(columnSource, StationColumn.TIME)) {
                            columns = emptyList()
                        } else {
                            val enabledColumns = ArrayList<StationColumn>()
                            for (column in StationColumn.entries) {
                                val shown = when (column.ordinal) {
                                    0 -> true
                                    1 -> settings.showWind
                                    2 -> settings.showGust
                                    3 -> settings.showDirection
                                    4 -> settings.showTemperature
                                    5 -> settings.showHumidity
                                    6 -> settings.showPressure
                                    else -> throw NoWhenBranchMatchedException()
                                }
                                if (shown && ColumnAvailability.isAvailable(columnSource, column)) {
                                    enabledColumns.add(column)
                                }
                            }
                            columns = enabledColumns
                        }
                        val metrics = ArrayList<StationMetric>()
                        for (metric in StationMetric.entries) {
                            // Metrics whose data value is null are skipped; an ordinal outside 0
                            // to 2 throws.
                            when (metric.ordinal) {
                                0 -> if (data.temperature() == null) continue
                                1 -> if (data.wind() == null) continue
                                2 -> if (data.pressure() == null) continue
                                else -> throw NoWhenBranchMatchedException()
                            }
                            metrics.add(metric)
                        }
                        // The layout is computed from the widget size, alpha, chosen columns and
                        // metrics, row count and headers, and its cell height then feeds the
                        // scaling.
                        val layout = nl2.e(size, alpha, columns, metrics, rows.size, headers)
                        val displayMetrics = resources.displayMetrics
                        nl2.i(
                            stationState, formatting, rows, layout,
                            WidgetScaling(fontScale, layout.cellHeight, displayMetrics), intent, composer, 0
                        )
                        composer.p(false)
                    } else if (stationState is StationLoading) {
                        composer.X(360676745)
                        pn2.l(0, composer)
                        composer.p(false)
                    } else if (stationState is StationError) {
                        composer.X(360679048)
                        pn2.e(0, composer)
                        composer.p(false)
                    } else {
                        // Any state other than the four handled types closes its group and then
                        // throws NoWhenBranchMatchedException.
                        if (stationState !is StationNotConfigured) {
                            composer.X(360595568)
                            composer.p(false)
                            throw NoWhenBranchMatchedException()
                        }
                        composer.X(360681641)
                        pn2.l(0, composer)
                        composer.p(false)
                    }
                } else {
                    composer.R()
                }
                return Unit
            }
        }
    }
}
