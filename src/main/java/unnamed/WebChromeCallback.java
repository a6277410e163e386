/*
 * Result callback bound to a Capacitor BridgeWebChromeClient whose $arity field selects the static
 * client method it calls. A value of 0 casts the result to a Map and passes it to a. Any other
 * value casts it to ActivityOutcome and passes it to p.
 */
package unnamed;

import com.getcapacitor.BridgeWebChromeClient;

import java.util.Map;

public final class WebChromeCallback implements ResultCallback {
    public final int $arity;
    public final BridgeWebChromeClient client;

    public WebChromeCallback(BridgeWebChromeClient client, int i) {
        this.$arity = i;
        this.client = client;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.$arity;
        BridgeWebChromeClient client = this.client;
        // A result of the wrong type fails with ClassCastException before the client method is
        // called.
        switch (i) {
            case 0:
                BridgeWebChromeClient.a(client, (Map) obj);
                return;
            default:
                BridgeWebChromeClient.p(client, (ActivityOutcome) obj);
                return;
        }
    }
}
