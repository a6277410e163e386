/*
 * Collects static helpers that the rest of the app calls directly: Compose-style UI functions,
 * text-selection anchoring, reflection over value (inline) classes, argument checks, string
 * formatting and small Android and Capacitor utilities. The UI functions follow one pattern: they
 * open a restart group, build a dirty bitmask from the caller's changed flags and composer
 * comparisons, skip or emit content, and register a restart lambda that re-invokes them with the
 * same arguments. Remembered values are read and written through composer.rememberedValue and
 * updateRememberedValue in a fixed slot order, so each recomposition must make the same calls in
 * the same order. The selection helpers pass a packed word boundary from one method to the next,
 * with the word start in the high 32 bits and the end in the low 32 bits. The reflection helpers
 * chain together: getReceiverType feeds toInlineClass, which feeds getUnboxMethod, and
 * unboxIfNeeded and wrapValueClassCaller both build on this chain.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.ExtractedText
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.getcapacitor.JSArray
import com.getcapacitor.JSObject
import java.io.File
import java.lang.reflect.Method
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import org.json.JSONArray
import org.json.JSONObject

/**
 * Subclasses supply the abstract view, scroll, margin and UTF-8 hooks; none of the helpers below
 * call them, so those helpers can be used without an instance.
 */
abstract class ComposeUtils : ViewBridge {
    abstract fun exceedsThreshold(value: Float): Boolean

    /**
     * Decodes length bytes starting at offset and throws InvalidUtf8Exception when the range is
     * not valid UTF-8.
     */
    @Throws(InvalidUtf8Exception::class)
    abstract fun decodeUtf8Range(bytes: ByteArray, offset: Int, length: Int): String

    abstract fun encodeInto(str: String, bytes: ByteArray, offset: Int, length: Int): Int

    abstract fun getCurrentPosition(): Int

    abstract fun getDirection(): Int

    abstract fun getItemOffset(view: View): Int

    abstract fun getMaxLength(): Int

    abstract fun getMinLength(): Int

    abstract fun getOffset(): Int

    abstract fun getScrollRange(coordinatorLayout: CoordinatorLayout): Int

    abstract fun getStepSize(index: Int): Float

    abstract fun isViewVisible(view: View): Boolean

    abstract fun isWithinBounds(x: Float, y: Float): Boolean

    abstract fun shouldAnimateView(view: View, value: Float): Boolean

    abstract fun updateMargins(params: ViewGroup.MarginLayoutParams, first: Int, second: Int)

    abstract fun getMargin(params: ViewGroup.MarginLayoutParams): Int

    companion object {
        @JvmField
        var cachedFlag: Boolean? = null

        @JvmStatic
        fun deleteFile(context: Context, name: String) {
            // The file path is the app's private files directory plus name, so name may hold a
            // relative subpath; the Boolean that delete returns is dropped, so a missing file
            // passes silently.
            val dir = StringConcat.concat(context.filesDir.absolutePath, "/")
            File(dir + name).delete()
        }

        @JvmStatic
        fun createActivityPendingIntent(context: Context, intent: Intent): PendingIntent {
            // Request code 0 with FLAG_UPDATE_CURRENT means a later call whose intent matches an
            // earlier one reuses that PendingIntent and replaces its extras. FLAG_IMMUTABLE stops
            // the receiver from filling in the intent.
            return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        }

        @JvmStatic
        fun getVersionName(context: Context): String {
            val versionName: String?
            try {
                // Flags 0 asks for no extra package data; only versionName is read.
                versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.toString()
                return ""
            }
            // An unknown package and a missing versionName both return an empty string, so callers
            // can't tell the two apart.
            if (versionName == null) {
                return ""
            }
            return versionName
        }

        @JvmStatic
        fun createApiClient(context: Context): ApiClient {
            // Builds a client with the fixed API, no options and default settings; the null and 2
            // arguments are passed through unchanged.
            val api = ApiClient.API
            val settings = ClientSettings.DEFAULT
            val options = ApiOptions.NONE
            return ApiClient(context, null, api, options, settings, 2)
        }

        /** Type the receiver of [member] is expected to have, or null when it has none. */
        @JvmStatic
        fun getReceiverType(member: CallableMember): TypeRef? {
            // An extension receiver wins over a dispatch receiver. For a constructor the dispatch
            // receiver's own type is used; for any other member it is the default type of the
            // containing class. A dispatch receiver whose container is not a ClassDecl gives null.
            val extensionReceiver = member.getExtensionReceiver()
            val dispatchReceiver = member.getDispatchReceiver()
            if (extensionReceiver != null) {
                return extensionReceiver.getType()
            }
            if (dispatchReceiver != null) {
                if (member is ConstructorMember) {
                    return dispatchReceiver.getType()
                }
                val container = member.getContainer()
                val classDecl: ClassDecl? = if (container is ClassDecl) container else null
                if (classDecl != null) {
                    return classDecl.getDefaultType()
                }
            }
            return null
        }

        @JvmStatic
        fun getLanguage(): String {
            val language = Locale.getDefault().language
            // An empty language code, as with a root locale, falls back to "en".
            return if (language.length == 0) "en" else language
        }

        @JvmStatic
        fun getFrameClock(context: CoroutineContext): FrameClock? {
            // The frame clock is looked up by key in the coroutine context. When it is absent,
            // Checks.fail reports the error, and null is returned only if that call comes back.
            val clock = context.get(ContextKeys.FRAME_CLOCK) as FrameClock?
            if (clock != null) {
                return clock
            }
            Checks.fail("A MonotonicFrameClock is not available in this CoroutineContext. Callers should supply an appropriate MonotonicFrameClock using withContext.")
            return null
        }

        @JvmStatic
        fun getUnboxMethod(inlineClass: Class<*>, member: CallableMember): Method {
            try {
                // Value classes expose their wrapped value through a declared method named
                // "unbox-impl"; a class without one fails with a ReflectionError that names both
                // the class and the member.
                return inlineClass.getDeclaredMethod("unbox-impl")
            } catch (e: NoSuchMethodException) {
                throw ReflectionError("No unbox method found in inline class: $inlineClass (calling $member)", 0)
            }
        }

        @JvmStatic
        fun hasNoInitializer(property: PropertyMember): Boolean {
            return property.getInitializer() == null
        }

        @JvmStatic
        fun runWhileAlive(lifecycle: UiLifecycle, block: Function2<*, *, *>, continuation: ContinuationRef): Any? {
            val destroyed = LifecycleStage.DESTROYED
            val destroyedStage = LifecycleStage.DESTROYED
            // The lifecycle must be a LifecycleRegistryImpl or this cast throws. A destroyed
            // lifecycle returns Unit without ever running block.
            if ((lifecycle as LifecycleRegistryImpl).currentState == LifecycleStage.DESTROYED) {
                return Unit
            }
            val result = Scopes.runScoped(LifecycleBlock(lifecycle, block, null), continuation)
            // The suspension marker is passed back as it is, so the caller suspends; any finished
            // result is replaced by Unit.
            if (result === COROUTINE_SUSPENDED) {
                return result
            }
            return Unit
        }

        @JvmStatic
        fun bind(source: ValueSource, spec: KeySpec): SourceBinding {
            return SourceBinding(source, spec, false)
        }

        @JvmStatic
        fun setDecorFitsSystemWindows(window: Window, fits: Boolean) {
            val decorView = window.decorView
            val systemUiVisibility = decorView.systemUiVisibility
            // When fits is true the 0x700 bits are cleared, and when false they are set; every
            // other visibility flag is left as it was.
            decorView.systemUiVisibility = if (fits) systemUiVisibility and 0x700.inv() else systemUiVisibility or 0x700
        }

        @JvmStatic
        fun toInlineJavaClass(declaration: Declaration?): Class<*>? {
            // Only declarations that are classes and value classes give a result; everything else
            // returns null, and a value class with no Java class throws.
            if (declaration is ClassDecl && InlineClassUtils.isValueClass(declaration)) {
                val javaClass = ReflectionUtil.toJavaClass(declaration)
                if (javaClass == null) {
                    throw ReflectionError("Class object for the class " + declaration.getName() + " cannot be found (classId="
                            + ClassIds.getClassId(declaration as ClassifierDecl) + ")", 0)
                }
                return javaClass
            }
            return null
        }

        @JvmStatic
        fun textNode(text: String, modifier: UiModifier, style: TextStyleSpec, maxLines: Int, composer: UiComposer, changed: Int, defaults: Int) {
            var modifierValue = modifier
            var maxLinesValue = maxLines
            composer.startRestartGroup(-192911377)
            var dirty: Int
            // Each parameter has its own field of bits in changed and dirty. The text field is
            // masked by 6, modifier by 0x30, style by 0x180 and maxLines by 0xc00. When the caller
            // left a field empty, the composer compares the value and stores 4/32/256/2048 for
            // changed or 2/16/128/1024 for unchanged.
            if ((changed and 6) == 0) {
                dirty = (if (composer.changed(text)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            // Bit 2 of defaults means modifier was omitted and bit 8 means maxLines was omitted.
            // An omitted parameter fills its whole field (0x30 or 0xc00), which includes the
            // unchanged bit, so it never blocks skipping.
            val modifierDefault = defaults and 2
            if (modifierDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(modifierValue)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changed(style)) 256 else 128)
            }
            val maxLinesDefault = defaults and 8
            if (maxLinesDefault != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changedInt(maxLinesValue)) 2048 else 1024)
            }
            // 0x493 keeps bit 0 plus the unchanged bit of each field, and 1170 is 2+16+128+1024.
            // The body is skipped only when bit 0 is clear, all four parameters are unchanged, and
            // the composer allows skipping.
            if ((dirty and 0x493) == 1170 && composer.getSkipping()) {
                composer.skipToGroupEnd()
            } else {
                composer.startDefaults()
                // Bit 0 of changed with valid defaults skips the defaults group, so the omitted
                // parameters keep the values they resolved to earlier.
                if ((changed and 1) != 0 && !composer.getDefaultsInvalid()) {
                    composer.skipToGroupEnd()
                } else {
                    if (modifierDefault != 0) {
                        modifierValue = ModifierCompanion.INSTANCE
                    }
                    if (maxLinesDefault != 0) {
                        // An omitted maxLines means no line limit.
                        maxLinesValue = Int.MAX_VALUE
                    }
                }
                composer.endDefaults()
                val factory = TextNode.FACTORY
                composer.startReplaceGroup(-1115894518)
                composer.startReplaceGroup(1886828752)
                // The node can only be built under a UiApplier; any other applier is reported and
                // then throws.
                if (composer.applier !is UiApplier) {
                    ComposeErrors.invalidApplier()
                    throw NullPointerException()
                }
                composer.startNode()
                // A new node is created only while inserting; on recomposition the existing node
                // is reused and its properties are updated in place.
                if (composer.inserting) {
                    composer.createNode(FactoryLambda(1, factory))
                } else {
                    composer.useNode()
                }
                NodeUpdater.setValue(composer, text, TextNodeSetter.SET_TEXT)
                NodeUpdater.setValue(composer, modifierValue, TextNodeSetter.SET_MODIFIER)
                NodeUpdater.setValue(composer, style, TextNodeSetter.SET_STYLE)
                val maxLinesSetter = TextNodeSetter.SET_MAX_LINES
                // maxLines is kept in its own remembered slot and reaches the node only on first
                // insertion or when it differs from the stored value.
                if (composer.inserting || composer.rememberedValue() != maxLinesValue) {
                    composer.updateRememberedValue(maxLinesValue)
                    composer.apply(maxLinesValue, maxLinesSetter)
                }
                // The first end closes the node and the next two close the two replace groups, in
                // the reverse of the order they were opened.
                composer.end(true)
                composer.end(false)
                composer.end(false)
            }
            val finalModifier = modifierValue
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart lambda captures the resolved modifier and maxLines together with the
                // original changed and defaults, so a restart rebuilds the same dirty state.
                scope.updateBlock = TextRestartLambda(text, finalModifier, style, maxLinesValue, changed, defaults)
            }
        }

        @JvmStatic
        fun toInlineClass(type: TypeRef): Class<*>? {
            val javaClass = toInlineJavaClass(type.getTypeConstructor().getDeclaration())
            if (javaClass != null) {
                // A nullable value-class type counts as inline only when its underlying type
                // exists and is neither nullable nor primitive; otherwise the method returns null.
                if (TypeUtilsExt.isNullable(type)) {
                    val underlying = InlineClassUtils.getUnderlyingType(type)
                    if (underlying == null || TypeUtilsExt.isNullable(underlying) || TypeChecks.isPrimitive(underlying)) {
                        return null
                    }
                }
                return javaClass
            }
            return null
        }

        @JvmStatic
        fun updateAnimation(transition: UiTransition, animation: TransitionAnimation, initial: Any?, target: Any?, spec: FiniteAnimSpec, composer: UiComposer, changed: Int) {
            composer.startRestartGroup(867041821)
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (composer.changed(transition)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(animation)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                // Fields whose top bit is set (0x200 for initial, 0x1000 for target, 0x8000 for
                // spec) are compared by instance; the rest are compared by equality.
                dirty = dirty or (if (if ((changed and 0x200) == 0) composer.changed(initial) else composer.changedInstance(initial)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (if ((changed and 0x1000) == 0) composer.changed(target) else composer.changedInstance(target)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (if ((0x8000 and changed) == 0) composer.changed(spec) else composer.changedInstance(spec)) 16384 else 8192)
            }
            // 0x2493 keeps bit 0 and each field's unchanged bit, and 9362 is 2+16+128+1024+8192.
            // The update runs when something differs or when bit 0 forces it.
            if (composer.shouldExecute(dirty and 1, (dirty and 0x2493) != 9362)) {
                // While seeking, both ends of the animation are reset; otherwise only the target
                // and spec change, and the current value animates from where it is.
                if (transition.isSeeking()) {
                    animation.updateInitialAndTarget(initial, target, spec)
                } else {
                    animation.updateTarget(target, spec)
                }
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = AnimationRestartLambda(transition, animation, initial, target, spec, changed, 0)
            }
        }

        @JvmStatic
        fun keyboardTypeName(type: Int): String {
            // Maps the keyboard-type code to its name; any code outside 0 to 9 gives "Invalid".
            return when (type) {
                0 -> "Unspecified"
                1 -> "Text"
                2 -> "Ascii"
                3 -> "Number"
                4 -> "Phone"
                5 -> "Uri"
                6 -> "Email"
                7 -> "Password"
                8 -> "NumberPassword"
                9 -> "Decimal"
                else -> "Invalid"
            }
        }

        @JvmStatic
        fun setPolicyAndLocals(node: UiNodeCompanion, composer: UiComposer, policy: LayoutPolicy, localsComposer: UiComposer, locals: LocalMap) {
            // node is not used. The measure policy goes through composer and the locals through
            // localsComposer, which may be different objects.
            NodeUpdater.setValue(composer, policy, UiNodeCompanion.SET_MEASURE_POLICY)
            NodeUpdater.setValue(localsComposer, locals, UiNodeCompanion.SET_LOCAL_MAP)
        }

        @JvmStatic
        fun itemList(modifier: UiModifier, list: List<*>, colors: ThemeColors, state: ItemState, handler: ActionHandler, composer: UiComposer, changed: Int) {
            composer.startRestartGroup(-611591187)
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (composer.changed(modifier)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                // The list and state are compared by instance; modifier, colors and handler are
                // compared by equality.
                dirty = dirty or (if (composer.changedInstance(list)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changed(colors)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changedInstance(state)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.changed(handler)) 16384 else 8192)
            }
            if (composer.shouldExecute(dirty and 1, (dirty and 0x2493) != 9362)) {
                // A hidden state closes the restart group and returns at once, so no content is
                // emitted. The restart lambda is registered with a final argument of 0 here and 1
                // on the normal path.
                if (!state.isVisible()) {
                    val scope = composer.endRestartGroup()
                    if (scope != null) {
                        scope.updateBlock = ListRestartLambda(modifier, list, colors, state, handler, changed, 0)
                        return
                    }
                    return
                }
                // The state's items come first, followed by the list passed in.
                val items = state.items + list
                val map = state.asMap()
                val body = ComposableBody(state, items, colors, handler, map)
                // Only the modifier's field of dirty (mask 0xe) is passed down; 0xc00 is ORed in
                // as the field for the remembered content lambda.
                LayoutBox.content(modifier, 0, 0, ComposableLambdas.remember(411258449, body, composer), composer, (dirty and 0xe) or 0xc00, 6)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = ListRestartLambda(modifier, list, colors, state, handler, changed, 1)
            }
        }

        @JvmStatic
        fun rememberTransition(target: Any?, label: String?, composer: UiComposer, changed: Int): UiTransition {
            // The first slot holds the transition, which is created once from target and then
            // reused for as long as this call site stays in the composition.
            var cached = composer.rememberedValue()
            val empty = ComposerCompanion.EMPTY
            if (cached === empty) {
                cached = UiTransition(TransitionStateHolder(target), null, label)
                composer.updateRememberedValue(cached)
            }
            val transition = cached as UiTransition
            // The target is updated on every recomposition, even when the transition is reused.
            transition.updateTarget(target, composer, (changed and 8) or 0x30 or (changed and 0xe))
            // The second slot holds the disposer. It is created only once because it is tied to
            // the transition that was created once.
            var disposer = composer.rememberedValue()
            if (disposer === empty) {
                disposer = TransitionDisposer(transition, 0)
                composer.updateRememberedValue(disposer)
            }
            Effects.disposableEffect(transition, disposer as Function1<*, *>, composer)
            return transition
        }

        @JvmStatic
        fun titleRow(title: String, handler: ActionHandler, modifier: UiModifier, composer: UiComposer, changed: Int) {
            composer.startRestartGroup(-978888896)
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (composer.changed(title)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(handler)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 256 else 128)
            }
            // 0x93 keeps bit 0 and three unchanged bits, and 146 is 2+16+128, so content is
            // emitted unless all of title, handler and modifier are unchanged.
            if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                LayoutBox.content(Paddings.padding(modifier, 0.0f, 0.0f, 11), 0, 1, ComposableLambdas.remember(205940316, ContentLambda(6, title, handler), composer), composer, 3072, 0)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = GroupRestartLambda(title, handler, modifier, changed, 14)
            }
        }

        @JvmStatic
        fun lenientFormat(template: String, vararg args: Any?): String {
            val length = args.size
            // The capacity guesses about 16 characters per argument so the builder rarely has to
            // grow.
            val builder = StringBuilder(template.length + length * 16)
            var i = 0
            var start = 0
            var argCount = args.size
            // Each %s is replaced in turn until either the arguments or the placeholders run out;
            // placeholders with no argument stay as literal text. For example, "a %s b %s" with
            // (1) gives "a 1 b %s".
            while (true) {
                argCount = args.size
                if (i >= argCount) {
                    break
                }
                val index = template.indexOf("%s", start)
                if (index == -1) {
                    break
                }
                builder.append(template, start, index)
                builder.append(lenientToString(args[i]))
                start = index + 2
                i++
            }
            builder.append(template, start, template.length)
            // Arguments with no placeholder are appended in brackets: "x=%s" with (1, 2, 3) gives
            // "x=1 [2, 3]".
            if (i < argCount) {
                var separator = " ["
                while (i < args.size) {
                    builder.append(separator)
                    builder.append(lenientToString(args[i]))
                    i++
                    separator = ", "
                }
                builder.append(']')
            }
            return builder.toString()
        }

        @JvmStatic
        fun section(kind: SectionKind, data: SectionData, colors: ThemeColors, state: ItemState, handler: ActionHandler, modifier: UiModifier, composer: UiComposer, changed: Int) {
            composer.startRestartGroup(525748486)
            var dirty: Int
            if ((changed and 6) == 0) {
                // kind is compared by its ordinal, so two different enum values always count as
                // changed.
                dirty = (if (composer.changedInt(kind.ordinal)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedInstance(data)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changed(colors)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changedInstance(state)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.changed(handler)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 131072 else 65536)
            }
            // 0x12493 keeps bit 0 and the unchanged bits of all six fields, and 74898 is
            // 9362+65536.
            if (composer.shouldExecute(dirty and 1, (0x12493 and dirty) != 74898)) {
                LayoutBox.content(Sizing.fill(modifier), 1, 1, ComposableLambdas.remember(1252792426, ComposableBody(kind, state, data, colors, handler, 3), composer), composer, 3072, 0)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = ScopedRestartLambda(kind, data, colors, state, handler, modifier, changed, 1)
            }
        }

        @JvmStatic
        fun lenientToString(o: Any?): String {
            // A null argument gives the text "null" instead of an exception.
            if (o == null) {
                return "null"
            }
            try {
                return o.toString()
            } catch (e: Exception) {
                // If toString throws, the object is described by its class name and identity hash,
                // a warning is logged, and a marker such as "<Foo@1a2b threw
                // IllegalStateException>" is returned so formatting can carry on.
                val s = StringConcat.concatThree(o.javaClass.name, "@", Integer.toHexString(System.identityHashCode(o)))
                Logger.getLogger("com.google.common.base.Strings")
                    .logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                        "Exception during lenientFormat for " + s, e)
                return StringConcat.concatFive("<", s, " threw ", e.javaClass.name, ">")
            }
        }

        @JvmStatic
        fun toggleRow(checked: Boolean, onCheckedChange: Function1<*, *>, modifier: RowModifier, composer: UiComposer, changed: Int) {
            composer.startRestartGroup(1359434809)
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (composer.changedBoolean(checked)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedInstance(onCheckedChange)) 32 else 16)
            }
            // flags is dirty with the modifier field filled in; the fields and the skip check
            // match titleRow, with 146 being 2+16+128.
            val flags = if ((changed and 0x180) == 0) dirty or (if (composer.changed(modifier)) 256 else 128) else dirty
            if (composer.shouldExecute(flags and 1, (flags and 0x93) != 146)) {
                val feedback = composer.consume(Locals.LOCAL_FEEDBACK) as Feedback
                val palette = Effects.rememberPalette(composer)
                val rowModifier = SizeModifiers.fillWidth(modifier, 1.0f)
                val alignment = Alignments.CENTER_VERTICALLY
                // Children are spread to both ends of the full-width row and centered vertically.
                val policy = Rows.measurePolicy(Arrangements.SPACE_BETWEEN, alignment, composer, 54)
                val keyHash = composer.compoundKeyHash.hashCode()
                val locals = composer.currentLocalMap()
                val materialized = ModifierMaterializer.materialize(composer, rowModifier)
                val node = UiNodeHolder.COMPANION
                val constructor = UiNodeCompanion.CONSTRUCTOR
                // A reusable node is created only while inserting and otherwise reused. The
                // end(true) call after the switch closes it, so everything in between runs inside
                // the row.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                setPolicyAndLocals(node, composer, policy, composer, locals)
                NodeUpdater.setValue(composer, materialized, CompositeKeySetter.apply(node, composer, keyHash, composer))
                Effects.label("Simplified graphics", null, 0.0f, composer, 390, 2)
                // (flags and 0x70) == 32 means onCheckedChange's field says changed and is not
                // marked for instance comparison. A new handler or a new feedback instance
                // rebuilds the remembered onChange lambda.
                val invalid = composer.changedInstance(feedback) or ((flags and 0x70) == 32)
                var onChange = composer.rememberedValue()
                if (invalid || onChange === ComposerCompanion.EMPTY) {
                    onChange = CapturingLambda(11, feedback, onCheckedChange)
                    composer.updateRememberedValue(onChange)
                }
                // Only the checked field (mask 0xe) is passed down to the switch.
                Switches.toggle(checked, onChange as Function1<*, *>, null, false, SwitchColorsFactory.colors(palette.primary, palette.background, ColorValues.DEFAULT, palette.outline, composer), composer, flags and 0xe)
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = ToggleRestartLambda(checked, onCheckedChange, modifier, changed, 3)
            }
        }

        @JvmStatic
        fun selectionRange(layout: SelectionLayoutInfo, finder: BoundaryFinder): SelectionRange {
            // Only the CROSSED status counts as crossed; a collapsed selection is treated as not
            // crossed.
            val status = layout.getCrossStatus()
            val info = layout.current as SelectableInfo
            val crossed: Boolean
            if (status == CrossStatus.CROSSED) {
                crossed = true
            } else {
                crossed = false
            }
            // The start and end anchors both come from the same selectable, and each snaps to a
            // boundary found by finder.
            return SelectionRange(boundaryAnchor(info, crossed, true, finder), boundaryAnchor(info, crossed, false, finder), crossed)
        }

        @JvmStatic
        fun pickExtreme(measurements: Measurements, max: Boolean, keys: Array<MeasureKey>, fallback: Float): Float {
            // NaN means no value yet, so the first key always sets the result. After that, max
            // true keeps a value only if it is larger, and max false keeps a value only if it is
            // not larger.
            var result = Float.NaN
            for (key in keys) {
                val value = measurements.valueOf(key)
                // For values 3, 5, 2, max true gives 5 and max false gives 2. An empty keys array
                // leaves NaN and returns fallback.
                if (result.isNaN() || max == (value > result)) {
                    result = value
                }
            }
            if (result.isNaN()) {
                return fallback
            }
            return result
        }

        @JvmStatic
        fun toExtractedText(value: EditorValue): ExtractedText {
            val extracted = ExtractedText()
            val text = value.annotated.text
            extracted.text = text
            // The whole text is reported, so startOffset is 0 and partialStartOffset is -1, which
            // in the platform's contract marks a full-text report and not a partial change.
            extracted.startOffset = 0
            extracted.partialEndOffset = text.length
            extracted.partialStartOffset = -1
            val selection = value.selection
            extracted.selectionStart = TextRanges.start(selection)
            extracted.selectionEnd = TextRanges.end(selection)
            // 1 marks single-line text
            extracted.flags = if (!value.annotated.text.contains('\n')) 1 else 0
            return extracted
        }

        @JvmStatic
        fun adjustAnchor(layout: SelectionLayoutInfo, info: SelectableInfo, previous: SelectionAnchor): SelectionAnchor {
            val endOffset = info.endOffset
            val startOffset = info.startOffset
            val isStart = layout.isStartHandle
            val offset: Int
            // offset is the position of the handle being dragged, and otherOffset is the opposite
            // end of the selection.
            if (isStart) {
                offset = startOffset
            } else {
                offset = endOffset
            }
            val textLayout = info.layoutResult as TextLayout
            val previousOffset = info.previousOffset
            val mode = LazyMode.NONE
            val crossedFlag = true
            // The current line and the word-based anchor are computed lazily, so they are only
            // worked out on the paths that read them.
            val currentLine = Lazies.lazyOf(mode, OffsetLambda(offset, 1, info))
            val otherOffset = if (isStart) endOffset else startOffset
            val anchor = Lazies.lazyOf(mode, AnchorLambda(info, offset, otherOffset, layout, currentLine))
            // When the previous anchor's selectableId differs from the current selectable's id,
            // the word-based anchor is used and the previous offset is not consulted.
            if (info.selectableId != previous.selectableId) {
                return anchor.getValue() as SelectionAnchor
            }
            // A handle that has not moved keeps the previous anchor exactly.
            if (offset == previousOffset) {
                return previous
            }
            val previousLine = textLayout.paragraphs.lineForOffset(previousOffset)
            // Once the handle moves to another line, the selection snaps to word boundaries.
            if ((currentLine.getValue() as Number).toInt() != previousLine) {
                return anchor.getValue() as SelectionAnchor
            }
            val anchorOffset = previous.offset
            val wordBoundary = textLayout.wordBoundary(anchorOffset)
            // crossedFlag is always true, so crossed is true exactly when the start offset lies
            // after the end offset.
            val status = if (startOffset < endOffset) CrossStatus.NOT_CROSSED else if (startOffset > endOffset) CrossStatus.CROSSED else CrossStatus.COLLAPSED
            val crossed = if (status != CrossStatus.CROSSED) false else crossedFlag
            // The first branch covers a previous offset of -1 and a handle moving outward: left
            // for an uncrossed start handle, right for an uncrossed end handle, and the reverse
            // when crossed. Moving inward always gives a character-level anchor.
            if (previousOffset == -1 || offset != previousOffset && (if (isStart xor crossed) offset < previousOffset else offset > previousOffset)) {
                TextRanges.ZERO
                // wordBoundary packs the word's start in its high 32 bits and its end in its low
                // 32 bits. If the previous anchor sits at neither edge of its word, it was not
                // word-snapped, so the new anchor stays at character level.
                if (anchorOffset != (wordBoundary shr 32).toInt() && anchorOffset != (wordBoundary and 0xffffffffL).toInt()) {
                    return info.anchorForOffset(offset)
                }
                return anchor.getValue() as SelectionAnchor
            }
            return info.anchorForOffset(offset)
        }

        @JvmStatic
        fun addProcessTextItems(menu: MenuBuilder, context: Context, editable: Boolean, text: String, selection: Long) {
            // Menu items are added only for a non-empty, non-collapsed selection, and only when at
            // least one activity handles text processing.
            if (!TextRanges.isCollapsed(selection) && text.length != 0) {
                val packageManager = context.packageManager
                val activities = TextProcessing.QUERY_ACTIVITIES.invoke(context) as List<*>
                if (!activities.isEmpty()) {
                    val items = menu.items
                    val targetItems = menu.items
                    val separator = MenuSeparator.INSTANCE
                    items.add(separator)
                    val size = activities.size
                    // Each activity gets one item: its index as the key, its label from the
                    // package manager, and an action that sends the selection to it. A separator
                    // goes before and after the group.
                    for (i in 0 until size) {
                        val info = activities[i] as ResolveInfo
                        val key = MenuItemKey(i)
                        val label = info.loadLabel(packageManager).toString()
                        val action = ProcessTextAction(context, info, editable, text, selection)
                        targetItems.add(TextMenuItem(key, label, 0, action))
                    }
                    targetItems.add(separator)
                }
            }
        }

        @JvmStatic
        fun boundaryAnchor(info: SelectableInfo, crossed: Boolean, isStart: Boolean, finder: BoundaryFinder): SelectionAnchor {
            // The start handle looks up the boundary around startOffset and the end handle around
            // endOffset.
            val boundary = finder.getBoundary(if (isStart) info.startOffset else info.endOffset, info)
            val offset: Long
            // Without crossing, the start takes the high half (the boundary's start) and the end
            // takes the low half (its end); a crossed selection swaps them.
            if (crossed xor isStart) {
                TextRanges.ZERO
                offset = boundary shr 32
            } else {
                TextRanges.ZERO
                offset = 0xffffffffL and boundary
            }
            return info.anchorForOffset(offset.toInt())
        }

        @JvmStatic
        fun normalizeToken(token: Any, resolve: Boolean): Any {
            var result = token
            // When resolve is true the token must be a TypeToken or the cast throws. A ClassToken
            // with a descriptor becomes a NamedToken holding the resolved name, and any other
            // token comes back unchanged.
            if (resolve) {
                result = result as TypeToken
                if (result is ClassToken) {
                    val descriptor = result.descriptor
                    if (descriptor != null) {
                        val name = NameResolver.resolve(descriptor.getKey()).asString()
                        return NamedToken(name)
                    }
                }
            }
            return result
        }

        @JvmStatic
        fun buildActionTypes(array: JSArray): HashMap<String, Array<NotificationAction?>>? {
            val map = HashMap<String, Array<NotificationAction?>>()
            try {
                val iterator = array.toList<Any>().iterator()
                while (iterator.hasNext()) {
                    // Each array element must be a JSON object; anything else throws, and the
                    // catch below handles it.
                    val json = iterator.next() as JSONObject
                    val jsObject = JSObject.fromJSONObject(json)
                    val id = jsObject.getString("id")
                    // One entry without an id discards the whole result and returns null, even
                    // after earlier entries were read.
                    if (id == null) {
                        return null
                    }
                    val actions: JSONArray? = jsObject.optJSONArray("actions")
                    // Entries without an actions array are left out of the map. A repeated id
                    // replaces the earlier entry.
                    if (actions != null) {
                        val length = actions.length()
                        val result = arrayOfNulls<NotificationAction>(length)
                        for (i in 0 until length) {
                            val actionObject = JSObject.fromJSONObject(actions.getJSONObject(i))
                            result[i] = NotificationAction(actionObject.getString("id"), actionObject.getString("title"), actionObject.getBool("input"))
                        }
                        map[id] = result
                    }
                }
                // On any exception the error is logged and the entries read so far are returned,
                // so a bad element later in the array still gives a partial map.
                return map
            } catch (e: Exception) {
                com.getcapacitor.Logger.error(com.getcapacitor.Logger.tags("LN"), "Error when building action types", e)
                return map
            }
        }

        @JvmStatic
        fun anchorAt(anchor: SelectionAnchor, info: SelectableInfo, offset: Int): SelectionAnchor {
            // The new anchor keeps the old selectable id but takes its offset and text direction
            // from the given position.
            val direction = (info.layoutResult as TextLayout).directionAt(offset)
            val selectableId = anchor.selectableId
            return SelectionAnchor(direction, offset, selectableId)
        }

        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            // Valid element indexes are 0 to size-1, so for size 3 an index of 3 fails here.
            if (index >= 0 && index < size) {
                return
            }
            Errors.indexOutOfBounds(StringConcat.formatPair("index: ", index, size, ", size: "))
        }

        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            // Positions may equal size, so for size 3 an index of 3 passes and 4 fails.
            if (index >= 0 && index <= size) {
                return
            }
            Errors.indexOutOfBounds(StringConcat.formatPair("index: ", index, size, ", size: "))
        }

        @JvmStatic
        fun checkRangeIndexes(fromIndex: Int, toIndex: Int, size: Int) {
            // Bounds are checked first: (-1, 2, 5) and (0, 6, 5) go to RangeChecks.fail. A range
            // inside the bounds but reversed, such as (2, 1, 5), is reported as an illegal
            // argument.
            if (fromIndex >= 0 && toIndex <= size) {
                if (fromIndex <= toIndex) {
                    return
                }
                Errors.illegalArgument(StringConcat.formatPair("fromIndex: ", fromIndex, toIndex, " > toIndex: "))
                return
            }
            RangeChecks.fail(size, StringConcat.formatRange(fromIndex, toIndex, "fromIndex: ", ", toIndex: ", ", size: "))
        }

        @JvmStatic
        fun unboxIfNeeded(value: Any?, member: CallableMember): Any? {
            var result = value
            // The underlying property of a value class is left alone. For any other member whose
            // receiver type maps to an inline class, the value is unboxed by calling unbox-impl on
            // it reflectively, so it must be an instance of that class.
            if (member !is PropertyMember || !InlineClassUtils.isUnderlyingProperty(member as ValueDecl)) {
                val type = getReceiverType(member)
                if (type != null) {
                    val inlineClass = toInlineClass(type)
                    if (inlineClass != null) {
                        result = getUnboxMethod(inlineClass, member).invoke(result)
                    }
                }
            }
            return result
        }

        @JvmStatic
        fun createDeferredAnimation(transition: UiTransition, converter: ValueConverter, label: String, composer: UiComposer): DeferredAnim {
            // A new transition replaces the remembered deferred animation; otherwise the one
            // already stored is reused.
            val transitionChanged = composer.changed(transition)
            var cached = composer.rememberedValue()
            val empty = ComposerCompanion.EMPTY
            if (transitionChanged || cached === empty) {
                cached = DeferredAnim(transition, converter, label)
                composer.updateRememberedValue(cached)
            }
            val deferred = cached as DeferredAnim
            // The disposable effect is rebuilt when either the transition or the deferred instance
            // changes.
            val invalid = composer.changed(transition) or composer.changedInstance(deferred)
            var disposer = composer.rememberedValue()
            if (invalid || disposer === empty) {
                disposer = CapturingLambda(4, transition, deferred)
                composer.updateRememberedValue(disposer)
            }
            Effects.disposableEffect(deferred, disposer as Function1<*, *>, composer)
            // While seeking, the animation is moved straight to the current segment's initial and
            // target values using the spec for that segment, instead of waiting for the normal
            // target update. Nothing happens when no data is set yet.
            if (transition.isSeeking()) {
                val data = deferred.dataState.getValue() as DeferredAnimData?
                if (data != null) {
                    val owner = deferred.transition
                    data.animation.updateInitialAndTarget(
                        data.targetValueByState.invoke(owner.getSegment().initialState),
                        data.targetValueByState.invoke(owner.getSegment().targetState),
                        data.specProvider.invoke(owner.getSegment()) as FiniteAnimSpec
                    )
                }
            }
            return deferred
        }

        @JvmStatic
        fun wrapValueClassCaller(member: CallableMember, caller: MemberCaller, isDefault: Boolean): MemberCaller {
            InlineClassUtils.INIT
            // The caller is wrapped if any of these hold: the member is an accessor of a value
            // class's underlying property, any parameter has an inline type, or the return type is
            // inline.
            var wrap = false
            if (member is AccessorMember) {
                val property = member.getProperty()
                if (InlineClassUtils.isUnderlyingProperty(property)) {
                    wrap = true
                }
            }
            if (!wrap) {
                val params = member.getValueParams()
                if (!params.isEmpty()) {
                    for (param in params) {
                        val type = (param as ValueParam).getType()
                        if (InlineClassUtils.isInlineType(type)) {
                            wrap = true
                            break
                        }
                    }
                }
            }
            if (!wrap) {
                val returnType = member.getReturnType()
                if (returnType == null || !InlineClassUtils.isInlineType(returnType)) {
                    // A bound caller is returned unwrapped even when the receiver type is inline;
                    // an unbound caller is wrapped only if its receiver type is inline.
                    if (caller is BoundCaller) {
                        return caller
                    }
                    val receiverType = getReceiverType(member)
                    if (receiverType == null || !InlineClassUtils.isInlineType(receiverType)) {
                        return caller
                    }
                }
            }
            return ValueClassCaller(member, caller, isDefault)
        }

        @JvmStatic
        fun createSubstitution(from: ClassDecl, to: ClassDecl): MapTypeSubstitution {
            from.getTypeParams().size
            to.getTypeParams().size
            // Each type parameter of from is paired by position with the default type of the
            // parameter at the same index in to. zip stops at the shorter list, so extra
            // parameters on either side get no entry.
            val fromParams = from.getTypeParams()
            val constructors = ArrayList<Any?>(CollectionHelpers.sizeOrDefault(fromParams))
            for (param in fromParams) {
                constructors.add((param as TypeParam).getConstructor())
            }
            val toParams = to.getTypeParams()
            val arguments = ArrayList<Any?>(CollectionHelpers.sizeOrDefault(toParams))
            for (param in toParams) {
                val type = (param as TypeParam).getDefaultType()
                arguments.add(TypeArg(1, type))
            }
            val map = MapHelpers.toMap(constructors.zip(arguments))
            return MapTypeSubstitution(map, 1)
        }

        @JvmStatic
        fun createTransitionAnimation(transition: UiTransition, initial: Any?, target: Any?, spec: FiniteAnimSpec, converter: ValueConverter, composer: UiComposer, changed: Int): TransitionAnimation {
            val transitionChanged = composer.changed(transition)
            var cached = composer.rememberedValue()
            val empty = ComposerCompanion.EMPTY
            // The animation is built only once per transition. Snapshot reads are not observed
            // while it is built, and the finally block restores the previous snapshot state even
            // if the converter throws.
            if (transitionChanged || cached === empty) {
                val snapshot = Snapshots.current()
                val observer = if (snapshot != null) snapshot.getReadObserver() else null
                val previous = Snapshots.enterNonObservable(snapshot)
                try {
                    // The target is converted only to get a vector of the right shape, which is
                    // then reset before the animation takes it.
                    val vector = converter.toVector.invoke(target) as AnimationVector
                    vector.reset()
                    cached = TransitionAnimation(transition, initial, vector, converter)
                } finally {
                    Snapshots.restore(snapshot, previous, observer)
                }
                composer.updateRememberedValue(cached)
            }
            val animation = cached as TransitionAnimation
            // Passing 0 as changed leaves every field empty, so updateAnimation compares all of
            // its arguments itself on each recomposition.
            updateAnimation(transition, animation, initial, target, spec, composer, 0)
            // A new transition or a new animation instance rebuilds the disposer, which is tied to
            // this animation's disposable effect.
            val invalid = composer.changed(transition) or composer.changed(animation)
            var disposer = composer.rememberedValue()
            if (invalid || disposer === empty) {
                disposer = CapturingLambda(5, transition, animation)
                composer.updateRememberedValue(disposer)
            }
            Effects.disposableEffect(animation, disposer as Function1<*, *>, composer)
            return animation
        }
    }
}
