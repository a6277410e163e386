/*
 * Provides one class whose behaviour depends on the integer kind and on two untyped slots, primary
 * and secondary, which each method casts to the types it needs. Its roles include EGL context and
 * surface setup, location fetching through LocationManager, reading annotations and constants from
 * protobuf extensions, opening database connections under a thread lock and a file lock,
 * forwarding action-mode and HTTP callbacks, converting JSON response bodies, collecting emoji
 * spans, and managing a paused subcomposition slot. A method called on an instance whose slots
 * hold other types fails its cast. Some methods also read or write per-call state in the slots,
 * such as a cached EGL context, an open lock channel or a lazily created spannable.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Shader
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.location.Location
import android.location.LocationManager
import android.media.MediaCodec
import android.net.ConnectivityManager
import android.opengl.EGL14
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.opengl.GLES20
import android.os.Build
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.util.AttributeSet
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.autofill.AutofillId
import android.view.contentcapture.ContentCaptureSession
import android.view.inputmethod.InputMethodManager
import android.widget.AbsSeekBar
import androidx.cardview.widget.CardView
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.nio.channels.FileChannel
import kotlin.coroutines.resume
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import okhttp3.ResponseBody

/**
 * Multi-purpose delegate; the role an instance plays is selected by [kind].
 */
class VariantDelegate : AnnotationLoader, ActionModeCallback, ConnectionOpener, RequestCallback, BodyConverter,
    EmojiCallback, ClassDataLookup, PrecompositionControl {

    /**
     * Selects the role; the constructors assign kinds 0, 2, 5, 9, 12, 16, 18, 19 and 29 directly.
     * The EGL methods branch only on 15 and treat every other value as a wrapper around a kind-15
     * delegate held in primary.
     */
    @JvmField
    val kind: Int

    /**
     * First untyped slot. Depending on the role it holds a View, LocationManager,
     * AnnotationProtocol, the wrapped ConnectionOpener or ActionModeCallback, a lock path, an EGL
     * share context or the lazily built EmojiSpannable.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second untyped slot, often the mutable part of the role: the list of created EGL contexts, a
     * cached context, the open FileChannel of a lock, the lazy IME manager or the first tiled
     * bitmap.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Kind 29 wraps a fresh kind-15 delegate and later caches a single context in secondary. Every
     * kind other than 16 and 29 gets the kind-15 layout: EGL_NO_CONTEXT as the share context and
     * an empty list of created contexts.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            16 -> {
                secondary = SingletonFrozenSet(-2)
                primary = FrozenListBuilder(4)
            }
            29 -> primary = VariantDelegate(15)
            else -> {
                primary = EGL14.EGL_NO_CONTEXT
                secondary = ArrayList<EGLContext>()
            }
        }
    }

    /**
     * Takes secondary before primary, the reverse of the four-argument constructor below, so the
     * argument order decides which slot receives which value.
     */
    constructor(kind: Int, secondary: Any?, primary: Any?) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * The flag is not read; it only keeps this signature apart from the three-argument one above.
     */
    constructor(kind: Int, primary: Any?, secondary: Any?, flag: Boolean) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Leaves primary null; the flag is not read.
     */
    constructor(kind: Int, secondary: Any?, flag: Boolean) {
        this.kind = kind
        this.secondary = secondary
    }

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Wraps the animator in a new AnimatorSet stored in secondary and leaves primary null; the
     * View-animation constructor below uses the same kind 19 but fills primary instead.
     */
    constructor(animator: Animator) {
        this.kind = 19
        this.primary = null
        val set = AnimatorSet()
        this.secondary = set
        set.play(animator)
    }

    /**
     * Pairs the crypto info with a pattern of 0 encrypted and 0 skipped blocks.
     */
    constructor(cryptoInfo: MediaCodec.CryptoInfo) {
        this.kind = 12
        this.primary = cryptoInfo
        this.secondary = MediaCodec.CryptoInfo.Pattern(0, 0)
    }

    /**
     * The IME manager is looked up on the first inputMethodManager() call. The lazy is not
     * synchronized, so it relies on single-thread use, such as the UI thread.
     */
    constructor(view: View) {
        this.kind = 0
        this.primary = view
        this.secondary = lazy(LazyThreadSafetyMode.NONE) {
            (primary as View).context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        }
    }

    constructor(animation: Animation) {
        this.kind = 19
        this.primary = animation
        this.secondary = null
    }

    constructor(module: ModuleScope, visitor: MemberAnnotationVisitor, protocol: AnnotationProtocol) {
        this.kind = 5
        this.primary = protocol
        this.secondary = ProtoAnnotationReader(module, visitor)
    }

    constructor(primary: Any?, kind: Int) {
        this.kind = kind
        this.primary = primary
    }

    /**
     * Stores only the lock-file path, for example "db/app.db" becomes "db/app.db.lck"; lock()
     * opens it later.
     */
    constructor(path: String) {
        this.kind = 18
        this.primary = path + ".lck"
    }

    /**
     * Copies the list into a builder with initial capacity 4 and uses the same placeholder set in
     * secondary as the no-argument kind-16 constructor.
     */
    constructor(list: List<*>) {
        this.kind = 16
        this.secondary = SingletonFrozenSet(-2)
        val builder: FrozenCollectionBuilder = FrozenListBuilder(4)
        builder.addAll(list)
        this.primary = builder
    }

    /**
     * Rejects an empty set and any element outside the audio/video constant, then freezes a copy
     * so later changes to the caller's set are not seen.
     */
    constructor(set: Set<*>) {
        this.kind = 16
        Checks.requireArgument(!set.isEmpty())
        Checks.requireArgument(
            "trackTypes must only contain TRACK_TYPE_AUDIO and/or TRACK_TYPE_VIDEO.",
            TrackTypes.AUDIO_AND_VIDEO.containsAll(set)
        )
        this.secondary = FrozenSet.copyOf(set)
        this.primary = FrozenListBuilder(4)
    }

    /**
     * Wraps another opener; open() delegates the actual connection to primary and uses the manager
     * in secondary for locking and configuration state.
     */
    constructor(manager: ConnectionManager, driver: ConnectionOpener) {
        this.kind = 9
        this.secondary = manager
        this.primary = driver
    }

    constructor(source: SourceRegistry, first: HashMap<*, *>, second: HashMap<*, *>) {
        this.kind = 2
        this.primary = source
        this.secondary = first
    }

    @Throws(GlException::class)
    fun createContext(display: EGLDisplay, version: Int, attributes: IntArray): EGLContext {
        // Kind 15 creates a new context each call, shared with the context in primary, and records
        // it so release() can destroy it. Other kinds create one context through the wrapped
        // delegate on the first call and return that same context afterwards, ignoring later
        // arguments.
        when (kind) {
            15 -> {
                val context = GlTools.createEglContext(primary as EGLContext, display, version, attributes)
                (secondary as ArrayList<EGLContext>).add(context)
                return context
            }
            else -> {
                // Shares one lazily created context
                if (secondary == null) {
                    secondary = (primary as VariantDelegate).createContext(display, version, attributes)
                }
                return secondary as EGLContext
            }
        }
    }

    @Throws(GlException::class)
    fun createWindowSurface(display: EGLDisplay, surface: Any, colorTransfer: Int, isEncoderInputSurface: Boolean): EGLSurface? {
        // Chooses the EGL config and surface colorspace from colorTransfer. Transfers 3 and 10 use
        // an RGBA 8888 config with no colorspace attribute. Transfers 6 and 7 use a 1010102
        // config, and the error messages show they are the PQ and HLG paths. Any other value
        // raises an error and yields null.
        when (kind) {
            15 -> {
                var surfaceAttributes = GlTools.SURFACE_ATTRS_NONE
                val configAttributes: IntArray
                if (colorTransfer != 3 && colorTransfer != 10) {
                    if (colorTransfer != 7 && colorTransfer != 6) {
                        ErrorHelper.raise("Unsupported color transfer: $colorTransfer")
                        return null
                    }
                    configAttributes = GlTools.CONFIG_ATTRS_RGBA_1010102
                    // Encoder input surfaces keep the default surface attributes; only display
                    // output asks for a BT.2020 colorspace and so needs the extension check.
                    if (!isEncoderInputSurface) {
                        if (colorTransfer == 6) {
                            // PQ output needs both API 33 or later and the PQ colorspace
                            // extension; HLG below needs only its extension.
                            if (Build.VERSION.SDK_INT < 33 || !GlTools.isExtensionSupported("EGL_EXT_gl_colorspace_bt2020_pq")) {
                                throw GlException("BT.2020 PQ OpenGL output isn't supported.")
                            }
                            surfaceAttributes = GlTools.SURFACE_ATTRS_BT2020_PQ
                        } else {
                            if (!GlTools.isExtensionSupported("EGL_EXT_gl_colorspace_bt2020_hlg")) {
                                throw GlException("BT.2020 HLG OpenGL output isn't supported.")
                            }
                            surfaceAttributes = GlTools.SURFACE_ATTRS_BT2020_HLG
                        }
                    }
                } else {
                    configAttributes = GlTools.CONFIG_ATTRS_RGBA_8888
                }
                // The trailing 0 is the offset into the surface attribute array.
                val eglSurface = EGL14.eglCreateWindowSurface(
                    display, GlTools.chooseEglConfig(display, configAttributes), surface, surfaceAttributes, 0
                )
                GlTools.checkEglError("Error creating a new EGL surface")
                return eglSurface
            }
            else -> return (primary as VariantDelegate).createWindowSurface(display, surface, colorTransfer, isEncoderInputSurface)
        }
    }

    @Throws(GlException::class)
    fun makeCurrent(context: EGLContext, display: EGLDisplay): EGLSurface {
        when (kind) {
            // Both branches create a placeholder surface focused on the given context, so this
            // result does not depend on kind.
            15 -> return GlTools.createFocusedPlaceholderSurface(context, display)
            else -> return GlTools.createFocusedPlaceholderSurface(context, display)
        }
    }

    @Throws(LocationTimeoutException::class)
    suspend fun awaitLocation(request: LocationRequestSpec): Location {
        // The listener unregisters itself on the first fix and resumes only while the continuation
        // is active. A timeout or cancellation also unregisters it through invokeOnCancellation.
        try {
            return withTimeout(request.timeoutMillis) {
                suspendCancellableCoroutine<Location> { continuation ->
                    val listener = object : LocationUpdateListener {
                        override fun onLocationChanged(location: Location) {
                            removeUpdates(this)
                            if (continuation.isActive) {
                                continuation.resume(location)
                            }
                        }
                    }
                    continuation.invokeOnCancellation { removeUpdates(listener) }
                    // requestUpdates may call the listener synchronously with a recent cached fix
                    // before it registers for updates, so the coroutine can resume inside this
                    // block.
                    requestUpdates(request, listener)
                }
            }
        } catch (e: TimeoutCancellationException) {
            throw LocationTimeoutException("Location request timed out", e)
        }
    }

    fun inputMethodManager(): InputMethodManager {
        // Forces the lazy created in the View constructor, so it holds only for kind-0 instances.
        return (secondary as Lazy<*>).value as InputMethodManager
    }

    /**
     * Resolves in two steps: secondary is the slot id looked up in slotIdToNode, and the node
     * found there is looked up in nodeToNodeState. It returns null when either lookup misses.
     */
    fun findNodeState(): SlotNodeState? {
        val state = primary as SubcompositionsState
        val node = state.slotIdToNode.get(secondary) as UiNode?
        if (node != null) {
            return state.nodeToNodeState.get(node) as SlotNodeState?
        }
        return null
    }

    fun lastKnownLocation(request: LocationRequestSpec): Location? {
        val locationManager = primary as LocationManager
        // Reads only the "gps" and "network" providers; either may return null.
        val locations = arrayOf(
            locationManager.getLastKnownLocation("gps"),
            locationManager.getLastKnownLocation("network")
        )
        // Newest of the known fixes
        val location = locations.filterNotNull().maxByOrNull { it.time }
        // A fix is used only if it is strictly younger than maxAgeMillis. For example, with
        // maxAgeMillis 60000, a fix 30 s old is returned and one 90 s old gives null.
        if (location != null && System.currentTimeMillis() - location.time < request.maxAgeMillis) {
            return location
        }
        return null
    }

    fun loadFromAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val seekBar = primary as AbsSeekBar
        val styled = StyledAttributes.obtain(defStyleAttr, 0, seekBar.context, attrs, PROGRESS_ATTRS)
        // Index 0 of PROGRESS_ATTRS is the indeterminate drawable and index 1 the progress
        // drawable.
        var indeterminate = styled.getDrawableIfKnown(0)
        if (indeterminate != null) {
            // Rebuilds an animated indeterminate drawable frame by frame, tiling and clipping each
            // frame and keeping its duration and one-shot flag.
            if (indeterminate is AnimationDrawable) {
                val numberOfFrames = indeterminate.numberOfFrames
                val animation = AnimationDrawable()
                animation.isOneShot = indeterminate.isOneShot
                for (frame in 0 until numberOfFrames) {
                    val tiled = tileify(indeterminate.getFrame(frame), true)
                    // Level 10000 is the top ClipDrawable level, so each clipped frame is shown at
                    // full width.
                    tiled.level = 10000
                    animation.addFrame(tiled, indeterminate.getDuration(frame))
                }
                animation.level = 10000
                indeterminate = animation
            }
            seekBar.indeterminateDrawable = indeterminate
        }
        val progress = styled.getDrawableIfKnown(1)
        if (progress != null) {
            // The top level is not clipped; inside a LayerDrawable, tileify still clips the
            // progress and secondaryProgress layers.
            seekBar.progressDrawable = tileify(progress, false)
        }
        // Recycled only after both drawables are read; reading after recycle is not allowed.
        styled.recycle()
    }

    @Throws(IOException::class)
    fun lock() {
        val path = primary as String
        // A non-null secondary means this instance already holds the channel, so a repeated call
        // returns without locking again.
        if (secondary == null) {
            try {
                val file = File(path)
                val parentFile = file.parentFile
                if (parentFile != null) {
                    // Creates missing parent directories so the FileOutputStream can create the
                    // lock file.
                    parentFile.mkdirs()
                }
                val channel = FileOutputStream(file).channel
                // The channel is stored before lock() so the catch block can close it if locking
                // fails.
                secondary = channel
                // Blocks until an exclusive lock on the whole file is granted.
                channel.lock()
            } catch (e: Throwable) {
                // Closes whatever channel was opened and clears it, so a later call starts over,
                // then rethrows as IllegalStateException naming the path.
                val channel = secondary as FileChannel?
                if (channel != null) {
                    channel.close()
                }
                secondary = null
                throw IllegalStateException("Unable to lock file: '$path'.", e)
            }
        }
    }

    fun newAutofillId(virtualId: Long): AutofillId? {
        // Below API 29 there is no content-capture session, so no id is created.
        if (Build.VERSION.SDK_INT >= 29) {
            return ContentCaptureApi29.newAutofillId(secondary as ContentCaptureSession, (primary as View).autofillId, virtualId)
        }
        return null
    }

    @Throws(GlException::class)
    fun release(display: EGLDisplay) {
        when (kind) {
            // Kind 15 destroys every context it created, then releases the thread's EGL state and
            // terminates the display, checking for an EGL error after each step.
            15 -> {
                val contexts = secondary as ArrayList<*>
                for (index in 0 until contexts.size) {
                    GlTools.destroyEglContext(contexts[index] as EGLContext, display)
                }
                EGL14.eglReleaseThread()
                GlTools.checkEglError("Error releasing thread")
                EGL14.eglTerminate(display)
                GlTools.checkEglError("Error terminating display")
            }
            else -> {
                // Wrappers destroy only their cached context and leave the display running.
                val context = secondary as EGLContext?
                if (context != null) {
                    GlTools.destroyEglContext(context, display)
                }
            }
        }
    }

    fun removeUpdates(listener: LocationUpdateListener) {
        val locationManager = primary as LocationManager
        val registry = LocationManagerHelper.listeners
        // Walks the helper's registry under its lock; any live weak reference makes this throw
        // ClassCastException before removeUpdates is reached.
        synchronized(registry) {
            for (reference in registry.values) {
                if ((reference as WeakReference<*>).get() != null) {
                    throw ClassCastException()
                }
            }
        }
        locationManager.removeUpdates(listener)
    }

    fun requestUpdates(request: LocationRequestSpec, listener: LocationUpdateListener) {
        val connectivityManager = secondary as ConnectivityManager
        val locationManager = primary as LocationManager
        // A fresh cached fix is delivered at once, before registration, so a caller may get a
        // result without waiting for the provider.
        val location = lastKnownLocation(request)
        if (location != null) {
            listener.onLocationChanged(location)
        }
        val builder = LocationRequestBuilder(request.intervalMillis)
        val networkUsable = ProviderChecks.isNetworkLocationUsable(locationManager, connectivityManager)
        val highAccuracy = request.highAccuracy
        // 100 = high accuracy, 102 = balanced, 104 = low power
        builder.setQuality(if (highAccuracy && networkUsable) 100 else if (!highAccuracy && !networkUsable) 104 else 102)
        val minUpdateInterval = request.minUpdateIntervalMillis
        if (minUpdateInterval != null) {
            val value: Long = minUpdateInterval
            // Validated only when set; without it the builder keeps its default minimum interval.
            ValueChecks.validate(value, "minUpdateIntervalMillis")
            builder.minUpdateIntervalMillis = value
        }
        val locationRequest = builder.build()
        // Uses "fused" only when network location is usable and the API is 31 or later, otherwise
        // "gps", and delivers callbacks on the main looper.
        LocationManagerHelper.requestLocationUpdates(
            locationManager,
            if (ProviderChecks.isNetworkLocationUsable(locationManager, connectivityManager) && Build.VERSION.SDK_INT >= 31) "fused" else "gps",
            locationRequest,
            listener,
            Looper.getMainLooper()
        )
    }

    fun clearPending() {
        // Notifies the owner only when something was pending, so a second call does nothing.
        if (secondary != null) {
            secondary = null
            (primary as TaskOwner).onPendingCleared(true)
        }
    }

    fun setAndroidClientDetails(details: AndroidClientDetails?) {
        secondary = details
    }

    fun setClientTypeFirebase() {
        primary = ClientKind.ANDROID_FIREBASE
    }

    /**
     * Stores the shadow bounds, then passes each side's shadow inset plus content padding to
     * CardView.a. For example, left 4 with content padding left 8 gives 12.
     */
    fun setShadowPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val cardView = secondary as CardView
        cardView.mShadowBounds.set(left, top, right, bottom)
        val padding = cardView.mContentPadding
        CardView.a(cardView, left + padding.left, top + padding.top, right + padding.right, bottom + padding.bottom)
    }

    /**
     * Recursively copies layer drawables and turns bitmaps into rounded shapes painted with a
     * tiling shader; other drawables are returned unchanged.
     */
    fun tileify(drawable: Drawable, clip: Boolean): Drawable {
        if (drawable is LayerDrawable) {
            val numberOfLayers = drawable.numberOfLayers
            val layers = arrayOfNulls<Drawable>(numberOfLayers)
            for (layer in 0 until numberOfLayers) {
                // Only the progress and secondaryProgress layers are clipped, so a background
                // layer stays full width.
                val id = drawable.getId(layer)
                layers[layer] = tileify(
                    drawable.getDrawable(layer),
                    id == android.R.id.progress || id == android.R.id.secondaryProgress
                )
            }
            val result = LayerDrawable(layers)
            // Copies each layer's id, gravity, size and insets so the rebuilt LayerDrawable keeps
            // the original layout.
            for (layer in 0 until numberOfLayers) {
                result.setId(layer, drawable.getId(layer))
                result.setLayerGravity(layer, drawable.getLayerGravity(layer))
                result.setLayerWidth(layer, drawable.getLayerWidth(layer))
                result.setLayerHeight(layer, drawable.getLayerHeight(layer))
                result.setLayerInsetLeft(layer, drawable.getLayerInsetLeft(layer))
                result.setLayerInsetRight(layer, drawable.getLayerInsetRight(layer))
                result.setLayerInsetTop(layer, drawable.getLayerInsetTop(layer))
                result.setLayerInsetBottom(layer, drawable.getLayerInsetBottom(layer))
                result.setLayerInsetStart(layer, drawable.getLayerInsetStart(layer))
                result.setLayerInsetEnd(layer, drawable.getLayerInsetEnd(layer))
            }
            return result
        }
        if (drawable is BitmapDrawable) {
            val bitmap: Bitmap = drawable.bitmap
            // Keeps only the first bitmap seen across calls.
            if (secondary == null) {
                secondary = bitmap
            }
            // Radius 5 on each of the four corners, given as x/y pairs.
            val radii = floatArrayOf(5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f)
            val shape = RoundRectShape(radii, null, null)
            val shapeDrawable = ShapeDrawable(shape)
            val repeat = Shader.TileMode.REPEAT
            val clamp = Shader.TileMode.CLAMP
            // Repeats the bitmap horizontally and stretches its edge pixels vertically.
            val shader = BitmapShader(bitmap, repeat, clamp)
            shapeDrawable.paint.shader = shader
            // Carries over the original tint so the shape draws with the same color filter.
            shapeDrawable.paint.colorFilter = drawable.paint.colorFilter
            if (clip) {
                // Gravity.LEFT, ClipDrawable.HORIZONTAL
                return ClipDrawable(shapeDrawable, 3, 1)
            }
            return shapeDrawable
        }
        return drawable
    }

    fun visitMethod(name: SymbolName, desc: String): MemberAnnotationVisitor {
        val methodName = name.asString()
        // The key is name plus descriptor, for example "foo" and "(I)V" give "foo(I)V".
        val signature = methodName + desc
        val key = MemberKey(signature)
        return MemberAnnotationVisitor(this, key)
    }

    override fun loadValueParameterAnnotations(
        container: ProtoOwner,
        callableProto: ProtoMessage,
        kind: Int,
        parameterIndex: Int,
        proto: ValueParameterProto
    ): List<Any> {
        // A proto without the extension yields an empty list, not null. The kind and
        // parameterIndex arguments are not used.
        val annotations = proto.getExtension((primary as AnnotationProtocol).parameterAnnotation) as List<*>? ?: emptyList<Any>()
        return annotations.map {
            (secondary as ProtoAnnotationReader).deserializeAnnotation(it as AnnotationProto, container.nameResolver as NameTable)
        }
    }

    /**
     * Finishes any composition still held for the slot before creating the handle, so the handle
     * is created after that composition is finished.
     */
    override fun apply(): SlotHandle {
        val state = primary as SubcompositionsState
        val nodeState = findNodeState()
        if (nodeState != null) {
            state.finishComposition(nodeState, false)
        }
        return state.createSlotHandle(secondary)
    }

    override fun loadEnumEntryAnnotations(container: ProtoOwner, proto: EnumEntryProto): List<Any> {
        val annotations = proto.getExtension((primary as AnnotationProtocol).enumEntryAnnotation) as List<*>? ?: emptyList<Any>()
        return annotations.map {
            (secondary as ProtoAnnotationReader).deserializeAnnotation(it as AnnotationProto, container.nameResolver as NameTable)
        }
    }

    override fun onFailure(call: PendingCall, error: Throwable) {
        val executor = (secondary as ExecutorBoundCall).callbackExecutor
        val callback = primary as RequestCallback
        // Posts the error to the call's callback executor instead of calling back on the current
        // thread.
        executor.execute(CallbackTask(this, callback, error, 4))
    }

    override fun cancel() {
        val nodeState = findNodeState()
        // Disposes the slot only while a paused composition exists; otherwise there is nothing to
        // drop.
        if ((nodeState?.pausedComposition) != null) {
            SubcompositionsState.disposeSlot(primary as SubcompositionsState, secondary)
        }
    }

    override fun convert(value: Any): Any? {
        val body = value as ResponseBody
        val reader = body.charStream()
        val jsonReader = JsonStreamReader(reader)
        // Sets the reader's strictness to 2 before parsing.
        jsonReader.strictness = 2
        val result: Any?
        try {
            result = (secondary as JsonTypeAdapter).read(jsonReader)
            // 10 = end of document
            if (jsonReader.peek() != 10) {
                throw JsonIoFailure("JSON document was not fully consumed.", 0)
            }
        } finally {
            // The body is closed in every case, including parse errors and the trailing-content
            // failure.
            body.close()
        }
        return result
    }

    override fun onActionItemClicked(mode: ActionModeHandle, item: MenuItem): Boolean {
        return (primary as ActionModeCallback).onActionItemClicked(mode, item)
    }

    override fun onDestroyActionMode(mode: ActionModeHandle) {
        (primary as ActionModeCallback).onDestroyActionMode(mode)
        val delegate = secondary as CompatDelegate
        // Removes a pending post of the popup-show runnable so a popup is not shown after the mode
        // ends.
        if (delegate.actionModePopup != null) {
            delegate.window.decorView.removeCallbacks(delegate.showActionModePopup)
        }
        if (delegate.actionModeView != null) {
            // Cancels any fade still running before starting a new fade to alpha 0, so only one
            // animator owns the view.
            val running = delegate.fadeAnimator
            if (running != null) {
                running.cancel()
            }
            val fade = ViewAnimations.animate(delegate.actionModeView)
            fade.alpha(0.0f)
            delegate.fadeAnimator = fade
            fade.setListener(AnimatorEndListener(this, 2))
        }
        // Notifies the compat callback before actionMode is cleared so it receives the finished
        // mode.
        delegate.compatCallback.onSupportActionModeFinished(delegate.actionMode)
        delegate.actionMode = null
        val view = delegate.subDecor
        view.requestApplyInsets()
        delegate.refreshBackCallback()
    }

    override fun loadTypeAnnotations(proto: TypeProto, nameTable: NameTable): ArrayList<Any> {
        val annotations = proto.getExtension((primary as AnnotationProtocol).typeAnnotation) as List<*>? ?: emptyList<Any>()
        return annotations.mapTo(ArrayList<Any>(annotations.size)) {
            (secondary as ProtoAnnotationReader).deserializeAnnotation(it as AnnotationProto, nameTable)
        }
    }

    override fun getResult(): Any? {
        // Stays null until handleEmoji adds at least one span.
        return primary as EmojiSpannable?
    }

    override fun loadTypeParameterAnnotations(proto: TypeParameterProto, nameTable: NameTable): ArrayList<Any> {
        val annotations = proto.getExtension((primary as AnnotationProtocol).typeParameterAnnotation) as List<*>? ?: emptyList<Any>()
        return annotations.mapTo(ArrayList<Any>(annotations.size)) {
            (secondary as ProtoAnnotationReader).deserializeAnnotation(it as AnnotationProto, nameTable)
        }
    }

    override fun loadDefaultValue(container: ProtoOwner, proto: PropertyProto, expectedType: KotlinTypeRef): Any? {
        // No default value is read from the proto; the result is always null.
        return null
    }

    override fun loadBackingFieldAnnotations(container: ProtoOwner, proto: PropertyProto): List<Any> {
        return ArrayList()
    }

    /**
     * Returns true when there is no node state, no paused composition, or the composition is
     * already complete.
     */
    override fun resume(callback: PauseCallback): Boolean {
        val nodeState = findNodeState()
        var readObserver: ((Any) -> Unit)? = null
        val composition = nodeState?.pausedComposition
        if (composition != null && !composition.isComplete()) {
            // Resume without recording state reads
            val previous = SnapshotControl.currentThreadSnapshot()
            // The previous read observer is saved so it can be restored afterwards.
            if (previous != null) {
                readObserver = previous.getReadObserver()
            }
            val nonObservable = SnapshotControl.makeCurrentNonObservable(previous)
            // Reads made during resume are not recorded; the finally block restores the saved
            // snapshot state even if resume throws.
            val resumed = try {
                composition.resume(callback)
            } finally {
                SnapshotControl.restoreNonObservable(previous, nonObservable, readObserver)
            }
            return resumed
        }
        return true
    }

    override fun onCreateActionMode(mode: ActionModeHandle, menu: Menu): Boolean {
        return (primary as ActionModeCallback).onCreateActionMode(mode, menu)
    }

    override fun open(fileName: String): DatabaseConnection {
        // The in-memory name ":memory:" is passed through; any other name is resolved to the app's
        // database directory.
        var path = fileName
        val manager = secondary as ConnectionManager
        if (path != ":memory:") {
            path = manager.configuration.context.getDatabasePath(path).absolutePath
        }
        // A file lock is requested only for the first open of a file-backed database, meaning not
        // yet configured and not initializing.
        val databaseLock = DatabaseLock(path, !manager.isConfigured && !manager.isInitializing && path != ":memory:")
        val threadLock = databaseLock.threadLock
        // The thread lock is held for the whole open and released in the outer finally, so opens
        // on one DatabaseLock run one at a time.
        threadLock.lock()
        try {
            val fileLock = databaseLock.fileLock
            try {
                // A null fileLock means no cross-process lock is taken.
                fileLock?.lock()
            } catch (e: Throwable) {
                throw IllegalStateException(
                    "Unable to open database '" + path + "'. Was a proper path / name used in Room's database builder?",
                    e
                )
            }
            try {
                // isInitializing is true only while configureDatabase runs, so an open reaching
                // this point during configuration is treated as recursive.
                if (manager.isInitializing) {
                    throw IllegalStateException("Recursive database initialization detected. Did you try to use the database instance during initialization? Maybe in one of the callbacks?")
                }
                val connection = (primary as ConnectionOpener).open(path)
                if (!manager.isConfigured) {
                    // The flag is cleared in finally so a failed configuration does not block
                    // later opens.
                    try {
                        manager.isInitializing = true
                        ConnectionManager.configureDatabase(manager, connection)
                    } finally {
                        manager.isInitializing = false
                    }
                } else {
                    // Write-ahead logging uses synchronous NORMAL and other journal modes FULL,
                    // before the connection is configured and reported to the open delegate.
                    if (manager.configuration.journalMode == JournalingMode.WRITE_AHEAD_LOGGING) {
                        SqlHelper.execSQL(connection, "PRAGMA synchronous = NORMAL")
                    } else {
                        SqlHelper.execSQL(connection, "PRAGMA synchronous = FULL")
                    }
                    ConnectionManager.configureConnection(connection)
                    manager.openDelegate.onOpened(connection)
                }
                return connection
            } finally {
                // Release the file lock
                if (fileLock != null) {
                    val channel = fileLock.secondary as FileChannel?
                    if (channel != null) {
                        try {
                            channel.close()
                        } finally {
                            fileLock.secondary = null
                        }
                    }
                }
            }
        } finally {
            threadLock.unlock()
        }
    }

    override fun onResponse(call: PendingCall, response: CallResponse) {
        val executor = (secondary as ExecutorBoundCall).callbackExecutor
        val callback = primary as RequestCallback
        // Posts the response to the callback executor.
        executor.execute(CallbackTask(this, callback, response, 3))
    }

    /**
     * The kind parameter shadows the class field inside this method.
     */
    override fun loadCallableAnnotations(container: ProtoOwner, proto: ProtoMessage, kind: Int): List<Any>? {
        val protocol = primary as AnnotationProtocol
        // Constructors and functions each have one annotation extension. For properties,
        // ordinalOf(kind) selects the extension: 1 for the property, 2 for the getter, 3 for the
        // setter. Anything else raises an error and returns null.
        val annotations = if (proto is ConstructorProto) {
            proto.getExtension(protocol.constructorAnnotation) as List<*>?
        } else if (proto is FunctionProto) {
            proto.getExtension(protocol.functionAnnotation) as List<*>?
        } else {
            if (proto !is PropertyProto) {
                ErrorHelper.raiseFor(proto, "Unknown message: ")
                return null
            }
            val ordinal = EnumValues.ordinalOf(kind)
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        StateErrorHelper.raise("Unsupported callable kind with property proto")
                        return null
                    }
                    proto.getExtension(protocol.propertySetterAnnotation) as List<*>?
                } else {
                    proto.getExtension(protocol.propertyGetterAnnotation) as List<*>?
                }
            } else {
                proto.getExtension(protocol.propertyAnnotation) as List<*>?
            }
        }
        // A missing extension gives an empty list.
        return (annotations ?: emptyList<Any>()).map {
            (secondary as ProtoAnnotationReader).deserializeAnnotation(it as AnnotationProto, container.nameResolver as NameTable)
        }
    }

    override fun loadDelegateFieldAnnotations(container: ProtoOwner, proto: PropertyProto): List<Any> {
        return ArrayList()
    }

    override fun onPrepareActionMode(mode: ActionModeHandle, menu: Menu): Boolean {
        val view = (secondary as CompatDelegate).subDecor
        view.requestApplyInsets()
        return (primary as ActionModeCallback).onPrepareActionMode(mode, menu)
    }

    /**
     * Never reads annotations: it checks the proto and property kind and then returns an empty
     * list, or null for an unsupported message.
     */
    override fun loadExtensionReceiverAnnotations(container: ProtoOwner, proto: ProtoMessage, kind: Int): List<Any>? {
        if (proto !is FunctionProto) {
            if (proto !is PropertyProto) {
                ErrorHelper.raiseFor(proto, "Unknown message: ")
                return null
            }
            val ordinal = EnumValues.ordinalOf(kind)
            // The message names the raw kind (1 to 4), while the check itself uses the ordinal.
            if (ordinal != 1 && ordinal != 2 && ordinal != 3) {
                throw IllegalStateException(
                    "Unsupported callable kind with property proto for receiver annotations: " +
                        if (kind != 1) {
                            if (kind != 2) {
                                if (kind != 3) {
                                    if (kind != 4) "null" else "PROPERTY_SETTER"
                                } else "PROPERTY_GETTER"
                            } else "PROPERTY"
                        } else "FUNCTION"
                )
            }
        }
        return ArrayList()
    }

    override fun findClassData(classId: ClassIdentifier): ClassDataRecord? {
        val finder = primary as ClassLocator
        val resolver = secondary as DescriptorResolver
        resolver.components().configuration
        // Returns null when no binary class is found for the id.
        val binaryClass = ClassFinders.findBinaryClass(finder, classId, BinaryVersion.CURRENT) ?: return null
        ClassIds.of(binaryClass.klass).equals(classId)
        return resolver.readClassData(binaryClass)
    }

    override fun loadPropertyConstant(container: ProtoOwner, proto: PropertyProto, expectedType: KotlinTypeRef): Any? {
        // Returns null when the property has no compile-time value extension; otherwise the value
        // is decoded against the expected type.
        val value = ProtoExtensions.extensionOrNull(proto, (primary as AnnotationProtocol).compileTimeValue) as ValueProto?
            ?: return null
        return (secondary as ProtoAnnotationReader).resolveConstant(expectedType, value, container.nameResolver as NameTable)
    }

    override fun handleEmoji(text: CharSequence, start: Int, end: Int, metadata: EmojiMetadata): Boolean {
        // An emoji whose metadata has bit 4 set gets no span; returning true still lets processing
        // continue.
        if ((metadata.flags and 4) > 0) {
            return true
        }
        if (primary == null) {
            // The text is wrapped once on the first emoji. Spannable text is reused, and any other
            // text is copied into a SpannableString.
            primary = EmojiSpannable(if (text is Spannable) text else SpannableString(text))
        }
        val span = EmojiSpan(metadata)
        // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        (primary as EmojiSpannable).setSpan(span, start, end, 33)
        // Always true, so every emoji in the range is visited.
        return true
    }

    override fun isComplete(): Boolean {
        // Reports true when there is nothing paused for this slot.
        val nodeState = findNodeState()
        if (nodeState != null) {
            val composition = nodeState.pausedComposition
            if (composition != null) {
                return composition.isComplete()
            }
        }
        return true
    }

    override fun loadClassAnnotations(container: ClassProtoContainer): ArrayList<Any> {
        // A missing extension yields an empty list sized to match.
        val annotations = container.classProto.getExtension((primary as AnnotationProtocol).classAnnotation) as List<*>?
            ?: emptyList<Any>()
        return annotations.mapTo(ArrayList<Any>(annotations.size)) {
            (secondary as ProtoAnnotationReader).deserializeAnnotation(it as AnnotationProto, container.nameResolver as NameTable)
        }
    }

    fun isPointerDown(pointerId: Long): Boolean {
        val changes = (secondary as PointerEventHolder).changes as List<*>
        val size = changes.size
        var match: PointerChange? = null
        var index = 0
        // Linear scan that stops at the first change with a matching id.
        while (index < size) {
            val change = changes[index] as PointerChange
            if (PointerIds.equal(change.id, pointerId)) {
                match = change
                break
            }
            index++
        }
        if (match != null) {
            return match.pressed
        }
        // An id absent from the current event counts as not pressed.
        return false
    }

    fun buildClientDescriptor(): ClientDescriptor {
        // Either slot may be null when its setter was never called.
        return ClientDescriptor(primary as ClientKind?, secondary as AndroidClientDetails?)
    }

    @Throws(GlException::class)
    fun createFramebufferTexture(texId: Int, width: Int, height: Int): FramebufferTexture {
        when (kind) {
            15 -> {
                // Creates one framebuffer, binds it, and attaches the texture as color attachment
                // 0 at mip level 0, checking for a GL error after each call. The framebuffer stays
                // bound on return.
                val ids = IntArray(1)
                GLES20.glGenFramebuffers(1, ids, 0)
                GlTools.checkGlError()
                // GL_FRAMEBUFFER
                GLES20.glBindFramebuffer(36160, ids[0])
                GlTools.checkGlError()
                // GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0, GL_TEXTURE_2D
                GLES20.glFramebufferTexture2D(36160, 36064, 3553, texId, 0)
                GlTools.checkGlError()
                val fboId = ids[0]
                return FramebufferTexture(texId, fboId, width, height)
            }
            else -> return (primary as VariantDelegate).createFramebufferTexture(texId, width, height)
        }
    }

    companion object {
        /**
         * Order matters: loadFromAttributes reads index 0 as the indeterminate drawable and index
         * 1 as the progress drawable.
         */
        @JvmField
        val PROGRESS_ATTRS = intArrayOf(android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable)
    }
}
