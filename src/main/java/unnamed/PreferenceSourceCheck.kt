/*
 * Runs each migration in order over a state, feeding the result of one into the next.
 */
package unnamed

import android.content.SharedPreferences

internal suspend fun checkPreferenceSources(
    preferenceSources: List<LegacyPrefsMigration<Any?, *>>,
    toVersion: ArrayList<JobOwner>,
    currentState: Any?
): Any? {
    var currentState = currentState
    for (mappings in preferenceSources) {
        val initialState = currentState
        // A migration that applies is recorded in toVersion and then reads its keys from its
        // SharedPreferences, while one that does not apply passes the state on unchanged.
        currentState = if (mappings.shouldMigrate(initialState) as Boolean) {
            toVersion.add(JobOwner(mappings, null, 0))
            val value = mappings.migrate(
                PrefsReader(mappings.preferences.value as SharedPreferences, mappings.keys),
                initialState
            )
            value
        } else initialState
    }
    return currentState
}
