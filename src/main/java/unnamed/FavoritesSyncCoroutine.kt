/*
 * Serializes the current user info and the favorites as UTF-8 JSON, hands each to pushItem under
 * its own path, then flushes appContext to get a list of nodes and sends both payloads to every
 * node. Everything folds into one SyncResult: EmptyResult or FailureResult when no nodes come
 * back, and SuccessResult or PartialFailureResult carrying the node count otherwise.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.tasks.await

suspend fun SyncRepository.syncFavorites(): SyncResult {
    return try {
        val userInfoDto = currentUserInfo().let {
            // schemaVersion is always 2, and every other field is copied one to one from
            // currentUserInfo().
            UserInfoDto(
                schemaVersion = 2,
                googleToken = it.googleToken,
                isLoggedIn = it.isLoggedIn,
                hasPremium = it.hasPremium,
                temperatureUnit = it.temperatureUnit,
                windUnit = it.windUnit,
                snowUnit = it.snowUnit,
                rainUnit = it.rainUnit,
                locationLatitude = it.locationLatitude,
                locationLongitude = it.locationLongitude,
                locationFormattedName = it.locationFormattedName,
                lastUpdated = it.lastUpdated,
            )
        }
        val userInfoBytes = jsonEncoder.encode(userInfoDto).toByteArray(Charsets.UTF_8)

        val favoritesDto = favoritesSource.getFavorites(Unit)
        val favoritesBytes = jsonEncoder.encode(favoritesDto).toByteArray(Charsets.UTF_8)

        val map = mutableMapOf(
            "/user-info" to userInfoBytes,
            "/favorites" to favoritesBytes,
        )
        // mapNotNull keeps only non-null pushItem results as errors, and only the first of them is
        // reported.
        val errors = map
            .mapNotNull { (path, bytes) -> pushItem(path, bytes) }
        val firstError = errors.firstOrNull()

        val nodes = appContext.flush()

        if (nodes.isEmpty()) {
            return if (firstError != null) {
                FailureResult(firstError)
            } else {
                EmptyResult
            }
        }

        nodes.size
        userInfoBytes.size
        favoritesBytes.size

        // Each await suspends until its task finishes, so sends run in order, user info before
        // favorites, node after node. A failed task throws into the Throwable catch, which ends
        // the loop early.
        for (node in nodes) {
            val userInfoTask = do1(appContext.context, j82.c)
                .e(node, userInfoBytes, "token")
            userInfoTask.await()

            val favoritesTask = do1(appContext.context, j82.c)
                .e(node, favoritesBytes, "favorites")
            favoritesTask.await()
        }
        if (firstError != null) {
            PartialFailureResult(nodes.size, firstError)
        } else {
            SuccessResult(nodes.size)
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the calling coroutine stops instead of reporting a
        // FailureResult.
        throw e
    } catch (e: Throwable) {
        FailureResult(e)
    }
}
