package unnamed;

import android.os.Bundle;
import android.util.Log;

/**
 * Represents a request to a service, containing the message to be sent to remote messenger,
 * as well as a completion source of request
 */
public final class MessengerRequest {
    public final int type;
    public final TaskCompletionSource completionSource;
    public final int requestId;
    public final int what;
    public final Bundle payload;

    /**
     * Checks whether corresponding request is one-way
     *
     * @return True if corresponding request is one-way
     */
    public final boolean isOneWay() {
        switch (type) {
            case 0:
                return true;
            default:
                return false;
        }
    }

    /**
     * Delivers a response message to an initiator of the request
     *
     * @param response The response message to be sent
     */
    public final void deliverResponse(MigrationException response) {
        if (Log.isLoggable("MessengerIpcClient", 3)) {
            toString();
            response.toString();
        }
        completionSource.setResult(response);
    }

    @Override
    public final String toString() {
        return "Request { what=" + what + "" + requestId + " oneWay=" + isOneWay() + "}";
    }

    /**
     * Request message to be sent to a service
     *
     * @param requestId The request identifier
     * @param what      The request method code
     * @param payload   The request payload
     */
    public MessengerRequest(int requestId, int what, Bundle payload, int type) {
        this.type = type;
        this.completionSource = new TaskCompletionSource();
        this.requestId = requestId;
        this.what = what;
        this.payload = payload;
    }
}
