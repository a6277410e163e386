/*
 * Keeps the forecast configuration screen's state in one mutable state flow and exposes a
 * read-only view of it. Every setter swaps in a copy of the current state inside a compare-and-set
 * loop. setSelectedDay, selectLocation and setTheme then launch a RefreshTask on the shared
 * background dispatcher, while searchPlaces cancels any earlier search before starting another.
 * requestRefresh runs a RefreshBlock against a snapshot and reports success. loadSummaries
 * resolves coordinates for the current location mode, fetches summaries, and writes back a sorted
 * list filtered by model.
 */
package unnamed

class ForecastViewModel(
    @JvmField val ModelInfo: FloatConverter,
    @JvmField val longFormatter: LongFormatter,
    @JvmField val sizes: FloatFormatterB,
    @JvmField val locParams: FloatFormatterC,
    @JvmField val units: UnitSettings,
    @JvmField val colors: WidgetParamsWriter,
    @JvmField val storage: FavoritesSource,
    autoRefresh: RefreshScheduler,
    @JvmField val timezoneOffsets: AppPreferences,
    @JvmField val styleEngine: WeatherStore,
    @JvmField val searchLocations: PlaceStore,
    @JvmField val timezone: LocationProvider
) : BaseViewModel(), ForecastConfigActions {

    @JvmField
    var fetchJob: WorkHandle? = null

    @JvmField
    var refreshJob: WorkHandle? = null

    /**
     * Holds the last search launched by searchPlaces; it is cancelled whenever a new query
     * arrives.
     */
    @JvmField
    var searchJob: LaunchedJob? = null

    /**
     * Runs every launch here and the withContext call in requestRefresh.
     */
    @JvmField
    val dispatcher: BackgroundDispatcher = BackgroundDispatcher.shared

    /**
     * Starts with LocationMode.CURRENT, the default model, the default summaries and an empty
     * query; every later change goes through copyMasked.
     */
    @JvmField
    val mutableUiState: MutableWidgetState = StateFlows.create(
        ForecastConfigUiState(
            true,
            false,
            3.0F,
            70.0F,
            0,
            ModelDefaults.DEFAULT_MODEL,
            DefaultSummaries.wrap(DefaultSummaries.ITEMS),
            null,
            false,
            false,
            false,
            LocationMode.CURRENT,
            emptyList(),
            -1,
            "",
            emptyList(),
            null
        )
    )

    @JvmField
    val uiState: ReadableWidgetState = FlowAdapters.readOnly(mutableUiState)

    init {
        // the returned flow is not kept
        StateFlows.create(emptyList<Any?>())
    }

    suspend fun requestRefresh(index: Int, force: Boolean): Boolean {
        // The state is read once, so the block works on this snapshot and does not see updates
        // made while it runs.
        val value = mutableUiState.value as ForecastConfigUiState
        val block = RefreshBlock(this, index, value, force, null, 3)
        val result = Coroutines.withContext(dispatcher, block) as RequestResult
        // Only ResultSuccess and ResultPartial count as success; any other result returns false.
        return result is ResultSuccess || result is ResultPartial
    }

    fun setOffsetX(x: Float) {
        // Retries until compareAndSet succeeds, rebuilding the copy from the newly read value each
        // time, so a concurrent update is not overwritten. In every update here, the one clear
        // mask bit sits one above the changed argument's position: x is argument 1, and 131067 is
        // 0x1FFFB with only bit 2 clear.
        do {
            val current = mutableUiState.value
        } while (!mutableUiState.compareAndSet(
                current,
                ForecastConfigUiState.copyMasked(
                    current as ForecastConfigUiState, x, 0.0F, 0, null, null, null, false, false, false,
                    null, null, 0, null, null, null, 131067
                )
            )
        )
    }

    fun setSelectedDay(d: Int) {
        do {
            // 122879 is 0x1DFFF, with only bit 13 clear, matching d as argument 12.
            val current = mutableUiState.value
        } while (!mutableUiState.compareAndSet(
                current,
                ForecastConfigUiState.copyMasked(
                    current as ForecastConfigUiState, 0.0F, 0.0F, 0, null, null, null, false, false, false,
                    null, null, d, null, null, null, 122879
                )
            )
        )
        // The refresh is launched only after the swap succeeds, so the flow already holds the new
        // day.
        val scope = ViewModelScopes.scopeOf(this)
        val task = RefreshTask(this, null, 0)
        Coroutines.launch(scope, dispatcher, null, task, 2)
    }

    fun searchPlaces(startIndex: Int, query: String, maxResults: Int) {
        // An empty query also clears the custom location, and any other query keeps it. 49151 is
        // 0xBFFF, with bits 14 and 16 clear for the query and location arguments.
        do {
            val current = mutableUiState.value
            val snapshot = current as ForecastConfigUiState
        } while (!mutableUiState.compareAndSet(
                current,
                ForecastConfigUiState.copyMasked(
                    snapshot, 0.0F, 0.0F, 0, null, null, null, false, false, false, null, null, 0, query, null,
                    if (query.length == 0) null else snapshot.customLocation, 49151
                )
            )
        )
        // A query shorter than 3 characters is stored and ends any running search. For example,
        // "Be" starts no search.
        if (query.length < 3) {
            searchJob?.cancel(null)
            return
        }
        // For example, typing "Berl" after "Ber" cancels the "Ber" search and launches one for
        // "Berl" with the same startIndex and maxResults.
        searchJob?.cancel(null)
        val scope = ViewModelScopes.scopeOf(this)
        val task = SearchTask(this, query, startIndex, maxResults, null)
        searchJob = Coroutines.launch(scope, dispatcher, null, task, 2)
    }

    fun selectLocation(location: CustomLocation?) {
        do {
            val current = mutableUiState.value
            // A null location stores an empty query; otherwise its display name becomes the query.
            val query = location?.displayName() ?: ""
        } while (!mutableUiState.compareAndSet(
                current,
                ForecastConfigUiState.copyMasked(
                    current as ForecastConfigUiState, 0.0F, 0.0F, 0, null, null, null, false, false, false,
                    null, null, 0, query, null, location, 49151
                )
            )
        )
        val scope = ViewModelScopes.scopeOf(this)
        val task = RefreshTask(this, null, 2)
        Coroutines.launch(scope, dispatcher, null, task, 2)
    }

    /**
     * Only stores the model and starts no refresh, so the summary list stays filtered by whatever
     * model loadSummaries last saw.
     */
    fun setStyle(model: WeatherModel) {
        do {
            val current = mutableUiState.value
        } while (!mutableUiState.compareAndSet(
                current,
                ForecastConfigUiState.copyMasked(
                    current as ForecastConfigUiState, 0.0F, 0.0F, 0, model, null, null, false, false, false,
                    null, null, 0, null, null, null, 131039
                )
            )
        )
    }

    /**
     * Stores the LocationMode (129023 leaves bit 11 clear) and then launches a refresh.
     */
    fun setTheme(lt: LocationMode) {
        do {
            val current = mutableUiState.value
        } while (!mutableUiState.compareAndSet(
                current,
                ForecastConfigUiState.copyMasked(
                    current as ForecastConfigUiState, 0.0F, 0.0F, 0, null, null, null, false, false, false,
                    lt, null, 0, null, null, null, 129023
                )
            )
        )
        val scope = ViewModelScopes.scopeOf(this)
        val task = RefreshTask(this, null, 1)
        Coroutines.launch(scope, dispatcher, null, task, 2)
    }

    /**
     * 131063 is 0x1FFF7, with only bit 3 clear for y.
     */
    fun setOffsetY(y: Float) {
        do {
            val current = mutableUiState.value
        } while (!mutableUiState.compareAndSet(
                current,
                ForecastConfigUiState.copyMasked(
                    current as ForecastConfigUiState, 0.0F, y, 0, null, null, null, false, false, false,
                    null, null, 0, null, null, null, 131063
                )
            )
        )
    }

    /**
     * 131055 is 0x1FFEF, with only bit 4 clear for mode.
     */
    fun setMode(mode: Int) {
        do {
            val current = mutableUiState.value
        } while (!mutableUiState.compareAndSet(
                current,
                ForecastConfigUiState.copyMasked(
                    current as ForecastConfigUiState, 0.0F, 0.0F, mode, null, null, null, false, false, false,
                    null, null, 0, null, null, null, 131055
                )
            )
        )
    }

    companion object {
        /** Loads summaries for the location chosen by the current mode, falling back to the defaults. */
        @JvmStatic
        suspend fun loadSummaries(viewModel: ForecastViewModel) {
            val state = viewModel.mutableUiState
            val value = state.value as ForecastConfigUiState
            val pair: Pair<Double, Double>?
            when (value.locationMode.ordinal) {
                0 -> {
                    val location = viewModel.timezone.execute(Unit) as DeviceLocation?
                    pair = if (location != null) {
                        Pair(location.latitude(), location.longitude())
                    } else {
                        null
                    }
                }

                1 -> {
                    // getOrNull gives null for any index out of range, including -1.
                    val city = value.favoriteLocations.getOrNull(value.selectedFavoriteIndex) as CustomLocation?
                    pair = if (city != null) {
                        Pair(city.latitude(), city.longitude())
                    } else {
                        null
                    }
                }

                2 -> {
                    val location = value.customLocation
                    pair = if (location != null) {
                        Pair(location.latitude(), location.longitude())
                    } else {
                        null
                    }
                }

                else -> {
                    // Other ordinals reach noMatch and return without touching the state.
                    WhenBranches.noMatch()
                    return
                }
            }
            val items = ArrayList<Any?>()
            val latitude = pair?.first
            val longitude = pair?.second
            if (latitude != null && longitude != null) {
                // The request runs only when both coordinates exist, and they are narrowed from
                // Double to Float for it.
                val result = (viewModel.searchLocations.api as SummaryApi)
                    .fetchSummaries(latitude.toFloat(), longitude.toFloat()) as RequestResult
                // When valueOrNull yields null, nothing is added.
                val list = result.valueOrNull() as List<*>?
                if (list != null) {
                    items.addAll(list)
                }
            }
            // No coordinates, no list or an empty list all end with the default items.
            if (items.isEmpty()) {
                items.addAll(DefaultSummaries.ITEMS)
            }
            // The items are sorted with ItemComparator, wrapped, then filtered by the weatherModel
            // of the state read in this attempt, so a model set during the fetch still applies.
            // 131007 leaves only bit 6 clear.
            do {
                val current = state.value
                val snapshot = current as ForecastConfigUiState
            } while (!state.compareAndSet(
                    current,
                    ForecastConfigUiState.copyMasked(
                        snapshot, 0.0F, 0.0F, 0, null,
                        SummaryFilters.forModel(
                            DefaultSummaries.wrap(items.sortedWith(ItemComparator(25) as Comparator<Any?>)),
                            snapshot.weatherModel
                        ),
                        null, false, false, false, null, null, 0, null, null, null, 131007
                    )
                )
            )
        }
    }
}
