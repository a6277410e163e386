package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.ralretix.widgets.domain.common.NonCoroutineUseCase

/**
 * The launcher icons are MainActivity's launcher entries: the activity itself ("default") and any
 * activity-alias of it that the manifest declares, named after its icon.
 */
private fun Context.launcherEntries(): List<ComponentName> =
    packageManager.queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(packageName), PackageManager.MATCH_DISABLED_COMPONENTS)
        .filter { (it.activityInfo.targetActivity ?: it.activityInfo.name) == "com.zentanex.android.MainActivity" }
        .map { ComponentName(packageName, it.activityInfo.name) }

private fun ComponentName.iconName(): String =
    if (className == "com.zentanex.android.MainActivity") "default" else className.substringAfterLast('.')

/** The name of the app icon the launcher shows. */
class AppIconGetter(private val context: Context) : NonCoroutineUseCase<String, Unit>() {
    override fun doWork(params: Unit): String = context.launcherEntries()
        .firstOrNull { context.packageManager.getComponentEnabledSetting(it) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED }
        ?.iconName() ?: "default"
}

/** Shows the app icon of that name in the launcher and hides the others; an unknown name changes nothing. */
class AppIconSetter(private val context: Context) : NonCoroutineUseCase<Unit, String>() {
    override fun doWork(params: String) {
        val entries = context.launcherEntries()
        if (entries.none { it.iconName() == params }) return
        for (entry in entries) {
            context.packageManager.setComponentEnabledSetting(entry,
                if (entry.iconName() == params) PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                else PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
        }
    }
}
