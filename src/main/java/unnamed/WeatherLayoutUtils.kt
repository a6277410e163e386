/*
 * Chooses and renders a layout for a weather widget, and also holds unrelated static helpers for
 * type models, bit streams, pointer input, bundles and string formatting. computeBestLayout drives
 * the layout search. For each placement and pill arrangement it calls measureLayout with a growing
 * set of LayoutReduction entries and tests each ItemSpec with fitsAvailableSpace. It then gives
 * reductions back while the result still fits, and lowers the scale when nothing fits. The chosen
 * ItemSpec is read by the render functions, which wrap their bodies in restart groups so the
 * composer can skip them or rerun them alone. Apart from the reflective rebase cache in Compat,
 * which Compat.lock guards, the helpers keep no state of their own.
 */
package unnamed

import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Layout
import android.text.Spanned
import android.view.View
import android.view.animation.PathInterpolator
import com.getcapacitor.JSArray
import com.getcapacitor.JSObject
import com.zentanex.android.R
import java.io.File
import java.io.IOException
import java.io.Reader
import java.io.StringWriter
import java.lang.reflect.InvocationTargetException
import java.util.LinkedList
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

abstract class WeatherLayoutUtils {

    constructor(view: View) {
        PathInterpolator(0.1f, 0.1f, 0.0f, 1.0f)
        val context = view.context
        SharedUtils.resolveInteger(context, R.attr.motionDurationMedium2, 300)
        SharedUtils.resolveInteger(context, R.attr.motionDurationShort3, 150)
        SharedUtils.resolveInteger(context, R.attr.motionDurationShort2, 100)
    }

    constructor()

    abstract fun describe(): String

    companion object {
        /**
         * Accepts a measured layout only if everything fits. The pane, plus the table when there
         * is one, must fit the available height, and the pane must have a positive width at least
         * as large as its content needs. Any table must hold at most nine columns next to its
         * label column. Example: a pane 80 high, a table 60 high, placement BELOW and 150
         * available gives 80 + 8 + 60 = 148, which fits.
         */
        @JvmStatic
        fun fitsAvailableSpace(spec: ItemSpec): Boolean {
            val availableHeight = spec.availableHeight
            val paneWidth = spec.paneWidth
            val placement = spec.placement
            var height = spec.paneHeight
            // A negative available height means padding and header alone overflow the widget, so
            // the layout is rejected before any other test.
            if (DpLength.compare(availableHeight, 0.0f) >= 0) {
                if (spec.hasTable()) {
                    // BELOW stacks the table under the pane with an 8 gap; every other placement
                    // puts them side by side, so only the taller of the two counts.
                    height = if (placement == PanePlacement.BELOW) {
                        height + 8.0f + spec.tableHeight()
                    } else {
                        val tableHeight = spec.tableHeight()
                        maxOf(DpLength(height), DpLength(tableHeight)).value
                    }
                }
                // A layout without a table is accepted only for PANE_ONLY, so a side placement
                // whose table vanished in measureLayout is never chosen. columnCount + 1 counts
                // the label column, which caps data columns at nine.
                if (DpLength.compare(height, availableHeight) <= 0 &&
                    DpLength.compare(paneWidth, 0.0f) > 0 &&
                    DpLength.compare(spec.requiredPaneWidth, paneWidth) <= 0 &&
                    (placement == PanePlacement.PANE_ONLY || spec.hasTable()) &&
                    (!spec.hasTable() || spec.columnCount + 1 <= 10)
                ) {
                    return true
                }
            }
            return false
        }

        /**
         * Identical references, including two nulls, are equal; otherwise a's equals decides, and
         * a null a against a non-null b gives false.
         */
        @JvmStatic
        fun objectsEqual(a: Any?, b: Any?): Boolean =
            a === b || a != null && a == b

        /**
         * Walks a type recursively and adds the ClockHolder classifiers it reaches into result. A
         * ClockHolder whose constructor differs from target's is added; one that matches target is
         * looked through by descending into its upper bounds. Other types are walked argument by
         * argument, and visited names declared parameters whose arguments are skipped. result is
         * both the output and a guard, because an argument whose classifier is already in it is
         * not walked again.
         */
        @JvmStatic
        fun collectTypeVariables(
            type: FlexibleType,
            target: TypeSubstitution,
            result: LinkedHashSet<Classifier>,
            visited: Set<ClockHolder>?
        ) {
            val owner = type.typeConstructor().classifier()
            if (owner is ClockHolder) {
                if (type.typeConstructor() != target.typeConstructor()) {
                    result.add(owner)
                } else {
                    for (upper in owner.upperBounds) {
                        collectTypeVariables(upper, target, result, visited)
                    }
                }
            } else {
                // Declared type parameters are matched to arguments by position. When the
                // classifier is not a ParameterizedClassifier, or has fewer parameters than
                // arguments, param is null and the visited test passes for that argument.
                val args = (type.typeConstructor().classifier() as? ParameterizedClassifier)?.declaredTypeParameters()
                var index = 0
                for (arg in type.arguments()) {
                    val param = if (args != null) args.getOrNull(index) else null
                    // An argument is walked only if its parameter is not in visited, it is not a
                    // star projection, its classifier is absent or not yet collected, and its
                    // constructor is not target's own.
                    if ((param == null || visited == null || !visited.contains(param)) &&
                        !arg.isStarProjection() &&
                        arg.type().typeConstructor().classifier().let { it == null || !result.contains(it) } &&
                        arg.type().typeConstructor() != target.typeConstructor()
                    ) {
                        collectTypeVariables(arg.type(), target, result, visited)
                    }
                    index++
                }
            }
        }

        /**
         * Appends a HeightSpec that fills the available height.
         */
        @JvmStatic
        fun applyStartInset(modifier: Modifier): Modifier =
            modifier.then(HeightSpec(FillDimension.INSTANCE))

        /**
         * The width fill is applied first and the height fill after it.
         */
        @JvmStatic
        fun applyInsets(modifier: Modifier): Modifier =
            applyStartInset(applyEndInset(modifier))

        /**
         * Appends a WidthSpec that fills the available width.
         */
        @JvmStatic
        fun applyEndInset(modifier: Modifier): Modifier =
            modifier.then(WidthSpec(FillDimension.INSTANCE))

        /**
         * Returns the first annotation whose class, mapped through ReflectClasses, has the
         * requested classId, wrapped in ReflectAnnotation; the result is null when none matches or
         * the array is empty.
         */
        @JvmStatic
        fun findAnnotation(annotations: Array<Annotation>, classId: ClassId): ReflectAnnotation? =
            annotations.firstOrNull { annotation ->
                ReflectClasses.forClass(KClassBridge.javaClassOf(KClassBridge.annotationClass(annotation))).classId() == classId
            }?.let { ReflectAnnotation(it) }

        /**
         * Wraps every annotation, in array order, into a list presized to the array length.
         */
        @JvmStatic
        fun wrapAnnotations(annotations: Array<Annotation>): ArrayList<ReflectAnnotation> =
            ArrayList<ReflectAnnotation>(annotations.size).apply {
                annotations.forEach { annotation ->
                    add(ReflectAnnotation(annotation))
                }
            }

        @JvmStatic
        fun getBuiltIns(type: FlexibleType): BuiltIns =
            type.typeConstructor().builtIns()

        /**
         * Returns the extension value only when the message reports it as set, so an absent
         * extension gives null rather than a default.
         */
        @JvmStatic
        fun getFieldIfSet(message: ExtensibleMessage, feature: MessageExtension): Any? =
            if (message.hasExtension(feature)) message.getExtension(feature) else null

        /**
         * Reads one element of a repeated extension and converts it through fromStoredValue. An
         * index at or past the current element count yields null instead of an exception. A
         * descriptor that is not repeated goes to Failures.fail, after which null is returned.
         */
        @JvmStatic
        fun getRepeatedFieldOrNull(message: ExtensibleMessage, feature: MessageExtension, index: Int): Any? {
            message.verifyExtension(feature)
            val extensions = message.extensions
            val descriptor = feature.descriptor
            val fields = extensions.fields
            if (descriptor.repeated) {
                val value = fields.get(descriptor)
                // A repeated extension that was never set has no stored list and counts as size
                // zero, so any non-negative index returns null here.
                if (index < (if (value == null) 0 else (value as List<*>).size)) {
                    message.verifyExtension(feature)
                    if (descriptor.repeated) {
                        val repeated = fields.get(descriptor) ?: throw IndexOutOfBoundsException()
                        return feature.fromStoredValue((repeated as List<*>)[index])
                    }
                    Failures.fail("getRepeatedField() can only be called on repeated fields.")
                }
                return null
            }
            Failures.fail("getRepeatedField() can only be called on repeated fields.")
            return null
        }

        @JvmStatic
        fun getAdjustedLineForOffset(layout: Layout, offset: Int, isEnd: Boolean): Int {
            if (offset <= 0) {
                return 0
            }
            if (offset >= layout.text.length) {
                return layout.lineCount - 1
            }
            var line = layout.getLineForOffset(offset)
            val lineStart = layout.getLineStart(line)
            val lineEnd = layout.getLineEnd(line)
            // Both tests matter only on a boundary; an offset strictly inside a line keeps the
            // line that getLineForOffset gave.
            if (lineStart == offset || lineEnd == offset) {
                if (lineStart == offset) {
                    if (isEnd) {
                        line--
                    }
                } else if (!isEnd) {
                    line++
                }
            }
            return line
        }

        @JvmStatic
        fun getResolvedValue(node: SemanticNode, feature: SemanticKey): Any? =
            node.config.getOrNull(feature)

        /**
         * Climbs the supertype chain to the nearest ancestor whose static scope is a
         * JavaStaticScope. At each level it takes the first supertype, other than Any, whose
         * classifier has kind 1 or 3, and it returns null when no such supertype exists. If the
         * found class's static scope is of another type, the search continues from that class, so
         * the result can come from several levels up.
         */
        @JvmStatic
        fun findOuterClass(entry: ClassEntry): JavaStaticScope? {
            var superClass: ClassEntry? = null
            for (supertype in entry.defaultType().typeConstructor().supertypes()) {
                // Any is skipped so that the search never settles on the root type.
                if (BuiltIns.isAny(supertype)) {
                    continue
                }
                val classifier = supertype.typeConstructor().classifier()
                if (Descriptors.isKind(classifier, 1) || Descriptors.isKind(classifier, 3)) {
                    superClass = classifier as ClassEntry
                    break
                }
            }
            if (superClass == null) {
                return null
            }
            return superClass.staticScope() as? JavaStaticScope ?: findOuterClass(superClass)
        }

        /**
         * Picks the first upper bound whose classifier is a ClassEntry of a kind other than 2 or
         * 5. If none qualifies, the first declared bound is returned, and an empty bound list
         * makes first() throw NoSuchElementException.
         */
        @JvmStatic
        fun findMostSpecificUpperBound(parameter: ClockHolder): FlexibleType =
            parameter.upperBounds
                .firstOrNull { bound ->
                    val classifier = bound.typeConstructor().classifier() as? ClassEntry
                    classifier != null && classifier.kind() != 2 && classifier.kind() != 5
                }
                ?: parameter.upperBounds.first()

        /**
         * Returns the nested bundle stored under key. When it is missing or of another type,
         * Failures.fail is called with a message naming the key, and null is returned after it.
         */
        @JvmStatic
        fun getRequiredBundle(bundle: Bundle, key: String): Bundle? {
            val saved = bundle.getBundle(key)
            if (saved != null) {
                return saved
            }
            Failures.fail("No valid saved state was found for the key '$key'. It may be missing, null, or not of the expected type. This can occur if the value was saved with a different type or if the saved state was modified unexpectedly.")
            return null
        }

        @JvmStatic
        fun getBundleOrNull(bundle: Bundle, key: String): Bundle? =
            bundle.getBundle(key)

        /**
         * Reads the string list stored under "classes_to_restore"; the result is null when the key
         * is absent.
         */
        @JvmStatic
        fun getClassesToRestore(bundle: Bundle): ArrayList<String>? =
            bundle.getStringArrayList("classes_to_restore")

        /**
         * Uses the owner's own default creation extras when it is a DefaultFactoryOwner, and the
         * shared EmptyExtras instance for every other owner.
         */
        @JvmStatic
        fun getDefaultCreationExtras(owner: ViewModelOwner): ViewModelExtras =
            if (owner is DefaultFactoryOwner) owner.defaultViewModelCreationExtras else EmptyExtras.INSTANCE

        /**
         * nextSpanTransition returns its limit when no span of the class begins or ends after the
         * start, so any other result means at least one span of spanClass lies in the text.
         * Starting at -1 lets a span that begins at offset 0 count.
         */
        @JvmStatic
        fun hasSpan(spanned: Spanned, spanClass: Class<*>): Boolean =
            spanned.nextSpanTransition(-1, spanned.length, spanClass) != spanned.length

        /**
         * True when some upper bound mentions the parameter's own type constructor, found through
         * containsTypeArgument with visited parameters left out. When requiredVisibility is given,
         * that bound's constructor must also equal it; a null requiredVisibility drops this second
         * test.
         */
        @JvmStatic
        fun hasUpperBoundMatching(parameter: ClockHolder, requiredVisibility: Visibility?, visited: Set<ClockHolder>?): Boolean =
            parameter.upperBounds.any { bound ->
                containsTypeArgument(bound, parameter.defaultType().typeConstructor(), visited) &&
                    (requiredVisibility == null || bound.typeConstructor() == requiredVisibility)
            }

        /**
         * Appends a HeightSpec fixed at the given dp value.
         */
        @JvmStatic
        fun applyPaddingDp(modifier: Modifier, padding: Float): Modifier =
            modifier.then(HeightSpec(DpDimension(padding)))


        @JvmStatic
        fun isBundleEmpty(bundle: Bundle): Boolean =
            bundle.isEmpty

        /**
         * The range is inclusive at both ends: an index equal to the first or last visible index
         * counts as in range.
         */
        @JvmStatic
        fun isIndexInRange(scope: ScrollScopeAdapter, index: Int): Boolean {
            val first = scope.firstVisibleItemIndex()
            return index <= scope.lastVisibleItemIndex() && first <= index
        }

        /**
         * Tests a pointer position against a box anchored at 0,0. position and origin each pack
         * two floats as raw bits, with x in the high 32 bits and y in the low 32 bits. spacing
         * packs the box width and height as two ints. The origin values widen the box on every
         * side only when the change's type is 1. Example: width 100 and extra 8 with type 1 keeps
         * x = 105 inside, since 105 is not above 108; with any other type the extra is 0 and 105
         * lies outside.
         */
        @JvmStatic
        fun isPointOutsideBounds(boxY: PointerChange, spacing: Long, origin: Long): Boolean {
            val touchFactor = if (boxY.type == 1) 1 else 0
            val position = boxY.position
            // The mask keeps only the low 32 bits before toInt, so the high half cannot disturb
            // the float bits of y.
            val x = Float.fromBits((position shr 32).toInt())
            val y = Float.fromBits((position and 0xFFFFFFFFL).toInt())
            val slopX = Float.fromBits((origin shr 32).toInt())
            val factor = touchFactor.toFloat()
            val extraX = slopX * factor
            val extraY = Float.fromBits((origin and 0xFFFFFFFFL).toInt()) * factor
            return (x > (spacing shr 32).toInt() + extraX) or
                (x < -extraX) or
                (y < -extraY) or
                (y > (spacing and 0xFFFFFFFFL).toInt() + extraY)
        }

        /**
         * Builds integer bounds from a packed top-left point and a packed size, each with x or
         * width in the high 32 bits. The low half is read unsigned, and toInt on the sum wraps
         * back to the signed result. For example, y = -5 is read as 4294967291, adding height 40
         * gives 4294967331, and toInt yields 35. Example: origin (10, 20) with size (30, 40) gives
         * bounds 10, 20, 40, 60.
         */
        @JvmStatic
        fun createIntRect(origin: Long, spacing: Long): IntBounds {
            val x = origin shr 32
            val y = origin and 0xFFFFFFFFL
            val endX = x + (spacing shr 32)
            val endY = y + (spacing and 0xFFFFFFFFL)
            return IntBounds(x.toInt(), y.toInt(), endX.toInt(), endY.toInt())
        }

        /**
         * True only for the seven Unicode punctuation categories; symbols such as + or $ fall
         * outside them and return false.
         */
        @JvmStatic
        fun isPunctuation(codePoint: Int): Boolean =
            when (Character.getType(codePoint)) {
                Character.CONNECTOR_PUNCTUATION.toInt(),
                Character.DASH_PUNCTUATION.toInt(),
                Character.END_PUNCTUATION.toInt(),
                Character.FINAL_QUOTE_PUNCTUATION.toInt(),
                Character.INITIAL_QUOTE_PUNCTUATION.toInt(),
                Character.OTHER_PUNCTUATION.toInt(),
                Character.START_PUNCTUATION.toInt() -> true
                else -> false
            }

        /**
         * Width of the table's label column, used by measureLayout. It is the largest label scale
         * among the shown rows times a base size of 12 and the model scale, plus 4. Example: a
         * largest scale of 2.5 at scale 1 gives 2.5 × 12 + 4 = 34. An empty row list gives 0.
         */
        @JvmStatic
        fun computeLabelRowHeight(
            modelHeight: Float,
            basicSpec: StationLabels,
            scales: List<TimeUnitKind>
        ): Float {
            if (scales.isEmpty()) {
                return 0f
            }
            // getValue throws NoSuchElementException when a row kind has no entry in
            // rowLabelScales, so every kind passed in needs a scale.
            val maxFontSize = scales.maxOf { scale -> basicSpec.rowLabelScales.getValue(scale) }
            return maxFontSize * 12f * modelHeight + 4f
        }

        /**
         * A missing state counts as not visible. With an attached owner the hidden field is read
         * directly; otherwise the answer comes from isHidden().
         */
        @JvmStatic
        fun isNotVisible(state: NodeState?): Boolean {
            if (state == null) {
                return true
            }
            val owner = state.owner
            return if (owner != null && owner.isAttached()) {
                state.hidden
            } else {
                state.isHidden()
            }
        }

        /**
         * Width that one value cell needs for a row kind. Temperature values use a base size of 14
         * and all other kinds 12, multiplied by the row's value scale and the model scale. Wind
         * gains 18 extra when hasDensityDependent is true, which measureLayout passes as its
         * wind-arrow flag. Example: wind with value scale 3 at scale 1, with the flag set, gives
         * 12 × 3 × 1 + 18 = 54.
         */
        @JvmStatic
        fun computeItemWidth(
            hasDensityDependent: Boolean,
            modelHeight: Float,
            basicSpec: StationLabels,
            scale: TimeUnitKind
        ): Float {
            val scaleBasePx = if (scale == TimeUnitKind.TEMPERATURE) 14f else 12f
            val iconExtra = if (scale == TimeUnitKind.WIND && hasDensityDependent) 18f else 0f
            val scaleMultiplier = basicSpec.rowValueScales.getValue(scale)
            return scaleBasePx * scaleMultiplier * modelHeight + iconExtra
        }


        /**
         * Builds outlined field colors by taking the defaults for the current color scheme and
         * overriding them through copy with palette colors and OutlinedFieldTokens. The copy takes
         * 43 positional arguments, so a new or changed color must go in at exactly its position.
         */
        @JvmStatic
        fun createTextStyle(composer: Composer): FieldColors {
            val palette = PaletteProvider.current(composer)
            val primary = palette.primary
            val background = palette.background
            val onBackground = palette.onBackground
            val disabledInputColor = ColorSchemes.resolve(OutlinedFieldTokens.disabledInputColor, composer)
            // Every disabled color is built the same way: the token color is resolved against the
            // composer and then given the token's disabled alpha through Colors.withAlpha.
            val disabledText = Colors.withAlpha(OutlinedFieldTokens.disabledInputAlpha, disabledInputColor)
            val errorText = ColorSchemes.resolve(OutlinedFieldTokens.errorInputColor, composer)
            val transparent = Colors.TRANSPARENT
            val cursor = ColorSchemes.resolve(OutlinedFieldTokens.caretColor, composer)
            val errorCursor = ColorSchemes.resolve(OutlinedFieldTokens.errorCaretColor, composer)
            val selectionColors = composer.consume(SelectionColorsLocal.LOCAL) as SelectionColors
            val disabledOutlineColor = ColorSchemes.resolve(OutlinedFieldTokens.disabledOutlineColor, composer)
            val disabledBorder = Colors.withAlpha(OutlinedFieldTokens.disabledOutlineAlpha, disabledOutlineColor)
            val errorBorder = ColorSchemes.resolve(OutlinedFieldTokens.errorOutlineColor, composer)
            val focusedLeadingIcon = ColorSchemes.resolve(OutlinedFieldTokens.focusLeadingIconColor, composer)
            val unfocusedLeadingIcon = ColorSchemes.resolve(OutlinedFieldTokens.leadingIconColor, composer)
            val disabledLeadingIconColor = ColorSchemes.resolve(OutlinedFieldTokens.disabledLeadingIconColor, composer)
            val disabledLeadingIcon = Colors.withAlpha(OutlinedFieldTokens.disabledLeadingIconAlpha, disabledLeadingIconColor)
            val errorLeadingIcon = ColorSchemes.resolve(OutlinedFieldTokens.errorLeadingIconColor, composer)
            val focusedTrailingIcon = ColorSchemes.resolve(OutlinedFieldTokens.focusTrailingIconColor, composer)
            val unfocusedTrailingIcon = ColorSchemes.resolve(OutlinedFieldTokens.trailingIconColor, composer)
            val disabledTrailingIconColor = ColorSchemes.resolve(OutlinedFieldTokens.disabledTrailingIconColor, composer)
            val disabledTrailingIcon = Colors.withAlpha(OutlinedFieldTokens.disabledTrailingIconAlpha, disabledTrailingIconColor)
            val errorTrailingIcon = ColorSchemes.resolve(OutlinedFieldTokens.errorTrailingIconColor, composer)
            val disabledLabelColor = ColorSchemes.resolve(OutlinedFieldTokens.disabledLabelColor, composer)
            val disabledLabel = Colors.withAlpha(OutlinedFieldTokens.disabledLabelAlpha, disabledLabelColor)
            val errorLabel = ColorSchemes.resolve(OutlinedFieldTokens.errorLabelColor, composer)
            val placeholderToken = OutlinedFieldTokens.placeholderColor
            // Placeholder, prefix and suffix colors all resolve the same placeholder token for
            // focused, unfocused and error. Only their disabled variants differ, through the
            // disabled token and its alpha.
            val focusedPlaceholder = ColorSchemes.resolve(placeholderToken, composer)
            val unfocusedPlaceholder = ColorSchemes.resolve(placeholderToken, composer)
            val disabledPlaceholderToken = OutlinedFieldTokens.disabledPlaceholderColor
            val disabledPlaceholderColor = ColorSchemes.resolve(disabledPlaceholderToken, composer)
            val disabledPlaceholderAlpha = OutlinedFieldTokens.disabledPlaceholderAlpha
            val disabledPlaceholder = Colors.withAlpha(disabledPlaceholderAlpha, disabledPlaceholderColor)
            val errorPlaceholder = ColorSchemes.resolve(placeholderToken, composer)
            val focusedPrefix = ColorSchemes.resolve(placeholderToken, composer)
            val unfocusedPrefix = ColorSchemes.resolve(placeholderToken, composer)
            val disabledPrefix = Colors.withAlpha(disabledPlaceholderAlpha, ColorSchemes.resolve(disabledPlaceholderToken, composer))
            val errorPrefix = ColorSchemes.resolve(placeholderToken, composer)
            val focusedSuffix = ColorSchemes.resolve(placeholderToken, composer)
            val unfocusedSuffix = ColorSchemes.resolve(placeholderToken, composer)
            val disabledSuffix = Colors.withAlpha(disabledPlaceholderAlpha, ColorSchemes.resolve(disabledPlaceholderToken, composer))
            val errorSuffix = ColorSchemes.resolve(placeholderToken, composer)
            val unspecified = Colors.UNSPECIFIED
            // Four slots in the copy receive Colors.UNSPECIFIED instead of a palette or token
            // color.
            return FieldColorDefaults.outlined(composer.consume(ColorSchemes.LOCAL) as ColorScheme, composer)
                .copy(
                    onBackground, onBackground, disabledText, errorText,
                    background, background, transparent, transparent,
                    cursor, errorCursor, selectionColors,
                    primary, background, disabledBorder, errorBorder,
                    focusedLeadingIcon, unfocusedLeadingIcon, disabledLeadingIcon, errorLeadingIcon,
                    focusedTrailingIcon, unfocusedTrailingIcon, disabledTrailingIcon, errorTrailingIcon,
                    primary, onBackground, disabledLabel, errorLabel,
                    focusedPlaceholder, unfocusedPlaceholder, disabledPlaceholder, errorPlaceholder,
                    unspecified, unspecified, unspecified, unspecified,
                    focusedPrefix, unfocusedPrefix, disabledPrefix, errorPrefix,
                    focusedSuffix, unfocusedSuffix, disabledSuffix, errorSuffix
                )
        }


        // Tries every placement and pill arrangement, dropping optional parts until a layout fits;
        // when none fits, the scale is lowered step by step down to the minimum.
        @JvmStatic
        fun computeBestLayout(
            size: Long,
            borderWidth: Float,
            items: List<TimeUnitKind>,
            cursorEffectCategory: List<MeasureKind>,
            justifyContentStart: Int,
            cursorDisplayWidth: StationLabels
        ): ItemSpec {
            // The requested scale is clamped to 0.85..1.5. oneItem, the lower of that scale and 1,
            // is the floor that the search steps down to. Example: 1.2 is tried at steps of about
            // 0.05 down to 1, while 0.9 gets a single pass at 0.9.
            val scale = borderWidth.coerceIn(0.85f, 1.5f)
            val oneItem = min(scale, 1f)
            var currentScale = scale
            while (true) {
                // Every pass tries each placement with each pill arrangement, and each combination
                // contributes at most one candidate.
                val combinations = PanePlacement.entries.flatMap { placement ->
                    PillArrangement.entries.map { arrangement -> Pair(placement, arrangement) }
                }
                val candidates = ArrayList<ItemSpec>()
                for ((placement, arrangement) in combinations) {
                    // Reductions that target something absent from the input are marked as removed
                    // from the start. Those with a listed ordinal apply only when the related row
                    // or pill kind is present. Ordinal 3 applies whenever any pill is requested,
                    // and the three combined cases apply only when both the pill and the row
                    // exist. All other reductions always apply.
                    val inapplicable = LayoutReduction.entries.filter { reduction ->
                        val applies = when (reduction.ordinal) {
                            3 -> !cursorEffectCategory.isEmpty()
                            11 -> items.contains(TimeUnitKind.HUMIDITY)
                            8 -> items.contains(TimeUnitKind.VISIBILITY)
                            9 -> items.contains(TimeUnitKind.PRESSURE)
                            13 -> items.contains(TimeUnitKind.PRECIPITATION)
                            14 -> items.contains(TimeUnitKind.WIND)
                            18 -> items.contains(TimeUnitKind.WIND)
                            19 -> items.contains(TimeUnitKind.TEMPERATURE)
                            22 -> cursorEffectCategory.contains(MeasureKind.HUMIDITY) && items.contains(TimeUnitKind.HUMIDITY)
                            23 -> cursorEffectCategory.contains(MeasureKind.VISIBILITY) && items.contains(TimeUnitKind.VISIBILITY)
                            24 -> cursorEffectCategory.contains(MeasureKind.PRESSURE) && items.contains(TimeUnitKind.PRESSURE)
                            else -> true
                        }
                        !applies
                    }
                    // alwaysRemoved is frozen, so the restore phase below never tries to give back
                    // a reduction that had nothing to remove.
                    val alwaysRemoved = inapplicable.toSet()
                    val removed = alwaysRemoved.toMutableSet()
                    var spec = measureLayout(placement, arrangement, size, currentScale, removed, items, cursorEffectCategory, justifyContentStart, cursorDisplayWidth, scale)
                    // Reductions are applied one at a time in declaration order, with a new
                    // measurement after each, and the loop stops as soon as the layout fits. The
                    // enum order is therefore the priority in which parts are given up.
                    for (reduction in LayoutReduction.entries) {
                        if (fitsAvailableSpace(spec)) {
                            break
                        }
                        if (!removed.contains(reduction)) {
                            val pointless: Boolean
                            // Only reductions that hide a table row get a rowKind; for every other
                            // reduction pointless stays false, so it is always eligible.
                            val rowKind = when (reduction.ordinal) {
                                8 -> TimeUnitKind.VISIBILITY
                                9 -> TimeUnitKind.PRESSURE
                                11 -> TimeUnitKind.HUMIDITY
                                13 -> TimeUnitKind.PRECIPITATION
                                18 -> TimeUnitKind.WIND
                                19 -> TimeUnitKind.TEMPERATURE
                                else -> null
                            }
                            if (rowKind == null) {
                                pointless = false
                            } else {
                                // Removing a row is pointless when it would leave no other visible row.
                                val otherRows = ArrayList<TimeUnitKind>()
                                // TIME never counts as another row, and a kind whose ordinal maps
                                // to no reduction is always counted as still shown.
                                for (kind in items) {
                                    if (kind != TimeUnitKind.TIME && kind != rowKind) {
                                        val rowReduction = when (kind.ordinal) {
                                            0 -> null
                                            1 -> LayoutReduction.ROW_TEMPERATURE
                                            2 -> LayoutReduction.ROW_WIND
                                            3 -> LayoutReduction.ROW_PRECIPITATION
                                            4 -> LayoutReduction.ROW_HUMIDITY
                                            5 -> LayoutReduction.ROW_VISIBILITY
                                            6 -> LayoutReduction.ROW_PRESSURE
                                            else -> throw NoWhenBranchMatchedException()
                                        }
                                        if (rowReduction == null || !removed.contains(rowReduction)) {
                                            otherRows.add(kind)
                                        }
                                    }
                                }
                                pointless = otherRows.isEmpty()
                            }
                            // TABLE is skipped in this phase, so stepping through the reductions
                            // never drops the table.
                            if (!pointless && reduction != LayoutReduction.TABLE) {
                                removed.add(reduction)
                                spec = measureLayout(placement, arrangement, size, currentScale, removed, items, cursorEffectCategory, justifyContentStart, cursorDisplayWidth, scale)
                            }
                        }
                    }
                    // Only a layout that fits after the reductions becomes a candidate; a
                    // combination that never fits adds nothing.
                    var best: ItemSpec? = null
                    if (fitsAvailableSpace(spec)) {
                        // Give back removed parts, last first, as long as the layout still fits.
                        var changed = true
                        best = spec
                        // Restoring repeats full reverse passes until one pass changes nothing,
                        // because giving one part back can leave room for another that failed
                        // earlier in the same pass.
                        while (changed) {
                            changed = false
                            for (reduction in LayoutReduction.entries.reversed()) {
                                if (!alwaysRemoved.contains(reduction) && removed.contains(reduction)) {
                                    // removed - reduction builds a new set, so a failed trial
                                    // leaves removed unchanged.
                                    val restored = measureLayout(placement, arrangement, size, currentScale, removed - reduction, items, cursorEffectCategory, justifyContentStart, cursorDisplayWidth, scale)
                                    if (fitsAvailableSpace(restored)) {
                                        removed.remove(reduction)
                                        best = restored
                                        changed = true
                                    }
                                }
                            }
                        }
                    }
                    if (best != null) {
                        candidates.add(best)
                    }
                }
                // Candidates are compared by LayoutRanker(13), then LayoutRanker(15), then
                // LayoutRanker(16), and the greatest wins. On a full tie, maxWithOrNull keeps the
                // earliest candidate in placement and arrangement order.
                val best = candidates.maxWithOrNull(compareBy(LayoutRanker(13), LayoutRanker(15), LayoutRanker(16)))
                if (best != null) {
                    return best
                }
                // Once the floor scale has been tried without a candidate, the search stops.
                // PANE_ONLY with BESIDE_COLUMN and every reduction applied is returned, copied
                // with its last flag set to true.
                if (currentScale <= oneItem) {
                    val fallback = measureLayout(PanePlacement.PANE_ONLY, PillArrangement.BESIDE_COLUMN, size, oneItem, LayoutReduction.entries.toSet(), items, cursorEffectCategory, justifyContentStart, cursorDisplayWidth, scale)
                    return ItemSpec(
                        fallback.placement,
                        fallback.padding,
                        fallback.headerHeight,
                        fallback.headerGap,
                        fallback.showWordMark,
                        fallback.showSubtitle,
                        fallback.timestampStyle,
                        fallback.availableHeight,
                        fallback.paneWidth,
                        fallback.requiredPaneWidth,
                        fallback.paneHeight,
                        fallback.temperatureSize,
                        fallback.showTemperatureUnit,
                        fallback.showDewPoint,
                        fallback.showDetailRow,
                        fallback.pills,
                        fallback.pillArrangement,
                        fallback.showPillUnits,
                        fallback.pillWidth,
                        fallback.showDetailUnits,
                        fallback.detailRowHeight,
                        fallback.detailRowGap,
                        fallback.rows,
                        fallback.columnCount,
                        fallback.labelWidth,
                        fallback.columnWidth,
                        fallback.showWindArrow,
                        fallback.rowHeights,
                        fallback.scale,
                        fallback.isScaledDown,
                        true
                    )
                }
                // Each failed pass lowers the scale by 0.05, clamped so that the floor itself is
                // always tried once before the fallback.
                currentScale -= 0.05f
                if (currentScale < oneItem) {
                    currentScale = oneItem
                }
            }
        }

        /**
         * Returns the packed movement since the previous event. Forward movement is always
         * reported; going backward, a change that is already consumed reports 0 instead.
         */
        @JvmStatic
        fun getVisibleOffset(change: PointerChange, forward: Boolean): Long {
            val packed = OffsetMath.minus(change.position, change.previousPosition)
            return if (forward || !change.isConsumed()) {
                packed
            } else {
                0L
            }
        }

        // Measures one layout candidate with the given optional parts removed.
        @JvmStatic
        fun measureLayout(
            placement: PanePlacement,
            arrangement: PillArrangement,
            size: Long,
            scale: Float,
            removed: Set<LayoutReduction>,
            rowKinds: List<TimeUnitKind>,
            pillKinds: List<MeasureKind>,
            maxColumns: Int,
            labels: StationLabels,
            baseScale: Float
        ): ItemSpec {
            // GENEROUS_CHROME in removed shrinks the padding from 12 to 8 and the header gap from
            // 8 to 4.
            val compactChrome = removed.contains(LayoutReduction.GENEROUS_CHROME)
            val padding = if (!compactChrome) 12.0f else 8.0f
            val hideHeader = removed.contains(LayoutReduction.HEADER)
            val showSubtitle = !hideHeader && !removed.contains(LayoutReduction.HEADER_SUBTITLE)
            // With a subtitle, the header is the scaled 14 title plus 2, stacked over the taller
            // of the scaled 10 subtitle plus 2 and a scaled 11 line. Without a subtitle it is just
            // the scaled title. Either way it is at least 24, and a hidden header takes 0.
            val headerHeight = if (hideHeader) {
                0.0f
            } else if (showSubtitle) {
                val titleHeight = TextScaling.scaled(14.0f, scale) + 2.0f
                val subtitleHeight = TextScaling.scaled(10.0f, scale) + 2.0f
                val subtitle = DpLength(subtitleHeight)
                val secondLine = TextScaling.scaled(11.0f, scale)
                val height = maxOf(subtitle, DpLength(secondLine)).value + titleHeight
                maxOf(DpLength(height), DpLength(24.0f)).value
            } else {
                val titleHeight = TextScaling.scaled(14.0f, scale)
                maxOf(DpLength(titleHeight), DpLength(24.0f)).value
            }
            val headerGap = if (hideHeader) {
                0.0f
            } else if (!compactChrome) {
                8.0f
            } else {
                4.0f
            }
            // Vertical space left for the body: the widget height less padding on both sides, the
            // header and its gap. Example: height 200 with the header hidden and compact chrome
            // gives 200 - 16 - 0 - 0 = 184.
            val availableHeight = SizePacking.height(size) - padding * 2.0f - headerHeight - headerGap
            // Width always loses a fixed 24, whatever padding was chosen above.
            val availableWidth = SizePacking.width(size) - 24.0f
            val temperatureSize = if (!removed.contains(LayoutReduction.TEMPERATURE_SIZE)) 28.0f else 22.0f
            val hideDewPoint = removed.contains(LayoutReduction.DEW_POINT)
            val showDewPoint = !hideDewPoint
            val hideDetailRow = removed.contains(LayoutReduction.DETAIL_ROW)
            val showDetailRow = !hideDetailRow
            val hidePillUnits = removed.contains(LayoutReduction.PILL_UNITS)
            val showPillUnits = !hidePillUnits
            val hideDetailUnits = removed.contains(LayoutReduction.DETAIL_UNITS)
            val showDetailUnits = !hideDetailUnits
            val visibleRows = ArrayList<TimeUnitKind>()
            var rows: List<TimeUnitKind> = visibleRows
            // Rows are filtered in input order. Ordinal 0 is always kept, and any other kind
            // survives unless its row reduction is in removed.
            for (kind in rowKinds) {
                val keep = when (kind.ordinal) {
                    0 -> true
                    1 -> !removed.contains(LayoutReduction.ROW_TEMPERATURE)
                    2 -> !removed.contains(LayoutReduction.ROW_WIND)
                    3 -> !removed.contains(LayoutReduction.ROW_PRECIPITATION)
                    4 -> !removed.contains(LayoutReduction.ROW_HUMIDITY)
                    5 -> !removed.contains(LayoutReduction.ROW_VISIBILITY)
                    6 -> !removed.contains(LayoutReduction.ROW_PRESSURE)
                    else -> throw NoWhenBranchMatchedException()
                }
                if (keep) {
                    visibleRows.add(kind)
                }
            }
            // A table needs a placement other than PANE_ONLY, no TABLE reduction and at least two
            // remaining rows, so a single remaining row is shown without a table.
            val showTable = placement != PanePlacement.PANE_ONLY && !removed.contains(LayoutReduction.TABLE) && visibleRows.size > 1
            val pills = ArrayList<MeasureKind>()
            for (kind in pillKinds) {
                val hidden = when (kind.ordinal) {
                    0 -> removed.contains(LayoutReduction.PILL_PRESSURE)
                    1 -> removed.contains(LayoutReduction.PILL_VISIBILITY)
                    2 -> removed.contains(LayoutReduction.PILL_HUMIDITY)
                    else -> throw NoWhenBranchMatchedException()
                }
                if (!hidden) {
                    pills.add(kind)
                }
            }
            val hideTemperatureUnit = removed.contains(LayoutReduction.TEMPERATURE_UNIT)
            val showTemperatureUnit = !hideTemperatureUnit
            // The main line is the temperature plus, when shown, its unit with a 2 gap; the dew
            // point line competes with it for the pane's width.
            val temperatureWidth = labels.temperatureScale * temperatureSize * scale
            val unitWidth = if (!hideTemperatureUnit) labels.temperatureUnitScale * 14.0f * scale + 2.0f else 0.0f
            val mainLine = DpLength(temperatureWidth + unitWidth)
            val dewPointWidth = if (!hideDewPoint) labels.dewPointScale * 14.0f * scale else 0.0f
            val mainWidth = maxOf(mainLine, DpLength(dewPointWidth)).value
            val pillScales = if (!hidePillUnits) labels.pillScales else labels.pillNoUnitScales
            // All pills share one width: that of the widest pill label at base size 11, plus 12.
            // The scale set switches to the unit-less one when pill units are hidden.
            val pillWidth = if (pills.isEmpty()) {
                0.0f
            } else {
                pills.maxOf { kind -> pillScales.getValue(kind) } * 11.0f * scale + 12.0f
            }
            val detailValueScale = if (!hideDetailUnits) labels.detailSecondaryScale else labels.detailSecondaryNoUnitScale
            val detailLabelScale = if (!hideDetailUnits) labels.detailPrimaryScale else labels.detailPrimaryNoUnitScale
            // The detail row adds its value width and label width to fixed extras totalling 48.
            val detailWidth = if (hideDetailRow) 0.0f else detailValueScale * 12.0f * scale + (detailLabelScale * 12.0f * scale + 20.0f + 8.0f + 18.0f + 2.0f)
            // BESIDE_ROW lays pills side by side with 6 between them, so three pills of 40 give 3
            // × 40 + 2 × 6 = 132. The column arrangements need only one pill's width.
            val pillsExtent = if (pills.isEmpty()) {
                0.0f
            } else if (arrangement == PillArrangement.BESIDE_ROW) {
                val total = pills.size * pillWidth
                (pills.size - 1) * 6.0f + total
            } else {
                pillWidth
            }
            // BELOW_COLUMN stacks the pills under the main line, so the wider of the two counts;
            // otherwise the pills sit beside it after a 4 gap.
            val paneContentWidth = if (arrangement == PillArrangement.BELOW_COLUMN) {
                maxOf(DpLength(mainWidth), DpLength(pillsExtent)).value
            } else {
                mainWidth + (if (pills.isEmpty()) 0.0f else 4.0f + pillsExtent)
            }
            // requiredPaneWidth is what the content needs. fitsAvailableSpace later rejects a
            // paneWidth below it, which happens when the caps below cut the pane.
            val requiredPaneWidth = maxOf(DpLength(paneContentWidth), DpLength(detailWidth)).value
            // Placement ordinal 0 caps the pane at 190 and at the available width, ordinal 1 gives
            // it the whole width, and ordinal 2 caps it only at the available width.
            val paneWidth = when (placement.ordinal) {
                0 -> DpLength(requiredPaneWidth).coerceAtMost(DpLength(190.0f)).coerceAtMost(DpLength(availableWidth)).value
                1 -> availableWidth
                2 -> DpLength(requiredPaneWidth).coerceAtMost(DpLength(availableWidth)).value
                else -> throw NoWhenBranchMatchedException()
            }
            val showWindArrow = !removed.contains(LayoutReduction.WIND_ARROW)
            val tableLabelWidth = computeLabelRowHeight(scale, labels, rows)
            // The column width is the widest value cell across all visible rows, so every column
            // has the same width, and the wind arrow flag adds its extra width.
            val columnWidth = if (visibleRows.isEmpty()) {
                0.0f
            } else {
                visibleRows.maxOf { kind -> DpLength(computeItemWidth(showWindArrow, scale, labels, kind)) }.value
            }
            // Each column takes its width plus a 6 gap.
            val columnStep = columnWidth + 6.0f
            // Under ordinal 0 the table gets the width the pane leaves minus an 8 gap, under
            // ordinal 1 the full width, and under ordinal 2 nothing.
            val tableWidth = when (placement.ordinal) {
                0 -> availableWidth - paneWidth - 8.0f
                1 -> availableWidth
                2 -> 0.0f
                else -> throw NoWhenBranchMatchedException()
            }
            // The first column reduction found, checked from 1 upward, sets the cap; with none
            // present, the last COLUMN_OPTIONS entry is the cap.
            var columns = when {
                removed.contains(LayoutReduction.COLUMNS_TO_1) -> 1
                removed.contains(LayoutReduction.COLUMNS_TO_2) -> 2
                removed.contains(LayoutReduction.COLUMNS_TO_3) -> 3
                removed.contains(LayoutReduction.COLUMNS_TO_4) -> 4
                removed.contains(LayoutReduction.COLUMNS_TO_6) -> 6
                else -> LayoutConstants.COLUMN_OPTIONS.last()
            }
            // The cap is further limited by how many column steps fit after the label column, by
            // maxColumns and by 9. Example: table width 200, label width 34 and column width 30
            // give (200 - 34) / 36 = 4.6, which is truncated to 4.
            columns = minOf(
                columns,
                if (DpLength.compare(columnStep, 0.0f) <= 0) 0 else ((tableWidth - tableLabelWidth) / columnStep).toInt(),
                maxColumns,
                9
            )
            // The count is snapped down to the largest COLUMN_OPTIONS entry not above it. It
            // becomes 0 when no entry is that small or when no table is shown.
            val columnCount = if (showTable) {
                LayoutConstants.COLUMN_OPTIONS.lastOrNull { it <= columns } ?: 0
            } else {
                0
            }
            // With no columns the rows are dropped from the spec, which also makes labelWidth
            // below 0.
            if (columnCount == 0) {
                rows = emptyList()
            }
            // The pane's main block is the scaled temperature plus a scaled 14 dew point line when
            // that line is shown.
            val mainHeight = TextScaling.scaled(temperatureSize, scale) + (if (!hideDewPoint) TextScaling.scaled(14.0f, scale) else 0.0f)
            // BESIDE_ROW needs one pill line of scaled 11 plus 6. The column arrangements stack
            // every pill with 6 between them, so two pills need 2 × (line + 6) + 6.
            val pillsHeight = if (!pills.isEmpty()) {
                if (arrangement == PillArrangement.BESIDE_ROW) {
                    TextScaling.scaled(11.0f, scale) + 6.0f
                } else {
                    val count = pills.size
                    if (count > 0) {
                        val stacked = (TextScaling.scaled(11.0f, scale) + 6.0f) * count
                        stacked + (count - 1) * 6.0f
                    } else {
                        0.0f
                    }
                }
            } else {
                0.0f
            }
            val detailGap = if (!hideDetailRow && !removed.contains(LayoutReduction.DETAIL_ROW_GAP)) 8.0f else 0.0f
            // Mirrors the width logic: BELOW_COLUMN adds the pills under the main block after a 6
            // gap, while the other arrangements take the taller of the two.
            val paneBodyHeight = if (arrangement == PillArrangement.BELOW_COLUMN) {
                mainHeight + (if (pills.isEmpty()) 0.0f else 6.0f + pillsHeight)
            } else {
                maxOf(DpLength(mainHeight), DpLength(pillsHeight)).value
            }
            // The detail row is at least 18 high, taller if its scaled 12 text needs it, plus its
            // gap.
            val detailBlock = if (!hideDetailRow) {
                maxOf(DpLength(18.0f), DpLength(TextScaling.scaled(12.0f, scale))).value + detailGap
            } else {
                0.0f
            }
            val paneHeight = paneBodyHeight + detailBlock
            // The word mark appears only with the subtitle, and only when at least 64 more than
            // the pane's required width is available.
            val showWordMark = !removed.contains(LayoutReduction.WORD_MARK) && showSubtitle &&
                DpLength.compare(availableWidth, requiredPaneWidth + 64.0f) >= 0
            val timestampStyle = if (!removed.contains(LayoutReduction.TIMESTAMP_SHORT)) TimestampStyle.LONG else TimestampStyle.SHORT
            val detailRowHeight = if (!hideDetailRow) {
                maxOf(DpLength(18.0f), DpLength(TextScaling.scaled(12.0f, scale))).value
            } else {
                0.0f
            }
            val labelWidth = computeLabelRowHeight(scale, labels, rows)
            // Row heights default to scaled 12 plus 4. Ordinal 1 uses scaled 14 plus 4, ordinal 2
            // uses 2 plus at least 16, and no row drops below the default. The map keeps row
            // order.
            val rowHeights = LinkedHashMap<TimeUnitKind, DpLength>()
            for (kind in rows) {
                val baseHeight = TextScaling.scaled(12.0f, scale) + 4.0f
                val rowHeight = when (kind.ordinal) {
                    1 -> TextScaling.scaled(14.0f, scale) + 4.0f
                    2 -> 2.0f + maxOf(DpLength(16.0f), DpLength(TextScaling.scaled(12.0f, scale))).value
                    else -> baseHeight
                }
                rowHeights[kind] = DpLength(maxOf(DpLength(baseHeight), DpLength(rowHeight)).value)
            }
            // isScaledDown compares this scale with the search's starting scale, and the last flag
            // is false for every spec measured here.
            return ItemSpec(
                placement, padding, headerHeight, headerGap, showWordMark, showSubtitle, timestampStyle,
                availableHeight, paneWidth, requiredPaneWidth, paneHeight, temperatureSize, showTemperatureUnit,
                showDewPoint, showDetailRow, pills, arrangement, showPillUnits, pillWidth, showDetailUnits,
                detailRowHeight, detailGap, rows, columnCount, labelWidth, columnWidth, showWindArrow, rowHeights,
                scale, scale < baseScale, false
            )
        }

        // Reads a value escaped over up to three bit widths; -1 when the input runs out.
        @JvmStatic
        fun readVarLengthValue(
            reader: BitReader,
            width: Int,
            dbWidth: Int,
            noCompWidth: Int
        ): Int {
            // Widths above 31 would overflow the shifts below, so they are rejected up front.
            Checks.checkArgument(max(max(width, dbWidth), noCompWidth) <= 31)
            // An all-ones field is the escape value, since baseMin and dbMin are the largest
            // values of their widths. Example with widths 5, 8 and 16: a first field of 7 returns
            // 7. A first field of 31 reads 8 more bits, so a second field of 10 gives 31 + 10 =
            // 41. A first field of 31 followed by 255 reads 16 more bits and gives 31 + 255 plus
            // that value.
            val baseMin = (1 shl width) - 1
            val dbMin = (1 shl dbWidth) - 1
            CheckedMath.add(CheckedMath.add(baseMin, dbMin), 1 shl noCompWidth)
            if (reader.bitsLeft() >= width) {
                var baseVal = reader.readBits(width)
                if (baseVal == baseMin) {
                    if (reader.bitsLeft() < dbWidth) {
                        return -1
                    }
                    val dbVal = reader.readBits(dbWidth)
                    baseVal += dbVal
                    if (dbVal == dbMin) {
                        if (reader.bitsLeft() < noCompWidth) {
                            return -1
                        }
                        return reader.readBits(noCompWidth) + baseVal
                    }
                }
                return baseVal
            }
            return -1
        }

        /**
         * Composable row for the pane that fills the width at a height of spec.availableHeight. It
         * follows the restart-group sequence: start a group, work out which arguments changed, run
         * the body or skip to the group end, then register a restarter so the group can be
         * recomposed alone.
         */
        @JvmStatic
        fun renderPaneRow(
            data: WidgetData,
            forecast: ForecastData,
            spec: ItemSpec,
            colors: WidgetColors,
            composer: Composer,
            changed: Int
        ) {
            composer.startRestartGroup(-324499725)
            // Each argument owns a bit slot in changed: 2 and 4 for data, 16 and 32 for forecast,
            // and so on. A slot that the caller left at 0 is filled here by comparing with the
            // stored value, where 4 means changed and 2 means the same. data and spec are compared
            // as instances.
            var dirty = if ((changed and 6) == 0) {
                (if (composer.changedInstance(data)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(forecast)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changedInstance(spec)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changed(colors)) 2048 else 1024)
            }
            // The mask keeps bit 0 and the "same" bit of each slot. 1170 is the pattern in which
            // every slot reads "same" and bit 0 is clear, and only then may the body be skipped.
            if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
                // The row lambda is wrapped with a fixed key so that the composer can match it
                // across recompositions.
                RowLayouts.row(
                    applyPaddingDp(applyEndInset(EmptyModifier.INSTANCE), spec.availableHeight),
                    1,
                    0,
                    Compat.composableLambda(-606216689, SectionContent(spec, data, forecast, colors, 9), composer),
                    composer,
                    3072,
                    4
                )
            } else {
                composer.skipToGroupEnd()
            }
            // A non-null scope gets a restarter holding all arguments and the caller's changed
            // bits, so it can rerun this function without its parent.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = RowRestarter(data, forecast, spec, colors, changed, 5)
            }
        }

        /**
         * Copies the reader into a string in chunks of 8192 chars until read reports -1. The
         * reader is not closed here, and an IOException from read passes to the caller.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readFully(reader: Reader): String {
            val writer = StringWriter()
            val buffer = CharArray(8192)
            var count = reader.read(buffer)
            while (count >= 0) {
                writer.write(buffer, 0, count)
                count = reader.read(buffer)
            }
            return writer.toString()
        }

        /**
         * Column for the pane that fills both width and height. It uses the same change tracking
         * as renderPaneRow, with an extra slot for items, and passes a final argument of 1 to
         * PaneContent where renderTableSection passes 2.
         */
        @JvmStatic
        fun renderPaneSection(
            data: WidgetData,
            forecast: ForecastData,
            items: List<*>,
            spec: ItemSpec,
            colors: WidgetColors,
            composer: Composer,
            changed: Int
        ) {
            composer.startRestartGroup(-996540676)
            var dirty = if ((changed and 6) == 0) {
                (if (composer.changedInstance(data)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(forecast)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changedInstance(items)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changedInstance(spec)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.changed(colors)) 16384 else 8192)
            }
            // With five slots the "all same" pattern grows to 9362, which is 1170 plus 8192 for
            // the colors slot.
            if (composer.shouldExecute(dirty and 1, (dirty and 0x2493) != 9362)) {
                ColumnLayouts.column(
                    applyStartInset(applyEndInset(EmptyModifier.INSTANCE)),
                    0,
                    0,
                    Compat.composableLambda(2096447046, PaneContent(spec, data, forecast, colors, items, 1), composer),
                    composer,
                    3072,
                    6
                )
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = PaneRestarter(data, forecast, items, spec, colors, changed, 0)
            }
        }

        /**
         * Rebases a theme, using the public call on API 29 and above and a reflective lookup of
         * the hidden rebase method below that.
         */
        @JvmStatic
        fun rebaseTheme(theme: Resources.Theme) {
            if (Build.VERSION.SDK_INT >= 29) {
                ThemeRebaser.rebase(theme)
                return
            }
            // The reflective lookup runs once under Compat.lock. rebaseMethodFetched stays true
            // even when the method is missing, so the lookup is never retried.
            synchronized(Compat.lock) {
                if (!Compat.rebaseMethodFetched) {
                    try {
                        val method = Resources.Theme::class.java.getDeclaredMethod("rebase")
                        Compat.rebaseMethod = method
                        method.isAccessible = true
                    } catch (ignored: NoSuchMethodException) {
                    }
                    Compat.rebaseMethodFetched = true
                }
                // With no method available, the rebase is skipped without any error.
                val method = Compat.rebaseMethod ?: return
                try {
                    method.invoke(theme)
                } catch (ignored: IllegalAccessException) {
                    // A failed invocation clears the cached method, so every later call below API
                    // 29 returns early without trying again.
                    Compat.rebaseMethod = null
                } catch (ignored: InvocationTargetException) {
                    Compat.rebaseMethod = null
                }
            }
        }

        /**
         * Root composable: a column filling the widget, drawn with the widget_background color,
         * padded by spec.padding and clickable to start an activity from intent. Change tracking
         * covers six slots, with the intent at 65536 and 131072.
         */
        @JvmStatic
        fun renderWidget(
            data: WidgetData,
            forecast: ForecastData,
            items: List<*>,
            spec: ItemSpec,
            colors: WidgetColors,
            intent: Intent,
            composer: Composer,
            changed: Int
        ) {
            composer.startRestartGroup(1645464285)
            var dirty = if ((changed and 6) == 0) {
                (if (composer.changedInstance(data)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(forecast)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changedInstance(items)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changedInstance(spec)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.changed(colors)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composer.changedInstance(intent)) 131072 else 65536)
            }
            // For six slots the "all same" pattern is 74898, which is 9362 plus 65536 for the
            // intent.
            if (composer.shouldExecute(dirty and 1, (0x12493 and dirty) != 74898)) {
                val place = data.place
                // The modifiers are chained in this order: fill, WidgetBackground, the background
                // color, then padding; the click action is appended last.
                val modifier = Spacing.padding(
                    WidgetUi.background(
                        applyInsets(EmptyModifier.INSTANCE).then(WidgetBackground.INSTANCE),
                        ResourceColor(R.color.widget_background)
                    ),
                    spec.padding
                )
                val action = RuntimeHelpers.startActivityAction(intent)
                ColumnLayouts.column(
                    modifier.then(ClickAction(action)),
                    0,
                    0,
                    Compat.composableLambda(-1008088877, WidgetContent(place, spec, colors, data, forecast, items), composer),
                    composer,
                    3072,
                    6
                )
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = WidgetRestarter(data, forecast, items, spec, colors, intent, changed, 2)
            }
        }

        /**
         * Returns type itself when neither the old nor the new annotation set has entries.
         * Otherwise the unwrapped type is rebuilt with its attributes' annotations replaced.
         */
        @JvmStatic
        fun withAnnotations(type: FlexibleType, newAnnotations: AnnotationSet): FlexibleType {
            if (type.annotations.isEmpty() && newAnnotations.isEmpty()) {
                return type
            }
            return type.unwrap().replaceAttributes(SharedOps.replaceAnnotations(type.attributes(), newAnnotations))
        }

        /**
         * Dropdown field with a remembered expanded flag. defaults bits 0x10, 0x20 and 0x40 mark
         * modifier, label and hint as omitted. An omitted argument has both bits of its slot set,
         * so it is treated as static, and it is replaced by EmptyUiModifier or null only when the
         * body runs.
         */
        @JvmStatic
        fun renderDropdownPicker(
            value: String,
            options: List<*>,
            onSelected: Function1<*, *>,
            optionLabel: Function1<*, *>,
            modifier: UiModifier?,
            label: String?,
            hint: String?,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            composer.startRestartGroup(-496195401)
            var dirty = if ((changed and 6) == 0) {
                (if (composer.changed(value)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedInstance(options)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changedInstance(onSelected)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changedInstance(optionLabel)) 2048 else 1024)
            }
            val modifierDefault = defaults and 0x10
            var currentModifier = modifier
            if (modifierDefault != 0) {
                dirty = dirty or 0x6000
            } else if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 16384 else 8192)
            }
            val labelDefault = defaults and 0x20
            var currentLabel = label
            if (labelDefault != 0) {
                dirty = dirty or 0x30000
            } else if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composer.changed(label)) 131072 else 65536)
            }
            val hintDefault = defaults and 0x40
            if (hintDefault != 0) {
                dirty = dirty or 0x180000
            } else if ((0x180000 and changed) == 0) {
                dirty = dirty or (if (composer.changed(hint)) 1048576 else 524288)
            }
            // Seven slots give an "all same" pattern of 599186, which is 74898 plus 524288 for the
            // hint.
            val currentHint: String?
            if (composer.shouldExecute(dirty and 1, (0x92493 and dirty) != 599186)) {
                if (modifierDefault != 0) {
                    currentModifier = EmptyUiModifier.INSTANCE
                }
                if (labelDefault != 0) {
                    currentLabel = null
                }
                currentHint = if (hintDefault != 0) null else hint
                val focus = composer.consume(UiLocals.FOCUS_MANAGER) as FocusController
                // rememberedValue returns ComposerDefaults.EMPTY on the first composition; the
                // state is created and stored then, so later recompositions see the same flag.
                var expandedState = composer.rememberedValue()
                val empty = ComposerDefaults.EMPTY
                if (expandedState === empty) {
                    expandedState = RuntimeHelpers.mutableStateOf(false)
                    composer.updateRememberedValue(expandedState)
                }
                val expanded = expandedState as MutableValue
                val isExpanded = expanded.getValue() as Boolean
                // The setter is remembered in the next slot, so the two remembered reads must stay
                // in this order.
                var setter = composer.rememberedValue()
                if (setter === empty) {
                    setter = ExpandedSetter(expanded, 5)
                    composer.updateRememberedValue(setter)
                }
                // The modifier's change bits are shifted into the callee's third slot and combined
                // with fixed bits for the other slots.
                WidgetUi.dropdownSelector(
                    isExpanded,
                    setter as Function1<*, *>,
                    currentModifier,
                    Compat.composableLambda(
                        2121597153,
                        PickerContent(currentLabel, value, expanded, options, currentHint, focus, optionLabel, onSelected),
                        composer
                    ),
                    composer,
                    ((dirty shr 6) and 0x380) or 0xc30
                )
            } else {
                // When the body is skipped, the restarter keeps the caller's own modifier, label
                // and hint rather than the defaults.
                composer.skipToGroupEnd()
                currentHint = hint
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = PickerRestarter(value, options, onSelected, optionLabel, currentModifier, currentLabel, currentHint, changed, defaults)
            }
        }

        /**
         * Replaces every type argument with a star projection, keeps the type's constructors and
         * carries over any enhancement from the unwrapped type. A bounded type has each bound
         * handled separately and is rebuilt with SharedUtils.flexibleType, while a simple type is
         * handled directly. A type with no parameters or no classifier is left as it was. Any
         * other kind of unwrapped type throws NoWhenBranchMatchedException.
         */
        @JvmStatic
        fun getExpandedType(type: FlexibleType): ResolvedType {
            val unwrapped = type.unwrap()
            val replaced: ResolvedType
            if (unwrapped is BoundedType) {
                var lower = unwrapped.lowerBound
                if (!lower.typeConstructor().parameters.isEmpty() && lower.typeConstructor().classifier() != null) {
                    val parameters = lower.typeConstructor().parameters
                    lower = SharedUtils.replaceArguments(lower, parameters.map { StarProjection(it) })
                }
                var upper = unwrapped.upperBound
                if (!upper.typeConstructor().parameters.isEmpty() && upper.typeConstructor().classifier() != null) {
                    val parameters = upper.typeConstructor().parameters
                    upper = SharedUtils.replaceArguments(upper, parameters.map { StarProjection(it) })
                }
                replaced = SharedUtils.flexibleType(lower, upper)
            } else {
                if (unwrapped !is TypeSubstitution) {
                    throw NoWhenBranchMatchedException()
                }
                var simple: ResolvedType = unwrapped
                if (!simple.typeConstructor().parameters.isEmpty() && simple.typeConstructor().classifier() != null) {
                    val parameters = simple.typeConstructor().parameters
                    simple = SharedUtils.replaceArguments(unwrapped, parameters.map { StarProjection(it) })
                }
                replaced = simple
            }
            return TypeEnhancements.inheritEnhancement(replaced, unwrapped)
        }


        /**
         * Rounds each edge on its own with Math.round, which rounds halves upward: 2.5 becomes 3
         * and -2.5 becomes -2.
         */
        @JvmStatic
        fun roundToIntRect(box: FloatBox): IntBounds =
            IntBounds(
                Math.round(box.left),
                Math.round(box.top),
                Math.round(box.right),
                Math.round(box.bottom)
            )

        // Scrolls towards the item in bounded steps, then animates onto it once it is laid out.
        @JvmStatic
        suspend fun animateScrollToItem(
            scope: ScrollScopeAdapter,
            index: Int,
            scrollOffset: Int,
            density: DensityScale
        ) {
            // A negative index is reported through ArgumentErrors.raise before any scrolling.
            if (!(index >= 0)) {
                ArgumentErrors.raise("Index should be non-negative")
            }
            try {
                // Distances are fixed in dp and converted to pixels. 2500 is the largest single
                // step, 1500 is handed to each step block, and 50 is the smallest step.
                val targetDistance = density.toPx(2500.0f)
                val boundDistance = density.toPx(1500.0f)
                val minDistance = density.toPx(50.0f)
                // These holders are passed into each ScrollStepBlock so it can read and change
                // them between steps; loop.value becoming false ends the stepping loop.
                val loop = BooleanHolder(0)
                loop.value = true
                val anim = ObjectHolder(0)
                anim.value = AnimStates.create(0.0f)
                // A target already on screen throws straight to the final phase, carrying its
                // distance and the animation state, which is still at rest.
                if (isIndexInRange(scope, index)) {
                    val offset = ScrollScopeAdapter.distanceToItem(scope, index)
                    throw ItemFoundException(offset, anim.value as AnimState)
                }
                val forward = index > scope.firstVisibleItemIndex()
                val loops = IntHolder(0)
                loops.value = 1
                // Stepping continues while loop.value is true and the list has any items. An empty
                // list ends the loop, and the method returns without the final animation.
                while (loop.value && (scope.state as ListStateHandle).layoutInfo().totalItemsCount > 0) {
                    val distance = ScrollScopeAdapter.distanceToItem(scope, index)
                    val step: Float
                    // Far targets get a full 2500 dp step in the scroll direction. Nearer targets
                    // get their actual distance, at least 50 dp, with the sign taken from the
                    // direction rather than from the measured distance. Example at density 1: a
                    // distance of 30 becomes a step of 50.
                    if (!(abs(distance) < targetDistance)) {
                        step = if (forward) targetDistance else -targetDistance
                    } else {
                        val clamped = max(abs(distance.toFloat()), minDistance)
                        step = if (!forward) -clamped else clamped
                    }
                    val current = AnimStates.copyWithValue(anim.value as AnimState, 0.0f)
                    anim.value = current
                    val previousValue = FloatHolder()
                    val state = anim.value as AnimState
                    // sequential is true exactly when the carried animation still has a non-zero
                    // velocity.
                    val sequential = !((state.typeConverter.fromVector.invoke(state.velocityVector) as Number).toFloat() == 0.0f)
                    val block = ScrollStepBlock(scope, index, step, previousValue, loop, forward, boundDistance, loops, scrollOffset, anim)
                    // Each step animates from 0 to step; an ItemFoundException that escapes this
                    // call also ends the loop and lands in the catch below.
                    SharedOps.animateTo(current, step, sequentialAnimation = sequential, block = block)
                    loops.value++
                }
            } catch (found: ItemFoundException) {
                // The final phase animates from 0 to the item's reported offset, keeping the
                // previous velocity. It then snaps to the index so that the position is exact,
                // whatever the animation reached.
                val animation = AnimStates.copyWithValue(found.previousAnimation, 0.0f)
                val target = found.itemOffset
                val previousValue = FloatHolder()
                val sequential = !((animation.typeConverter.fromVector.invoke(animation.velocityVector) as Number).toFloat() == 0.0f)
                SharedOps.animateTo(
                    animation,
                    target,
                    sequentialAnimation = sequential,
                    block = FinalScrollBlock(target, previousValue, scope, 1)
                )
                (scope.state as ListStateHandle).snapToItem(index)
            }
        }

        /**
         * Orders each group found by OverrideHelpers.extractOverridableGroup so that the elements
         * not covered by its most specific member come first and that member comes last.
         * Collections of 0 or 1 elements are returned as the same instance.
         */
        @JvmStatic
        fun sortGroupwise(
            collection: Collection<Any>,
            sortBy: (Any) -> Any?
        ): Collection<Any> {
            if (collection.size <= 1) return collection

            // The loop works on a LinkedList copy, so the input collection itself is not modified.
            val copy = LinkedList(collection)
            val ret = CompactSet<Any>()
            while (!copy.isEmpty()) {
                val first = copy.first()
                val differ = CompactSet<Any>()
                // differ starts empty for each group and is filled through the AddToSet callback
                // passed to extractOverridableGroup.
                val group = OverrideHelpers.extractOverridableGroup(first, copy, sortBy, AddToSet(differ, 8))
                // A lone element with nothing in differ goes straight to the result.
                if (group.size == 1 && differ.isEmpty()) {
                    ret.add(group.single())
                    continue
                }
                val maximum = OverrideHelpers.mostSpecific(group, sortBy)
                val maximumSquashed = sortBy(maximum) as CallableMember
                // Elements that the most specific one is not more specific than are added to
                // differ, and differ is added to the result before the maximum itself.
                for (element in group) {
                    if (!OverrideHelpers.isMoreSpecific(maximumSquashed, sortBy(element) as CallableMember)) {
                        differ.add(element)
                    }
                }
                if (!differ.isEmpty()) {
                    ret.addAll(differ)
                }
                ret.add(maximum)
            }
            return ret
        }

        /**
         * Going forward, this is true once the first visible item is beyond target, or is target
         * with a positive scroll offset. Going backward mirrors this with a smaller index or a
         * negative offset.
         */
        @JvmStatic
        fun isPastTarget(forward: Boolean, scope: ScrollScopeAdapter, target: Int): Boolean {
            val spanSw = scope.state as ListStateHandle
            return if (forward) {
                scope.firstVisibleItemIndex() > target ||
                    (scope.firstVisibleItemIndex() == target && (spanSw.scrollPosition.scrollOffset as IntState).intValue() > 0)
            } else {
                scope.firstVisibleItemIndex() < target ||
                    (scope.firstVisibleItemIndex() == target && (spanSw.scrollPosition.scrollOffset as IntState).intValue() < 0)
            }
        }

        /**
         * Fixes both width and height to size dp, width first.
         */
        @JvmStatic
        fun createPaddedFill(size: Float): Modifier =
            applyPaddingDp(applyDpPadding(EmptyModifier.INSTANCE, size), size)

        /**
         * Skips a fixed group of 11 bits, then reads two flag bits; each set flag adds a further
         * field of 5 or 6 bits. Both flags are read first, so the optional fields follow both of
         * them in the stream.
         */
        @JvmStatic
        fun skipConfigFlags(reader: BitReader) {
            reader.skipBits(3)
            reader.skipBits(8)
            val first = reader.readBit()
            val second = reader.readBit()
            if (first) {
                reader.skipBits(5)
            }
            if (second) {
                reader.skipBits(6)
            }
        }

        /**
         * Same shape and change tracking as renderPaneSection, filling both directions.
         * PaneContent gets a final argument of 2 and its own group and lambda keys, and the
         * restarter is created with 1.
         */
        @JvmStatic
        fun renderTableSection(
            data: WidgetData,
            forecast: ForecastData,
            items: List<*>,
            spec: ItemSpec,
            colors: WidgetColors,
            composer: Composer,
            changed: Int
        ) {
            composer.startRestartGroup(-38786409)
            var dirty = if ((changed and 6) == 0) {
                (if (composer.changedInstance(data)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(forecast)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changedInstance(items)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changedInstance(spec)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.changed(colors)) 16384 else 8192)
            }
            if (composer.shouldExecute(dirty and 1, (dirty and 0x2493) != 9362)) {
                ColumnLayouts.column(
                    applyStartInset(applyEndInset(EmptyModifier.INSTANCE)),
                    0,
                    0,
                    Compat.composableLambda(1354552461, PaneContent(spec, data, forecast, colors, items, 2), composer),
                    composer,
                    3072,
                    6
                )
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = PaneRestarter(data, forecast, items, spec, colors, changed, 1)
            }
        }

        // Skips a speaker layout description: a preset index, a count of 7-bit codes, or per-speaker angles.
        @JvmStatic
        fun skipSpeakerConfig(reader: BitReader) {
            // Layout type 0 reads one 6-bit field, and type 1 reads count fields of 7 bits. Type 3
            // reads nothing after the count. The azimuth and elevation widths start at their
            // coarse values of 6 and 5.
            val layoutType = reader.readBits(2)
            var azimuthBits = 6
            if (layoutType == 0) {
                reader.skipBits(6)
                return
            }
            var elevationBits = 5
            // The count is escaped over 5, 8 and 16 bits and then increased by 1, so a short
            // stream, for which readVarLengthValue gives -1, yields a count of 0.
            val count = readVarLengthValue(reader, 5, 8, 16) + 1
            if (layoutType == 1) {
                reader.skipBits(count * 7)
                return
            }
            if (layoutType == 2) {
                val precise = reader.readBit()
                // The precise flag widens elevation from 5 to 7 bits and azimuth from 6 to 8 bits.
                // It also makes raw values count in steps of 1 instead of 5, so a raw azimuth of
                // 18 in coarse mode is 90.
                val precision = if (precise) 1 else 5
                if (precise) {
                    elevationBits = 7
                }
                if (precise) {
                    azimuthBits = 8
                }
                var index = 0
                while (index < count) {
                    val azimuth: Int
                    // A set bit means a 7-bit coded entry, and its azimuth of 0 keeps the optional
                    // bits below from being read.
                    if (reader.readBit()) {
                        reader.skipBits(7)
                        azimuth = 0
                    } else {
                        // When the 2-bit value is 3, a field of elevationBits follows, and a
                        // non-zero value there carries one extra bit.
                        if (reader.readBits(2) == 3 && reader.readBits(elevationBits) * precision != 0) {
                            reader.skipBit()
                        }
                        // Azimuths other than 0 and 180 carry one more bit, and every entry that
                        // is not coded ends with one further bit.
                        azimuth = reader.readBits(azimuthBits) * precision
                        if (azimuth != 0 && azimuth != 180) {
                            reader.skipBit()
                        }
                        reader.skipBit()
                    }
                    // For an azimuth other than 0 or 180, a set bit makes this entry count for two
                    // speakers, so index advances twice.
                    if (azimuth != 0 && azimuth != 180 && reader.readBit()) {
                        index++
                    }
                    index++
                }
            }
        }

        /**
         * Rounds up to the next whole number: 2.1 gives 3 and -2.1 gives -2.
         */
        @JvmStatic
        fun ceilToInt(value: Float): Int =
            Math.round(Math.ceil(value.toDouble()).toFloat())

        /**
         * Takes Resources from the composer's AndroidLocals.RESOURCES and returns the string for
         * id; Resources.getString throws NotFoundException for an unknown id.
         */
        @JvmStatic
        fun getStringResource(id: Int, composer: Composer): String =
            (composer.consume(AndroidLocals.RESOURCES) as Resources).getString(id)

        /**
         * True for a release in this event that nothing has consumed yet: pressed before and not
         * pressed now.
         */
        @JvmStatic
        fun isFullyVisible(change: PointerChange): Boolean =
            !change.isConsumed() && !change.pressed && change.previousPressed

        /**
         * Appends a WidthSpec fixed at size dp.
         */
        @JvmStatic
        fun applyDpPadding(modifier: Modifier, size: Float): Modifier =
            modifier.then(WidthSpec(DpDimension(size)))

        /**
         * The same release test as isFullyVisible, but consumption is ignored.
         */
        @JvmStatic
        fun isNotDragging(change: PointerChange): Boolean =
            !change.pressed && change.previousPressed

        /**
         * A WidthSpec that takes the remaining width, built without an existing modifier chain.
         */
        @JvmStatic
        fun createSpacerModifier(): Modifier =
            WidthSpec(ExpandDimension.INSTANCE)

        /**
         * True for a fresh press that nothing has consumed: not pressed before and pressed now.
         */
        @JvmStatic
        fun isDetached(change: PointerChange): Boolean =
            !change.isConsumed() && change.pressed && !change.previousPressed

        /**
         * Lenient formatting: each %s is replaced by the next argument in order, surplus arguments
         * are appended in square brackets, and surplus placeholders stay as a literal %s. Example:
         * ("a %s b", 1, 2) gives "a 1 b [2]", and ("%s %s", 1) gives "1 %s". No other format
         * specifiers are interpreted.
         */
        @JvmStatic
        fun formatMessage(messagePattern: String, vararg args: Any?): String {
            @Suppress("UNCHECKED_CAST")
            val values = args as Array<Any?>
            val length = messagePattern.length
            val lengthG = values.size
            for (i in values.indices) {
                val arg = values[i]
                // All arguments are converted before assembly, and the vararg array is overwritten
                // in place with their string forms.
                val strValue = if (arg == null) {
                    "null"
                } else {
                    try {
                        arg.toString()
                    } catch (t: Exception) {
                        // A toString that throws does not fail the call. A warning is logged with
                        // the exception, and the slot becomes a marker made of the class name, the
                        // identity hash and the exception class.
                        val objectToString =
                            arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                        val logger = Logger.getLogger("com.google.common.base.Strings")
                        val level = Level.WARNING
                        logger.logp(
                            level,
                            "com.google.common.base.Strings",
                            "lenientToString",
                            "Exception during lenientFormat for $objectToString",
                            t
                        )
                        "<$objectToString threw ${t.javaClass.name}>"
                    }
                }
                values[i] = strValue
            }
            // The capacity estimate allows 16 characters per argument on top of the pattern
            // length.
            val builder = StringBuilder(length + lengthG * 16)
            var templateStart = 0
            var i = 0
            while (i < values.size) {
                val placeholderStart = messagePattern.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                builder.append(messagePattern, templateStart, placeholderStart)
                builder.append(values[i])
                templateStart = placeholderStart + 2
                i++
            }
            // The pattern's tail after the last used placeholder is always copied.
            builder.append(messagePattern, templateStart, messagePattern.length)
            if (i < values.size) {
                builder.append(" [")
                builder.append(values[i++])
                while (i < values.size) {
                    builder.append(", ")
                    builder.append(values[i++])
                }
                builder.append(']')
            }
            return builder.toString()
        }

        /**
         * The same press test as isDetached, but consumption is ignored.
         */
        @JvmStatic
        fun isDragging(change: PointerChange): Boolean =
            change.pressed && !change.previousPressed


        /**
         * Only presence is checked, so a key stored with a null value still counts.
         */
        @JvmStatic
        fun bundleContainsKey(bundle: Bundle, key: String): Boolean =
            bundle.containsKey(key)

        /**
         * True when the type's constructor equals requiredVisibility, or when any argument, walked
         * recursively, contains it. Arguments whose declared parameter is in visited, and star
         * projections, are not looked into, so a constructor reachable only through them is not
         * found.
         */
        @JvmStatic
        fun containsTypeArgument(
            type: FlexibleType,
            requiredVisibility: Visibility?,
            visited: Set<ClockHolder>?
        ): Boolean {
            if (type.typeConstructor() == requiredVisibility) {
                return true
            }

            val owner = type.typeConstructor().classifier()
            val args = (owner as? ParameterizedClassifier)?.declaredTypeParameters()
            return type.arguments().withIndex().any { (index, arg) ->
                val param = if (args != null) args.getOrNull(index) else null
                when {
                    param != null && visited != null && visited.contains(param) -> false
                    arg.isStarProjection() -> false
                    else -> containsTypeArgument(arg.type(), requiredVisibility, visited)
                }
            }
        }

        /**
         * Rebuilds value parameters for owner with substituted types, pairing the types with the
         * old parameters by position. zip stops at the shorter list, so surplus entries on either
         * side are dropped. Every other property is copied, the second constructor argument is
         * null, and a vararg parameter gets its element type recomputed from the new type.
         */
        @JvmStatic
        fun createSubstitutedParams(
            typeParameters: ArrayList<FlexibleType>,
            substitutedArguments: List<ValueParameter>,
            owner: CallableOwner
        ): ArrayList<ValueParameter> {
            val pairs = typeParameters.zip(substitutedArguments)
            val result = ArrayList<ValueParameter>(pairs.size)
            for ((substitutedArgument, parameter) in pairs) {
                val index = parameter.index
                val annotations = parameter.annotations
                val name = parameter.name
                val declaresDefault = parameter.declaresDefaultValue()
                val isCrossinline = parameter.isCrossinline
                val isNoinline = parameter.isNoinline
                val varargElementType = if (parameter.varargElementType != null) {
                    Descriptors.moduleOf(owner).builtIns().arrayElementType(substitutedArgument)
                } else {
                    null
                }
                val source = parameter.source
                result.add(
                    ValueParameter(
                        owner,
                        null,
                        index,
                        annotations,
                        name,
                        substitutedArgument,
                        declaresDefault,
                        isCrossinline,
                        isNoinline,
                        varargElementType,
                        source
                    )
                )
            }
            return result
        }

        /**
         * Wraps type in a ProjectedType. A variance of 0 throws NullPointerException, a variance
         * equal to the parameter's own becomes 1, and any other variance is kept. A null parameter
         * counts as variance 0, so a non-zero variance is then kept as given.
         */
        @JvmStatic
        fun createVariance(type: FlexibleType, variance: Int, parameter: ClockHolder?): ProjectedType =
            ProjectedType(
                if (variance == 0) {
                    throw NullPointerException()
                } else if ((parameter?.variance() ?: 0) == variance) {
                    1
                } else {
                    variance
                },
                type
            )

        /**
         * Builds the troubleshooting document address with id appended, unescaped, as the
         * fragment.
         */
        @JvmStatic
        fun getTroubleshootingUrl(id: String): String =
            "https://github.com/google/gson/blob/main/Troubleshooting.md#$id"
    }
}
