/*
 * Bundles several unrelated services behind one class whose instances differ only by mode: member
 * methods compare declarations for equivalence, convert or close OkHttp response bodies, and
 * compute an activity's window bounds, while d, c and toString branch on mode. The companion holds
 * the shared mode instances, two-axis and single-axis bias constants, builders for constant
 * values, a JSON weather forecast parser and a type subtyping checker. isSubtypeOf runs the
 * checker in stages and calls the supertype collectors, which walk supertypes breadth-first
 * through the deque (g) and visited set (h) kept on the nq state. It also calls
 * argumentsAreSubtypes, which recurses back into isSubtypeOf and areEqualTypes and counts nesting
 * in state.c. Each walk calls state.d() before it reads those buffers and state.a() when it ends
 * normally.
 */
package unnamed

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.view.DisplayCutout
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.ArrayDeque
import java.util.Arrays
import kotlin.collections.CollectionsKt

/**
 * Shared stateless implementation of several callbacks; [mode] selects the behaviour
 * of the methods that differ between the instances.
 */
class TypeSubtypingUtils(
    @JvmField val mode: Int
) : ap0, p00, kotlin.coroutines.f, nd0, v33, ub5, tr1, ot0, eg5 {

    /**
     * Rejects every call with IllegalArgumentException whatever the mode, so k never yields a vy2
     * from this class.
     */
    override fun k(source: nj4, id: String, lowerBound: wb5, upperBound: wb5): vy2 {
        throw IllegalArgumentException("This method should not be used.")
    }

    /**
     * Decides equivalence by kind: co3 pairs compare l(), x66 pairs go to
     * areTypeParametersEquivalent, and u50 pairs need a matching name, equivalent owners and
     * overriding in both directions. v44 pairs compare the t field of their w44 view. Mixed kinds,
     * such as a co3 against a u50, reach the final == check.
     */
    fun areDeclarationsEquivalent(first: uw0?, second: uw0?, allowCopies: Boolean): Boolean {
        if (first is co3 && second is co3) {
            return first.l() == second.l()
        }
        if (first is x66 && second is x66) {
            // t.I is passed as the owner callback, which is used only when either owner is a w50.
            return areTypeParametersEquivalent(first, second, allowCopies, t.I)
        }
        if (first is u50 && second is u50) {
            // Identical u50 objects give true at once, without any name or owner checks.
            if (first != second) {
                // Names must match, and v() must match when both are ak3. Either the owners
                // differ, or allowCopies is set and both resolve through findSource to the same
                // source. A d51.o hit on either side rejects the pair. With allowCopies false and
                // a shared owner, two distinct declarations are never equivalent.
                if (first.getName() == second.getName()
                    && (first !is ak3 || second !is ak3 || first.v() == second.v())
                    && (first.g_3() != second.g_3() || allowCopies && findSource(first) == findSource(second))
                    && !d51.o(first)
                    && !d51.o(second)
                ) {
                    val firstOwner = first.g_3()
                    val secondOwner = second.g_3()
                    // Owners are compared recursively only when neither is a w50; a w50 owner on
                    // either side makes the pair non-equivalent at this point.
                    if (if (firstOwner !is w50 && secondOwner !is w50) areDeclarationsEquivalent(firstOwner, secondOwner, allowCopies) else false) {
                        // The overriding check runs in both directions, and both m(...).c()
                        // results must equal 1; passing in one direction only gives false.
                        val overridingCheck = i44(n41(0, first, second, allowCopies))
                        if (overridingCheck.m(first, second, null, true).c() == 1
                            && overridingCheck.m(second, first, null, true).c() == 1
                        ) {
                            return true
                        }
                    }
                }
                return false
            }
            return true
        }
        if (first is v44 && second is v44) {
            // v44 pairs are decided only by the t field of their w44 view, not by identity.
            return (first as w44).t == (second as w44).t
        }
        // Fallback for mismatched kinds and for values outside the four handled kinds. Two nulls
        // reach this line and compare equal.
        return first == second
    }

    /**
     * Two distinct type parameters are equivalent only when their owners differ but are still
     * equivalent, and both sit at the same getIndex(). ownersEquivalent is consulted only when
     * either owner is a w50, and its result is cast to Boolean.
     */
    fun areTypeParametersEquivalent(
        first: x66,
        second: x66,
        allowCopies: Boolean,
        ownersEquivalent: (uw0?, uw0?) -> Any?
    ): Boolean {
        if (first != second) {
            // Distinct parameters of one and the same owner are never equivalent. For example, two
            // different parameter objects of one owner fall to false here even when their indices
            // match.
            if (first.g_3() != second.g_3()) {
                val firstOwner = first.g_3()
                val secondOwner = second.g_3()
                if ((if (firstOwner !is w50 && secondOwner !is w50) areDeclarationsEquivalent(firstOwner, secondOwner, allowCopies)
                    else ownersEquivalent(firstOwner, secondOwner) as Boolean)
                    && first.getIndex() == second.getIndex()
                ) {
                    return true
                }
            }
            return false
        }
        return true
    }

    /**
     * Mode picks the conversion. Mode 0 turns any non-null value into its string, and a null
     * throws through !!. Mode 6 copies a ResponseBody, mode 7 hands the body back unchanged, and
     * every other mode, such as INSTANCE_8, closes the body and yields null.
     */
    override fun d(o: Any?): Any? {
        return when (mode) {
            0 -> o!!.toString()
            6 -> {
                // Mode 6: the body's source is passed to R with a new w20, and a fresh body over
                // that w20 keeps the original content type and declared length. The finally block
                // closes the original whether or not the copy succeeds, so only the returned body
                // stays usable.
                val body = o as ResponseBody
                try {
                    val duplicatedStream = w20()
                    body.source().R(duplicatedStream)
                    ResponseBody.create(body.contentType(), body.contentLength(), duplicatedStream)
                } finally {
                    body.close()
                }
            }
            // Mode 7 neither reads nor closes the body, so it stays with the caller; a null input
            // returns null because the cast is nullable.
            7 -> o as ResponseBody?
            else -> {
                (o as ResponseBody).close()
                null
            }
        }
    }

    /**
     * Mode 23 returns h() of the w50's a(). Every other mode treats the input as a co3, takes
     * l().b(), and passes it through ip(..., 1), then m75.j with w41.T, then hp(..., 2).
     */
    override fun c(o: Any?): Iterable<*> {
        return when (mode) {
            23 -> (o as w50).a().h() as Iterable<*>
            else -> {
                val collection = (o as co3).l().b()
                hp(m75.j(ip(collection as Iterable<*>, 1), w41.T), 2)
            }
        }
    }

    /**
     * Does nothing in every mode; the only state the class has is mode, so there is nothing to
     * cancel.
     */
    override fun cancel() {
    }

    /**
     * No-op in every mode, like cancel.
     */
    override fun b() {
    }

    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchFieldException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * Computes the activity's window bounds in pixels. It reads the window configuration by
     * reflection and falls back to the display's rect size. When the window is not in multi-window
     * mode, it then widens the rect over the navigation bar and the display cutout. A null
     * activity throws through !!.
     */
    override fun a(activity: Activity?): Rect {
        val displayRect = Rect()
        val configuration: Configuration = activity!!.getResources().getConfiguration()
        try {
            // Configuration.windowConfiguration is not public API, so it is read by reflection
            // after setAccessible. Its bounds come from getBounds in multi-window mode and from
            // getAppBounds otherwise.
            val windowConfigurationField =
                Configuration::class.java.getDeclaredField("windowConfiguration")
            windowConfigurationField.setAccessible(true)
            val windowConfiguration =
                windowConfigurationField[configuration]
            val displayRectMethod: Method
            if (activity.isInMultiWindowMode()) {
                displayRectMethod = windowConfiguration.javaClass.getDeclaredMethod("getBounds")
                displayRect.set(displayRectMethod.invoke(windowConfiguration) as Rect)
            } else {
                displayRectMethod =
                    windowConfiguration.javaClass.getDeclaredMethod("getAppBounds")
                displayRect.set(displayRectMethod.invoke(windowConfiguration) as Rect)
            }
        } catch (e: Exception) {
            // Only these four reflection failures fall back to the default display's getRectSize;
            // any other exception is rethrown to the caller.
            if (e is NoSuchFieldException || e is NoSuchMethodException || e is IllegalAccessException || e is InvocationTargetException) {
                activity.getWindowManager().getDefaultDisplay().getRectSize(displayRect)
            } else {
                throw e
            }
        }
        val display = activity.getWindowManager().getDefaultDisplay()
        val point = Point()
        // getRealSize gives the full physical display size, including system bars. point is the
        // reference that every later edge correction compares against.
        display.getRealSize(point)
        if (!activity.isInMultiWindowMode()) {
            val resources = activity.getResources()
            // getIdentifier returns 0 when the platform has no navigation_bar_height dimen.
            // dimension then stays 0, and the edge tests below compare the rect edges with the
            // real size directly.
            val resourceId =
                resources.getIdentifier("navigation_bar_height", "dimen", "android")
            val dimension = if (resourceId > 0) resources.getDimensionPixelSize(
                resourceId
            ) else 0
            // The navigation bar's side is found from the edge it closes: bottom first, then
            // right, then left. Example: with a real size of 1080x2400, a rect of 0,0,1080,2280
            // and a 120 px bar, 2280 + 120 = 2400 matches point.y, so bottom becomes 2400.
            val bottomPadding = displayRect.bottom + dimension
            if (bottomPadding == point.y) {
                displayRect.bottom = bottomPadding
            } else {
                val rightPadding = displayRect.right + dimension
                if (rightPadding == point.x) {
                    displayRect.right = rightPadding
                } else if (displayRect.left == dimension) {
                    displayRect.left = 0
                }
            }
        }
        // The cutout pass runs only when the rect is still smaller than the real size on either
        // axis and the window is not in multi-window mode. A rect that already covers the real
        // size skips the reflective lookup.
        if ((displayRect.width() < point.x || displayRect.height() < point.y)
            && !activity.isInMultiWindowMode()
        ) {
            val cutout: DisplayCutout? = try {
                // A new DisplayInfo is filled through Display.getDisplayInfo, and its
                // displayCutout field is then read, all by reflection. Any of the listed
                // reflection failures yields null, which skips the cutout step; other exceptions
                // propagate.
                val displayInfoConstructor =
                    Class.forName("android.view.DisplayInfo").getConstructor()
                displayInfoConstructor.setAccessible(true)
                val displayInfo = displayInfoConstructor.newInstance()
                val displayInfoMethod = display.javaClass.getDeclaredMethod(
                    "getDisplayInfo", displayInfo.javaClass
                )
                displayInfoMethod.setAccessible(true)
                displayInfoMethod.invoke(display, displayInfo)
                val displayCutoutObject = displayInfo.javaClass.getDeclaredField(
                    "displayCutout"
                )
                displayCutoutObject.setAccessible(true)
                val result = displayCutoutObject[displayInfo]
                // A field value that is not a DisplayCutout, including null, counts as no cutout.
                if (result is DisplayCutout) result else null
            } catch (e: Exception) {
                if (e is ClassNotFoundException || e is NoSuchMethodException || e is NoSuchFieldException || e is IllegalAccessException || e is InvocationTargetException || e is InstantiationException) {
                    null
                } else {
                    throw e
                }
            }
            // An edge is moved back over the cutout only when its gap to the screen edge equals
            // that side's safeInset value. Example: top 80 with safeInsetTop 80 resets top to 0.
            // Right 1000 on a 1080-wide screen with safeInsetRight 80 moves right to 1080.
            if (cutout != null) {
                if (displayRect.left == cutout.safeInsetLeft) {
                    displayRect.left = 0
                }
                if (point.x - displayRect.right == cutout.safeInsetRight) {
                    displayRect.right += cutout.safeInsetRight
                }
                if (displayRect.top == cutout.safeInsetTop) {
                    displayRect.top = 0
                }
                if (point.y - displayRect.bottom == cutout.safeInsetBottom) {
                    displayRect.bottom += cutout.safeInsetBottom
                }
            }
        }
        return displayRect
    }

    /**
     * lock and unlock are no-ops in every mode, so a lock()/unlock() pair around other work holds
     * nothing.
     */
    override fun unlock() {
    }

    override fun lock() {
    }

    /**
     * Only mode 28 has its own text; every other mode uses Any.toString.
     */
    override fun toString(): String {
        return when (mode) {
            28 -> "NoDeclaredBrand"
            else -> super.toString()
        }
    }

    companion object {
        /**
         * Mode 0 instance, for which d() returns the argument's toString().
         */
        @JvmField
        val TO_STRING_CONVERTER = TypeSubtypingUtils(0)

        /**
         * Mode 1 instance, passed as the checker on every recursive subtyping call in the
         * companion. d, c and toString treat mode 1 as a default mode, so d would close a
         * ResponseBody and return null.
         */
        @JvmField
        val TYPE_CHECKER = TypeSubtypingUtils(1)

        // Two-axis bias values: -1 is the start/top edge, 1 the end/bottom edge.
        @JvmField
        val TOP_START = xx(-1.0f, -1.0f)

        /**
         * Across the nine two-axis constants, the first argument follows START/CENTER/END and the
         * second follows TOP/CENTER/BOTTOM, with 0 as the center on each axis.
         */
        @JvmField
        val TOP_CENTER = xx(0.0f, -1.0f)

        @JvmField
        val TOP_END = xx(1.0f, -1.0f)

        @JvmField
        val CENTER_START = xx(-1.0f, 0.0f)

        @JvmField
        val CENTER = xx(0.0f, 0.0f)

        @JvmField
        val CENTER_END = xx(1.0f, 0.0f)

        @JvmField
        val BOTTOM_START = xx(-1.0f, 1.0f)

        @JvmField
        val BOTTOM_CENTER = xx(0.0f, 1.0f)

        @JvmField
        val BOTTOM_END = xx(1.0f, 1.0f)

        /**
         * Single-axis variants: START, CENTER_HORIZONTALLY and END go through wx, while TOP,
         * CENTER_VERTICALLY and BOTTOM go through vx, on the same -1, 0, 1 scale.
         */
        @JvmField
        val START = wx(-1.0f)

        @JvmField
        val CENTER_HORIZONTALLY = wx(0.0f)

        @JvmField
        val END = wx(1.0f)

        @JvmField
        val TOP = vx(-1.0f)

        @JvmField
        val CENTER_VERTICALLY = vx(0.0f)

        @JvmField
        val BOTTOM = vx(1.0f)

        @JvmField
        val SHARED_DEFAULT = di()

        /**
         * INSTANCE_4 and the later numbered instances take the default branches of d, c and
         * toString unless their mode is 6, 7, 23 or 28.
         */
        @JvmField
        val INSTANCE_4 = TypeSubtypingUtils(4)

        @JvmField
        val INSTANCE_5 = TypeSubtypingUtils(5)

        /**
         * Mode 6: d() returns a copy of the body and closes the original.
         */
        @JvmField
        val BUFFERING_BODY = TypeSubtypingUtils(6)

        /**
         * Mode 7: d() returns the body as it is, without closing it.
         */
        @JvmField
        val PASS_THROUGH_BODY = TypeSubtypingUtils(7)

        /**
         * As with modes 4 and 5, d() on this instance closes the ResponseBody and returns null.
         */
        @JvmField
        val INSTANCE_8 = TypeSubtypingUtils(8)

        @JvmField
        val INSTANCE_10 = TypeSubtypingUtils(10)

        @JvmField
        val INSTANCE_11 = TypeSubtypingUtils(11)

        @JvmField
        val INSTANCE_12 = TypeSubtypingUtils(12)

        @JvmField
        val INSTANCE_13 = TypeSubtypingUtils(13)

        @JvmField
        val INSTANCE_14 = TypeSubtypingUtils(14)

        @JvmField
        val INSTANCE_15 = TypeSubtypingUtils(15)

        @JvmField
        val INSTANCE_16 = TypeSubtypingUtils(16)

        @JvmField
        val INSTANCE_18 = TypeSubtypingUtils(18)

        @JvmField
        val INSTANCE_19 = TypeSubtypingUtils(19)

        @JvmField
        val INSTANCE_20 = TypeSubtypingUtils(20)

        @JvmField
        val INSTANCE_21 = TypeSubtypingUtils(21)

        @JvmField
        val INSTANCE_22 = TypeSubtypingUtils(22)

        /**
         * Mode 23 is the one instance whose c() reads a w50 rather than a co3.
         */
        @JvmField
        val INSTANCE_23 = TypeSubtypingUtils(23)

        @JvmField
        val INSTANCE_24 = TypeSubtypingUtils(24)

        @JvmField
        val INSTANCE_25 = TypeSubtypingUtils(25)

        @JvmField
        val INSTANCE_26 = TypeSubtypingUtils(26)

        @JvmField
        val INSTANCE_27 = TypeSubtypingUtils(27)

        /**
         * Mode 28: toString() returns "NoDeclaredBrand"; d and c behave as in any default mode.
         */
        @JvmField
        val NO_DECLARED_BRAND = TypeSubtypingUtils(28)

        @JvmField
        val INSTANCE_29 = TypeSubtypingUtils(29)

        /**
         * True when O holds for the type itself. It is also true when the type is a c80 whose
         * projection from q(l(type)) is not k0 and the W of that projection's type satisfies O.
         * Every other type gives false.
         */
        @JvmStatic
        fun isMarkerOrCapturedMarker(context: jc0, type: yb5): Boolean {
            if (!context.O(type)) {
                if (type is c80) {
                    val projection = context.q(context.l(type))
                    if (!context.k0(projection) && context.O(context.W(context.S(projection)))) {
                        return true
                    }
                }
                return false
            }
            return true
        }

        @JvmStatic
        fun anySupertypeMatches(context: jc0, state: nq, type: yb5, other: yb5, checkSubtype: Boolean): Boolean {
            // Stops at the first supertype from A(type) whose constructor m0 equals other's
            // constructor X. When checkSubtype is set, it also stops at the first supertype that
            // other is a subtype of. That recursive subtyping call shares state, including its
            // depth counter and walk buffers.
            val supertypes = context.A(type) as Iterable<zy2>
            return supertypes.any {
                context.m0(it) == context.X(other) || checkSubtype && isSubtypeOf(TYPE_CHECKER, state, other, it)
            }
        }

        // Walks the supertypes of [type] and collects those whose constructor is [constructor].
        @JvmStatic
        fun collectSupertypesWithConstructor(state: nq, type: yb5, constructor: f66): List<yb5>? {
            // Two early exits avoid the walk. A type for which o holds, when r does not hold for
            // the constructor, gets bg1.d. When s0 holds for the constructor, the result is the
            // type's R form (or the type itself when R is null) if f0 matches the constructors,
            // and bg1.d otherwise.
            val skipPolicy = d66.d
            val context = state.d as jc0
            context.w0(type, constructor)
            if (!context.r(constructor) && context.o(type)) {
                return bg1.d
            }
            if (context.s0(constructor)) {
                if (context.f0(context.X(type), constructor)) {
                    val simple = context.R(type)
                    return ve0.c(simple ?: type)
                }
                return bg1.d
            }
            // Breadth-first walk: the start is pushed onto the shared deque, nodes are popped from
            // the front and supertypes are appended at the back. The shared visited set drops
            // repeats, so a type reached along two paths is expanded once.
            val found = bf5<yb5>()
            state.d()
            val deque = state.g as ArrayDeque<yb5>
            val visited = state.h as cf5
            deque.push(type)
            while (!deque.isEmpty()) {
                // More than 1000 visited types counts as runaway: the walk reports through pw0.g
                // and returns null. Callers that apply !! then throw NullPointerException.
                if (visited.e > 1000) {
                    pw0.g(
                        StringBuilder("Too many supertypes for type: ").append(type), ". Supertypes = ",
                        CollectionsKt.O(visited, null, null, null, null, 63)
                    )
                    return null
                }
                val current = deque.pop()
                // A matching type is recorded and not expanded, so supertypes above a match never
                // enter the result. Otherwise the policy is d66.c for a type with no arguments (e
                // == 0) and H(simple) for one with arguments. Expansion reads the supertypes of
                // current, not of its R form.
                if (visited.add(current)) {
                    val simple = context.R(current) ?: current
                    val candidatePolicy: wo2 = if (context.f0(context.X(simple), constructor)) {
                        found.add(simple)
                        skipPolicy
                    } else if (context.e(simple) == 0) {
                        d66.c
                    } else {
                        context.H(simple)
                    }
                    val policy: wo2? = if (candidatePolicy != skipPolicy) candidatePolicy else null
                    if (policy == null) {
                        continue
                    }
                    for (supertype in context.x(context.X(current)) as Collection<zy2>) {
                        deque.add(policy.T(state, supertype))
                    }
                }
            }
            // Pairs with the state.d() call made before the walk; only the normal end of the loop
            // reaches it.
            state.a()
            return found
        }

        // Prefers supertypes none of whose arguments are marked, when there is a choice.
        @JvmStatic
        fun collectSupertypesWithoutMarkedArguments(state: nq, type: yb5, constructor: f66): List<yb5> {
            // A walk that hit the 1000-type limit throws NullPointerException here through !!
            // rather than returning.
            val supertypes = collectSupertypesWithConstructor(state, type, constructor)!!
            val context = state.d as jc0
            // With fewer than two candidates there is nothing to choose between, so the single or
            // empty result is returned unfiltered.
            if (supertypes.size >= 2) {
                val filtered = ArrayList<yb5>()
                candidates@ for (candidate in supertypes) {
                    val arguments = context.h(candidate)
                    val argumentCount = context.g(arguments)
                    for (index in 0 until argumentCount) {
                        // A candidate is dropped as soon as any of its argument types has a
                        // non-null l0. Candidates with no arguments always survive.
                        if (context.l0(context.S(context.r0(arguments, index))) != null) {
                            continue@candidates
                        }
                    }
                    filtered.add(candidate)
                }
                // If every candidate was dropped, the unfiltered list is returned, so the caller
                // never ends up with none. Example: with candidates A and B where only B has a
                // marked argument, the result is [A]; if both have one, both are returned.
                if (!filtered.isEmpty()) {
                    return filtered
                }
            }
            return supertypes
        }

        @JvmStatic
        fun createArrayValue(values: List<*>, module: eo3?, type: lf4): cp {
            // Each element is converted by createConstantValue with a null module. Elements it
            // cannot convert (a null result) are dropped, so the array can be shorter than the
            // input. Example: a two-element ByteArray yields two d50 constants.
            val items = CollectionsKt.h0(values) as Iterable<*>
            val constants = ArrayList<am0>()
            for (item in items) {
                val constant = createConstantValue(item, null)
                if (constant != null) {
                    constants.add(constant)
                }
            }
            // A non-null module supplies the element type through f().q(type) and produces a p76.
            // Without a module, a cp is built with v(type, 19).
            if (module != null) {
                return p76(constants, module.f().q(type))
            }
            return cp(constants, v(type, 19))
        }

        @JvmStatic
        fun createConstantValue(value: Any?, module: fo3?): am0? {
            // Boxed primitives are matched by their exact type, so a Byte becomes a d50 and never
            // a tl2. Float, Double and Boolean all share wz.
            if (value is Byte) {
                return d50(value)
            }
            if (value is Short) {
                return bb5(value)
            }
            if (value is Int) {
                return tl2(value)
            }
            if (value is Long) {
                return ud3(value)
            }
            if (value is Char) {
                return pa0(value)
            }
            if (value is Float) {
                return wz(value)
            }
            if (value is Double) {
                return wz(value)
            }
            if (value is Boolean) {
                return wz(value)
            }
            if (value is String) {
                return cm5(value)
            }
            // Primitive arrays go to createArrayValue together with their element kind. An object
            // Array or a List matches no branch and yields null.
            if (value is ByteArray) {
                return createArrayValue(value.toList(), module, lf4.BYTE)
            }
            if (value is ShortArray) {
                return createArrayValue(value.toList(), module, lf4.SHORT)
            }
            if (value is IntArray) {
                return createArrayValue(jp.J(value), module, lf4.INT)
            }
            if (value is LongArray) {
                return createArrayValue(value.toList(), module, lf4.LONG)
            }
            if (value is CharArray) {
                return createArrayValue(value.toList(), module, lf4.CHAR)
            }
            if (value is FloatArray) {
                return createArrayValue(value.toList(), module, lf4.FLOAT)
            }
            if (value is DoubleArray) {
                return createArrayValue(value.toList(), module, lf4.DOUBLE)
            }
            if (value is BooleanArray) {
                return createArrayValue(value.toList(), module, lf4.BOOLEAN)
            }
            // null is the one non-primitive value that gets a constant, oy3(null). Anything else,
            // such as an enum or a nested object array, returns null.
            if (value == null) {
                return oy3(null)
            }
            return null
        }

        @JvmStatic
        fun areEqualTypes(state: nq, first: zy2, second: zy2): Boolean {
            // Identical references are equal without further work. For two simple denotable types,
            // differing constructors give false at once. When the first also has no arguments, s
            // on either side or matching i0 decides the result. All remaining cases need
            // isSubtypeOf to hold in both directions.
            val context = state.d as jc0
            if (first !== second) {
                if (isSimpleDenotable(context, first) && isSimpleDenotable(context, second)) {
                    val firstPrepared = state.f(state.g(first))
                    val secondPrepared = state.f(state.g(second))
                    val firstLower = context.u(firstPrepared)
                    if (!context.f0(context.m0(firstPrepared), context.m0(secondPrepared))) {
                        return false
                    }
                    // Example: two argument-less types with the same constructor, where s holds
                    // for neither and i0 is true on one side only, give false without any
                    // subtyping call.
                    if (context.e(firstLower) == 0) {
                        return context.s(firstPrepared) || context.s(secondPrepared)
                            || context.i0(firstLower) == context.i0(context.u(secondPrepared))
                    }
                }
                // Each direction is a full isSubtypeOf run, and a failure in either direction
                // makes the types unequal.
                val checker = TYPE_CHECKER
                return isSubtypeOf(checker, state, first, second) && isSubtypeOf(checker, state, second, first)
            }
            return true
        }

        @JvmStatic
        fun optDoubleOrZero(json: JSONObject?, key: String): Double {
            // A missing object, a missing key, or a value org.json cannot read as a number all
            // give 0.0, so callers cannot tell zero from absent.
            return if (json != null) json.optDouble(key, 0.0) else 0.0
        }

        @JvmStatic
        fun findParameterForArgument(context: jc0, type: zy2, target: zy2): x66? {
            for (index in 0 until context.e(type)) {
                val candidate = context.u0(type, index)
                val argument: d76? = if (!context.k0(candidate)) candidate else null
                if (argument == null) {
                    continue
                }
                val argumentType = context.S(argument)
                if (argumentType == null) {
                    continue
                }
                val bothMarked = context.Y(context.t0(context.u(argumentType))) && context.Y(
                    context.t0(context.u(target))
                )
                if (argumentType == target || bothMarked && context.m0(
                        argumentType
                    ) == context.m0(target)
                ) {
                    return context.e0(context.m0(type), index)
                }
                // Recursion into an argument's own arguments happens only after the direct match
                // fails, so a shallower match at the same index wins.
                val parameter = findParameterForArgument(context, argumentType, target)
                if (parameter != null) {
                    return parameter
                }
            }
            return null
        }

        @JvmStatic
        fun isSimpleDenotable(context: jc0, type: zy2): Boolean {
            // Simple denotable requires y on the constructor and neither F nor h0 on the type. The
            // type's lower (u) and upper (W) forms must also share the same constructor X.
            if (context.y(context.m0(type))) {
                context.i(type)
                if (!context.F(type) && !context.h0(type) && context.X(context.u(type)) == context.X(context.W(type))) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun argumentsAreSubtypes(state: nq, arguments: a66, type: yb5): Boolean {
            // Arguments are compared position by position only when three counts agree: the
            // supplied list, the constructor's parameter list and the type's own arguments. Any
            // mismatch gives false.
            val context = state.d as jc0
            val constructor = context.X(type)
            val argumentCount = context.g(arguments)
            val parameterCount = context.U(constructor)
            if (argumentCount == parameterCount && argumentCount == context.e(type)) {
                for (index in 0 until parameterCount) {
                    val subArgument = context.u0(type, index)
                    // Sub-arguments where k0 holds are skipped, so they never make the check fail.
                    if (!context.k0(subArgument)) {
                        val subArgumentType = context.S(subArgument)
                        val superArgument = context.r0(arguments, index)
                        context.K(superArgument)
                        val superArgumentType = context.S(superArgument)
                        // Parameter variance and argument projection are merged. A variance of 3
                        // takes the projection, a differing projection other than 3 gives 0, and
                        // otherwise the variance stands. Example: variance 1 with projection 3
                        // stays 1, and variance 1 with projection 2 becomes 0. Either value being
                        // 0 on entry throws NullPointerException.
                        var variance = context.m(context.e0(constructor, index))
                        val projection = context.K(subArgument)
                        if (variance == 0) {
                            throw NullPointerException()
                        }
                        if (projection == 0) {
                            throw NullPointerException()
                        }
                        if (variance == 3) {
                            variance = projection
                        } else if (projection != 3 && variance != projection) {
                            variance = 0
                        }
                        // A merged value of 0 returns state.a as the whole result, and any
                        // remaining arguments are not checked.
                        if (variance == 0) {
                            return state.a
                        }
                        // The merged value stays 3 only when both variance and projection were 3,
                        // and only then are the captured checks run in both directions.
                        if (variance == 3) {
                            checkCapturedArgument(context, superArgumentType, subArgumentType)
                            checkCapturedArgument(context, subArgumentType, superArgumentType)
                        }
                        // state.c counts nested argument checks across recursive calls. Past 100
                        // the check gives up with false, and because the counter was not yet
                        // incremented, there is nothing to undo.
                        var depth = state.c
                        if (depth > 100) {
                            g.k(superArgumentType, "Arguments depth is too high. Some related argument: ")
                            return false
                        }
                        depth++
                        state.c = depth
                        // The kind from b34.G selects the check: 0 tests sub against super, 1
                        // tests super against sub, and 2 requires equal types. Any other kind
                        // calls gv4.a() and returns false.
                        val varianceKind = b34.G(variance)
                        val checker = TYPE_CHECKER
                        val matches: Boolean
                        if (varianceKind != 0) {
                            if (varianceKind != 1) {
                                if (varianceKind != 2) {
                                    gv4.a()
                                    return false
                                }
                                matches = areEqualTypes(state, superArgumentType, subArgumentType)
                            } else {
                                matches = isSubtypeOf(checker, state, superArgumentType, subArgumentType)
                            }
                        } else {
                            matches = isSubtypeOf(checker, state, subArgumentType, superArgumentType)
                        }
                        // The depth is decremented before the early false return, so a failed
                        // argument leaves state.c balanced for the caller.
                        state.c--
                        if (!matches) {
                            return false
                        }
                    }
                }
                return true
            }
            return false
        }

        @JvmStatic
        fun isSubtypeOf(checker: TypeSubtypingUtils?, state: nq, subType: zy2, superType: zy2): Boolean {
            // Identical references are subtypes of each other. Every other pair goes through up to
            // four stages: a quick check, a constructor reachability walk, marker handling and an
            // argument comparison. The first stage that produces a definite answer returns it.
            if (subType !== superType) {
                val context = state.d as jc0
                // Both sides are prepared the same way, with state.g and then state.f, before any
                // comparison. The quick stage then works on the sub's u form and the super's W
                // form.
                val subTypePrepared = state.f(state.g(subType))
                val superTypePrepared = state.f(state.g(superType))
                val subTypeStart = context.u(subTypePrepared)
                val superTypeStart = context.W(superTypePrepared)
                // The quick stage runs only when B holds on neither side. Otherwise, state.a
                // forces true, i0 on sub but not on super forces false, and qf7.W decides the
                // rest. A null from the quick stage means the question is still open.
                val quickResult: Boolean? = if (!context.B(subTypeStart) && !context.B(superTypeStart)) {
                    run check@{
                        context.k(subTypeStart)
                        context.G(subTypeStart)
                        context.G(superTypeStart)
                        // The super side may have a captured form, found through Z of E(B0(super))
                        // or of super itself. If the sub is a subtype of that form's lower type v,
                        // the answer is true at once. v is adjusted first, by z0 when i0 holds on
                        // super or by P when F does.
                        val original = context.B0(superTypeStart)
                        val target = (if (original != null) context.E(original) else null) ?: superTypeStart
                        val captured = context.Z(target)
                        var capturedLowerType: zy2? = if (captured != null) context.v(captured) else null
                        if (captured != null && capturedLowerType != null) {
                            if (context.i0(superTypeStart)) {
                                capturedLowerType = context.z0(capturedLowerType)
                            } else if (context.F(superTypeStart)) {
                                capturedLowerType = context.P(capturedLowerType)
                            }
                            if (isSubtypeOf(TYPE_CHECKER, state, subTypeStart, capturedLowerType)) {
                                return@check true
                            }
                        }
                        val superConstructor = context.X(superTypeStart)
                        // When j holds for the super's constructor, the sub must be a subtype of
                        // every type from x of that constructor. This result is final either way.
                        if (context.j(superConstructor)) {
                            context.i0(superTypeStart)
                            (context.x(superConstructor) as Iterable<*>).all {
                                isSubtypeOf(TYPE_CHECKER, state, subTypeStart, it as zy2)
                            }
                        } else {
                            val subConstructor = context.X(subTypeStart)
                            // A sub that is not a c80 goes on only if j holds on its constructor
                            // and every entry of x is a c80; otherwise the question stays open.
                            if (subTypeStart !is c80) {
                                if (!context.j(subConstructor)) {
                                    return@check null
                                }
                                if (!(context.x(subConstructor) as Iterable<*>).all { it is c80 }) {
                                    return@check null
                                }
                            }
                            // Final quick test: a parameter found for the sub inside the super's
                            // arguments gives true when V holds for it with the super's
                            // constructor. Any other outcome leaves the question to the later
                            // stages.
                            val parameter = findParameterForArgument(context, superTypeStart, subTypeStart)
                            if (parameter != null && context.V(parameter, context.X(superTypeStart))) true else null
                        }
                    }
                } else if (state.a) {
                    true
                } else if (context.i0(subTypeStart) && !context.i0(superTypeStart)) {
                    false
                } else {
                    qf7.W(context, context.I(subTypeStart, false), context.I(superTypeStart, false))
                }
                if (quickResult != null) {
                    return quickResult
                }
                val subTypeLower = context.u(subTypePrepared)
                val superTypeUpper = context.W(superTypePrepared)
                val skipPolicy: wo2 = d66.d
                val lowerPolicy: wo2 = d66.c
                // Reachability stage. It runs only when none of these holds: i0 on super, F or h0
                // on sub, p0 on a c80 sub, or qe7.D with d66.c. Inside it, F on super, qe7.D with
                // d66.e, or o on sub give false at once.
                if (!context.i0(superTypeUpper) && !context.F(subTypeLower) && !context.h0(subTypeLower)
                    && (subTypeLower !is c80 || !context.p0(subTypeLower))
                    && !qe7.D(state, subTypeLower, lowerPolicy)
                ) {
                    if (context.F(superTypeUpper) || qe7.D(state, superTypeUpper, d66.e) || context.o(subTypeLower)) {
                        return false
                    }
                    val superConstructor = context.X(superTypeUpper)
                    // If qe7.F does not yet hold for the sub and the super's constructor, a
                    // breadth-first search over supertypes looks for one where it does. Finding
                    // none, or visiting more than 1000 types, returns false. Nodes with i0 are
                    // visited but not expanded.
                    if (!qe7.F(state, subTypeLower, superConstructor)) {
                        state.d()
                        val deque = state.g as ArrayDeque<yb5>
                        val visited = state.h as cf5
                        deque.push(subTypeLower)
                        search@ while (true) {
                            if (deque.isEmpty()) {
                                state.a()
                                return false
                            }
                            if (visited.e > 1000) {
                                pw0.g(
                                    StringBuilder("Too many supertypes for type: ").append(subTypeLower), ". Supertypes = ",
                                    CollectionsKt.O(visited, null, null, null, null, 63)
                                )
                                return false
                            }
                            val current = deque.pop()
                            if (visited.add(current)) {
                                var policy: wo2? = if (context.i0(current)) skipPolicy else lowerPolicy
                                if (policy == skipPolicy) {
                                    policy = null
                                }
                                if (policy == null) {
                                    continue
                                }
                                for (supertype in context.x(context.X(current)) as Collection<zy2>) {
                                    val next = policy.T(state, supertype)
                                    if (qe7.F(state, next, superConstructor)) {
                                        // A hit releases the shared buffers with state.a() and
                                        // falls through to the marker and argument stages, which
                                        // still compare the arguments.
                                        state.a()
                                        break@search
                                    }
                                    deque.add(next)
                                }
                            }
                        }
                    }
                }
                val lowerOfSub = context.u(subTypeLower)
                val upperOfSuper = context.W(superTypeUpper)
                // Marker stage, entered when O holds on either side. If both sides pass
                // isMarkerOrCapturedMarker, the result is true. An O sub is true when one of its
                // supertypes has the super's constructor. An O super is true when the sub's
                // constructor is an um2 with an O supertype, or when anySupertypeMatches finds a
                // match among the super's supertypes. Cases still open go on to the argument
                // stage.
                val markerResult: Boolean? = if (context.O(lowerOfSub) || context.O(upperOfSuper)) {
                    if (isMarkerOrCapturedMarker(context, lowerOfSub) && isMarkerOrCapturedMarker(context, upperOfSuper)) {
                        true
                    } else if (context.O(lowerOfSub)) {
                        if (anySupertypeMatches(context, state, lowerOfSub, upperOfSuper, false)) true else null
                    } else if (context.O(upperOfSuper)) {
                        val subConstructor = context.X(lowerOfSub)
                        if (subConstructor is um2 && (context.x(subConstructor) as Iterable<*>).any {
                                val simple = context.p(it as zy2)
                                simple != null && context.O(simple)
                            }
                        ) {
                            true
                        } else if (!anySupertypeMatches(context, state, upperOfSuper, lowerOfSub, true)) {
                            null
                        } else {
                            true
                        }
                    } else {
                        null
                    }
                } else {
                    null
                }
                if (markerResult != null) {
                    return markerResult
                }
                val superTypeConstructor = context.X(superTypeUpper)
                // The argument stage is skipped, with a result of true, when f0 matches the
                // constructors and the super has no parameters, or when o0 holds for the super's
                // constructor.
                if ((!context.f0(context.X(subTypeLower), superTypeConstructor) || context.U(superTypeConstructor) != 0)
                    && !context.o0(context.X(superTypeUpper))
                ) {
                    // There are three ways to find the sub's supertypes that carry the super's
                    // constructor. If o holds on the sub, they come from
                    // collectSupertypesWithoutMarkedArguments. A constructor with neither r nor n0
                    // uses the plain walk. Otherwise, every reachable type with o is gathered
                    // without expanding past it, and each one is filtered in turn.
                    val supertypes: Iterable<yb5> = if (context.o(subTypeLower)) {
                        collectSupertypesWithoutMarkedArguments(state, subTypeLower, superTypeConstructor)
                    } else if (!context.r(superTypeConstructor) && !context.n0(superTypeConstructor)) {
                        collectSupertypesWithConstructor(state, subTypeLower, superTypeConstructor)!!
                    } else {
                        val found = bf5<yb5>()
                        state.d()
                        val deque = state.g as ArrayDeque<yb5>
                        val visited = state.h as cf5
                        deque.push(subTypeLower)
                        while (!deque.isEmpty()) {
                            if (visited.e > 1000) {
                                pw0.g(
                                    StringBuilder("Too many supertypes for type: ").append(subTypeLower), ". Supertypes = ",
                                    CollectionsKt.O(visited, null, null, null, null, 63)
                                )
                                return false
                            }
                            val current = deque.pop()
                            if (visited.add(current)) {
                                var policy: wo2? = if (context.o(current)) {
                                    found.add(current)
                                    skipPolicy
                                } else {
                                    lowerPolicy
                                }
                                if (policy == skipPolicy) {
                                    policy = null
                                }
                                if (policy == null) {
                                    continue
                                }
                                for (supertype in context.x(context.X(current)) as Collection<zy2>) {
                                    deque.add(policy.T(state, supertype))
                                }
                            }
                        }
                        state.a()
                        val flattened = ArrayList<yb5>()
                        for (type in found) {
                            bf0.q(flattened, collectSupertypesWithoutMarkedArguments(state, type, superTypeConstructor))
                        }
                        flattened
                    }
                    // Each found type is prepared with state.f and replaced by its p form when
                    // that is non-null.
                    val prepared = ArrayList<yb5>(xe0.n(supertypes))
                    for (type in supertypes) {
                        val simple = context.p(state.f(type))
                        prepared.add(simple ?: type)
                    }
                    val size = prepared.size
                    // With exactly one supertype, its arguments (h) are compared against the super
                    // directly.
                    if (size != 0) {
                        if (size == 1) {
                            return argumentsAreSubtypes(state, context.h(CollectionsKt.J(prepared) as yb5), superTypeUpper)
                        }
                        // Several supertypes: when m == 2 for every parameter of the super's
                        // constructor, the arguments at each index are merged through c0 and d0
                        // into one list, which is checked once. The fallback flag is sticky, so a
                        // single parameter with another m value switches to checking each
                        // supertype separately.
                        val argumentCount = context.U(superTypeConstructor)
                        val commonArguments = bo(argumentCount)
                        val parameterCount = context.U(superTypeConstructor)
                        var fallback = false
                        for (index in 0 until parameterCount) {
                            fallback = if (!fallback && context.m(context.e0(superTypeConstructor, index)) == 2) false else true
                            if (!fallback) {
                                val argumentTypes = ArrayList<va6>(xe0.n(prepared))
                                for (type in prepared) {
                                    // Every supertype must supply, at this index, a non-null
                                    // argument with K == 3 and a non-null type. Any other shape
                                    // throws IllegalStateException naming the offending type and
                                    // both sides.
                                    var argument: d76? = context.j0(type, index)
                                    if (argument != null) {
                                        if (context.K(argument) != 3) {
                                            argument = null
                                        }
                                        if (argument != null) {
                                            val argumentType = context.S(argument)
                                            if (argumentType != null) {
                                                argumentTypes.add(argumentType)
                                                continue
                                            }
                                        }
                                    }
                                    throw IllegalStateException("Incorrect type: $type, subType: $subTypeLower, superType: $superTypeUpper")
                                }
                                commonArguments.add(context.d0(context.c0(argumentTypes)))
                            }
                        }
                        // Per-supertype fallback: returns true once any single supertype passes
                        // the check built by m3 and l3. Later candidates are still wrapped by l3
                        // but are not invoked.
                        if (fallback || !argumentsAreSubtypes(state, commonArguments, superTypeUpper)) {
                            val check = m3(prepared, state, context, superTypeUpper)
                            var result = false
                            for (type in prepared) {
                                val checkTarget = check.s
                                val checkState = check.e
                                val checkContext = check.i
                                val candidate = l3(checkState, checkContext, type, checkTarget, 0)
                                if (result) {
                                    continue
                                }
                                result = candidate.invoke() as Boolean
                            }
                            return result
                        }
                    } else {
                        // No supertype carries the super's constructor. If r holds for the sub's
                        // constructor, q0 on it is the answer. When q0 does not hold, the sub
                        // counts only if some reachable supertype's constructor satisfies q0,
                        // within the same 1000-type limit. A sub whose constructor already
                        // satisfies q0 falls through to true.
                        val subConstructor = context.X(subTypeLower)
                        if (context.r(subConstructor)) {
                            return context.q0(subConstructor)
                        }
                        if (!context.q0(context.X(subTypeLower))) {
                            state.d()
                            val deque = state.g as ArrayDeque<yb5>
                            val visited = state.h as cf5
                            deque.push(subTypeLower)
                            while (!deque.isEmpty()) {
                                if (visited.e > 1000) {
                                    pw0.g(
                                        StringBuilder("Too many supertypes for type: ").append(subTypeLower),
                                        ". Supertypes = ", CollectionsKt.O(visited, null, null, null, null, 63)
                                    )
                                    return false
                                }
                                val current = deque.pop()
                                if (visited.add(current)) {
                                    var policy: wo2? = if (context.o(current)) skipPolicy else lowerPolicy
                                    if (policy == skipPolicy) {
                                        policy = null
                                    }
                                    if (policy == null) {
                                        continue
                                    }
                                    for (supertype in context.x(context.X(current)) as Collection<zy2>) {
                                        val next = policy.T(state, supertype)
                                        if (context.q0(context.X(next))) {
                                            state.a()
                                            return true
                                        }
                                        deque.add(next)
                                    }
                                }
                            }
                            state.a()
                            return false
                        }
                    }
                }
            }
            // Reached on identity and whenever no stage decides, for example with equal
            // parameterless constructors or a merged argument list that passes.
            return true
        }

        @JvmStatic
        fun checkCapturedArgument(context: jc0, type: zy2, other: zy2) {
            // Acts only on a c80 for which f does not hold, whose projection from q(l(...)) is k0,
            // and whose C equals 1; it then calls m0 on other.
            val simple = context.p(type)
            if (simple is c80) {
                if (!context.f(simple) && context.k0(context.q(context.l(simple))) && context.C(simple) == 1) {
                    context.m0(other)
                }
            }
        }

        @JvmStatic
        fun parseForecast(json: String, id: String?): WeatherForecast {
            // Builds the forecast in place. The raw json and the optional id are stored first and
            // parseError is cleared. A JSONException sets parseError and returns the partly filled
            // object instead of throwing. header, celestial, summary and data are required, and so
            // are the ts, temp, wind, snow and mm arrays. now and the other per-step arrays are
            // optional.
            val forecast = WeatherForecast(0)
            if (id != null) {
                forecast.setId(id)
            }
            forecast.setJson(json)
            forecast.setParseError(false)
            try {
                val root = JSONObject(json)
                val header: JSONObject? = root.getJSONObject("header")
                // updateTs is read as a double and truncated to Long, so any fraction is lost.
                forecast.setUpdateTs(optDoubleOrZero(header, "updateTs").toLong())
                forecast.setRefTime(header?.optString("refTime", "") ?: "")
                forecast.setOrigLat(optDoubleOrZero(header, "origLat").toFloat())
                forecast.setOrigLon(optDoubleOrZero(header, "origLon").toFloat())
                // step defaults to 3, so singleStep is true only when the header explicitly gives
                // 1.
                forecast.setSingleStep((header?.optInt("step", 3) ?: 3) == 1)
                if (root.has("now")) {
                    val now: JSONObject? = root.getJSONObject("now")
                    forecast.setHasNow(true)
                    forecast.setNowTemp(optDoubleOrZero(now, "temp").toFloat())
                    forecast.setNowWind(optDoubleOrZero(now, "wind").toFloat())
                    forecast.setNowIcon(now?.optInt("icon", 1) ?: 1)
                    forecast.setNowWindDir(optDoubleOrZero(now, "windDir").toFloat())
                } else {
                    forecast.setHasNow(false)
                }
                // Example: a TZoffset of 5.5 becomes 5.5 * 3,600,000 = 19,800,000 ms; a missing
                // value gives 0.
                val celestial: JSONObject? = root.getJSONObject("celestial")
                // Offset is given in hours.
                forecast.setTzOffsetMillis((optDoubleOrZero(celestial, "TZoffset") * 3.6E06).toLong())
                forecast.setTzName(celestial?.optString("TZname", "noname") ?: "noname")
                forecast.setTzOffsetFormatted(celestial?.optString("TZoffsetFormatted", "") ?: "")
                val summary = root.getJSONObject("summary")
                // The array is sized to the number of keys in summary, but only object values are
                // stored and counted by index. The copyOf(index) below then trims the unused tail.
                // Example: 7 keys with one non-object value give 6 summaries.
                val length = summary.length()
                forecast.setSummaries(null)
                if (length > 0) {
                    forecast.setSummaries(arrayOfNulls<DailySummary>(length))
                    val keys = summary.keys()
                    var index = 0
                    while (keys.hasNext()) {
                        val key = keys.next()
                        if (summary.get(key) is JSONObject) {
                            val day: JSONObject? = summary.getJSONObject(key)
                            val daySummary = DailySummary(0)
                            // index records the position in key iteration order before the
                            // timestamp sort below, so after sorting it need not match the array
                            // position.
                            daySummary.setIndex(index)
                            daySummary.setTimestamp(optDoubleOrZero(day, "timestamp").toLong())
                            daySummary.setDate(day?.optString("date", "") ?: "")
                            daySummary.setIcon2(day?.optInt("icon2", 0) ?: 0)
                            daySummary.setTempMin(day?.optInt("tempMin", 0) ?: 0)
                            daySummary.setTempMax(day?.optInt("tempMax", 0) ?: 0)
                            daySummary.setPrecipitation(day?.optInt("precipitation", 0) ?: 0)
                            daySummary.setMm(optDoubleOrZero(day, "mm").toFloat())
                            daySummary.setPredictability(day?.optInt("predictability", 5) ?: 5)
                            daySummary.setRain(day?.optInt("rain", 0) ?: 0)
                            daySummary.setSnow(day?.optInt("snow", 0) ?: 0)
                            daySummary.setWarning(day?.optString("warning", "") ?: "")
                            daySummary.setSegments(day?.optInt("segments", 0) ?: 0)
                            daySummary.setWind(optDoubleOrZero(day, "wind").toFloat())
                            daySummary.setWindDir(optDoubleOrZero(day, "windDir").toFloat())
                            val summaries = forecast.getSummaries()
                            if (summaries != null) {
                                summaries[index++] = daySummary
                            }
                        }
                    }
                    forecast.setSummaries(forecast.getSummaries()?.copyOf(index))
                    val summaries = forecast.getSummaries()
                    if (summaries != null) {
                        // Summaries are ordered by timestamp, so the segment slicing at the end
                        // assigns steps to days in time order.
                        Arrays.sort(summaries, compareBy<DailySummary> { it.getTimestamp() })
                    }
                }
                val sortedSummaries = forecast.getSummaries()
                if (sortedSummaries != null) {
                    for (daySummary in sortedSummaries) {
                    }
                }
                forecast.setSteps(null)
                val data = root.getJSONObject("data")
                // The length of ts fixes the step count, and every other array fills steps only up
                // to that count.
                val timestamps = data.getJSONArray("ts")
                val stepCount = timestamps.length()
                forecast.setSteps(arrayOfNulls<ForecastStep>(stepCount))
                for (i in 0 until stepCount) {
                    val steps = forecast.getSteps()
                    if (steps != null) {
                        // Steps start from fixed constructor defaults, which remain at any index
                        // that a shorter or absent array does not reach.
                        val step = ForecastStep(0.0f, 0.0f, 32767, 0L)
                        steps[i] = step
                        step.setIndex(i)
                        steps[i]?.setTimestamp(timestamps.getLong(i))
                    }
                }
                val temps = data.getJSONArray("temp")
                // Arrays shorter than ts leave the remaining steps at their defaults, and longer
                // ones are cut at stepCount. Example: 24 timestamps with 20 temps leave steps 20
                // to 23 at the default temp.
                for (i in 0 until Math.min(temps.length(), stepCount)) {
                    forecast.getSteps()?.get(i)?.setTemp(temps.optDouble(i, 0.0).toFloat())
                }
                val winds = data.getJSONArray("wind")
                for (i in 0 until Math.min(winds.length(), stepCount)) {
                    forecast.getSteps()?.get(i)?.setWind(winds.optDouble(i, 0.0).toFloat())
                }
                val snows = data.getJSONArray("snow")
                for (i in 0 until Math.min(snows.length(), stepCount)) {
                    forecast.getSteps()?.get(i)?.setSnow(snows.optInt(i, 0))
                }
                val precipitation = data.getJSONArray("mm")
                for (i in 0 until Math.min(precipitation.length(), stepCount)) {
                    forecast.getSteps()?.get(i)?.setMm(precipitation.optDouble(i, 0.0).toFloat())
                }
                // isDay, moonPhase, day, hour, icon, icon2, gust, windDir and rain are optional. A
                // missing key leaves that field at its default on every step.
                if (data.has("isDay")) {
                    val values = data.getJSONArray("isDay")
                    for (i in 0 until Math.min(values.length(), stepCount)) {
                        forecast.getSteps()?.get(i)?.setIsDay(values.optDouble(i, 0.0).toFloat())
                    }
                }
                if (data.has("moonPhase")) {
                    val values = data.getJSONArray("moonPhase")
                    for (i in 0 until Math.min(values.length(), stepCount)) {
                        forecast.getSteps()?.get(i)?.setMoonPhase(values.optInt(i, 1))
                    }
                }
                if (data.has("day")) {
                    val values = data.getJSONArray("day")
                    for (i in 0 until Math.min(values.length(), stepCount)) {
                        // Missing or null entries fall back to "??".
                        forecast.getSteps()?.get(i)?.setDay(values.optString(i, "??"))
                    }
                }
                if (data.has("hour")) {
                    val values = data.getJSONArray("hour")
                    for (i in 0 until Math.min(values.length(), stepCount)) {
                        forecast.getSteps()?.get(i)?.setHour(values.optInt(i, 0))
                    }
                }
                if (data.has("icon")) {
                    val values = data.getJSONArray("icon")
                    for (i in 0 until Math.min(values.length(), stepCount)) {
                        forecast.getSteps()?.get(i)?.setIcon(values.optInt(i, 0))
                    }
                }
                if (data.has("icon2")) {
                    val values = data.getJSONArray("icon2")
                    for (i in 0 until Math.min(values.length(), stepCount)) {
                        forecast.getSteps()?.get(i)?.setIcon2(values.optInt(i, 0))
                    }
                }
                if (data.has("gust")) {
                    val values = data.getJSONArray("gust")
                    for (i in 0 until Math.min(values.length(), stepCount)) {
                        forecast.getSteps()?.get(i)?.setGust(values.optDouble(i, 0.0).toFloat())
                    }
                }
                if (data.has("windDir")) {
                    val values = data.getJSONArray("windDir")
                    for (i in 0 until Math.min(values.length(), stepCount)) {
                        forecast.getSteps()?.get(i)?.setWindDir(values.optDouble(i, 0.0).toFloat())
                    }
                }
                if (data.has("rain")) {
                    val values = data.getJSONArray("rain")
                    for (i in 0 until Math.min(values.length(), stepCount)) {
                        forecast.getSteps()?.get(i)?.setRain(values.optInt(i, 0))
                    }
                }
                val steps = forecast.getSteps()
                if (steps != null) {
                    // Sorting comes after every field is filled, so each step's values move
                    // together with its timestamp.
                    Arrays.sort(steps, compareBy<ForecastStep> { it.getTimestamp() })
                }
                val allSteps = forecast.getSteps()
                val allSummaries = forecast.getSummaries()
                if (allSteps != null && allSummaries != null) {
                    // Each day takes the next "segments" steps in order.
                    var offset = 0
                    for (daySummary in allSummaries) {
                        // Example: three days with 8 segments each over 24 steps get [0,8), [8,16)
                        // and [16,24). If the segments add up to more than the number of steps,
                        // Kotlin's copyOfRange throws IndexOutOfBoundsException, which the
                        // JSONException handler does not catch.
                        daySummary.setSteps(allSteps.copyOfRange(offset, daySummary.getSegments() + offset))
                        offset += daySummary.getSegments()
                    }
                }
                return forecast
            } catch (e: JSONException) {
                // Only JSONException is caught; callers see the failure through parseError, and
                // fields set before it keep their values.
                forecast.setParseError(true)
                e.printStackTrace()
                return forecast
            }
        }

        @JvmStatic
        fun findSource(declaration: u50): tg5? {
            // Follows overridden declarations while the current one is a w50 whose O() equals 2,
            // taking what a0 gives from h(). A null there returns null. The first declaration that
            // stops the walk supplies getSource(), so a u50 that is not a w50 returns its own
            // source.
            var current: u50 = declaration
            while (current is w50) {
                if (current.O() != 2) {
                    break
                }
                val overridden = current.h()
                current = CollectionsKt.a0(overridden as Iterable<*>) as w50? ?: return null
            }
            return current.getSource()
        }
    }
}
