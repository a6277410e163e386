package unnamed

import android.os.Build
import androidx.core.content.edit
import com.ralretix.widgets.infrastructure.user.source.AccountModel

internal class AuthSync(private val environment: AuthEnvironment) {

    /**
     * Returns [SuccessResult] with true if [AccountModel.auth] is true and the new access token was saved.
     * Returns [ErrorResult] otherwise.
     * Clears the stored subscription if [AccountModel.subscription] is not premium.
     */
    suspend fun sync(): Any {
        // If we don't have an auth hash, we can't sync.
        val authHash = readPreferenceString(environment.preferenceStore, "authHash", "")
        // A literal "null" string counts as missing, the same as a blank hash.
        if (authHash.isBlank() || authHash == "null") {
            return ErrorResult(AppError(6, "authHash is missing", null), null)
        }

        // Query for current auth status.
        val hashedSecret = hashWithSalt(5104042, authHash, 0)
        val model: AccountModel = environment.authApi.getCustomerAuth(
            hashedSecret,
            null,
            Build.VERSION.SDK_INT.toString(),
        )

        if (model.subscription != "premium") {
            // Clear the stored subscription for accounts that are not premium.
            val prefs = environment.preferenceStore.getPreferences()
            // commit = true writes synchronously, so the cleared subscription is on disk before
            // the token is handled.
            prefs.edit(commit = true) { putString("subscription", "") }
        }

        // Return sync success if customer is authorized.
        if (model.auth == true && !model.token.isNullOrEmpty()) {
            // The token is stored wrapped in double quotes, and a false commit() is reported as an
            // error rather than a success.
            val newTokenSaved = environment.preferenceStore.getPreferences()
                .edit()
                .putString("userToken", "\"${model.token}\"")
                .commit()
            return if (newTokenSaved) {
                SuccessResult(true)
            } else {
                ErrorResult(AppError(6, "Cannot save new access token", null), null)
            }
        } else {
            val tokenErrorState = model.token.isNullOrEmpty()
            // Both the auth flag and the token state are reported, since either one can lead to
            // this branch.
            return ErrorResult(AppError(6, "Is authorized: ${model.auth} Token null/empty: $tokenErrorState", null), null)
        }
    }
}
