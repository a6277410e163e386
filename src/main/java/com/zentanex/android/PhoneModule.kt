package com.zentanex.android

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import unnamed.AppIconGetter
import unnamed.AppIconSetter

/** The phone app's own definitions, beside the widgets' ones: what its plugins resolve. */
val phoneModule: Module = module {
    factory { AppIconGetter(androidContext()) }
    factory { AppIconSetter(androidContext()) }
}
