/*
 * Wraps an account API call that carries a single account name. When executed, it passes that name
 * to the client's service along with a callback bound to this call. A failure becomes a result
 * that holds the status and no data.
 */
package unnamed;

import com.google.android.gms.auth.account.zze;
import com.google.android.gms.common.api.Status;

public final class AccountServiceCall extends AccountApiCall {
    public final String accountName;

    public AccountServiceCall(ClientContext googleApi, ClientSettings user, String callingPackage) {
        super(googleApi, user);
        // The constructor's third argument is what gets stored and later sent to the service as
        // the account name.
        this.accountName = callingPackage;
    }

    @Override
    public final ApiResult createFailedResult(Status status) {
        return new FailedAccountResult(status, null);
    }

    @Override
    public final void doExecute(ExecutionContext client) {
        ((zze) ((AccountClient) client).getService()).zzd(new AccountCallback(0, this), this.accountName);
    }
}
