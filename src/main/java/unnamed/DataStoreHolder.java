/*
 * Client that reads preferences asynchronously through a wrapped API client. It builds a read
 * operation over its own PreferencesStore and turns the pending result into a task. Only modes 0
 * and 1 are accepted.
 */
package unnamed;

import android.content.Context;

public final class DataStoreHolder extends DataStoreClient {
    public final Object preferences;

    public DataStoreHolder(Context context, ClientOptions options, int variant) {
        super(context, null, FlowConverters.API, ClientKeys.DEFAULT, options);
        this.preferences = new PreferencesStore();
    }

    public ReadTask readAsync(int mode) {
        ClientSettings asGoogleApiClient = asGoogleApiClient();
        boolean valid = false;
        if (mode == 0 || mode == 1) {
            valid = true;
        }
        // Modes 0 and 1 pass; any other value, including negatives, skips the read entirely.
        if (valid) {
            PreferencesStore store = (PreferencesStore) this.preferences;
            ReadOperation request = new ReadOperation(store, asGoogleApiClient, mode);
            return PendingResultTasks.toTask(((WrapperDelegate) asGoogleApiClient).api.doRead(request), ResultConverters.READ_RESULT);
        }

        // Reports an invalid argument; if that report returns normally, the caller gets null
        // instead of a task.
        NotSetMarker.invalidArgument();
        return null;
    }
}
