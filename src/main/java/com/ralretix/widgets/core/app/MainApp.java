/*
 * Boots the application process: it starts the Koin container that the configuration activities'
 * injected fields resolve from, and queues a one-time weather-model migration job unless a stored
 * flag marks it done. It then registers a receiver for the device shutdown broadcast and handles a
 * pending restart flag. The steps in onCreate run in this order on each process start, and Koin
 * goes first so that later lookups through getKoin or injection find the container. The restart
 * flag is cleared right after its handler runs.
 */
package com.ralretix.widgets.core.app;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.ralretix.widgets.ShutdownReceiver;
import com.ralretix.widgets.migration.WeatherModelMigrationWorker;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

import unnamed.AppKoinSetup;
import unnamed.ViewModelScopes;

public class MainApp extends Application implements KoinComponent {
    public static final int $stable = 0;

    public MainApp() {
        LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, this::getKoin);
    }

    @Override
    public Koin getKoin() {
        // Delegates to Koin's default implementation, which reads the global container that
        // onCreate starts.
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        AppKoinSetup koinSetup = new AppKoinSetup(this);
        // The global dependency container may be started only once: a second start throws
        // KoinApplicationAlreadyStartedException. The start runs under GlobalContext's lock.
        GlobalContext.INSTANCE.startKoin(koinSetup);

        Context applicationContext = getApplicationContext();
        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("WindyWidgets", Context.MODE_PRIVATE);
        // The job is enqueued on each start until this flag is true. KEEP leaves a pending or
        // running job with the same unique name in place instead of adding a second one.
        boolean migrationDone = sharedPreferences.getBoolean("MBLUE_DEFAULT_MIGRATION_DONE", false);
        if (!migrationDone) {
            WorkManager workManager = WorkManager.getInstance(applicationContext);
            workManager.enqueueUniqueWork("weather_model_default_migration", ExistingWorkPolicy.KEEP,
                    new OneTimeWorkRequest.Builder(WeatherModelMigrationWorker.class).build());
        }

        IntentFilter intentFilter = new IntentFilter("android.intent.action.ACTION_SHUTDOWN");
        ShutdownReceiver shutdownReceiver = new ShutdownReceiver();
        // Registered from code on the application object, so the registration lasts as long as the
        // process.
        registerReceiver(shutdownReceiver, intentFilter);

        SharedPreferences sessionPreferences = getApplicationContext().getSharedPreferences("sessionControl", Context.MODE_PRIVATE);
        if (sessionPreferences.getBoolean("restarted", false)) {
            ViewModelScopes.handleRestart(getApplicationContext());
            // apply writes to disk in the background, but the in-memory value becomes false at
            // once, so later reads in this process see the flag cleared.
            SharedPreferences.Editor editor = sessionPreferences.edit();
            editor.putBoolean("restarted", false);
            editor.apply();
        }
    }
}
