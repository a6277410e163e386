package unnamed

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication

/**
 * The phone app's Koin start: its Android context and the widgets' definitions.
 */
class AppKoinSetup(private val application: Application) : (KoinApplication) -> Unit {
    override fun invoke(koinApplication: KoinApplication) {
        koinApplication.androidContext(application)
    }
}
