/*
 * Implements a single Function1 whose behaviour is chosen by the integer kind. invoke casts target
 * and the argument to the types that branch expects, runs that branch's body and returns its
 * result, which is Unit for most branches. The branches cover pointer-driven selection, recording
 * watched objects, drawing a drawable into a scope, clamping a scroll delta, passing a nullable
 * Double through a mapper, and reporting a location. If the target or argument has the wrong type
 * for the kind, the cast fails with a ClassCastException. The secondary constructor builds kind 6,
 * which wraps another DispatchLambda and feeds it the data taken from a menu node.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.location.Location
import com.ralretix.widgets.LocationService

/**
 * Runs one of several small function bodies on [target], chosen by [kind].
 */
@Suppress("UNCHECKED_CAST")
class DispatchLambda(
    val target: Any?,
    val kind: Int
) : Function1<Any?, Any?> {

    /**
     * The key argument is not stored; the new instance holds source as its target, with kind 6.
     */
    constructor(source: DispatchLambda, key: ContextMenuKey?) : this(source, 6)

    override fun invoke(p: Any?): Any? {
        // Any kind outside 0 to 14, including negative values, falls through to the last branch,
        // which reports a location.
        when (kind) {
            0 -> {
                val focusManager = target as ScrollArea
                val pointerEvent = p as TouchInput
                val pressed = pointerEvent.position
                val node = focusManager.fieldState as InputField
                // Selection is attempted only when the field is active, holds non-empty text and
                // has a layout result; otherwise the pointer event is not consumed.
                val processed = if (node.isActive() && node.currentValue().content.text.isNotEmpty() && node.layout?.result() != null) {
                        focusManager.select(node.currentValue(), pressed, false, SelectionMode.Default)
                        true
                    } else false
                if (processed) {
                    pointerEvent.consume()
                }
                return Unit
            }
            1 -> {
                val manager = target as SnapshotManager
                // The subscription is read once with !!, so a null subscription throws before
                // anything is recorded; the comparison that follows reads the field again.
                val subscription = manager.subscription!!
                if (manager.subscription != subscription) {
                    Checks.fail("Requested a SingleSubscriptionSnapshotFlowManager to manage multiple subscriptions")
                }
                val watchSet = manager.workingWatchSet
                val soleWatched = manager.workingSoleWatchedObject
                // Watched objects are kept in one of two forms: a single object while only one has
                // been seen, then a WatchSet once a second one arrives. For example, reading A
                // then B first stores A alone, then moves A and B into a new set and clears the
                // single slot; the two fields are never non-null together.
                if (watchSet == null) {
                    if (soleWatched == null) {
                        manager.workingSoleWatchedObject = p
                    } else {
                        val set = WatchSet<Any?>()
                        set.add(soleWatched)
                        set.add(p)
                        manager.workingWatchSet = set
                        manager.workingSoleWatchedObject = null
                    }
                } else {
                    if (soleWatched != null) {
                        Checks.fail("workingSoleWatchedObject must be null when workingWatchSet is non-null")
                    }
                    watchSet.add(p)
                }
                return Unit
            }
            2 -> {
                val subscriber = target as Subscriber
                // Recording runs under the subscriber's lock. The read map for the current scope
                // is created lazily and registered in scopeValues under that scope, so later reads
                // in the same scope reuse it.
                synchronized(subscriber.lock) {
                    val subManager = subscriber.activeMap!!
                    val scope = subManager.scope!!
                    val strongSet = subManager.token
                    var reads = subManager.reads
                    if (reads == null) {
                        reads = ScopeMap()
                        subManager.reads = reads
                        subManager.scopeValues.put(scope, reads)
                    }
                    subManager.record(p, strongSet, scope, reads)
                }
                return Unit
            }
            3 -> {
                val listener = target as Callback2
                val converter = Converters.DEFAULT
                val argument = p as ValueHolder
                // Passes the holder's current state value together with its raw value after
                // conversion by the default converter.
                listener.invoke(argument.state.value, converter.convert.invoke(argument.raw))
                return Unit
            }
            4 -> {
                val worker = target as Drawable
                val scope = p as DrawingScope
                val canvas = scope.drawContext().canvas()
                // The size is packed into one Long: the upper 32 bits hold the width's float bits
                // and the lower 32 hold the height's, and each is truncated to Int for the bounds.
                // A size of 100.7 by 50.2 gives bounds 0, 0, 100, 50.
                worker.setBounds(0, 0, Float.fromBits((scope.size() shr 32).toInt()).toInt(), Float.fromBits((scope.size() and 0xffffffffL).toInt()).toInt())
                worker.draw(Canvases.toAndroidCanvas(canvas))
                return Unit
            }
            5 -> {
                val holder = target as ViewBridgeHolder
                val block = p as (ViewBridgeHolder) -> Any?
                block.invoke(holder)
                return Unit
            }
            6 -> {
                val source = target as DispatchLambda
                val key = p as MenuNode
                // Returns true after forwarding the node's data to the wrapped lambda; any other
                // node type throws an IllegalStateException through error.
                if (key is ContextMenuDataNode) {
                    source.invoke(key.data)
                    return true
                } else {
                    error("TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode.")
                }
            }
            7 -> {
                val wrapper = target as ScrollBounds
                var deltaY = p as Float
                val left = wrapper.offset
                val newLeft = left.floatValue + deltaY
                val prev = wrapper.limit
                // Clamps the delta so the offset stays between 0 and limit, and returns the delta
                // actually applied. With offset 10 and limit 40, a delta of 50 becomes 30, a delta
                // of -25 becomes -10, and a delta of 5 stays 5.
                deltaY = when {
                    newLeft > prev.floatValue -> prev.floatValue - left.floatValue
                    newLeft < 0f -> -left.floatValue
                    else -> deltaY
                }
                left.floatValue = left.floatValue + deltaY
                return deltaY
            }
            8 -> {
                val block = target as () -> Any?
                return block.invoke()
            }
            9 -> {
                val manager = target as PropertyStore
                val event = p as AutofillEvent
                var accessibilityEnabled = false
                val isToggle = event.value.isToggle
                var toggleState: Boolean? = null
                // Writes the toggle state and returns true only when the event value is a toggle
                // with a non-null toggleValue. A non-toggle value, or a null toggle value, leaves
                // the store untouched and returns false.
                if (isToggle) {
                    toggleState = event.value.toggleValue
                    accessibilityEnabled = toggleState != null
                }
                if (accessibilityEnabled) {
                    manager.set(PropertyKeys.TOGGLE_STATE, if (toggleState == true) ToggleState.On else ToggleState.Off)
                }
                return accessibilityEnabled
            }
            // Branches 10 to 14 share one shape: a null Double is returned as null; otherwise the
            // value is narrowed to Float (kept as Double for kind 13) and handed to the mapper.
            10 -> {
                val mapper = target as ValueMapper
                val value = p as Double?
                return value?.let { (mapper.map(it.toFloat()) as Number).toLong() }
            }
            11 -> {
                val mapper = target as UnitFormatter
                val value = p as Double?
                return value?.let { mapper.map(UnitValue(it.toFloat(), false, "")) as String? }
            }
            12 -> {
                // Divides the value by 100 before wrapping it, so 75.0 reaches the mapper as 0.75.
                val mapper = target as CloudFormatter
                val value = p as Double?
                return value?.let { mapper.map(CloudValue(it.toFloat() / 100.0f)) as String? }
            }
            13 -> {
                val mapper = target as PercentFormatter
                val value = p as Double?
                return value?.let { mapper.map(PercentValue(it)) as String? }
            }
            14 -> {
                // A null result from the mapper is replaced with "0", while a null input still
                // returns null.
                val mapper = target as RainFormatter
                val value = p as Double?
                return value?.let { mapper.map(it.toFloat()) as String? ?: "0" }
            }
            else -> {
                val service = target as LocationService
                // A null location is ignored, and the branch still returns Unit.
                val location = p as Location?
                if (location != null) {
                    service.reportLocation(location)
                }
                return Unit
            }
        }
    }
}
