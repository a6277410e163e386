package com.zentanex.android.wear;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import kotlin.Unit;
import kotlin.coroutines.e;

import unnamed.CoroutineSupport;
import unnamed.MeasurementSnapshot;
import unnamed.MeasurementSource;
import unnamed.DispatcherSet;
import unnamed.DataSyncRequest;
import unnamed.MainScope;
import unnamed.TokenPreference;
import unnamed.SyncFlowCollector;
import unnamed.LazyValue;
import unnamed.CoroutineDispatcher;
import unnamed.CoroutineStartMode;
import unnamed.CoroutineScopeKt;
import unnamed.CoroutineBuilderKt;
import unnamed.ServiceCoroutineScope;
import unnamed.CoroutineScopeHolder;
import unnamed.LazyFactoryKt;
import unnamed.SyncRunnable;
import unnamed.BooleanPreference;
import unnamed.StringSetting;
import unnamed.BooleanOption;
import unnamed.SyncPayload;
import unnamed.LazyThreadSafetyMode;
import unnamed.SyncMode;
import unnamed.TextPreference;
import unnamed.SyncCallbacks;
import unnamed.StringPreference;
import unnamed.LazyInitializer;
import unnamed.StringOption;
import unnamed.CoroutineContextHolder;

public final class SyncToWearService extends Service implements CoroutineScopeHolder {
    public final LazyValue stringPreference;
    public final LazyValue tokenPreference;
    public final LazyValue textPreference;
    public final LazyValue stringSetting;
    public final LazyValue stringOption;
    public final LazyValue booleanPreference;
    public final LazyValue booleanOption;
    public final LazyValue wearDependency;
    public final LazyValue measurementSource;
    public final ServiceCoroutineScope scope;

    public SyncToWearService() {
        // SYNCHRONIZED makes each value initialize at most once, even when it is first read from
        // several threads. Nothing is created until getValue is called.
        LazyThreadSafetyMode lazyThreadSafetyMode = LazyThreadSafetyMode.SYNCHRONIZED;
        this.stringPreference = LazyFactoryKt.lazy(lazyThreadSafetyMode, new LazyInitializer(this, 0));
        this.tokenPreference = LazyFactoryKt.lazy(lazyThreadSafetyMode, new LazyInitializer(this, 1));
        this.textPreference = LazyFactoryKt.lazy(lazyThreadSafetyMode, new LazyInitializer(this, 2));
        this.stringSetting = LazyFactoryKt.lazy(lazyThreadSafetyMode, new LazyInitializer(this, 3));
        this.stringOption = LazyFactoryKt.lazy(lazyThreadSafetyMode, new LazyInitializer(this, 4));
        this.booleanPreference = LazyFactoryKt.lazy(lazyThreadSafetyMode, new LazyInitializer(this, 5));
        this.booleanOption = LazyFactoryKt.lazy(lazyThreadSafetyMode, new LazyInitializer(this, 6));
        this.wearDependency = LazyFactoryKt.lazy(lazyThreadSafetyMode, new LazyInitializer(this, 7));
        this.measurementSource = LazyFactoryKt.lazy(lazyThreadSafetyMode, new LazyInitializer(this, 8));
        CoroutineContextHolder context = CoroutineSupport.newContext();
        CoroutineDispatcher coroutineDispatcher = DispatcherSet.dispatcher;
        MainScope mainScope = MainScope.instance;
        mainScope.getClass();
        this.scope = CoroutineScopeKt.scopeOf(e.c(mainScope, context));
    }

    /**
     * The preference values are always read. When the source yields no snapshot, only the last
     * four payload fields are null, and a payload is still built.
     */
    public static final SyncPayload buildPayload(SyncToWearService syncToWearService) {
        MeasurementSource source = (MeasurementSource) syncToWearService.measurementSource.getValue();
        Unit unit = Unit.a;
        MeasurementSnapshot snapshot = (MeasurementSnapshot) source.invoke(unit);
        // The arguments are positional, so this order must stay in step with the SyncPayload
        // constructor.
        return new SyncPayload((String) ((StringOption) syncToWearService.stringOption.getValue()).invoke(unit), (Boolean) ((BooleanPreference) syncToWearService.booleanPreference.getValue()).invoke(unit), (Boolean) ((BooleanOption) syncToWearService.booleanOption.getValue()).invoke(unit), (String) ((StringPreference) syncToWearService.stringPreference.getValue()).invoke(unit), (String) ((TokenPreference) syncToWearService.tokenPreference.getValue()).invoke(unit), (String) ((TextPreference) syncToWearService.textPreference.getValue()).invoke(unit), (String) ((StringSetting) syncToWearService.stringSetting.getValue()).invoke(unit), snapshot != null ? Float.valueOf(snapshot.getPrimaryValue()) : null, snapshot != null ? Float.valueOf(snapshot.getSecondaryValue()) : null, snapshot != null ? snapshot.getDetail() : null, snapshot != null ? Long.valueOf(snapshot.getTimestamp()) : null);
    }

    @Override // android.app.Service
    public final IBinder onBind(Intent intent) {
        // Binding is not supported, so the service works only through start commands.
        return null;
    }

    @Override // android.app.Service
    public final void onDestroy() {
        super.onDestroy();
        // Cancelling the scope stops any sync job still running, so none outlives the service.
        CoroutineScopeKt.cancel(this.scope, null);
    }

    @Override // android.app.Service
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // The intent may be null. The extra is then null, and the sync is still launched.
        String stringExtra = intent != null ? intent.getStringExtra("Wear app started") : null;
        CoroutineStartMode coroutineStartMode = CoroutineStartMode.DEFAULT;
        DataSyncRequest dataSyncRequest = new DataSyncRequest(this, coroutineStartMode);
        SyncFlowCollector syncFlowCollector = new SyncFlowCollector(this, null, SyncCallbacks.DEFAULT, SyncMode.DEFAULT, coroutineStartMode);
        // Each start command launches its own job in the service scope, carrying the startId and
        // the extra.
        CoroutineBuilderKt.launch(this.scope, null, null, new SyncRunnable(dataSyncRequest, this, startId, stringExtra, syncFlowCollector, null), 3);
        // 2 is START_NOT_STICKY, so if the process is killed the system does not restart the
        // service by itself. Only a new start command brings it back.
        return 2;
    }
}
