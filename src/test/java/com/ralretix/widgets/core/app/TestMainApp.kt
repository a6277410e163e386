package com.ralretix.widgets.core.app

import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import backend.Backend
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.provider.FirebaseInitProvider
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.TestLifecycleApplication
import java.lang.reflect.Method

/**
 * Robolectric runs MainApp through this class of the same name with "Test" before it. It adds the
 * parts of a process's start and end that the system does and Robolectric leaves out: the
 * process's name, the manifest's content providers started before Application.onCreate
 * (androidx.startup's initialises WorkManager, FirebaseInitProvider Firebase), and the process ends with each test, so
 * Koin, WorkManager and Firebase start afresh (and the backend stand-in's account answers unpaid again).
 */
class TestMainApp : MainApp(), TestLifecycleApplication {

    override fun onCreate() {
        // The system names the process after the package when the manifest names none.
        applicationInfo.processName = applicationInfo.processName ?: packageName
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "$packageName.firebaseinitprovider")
        Robolectric.setupContentProvider(InitializationProvider::class.java, "$packageName.androidx-startup")
        // Play services reads the manifest's version once a process. Robolectric keeps one process for many tests, and
        // a client left running by an earlier test may read it while its package is gone: read it first, as a device does.
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)
        super.onCreate()
    }

    override fun beforeTest(method: Method) {}

    override fun prepareTest(test: Any) {}

    override fun afterTest(method: Method) {
        stopKoin()
        WorkManagerImpl.setDelegate(null)
        clear(WorkManagerImpl::class.java, "sDefaultInstance")
        clear(AppInitializer::class.java, "sInstance")
        FirebaseApp.clearInstancesForTest()
        clear(FirebaseMessaging::class.java, "store")
        Backend.paid = false
    }

    private fun clear(type: Class<*>, field: String) {
        type.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
    }
}
