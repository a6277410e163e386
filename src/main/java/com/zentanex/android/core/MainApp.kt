/*
 * Starts Koin when the app process is created, registering this Application as its Android context
 * and loading the wearModule definitions.
 */
package com.zentanex.android.core

import android.app.Application
import com.zentanex.android.core.di.wearModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class MainApp : Application() {

    override fun onCreate() {
        super.onCreate()

        startKoin {
            androidContext(this@MainApp)
            modules(wearModule)
        }
    }
}
