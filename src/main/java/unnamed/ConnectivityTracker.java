/*
 * Holds connectivity-tracking state: a ConnectionState that starts at UNKNOWN, a connected flag,
 * and two ConnectivityListener objects bound to this tracker, one built with true and one with
 * false. The constructor only stores its arguments and creates the listeners; it registers no
 * listener.
 */
package unnamed;

import android.content.Context;

public final class ConnectivityTracker {
    public final ConnectivityListener connectedListener;
    public final ConnectivityListener disconnectedListener;
    public final Context context;
    public final PurchasesUpdatedListener preferences;
    public final TrackerScope scope;
    public boolean connected;
    public ConnectionState state;

    public ConnectivityTracker(Context context, PurchasesUpdatedListener purchasesUpdatedListener, TrackerScopeImpl trackerScope)
    {
        ConnectionState initialState = ConnectionStates.UNKNOWN;
        this.state = initialState;
        this.context = context;
        this.preferences = purchasesUpdatedListener;
        this.scope = trackerScope;
        this.connectedListener = new ConnectivityListener(this, true);
        this.disconnectedListener = new ConnectivityListener(this, false);
    }
}
