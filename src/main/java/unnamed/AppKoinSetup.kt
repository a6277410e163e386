package unnamed

import android.app.Application
import com.ralretix.widgets.core.app.di.WidgetsModuleInit
import com.ralretix.widgets.core.app.di.forecastWidgetsModule
import com.zentanex.android.phoneModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.dsl.module

/**
 * The phone app's Koin start: its Android context, the widgets' definitions and the phone app's own.
 */
class AppKoinSetup(private val application: Application) : (KoinApplication) -> Unit {
    override fun invoke(koinApplication: KoinApplication) {
        koinApplication.androidContext(application)
        koinApplication.modules(module(moduleDeclaration = WidgetsModuleInit), forecastWidgetsModule, phoneModule)
    }
}
