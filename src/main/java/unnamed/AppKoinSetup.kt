package unnamed

import android.app.Application
import com.ralretix.widgets.core.app.di.WidgetsModuleInit
import com.ralretix.widgets.core.app.di.forecastWidgetsModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.dsl.module

/**
 * The phone app's Koin start: its Android context and the widgets' definitions.
 */
class AppKoinSetup(private val application: Application) : (KoinApplication) -> Unit {
    override fun invoke(koinApplication: KoinApplication) {
        koinApplication.androidContext(application)
        koinApplication.modules(module(moduleDeclaration = WidgetsModuleInit), forecastWidgetsModule)
    }
}
