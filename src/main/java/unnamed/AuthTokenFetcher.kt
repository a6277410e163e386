/*
 * Reads the stored authHash from preferences, turns it into a transaction ID and fetches the
 * account details from the account API. A non-premium account has its stored subscription cleared.
 * An authorized response with a non-empty token is saved as userToken. Every path returns either
 * Success(true) or a Failure that wraps an AppError.
 */
package unnamed

import android.os.Build
import com.ralretix.widgets.infrastructure.user.source.AccountModel

class AuthTokenFetcher(private val host: AccountRepository) {
    suspend operator fun invoke(): Any {
        val prefs = host.preferenceStore.getPreferences()
        val authHash = CoroutineScopes.getString(prefs, "authHash", "")

        // A stored literal "null" is rejected the same way as a blank value, before any network
        // call is made.
        if (authHash.isBlank() || authHash == "null") {
            return Failure(AppError(6, "authHash is missing", null), null)
        }
        val transactionID = Tracing.encode(5103022, authHash, 0)
        val sdkVersion = Build.VERSION.SDK_INT.toString()
        val accountDetails: AccountModel = host.accountApi.fetchAccount(transactionID, null, sdkVersion)

        // This clearing runs before the auth check, so it happens even when the call later returns
        // a Failure.
        if (accountDetails.subscription != "premium") {
            val editor = host.preferenceStore.getPreferences().edit()
            editor.putString("subscription", "")
            editor.commit()
        }
        return if (accountDetails.auth == true && !accountDetails.token.isNullOrEmpty()) {
            // The token is stored wrapped in double quotes. commit() writes synchronously, and its
            // boolean result chooses between Success and Failure.
            val success = host.preferenceStore.getPreferences().edit().putString(
                "userToken",
                "\"" + accountDetails.token + "\""
            ).commit()
            if (success) {
                Success(true)
            } else {
                Failure(AppError(6, "Cannot save new access token", null), null)
            }
        } else {
            val isAuthorizedDetails =
                "Is authorized: ${accountDetails.auth} Token null/empty: ${accountDetails.token.isNullOrEmpty()}"
            Failure(AppError(6, isAuthorizedDetails, null), null)
        }
    }
}
