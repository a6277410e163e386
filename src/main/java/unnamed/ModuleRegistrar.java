/*
 * Implements one Kotlin Function1 whose behaviour is fixed by an int chosen at construction, so a
 * single class serves as many unrelated one-argument callbacks. Most branches fill a
 * SubscriptionRegistry through cacheResult. Each registration binds a class key to a numbered
 * provider object and to a factory or singleton scope. Other branches run fixed SQL against the
 * workspec and dependency tables, returning WorkSpec objects, a deletion or a count, or do small
 * mappings: a layout bitmask from an ItemSpec, a rounded number as text, a name or a map entry's
 * value. Branches share no state beyond the variant field, so calls need no particular order.
 */
package unnamed;

import com.ralretix.widgets.infrastructure.search.service.SearchService;
import com.ralretix.widgets.infrastructure.stations.service.StationsService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

/**
 * Each call to invoke runs the branch picked by variant and returns an Object. Branches with no
 * natural result return Unit.INSTANCE, so every path still yields a value as Function1 requires.
 * Across all registration branches, each pairing of a provider class with its int argument appears
 * exactly once, for example WeatherProvider 0 to 29 and WeatherDefinitions 0 to 29.
 */
public final class ModuleRegistrar implements Function1 {
    /**
     * Branch selector read on every invoke call. Values 0 to 22 each have a case of their own.
     * Case 23 and every other value, including negative ones, run the same map-entry lookup.
     * Because it is final, one instance always runs the same branch.
     */
    public final int variant;

    /**
     * Stores the selector unchecked. Any int is accepted, and values with no case of their own
     * fall through to the default branch.
     */
    public ModuleRegistrar(int i) {
        this.variant = i;
    }

    /**
     * Registers ten bindings, nine as factories and one singleton, each keyed by the Kotlin class
     * from Reflection.getOrCreateKotlinClass. In every line the wrapper type matches the Scope
     * argument: FactoryRegistration goes with Scope.Factory and SingletonRegistration with
     * Scope.Singleton. Keep the two in step when adding or changing a binding.
     */
    private final Object registerForecastModule(SubscriptionRegistry subscriptionRegistry) {
        // Every definition here passes Qualifiers.NONE first and null as the third argument, so it
        // is told apart only by its class key. The WeatherProvider ints in this method, 12 to 21,
        // do not appear in any other method.
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(CurrentConditionsSource.class), null, new WeatherProvider(13), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(ForecastSource.class), null, new WeatherProvider(14), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(AlertsSource.class), null, new WeatherProvider(15), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(RadarSource.class), null, new WeatherProvider(16), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(SatelliteSource.class), null, new WeatherProvider(17), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(CacheStore.class), null, new WeatherProvider(18), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(NetworkClient.class), null, new WeatherProvider(19), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(ImageStore.class), null, new WeatherProvider(20), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(WeatherDataStore.class), null, new WeatherProvider(21), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        // The only singleton in this group. It is paired with WeatherProvider(12), while the
        // factories above use 13 to 21.
        subscriptionRegistry.cacheResult(new SingletonRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(StationsService.class), null, new WeatherProvider(12), Scope.Singleton, DefaultGeoPoint.DEFAULT)));
        // Returns Unit.INSTANCE so that invoke, which returns this value directly for variant 14,
        // still hands its caller a non-null result.
        return Unit.INSTANCE;
    }

    /**
     * Registers sixteen bindings, used for variant 17. It mixes two provider classes:
     * WeatherProvider 22 to 29, which continue the range used by registerForecastModule, and
     * WeatherDefinitions 0 to 7. Cases 11 and 12 use WeatherProvider 0 to 11.
     */
    private final Object registerWeatherModule(SubscriptionRegistry subscriptionRegistry) {
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(AnalyticsComponent.class), null, new WeatherProvider(29), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        // WeatherDefinitions(6) and (7) come before 0 to 5 in this list. The int travels with its
        // class key rather than with its position, so reordering these lines keeps each pairing
        // intact.
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(TelemetryProvider.class), null, new WeatherDefinitions(6), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(ProfileSource.class), null, new WeatherDefinitions(7), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(ModelSource.class), null, new WeatherProvider(22), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(ThemeSource.class), null, new WeatherProvider(23), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(AnalyticsApi.class), null, new WeatherProvider(24), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(UnitsSource.class), null, new WeatherProvider(25), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(ClockSource.class), null, new WeatherProvider(26), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(AnalyticsClient.class), null, new WeatherProvider(27), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(FavoritesSource.class), null, new WeatherProvider(28), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(LocationSource.class), null, new WeatherDefinitions(0), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(WeatherStore.class), null, new WeatherDefinitions(1), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(LocationProvider.class), null, new WeatherDefinitions(2), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(ForecastProvider.class), null, new WeatherDefinitions(3), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        // The last two bindings here are singletons, paired with WeatherDefinitions 4 and 5. Every
        // other binding in this method is a factory.
        subscriptionRegistry.cacheResult(new SingletonRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(WeatherApi.class), null, new WeatherDefinitions(4), Scope.Singleton, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new SingletonRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(PreferencesSource.class), null, new WeatherDefinitions(5), Scope.Singleton, DefaultGeoPoint.DEFAULT)));
        return Unit.INSTANCE;
    }

    /**
     * Registers thirteen bindings for variant 18, using WeatherDefinitions 8 to 20 in a shuffled
     * order. Only the last one, Logger, is a singleton.
     */
    private final Object registerAlertsModule(SubscriptionRegistry subscriptionRegistry) {
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(HttpClient.class), null, new WeatherDefinitions(12), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(AlertsRepository.class), null, new WeatherDefinitions(16), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(AlertsViewModel.class), null, new WeatherDefinitions(17), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(IoDispatcher.class), null, new WeatherDefinitions(18), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(SettingsMigrator.class), null, new WeatherDefinitions(19), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(ErrorMapper.class), null, new WeatherDefinitions(20), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(ClockProvider.class), null, new WeatherDefinitions(8), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(ThemeProvider.class), null, new WeatherDefinitions(9), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(AppScopeRunner.class), null, new WeatherDefinitions(10), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(WidgetBinder.class), null, new WeatherDefinitions(11), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(ResourceLoader.class), null, new WeatherDefinitions(13), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(ImageCache.class), null, new WeatherDefinitions(14), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        // The only singleton in this group; it goes with WeatherDefinitions(15).
        subscriptionRegistry.cacheResult(new SingletonRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(Logger.class), null, new WeatherDefinitions(15), Scope.Singleton, DefaultGeoPoint.DEFAULT)));
        return Unit.INSTANCE;
    }

    /**
     * Registers six factory bindings for variant 20 with WeatherDefinitions 21 to 26, in the same
     * ascending order as the lines. This group has no singletons.
     */
    private final Object registerCacheModule(SubscriptionRegistry subscriptionRegistry) {
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(LocationWidgetViewModel.class), null, new WeatherDefinitions(21), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(ToggleSettings.class), null, new WeatherDefinitions(22), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(LocationSearchViewModel.class), null, new WeatherDefinitions(23), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(ForecastViewModel.class), null, new WeatherDefinitions(24), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(WidgetRefresher.class), null, new WeatherDefinitions(25), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(WidgetCache.class), null, new WeatherDefinitions(26), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        return Unit.INSTANCE;
    }

    /**
     * Registers nine bindings for variant 21. The first three take WeatherDefinitions 27 to 29 and
     * then the provider class switches to RepositoryDefinitions 0 to 5. The final two bindings are
     * singletons.
     */
    private final Object registerNetworkModule(SubscriptionRegistry subscriptionRegistry) {
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(WidgetSettingsStore.class), null, new WeatherDefinitions(27), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(WidgetPreferences.class), null, new WeatherDefinitions(28), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(WidgetQueryLoader.class), null, new WeatherDefinitions(29), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        // From here on the provider is RepositoryDefinitions, so the numbering restarts at 0. Its
        // ints stay distinct from the WeatherDefinitions numbers because they belong to a
        // different class.
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(WidgetSettings.class), null, new RepositoryDefinitions(0), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(WidgetParamsStore.class), null, new RepositoryDefinitions(1), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(WidgetUpdateStore.class), null, new RepositoryDefinitions(2), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(WidgetUpdateChannel.class), null, new RepositoryDefinitions(3), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        // NetworkStatus and NetworkMonitor are the two singletons of this group, on
        // RepositoryDefinitions 4 and 5.
        subscriptionRegistry.cacheResult(new SingletonRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(NetworkStatus.class), null, new RepositoryDefinitions(4), Scope.Singleton, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new SingletonRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(NetworkMonitor.class), null, new RepositoryDefinitions(5), Scope.Singleton, DefaultGeoPoint.DEFAULT)));
        return Unit.INSTANCE;
    }

    /**
     * Registers nineteen factory bindings for variant 22, using RepositoryDefinitions 6 to 24.
     * They are not in line order: 16 comes first and 6 comes last. This group has no singletons.
     */
    private final Object registerRepositoryModule(SubscriptionRegistry subscriptionRegistry) {
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(WeatherModelLoader.class), null, new RepositoryDefinitions(16), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(WeatherRepository.class), null, new RepositoryDefinitions(7), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(WidgetParamsWriter.class), null, new RepositoryDefinitions(8), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(RadarRepository.class), null, new RepositoryDefinitions(9), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(PreferenceStore.class), null, new RepositoryDefinitions(10), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(WidgetDataSource.class), null, new RepositoryDefinitions(11), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(WidgetStateStore.class), null, new RepositoryDefinitions(12), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(LocationRepository.class), null, new RepositoryDefinitions(13), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(SyncRepository.class), null, new RepositoryDefinitions(14), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(AppStateRepository.class), null, new RepositoryDefinitions(15), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(MapRepository.class), null, new RepositoryDefinitions(17), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(WidgetRefreshRepository.class), null, new RepositoryDefinitions(18), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(AppUpdateRepository.class), null, new RepositoryDefinitions(19), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(LocalCache.class), null, new RepositoryDefinitions(20), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(UnitConverter.class), null, new RepositoryDefinitions(21), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(PlacesRepository.class), null, new RepositoryDefinitions(22), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(ForecastItemRepository.class), null, new RepositoryDefinitions(23), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(ThemeRepository.class), null, new RepositoryDefinitions(24), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        // RepositoryDefinitions(6) closes the list even though it is the lowest number in this
        // method. Each int is bound to its own class key, so its place in the list does not change
        // which provider serves which key.
        subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(ProfileRepository.class), null, new RepositoryDefinitions(6), Scope.Factory, DefaultGeoPoint.DEFAULT)));
        return Unit.INSTANCE;
    }

    /**
     * Reads every workspec row whose state is 0 and whose schedule_requested_at is not -1, and
     * builds one WorkSpec per row, each with a nested Constraints object. Rows come back in the
     * order the cursor yields them, since the query has no ORDER BY. A query that matches nothing
     * returns an empty list, not null.
     */
    private final List loadScheduledWorkSpecs(Database database) {
        // SELECT * fetches every column. The code then looks each one up by name, so a change in
        // the table's column order does not shift any value into the wrong field.
        Cursor cursor = database.prepare("SELECT * FROM workspec WHERE state=0 AND schedule_requested_at<>-1");
        // The finally block closes the cursor whether the loop ends normally or a conversion
        // throws. When the method returns normally, the list is already complete before the cursor
        // is closed.
        try {
            // All column indexes are looked up once, before the loop, and reused for every row, so
            // the per-row work is only reading values.
            int idColumn = CursorUtil.getColumnIndex(cursor, "id");
            int stateColumn = CursorUtil.getColumnIndex(cursor, "state");
            int workerClassNameColumn = CursorUtil.getColumnIndex(cursor, "worker_class_name");
            int inputMergerClassNameColumn = CursorUtil.getColumnIndex(cursor, "input_merger_class_name");
            int inputColumn = CursorUtil.getColumnIndex(cursor, "input");
            int outputColumn = CursorUtil.getColumnIndex(cursor, "output");
            int initialDelayColumn = CursorUtil.getColumnIndex(cursor, "initial_delay");
            int intervalDurationColumn = CursorUtil.getColumnIndex(cursor, "interval_duration");
            int flexDurationColumn = CursorUtil.getColumnIndex(cursor, "flex_duration");
            int runAttemptCountColumn = CursorUtil.getColumnIndex(cursor, "run_attempt_count");
            int backoffPolicyColumn = CursorUtil.getColumnIndex(cursor, "backoff_policy");
            int backoffDelayDurationColumn = CursorUtil.getColumnIndex(cursor, "backoff_delay_duration");
            int lastEnqueueTimeColumn = CursorUtil.getColumnIndex(cursor, "last_enqueue_time");
            int minimumRetentionDurationColumn = CursorUtil.getColumnIndex(cursor, "minimum_retention_duration");
            int scheduleRequestedAtColumn = CursorUtil.getColumnIndex(cursor, "schedule_requested_at");
            int runInForegroundColumn = CursorUtil.getColumnIndex(cursor, "run_in_foreground");
            int outOfQuotaPolicyColumn = CursorUtil.getColumnIndex(cursor, "out_of_quota_policy");
            int periodCountColumn = CursorUtil.getColumnIndex(cursor, "period_count");
            int generationColumn = CursorUtil.getColumnIndex(cursor, "generation");
            int nextScheduleTimeOverrideColumn = CursorUtil.getColumnIndex(cursor, "next_schedule_time_override");
            int nextScheduleTimeOverrideGenerationColumn = CursorUtil.getColumnIndex(cursor, "next_schedule_time_override_generation");
            int stopReasonColumn = CursorUtil.getColumnIndex(cursor, "stop_reason");
            int traceTagColumn = CursorUtil.getColumnIndex(cursor, "trace_tag");
            int backoffOnSystemInterruptionsColumn = CursorUtil.getColumnIndex(cursor, "backoff_on_system_interruptions");
            int requiredNetworkTypeColumn = CursorUtil.getColumnIndex(cursor, "required_network_type");
            int requiredNetworkRequestColumn = CursorUtil.getColumnIndex(cursor, "required_network_request");
            int requiresChargingColumn = CursorUtil.getColumnIndex(cursor, "requires_charging");
            int requiresDeviceIdleColumn = CursorUtil.getColumnIndex(cursor, "requires_device_idle");
            int requiresBatteryNotLowColumn = CursorUtil.getColumnIndex(cursor, "requires_battery_not_low");
            int requiresStorageNotLowColumn = CursorUtil.getColumnIndex(cursor, "requires_storage_not_low");
            int triggerContentUpdateDelayColumn = CursorUtil.getColumnIndex(cursor, "trigger_content_update_delay");
            int triggerMaxContentDelayColumn = CursorUtil.getColumnIndex(cursor, "trigger_max_content_delay");
            int contentUriTriggersColumn = CursorUtil.getColumnIndex(cursor, "content_uri_triggers");
            // Filled in cursor order as rows are read. It is returned as is, without a copy.
            List result = new ArrayList();
            // step advances to the next row and returns false once none remain. The body therefore
            // runs once per matching row and never runs for an empty result.
            while (cursor.step()) {
                String id = cursor.getText(idColumn);
                // The stored state is a long narrowed to int and then turned into a WorkState by
                // CoroutineBuilders.toState. The same long-to-int-to-converter pattern decodes the
                // backoff policy, out-of-quota policy and network type below.
                WorkState state = CoroutineBuilders.toState((int) cursor.getLong(stateColumn));
                String workerClassName = cursor.getText(workerClassNameColumn);
                String inputMergerClassName = cursor.getText(inputMergerClassNameColumn);
                // input and output are stored as blobs and decoded into InputData separately, so a
                // corrupt output blob fails the whole call even if the input blob is fine.
                InputData input = CoroutineBuilders.toInputData(cursor.getBlob(inputColumn));
                InputData output = CoroutineBuilders.toInputData(cursor.getBlob(outputColumn));
                long initialDelay = cursor.getLong(initialDelayColumn);
                long intervalDuration = cursor.getLong(intervalDurationColumn);
                long flexDuration = cursor.getLong(flexDurationColumn);
                // The (int) cast keeps only the low 32 bits of the long. A stored value above
                // Integer.MAX_VALUE would therefore wrap instead of raising an error; the same
                // holds for the other int fields read this way.
                int runAttemptCount = (int) cursor.getLong(runAttemptCountColumn);
                BackoffPolicy backoffPolicy = CoroutineBuilders.toBackoffPolicy((int) cursor.getLong(backoffPolicyColumn));
                long backoffDelayDuration = cursor.getLong(backoffDelayDurationColumn);
                long lastEnqueueTime = cursor.getLong(lastEnqueueTimeColumn);
                long minimumRetentionDuration = cursor.getLong(minimumRetentionDurationColumn);
                long scheduleRequestedAt = cursor.getLong(scheduleRequestedAtColumn);
                // Any nonzero value after the int cast counts as true, so 1 and 2 both read as
                // true. Because the cast comes first, a stored 4294967296 narrows to 0 and reads
                // as false. The four requires_ flags below are decoded the same way.
                boolean runInForeground = ((int) cursor.getLong(runInForegroundColumn)) != 0;
                OutOfQuotaPolicy outOfQuotaPolicy = CoroutineBuilders.toOutOfQuotaPolicy((int) cursor.getLong(outOfQuotaPolicyColumn));
                int periodCount = (int) cursor.getLong(periodCountColumn);
                int generation = (int) cursor.getLong(generationColumn);
                long nextScheduleTimeOverride = cursor.getLong(nextScheduleTimeOverrideColumn);
                int nextScheduleTimeOverrideGeneration = (int) cursor.getLong(nextScheduleTimeOverrideGenerationColumn);
                int stopReason = (int) cursor.getLong(stopReasonColumn);
                // trace_tag is the only text column checked with isNull first, so a NULL there
                // becomes a Java null instead of whatever getText would return.
                String traceTag = cursor.isNull(traceTagColumn) ? null : cursor.getText(traceTagColumn);
                // backoff_on_system_interruptions is read as three states. NULL gives a null
                // Boolean, 0 gives false and any other value gives true. For example, a stored 1
                // passes through Integer 1 and becomes true.
                Integer interruptionsValue = cursor.isNull(backoffOnSystemInterruptionsColumn) ? null : Integer.valueOf((int) cursor.getLong(backoffOnSystemInterruptionsColumn));
                Boolean backoffOnSystemInterruptions = null;
                if (interruptionsValue != null) {
                    backoffOnSystemInterruptions = interruptionsValue.intValue() != 0;
                }
                // required_network_type is a number mapped by toNetworkType.
                // required_network_request is a blob decoded by toNetworkRequest. Both end up in
                // the Constraints built below.
                NetworkType networkType = CoroutineBuilders.toNetworkType((int) cursor.getLong(requiredNetworkTypeColumn));
                NetworkRequest networkRequest = CoroutineBuilders.toNetworkRequest(cursor.getBlob(requiredNetworkRequestColumn));
                boolean requiresCharging = ((int) cursor.getLong(requiresChargingColumn)) != 0;
                boolean requiresDeviceIdle = ((int) cursor.getLong(requiresDeviceIdleColumn)) != 0;
                boolean requiresBatteryNotLow = ((int) cursor.getLong(requiresBatteryNotLowColumn)) != 0;
                boolean requiresStorageNotLow = ((int) cursor.getLong(requiresStorageNotLowColumn)) != 0;
                // Both trigger delays are kept as raw longs; nothing here converts their units.
                long triggerContentUpdateDelay = cursor.getLong(triggerContentUpdateDelayColumn);
                long triggerMaxContentDelay = cursor.getLong(triggerMaxContentDelayColumn);
                // Both constructors take their arguments by position, and many neighbouring
                // parameters are plain longs or ints. Swapping two of them would still compile but
                // would store values in the wrong fields, so keep this order in line with the
                // WorkSpec and Constraints parameter lists. content_uri_triggers is decoded inline
                // while the Constraints object is built.
                result.add(new WorkSpec(id, state, workerClassName, inputMergerClassName, input, output, initialDelay, intervalDuration, flexDuration, new Constraints(networkRequest, networkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay, triggerMaxContentDelay, CoroutineBuilders.toContentUriTriggers(cursor.getBlob(contentUriTriggersColumn))), runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt, runInForeground, outOfQuotaPolicy, periodCount, generation, nextScheduleTimeOverride, nextScheduleTimeOverrideGeneration, stopReason, traceTag, backoffOnSystemInterruptions));
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    /**
     * Deletes workspec rows whose state is 2, 3 or 5 and that no other work still depends on. A
     * row is kept if any dependency row names it as prerequisite while that dependency's
     * work_spec_id is not itself a workspec in one of those three states.
     */
    private final Object deleteFinishedWorkSpecs(Database database) {
        // Inside the subquery, id is not a column of dependency, so it refers to the outer
        // workspec row being tested. A dependency whose work_spec_id matches no workspec row at
        // all also counts as NOT IN, and so it also keeps its prerequisite from being deleted.
        Cursor cursor = database.prepare("DELETE FROM workspec WHERE state IN (2, 3, 5) AND (SELECT COUNT(*)=0 FROM dependency WHERE     prerequisite_id=id AND     work_spec_id NOT IN         (SELECT id FROM workspec WHERE state IN (2, 3, 5)))");
        try {
            // A single step runs the DELETE. The statement returns no rows, so the step's result
            // is not read, and the method always returns Unit.INSTANCE.
            cursor.step();
            return Unit.INSTANCE;
        } finally {
            cursor.close();
        }
    }

    /**
     * Counts workspec rows that have a non-empty content_uri_triggers value and whose state is not
     * 2, 3 or 5. LENGTH of NULL is NULL, and NULL<>0 is not true, so rows with a NULL column are
     * excluded just like rows with an empty blob.
     */
    private final Integer countContentUriTriggerWorkSpecs(Database database) {
        Cursor cursor = database.prepare("Select COUNT(*) FROM workspec WHERE LENGTH(content_uri_triggers)<>0 AND state NOT IN (2, 3, 5)");
        try {
            // COUNT(*) normally yields exactly one row. If step still returns false, the result
            // falls back to 0 instead of reading a column from a missing row. The long count is
            // narrowed to int.
            return Integer.valueOf(cursor.step() ? (int) cursor.getLong(0) : 0);
        } finally {
            cursor.close();
        }
    }

    /**
     * Single entry point for all branches. Each branch casts obj to the type it expects, so an
     * argument of the wrong type throws ClassCastException there. Branches that register bindings
     * or run SQL return either the helper's result or Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object obj) {
        // Branches 2 to 4 treat obj as a Database; 6, 8, 10 to 12, 14, 17, 18 and 20 to 22 treat
        // it as a SubscriptionRegistry; 13, 15 and 16 treat it as an ItemSpec.
        switch (this.variant) {
            case 0:
                // Returns the holder's value field as is. A null holder throws
                // NullPointerException when the field is read.
                return ((ValueHolder) obj).value;
            case 1:
                // Only checks the type and hands the same object back. A null passes through
                // unchanged, and an object of any other type throws ClassCastException.
                return (Element) obj;
            case 2:
                // The three database branches return a List of WorkSpec, Unit.INSTANCE and an
                // Integer count, in that order. Each helper closes its own cursor.
                return loadScheduledWorkSpecs((Database) obj);
            case 3:
                return deleteFinishedWorkSpecs((Database) obj);
            case 4:
                return countContentUriTriggerWorkSpecs((Database) obj);
            case 5: {
                // A null Double yields null rather than the text "null". Otherwise the value goes
                // through MathUtils.round and the result is turned into text with String.valueOf.
                Double value = (Double) obj;
                return value != null ? String.valueOf(MathUtils.round(value.doubleValue())) : null;
            }
            case 6: {
                // Registers six bindings: four singletons and two factories, drawing on
                // AppDefinitions 28 and 29 and LifecycleDefinitions 0 to 3.
                SubscriptionRegistry subscriptionRegistry = (SubscriptionRegistry) obj;
                // The only definition in this class that passes a Qualifier instead of null as its
                // third argument. That sets it apart from any other binding keyed by
                // CoroutineReceiver.
                subscriptionRegistry.cacheResult(new SingletonRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(CoroutineReceiver.class), new Qualifier("WIDGETS_APP_SCOPE"), new AppDefinitions(28), Scope.Singleton, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new SingletonRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(JsonCodec.class), null, new AppDefinitions(29), Scope.Singleton, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(PreferencesProvider.class), null, new LifecycleDefinitions(0), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(RetrofitBuilder.class), null, new LifecycleDefinitions(1), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new SingletonRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(CallFactory.class), null, new LifecycleDefinitions(2), Scope.Singleton, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new SingletonRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(AppClock.class), null, new LifecycleDefinitions(3), Scope.Singleton, DefaultGeoPoint.DEFAULT)));
                return Unit.INSTANCE;
            }
            case 7:
                // Ignores its argument and does nothing, so any object, including null, is
                // accepted.
                return Unit.INSTANCE;
            case 8: {
                // Registers twenty-two bindings. It uses LifecycleDefinitions 15 to 29 and
                // MetricsDefinitions 0 to 6, interleaved, and five of the bindings are singletons.
                SubscriptionRegistry subscriptionRegistry = (SubscriptionRegistry) obj;
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(AppConfigStore.class), null, new LifecycleDefinitions(25), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(LocationLookup.class), null, new LifecycleDefinitions(17), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(ForecastLoader.class), null, new LifecycleDefinitions(20), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(LocationResolver.class), null, new LifecycleDefinitions(21), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(LocationSearchService.class), null, new LifecycleDefinitions(22), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(SettingsStore.class), null, new LifecycleDefinitions(23), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(AppSettings.class), null, new LifecycleDefinitions(24), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(SettingsFlow.class), null, new LifecycleDefinitions(26), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(UnitPreferences.class), null, new LifecycleDefinitions(27), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(SourceInvoker.class), null, new LifecycleDefinitions(28), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(WeatherCache.class), null, new LifecycleDefinitions(29), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                // The provider class changes here to MetricsDefinitions 0 to 6; below, the list
                // returns to LifecycleDefinitions 15, 16, 18 and 19.
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(ViewModelScope.class), null, new MetricsDefinitions(0), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new SingletonRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(AdapterFactoryProvider.class), null, new MetricsDefinitions(1), Scope.Singleton, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(ZoneSource.class), null, new MetricsDefinitions(2), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(ThemeLoader.class), null, new MetricsDefinitions(3), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(MeasurementFormatter.class), null, new MetricsDefinitions(4), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new SingletonRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(AppConfig.class), null, new MetricsDefinitions(5), Scope.Singleton, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(ZoneProvider.class), null, new MetricsDefinitions(6), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                // LifecycleDefinitions 15 to 19, except 17 and 20 which appear above, are
                // registered at the end, mostly as singletons. The ints still stay unique for that
                // provider class.
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(ItemMapper.class), null, new LifecycleDefinitions(15), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new SingletonRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(FormatterGate.class), null, new LifecycleDefinitions(16), Scope.Singleton, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new SingletonRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(DateHelper.class), null, new LifecycleDefinitions(18), Scope.Singleton, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new SingletonRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(SearchService.class), null, new LifecycleDefinitions(19), Scope.Singleton, DefaultGeoPoint.DEFAULT)));
                return Unit.INSTANCE;
            }
            case 9: {
                // A null name becomes an empty string, so this branch never returns null for a
                // non-null location. A null location throws NullPointerException at getName.
                CustomLocation location = (CustomLocation) obj;
                String name = location.getName();
                return name == null ? "" : name;
            }
            case 10: {
                // Registers nineteen factory bindings with MetricsDefinitions 7 to 25. It starts
                // at 17, runs 8 to 16, then 18 to 25, and ends with 7. There are no singletons in
                // this group.
                SubscriptionRegistry subscriptionRegistry = (SubscriptionRegistry) obj;
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(ProviderRegistry.class), null, new MetricsDefinitions(17), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(AppMetrics.class), null, new MetricsDefinitions(8), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(MetricsReporter.class), null, new MetricsDefinitions(9), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(MetricsStore.class), null, new MetricsDefinitions(10), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(ConfigSource.class), null, new MetricsDefinitions(11), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(HistoryCache.class), null, new MetricsDefinitions(12), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(ForecastHistory.class), null, new MetricsDefinitions(13), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(ChartStore.class), null, new MetricsDefinitions(14), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(RadarStore.class), null, new MetricsDefinitions(15), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(SatelliteStore.class), null, new MetricsDefinitions(16), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(FormatterSource.class), null, new MetricsDefinitions(18), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(UnitFormatter.class), null, new MetricsDefinitions(19), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(PressureValueMapper.class), null, new MetricsDefinitions(20), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(FloatFormatter.class), null, new MetricsDefinitions(21), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(DecimalFormatter.class), null, new MetricsDefinitions(22), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(NumberFormatter.class), null, new MetricsDefinitions(23), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(AppPreferences.class), null, new MetricsDefinitions(24), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(AnalyticsStore.class), null, new MetricsDefinitions(25), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(SettingsHolder.class), null, new MetricsDefinitions(7), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                return Unit.INSTANCE;
            }
            case 11: {
                // Registers eight bindings. It finishes MetricsDefinitions at 26 to 29 and starts
                // WeatherProvider at 0 to 3. Only the last binding is a singleton.
                SubscriptionRegistry subscriptionRegistry = (SubscriptionRegistry) obj;
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(JobStore.class), null, new MetricsDefinitions(26), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(ScheduleStore.class), null, new MetricsDefinitions(27), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(WorkerStore.class), null, new MetricsDefinitions(28), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(WidgetUpdateQueue.class), null, new MetricsDefinitions(29), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(WidgetUpdateWorker.class), null, new WeatherProvider(0), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(NotificationPrefs.class), null, new WeatherProvider(1), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(NotificationPrefsHolder.class), null, new WeatherProvider(2), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new SingletonRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(LocationNotifService.class), null, new WeatherProvider(3), Scope.Singleton, DefaultGeoPoint.DEFAULT)));
                return Unit.INSTANCE;
            }
            case 12: {
                // Registers eight bindings with WeatherProvider 4 to 11. The last two are
                // singletons. Together with cases 11 and 14 and the weather module, this covers
                // WeatherProvider 0 to 29 with no repeats.
                SubscriptionRegistry subscriptionRegistry = (SubscriptionRegistry) obj;
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(LocationRegistry.class), null, new WeatherProvider(4), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(WebcamWidgetLoader.class), null, new WeatherProvider(5), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(RadarImagesLoader.class), null, new WeatherProvider(6), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(RadarLoader.class), null, new WeatherProvider(7), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(ModelLoader.class), null, new WeatherProvider(8), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new FactoryRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(SatelliteLoader.class), null, new WeatherProvider(9), Scope.Factory, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new SingletonRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(WeatherMapClient.class), null, new WeatherProvider(10), Scope.Singleton, DefaultGeoPoint.DEFAULT)));
                subscriptionRegistry.cacheResult(new SingletonRegistration(new BeanDefinition(Qualifiers.NONE, Reflection.getOrCreateKotlinClass(WidgetApi.class), null, new WeatherProvider(11), Scope.Singleton, DefaultGeoPoint.DEFAULT)));
                return Unit.INSTANCE;
            }
            case 13: {
                // Turns an ItemSpec into a long bitmask of which DetailRowType parts stay. Each
                // check below that hides a part adds its type to rowsToOmit. The set is then built
                // into omitted, and the loop writes one bit per entry. Only set membership matters
                // for the result; adding the same type twice has no extra effect on the bits.
                ItemSpec spec = (ItemSpec) obj;
                ArrayList pillItems = spec.pillItems;
                int columnCount = spec.columnCount;
                List rows = spec.rows;
                // Collect the parts to drop, in the order they get dropped
                RowSet rowsToOmit = new RowSet();
                // A detail row gap counts as absent when its comparison with 0.0F is not positive,
                // so a gap of zero is treated the same as a negative one.
                if (Dimensions.compare(spec.detailRowGap, 0.0F) <= 0) {
                    rowsToOmit.add(DetailRowType.DETAIL_ROW_GAP);
                }
                if (!spec.showWordMark) {
                    rowsToOmit.add(DetailRowType.WORD_MARK);
                }
                float chromeSize = spec.chromeSize;
                List layoutDefaults = LayoutDefaults.VALUES;
                // Chrome sizes strictly below 12 drop GENEROUS_CHROME. A size of exactly 12 keeps
                // it.
                if (Dimensions.compare(chromeSize, 12.0F) < 0) {
                    rowsToOmit.add(DetailRowType.GENEROUS_CHROME);
                }
                if (!spec.showPillUnits) {
                    rowsToOmit.add(DetailRowType.PILL_UNITS);
                }
                if (!spec.showDetailUnits) {
                    rowsToOmit.add(DetailRowType.DETAIL_UNITS);
                }
                // Each pill type is checked by contains on the pillItems list. A pill missing from
                // the list drops its row type, and duplicates in the list make no difference.
                if (!pillItems.contains(PillItem.HUMIDITY)) {
                    rowsToOmit.add(DetailRowType.PILL_HUMIDITY);
                }
                if (!pillItems.contains(PillItem.VISIBILITY)) {
                    rowsToOmit.add(DetailRowType.PILL_VISIBILITY);
                }
                if (!pillItems.contains(PillItem.PRESSURE)) {
                    rowsToOmit.add(DetailRowType.PILL_PRESSURE);
                }
                // The column thresholds add up. For example, columnCount 4 adds COLUMNS_TO_6 and
                // COLUMNS_TO_4, but not COLUMNS_TO_3 below, since 4 is above 3. A count of 1 or
                // less adds all five column types. A count above 6 adds none.
                if (columnCount <= 6) {
                    rowsToOmit.add(DetailRowType.COLUMNS_TO_6);
                }
                if (columnCount <= 4) {
                    rowsToOmit.add(DetailRowType.COLUMNS_TO_4);
                }
                // Any format other than LONG, including a null field, drops TIMESTAMP_SHORT,
                // because the test is a reference inequality.
                if (spec.timestampFormat != TimestampFormat.LONG) {
                    rowsToOmit.add(DetailRowType.TIMESTAMP_SHORT);
                }
                // Each row type is kept only when rows contains it. An empty rows list therefore
                // drops all six row types checked in this method.
                if (!rows.contains(RowType.VISIBILITY)) {
                    rowsToOmit.add(DetailRowType.ROW_VISIBILITY);
                }
                if (!rows.contains(RowType.PRESSURE)) {
                    rowsToOmit.add(DetailRowType.ROW_PRESSURE);
                }
                if (columnCount <= 3) {
                    rowsToOmit.add(DetailRowType.COLUMNS_TO_3);
                }
                if (!rows.contains(RowType.HUMIDITY)) {
                    rowsToOmit.add(DetailRowType.ROW_HUMIDITY);
                }
                if (columnCount <= 2) {
                    rowsToOmit.add(DetailRowType.COLUMNS_TO_2);
                }
                if (!rows.contains(RowType.PRECIPITATION)) {
                    rowsToOmit.add(DetailRowType.ROW_PRECIPITATION);
                }
                if (!spec.showWindArrow) {
                    rowsToOmit.add(DetailRowType.WIND_ARROW);
                }
                if (columnCount <= 1) {
                    rowsToOmit.add(DetailRowType.COLUMNS_TO_1);
                }
                if (!spec.showTemperatureUnit) {
                    rowsToOmit.add(DetailRowType.TEMPERATURE_UNIT);
                }
                // Uses plain float comparison, unlike the Dimensions.compare checks. A
                // temperatureSize of NaN fails the < test and so keeps TEMPERATURE_SIZE.
                if (spec.temperatureSize < 28.0F) {
                    rowsToOmit.add(DetailRowType.TEMPERATURE_SIZE);
                }
                if (!rows.contains(RowType.WIND)) {
                    rowsToOmit.add(DetailRowType.ROW_WIND);
                }
                if (!rows.contains(RowType.TEMPERATURE)) {
                    rowsToOmit.add(DetailRowType.ROW_TEMPERATURE);
                }
                if (!spec.showHeaderSubtitle) {
                    rowsToOmit.add(DetailRowType.HEADER_SUBTITLE);
                }
                if (!spec.showDetailRow) {
                    rowsToOmit.add(DetailRowType.DETAIL_ROW);
                }
                // showsTable is a method on the spec rather than a field, so its result can depend
                // on several fields of the ItemSpec.
                if (!spec.showsTable()) {
                    rowsToOmit.add(DetailRowType.TABLE);
                }
                if (!spec.showDewPoint) {
                    rowsToOmit.add(DetailRowType.DEW_POINT);
                }
                if (Dimensions.compare(spec.headerHeight, 0.0F) <= 0) {
                    rowsToOmit.add(DetailRowType.HEADER);
                }
                // The loop below checks omitted.map, not rowsToOmit, so the bits reflect what
                // RowSets.build puts in that map.
                RowSet omitted = RowSets.build(rowsToOmit);
                // One bit per row type, set when the row stays visible
                long j = 0L;
                // The order of the list CollectionsKt.X returns for DetailRowType.ENTRIES is the
                // only thing that fixes which bit each type gets. The order of the checks above
                // has no effect on bit positions.
                for (DetailRowType rowType : (List<DetailRowType>) CollectionsKt.X(DetailRowType.ENTRIES)) {
                    // The shift comes before the bit is set, so the first type visited ends in the
                    // highest used bit and the last one in bit 0. With three types A, B and C and
                    // only B omitted, j goes 0, 1, binary 10, binary 101, giving 5. If there are
                    // more than 64 entries, the earliest ones shift out of the long.
                    j <<= 1;
                    if (!omitted.map.containsKey(rowType)) {
                        j |= 1L;
                    }
                }
                // The mask is boxed as a Long so it can travel as the Object result of invoke.
                return Long.valueOf(j);
            }
            case 14:
                // The forecast bindings live in a separate method; the result is Unit.INSTANCE.
                return registerForecastModule((SubscriptionRegistry) obj);
            case 15: {
                ItemSpec itemSpec = (ItemSpec) obj;
                // Returns 1 only for BESIDE. Any other placement, including null, returns 0.
                return itemSpec.placementMode == PlacementMode.BESIDE ? Integer.valueOf(1) : Integer.valueOf(0);
            }
            case 16: {
                ItemSpec itemSpec2 = (ItemSpec) obj;
                // The same 1-or-0 shape as case 15, testing alignment against BESIDE_COLUMN.
                return itemSpec2.alignment == AlignmentKind.BESIDE_COLUMN ? Integer.valueOf(1) : Integer.valueOf(0);
            }
            case 17:
                return registerWeatherModule((SubscriptionRegistry) obj);
            case 18:
                return registerAlertsModule((SubscriptionRegistry) obj);
            case 19:
                // Kotlin's isBlank is true for empty text and for text made only of whitespace. So
                // "" and "   " give false, and " a " gives true.
                return Boolean.valueOf(!StringsKt.isBlank((String) obj));
            case 20:
                return registerCacheModule((SubscriptionRegistry) obj);
            case 21:
                return registerNetworkModule((SubscriptionRegistry) obj);
            case 22:
                return registerRepositoryModule((SubscriptionRegistry) obj);
            case 23:
                // Returns the entry's value cast to String. A null value passes the cast and comes
                // back as null; a value of another type throws ClassCastException.
                return (String) ((Map.Entry) obj).getValue();
            default:
                // Runs the same lookup as case 23, so any variant outside 0 to 22 treats its
                // argument as a Map.Entry.
                return (String) ((Map.Entry) obj).getValue();
        }
    }
}
