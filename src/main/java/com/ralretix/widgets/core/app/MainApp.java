package com.ralretix.widgets.core.app;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.ralretix.widgets.ShutdownReceiver;
import com.ralretix.widgets.migration.WeatherModelMigrationWorker;

import unnamed.AppDependencyProvider;
import unnamed.AppKoinSetup;
import unnamed.ExistingWorkPolicy;
import unnamed.GlobalContext;
import unnamed.KoinApplication;
import unnamed.KoinApplicationAlreadyStartedException;
import unnamed.KoinComponent;
import unnamed.LazyKt;
import unnamed.LazyThreadSafetyMode;
import unnamed.OneTimeWorkRequest;
import unnamed.ViewModelScopes;
import unnamed.ep6;
import unnamed.o14;

public final class MainApp extends Application implements KoinComponent {
    public static final int $stable = 0;

    public MainApp() {
        LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new AppDependencyProvider(this, 2));
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        AppKoinSetup koinSetup = new AppKoinSetup(this, 4);
        // The global dependency container may be started only once.
        synchronized (GlobalContext.s) {
            KoinApplication koinApplication = new KoinApplication();
            if (GlobalContext.t != null) {
                throw new KoinApplicationAlreadyStartedException();
            }
            // The container is published in GlobalContext before koinSetup runs, and all of it
            // happens under the lock, so a concurrent second start sees t already set and throws.
            GlobalContext.t = koinApplication.a;
            koinSetup.invoke(koinApplication);
            koinApplication.a.a();
        }

        Context applicationContext = getApplicationContext();
        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("WindyWidgets", 0);
        boolean migrationDone = sharedPreferences.getBoolean("MBLUE_DEFAULT_MIGRATION_DONE", false);
        if (!migrationDone) {
            ep6 workManager = ep6.getInstance(applicationContext);
            // KEEP leaves an already enqueued job with this unique name untouched, so repeated
            // launches before MBLUE_DEFAULT_MIGRATION_DONE is true do not stack migrations.
            workManager.enqueueUniqueWork("weather_model_default_migration", ExistingWorkPolicy.KEEP,
                    (OneTimeWorkRequest) new o14(WeatherModelMigrationWorker.class).b());
        }

        IntentFilter intentFilter = new IntentFilter("android.intent.action.ACTION_SHUTDOWN");
        ShutdownReceiver shutdownReceiver = new ShutdownReceiver();
        registerReceiver(shutdownReceiver, intentFilter);

        SharedPreferences sharedPreferences2 = getApplicationContext().getSharedPreferences("sessionControl", 0);
        // The flag is cleared right after handleRestart, so restart handling runs once each time
        // the flag is set; apply() writes asynchronously.
        if (sharedPreferences2.getBoolean("restarted", false)) {
            Context applicationContext2 = getApplicationContext();
            ViewModelScopes.handleRestart(applicationContext2);
            SharedPreferences.Editor editor = sharedPreferences2.edit();
            editor.putBoolean("restarted", false);
            editor.apply();
        }
    }
}
