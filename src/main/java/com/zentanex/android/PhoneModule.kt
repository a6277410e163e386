package com.zentanex.android

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import com.ralretix.widgets.core.app.network.DynamicHostRetrofit
import unnamed.ApiClient
import unnamed.AppIconGetter
import unnamed.AppIconSetter
import unnamed.CachedLocationProvider
import unnamed.LocationHistory
import unnamed.LocationNotificationApi
import unnamed.LocationNotifier

/** The phone app's own definitions, beside the widgets' ones: what its plugins resolve. */
val phoneModule: Module = module {
    factory { AppIconGetter(androidContext()) }
    factory { AppIconSetter(androidContext()) }
    // The storm tracker: the backend's location endpoints (on the node host) and the locations it reported.
    factory { ApiClient(get<DynamicHostRetrofit>().provideRetrofit().create(LocationNotificationApi::class.java)) }
    factory { CachedLocationProvider(androidContext()) }
    factory { LocationNotifier(androidContext()) }
    factory { LocationHistory(androidContext()) }
}
