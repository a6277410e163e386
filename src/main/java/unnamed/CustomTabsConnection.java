/*
 * Service connection that hands the connected Custom Tabs client to its manager and asks the
 * browser to warm up.
 */
package unnamed;

import android.content.ComponentName;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

public final class CustomTabsConnection extends CustomTabsServiceConnection {
    public final CustomTabsManager manager;

    public CustomTabsConnection(CustomTabsManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
        // The client is stored before warmup, and onServiceDisconnected leaves it in place.
        this.manager.client = client;
        client.warmup(0L);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }

}
