/*
 * Holds the state of the map configuration screen in a mutable state flow and exposes a read-only
 * view of it as uiState. Each setter replaces one field through a compare-and-set retry loop.
 * search also launches a background search job. tryUpdate runs a forecast load on the dispatcher
 * against a snapshot of the current state.
 */
package unnamed

abstract class RadarViewModel(
    val repository: WidgetParamsWriter,
    val settings: SettingsStore,
    val scope: SourceInvoker,
    val clock: WeatherStore,
    config: ConfigSource,
    val dispatcher: DispatcherProvider
) : BaseViewModel() {
    val uiState: WidgetStateView
    val state: MutableWidgetState
    var job: LaunchedJob? = null

    init {
        val d = DefaultGeoPoint.DEFAULT
        // Fields are passed by position, so this order must follow the MapConfigUiState
        // constructor.
        val stateFlow = StateFlows.create(
            MapConfigUiState(
                true,
                false,
                3.0f,
                70.0f,
                0,
                2.0f,
                true,
                true,
                true,
                true,
                RadarType.RADAR,
                null,
                MapLocationMode.CURRENT,
                d,
                -1,
                "",
                d,
                null,
                true,
                true,
                false
            )
        )
        this.state = stateFlow
        this.uiState = FlowConverters.readOnly(stateFlow)
        StateFlows.create(d)
    }

    abstract fun getRadius(): Int

    open fun createBuffer(): Any {
        return ElementCache(26)
    }

    /**
     * Retries when another thread replaced the state between read and write, so concurrent setters
     * never drop each other's changes. This one stores mode as selectedFavoriteIndex.
     */
    fun setZoom(mode: Int) {
        var current: Any?
        do {
            current = state.value
        } while (!state.compareAndSet(current, (current as MapConfigUiState).copy(selectedFavoriteIndex = mode)))
    }

    fun setMode(mode: MapLocationMode) {
        var current: Any?
        do {
            current = state.value
        } while (!state.compareAndSet(current, (current as MapConfigUiState).copy(locationMode = mode)))
    }

    /**
     * An empty ref also clears customLocation. With ref "ab" the query is stored but nothing
     * launches, and any running search job keeps going, because the length check returns before
     * the cancel.
     */
    fun search(queryLength: Int, ref: String) {
        var current: Any?
        do {
            current = state.value
        } while (!state.compareAndSet(current, (current as MapConfigUiState).copy(
            searchQuery = ref,
            customLocation = if (ref.isEmpty()) null else current.customLocation
        )))
        if (ref.length < 3) return
        if (job != null) {
            // Cancelling first keeps only the search for the newest query running.
            job!!.cancel(null)
        }
        job = CoroutineBuilders.launch(ViewModelScopes.scopeOf(this), dispatcher, null, SearchLambda(this, ref, queryLength, null, 2), 2)
    }

    /**
     * A null location clears both the query text and the custom location.
     */
    fun setLocation(location: CustomLocation?) {
        var current: Any?
        do {
            current = state.value
        } while (!state.compareAndSet(current, (current as MapConfigUiState).copy(searchQuery = (location?.label() ?: ""), customLocation = location)))
    }

    /**
     * The value lands in showCities.
     */
    fun setLoading(isLoading: Boolean) {
        var current: Any?
        do {
            current = state.value
        } while (!state.compareAndSet(current, (current as MapConfigUiState).copy(showCities = isLoading)))
    }

    fun setVisible(isVisible: Boolean) {
        var current: Any?
        do {
            current = state.value
        } while (!state.compareAndSet(current, (current as MapConfigUiState).copy(showCountries = isVisible)))
    }

    fun setMuted(isMuted: Boolean) {
        var current: Any?
        do {
            current = state.value
        } while (!state.compareAndSet(current, (current as MapConfigUiState).copy(showLightning = isMuted)))
    }

    fun setActive(isActive: Boolean) {
        var current: Any?
        do {
            current = state.value
        } while (!state.compareAndSet(current, (current as MapConfigUiState).copy(showVectors = isActive)))
    }

    /**
     * The value lands in textSize.
     */
    fun setAlpha(alpha: Float) {
        var current: Any?
        do {
            current = state.value
        } while (!state.compareAndSet(current, (current as MapConfigUiState).copy(textSize = alpha)))
    }

    fun setScale(scale: Float) {
        var current: Any?
        do {
            current = state.value
        } while (!state.compareAndSet(current, (current as MapConfigUiState).copy(transparency = scale)))
    }

    /**
     * The value lands in zoom.
     */
    fun setRotation(rotation: Float) {
        var current: Any?
        do {
            current = state.value
        } while (!state.compareAndSet(current, (current as MapConfigUiState).copy(zoom = rotation)))
    }

    abstract fun resolveMode(state: MapConfigUiState): RadarType

    /**
     * Reads the state once before switching context, so the load uses that snapshot even if
     * setters run in the meantime. Returns true for Success or Failure and false for any other
     * LoadResult.
     */
    suspend fun tryUpdate(override: Int, forceDownload: Boolean): Boolean {
        val currentState = state.value as MapConfigUiState
        val result = CoroutineBuilders.withContext(dispatcher, ForecastLoadLambda(this, override, currentState, forceDownload, null, 2)) as LoadResult
        return result is Success || result is Failure
    }
}
