/*
 * Android started service that runs sync work for a Wear device. Each start command passes the
 * service, its start id and one string extra to SyncRunnable.launch. The static buildPayload reads
 * the auth token, login and premium flags, the four measurement units and the latest location into
 * one WearUserInfo. Use cases come from Koin lazily, and the shared coroutine scope lives until
 * onDestroy cancels it.
 */
package com.zentanex.android.wear;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ralretix.widgets.domain.favorites.usecase.GetFavoriteLocationsUseCase;
import com.ralretix.widgets.domain.geo.model.LocationModel;
import com.ralretix.widgets.domain.geo.usecase.GetLatestLocationUseCase;
import com.ralretix.widgets.domain.metrics.usecase.GetRainUnitUseCase;
import com.ralretix.widgets.domain.metrics.usecase.GetSnowUnitUseCase;
import com.ralretix.widgets.domain.metrics.usecase.GetTemperatureUnitUseCase;
import com.ralretix.widgets.domain.metrics.usecase.GetWindUnitUseCase;
import com.ralretix.widgets.domain.user.usecase.GetAuthTokenUseCase;
import com.ralretix.widgets.domain.user.usecase.IsLoggedInUseCase;
import com.ralretix.widgets.domain.user.usecase.IsPremiumUserUseCase;

import kotlin.Lazy;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import static org.koin.java.KoinJavaComponent.inject;

import unnamed.SyncRunnable;
import unnamed.WearUserInfo;

public final class SyncToWearService extends Service {
    public final Lazy<GetTemperatureUnitUseCase> getTemperatureUnitUseCase;
    public final Lazy<GetWindUnitUseCase> getWindUnitUseCase;
    public final Lazy<GetSnowUnitUseCase> getSnowUnitUseCase;
    public final Lazy<GetRainUnitUseCase> getRainUnitUseCase;
    public final Lazy<GetAuthTokenUseCase> getAuthTokenUseCase;
    public final Lazy<IsLoggedInUseCase> isLoggedInUseCase;
    public final Lazy<IsPremiumUserUseCase> isPremiumUserUseCase;
    public final Lazy<GetFavoriteLocationsUseCase> getFavoriteLocationsUseCase;
    public final Lazy<GetLatestLocationUseCase> getLatestLocationUseCase;
    /**
     * Runs on the IO dispatcher under a SupervisorJob, so a failing child coroutine does not
     * cancel its siblings or the scope.
     */
    public final CoroutineScope scope;

    public SyncToWearService() {
        // Koin's lazies: each value is resolved at most once, when getValue is first called.
        this.getTemperatureUnitUseCase = inject(GetTemperatureUnitUseCase.class);
        this.getWindUnitUseCase = inject(GetWindUnitUseCase.class);
        this.getSnowUnitUseCase = inject(GetSnowUnitUseCase.class);
        this.getRainUnitUseCase = inject(GetRainUnitUseCase.class);
        this.getAuthTokenUseCase = inject(GetAuthTokenUseCase.class);
        this.isLoggedInUseCase = inject(IsLoggedInUseCase.class);
        this.isPremiumUserUseCase = inject(IsPremiumUserUseCase.class);
        this.getFavoriteLocationsUseCase = inject(GetFavoriteLocationsUseCase.class);
        this.getLatestLocationUseCase = inject(GetLatestLocationUseCase.class);
        // SupervisorJob gets a null parent, so only the cancel in onDestroy ends this scope.
        this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null)));
    }

    /**
     * Each call invokes every use case once with Unit, so the payload reflects the current values
     * rather than any cached copy.
     */
    public static final WearUserInfo buildPayload(SyncToWearService syncToWearService) {
        GetLatestLocationUseCase source = syncToWearService.getLatestLocationUseCase.getValue();
        Unit unit = Unit.INSTANCE;
        // The location is read once, so latitude, longitude, name and timestamp all come from the
        // same snapshot; it may be null when no location is stored.
        LocationModel snapshot = source.invoke(unit);
        // Arguments follow the WearUserInfo constructor order. With no location snapshot, the last
        // four fields are all null rather than zero or empty.
        return new WearUserInfo(syncToWearService.getAuthTokenUseCase.getValue().invoke(unit), syncToWearService.isLoggedInUseCase.getValue().invoke(unit), syncToWearService.isPremiumUserUseCase.getValue().invoke(unit), syncToWearService.getTemperatureUnitUseCase.getValue().invoke(unit), syncToWearService.getWindUnitUseCase.getValue().invoke(unit), syncToWearService.getSnowUnitUseCase.getValue().invoke(unit), syncToWearService.getRainUnitUseCase.getValue().invoke(unit), snapshot != null ? Float.valueOf(snapshot.getLatitude()) : null, snapshot != null ? Float.valueOf(snapshot.getLongitude()) : null, snapshot != null ? snapshot.getLocationName() : null, snapshot != null ? Long.valueOf(snapshot.getTimestamp()) : null);
    }

    @Override // android.app.Service
    public final IBinder onBind(Intent intent) {
        // Binding is not supported, so the service can only be started.
        return null;
    }

    @Override // android.app.Service
    public final void onDestroy() {
        super.onDestroy();
        // Cancels every coroutine still running in the scope. The scope cannot launch new work
        // after this.
        CoroutineScopeKt.cancel(this.scope, null);
    }

    @Override // android.app.Service
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one without the "Wear app started" extra, passes null on to the sync.
        String stringExtra = intent != null ? intent.getStringExtra("Wear app started") : null;
        // Each start command launches its own sync with its own startId.
        SyncRunnable.launch(this, startId, stringExtra);
        // If the process is killed the system does not restart the service by itself. Only a new
        // start command brings it back.
        return START_NOT_STICKY;
    }
}
