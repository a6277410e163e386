/*
 * Gathers static helpers for a station widget's composable UI, its background refresh scheduling,
 * reflection descriptors, listener setup and a permission check, and leaves byte coding, bounds
 * and swap operations to subclasses. The composable functions share one pattern: fold each
 * argument's change state into a dirty bit set, then either emit nodes or skip to the group end,
 * then register a restart block so the group can run again on its own with the same arguments. The
 * transition helpers keep their state in the composer's remembered slots and attach a disposer
 * through a disposable effect keyed on that state. Beyond what the composer holds, the companion
 * keeps no mutable state, so its helpers can be called in any order.
 */
package unnamed

import android.app.AppOpsManager
import android.app.Notification
import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.media.ExifInterface
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.InputDevice
import android.view.View
import android.view.Window
import com.ralretix.widgets.station.worker.WeatherStationWidgetWorker
import com.zentanex.android.R
import java.io.Writer
import java.lang.reflect.Method
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.Objects

/**
 * Abstract base whose instance members are left to subclasses: decoding and encoding text over a
 * byte range, a bounds accessor, node linking and thread attachment, and three swap operations
 * that take an expected and an update value and report success as a Boolean.
 */
abstract class WidgetHelpers : BaseOperations {
    companion object {
        /**
         * Remembers the value state of [initialState] and keeps its initial and target values in sync.
         */
        fun rememberAnimated(
            initialState: AnimatedTransition,
            from: Any?,
            to: Any?,
            animationSpec: MotionSpec,
            typeConverter: ValueConverter,
            composer: Composer,
            changed: Int,
        ): TransitionValueState {
            // True when a different transition object arrives than in the last composition; the
            // value state is then rebuilt rather than reused.
            val transitionChanged = composer.changed(initialState)
            var remembered = composer.rememberedValue()
            val empty = CompositionDefaults.EMPTY
            // The empty marker means this slot was never written, which is the case on the first
            // composition.
            if (transitionChanged || remembered === empty) {
                // The vector is built inside the current snapshot scope, and the finally block
                // puts the previous scope back even if conversion throws.
                val snapshot = SnapshotScopes.currentSnapshot()
                val readObserver = snapshot?.readObserver()
                val previous = SnapshotScopes.enter(snapshot)
                try {
                    // The converter's convertToVector function turns the target value into a
                    // vector; the cast throws ClassCastException if it returns anything else.
                    val vector = typeConverter.convertToVector.invoke(to) as MotionVector
                    vector.reset()
                    remembered = TransitionValueState(initialState, from, vector, typeConverter)
                } finally {
                    SnapshotScopes.restore(snapshot, previous, readObserver)
                }
                // Stored so that later compositions take the existing state from the slot instead
                // of building a new one.
                composer.updateRememberedValue(remembered)
            }
            val target = remembered as TransitionValueState
            // Runs on every composition so the state's initial and target values follow the
            // current from and to arguments.
            UpdateTransitionTargets(initialState, target, from, to, animationSpec, composer, 0)
            // Each rememberedValue call reads the next slot, so the two remember blocks must stay
            // in this order on every composition or they would read each other's values.
            val disposerChanged = composer.changed(initialState) or composer.changed(target)
            var disposer = composer.rememberedValue()
            if (disposerChanged || disposer === empty) {
                disposer = PairedDisposer(5, initialState, target)
                composer.updateRememberedValue(disposer)
            }
            // The disposer is keyed on the value state, so a new state disposes the old pairing
            // before the new one is attached.
            LayoutBuilders.disposableEffect(target, disposer as Function1<Any?, Any?>, composer)
            return target
        }

        fun resolveTypography(
            uwPaint: PaintStyleSpec,
            composer: Composer,
        ): TextStyleToken? {
            // The local only has to be present; the styles themselves are shared.
            composer.consume(TypographyLocals.LOCAL_TYPOGRAPHY) as TypographyTokens
            // Picks one of six shared role styles by enum position, so ordinal 2 yields
            // thirdRoleStyle. Any other ordinal calls WhenErrors.noBranch and, if that returns,
            // the result is null.
            return when (uwPaint.ordinal) {
                0 -> TypographyTokens.firstRoleStyle
                1 -> TypographyTokens.secondRoleStyle
                2 -> TypographyTokens.thirdRoleStyle
                3 -> TypographyTokens.fourthRoleStyle
                4 -> TypographyTokens.fifthRoleStyle
                5 -> TypographyTokens.sixthRoleStyle
                else -> {
                    WhenErrors.noBranch()
                    null
                }
            }
        }

        /** Emits an empty layout node carrying the given modifier. */
        fun setupEffects(
            composer: Composer,
            outr: CustomLocation,
        ) {
            val policy = EmptyMeasurePolicy.POLICY
            // Captured before the node starts, so the key hash belongs to this call's position in
            // the composition.
            val keyHash = composer.compoundKeyHash.hashCode()
            val materialized = ModifierMaterializer.materialize(composer, outr)
            val locals = composer.currentLocalsMap()
            val constructor = UiNodeSetters.CONSTRUCTOR
            // A fresh node is created only while inserting; on recomposition the existing node at
            // this position is reused and only the setters run.
            composer.startNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            // Setters are applied in a fixed order: measure policy, then locals, then the init
            // step, then the modifier and key hash.
            NodeUpdater.set(composer, policy, UiNodeSetters.SET_MEASURE_POLICY)
            NodeUpdater.set(composer, locals, UiNodeSetters.SET_LOCALS)
            NodeUpdater.runUpdate(composer, UiNodeSetters.INIT_NODE)
            NodeUpdater.set(composer, materialized, UiNodeSetters.SET_MODIFIER)
            NodeUpdater.setInt(composer, keyHash, UiNodeSetters.SET_KEY_HASH)
            // Closes the node opened by startNode; without it the composer's group structure would
            // stay unbalanced.
            composer.end(true)
        }



        fun toIdentityString(any: Any): String {
            // Anonymous classes have an empty simple name in Java, so the full binary name is used
            // for them instead.
            val name = if (any::class.java.isAnonymousClass) any::class.java.name else any::class.java.simpleName
            // The identity hash is printed in hex padded to at least seven digits, so a hash of
            // 0x1a2b on class Foo gives "Foo@0001a2b".
            return "$name@${
                String.format(
                    "%07x",
                    System.identityHashCode(any),
                )
            }"
        }

        fun Notification.getExtras(): Bundle {
            // Exposes the notification's extras bundle through an extension call.
            return this.extras
        }

        fun findIndex(
            inw: Int,
            content: ItemContent,
            key: Any?,
        ): Int {
            // The given index is kept when there is no key, the content is empty, or the item at
            // that index already equals the key; otherwise the key is searched in the slot table.
            // For example, index 5 in three items with key "a" searches the table and returns the
            // found position.
            if (key != null && content.itemCount != 0 && (inw >= content.itemCount || key != content.getItem(inw))) {
                val found = content.slotTable.indexOf(key)
                // A missed search (-1) falls through and the original index is returned unchanged.
                if (found != -1) {
                    return found
                }
            }
            return inw
        }

        fun Long.formatMillis(): String {
            val millis = this
            // Divides by one million as a double, so 1_500_000 becomes 1.5.
            val nanos = millis / 1_000_000.0
            // The pattern prints at least two and at most six fraction digits and drops a zero
            // integer part: 1.5 formats as "1.50" and 0.25 as ".25".
            return DecimalFormat("#.00####").apply {
                // English symbols fix the decimal separator to '.', whatever the device locale.
                decimalFormatSymbols = DecimalFormatSymbols.getInstance(Locale.ENGLISH)
            }.format(nanos)
        }

        /** Mouse-typed changes are skipped; the first other change decides by the source of the native event. */
        fun isFromPointerDevice(event: PointerEventData): Boolean {
            val changes = event.changes
            val size = changes.size
            var idx = 0
            while (idx < size) {
                // Changes of type 2 are skipped; if every change is of that type, or the list is
                // empty, the loop ends and the result is true.
                if ((changes[idx] as PointerChangeData).type == 2) {
                    idx++
                    continue
                }
                // The native event is the same for all changes, so only the existence of one
                // non-skipped change matters, not which one it is.
                val androidEvent = event.nativeEvent()
                // True only when the native event comes from a mouse or a touchpad; a missing
                // native event or any other source gives false.
                if (androidEvent == null || !androidEvent.isFromSource(InputDevice.SOURCE_MOUSE)) {
                    val secondEvent = event.nativeEvent()
                    if (secondEvent == null || !secondEvent.isFromSource(InputDevice.SOURCE_TOUCHPAD)) {
                        return false
                    }
                }
                break
            }
            return true
        }

        fun setFullscreen(
            window: Window,
            fullscreen: Boolean,
        ) {
            val decor = window.decorView
            val visibility = decor.systemUiVisibility
            // The three layout flags let content extend behind the system bars while keeping
            // stable insets.
            val layoutFlags =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            // With fullscreen true the three layout flags are cleared from the current visibility;
            // with false they are added. Other bits already set on the decor view are kept in both
            // cases.
            decor.systemUiVisibility =
                if (fullscreen) {
                    visibility and layoutFlags.inv()
                } else {
                    visibility or layoutFlags
                }
        }



        fun Map<*, *>.mapEquals(other: Any?): Boolean {
            // An identity check comes first; any other map is equal exactly when its entry set
            // equals this one's, and non-maps are never equal.
            return when {
                this === other -> true
                other is Map<*, *> -> entries == other.entries
                else -> false
            }
        }

        /** Remembers a deferred animation of [initialState] and, while seeking, snaps it to the current segment. */
        fun rememberDerived(
            initialState: AnimatedTransition,
            convertFrrom: ValueConverter,
            label: String,
            composer: Composer,
        ): DeferredTransitionAnimation {
            // As in rememberAnimated, a new transition object forces a new deferred animation to
            // be created.
            val transitionChanged = composer.changed(initialState)
            var remembered = composer.rememberedValue()
            val empty = CompositionDefaults.EMPTY
            if (transitionChanged || remembered === empty) {
                remembered = DeferredTransitionAnimation(initialState, convertFrrom, label)
                composer.updateRememberedValue(remembered)
            }
            val animation_state = remembered as DeferredTransitionAnimation
            // Unlike rememberAnimated, the animation is compared with changedInstance rather than
            // changed.
            val disposerChanged = composer.changed(initialState) or composer.changedInstance(animation_state)
            var disposer = composer.rememberedValue()
            if (disposerChanged || disposer === empty) {
                // The disposer pairs the transition with this animation and is rebuilt whenever
                // either of them changes.
                disposer = PairedDisposer(4, initialState, animation_state)
                composer.updateRememberedValue(disposer)
            }
            LayoutBuilders.disposableEffect(animation_state, disposer as Function1<Any?, Any?>, composer)
            // Only while seeking are both ends and the spec pushed to the running animation, taken
            // from the transition's current segment; when it is not seeking, or no data has been
            // set yet, nothing is updated here.
            if (initialState.isSeeking()) {
                val data = animation_state.dataState.value as DeferredAnimationData?
                if (data != null) {
                    val transition = animation_state.transition
                    // The state-to-value function is applied to the segment's initial and target
                    // states, and the spec is built from the same segment.
                    data.animation.updateInitialAndTarget(
                        data.targetValueByState.invoke(transition.segment().initialState),
                        data.targetValueByState.invoke(transition.segment().targetState),
                        data.transitionSpec.invoke(transition.segment()) as MotionSpec,
                    )
                }
            }
            return animation_state
        }

        /**
         * Copies the four edges into FloatBounds in left, top, right, bottom order.
         */
        fun RectF.toBounds() =
            FloatBounds(
                left,
                top,
                right,
                bottom,
            )

        /**
         * Converts integer bounds to an Android Rect with the same edges.
         */
        fun IntBounds.toRect(): Rect = Rect(left, top, right, bottom)

        /**
         * Converts float bounds to an Android RectF with the same edges.
         */
        fun FloatBounds.toRectF(): RectF = RectF(left, top, right, bottom)

        fun orDash(
            value: String?,
            unit: String,
            includeUnit: Boolean,
        ): String {
            // A null value becomes a dash with no unit, even when includeUnit is true.
            if (value == null) return "-"
            // With the unit the parts are joined by one space, so "12" and "km" give "12 km";
            // without it the value comes back unchanged.
            return if (includeUnit) {
                TextConcat.join(value, " ", unit)
            } else {
                value
            }
        }

        fun findMethod(
            bootClass: ClassDescriptorRef,
            methodName: String,
        ): Method? {
            // Only Java class references are searched; any other descriptor kind returns null.
            if (bootClass is JavaClassRef) {
                // The part before '(' is the bare method name, so "foo(I)V" gives "foo".
                val gt = methodName.substringBefore('(')
                if (gt == "<init>") {
                    // Constructors ("<init>") are rejected with an exception instead of being
                    // searched.
                    throw UnsupportedOperationException("Generic Java constructors are not supported: $bootClass/$methodName")
                }
                // Only methods declared directly on the class are scanned; inherited methods are
                // never matched.
                val bitmapGt = bootClass.jClass().declaredMethods
                for (method in bitmapGt) {
                    if (method.name == gt) {
                        // For each method with the right name, its full descriptor is rebuilt and
                        // compared to the whole input, so overloads are told apart by parameter
                        // and return types.
                        val descriptor = StringBuilder()
                        descriptor.append(method.name).append("(")
                        for (param in method.parameterTypes) {
                            appendDescriptor(descriptor, param)
                        }
                        descriptor.append(")")
                        appendDescriptor(descriptor, method.returnType)
                        val result = descriptor.toString()
                        // The first declared method whose rebuilt descriptor matches exactly is
                        // returned; a name match with a different signature keeps scanning.
                        if (result == methodName) {
                            return method
                        }
                    }
                }
            }
            return null
        }

        fun appendDescriptor(
            bootClass: StringBuilder,
            cls: Class<*>,
        ) {
            var uw = cls
            // One '[' is added per array dimension, peeling down to the element type, so int[][]
            // starts as "[[".
            while (uw.isArray) {
                bootClass.append("[")
                uw = uw.componentType
            }
            // Primitive types and void map to single letters; any other type gets null here and is
            // written as a class descriptor below.
            val signature: String? =
                when (uw) {
                    Int::class.javaPrimitiveType -> "I"
                    Boolean::class.javaPrimitiveType -> "Z"
                    Char::class.javaPrimitiveType -> "C"
                    Byte::class.javaPrimitiveType -> "B"
                    Short::class.javaPrimitiveType -> "S"
                    Float::class.javaPrimitiveType -> "F"
                    Void.TYPE -> "V"
                    Long::class.javaPrimitiveType -> "J"
                    Double::class.javaPrimitiveType -> "D"
                    else -> null
                }
            if (signature != null) {
                bootClass.append(signature)
            } else {
                // Reference types are written as "L", the binary name with dots turned into
                // slashes, and ";", so String becomes "Ljava/lang/String;" and int[][] becomes
                // "[[I".
                bootClass.append("L").append(uw.getName().replace('.', '/')).append(";")
            }
        }

        fun DrawChart(
            outr: WidgetModifier,
            m: StationObservation,
            idToLetter: LayoutSpec,
            label: ItemSpec,
            drawableRes: CallbackSpec,
            composer: Composer,
            changed: Int,
        ) {
            // The restart group wraps this call so it can be re-run alone when its inputs change.
            composer.startRestartGroup(1358055864)
            // Each parameter owns a three-bit field in changed and dirty, the first at bits 1-3,
            // the next at 4-6, and so on. When the caller left a field at zero, the composer is
            // asked and the field gets 4 for changed or 2 for unchanged, scaled by 8 per parameter
            // (32/16, 256/128, 2048/1024, 16384/8192).
            var dirty = if ((changed and 6) == 0) (if (composer.changed(outr)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (composer.changedInstance(m)) 32 else 16
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or if (composer.changed(idToLetter)) 256 else 128
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or if (composer.changedInstance(label)) 2048 else 1024
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or if (composer.changed(drawableRes)) 16384 else 8192
            }
            // The mask 0x2493 keeps bit 0 and the low bit of each of the five fields, and 9362
            // (0x2492) is exactly 2|16|128|1024|8192. So the second argument is false only when
            // every parameter reported unchanged and bit 0 is clear; shouldExecute then decides
            // whether to skip.
            if (composer.shouldExecute(dirty and 1, (dirty and 0x2493) != 9362)) {
                // (dirty and 0xe) forwards the modifier's change field to the column, and the
                // content lambda is remembered under a fixed key so the column sees a stable
                // lambda.
                LayoutBuilders.column(
                    outr,
                    0,
                    0,
                    ComposableLambdas.rememberLambda(861744130, ChartContentLambda(label, idToLetter, m, drawableRes, 2), composer),
                    composer,
                    (dirty and 0xe) or 0xc00,
                    6,
                )
            } else {
                // Skipping leaves the previously emitted nodes in place.
                composer.skipToGroupEnd()
            }
            // A null scope means nothing can trigger a restart of this group, so no restart block
            // is needed.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart block captures the original arguments and the changed bits, so a
                // restart replays this call exactly.
                scope.updateBlock = FiveValueRestart(outr, m, idToLetter, label, drawableRes, changed, 2)
            }
        }

        fun DrawValue(
            text: String,
            today: StationSource?,
            m: Double?,
            spec: ItemSpec,
            callbacks: CallbackSpec,
            composer: Composer,
            changed: Int,
        ) {
            // The width is read before the group starts because the early return below depends on
            // it.
            val width = spec.valueWidth
            composer.startRestartGroup(-1156324212)
            // Same dirty-bit scheme as DrawChart; the nullable source is compared by ordinal, with
            // -1 standing for null.
            var dirty = if ((changed and 6) == 0) (if (composer.changed(text)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (composer.changedInt(today?.ordinal ?: -1)) 32 else 16
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or if (composer.changed(m)) 256 else 128
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or if (composer.changedInstance(spec)) 2048 else 1024
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or if (composer.changed(callbacks)) 16384 else 8192
            }
            if (composer.shouldExecute(dirty and 1, (dirty and 0x2493) != 9362)) {
                // Nothing is drawn when no positive width is configured.
                if (DpMath.compare(width, 0.0f) <= 0) {
                    // The early return must still close the restart group and set a restart block,
                    // or the composer's groups would stay unbalanced.
                    val scope = composer.endRestartGroup()
                    if (scope != null) {
                        scope.updateBlock = ValueRestart(text, today, m, spec, callbacks, changed, 0)
                    }
                    return
                }
                // The row fills the available width and is then given the configured width.
                RowBuilders.row(
                    ModifierExtensions.withWidth(ModifierExtensions.fillWidth(EmptyModifier.NONE), width),
                    0,
                    1,
                    ComposableLambdas.rememberLambda(-1436246288, ValueContentLambda(text, callbacks, spec, today, m, 0), composer),
                    composer,
                    3072,
                    2,
                )
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = ValueRestart(text, today, m, spec, callbacks, changed, 1)
            }
        }

        fun createApiClient(context: Context): ServiceApiClient {
            // Builds the client with the service's API, no extra options and the default settings.
            val api = ServiceApiClient.SERVICE_API
            val settings = ClientSettings.DEFAULT_SETTINGS
            val options = ServiceOptions.NO_OPTIONS
            return ServiceApiClient(context, null, api, options, settings, 1)
        }

        fun rememberTransition(
            targetState: Any?,
            label: String,
            composer: Composer,
            changed: Int,
        ): AnimatedTransition {
            // The transition is created once from the first target and is not keyed on
            // targetState; later targets reach it only through animateTo.
            var remembered = composer.rememberedValue()
            val empty = CompositionDefaults.EMPTY
            if (remembered === empty) {
                remembered = AnimatedTransition(TargetStateHolder(targetState), null, label)
                composer.updateRememberedValue(remembered)
            }
            val transition = remembered as AnimatedTransition
            // Forwards the targetState change field (bits 1-3) and bit 3 from changed, and sets
            // the next field to 0x30 before calling animateTo on every composition.
            transition.animateTo(targetState, composer, (changed and 8) or 0x30 or (changed and 0xe))
            var disposer = composer.rememberedValue()
            // The disposer slot is filled once, since the transition it refers to never changes
            // for this call site.
            if (disposer === empty) {
                disposer = TransitionDisposer(transition, 0)
                composer.updateRememberedValue(disposer)
            }
            // Keyed on the transition, so the disposer runs when this call leaves the composition.
            LayoutBuilders.disposableEffect(transition, disposer as Function1<Any?, Any?>, composer)
            return transition
        }

        fun registerEntry(
            key: RegistryKey,
            entry: RegistryEntry,
        ) {
            // Hands the key and entry to the shared Registry.
            Registry.register(key, entry)
        }

        fun writerFor(builder: StringBuilder): Writer {
            // Wraps the builder in a writer, so written text ends up in that builder.
            return BuilderWriter(builder)
        }

        /** Appends the entries as "key : value", separated by ",\n  ". */
        fun appendEntries(
            builder: StringBuilder,
            iterator: Iterator<*>,
            renderer: ValueRenderer,
        ) {
            // An empty iterator appends nothing. Separators go only between entries, so entries
            // a=1 and b=2 give "a : 1,\n  b : 2" with no trailing comma.
            if (iterator.hasNext()) {
                // Each element is cast to Map.Entry, so an iterator over anything else throws
                // ClassCastException.
                val entry = iterator.next() as Map.Entry<*, *>
                builder.append(ValueRenderer.render(entry.key))
                builder.append(" : ")
                builder.append(ValueRenderer.render(entry.value))
                while (iterator.hasNext()) {
                    builder.append(",\n  ")
                    val next = iterator.next() as Map.Entry<*, *>
                    builder.append(ValueRenderer.render(next.key))
                    builder.append(" : ")
                    builder.append(ValueRenderer.render(next.value))
                }
            }
        }

        fun WidgetText(
            text: String,
            modifier: WidgetModifier?,
            style: TextStyleSpec,
            maxLines: Int,
            composer: Composer,
            changed: Int,
            defaults: Int,
        ) {
            var currentModifier = modifier
            var currentMaxLines = maxLines
            composer.startRestartGroup(-192911377)
            // Same field layout as DrawChart; the defaults bits mark arguments the caller left
            // out, 2 for the modifier and 8 for maxLines.
            var dirty = if ((changed and 6) == 0) (if (composer.changed(text)) 4 else 2) or changed else changed
            val modifierDefault = defaults and 2
            // An omitted argument gets 0x30 or 0xc00 in its field, which includes the unchanged
            // marker (16 or 1024), so defaulted arguments never force execution.
            if (modifierDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x30) == 0) {
                dirty = dirty or if (composer.changed(currentModifier)) 32 else 16
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or if (composer.changed(style)) 256 else 128
            }
            val maxLinesDefault = defaults and 8
            if (maxLinesDefault != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0xc00) == 0) {
                dirty = dirty or if (composer.changedInt(currentMaxLines)) 2048 else 1024
            }
            // 0x493 covers bit 0 and the low bits of four fields, and 1170 (0x492) is
            // 2|16|128|1024, so the body is skipped only when all four report unchanged and the
            // composer is skipping.
            if ((dirty and 0x493) == 1170 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                composer.startDefaults()
                // When bit 0 of changed is set and the stored defaults are still valid, the
                // defaults are not recomputed and the passed values are kept.
                if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
                    composer.skipToGroupEnd()
                } else {
                    if (modifierDefault != 0) {
                        // An omitted modifier becomes the empty modifier and an omitted maxLines
                        // becomes Int.MAX_VALUE, meaning no line limit.
                        currentModifier = EmptyModifier.NONE
                    }
                    if (maxLinesDefault != 0) {
                        currentMaxLines = Int.MAX_VALUE
                    }
                }
                composer.endDefaults()
                val factory = TextNodeFactory.FACTORY
                composer.startReplaceableGroup(-1115894518)
                composer.startReplaceableGroup(1886828752)
                // The node can only be emitted under a WidgetApplier; any other applier is
                // reported and then a NullPointerException is thrown.
                if (composer.applier !is WidgetApplier) {
                    ComposeErrors.invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(NodeFactoryLambda(1, factory))
                } else {
                    composer.useNode()
                }
                NodeUpdater.set(composer, text, TextNodeSetters.SET_TEXT)
                NodeUpdater.set(composer, currentModifier, TextNodeSetters.SET_MODIFIER)
                NodeUpdater.set(composer, style, TextNodeSetters.SET_STYLE)
                val setMaxLines = TextNodeSetters.SET_MAX_LINES
                // maxLines is kept in a remembered slot, so its setter runs only on insertion or
                // when the value differs from the last one applied.
                if (composer.inserting || composer.rememberedValue() != currentMaxLines) {
                    composer.updateRememberedValue(currentMaxLines)
                    composer.apply(currentMaxLines, setMaxLines)
                }
                // The three ends close the reusable node and the two replaceable groups opened
                // above, in reverse order.
                composer.end(true)
                composer.end(false)
                composer.end(false)
            }
            val finalModifier = currentModifier
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart block carries the resolved modifier and maxLines together with the
                // original defaults bits.
                scope.updateBlock = WidgetTextRestart(text, finalModifier, style, currentMaxLines, changed, defaults)
            }
        }

        fun UpdateTransitionTargets(
            transition: AnimatedTransition,
            state: TransitionValueState,
            initial: Any?,
            target: Any?,
            spec: MotionSpec,
            composer: Composer,
            changed: Int,
        ) {
            composer.startRestartGroup(867041821)
            // Same dirty-bit scheme as DrawChart for five parameters.
            var dirty = if ((changed and 6) == 0) (if (composer.changed(transition)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (composer.changed(state)) 32 else 16
            }
            if ((changed and 0x180) == 0) {
                // When the caller sets bit 0x200, the initial value is compared with
                // changedInstance instead of changed; 0x1000 and 0x8000 do the same for target and
                // spec.
                val initialChanged = if ((changed and 0x200) == 0) composer.changed(initial) else composer.changedInstance(initial)
                dirty = dirty or if (initialChanged) 256 else 128
            }
            if ((changed and 0xc00) == 0) {
                val targetChanged = if ((changed and 0x1000) == 0) composer.changed(target) else composer.changedInstance(target)
                dirty = dirty or if (targetChanged) 2048 else 1024
            }
            if ((changed and 0x6000) == 0) {
                val specChanged = if ((changed and 0x8000) == 0) composer.changed(spec) else composer.changedInstance(spec)
                dirty = dirty or if (specChanged) 16384 else 8192
            }
            if (composer.shouldExecute(dirty and 1, (dirty and 0x2493) != 9362)) {
                // While seeking, both ends of the state are replaced; otherwise only the target
                // moves and the state keeps its current initial value.
                if (transition.isSeeking()) {
                    state.updateInitialAndTarget(initial, target, spec)
                } else {
                    state.updateTarget(target, spec)
                }
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = FiveValueRestart(transition, state, initial, target, spec, changed, 0)
            }
        }

        /** Lists the configured metrics with their formatted text and color, in a row or a column. */
        fun MetricValues(
            observation: StationObservation,
            layout: LayoutSpec,
            spec: ItemSpec,
            callbacks: CallbackSpec,
            composer: Composer,
            changed: Int,
        ) {
            composer.startRestartGroup(-354858470)
            // Four fields of the same scheme; 0x493 against 1170 below covers exactly these four
            // parameters.
            var dirty = if ((changed and 6) == 0) (if (composer.changedInstance(observation)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (composer.changed(layout)) 32 else 16
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or if (composer.changedInstance(spec)) 256 else 128
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or if (composer.changed(callbacks)) 2048 else 1024
            }
            if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
                // The Android context is needed to resolve the metric colors.
                val context = composer.consume(AndroidLocals.LOCAL_CONTEXT) as Context
                val metrics = spec.metrics
                val showUnits = spec.showUnits
                val list = ArrayList<Pair<String, Int?>>()
                // The metrics list must be an ArrayList; entries are handled in list order, so the
                // output order follows the configuration.
                for (metric in metrics as ArrayList<MetricKind>) {
                    val pair: Pair<String, Int?>?
                    when (metric.ordinal) {
                        0 -> {
                            val number = observation.primaryValue()
                            pair =
                                if (number != null) {
                                    val doubleValue = number.toDouble()
                                    val text = layout.primaryFormatter.invoke(doubleValue) as String?
                                    if (text != null) {
                                        // The unit is added only when showUnits is true, so a
                                        // formatted "12" with unit "km" becomes "12 km".
                                        val label = orDash(text, layout.primaryUnit, showUnits)
                                        val color = WidgetColors.colorFor(context, doubleValue, PrimaryColorScale.PRIMARY_SCALE)
                                        Pair(label, color)
                                    } else {
                                        null
                                    }
                                } else {
                                    null
                                }
                        }

                        1 -> {
                            val number = observation.secondaryValue()
                            pair =
                                if (number != null) {
                                    val doubleValue = number.toDouble()
                                    val text = layout.secondaryFormatter.invoke(doubleValue) as String?
                                    if (text != null) {
                                        val label = orDash(text, layout.secondaryUnit, showUnits)
                                        val color = WidgetColors.colorFor(context, doubleValue, SecondaryColorScale.SECONDARY_SCALE)
                                        Pair(label, color)
                                    } else {
                                        null
                                    }
                                } else {
                                    null
                                }
                        }

                        2 -> {
                            val number = observation.percentValue()
                            pair =
                                if (number != null) {
                                    val doubleValue = number.toDouble()
                                    val text = layout.percentFormatter.invoke(doubleValue) as String?
                                    if (text != null) {
                                        // Percent values always get "%" appended, whatever
                                        // showUnits says, so 42 formatted as "42" shows "42%".
                                        val label = text + "%"
                                        // Each metric uses its own color scale, chosen from the
                                        // raw double value.
                                        val color = WidgetColors.colorFor(context, doubleValue, PercentColorScale.PERCENT_SCALE)
                                        Pair(label, color)
                                    } else {
                                        null
                                    }
                                } else {
                                    null
                                }
                        }

                        else -> {
                            WhenErrors.noBranch()
                            return
                        }
                    }
                    if (pair != null) {
                        list.add(pair)
                    }
                }
                // When no metric produced text, the group is closed and a restart block set before
                // returning, so nothing is drawn.
                if (list.isEmpty()) {
                    val scope = composer.endRestartGroup()
                    if (scope != null) {
                        scope.updateBlock = MetricsRestart(observation, layout, spec, callbacks, changed, 2)
                        return
                    }
                    return
                }
                // BESIDE_ROW lays the pairs out in a row; every other placement uses a padded
                // column.
                if (spec.labelPlacement == LabelPlacement.BESIDE_ROW) {
                    // Each branch opens a replace group with its own key, so switching placement
                    // replaces the old content instead of reusing mismatched slots.
                    composer.startReplaceGroup(-1672544004)
                    RowBuilders.row(
                        null,
                        0,
                        1,
                        ComposableLambdas.rememberLambda(-738269148, MetricRowLambda(list, spec, callbacks, 1), composer),
                        composer,
                        3072,
                        3,
                    )
                    composer.end(false)
                    val scope = composer.endRestartGroup()
                    if (scope != null) {
                        scope.updateBlock = MetricsRestart(observation, layout, spec, callbacks, changed, 0)
                        return
                    }
                    return
                }
                // An empty replace group stands in for the column branch, matching the row
                // branch's group structure.
                composer.startReplaceGroup(-1672101944)
                composer.end(false)
                LayoutBuilders.column(
                    ModifierExtensions.withPadding(EmptyModifier.NONE, spec.columnPadding),
                    0,
                    1,
                    ComposableLambdas.rememberLambda(-1006529052, MetricColumnLambda(6, list, callbacks), composer),
                    composer,
                    3072,
                    2,
                )
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = MetricsRestart(observation, layout, spec, callbacks, changed, 1)
            }
        }

        /** Small rounded label naming the station source, tinted per source. */
        fun SourceBadge(
            source: StationSource?,
            callbacks: CallbackSpec,
            composer: Composer,
            changed: Int,
        ) {
            composer.startRestartGroup(-552465374)
            var mapped = -1
            // The source is compared by ordinal with -1 for null; the second field tracks the
            // callbacks.
            var dirty = if ((changed and 6) == 0) (if (composer.changedInt(source?.ordinal ?: -1)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (composer.changed(callbacks)) 32 else 16
            }
            // Only two fields here, so 0x13 keeps bit 0 and their low bits, and 18 is 2|16.
            if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
                val label: String
                if (source != null) {
                    // The source's ordinal is looked up in a switch table; a table value of 1
                    // gives the fixed label "metar", anything else the source's display name.
                    val raw =
                        when (StationLabelMappings.`$SwitchMap$unnamed$StationSource`[source.ordinal]) {
                            1 -> "metar"
                            else -> source.displayName
                        }
                    // Lowercased with the root locale, so the result does not depend on the device
                    // language.
                    label = raw.lowercase(Locale.ROOT)
                } else {
                    label = "-"
                }
                val radius = DpValue(4.0f)
                val corners = CornerRadiusModifier(radius)
                // A default tint is used when the source is null or its table value is not 1, 2 or
                // 3.
                var color = ColorUtils.rgb(0.8f, 0.84f, 0.97f)
                if (source != null) {
                    // mapped stays -1 for a null source, which falls through to the default tint.
                    mapped = StationBadgeMappings.`$SwitchMap$unnamed$MetricKind`[source.ordinal]
                }
                when (mapped) {
                    1 -> color = ColorUtils.rgb(0.63f, 0.88f, 0.71f)
                    2 -> color = ColorUtils.rgb(0.64f, 0.89f, 0.9f)
                    3 -> color = ColorUtils.rgb(0.95f, 0.84f, 0.93f)
                }
                val background = BackgroundModifiers.background(corners, FixedColor(color))
                // Padding is applied after the rounded background, so it sits inside the colored
                // area: 4 dp on the sides and 1 dp top and bottom.
                val padded =
                    background.then(
                        PaddingModifier(Dimensions.dp(4.0f), Dimensions.dp(1.0f), Dimensions.dp(4.0f), Dimensions.dp(1.0f)),
                    )
                val textColor = ResourceColor(R.color.widget_text_primary)
                // A 10 sp base size is scaled by the user's text scale and kept within the
                // callbacks' minimum and maximum scale.
                val size = TextScaling.scaledSp(10.0f, callbacks.textScale, callbacks.minTextScale, callbacks.maxTextScale)
                // Passes 3072 (0xc00) for maxLines' field and no defaults bits, so every argument
                // is explicit and the text is limited to one line.
                WidgetText(
                    label,
                    padded,
                    TextStyleSpec(textColor, TextSizeValue(size), FontWeightValue(700), null, 120),
                    1,
                    composer,
                    3072,
                    0,
                )
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = BadgeRestart(changed, 6, source, callbacks)
            }
        }

        fun DewPointRow(
            temperature: Long?,
            dewPoint: Long?,
            unit: String,
            spec: ItemSpec,
            callbacks: CallbackSpec,
            composer: Composer,
            changed: Int,
        ) {
            composer.startRestartGroup(203110533)
            // Five fields of the same scheme as DrawChart.
            var dirty = if ((changed and 6) == 0) (if (composer.changed(temperature)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (composer.changed(dewPoint)) 32 else 16
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or if (composer.changed(unit)) 256 else 128
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or if (composer.changedInstance(spec)) 2048 else 1024
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or if (composer.changed(callbacks)) 16384 else 8192
            }
            if (composer.shouldExecute(dirty and 1, (dirty and 0x2493) != 9362)) {
                // The temperature row is always drawn; the dew point line below depends on the
                // spec.
                RowBuilders.row(
                    null,
                    0,
                    2,
                    ComposableLambdas.rememberLambda(-76811543, TemperatureRowLambda(temperature, callbacks, spec, unit, 5), composer),
                    composer,
                    3072,
                    3,
                )
                if (spec.showDewPoint) {
                    composer.startReplaceGroup(-742014504)
                    // A null dew point shows "DP: -"; otherwise the value and unit follow, so 12
                    // with "°C" gives "DP: 12 °C".
                    val text = "DP: ".concat(if (dewPoint == null) "-" else "$dewPoint $unit")
                    val textColor = ResourceColor(R.color.widget_dewpoint)
                    val size = TextScaling.scaledSp(14.0f, callbacks.textScale, callbacks.minTextScale, callbacks.maxTextScale)
                    // The defaults bit 2 marks the modifier as omitted, so the null modifier
                    // becomes the empty modifier inside WidgetText.
                    WidgetText(text, null, TextStyleSpec(textColor, TextSizeValue(size), null, null, 124), 1, composer, 3072, 2)
                    composer.end(false)
                } else {
                    // The empty group with its own key keeps the slot structure distinct from the
                    // shown-dew-point branch.
                    composer.startReplaceGroup(-741732931)
                    composer.end(false)
                }
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = FiveValueRestart(temperature, dewPoint, unit, spec, callbacks, changed, 1)
            }
        }

        fun ColorChip(
            text: String,
            color: Int?,
            callbacks: CallbackSpec,
            composer: Composer,
            changed: Int,
        ) {
            composer.startRestartGroup(-239206675)
            // Three fields of the same scheme; 0x93 against 146 (2|16|128) below covers them.
            var dirty = if ((changed and 6) == 0) (if (composer.changed(text)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (composer.changed(color)) 32 else 16
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or if (composer.changed(callbacks)) 256 else 128
            }
            if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                val background: ColorSource
                // A given color is used as a fixed ARGB color; null falls back to the white color
                // resource.
                if (color != null) {
                    val argb = ColorUtils.fromArgb(color)
                    background = FixedColor(argb)
                } else {
                    background = ResourceColor(R.color.widget_white)
                }
                // The rounded background is applied first and then filled to the full width, with
                // 6 dp horizontal and 3 dp vertical padding inside it.
                val modifier =
                    ModifierExtensions.fillWidth(BackgroundModifiers.background(CornerRadiusModifier(DpValue(4.0f)), background))
                        .then(PaddingModifier(Dimensions.dp(6.0f), Dimensions.dp(3.0f), Dimensions.dp(6.0f), Dimensions.dp(3.0f)))
                val textColor = ResourceColor(R.color.test_two)
                val size = TextScaling.scaledSp(11.0f, callbacks.textScale, callbacks.minTextScale, callbacks.maxTextScale)
                // The text's change field is forwarded from dirty, so WidgetText does not have to
                // compare the string again.
                WidgetText(
                    text,
                    modifier,
                    TextStyleSpec(textColor, TextSizeValue(size), null, TextAlignment(3), 108),
                    1,
                    composer,
                    (dirty and 0xe) or 0xc00,
                    0,
                )
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = ThreeValueRestart(text, color, callbacks, changed, 13)
            }
        }

        fun HeaderRow(
            title: String,
            subtitle: String,
            value: Double?,
            firstLabel: String,
            secondLabel: String,
            highlighted: Boolean,
            callbacks: CallbackSpec,
            composer: Composer,
            changed: Int,
        ) {
            composer.startRestartGroup(-1772967737)
            // Seven fields of the same scheme, up to bits 19-21 for the callbacks.
            var dirty = if ((changed and 6) == 0) (if (composer.changed(title)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (composer.changed(subtitle)) 32 else 16
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or if (composer.changed(value)) 256 else 128
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or if (composer.changed(firstLabel)) 2048 else 1024
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or if (composer.changed(secondLabel)) 16384 else 8192
            }
            if ((changed and 0x30000) == 0) {
                dirty = dirty or if (composer.changedBoolean(highlighted)) 131072 else 65536
            }
            if ((changed and 0x180000) == 0) {
                dirty = dirty or if (composer.changed(callbacks)) 1048576 else 524288
            }
            // 0x92493 keeps bit 0 and the low bits of all seven fields, and 599186 (0x92492) is
            // the sum of their unchanged markers.
            if (composer.shouldExecute(dirty and 1, (dirty and 0x92493) != 599186)) {
                // Only the color index derived from the value is passed to the content; the raw
                // value itself is not handed to the lambda.
                val colorIndex = ValueColors.colorIndexFor(value)
                RowBuilders.row(
                    ModifierExtensions.fillWidth(EmptyModifier.NONE),
                    0,
                    0,
                    ComposableLambdas.rememberLambda(
                        -1163982805,
                        HeaderContentLambda(title, subtitle, highlighted, callbacks, colorIndex, firstLabel, secondLabel),
                        composer,
                    ),
                    composer,
                    3072,
                    6,
                )
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = HeaderRestart(title, subtitle, value, firstLabel, secondLabel, highlighted, callbacks, changed)
            }
        }

        fun ActionButton(
            checked: Boolean,
            enabled: Boolean,
            onClick: Function0<*>,
            modifier: CustomLocation?,
            composer: Composer,
            changed: Int,
        ) {
            composer.startRestartGroup(-1325253804)
            var dirty = if ((changed and 6) == 0) (if (composer.changedBoolean(checked)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (composer.changedBoolean(enabled)) 32 else 16
            }
            // The modifier's field is always set to 0xc00 here instead of being compared.
            val dirty2 =
                (if ((changed and 0x180) == 0) dirty or (if (composer.changedInstance(onClick)) 256 else 128) else dirty) or 0xc00
            val usedModifier: CustomLocation?
            if (composer.shouldExecute(dirty2 and 1, (dirty2 and 0x493) != 1170)) {
                val haptics = composer.consume(FeedbackLocals.LOCAL_HAPTICS) as HapticHandler
                val colors = WidgetColors.currentColors(composer)
                // (dirty2 and 0x380) equals 256 only when onClick's field reports changed, so a
                // new onClick or a new haptics handler rebuilds the remembered click wrapper.
                val invalid = composer.changedInstance(haptics) or ((dirty2 and 0x380) == 256)
                var remembered = composer.rememberedValue()
                if (invalid || remembered === CompositionDefaults.EMPTY) {
                    remembered = HapticClickLambda(haptics, onClick, 2)
                    composer.updateRememberedValue(remembered)
                }
                val clickAction = remembered as Function0<*>
                val root = BaseModifier.ROOT
                // The button fills the full width and is 48 dp high.
                val sized = SizeModifiers.height(SizeModifiers.fillWidthFraction(root, 1.0f), 48.0f)
                val defaultShape = ButtonStyles.DEFAULT_SHAPE
                val primary = colors.primaryColor
                // ((dirty2 shl 3) and 0x380) moves enabled's field from bits 4-6 to bits 7-9,
                // matching enabled's place as the button's third argument.
                ButtonComponents.button(
                    clickAction,
                    sized,
                    enabled,
                    null,
                    ButtonStyles.colors(
                        primary,
                        colors.secondaryColor,
                        ColorMath.withAlpha(0.7f, primary),
                        ColorMath.withAlpha(0.7f, colors.secondaryColor),
                        composer,
                        0,
                    ),
                    null,
                    null,
                    ComposableLambdas.rememberLambda(-489192092, ButtonLabelLambda(checked, colors), composer),
                    composer,
                    ((dirty2 shl 3) and 0x380) or 0x30000000,
                    488,
                )
                // When executing, the root modifier is what gets used and then passed to the
                // restart block; the passed modifier is carried forward only when skipping.
                usedModifier = root
            } else {
                composer.skipToGroupEnd()
                usedModifier = modifier
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = ToggleButtonRestart(checked, enabled, onClick, usedModifier, changed, 1)
            }
        }

        /** JVM-style signature: name, parameter descriptors in parentheses, return descriptor. */
        fun methodSignature(method: Method): String {
            // The parameter descriptors are joined with no separator inside parentheses and
            // followed by the return type's descriptor.
            val name = method.name
            val params =
                method.parameterTypes.joinToString(
                    separator = "",
                    prefix = "(",
                    postfix = ")",
                    transform = DescriptorLambdas.CLASS_DESCRIPTOR,
                )
            return name + params + ReflectDescriptors.descriptorOf(method.returnType)
        }

        fun scheduleImmediateUpdate(
            context: Context,
            widgetId: Int,
        ) {
            // A one-time request for the station worker, carrying the widget id as its input data.
            val builder: WorkRequestBuilderBase = OneTimeRequestBuilder(WeatherStationWidgetWorker::class.java, 0)
            val pairs = arrayOf<Pair<String, Any?>>(Pair("widgetId", widgetId))
            val dataBuilder = InputDataBuilder(0)
            val pair = pairs[0]
            dataBuilder.put(pair.second, pair.first)
            builder.spec.input = dataBuilder.build()
            val policy = QuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST
            val spec = builder.spec
            // The request is marked expedited, together with a quota policy for when it cannot run
            // expedited.
            spec.expedited = true
            spec.quotaPolicy = policy
            // Tag and unique name both include the widget id, so widget 7 uses
            // "station_update_immediate_7".
            val request = (builder.addTag("station_update_immediate_$widgetId") as OneTimeRequestBuilder).build() as OneTimeRequest
            val scheduler = WorkScheduler.getInstance(context)
            // REPLACE means a newer immediate request for the same widget replaces one that is
            // still pending.
            scheduler.enqueueUniqueWork("station_update_immediate_$widgetId", UniqueWorkPolicy.REPLACE, request)
        }

        fun bindArgs(
            statement: SqliteStatement,
            args: Array<Any?>,
        ) {
            // Blobs and strings are bound through the statement's program; the other types go
            // through the statement itself.
            val program = statement.program
            var index = 0
            while (index < args.size) {
                val arg = args[index]
                // Bind positions are 1-based.
                index++
                when (arg) {
                    // With args [null, "x"], position 1 is bound to null and position 2 to "x".
                    null -> statement.bindNull(index)
                    is ByteArray -> program.bindBlob(index, arg)
                    is Float -> statement.bindDouble(arg.toDouble(), index)
                    is Double -> statement.bindDouble(arg, index)
                    is Long -> statement.bindLong(index, arg)
                    is Int -> statement.bindLong(index, arg.toLong())
                    is Short -> statement.bindLong(index, arg.toLong())
                    is Byte -> statement.bindLong(index, arg.toLong())
                    is String -> program.bindString(index, arg)
                    is Boolean -> statement.bindLong(index, if (arg) 1L else 0L)
                    else -> throw IllegalArgumentException(
                        "Cannot bind $arg at index $index Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String",
                    )
                }
            }
        }

        fun normalizeValue(
            value: Any,
            resolveLinks: Boolean,
        ): Any {
            var current = value
            if (resolveLinks) {
                // With resolveLinks set, the value must be a TreeNode or the cast throws.
                current = current as TreeNode
                // Only a LinkedNode with a target is replaced, by a text node holding the string
                // looked up from the target's key; every other value is returned unchanged.
                if (current is LinkedNode) {
                    val target = current.target
                    if (target != null) {
                        val text = NodeIds.lookup(target.key()).asString()
                        return TextNode(text)
                    }
                }
            }
            return current
        }

        fun schedulePeriodicUpdate(
            context: Context,
            widgetId: Int,
        ) {
            // A periodic request for the same worker, restricted by the standard constraint set.
            val builder: WorkRequestBuilderBase =
                PeriodicRequestBuilder(WeatherStationWidgetWorker::class.java).setConstraints(WorkConstraintsPresets.STANDARD) as PeriodicRequestBuilder
            val pairs = arrayOf<Pair<String, Any?>>(Pair("widgetId", widgetId))
            val dataBuilder = InputDataBuilder(0)
            val pair = pairs[0]
            dataBuilder.put(pair.second, pair.first)
            builder.spec.input = dataBuilder.build()
            // The name "station_update_<id>" differs from the immediate one, so periodic and
            // immediate work for a widget never replace each other.
            val request = (builder.addTag("station_update_$widgetId") as PeriodicRequestBuilder).build() as PeriodicRequest
            val scheduler = WorkScheduler.getInstance(context)
            // UPDATE keeps one periodic request per widget and applies the new request to it
            // instead of adding a second one.
            scheduler.enqueueUniquePeriodicWork("station_update_$widgetId", PeriodicWorkPolicy.UPDATE, request)
        }

        /** Returns 0 when granted, -1 when the permission is denied, -2 when the app op is denied. */
        fun checkSelfPermission(
            context: Context,
            permission: String,
        ): Int {
            val myPid = android.os.Process.myPid()
            val myUid = android.os.Process.myUid()
            var packageName: String? = context.packageName
            // A denied permission (-1) returns -1 at once; no app op is checked.
            if (context.checkPermission(permission, myPid, myUid) != -1) {
                val op = AppOpsManager.permissionToOp(permission)
                // Permissions with no app op are granted as soon as the permission check passes.
                if (op != null) {
                    if (packageName == null) {
                        val packagesForUid = context.packageManager.getPackagesForUid(myUid)
                        // With no package name and no packages for this uid, the result is -1.
                        if (packagesForUid == null || packagesForUid.size <= 0) {
                            return -1
                        }
                        packageName = packagesForUid[0]
                    }
                    val myUid1 = android.os.Process.myUid()
                    val packageName1 = context.packageName
                    val mode: Int
                    // When the uid and package match this process's own, the op is checked;
                    // otherwise it is noted as a proxy op, which also records the access.
                    if (myUid1 == myUid && Objects.equals(packageName1, packageName)) {
                        // From API 29 the op is checked for the calling uid first and, only if
                        // that is allowed (0), again for this uid with the op package name.
                        if (Build.VERSION.SDK_INT >= 29) {
                            val appOps = context.getSystemService(AppOpsManager::class.java)
                            val callingUid = Binder.getCallingUid()
                            // A missing AppOpsManager gives 1, which counts as not allowed.
                            var checked = appOps?.checkOpNoThrow(op, callingUid, packageName) ?: 1
                            if (checked == 0) {
                                val opPackage = PackageNames.opPackageName(context)
                                checked = appOps?.checkOpNoThrow(op, myUid, opPackage) ?: 1
                            }
                            mode = checked
                        } else {
                            mode = context.getSystemService(AppOpsManager::class.java).noteProxyOpNoThrow(op, packageName)
                        }
                    } else {
                        mode = context.getSystemService(AppOpsManager::class.java).noteProxyOpNoThrow(op, packageName)
                    }
                    // Any mode other than allowed (0) is reported as -2.
                    if (mode != 0) {
                        return -2
                    }
                }
                return 0
            }
            return -1
        }

        fun executorFor(handler: Handler): HandlerExecutor {
            // Wraps the handler in an executor that runs tasks on that handler.
            return HandlerExecutor(handler, 1)
        }

        fun createListenerHolder(
            looper: Looper,
            listener: Any,
            listenerType: String,
        ): LooperListenerHolder {
            // All three arguments are checked before the holder is built, so a null fails here
            // rather than later on the looper.
            Checks.notNull(listener, "Listener must not be null")
            Checks.notNull(looper, "Looper must not be null")
            Checks.notNull(listenerType, "Listener type must not be null")
            return LooperListenerHolder(looper, listener, listenerType)
        }

        fun createListenerKey(
            listener: RegisteredListener,
            listenerType: String,
        ): ListenerKey {
            Checks.notNull(listener, "Listener must not be null")
            // An empty listener type is rejected as well as a null one.
            Checks.notEmpty(listenerType, "Listener type must not be empty")
            return ListenerKey(listener, listenerType)
        }
    }

    /**
     * Decodes length bytes starting at offset into a string; invalid input throws
     * InvalidDataException.
     */
    @Throws(InvalidDataException::class)
    abstract fun decodeBytes(
        bytes: ByteArray,
        offset: Int,
        length: Int,
    ): String

    /**
     * Encodes the text into the byte range starting at offset and returns an Int result.
     */
    abstract fun encodeInto(
        text: String,
        bytes: ByteArray,
        offset: Int,
        length: Int,
    ): Int

    /**
     * Returns this object's bounds as FloatBounds.
     */
    abstract fun bounds(): FloatBounds

    /**
     * Links a node to a following node; both may be null.
     */
    abstract fun linkNodes(
        node: ThreadNode?,
        next: ThreadNode?,
    )

    /**
     * Attaches a thread to a node; both may be null.
     */
    abstract fun attachThread(
        node: ThreadNode?,
        thread: Thread?,
    )

    /**
     * Replaces the listener node held in state with update when it matches expected, and reports
     * whether that happened.
     */
    abstract fun swapListeners(
        state: SharedState?,
        expected: ListenerNode?,
        update: ListenerNode?,
    ): Boolean

    /**
     * Same contract as swapListeners for the state's value.
     */
    abstract fun swapValue(
        state: SharedState?,
        expected: Any?,
        update: Any?,
    ): Boolean

    /**
     * Same contract as swapListeners for the state's thread nodes.
     */
    abstract fun swapNodes(
        state: SharedState?,
        expected: ThreadNode?,
        update: ThreadNode?,
    ): Boolean
}
