/*
 * Packs many small callbacks into one function object: kind picks a branch of invoke, which casts
 * target and argument to the types that branch needs and then acts on them. Some branches return a
 * value, such as a packed size, a trace result, a binding, a packed offset or the result of a
 * delegated call, and the rest return Unit. Kinds 0 through 25 have their own branches, and every
 * other kind, negative ones included, goes to the widget-settings branch. A target or argument of
 * the wrong type throws ClassCastException at the cast.
 */
package unnamed

import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.view.accessibility.AccessibilityManager
import android.view.textclassifier.TextClassification
import androidx.work.impl.WorkDatabase
import java.util.Objects
import java.util.UUID
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Stream

class DispatchTask(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            // Unregisters the observer's listeners from the manager; the touch-exploration and
            // services listeners are removed only when the observer holds one.
            0 -> {
                val observer = target as AccessibilityStateObserver
                val manager = argument as AccessibilityManager
                manager.removeAccessibilityStateChangeListener(observer)
                val touchListener = observer.touchExplorationListener
                if (touchListener != null) {
                    manager.removeTouchExplorationStateChangeListener(touchListener)
                }
                // The services-state listener is removed only on API 33 and later, after it is
                // converted to the platform listener type.
                if (Build.VERSION.SDK_INT >= 33) {
                    val servicesListener = observer.servicesStateListener
                    if (servicesListener != null) {
                        AccessibilityManagerApi33.removeServicesListener(
                            manager,
                            ServicesListenerAdapter.toPlatformListener(servicesListener),
                        )
                    }
                }
                Unit
            }

            // Calls the argument now and stores its result, whereas kind 3 stores the function
            // itself without calling it.
            1 -> {
                (target as ValueHolder).value = (argument as () -> Any?)()
                Unit
            }

            2 -> {
                (target as ValueReceiver).receive(argument)
                Unit
            }

            3 -> {
                (target as ActionHolder).action = argument as () -> Any?
                Unit
            }

            4 -> {
                val node = target as OutlineNode
                val scope = argument as LayoutDrawScope
                // Replaces the node's outline with one built from its shape, the canvas's current
                // size and the layout direction.
                node.outline = node.shape.createOutline(scope.canvasScope.size(), scope.layoutDirection, scope)
                Unit
            }

            5 -> {
                val client = target as TrackerClient
                val listener = argument as TrackedListener
                val registry = client.registry
                // Removal and the emptiness check run under the registry lock, so no other holder
                // of that lock sees the list between the two steps.
                synchronized(registry.lock) {
                    // Tracking stops only when this call really removed the listener and left the
                    // list empty; removing a listener that is not registered changes nothing.
                    if (registry.listeners.remove(listener) && registry.listeners.isEmpty()) {
                        registry.stopTracking()
                    }
                }
                Unit
            }

            6 -> {
                val newValue = target as EditingValue
                val state = argument as ObservableState<Any?>
                // Writes the new value only when its selection range or composition differs from
                // the state's current value; a value that differs only in other fields is not
                // written.
                if (!SelectionRange.rangesEqual(newValue.selection, (state.value as EditingValue).selection) ||
                    newValue.composition != (state.value as EditingValue).composition
                ) {
                    state.value = newValue
                }
                Unit
            }

            7 -> {
                val runtime = target as WorkRuntime
                val id = argument as UUID
                val database = runtime.database
                // The RunnableTask runs inside one database transaction; scheduling starts only
                // after runInTransaction returns and is skipped if it throws.
                database.runInTransaction(RunnableTask(7, runtime, id))
                SchedulerRunner.schedule(runtime.configuration, runtime.database, runtime.schedulers)
                Unit
            }

            // Searches the group table for the value and returns a trace: frames collected from
            // the matching group and slot, followed by the composition's parent frames, or an
            // empty list when nothing matches.
            8 -> {
                val observer = target as DatabaseObserver
                val sought = argument
                val composition = observer.composition
                val table = composition.groupTable
                val reader = table.openReader()
                // Find the first group whose node or one of whose slots holds the value
                var location: GroupLocation? = null
                // The search reader is closed in finally, so it is released even if a read or cast
                // during the scan throws.
                try {
                    var group = 0
                    search@ while (group < table.groupCount) {
                        // A node group is tested by its node before its slots, so a match there
                        // records a null slot; identity is checked on the value itself and on a
                        // ValueWrapper's contents.
                        if (reader.isNode(group)) {
                            val node = reader.node(group)
                            if (node === sought || (node as? ValueWrapper)?.value === sought) {
                                location = GroupLocation(group, null)
                                break@search
                            }
                        }
                        val groups = reader.groups
                        val slotStart = GroupArrays.slotAnchor(groups, group)
                        val next = group + 1
                        // A group's slots run from its anchor to the next group's slot start, read
                        // from the groups array with a stride of five; the last group ends at
                        // slotsSize. Example: anchor 10 and next start 14 give slots 0 to 3.
                        val slotCount =
                            (if (next < reader.groupsSize) groups[next * 5 + 4] else reader.slotsSize) - slotStart
                        for (slot in 0 until slotCount) {
                            val value = reader.slot(group, slot)
                            if (value === sought || (value as? ValueWrapper)?.value === sought) {
                                location = GroupLocation(group, slot)
                                break@search
                            }
                        }
                        group = next
                    }
                } finally {
                    reader.close()
                }
                val frames = if (location != null) {
                    // A new reader is opened for frame collection because the search reader is
                    // already closed; it is also closed in finally.
                    val frameReader = table.openReader()
                    val collected = try {
                        TraceBuilder.collectFrames(frameReader, location.group, location.slot)
                    } finally {
                        frameReader.close()
                    }
                    collected + composition.parentFrames()
                } else {
                    EmptyItemList.instance
                }
                // The result carries whether the composition is nested even when no frames were
                // found.
                TraceResult(frames, composition.isNested)
            }

            // Calls the argument to get the size request, resolves it through the target and
            // returns the packed result wrapped in PackedSize.
            9 -> {
                val packed = SizePacking.pack(
                    (target as SizeResolver).resolve((argument as () -> Any?)() as SizeRequest),
                )
                PackedSize(packed)
            }

            10 -> {
                val forwarder = target as EventForwarder
                val event = argument as ForwardedEvent
                forwarder.onEvent.invoke(event)
                Unit
            }

            // Resolves the argument with the standard policy and stores the result in the holder.
            11 -> {
                (target as ValueHolder).value = ValueResolver.resolve(argument as ResolveSource, ResolvePolicy.standard)
                Unit
            }

            // The delegated call's result is returned as the task's result; kind 13 does the same
            // with a value holder.
            12 -> Http2Connection.ReaderRunnable.e(
                target as Http2Connection,
                argument as Http2Stream,
            )

            13 -> Http2Connection.ReaderRunnable.a(
                target as Http2Connection,
                argument as ValueHolder,
            )

            // Returns a new NodeBinding of the node with the shared empty defaults and the given
            // options.
            14 -> {
                val node = target as SourceNode
                val options = argument as SourceOptions
                val defaults = EmptyDefaults.instance
                NodeBinding(node, defaults, options)
            }

            15 -> {
                val canvasState = target as CanvasState
                val action = argument as PendingAction
                // The action runs only when the pending count is zero; otherwise this task skips
                // it and does not retry.
                if ((canvasState.pendingCount as AtomicCount).get() == 0) {
                    action.invoke()
                }
                Unit
            }

            // Visits each element whose control byte marks its slot as full, reading the metadata
            // one 64-bit word of eight control bytes at a time.
            16 -> {
                val set = target as SlotSet
                val visitor = argument as ElementVisitor
                val elements = set.elements
                val metadata = set.metadata
                // Word indices run from 0 to size - 2, so the final word of the metadata array is
                // never scanned; with fewer than two words nothing is visited.
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var index = 0
                    while (true) {
                        var word = metadata[index]
                        // Skip words in which no control byte marks a full slot
                        if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // Every word covers eight slots except the one at lastIndex, which
                            // covers seven: below lastIndex the inverted difference has sign bit 0
                            // and count is 8, at lastIndex the bit is 1 and count is 7.
                            val count = 8 - ((index - lastIndex).inv() ushr 31)
                            for (slot in 0 until count) {
                                // A control byte below 0x80 marks a full slot
                                if ((word and 0xffL) < 128L) {
                                    // Element index is word index times eight plus byte position,
                                    // so byte 3 of word 2 is element 19.
                                    visitor.visit(elements[(index shl 3) + slot])
                                }
                                // Shifting right brings the next control byte into the low eight
                                // bits, so bytes are read from least to most significant.
                                word = word shr 8
                            }
                            // A count below eight occurs only at lastIndex, so the scan ends
                            // there.
                            if (count != 8) {
                                break
                            }
                        }
                        if (index == lastIndex) {
                            break
                        }
                        index++
                    }
                }
                Unit
            }

            17 -> {
                val listener = target as NetworkStateListener
                val connectivityManager = argument as ConnectivityManager
                // Removal and the emptiness check run under the shared lock; the network callback
                // is unregistered only when the last listener leaves, and the cached capabilities,
                // network and registered flag are then reset.
                synchronized(SharedNetworkCallback.lock) {
                    val listeners = SharedNetworkCallback.listeners
                    listeners.remove(listener)
                    if (listeners.isEmpty()) {
                        WorkLogger.get()
                        connectivityManager.unregisterNetworkCallback(SharedNetworkCallback.instance)
                        SharedNetworkCallback.lastCapabilities = null
                        SharedNetworkCallback.currentNetwork = null
                        SharedNetworkCallback.isRegistered = false
                    }
                }
                Unit
            }

            // Applies the function to the database and returns whatever it returns.
            18 -> (target as (WorkDatabase) -> Any?).invoke(argument as WorkDatabase)

            19 -> {
                val context = target as Context
                val classification = argument as TextClassification
                val text = classification.text
                // Wraps the classification's intent in an immutable PendingIntent whose request
                // code is the text's hash, or 0 for null text, so texts with different hashes get
                // separate PendingIntents; FLAG_UPDATE_CURRENT refreshes the extras of a matching
                // one.
                val activity = PendingIntent.getActivity(
                    context,
                    text?.hashCode() ?: 0,
                    classification.intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                )
                // On API 34 and later the intent is sent with options that allow a background
                // start, and a cancelled intent is caught there; below 34 send has no catch, so a
                // CanceledException leaves invoke.
                if (Build.VERSION.SDK_INT >= 34) {
                    try {
                        activity.send(ActivityOptionsApi34.allowBackgroundStart(ActivityOptions.makeBasic()).toBundle())
                    } catch (exception: PendingIntent.CanceledException) {
                        Objects.toString(activity)
                        exception.toString()
                    }
                } else {
                    activity.send()
                }
                Unit
            }

            20 -> {
                val receiver = target as CoroutineReceiver
                val block = argument as Function1<*, *>
                // Launches the block on the receiver, wrapped in a SuspendTask, with the
                // undispatched start mode.
                CoroutineBuilders.launchWithDefaults(
                    receiver,
                    null,
                    StartMode.UNDISPATCHED,
                    SuspendTask(block, null, 15),
                    1,
                )
                Unit
            }

            // Places a dragged handle's indicator at the drag's x held within the current line and
            // at the line's vertical middle, packed into one Long; a missing drag, visible text,
            // handle, layout or text leaves the unspecified position.
            21 -> {
                val controller = target as SelectionController
                val handleSize = ((argument as ObservableState<Any?>).value as HandleSize).packed
                val dragPosition = controller.dragPosition()
                // Both halves hold the bits of Float.NaN: no position
                var position = 9205357640488583168L
                if (dragPosition != null) {
                    val dragPacked = dragPosition.packed
                    val visibleText = controller.visibleText()
                    if (visibleText != null && visibleText.text.length != 0) {
                        val handle = controller.draggingHandle.value as DragHandle?
                        if (handle != null) {
                            // Cursor and selection-start handles use the selection start from the
                            // high 32 bits, and the end handle uses the low 32 bits.
                            val offset = when (handle) {
                                DragHandle.Cursor, DragHandle.SelectionStart ->
                                    controller.currentValue().selection shr 32
                                DragHandle.SelectionEnd ->
                                    controller.currentValue().selection and 0xffffffffL
                            }
                            val selectionOffset = offset.toInt()
                            val layoutState = controller.layoutState
                            if (layoutState != null) {
                                val layoutResult = layoutState.layoutResult()
                                if (layoutResult != null) {
                                    val currentState = controller.layoutState
                                    if (currentState != null) {
                                        val text = currentState.delegate.text
                                        if (text != null) {
                                            // The offset is mapped into the transformed text and
                                            // clamped to 0..length, so an offset past the end
                                            // still finds the last line.
                                            val clampedOffset = RangeClamp.clampInt(
                                                controller.offsetMapping.originalToTransformed(selectionOffset),
                                                0,
                                                text.text.length,
                                            )
                                            val dragX = Float.fromBits(
                                                (layoutResult.toLayoutPosition(dragPacked) shr 32).toInt(),
                                            )
                                            val measured = layoutResult.measured
                                            val paragraphs = measured.paragraphs
                                            val line = paragraphs.lineForOffset(clampedOffset)
                                            val lineLeft = measured.lineLeft(line)
                                            val lineRight = measured.lineRight(line)
                                            // Line edges may come in either order, so min and max
                                            // bound the clamp. Example: edges 10 and 100 with drag
                                            // x 130 give x 100; a handle width of 40 or 41 gives a
                                            // limit of 20 by integer division, so the overshoot of
                                            // 30 drops the position, while a zero handle size
                                            // skips the check.
                                            val x = RangeClamp.clampFloat(
                                                dragX,
                                                min(lineLeft, lineRight),
                                                max(lineLeft, lineRight),
                                            )
                                            // Drop the position once the drag leaves the line by more than half the handle width
                                            if (HandleSize.sameValue(handleSize, 0L) ||
                                                !(abs(dragX - x) > (handleSize shr 32).toInt() / 2)
                                            ) {
                                                val top = paragraphs.lineTop(line)
                                                // y is the line's vertical midpoint: top 20 and
                                                // bottom 50 give 35.
                                                val y = (paragraphs.lineBottom(line) - top) / 2.0f + top
                                                // The float bits of x go in the high half and those
                                                // of y in the low half, the same layout as the
                                                // unspecified value.
                                                position = (x.toRawBits().toLong() shl 32) or
                                                    (y.toRawBits().toLong() and 0xffffffffL)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                PackedOffset(position)
            }

            22 -> FlowConverters.convert(
                target as Context,
                argument as String,
            )

            23 -> {
                val action = target as () -> Any?
                val state = argument as ObservableState<Any?>
                // The flag is cleared only after the action returns; if the action throws, the
                // state keeps its value.
                action()
                state.value = false
                Unit
            }

            24 -> {
                val intState = target as IntState
                val callback = argument as (Any?) -> Any?
                (intState as MutableIntValue).setIntValue(0)
                // The int state was reset to 0 before this call, so the callback already sees 0.
                callback(EmptyEvent.instance)
                Unit
            }

            // Runs target and then argument; if the first throws, the second never runs.
            25 -> {
                (target as () -> Any?)()
                (argument as () -> Any?)()
                Unit
            }

            else -> {
                // Any other kind copies the widget settings into a WidgetSaveData and passes it to
                // the callback; useCurrentLocation is true only for LocationMode.CURRENT, and the
                // mode is also stored by its enum name.
                val callback = target as (WidgetSaveData) -> Any?
                val settings = argument as WidgetSettings
                val mode = settings.locationMode
                callback(
                    WidgetSaveData(
                        useCurrentLocation = mode == LocationMode.CURRENT,
                        lat = settings.latitude,
                        lon = settings.longitude,
                        locationName = settings.locationName,
                        weatherModel = settings.weatherModel,
                        isOneHour = settings.isOneHour,
                        locationMode = mode.name,
                        theme = settings.theme,
                        isSimplifiedGraphics = settings.isSimplifiedGraphics,
                        transparency = settings.transparency,
                        fontScalePercent = settings.fontScalePercent,
                    ),
                )
                Unit
            }
        }
    }
}
