/*
 * Keeps a data migration's state in the "migrationConfig" shared preferences and exposes it to the
 * web layer through plugin methods. setMigrationData stores the payload, sets the status to
 * "migratingData" and selects the new config file name. The web side can then read the payload
 * with getOldLocalStorageDataAndroid and finish with markMigrationCompleted or migrationFailed,
 * which clear the payload and record the bridge host. Each writing method resolves its call before
 * it restarts MainActivity, either at once or after a delay.
 */
package com.zentanex.android.migration

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import com.zentanex.android.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.core.component.KoinComponent
import kotlin.coroutines.CoroutineContext

@CapacitorPlugin(name = "WindyMigrationPlugin")
class WindyMigrationPlugin : Plugin(), KoinComponent, CoroutineScope {

    override val coroutineContext: CoroutineContext = Dispatchers.Default + SupervisorJob()

    @PluginMethod
    fun setMigrationData(call: PluginCall) {
        // May be null when the call has no "data" value; SharedPreferences treats putString with
        // null as a remove, so a later read of the payload returns "".
        val data = call.getString("data")

        with(context.getSharedPreferences(MIGRATION_CONFIG, Context.MODE_PRIVATE).edit()) {
            putString(CONFIG_FILE_NAME, CONFIG_FILE_NEW)
            putString(MIGRATION_DATA, data)
            putString(MIGRATION_STATUS, MIGRATING_DATA)
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so the restarted activity already sees these values.
            apply()
        }

        // Resolving first lets the web call settle before restartActivity finishes the current
        // activity.
        call.resolve()
        restartActivity()
    }

    @PluginMethod
    fun getMigrationStatus(call: PluginCall) {
        val result = JSObject().apply {
            put(MIGRATION_STATUS, getMigrationStatus())
        }

        call.resolve(result)
    }

    @PluginMethod
    fun markMigrationCompleted(call: PluginCall) {
        // A missing "reload" value reads as true, so completing a migration restarts the activity
        // unless the caller passes false.
        val shouldReload = call.getBoolean(RELOAD_KEY, true) ?: true

        with(context.getSharedPreferences(MIGRATION_CONFIG, Context.MODE_PRIVATE).edit()) {
            putString(MIGRATION_STATUS, MIGRATION_PERFORMED)
            // The payload is emptied, so getOldLocalStorageDataAndroid returns "" after
            // completion.
            putString(MIGRATION_DATA, "")
            putString(MIGRATION_HOST_KEY, bridge.host)
            apply()
        }

        call.resolve()

        if (shouldReload) {
            // The restart is posted to the main looper and runs 2000 ms after the call has been
            // resolved.
            Handler(Looper.getMainLooper()).postDelayed({ restartActivity() }, 2000)
        }
    }

    @PluginMethod
    fun getOldLocalStorageDataAndroid(call: PluginCall) {
        val result = JSObject().apply {
            put(OLD_LOCAL_STORAGE_DATA_RESULT,
                context.getSharedPreferences(MIGRATION_CONFIG, Context.MODE_PRIVATE)
                    .getString(MIGRATION_DATA, ""))
        }

        call.resolve(result)
    }

    @PluginMethod
    fun migrationFailed(call: PluginCall) {
        with(context.getSharedPreferences(MIGRATION_CONFIG, Context.MODE_PRIVATE).edit()) {
            putString(CONFIG_FILE_NAME, CONFIG_FILE_OLD)
            putString(MIGRATION_STATUS, MIGRATION_FAILED)
            putString(MIGRATION_DATA, "")
            putString(MIGRATION_HOST_KEY, bridge.host)
            apply()
        }

        call.resolve()
        restartActivity()
    }

    private fun getMigrationStatus(): String {

        val pref = context.getSharedPreferences(MIGRATION_CONFIG, Context.MODE_PRIVATE)

        // With no stored status this returns "migrationNotPerformed"; the other values written
        // here are "migratingData", "migrationPerformed" and "migrationFailed".
        return pref.getString(MIGRATION_STATUS, null) ?: MIGRATION_NOT_PERFORMED
    }

    private fun restartActivity() {
        val intent = Intent(context, MainActivity::class.java)
        // The current activity is finished and a new MainActivity is started from it.
        activity.finish()
        activity.startActivity(intent)
    }
}

internal const val CONFIG_FILE_OLD = "old.capacitor.config.json"
private const val CONFIG_FILE_NEW = "capacitor.config.json"
internal const val CONFIG_FILE_NAME = "configFileName"
internal const val MIGRATION_CONFIG = "migrationConfig"
private const val MIGRATION_DATA = "migrationData"
private const val MIGRATION_STATUS = "status"
private const val MIGRATION = "migration"
private const val MIGRATION_OLD_DATA_KEY = "data"
private const val MIGRATION_HOST_KEY = "host"
private const val RELOAD_KEY = "reload"
private const val COMPLETED = "completed"
private const val FAILED = "failed"
private const val OLD_LOCAL_STORAGE_DATA_RESULT = "result"
private const val MIGRATION_FAILED = "migrationFailed"
private const val MIGRATION_NOT_PERFORMED = "migrationNotPerformed"
private const val MIGRATION_PERFORMED = "migrationPerformed"
private const val MIGRATING_DATA = "migratingData"
