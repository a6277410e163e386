/*
 * Static helpers gathered in the companion of an abstract class that declares resolveMember:
 * Compose-style remembered state and effect wiring, set hashing, equality and filtering,
 * purchase-to-JSON conversion, list scroll metrics, map projection, widget work scheduling,
 * forecast column widths, JVM descriptor strings and network requests. The composer helpers read
 * remembered slots one after another, so their rememberedValue calls must run in the same order on
 * every composition. When a slot returns SlotSentinels.EMPTY, the helper builds the value and
 * writes it with updateRememberedValue. computeForecastData and maxOfOrDefault feed
 * buildWidgetData. enqueueUpdate, enqueueImmediateUpdate and cancelUpdate share the per-widget
 * unique work names.
 */
package unnamed

import android.app.job.JobInfo
import android.content.Context
import android.content.Intent
import android.net.NetworkRequest
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.compose.ui.input.pointer.PointerInputEventHandler

import com.ralretix.widgets.flexiwidget.worker.FlexiWidgetWorker
import com.zentanex.android.R

import java.util.Arrays
import java.util.Objects
import java.util.SortedSet

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

abstract class MapProjection {

    abstract fun resolveMember(owner: MemberOwner, type: MemberType): ResolvedMember

    companion object {

        @JvmStatic
        fun createScope(calculation: Function0<Any?>): DerivedValueState {
            val nestingLevel = DerivedStateLocals.nestingLevel
            return DerivedValueState(calculation, null)
        }

        @JvmStatic
        fun longsEqual(l: Long, value: Long): Boolean = l == value

        /** Turns the direction by 180° and normalizes it to [0, 360) before picking the arrow icon. */
        @JvmStatic
        fun getWindIconRes(wind: Double?): Int {
            // A missing direction shows the north arrow rather than failing.
            if (wind == null) return R.drawable.ic_wind_n
            // The double modulo keeps the result in [0, 360) for negative input too: wind = -200
            // gives -20 % 360 = -20, then +360 = 340, and 340 % 360 = 340. wind = 90 gives 270,
            // which picks the west icon.
            val wind1 = ((((wind + 180.0) % 360) + 360) % 360)
            // Values below 22.5 or at 337.5 and above both map to north, so the north sector spans
            // 45° across the 0/360 wrap.
            return if (wind1 >= 22.5 && wind1 < 337.5) {
                when {
                    // Each remaining sector is 45° wide and centred on its compass point, e.g. NE
                    // covers 22.5 up to but not including 67.5.
                    wind1 >= 22.5 && wind1 < 67.5 ->
                        return R.drawable.ic_wind_ne
                    wind1 >= 67.5 && wind1 < 112.5 -> return R.drawable.ic_wind_e
                    wind1 >= 112.5 && wind1 < 157.5 -> return R.drawable.ic_wind_se
                    wind1 >= 157.5 && wind1 < 202.5 -> return R.drawable.ic_wind_s
                    wind1 >= 202.5 && wind1 < 247.5 -> return R.drawable.ic_wind_sw
                    wind1 >= 247.5 && wind1 < 292.5 -> return R.drawable.ic_wind_w
                    wind1 >= 292.5 && wind1 < 337.5 -> return R.drawable.ic_wind_nw
                    else -> return R.drawable.ic_wind_n
                }
            } else {
                R.drawable.ic_wind_n
            }
        }

        @JvmStatic
        fun hashLong(l: Long): Int {
            // Folds the high 32 bits into the low ones with xor and then truncates. 1L shl 32
            // becomes (1 shl 32) xor 1, whose low word is 1.
            return (l xor (l ushr 32)).toInt()
        }

        @JvmStatic
        fun hashSet(s: Set<Any?>): Int {
            // Adds up the element hash codes, with null counting as 0 and Int overflow wrapping.
            // Because the sum ignores iteration order, two equal sets hash the same.
            var hashCode = 0
            val it = s.iterator()
            while (it.hasNext()) {
                val next = it.next()
                hashCode += if (next != null) next.hashCode() else 0
            }
            return hashCode
        }

        @JvmStatic
        fun pairSets(a: Set<Any?>, b: SetOperand): CombinedSetView {
            // Both operands are checked before the view is built, and a failure reports the name
            // set1 or set2.
            ArgChecks.notNull(a, "set1")
            ArgChecks.notNull(b, "set2")
            return CombinedSetView(a, b, 0)
        }

        @JvmStatic
        fun setEquals(s: Set<Any?>?, obj: Any?): Boolean {
            // The same reference is equal at once. A non-Set argument is never equal, and a null s
            // compared with a non-null set also gives false.
            if (s === obj) return true
            if (obj !is Set<*>) return false
            return try {
                // Equal sizes plus containment of every element of obj means the two sets hold the
                // same elements.
                if (s != null && s.size == obj.size) {
                    if (s.containsAll(obj)) return true
                }
                false
            } catch (e: NullPointerException) {
                false
            } catch (e: ClassCastException) {
                false
            }
        }

        @JvmStatic
        fun withPredicate(s: Set<Any?>, filter: ElementPredicate): FilteredSet<*> {
            // A sorted input yields a sorted filtered view, so ordering survives the filter.
            if (s is SortedSet<*>) {
                // An already filtered set is unwrapped, and its predicate is joined with the new
                // one (existing first) under AllOfPredicate. Repeated calls therefore stack one
                // combined predicate instead of nesting views.
                if (s is FilteredSet<*>) {
                    val e = s.predicate
                    val list = Arrays.asList(e, filter)
                    return FilteredSortedSet(s.unfiltered as SortedSet<*>, AllOfPredicate(list))
                }
                return FilteredSortedSet(s, filter)
            }
            if (s is FilteredSet<*>) {
                val e = s.predicate
                val list = Arrays.asList(e, filter)
                return FilteredSet(s.unfiltered as Set<*>, AllOfPredicate(list))
            }
            return FilteredSet(s, filter)
        }

        @JvmStatic
        fun findParentData(child: MeasuredChild): WeightData? {
            // Returns null when the child's parent data is absent or of another type.
            return child.parentData() as? WeightData
        }

        @JvmStatic
        fun getWeightOrZero(obj: WeightData?): Float {
            // A child without weight data counts as weight 0.
            return obj?.weight ?: 0f
        }

        @JvmStatic
        fun mapType(type: TypeModel): JvmTypeSpec {
            // Every conversion uses the shared factory and DEFAULT mode. The result is cast to
            // JvmTypeSpec, so any other result type throws.
            return TypeMapper.mapType(type, JvmTypeFactories.factory, MappingMode.DEFAULT) as JvmTypeSpec
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun toPurchaseJson(purchaseHandlerData: PurchaseRecord): JSONObject {
            // An empty or absent orderId becomes null. org.json's put with a null value removes
            // the key, so the output then has no orderId at all. packageName falls back to an
            // empty string through optString.
            val jSONObject =
                JSONObject()
                    .put("orderId", purchaseHandlerData.json.optString("orderId").ifEmpty { null })
                    .put("packageName", purchaseHandlerData.json.optString("packageName"))
                    .put("purchaseTime", purchaseHandlerData.purchaseTime())
                    .put("purchaseState", purchaseHandlerData.purchaseState())
                    .put("purchaseToken", purchaseHandlerData.purchaseToken())
                    .put("signature", purchaseHandlerData.signature)
                    .put("receipt", purchaseHandlerData.originalJson)
            return jSONObject
        }

        @JvmStatic
        fun createEmptyResult(): SavedStateRecord {
            val creator = SavedStateRecord.CREATOR
            // Builds the record from a fixed selection spec and false, then switches enabled off
            // before returning it.
            val lj = SavedStateRecord(
                SelectionSpec(-1, -1, 0, true),
                false
            )
            lj.enabled = false
            return lj
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun toPurchaseJsonWithType(
            purchase: PurchaseRecord,
            str: String
        ): JSONObject {
            val jSONObject: JSONObject = JSONObject()
            // The same type string is written under both productType and type.
            jSONObject.put("date", purchase.purchaseTime())
            jSONObject.put("productType", str)
            jSONObject.put("type", str)
            jSONObject.put("receipt", purchase.originalJson)
            jSONObject.put("signature", purchase.signature)
            val purchaseData: JSONObject = purchase.json
            val optString: String = purchaseData.optString("orderId")
            // A missing or empty orderId gives a null transactionId, which drops that key from the
            // object.
            jSONObject.put("transactionId", if (TextUtils.isEmpty(optString)) null else optString)
            val arrayList: ArrayList<String> = ArrayList()
            // A productIds array takes precedence over a single productId. If neither key exists,
            // the list stays empty.
            if (purchaseData.has("productIds")) {
                val optJSONArray: JSONArray? = purchaseData.optJSONArray("productIds")
                if (optJSONArray != null) {
                    var length: Int = optJSONArray.length()
                    for (i in 0 until length) {
                        arrayList.add(optJSONArray.optString(i))
                    }
                }
            } else if (purchaseData.has("productId")) {
                arrayList.add(purchaseData.optString("productId"))
            }
            // Only the first product id is emitted. With none, productId is written as an empty
            // string rather than removed.
            val orNull: String? = arrayList.getOrNull(0)
            val jSONObject2: JSONObject = jSONObject.put("productId", orNull ?: "")
                .put("state", purchase.purchaseState())
            return jSONObject2
        }

        @JvmStatic
        fun <T> createMutableState(t: T): ObservableValueState<T> {
            // The state is built with ValueEqualityPolicy.INSTANCE as the policy it uses to
            // compare old and new values.
            val m = ValueEqualityPolicy.INSTANCE
            return ObservableValueState(t, m)
        }

        @JvmStatic
        fun rememberDefaultState(t: Any?, composer: GroupComposer): MutableValueState<Any?> {
            var l: Any?
            if (composer.rememberedValue().let { l = it; l } === SlotSentinels.EMPTY) {
                l = createMutableState(t)
                composer.updateRememberedValue(l)
            }
            val k = l as MutableValueState<Any?>
            // The value is overwritten on every call, so the remembered state always holds the
            // latest t while keeping the same state object.
            k.setValue(t)
            return k
        }

        @JvmStatic
        fun rememberProduced(
            composer: GroupComposer,
            obj: Any?,
            producer: Function2<Any?, Any?, Any?>
        ): MutableValueState<Any?> {
            // Reads two consecutive slots: first the state, then the producer task. This order
            // must not change between compositions.
            var state = composer.rememberedValue()
            val empty = SlotSentinels.EMPTY
            if (state === empty) {
                state = createMutableState(obj)
                composer.updateRememberedValue(state)
            }
            val k = state as MutableValueState<Any?>
            val unit: Unit = Unit
            val changed = composer.changedInstance(producer)
            var task = composer.rememberedValue()
            // The task is rebuilt when the producer is a different instance or on first use, so it
            // always wraps the current producer and the same state.
            if (changed || task === empty) {
                task = StateProducerTask(producer, k, null, 0)
                composer.updateRememberedValue(task)
            }
            // The effect is keyed on Unit, a constant, and runs the remembered task.
            EffectLaunchers.launchedEffect(composer, unit, task as Function2<Any?, Any?, Any?>)
            return k
        }

        @JvmStatic
        fun applyNetworkRequest(builder: JobInfo.Builder, networkRequest: NetworkRequest) {
            JobBuilderCompat.setRequiredNetwork(
                builder,
                networkRequest
            )
        }

        @JvmStatic
        fun computeForecastData(
            isNightForecast: Boolean,
            readJsonNumber: Function1<Any?, Any?>,
            windDayHours: ArrayList<*>,
            windNightHours: ArrayList<*>,
            tempDayHours: ArrayList<*>,
            tempNightHours: ArrayList<*>,
            precipitationDays: List<*>
        ): ColumnWidths {
            // Sample labels give the fallback widths used when a list has nothing to measure.
            val measurer = LabelMeasurer.INSTANCE
            val i = measurer.measure("00°/00°")
            val i2 = measurer.measure("WED")
            val i3 = measurer.measure("00°")
            // Night forecasts measure a two-digit sample and day forecasts a clock-style sample,
            // since those labels fill the column.
            val i4 = measurer.measure(if (isNightForecast) "00" else "10PM")
            // Each list is paired with its own fallback as the parameters stand, e.g. windDayHours
            // with the width of the "00°/00°" sample.
            val maxOfOrDefault = Companion.maxOfOrDefault(
                readJsonNumber,
                windDayHours,
                i
            )
            val maxOfOrDefault2 = Companion.maxOfOrDefault(
                readJsonNumber,
                windNightHours,
                i2
            )
            val maxOfOrDefault3 = Companion.maxOfOrDefault(
                readJsonNumber,
                tempDayHours,
                i3
            )
            val maxOfOrDefault4 = Companion.maxOfOrDefault(
                readJsonNumber,
                tempNightHours,
                i4
            )
            // An empty precipitation list yields a null total instead of 0.
            val list: List<*>? = precipitationDays.ifEmpty { null }
            var total: Float? = null
            if (list != null) {
                var sum = 0.0
                for (item in list) {
                    // Each entry is cast to String before measuring, so a non-String entry throws
                    // ClassCastException. The caller buildWidgetData turns that into its fallback.
                    // Entries measuring 12.5 and 7.5 give a total of 20.0.
                    sum += (readJsonNumber.invoke(item as String) as Number).toFloat().toDouble()
                }
                total = sum.toFloat()
            }
            return ColumnWidths(
                maxOfOrDefault,
                maxOfOrDefault2,
                maxOfOrDefault3,
                maxOfOrDefault4,
                total
            )
        }

        @JvmField var sharedHolder: SharedHolder? = null

        @JvmStatic
        fun getDescriptor(function: FunctionDecl, flags: Int): String {
            // Bit 1 appends the return type and bit 2 prepends the name. getJvmSignature passes 3
            // to get both.
            val withReturnType = (flags and 1) != 0
            val withName = (flags and 2) != 0
            val builder = StringBuilder()
            if (withName) {
                // Constructors take the JVM name "<init>". Every other function must be a
                // NamedDecl or the cast throws.
                val name: String = if (function is ConstructorDecl) {
                    "<init>"
                } else {
                    (function as NamedDecl).getName().asString()
                }
                builder.append(name)
            }
            builder.append("(")
            // An extension receiver is mapped before the value parameters, as the first JVM
            // parameter.
            val receiver = function.extensionReceiver()
            if (receiver != null) {
                builder.append(mapType(receiver.getType()))
            }
            for (parameter in function.valueParameters() as List<ValueParam>) {
                builder.append(mapType(parameter.getType()))
            }
            builder.append(")")
            if (withReturnType) {
                if (function !is ConstructorDecl) {
                    val returnType = function.getReturnType()
                    val names = BuiltinCatalog.NAMES
                    // A non-nullable Unit return on anything other than a property getter becomes
                    // V. A nullable Unit or a getter's Unit is mapped as a real type. For
                    // foo(Int): Unit with flags 3, the result is "foo(" + mapped Int + ")V".
                    if (BuiltinCatalog.isConstructedFrom(returnType, WellKnownNames.UNIT)) {
                        if (!TypeChecks.isNullable(function.getReturnType()) && function !is PropertyGetterDecl) {
                            builder.append("V")
                        } else {
                            builder.append(mapType(function.getReturnType()))
                        }
                    } else {
                        builder.append(mapType(function.getReturnType()))
                    }
                } else {
                    // Constructors always get a V return.
                    builder.append("V")
                }
            }
            return builder.toString()
        }

        @JvmStatic
        fun getJvmSignature(signature: CallableDecl): String? {
            // Only non-local members of a class with a non-special name qualify, and only when the
            // original declaration is a simple function. Anything else gives null.
            if (!DeclScopes.isLocal(signature)) {
                val classDecl = signature.containingDeclaration() as? ClassDecl
                if (classDecl != null && !classDecl.getName().special) {
                    val function = signature.original() as? SimpleFunctionDecl
                    if (function != null) {
                        return SignatureBuilder.signature(classDecl, getDescriptor(function, 3))
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun getScrollRange(state: ListState, helper: EdgeHelper, view: View?, view2: View?, layout: ListLayout, z: Boolean): Int {
            // With no children, no items or a missing boundary view there is nothing to measure,
            // so the range is 0.
            if (layout.childCount() == 0 || state.itemCount() == 0 || view == null || view2 == null) return 0
            // Without smooth measuring, the range is counted in items.
            if (!z) return state.itemCount()
            // Averages the pixel span of the visible items and scales it by the item count. With
            // decoratedStart 100, decoratedEnd 500 and positions 2 and 5, that is 400 / 4 = 100 px
            // per item, so 20 items give 2000. The divisor is a Float, so the division is not
            // truncated.
            return (((helper.decoratedEnd(view2) - helper.decoratedStart(view)) / (Math.abs(
                ListLayout.positionOf(
                    view
                ) - ListLayout.positionOf(
                    view2
                )
            ) + 1).toFloat()) * state.itemCount()).toInt()
        }

        @JvmStatic
        fun getScrollOffsetBetween(
            state: ListState,
            helper: EdgeHelper,
            view: View?,
            view2: View?,
            layout: ListLayout,
            z: Boolean,
            z1: Boolean
        ): Int {
            if (layout.childCount() == 0 || state.itemCount() == 0 || view == null || view2 == null) return 0
            val min = Math.min(
                ListLayout.positionOf(view),
                ListLayout.positionOf(view2)
            )
            val max = Math.max(
                ListLayout.positionOf(view),
                ListLayout.positionOf(view2)
            )
            // Counts the items hidden before the first visible one, or after the last one when z1
            // is set. With 20 items and visible positions 5..8: 5 normally, 20 - 8 - 1 = 11 when
            // z1 is set. Both are floored at 0.
            val max2 =
                if (z1) Math.max(0, (state.itemCount() - max) - 1) else Math.max(0, min)
            // Without smooth measuring, the offset is that item count.
            if (!z) return max2
            // Average item size times hidden items, plus how far the first view sits before the
            // start padding. With 100 px per item, 5 hidden items, padding 0 and decoratedStart
            // -30: 500 + 30 = 530.
            return Math.round(
                ((((Math.abs(
                    helper.decoratedEnd(
                        view2
                    ) - helper.decoratedStart(view)
                ).toFloat() / (Math.abs(
                    ListLayout.positionOf(
                        view
                    ) - ListLayout.positionOf(view2)
                ) + 1).toFloat()) * max2) + (helper.startAfterPadding() - helper.decoratedStart(view))))
            )
        }

        @JvmStatic
        fun getScrollDistance(state: ListState, helper: EdgeHelper, view: View?, view2: View?, layout: ListLayout, z: Boolean): Int {
            if (layout.childCount() == 0 || state.itemCount() == 0 || view == null || view2 == null) return 0
            // Item mode counts the visible positions inclusively, so positions 3 and 6 give 4.
            return if (!z) {
                Math.abs(
                    ListLayout.positionOf(
                        view
                    ) - ListLayout.positionOf(
                        view2
                    )
                ) + 1
            } else Math.min(
                helper.totalSpace(),
                helper.decoratedEnd(view2) - helper.decoratedStart(view)
            )
        }

        @JvmStatic
        fun concatLongArrays(vararg longs: LongArray): LongArray {
            // Sizes are summed as Long so a total above Int.MAX_VALUE is detected instead of
            // wrapping.
            var total = 0L
            for (longArr in longs) {
                total += longArr.size.toLong()
            }
            val i = total.toInt()
            // The check passes only when narrowing to Int kept the value unchanged.
            ArgChecks.checkArgument(
                "the total number of elements (%s) in the arrays must fit in an int",
                total,
                total == i.toLong()
            )
            val array = LongArray(i)
            var i2 = 0
            // Arrays are copied back to back in argument order. Sizes 2 and 3 give a length-5
            // array with the second array starting at index 2. No arguments give an empty array.
            for (longArr2 in longs) {
                System.arraycopy(longArr2, 0, array, i2, longArr2.size)
                i2 += longArr2.size
            }
            return array
        }

        @JvmStatic
        fun projectToPixel(
            lat: Float,
            lng: Float,
            centerLat: Double,
            centerLng: Double,
            zoom: Double,
            w: Int,
            h: Int
        ): Pair<Double, Double> {
            val pixelsPerDegree: Double = w / (centerLat - centerLng)

            val latNorm: Double = lat * 3.141592653589793 / 180.0
            val zoomNorm: Double = zoom * 3.141592653589793 / 180.0
            // Halves the pixels per radian because ln((1 + sin φ) / (1 - sin φ)) is twice the
            // Mercator ordinate ln(tan(π/4 + φ/2)).
            val scale: Double = pixelsPerDegree * 360.0 / 6.283185307179586 / 2.0

            // Mercator y of the reference latitude and of the point
            val y: Double = Math.log((Math.sin(zoomNorm) + 1.0) / (1.0 - Math.sin(zoomNorm))) * scale
            // Measures the point's Mercator y relative to the reference latitude and flips it
            // against h, so screen y grows downward. A point at the reference latitude lands
            // exactly at row h.
            val posY: Double = h - (Math.log((Math.sin(latNorm) + 1.0) / (1.0 - Math.sin(latNorm))) * scale - y)
            // Horizontal position is linear in longitude offset from centerLng.
            val posX: Double = (lng - centerLng) * pixelsPerDegree

            return Pair(posX, posY)
        }

        @JvmStatic
        fun clampFloat(input: Float, min: Float, max: Float): Float {
            // The min test runs first, so min wins if min > max. A NaN input fails both tests and
            // comes back unchanged.
            return when {
                input < min -> min
                input > max -> max
                else -> input
            }
        }

        @JvmStatic
        fun coerceConstraintSize(constraints: Long, z: Boolean, i: Int, f: Float): Long {
            // Width stays unbounded unless z is set or i is 2, 4 or 5, and the incoming
            // constraints also have a bounded width.
            val maxWidth: Int =
                if (!z && i != 2 && i != 4 && i != 5 || !ConstraintBits.hasBoundedWidth(constraints)) {
                    Int.MAX_VALUE
                } else {
                    ConstraintBits.maxWidth(constraints)
                }
            // The new constraint is made from 0, the chosen width, 0 and the incoming max height,
            // in that argument order.
            return ConstraintFactory.create(
                0,
                if (ConstraintBits.minWidth(constraints) != maxWidth) {
                    // With a real range, the measured size is rounded up and kept inside it. min
                    // 0, max 300 and f = 120.3 give 121. A fixed width (min == max) is used as is.
                    RangeMath.coerceIn(PixelMath.ceilToIntPx(f), ConstraintBits.minWidth(constraints), maxWidth)
                } else {
                    maxWidth
                },
                0,
                ConstraintBits.maxHeight(constraints)
            )
        }

        @JvmStatic
        fun clampInt(input: Int, min: Int, max: Int): Int {
            // Same order and edge cases as clampFloat: min wins when min > max.
            return when {
                input < min -> min
                input > max -> max
                else -> input
            }
        }

        @JvmStatic
        fun rememberVectorPainterDefault(
            stream: CurrentValueStream,
            composer: GroupComposer
        ): MutableValueState<Any?> {
            val context = EmptyCoroutineContext
            // Starts from the stream's current value with an empty coroutine context and no
            // defaults flagged.
            return produceStateWithContext(
                stream,
                stream.getValue(),
                context,
                composer,
                0,
                0
            )
        }

        /** Bit 2 of [defaults] marks [coroutineContext] as omitted. */
        @JvmStatic
        fun produceStateWithContext(
            stream: ValueStream,
            initial: Any?,
            coroutineContext: CoroutineContext,
            composer: GroupComposer,
            changed: Int,
            defaults: Int
        ): MutableValueState<Any?> {
            var context = coroutineContext
            if ((defaults and 2) != 0) {
                context = EmptyCoroutineContext
            }
            // The collecting block is rebuilt whenever the context or the stream is a different
            // instance.
            val z = composer.changedInstance(context) or composer.changedInstance(stream)
            var block = composer.rememberedValue()
            val empty = SlotSentinels.EMPTY
            if (z || block === empty) {
                block = SuspendBlock(context, stream, null, 20)
                composer.updateRememberedValue(block)
            }
            val function = block as Function2<Any?, Any?, Any?>
            // This slot read must follow the block slot. The state is created once from initial
            // and kept across recompositions.
            var state = composer.rememberedValue()
            if (state === empty) {
                state = createMutableState(initial)
                composer.updateRememberedValue(state)
            }
            val ks = state as MutableValueState<Any?>
            // A new block instance forces a new task that writes into the same state.
            val h = composer.changedInstance(function)
            var task = composer.rememberedValue()
            if (h || task === empty) {
                task = StateProducerTask(function, ks, null, 1)
                composer.updateRememberedValue(task)
            }
            // The effect is keyed on the stream and the context, so changing either relaunches
            // collection.
            EffectLaunchers.launchedEffectWithKeys(stream, context, task as Function2<Any?, Any?, Any?>, composer)
            return ks
        }

        @JvmStatic
        fun maxOfOrDefault(
            measure: Function1<Any?, Any?>,
            items: ArrayList<*>,
            fallback: Float
        ): Float {
            // Items are wrapped into a lazy sequence, filtered, and each survivor is measured
            // through measure.
            val sequence = IterableSequence(items, 1)
            val filter = ItemFilter(19)
            val mapped = SequenceTransforms.map(FilterSequence(sequence, true, filter), measure)
            val transform = mapped.transform
            val iterator = mapped.source.iterator()
            val max: Float?
            if (!iterator.hasNext()) {
                max = null
            } else {
                var value = (transform.invoke(iterator.next()) as Number).toFloat()
                while (iterator.hasNext()) {
                    // Keeps the largest measured width. Measures of 30, 42 and 38 give 42. The
                    // fallback is not compared, so a maximum smaller than the fallback still wins.
                    value = Math.max(value, (transform.invoke(iterator.next()) as Number).toFloat())
                }
                max = value
            }
            return max ?: fallback
        }

        @JvmStatic
        fun cancelUpdate(
            context: Context,
            i: Int
        ) {
            val scheduler = WorkScheduler.getInstance(context)
            // Cancels only the periodic chain named in enqueueUpdate. Immediate runs use a
            // different unique name and are left alone.
            WidgetSupport.cancelUniqueWork(scheduler, "flexi_update_$i")
        }

        @JvmStatic
        fun createIntentHolder(intent: Intent): IntentEnvelope {
            // Wraps the intent with an empty option set.
            return IntentEnvelope(
                intent,
                SetFactory.setOf(*arrayOf<EnvelopeOption>())
            )
        }

        @JvmStatic
        fun buildWidgetData(
            context: Context,
            isNightForecast: Boolean,
            windDayHours: ArrayList<*>,
            windNightHours: ArrayList<*>,
            tempDayHours: ArrayList<*>,
            tempNightHours: ArrayList<*>,
            precipitationDays: List<*>
        ): ColumnWidths {
            // runCatching catches any Throwable, including a bad precipitation entry or a failing
            // text measurer.
            val result = runCatching {
                computeForecastData(
                    isNightForecast,
                    WidgetSupport.textWidthMeasurer(context),
                    windDayHours,
                    windNightHours,
                    tempDayHours,
                    tempNightHours,
                    precipitationDays
                )
            }
            // On failure, returns the same sample-label widths computeForecastData uses as
            // fallbacks, measured with LabelMeasurer instead of the context measurer, and a null
            // total.
            return result.fold(
                onSuccess = { it },
                onFailure = {
                    val measurer = LabelMeasurer.INSTANCE
                    ColumnWidths(
                        measurer.measure("00°/00°"),
                        measurer.measure("WED"),
                        measurer.measure("00°"),
                        measurer.measure(if (isNightForecast) "00" else "10PM"),
                        null
                    )
                }
            )
        }

        @JvmStatic
        fun enqueueUpdate(
            context: Context,
            i: Int
        ) {
            val pairs = arrayOf<Pair<String, Any>>(Pair("widgetId", i), Pair("operation", "UPDATE"), Pair("manual", false))
            val dataBuilder = DataBuilder(0)
            for (i2 in 0 until 3) {
                val pair = pairs[i2]
                // putValue takes the value first and the key second, hence second before first.
                dataBuilder.putValue(pair.second, pair.first)
            }
            val tt = dataBuilder.build()
            val requestBuilder = PeriodicRequestBuilder(
                FlexiWidgetWorker::class.java
            ).setConstraints(WorkConstraints.DEFAULT) as PeriodicRequestBuilder
            requestBuilder.spec.input = tt
            val request = (requestBuilder.addTag("flexi_widget_$i") as PeriodicRequestBuilder).build() as PeriodicRequest
            // The unique name flexi_update_<id> allows one periodic chain per widget. The tag
            // marks all work for that widget.
            WorkScheduler.getInstance(context).enqueueUniquePeriodicWork("flexi_update_$i", ExistingPeriodicMode.UPDATE, request)
        }

        @JvmStatic
        fun enqueueImmediateUpdate(
            context: Context,
            i: Int
        ) {
            // Same input keys as the periodic update, but manual is true.
            val pairs = arrayOf<Pair<String, Any>>(Pair("widgetId", i), Pair("operation", "UPDATE"), Pair("manual", true))
            val dataBuilder = DataBuilder(0)
            for (i2 in 0 until 3) {
                val pair = pairs[i2]
                dataBuilder.putValue(pair.second, pair.first)
            }
            val tt = dataBuilder.build()
            val requestBuilder: RequestBuilder = OneTimeRequestBuilder(
                FlexiWidgetWorker::class.java, 0
            )
            requestBuilder.spec.input = tt
            val policy = QuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST
            val spec = requestBuilder.spec
            // The run is expedited. When expedited quota runs out, the policy lets it run as
            // ordinary work instead.
            spec.expedited = true
            spec.outOfQuotaPolicy = policy
            val request = (requestBuilder.addTag("flexi_widget_immediate_$i") as OneTimeRequestBuilder).build() as OneTimeRequest
            // REPLACE swaps out any pending immediate run for the same widget. The separate name
            // lets it coexist with the periodic chain.
            WorkScheduler.getInstance(context).enqueueUniqueWork("flexi_update_immediate_$i", ExistingWorkMode.REPLACE, request)
        }

        @JvmStatic
        fun addTimestampEvent(list: ArrayList<TimestampEvent>) {
            // Uses wall-clock time, so the stamp follows device clock changes.
            val currentTimeMillis = System.currentTimeMillis()
            list.add(TimestampEvent(currentTimeMillis))
        }

        @JvmStatic
        fun toBundleEvents(chunk: ArrayList<TimestampEvent>): ArrayList<Bundle> {
            val arrayList = arrayListOf<Bundle>()
            for (event in chunk) {
                val bundle = Bundle()
                // Every bundle gets the same fixed event type, with the event's timestamp beside
                // it, in list order.
                bundle.putInt(
                    "event_type",
                    3
                )
                bundle.putLong(
                    "event_timestamp",
                    event.timestamp
                )
                arrayList.add(bundle)
            }
            return arrayList
        }

        /** Closes groups on the editor until [group] lies inside the current parent. */
        @JvmStatic
        fun closeEnclosingGroups(writer: SlotEditor, applier: NodeApplier<*>, group: Int) {
            while (true) {
                val parent = writer.parent
                // Stops once group lies strictly between the current parent and that parent's
                // group end, or when both are the root.
                if (group > parent && group < writer.currentGroupEnd || parent == 0 && group == 0) {
                    return
                }
                // Skips the rest of the current group before closing it.
                writer.skipToGroupEnd()
                // When the group being closed is a node, the applier moves up first, keeping the
                // applier's position in step with the slot tree.
                if (writer.isNode(writer.parent)) {
                    applier.up()
                }
                // Closing the group changes writer.parent, so the loop re-tests against the new
                // parent.
                writer.endGroup()
            }
        }

        /** Hands the entries of [source] to [function] in batches of at most 999. */
        @JvmStatic
        fun processInBatches(source: IndexedMap<Any?, Any?>, function: Function1<Any?, Any?>) {
            // The batch map is reused: it is cleared after each call, so function must not keep a
            // reference to it.
            val batch: BasicIndexedMap<Any?, Any?> = IndexedMap(999)
            val size = source.count
            var index = 0
            var pending = 0
            // 2000 entries give calls with 999, 999 and then 2 entries. An empty source never
            // calls function.
            while (index < size) {
                batch.put(source.keyAt(index), source.valueAt(index))
                index++
                if (++pending == 999) {
                    function.invoke(batch)
                    batch.clear()
                    pending = 0
                }
            }
            // Flushes the last partial batch, if any.
            if (pending > 0) {
                function.invoke(batch)
            }
        }

        /** Runs the task; an abort raised for this same owner yields null instead of propagating. */
        @JvmStatic
        suspend fun runUnlessOwnAbort(task: OwnedTask, owner: TaskOwner): Any? {
            try {
                // The block receives owner and task and runs inside a new scope.
                return CoroutineScopes.runInScope(SuspendBlock(owner, task, null, 23))
            } catch (e: OwnerAbortException) {
                // Abort ownership is matched only by hash code, so an abort from another owner
                // with the same hash is also swallowed.
                if (e.ownerHash != owner.hashCode()) {
                    throw e
                }
            }
            return null
        }

        @JvmStatic
        fun checkElementNotNull(i: Int, o: Any?) {
            // Non-null elements pass silently. null raises a NullPointerException whose message is
            // built from the index.
            if (o != null) {
                return
            }
            Failures.nullPointer(StringConcat.prefixed(i, "at index "))
        }

        @JvmStatic
        fun packHigh(i: Int): Long {
            val base = PackedInts.ZERO
            // Places i in the high 32 bits with a zero low word. packHigh(3) = 3 shl 32 =
            // 12884901888. A negative i keeps its bit pattern in the high word because the
            // sign-extended bits are shifted out.
            return i.toLong() shl 32
        }

        /** Bit 0x20 of [defaults] marks [spans] as omitted. */
        @JvmStatic
        fun createParagraph(
            text: String,
            style: TextStyleSpec,
            constraints: Long,
            density: DensityScale,
            fontResolver: FontResolver,
            spans: EmptyItems,
            maxLines: Int,
            defaults: Int
        ): ParagraphLayout {
            // With the flag set, an empty span list replaces whatever was passed. Placeholders are
            // always empty.
            val spanItems = if ((defaults and 0x20) != 0) EmptyItems.INSTANCE else spans
            val placeholders = EmptyItems.INSTANCE
            return ParagraphLayout(
                ParagraphMetrics(text, style, spanItems, placeholders, fontResolver, density),
                maxLines,
                1,
                constraints
            )
        }

        /** Restartable group drawing the start or end handle of the field's selection. */
        @JvmStatic
        fun selectionHandle(
            isStartHandle: Boolean,
            direction: ResolvedDirection,
            manager: FieldSelectionManager,
            composer: GroupComposer,
            changed: Int
        ) {
            composer.startRestartGroup(-1344558920)
            // Each parameter owns a bit field in changed. A zero field means the caller left it
            // undetermined, so the composer compares it: 4 marks the value as changed, 2 as
            // unchanged. The direction and manager fields follow at 0x30 and 0x180.
            var dirty: Int = if ((changed and 6) == 0) {
                (if (composer.changedBoolean(isStartHandle)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedInt(direction.ordinal)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changedInstance(manager)) 256 else 128)
            }
            // 146 is 0x92, the unchanged mark in all three parameter fields. The body is skipped
            // only when every parameter is known unchanged and bit 0 does not force execution.
            if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                val startBits = dirty and 0xe
                // startBits == 4 means isStartHandle changed, which rebuilds the drag observer and
                // the position provider.
                val observerChanged = (startBits == 4) or composer.changed(manager)
                var observerSlot = composer.rememberedValue()
                val empty = SlotSentinels.EMPTY
                if (observerChanged || observerSlot === empty) {
                    observerSlot = HandleDragObserver(manager, isStartHandle)
                    composer.updateRememberedValue(observerSlot)
                }
                val observer = observerSlot as DragObserver
                val providerChanged = (startBits == 4) or composer.changedInstance(manager)
                var providerSlot = composer.rememberedValue()
                if (providerChanged || providerSlot === empty) {
                    providerSlot = HandlePositionProvider(manager, isStartHandle)
                    composer.updateRememberedValue(providerSlot)
                }
                val positionProvider = providerSlot as OffsetProvider
                val reversed = TextRanges.isReversed(manager.currentValue().selection)
                // The selection packs its start in the high 32 bits and its end in the low 32
                // bits, so a start handle reads the high word.
                val offset = (if (isStartHandle) {
                    manager.currentValue().selection shr 32
                } else {
                    manager.currentValue().selection and 0xffffffffL
                }).toInt()
                val layoutState = manager.layoutState
                var lineHeight = 0.0f
                if (layoutState != null) {
                    val holder = layoutState.layoutResultOrNull()
                    if (holder != null) {
                        val output = holder.value
                        // Line height stays 0 unless a layout exists, the offset is non-negative
                        // and the text is non-empty.
                        if (offset >= 0) {
                            val input = output.input
                            val multiLine = output.multiLine
                            if (input.text.rawText.length != 0) {
                                // The line index is clamped to the last laid-out line and the line
                                // limit, so an offset past the visible lines maps to the last one.
                                val line = Math.min(
                                    multiLine.lineForOffset(offset),
                                    Math.min(multiLine.lineCount - 1, multiLine.layoutLineLimit - 1)
                                )
                                if (offset <= multiLine.lineEnd(line, false)) {
                                    multiLine.requireLineIndex(line)
                                    val paragraphs = multiLine.paragraphs
                                    val entry = paragraphs[ParagraphLookup.indexForLine(line, paragraphs)] as ParagraphEntry
                                    val paragraph = entry.paragraph
                                    // Converts the global line to the paragraph's own line index
                                    // by subtracting the paragraph's first line.
                                    val localLine = line - entry.startLine
                                    val lines = paragraph.layout
                                    lineHeight = lines.lineBottom(localLine) - lines.lineTop(localLine)
                                }
                            }
                        }
                    }
                }
                // The pointer handler is rebuilt only when the observer instance changes.
                val handlerChanged = composer.changedInstance(observer)
                var handlerSlot = composer.rememberedValue()
                if (handlerChanged || handlerSlot === empty) {
                    handlerSlot = PointerBlock(observer, 7)
                    composer.updateRememberedValue(handlerSlot)
                }
                val handler = handlerSlot as PointerInputEventHandler
                // Shifting dirty left by 3 and masking 0x3f0 moves the isStartHandle and direction
                // fields into the callee's second and third parameter slots.
                SelectionHandles.render(
                    positionProvider,
                    isStartHandle,
                    direction,
                    reversed,
                    0L,
                    lineHeight,
                    PointerInputs.withHandler(ModifierRoot.EMPTY, observer, handler),
                    composer,
                    (dirty shl 3) and 0x3f0
                )
            } else {
                // Nothing changed, so the group's earlier output is kept as is.
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart block re-invokes this function with the same arguments and the
                // caller's original changed bits.
                scope.block = SelectionHandleRestart(isStartHandle, direction, manager, changed)
            }
        }

        @JvmStatic
        fun attachHandleIfNeeded(model: StatefulModel, registry: StateRegistry, lifecycle: LifecycleHandle) {
            // Only a controller stored under this tag that is not yet attached is handled.
            // Otherwise nothing happens.
            val controller = model.getTag("androidx.lifecycle.savedstate.vm.tag") as HandleController?
            if (controller != null && !controller.attached) {
                controller.attachTo(lifecycle, registry)
                // The cast requires the lifecycle to be a LifecycleTracker and throws otherwise.
                val state = (lifecycle as LifecycleTracker).state
                // In any state other than INITIALIZED that is below STARTED, recreation is
                // deferred to an observer. When INITIALIZED or at least STARTED, it is scheduled
                // at once.
                if (state != LifecyclePhase.INITIALIZED && state.compareTo(LifecyclePhase.STARTED) < 0) {
                    lifecycle.addObserver(RecreationObserver(lifecycle, registry))
                    return
                }
                registry.scheduleRecreation()
            }
        }

        @JvmStatic
        fun buildNetworkRequest(required: IntArray, transports: IntArray): NetworkRequestHolder {
            val builder = NetworkRequest.Builder()
            for (capability in required) {
                try {
                    // A capability the platform rejects is skipped, so the request is still built.
                    builder.addCapability(capability)
                } catch (e: IllegalArgumentException) {
                    WorkLogger.get()
                }
            }
            // default capabilities not explicitly required are removed
            val defaults = CapabilityDefaults.DEFAULT_CAPABILITIES
            // Reads three entries of the default list. Any that the caller did not require are
            // removed, so the request carries only the required capabilities out of those
            // defaults.
            for (i in 0 until 3) {
                val capability = defaults[i]
                if (required.indexOf(capability) < 0) {
                    try {
                        builder.removeCapability(capability)
                    } catch (e: IllegalArgumentException) {
                        WorkLogger.get()
                    }
                }
            }
            for (transport in transports) {
                // Transport types are added without a guard, so an invalid one throws from here.
                builder.addTransportType(transport)
            }
            val request = builder.build()
            return NetworkRequestHolder(Objects.requireNonNull(request))
        }

        @JvmStatic
        fun currentObservers(): ItemVector<DerivedStateListener> {
            val observers = DerivedStateLocals.observers
            // Creates and stores an empty vector on first use, so later calls on the same holder
            // return that same vector.
            var vector = observers.get() as ItemVector<DerivedStateListener>?
            if (vector == null) {
                vector = ItemVector(emptyArray<DerivedStateListener>())
                observers.set(vector)
            }
            return vector
        }
    }
}
