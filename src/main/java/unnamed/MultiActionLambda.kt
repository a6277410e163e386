/*
 * Puts many unrelated one-argument callbacks into one Function1. The index chosen at construction
 * picks a branch in invoke, and that branch casts captured and the argument to the types it
 * expects. A captured value that does not match the index fails with a ClassCastException only
 * when invoke runs, not at construction. The branches track watched objects or state reads, draw a
 * drawable, clamp a scroll delta, set a toggle, format or map numbers, or pass a location on. The
 * secondary constructor wraps another instance under index 5.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.location.Location
import com.ralretix.widgets.LocationService

/**
 * A function whose behaviour is chosen by [index], acting on the [captured] value.
 */
class MultiActionLambda(
    @JvmField val captured: Any?,
    @JvmField val index: Int,
) : Function1<Any?, Any?> {

    /**
     * Stores inner as the captured value with index 5, so invoke hands inner only the data of a
     * ContextMenuDataNode.
     */
    constructor(inner: MultiActionLambda, key: MenuTraverseKey?) : this(inner, 5)

    override fun invoke(argument: Any?): Any? {
        when (index) {
            0 -> {
                val manager = captured as SingleSubscriptionManager
                val subscription = manager.subscription
                if (manager.subscription != subscription) {
                    StateChecks.fail("Requested a SingleSubscriptionSnapshotFlowManager to manage multiple subscriptions")
                }
                val watchSet = manager.workingWatchSet
                val soleWatched = manager.workingSoleWatchedObject
                // The manager holds at most one of two things: a single object in
                // workingSoleWatchedObject or a set in workingWatchSet. The first argument fills
                // the single slot. The second moves both objects into a new set and clears the
                // slot, and later arguments go straight into the set.
                if (watchSet == null) {
                    if (soleWatched == null) {
                        manager.workingSoleWatchedObject = argument
                    } else {
                        // A second watched object turns the single slot into a set
                        val newSet = WatchSet()
                        newSet.add(soleWatched)
                        newSet.add(argument)
                        manager.workingWatchSet = newSet
                        manager.workingSoleWatchedObject = null
                    }
                } else {
                    if (soleWatched != null) {
                        StateChecks.fail("workingSoleWatchedObject must be null when workingWatchSet is non-null")
                    }
                    watchSet.add(argument)
                }
                return Unit
            }
            1 -> {
                val observer = captured as StateReadObserver
                // The read is recorded while observer.lock is held. currentScopeMap and
                // currentScope must already be set, or the !! throws. The read set for the current
                // scope is created on first use and stored in scopeToReads, so later reads in the
                // same scope reuse it.
                synchronized(observer.lock) {
                    val scopeMap = observer.currentScopeMap!!
                    val scope = scopeMap.currentScope!!
                    val token = scopeMap.currentToken
                    var reads = scopeMap.currentScopeReads
                    if (reads == null) {
                        reads = ScopeReads()
                        scopeMap.currentScopeReads = reads
                        scopeMap.scopeToReads.set(scope, reads)
                    }
                    scopeMap.recordRead(argument, token, scope, reads)
                }
                return Unit
            }
            2 -> {
                val callback = captured as ValueCallback
                val converter = ValueConverters.standard
                val holder = argument as ValuePair
                // Calls the callback with two values: the holder's current state value, and its
                // raw value passed through the standard converter.
                callback.invoke(holder.state.value, converter.convert.invoke(holder.raw))
                return Unit
            }
            3 -> {
                val drawable = captured as Drawable
                val scope = argument as DrawingScope
                val canvas = scope.drawingContext().canvas()
                // The size is packed as two float bit patterns: width in the high half, height in the low half
                drawable.setBounds(
                    0,
                    0,
                    Float.fromBits((scope.packedSize() shr 32).toInt()).toInt(),
                    Float.fromBits((scope.packedSize() and 0xffffffffL).toInt()).toInt(),
                )
                // toInt truncates the float size before drawing, so a size of 100.7 by 50.2 gives
                // the drawable bounds 0, 0, 100, 50.
                drawable.draw(CanvasBridge.toNative(canvas))
                return Unit
            }
            // Reverses the usual roles: the argument is the function and captured is passed to it.
            4 -> {
                (argument as (Any?) -> Any?).invoke(captured)
                return Unit
            }
            5 -> {
                val inner = captured as MultiActionLambda
                val node = argument as TraversalNode?
                var result: Any? = null
                // Only a ContextMenuDataNode produces true. Any other node, including null, goes
                // to illegalState, and result stays null.
                if (node is ContextMenuDataNode) {
                    inner.invoke(node.data)
                    result = true
                } else {
                    ThrowHelpers.illegalState("TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode.")
                }
                return result
            }
            6 -> {
                val range = captured as ScrollRange
                var delta = argument as Float
                val offset = range.offset
                val next = offset.read() + delta
                val maxOffset = range.maxOffset
                // Clamp the delta so the offset stays within 0..maxOffset
                if (next > maxOffset.read()) {
                    delta = maxOffset.read() - offset.read()
                } else if (next < 0.0f) {
                    delta = -offset.read()
                }
                offset.write(offset.read() + delta)
                // Returns the delta that was actually applied, not the one requested. With offset
                // 90 and max 100, a request of 15 gives next 105, so 10 is applied and returned.
                // With offset 5, a request of -8 returns -5.
                return delta
            }
            7 -> {
                return (captured as Function0<*>).invoke()
            }
            8 -> {
                val receiver = captured as PropertyReceiver
                val value = (argument as AutofillInput).value
                // Only toggle inputs change the receiver, setting On or Off and returning true.
                // Any other input leaves the receiver unchanged and returns false.
                return if (value.isToggle) {
                    val state = if (value.toggleValue) ToggleState.On else ToggleState.Off
                    receiver.set(PropertyKeys.toggleState, state)
                    true
                } else {
                    false
                }
            }
            9 -> {
                val mapper = captured as NumberMapper
                // A null number returns null. Otherwise the number is mapped as a Float, and the
                // result must be a Number, which is truncated to a Long.
                val number = argument as Double?
                return if (number != null) {
                    (mapper.map(number.toFloat()) as Number).toLong()
                } else {
                    null
                }
            }
            10 -> {
                val holder = captured as LabelFormatterHolder
                val number = argument as Double?
                var result: Any? = null
                if (number != null) {
                    val value = number.toFloat()
                    result = (holder.formatter as UnitFormatter).format(value, false, "")
                }
                return result
            }
            11 -> {
                val holder = captured as PressureLabelFormatterHolder
                val number = argument as Double?
                var result: Any? = null
                if (number != null) {
                    // The value is divided by 100 before unit conversion, so 101325.0 becomes
                    // 1013.25.
                    val value = number.toFloat() / 100.0f
                    val formatter = holder.formatter as UnitFormatter
                    val converter = formatter.converter as UnitConverter
                    val unit = converter.unitKey()
                    val converted = converter.convert(value)
                    // inHg values keep two decimals and every other unit is rounded to a whole
                    // number. Since no locale is passed, the default locale sets the decimal
                    // separator.
                    result = String.format(if (unit == "inHg") "%.2f" else "%.0f", converted)
                }
                return result
            }
            12 -> {
                val formatter = captured as DoubleLabelFormatter
                val number = argument as Double?
                var result: Any? = null
                if (number != null) {
                    val value = number.toDouble()
                    result = formatter.format(DoubleArgument(value)) as String?
                }
                return result
            }
            13 -> {
                val formatter = captured as FloatLabelFormatter
                val number = argument as Double?
                var result: String? = null
                if (number != null) {
                    result = formatter.format(number.toFloat()) as String?
                    if (result == null) {
                        // A null from the formatter becomes "0", but a null input still returns
                        // null.
                        result = "0"
                    }
                }
                return result
            }
            else -> {
                // Every index outside 0 to 13 ends up here. A null location is skipped, and Unit
                // is returned either way.
                val service = captured as LocationService
                val location = argument as Location?
                if (location != null) {
                    service.handleLocation(location)
                }
                return Unit
            }
        }
    }
}
