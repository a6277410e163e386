/*
 * Zero-argument function whose index picks what invoke builds for the owning client: index 0 wraps
 * the client in a new ClientDelegate, and any other index returns client.createValue().
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class LazyValueSupplier extends ArityLambda implements Function0 {
    public final ServiceClient owner;
    public final int index;

    public LazyValueSupplier(ServiceClient thatClient, int i) {
        super(0);
        index = i;
        this.owner = thatClient;
    }

    @Override
    public final Object invoke() {
        int flag = index;
        ServiceClient client = this.owner;
        switch (flag) {
            case 0:
                return new ClientDelegate(client);
            default:
                return client.createValue();
        }
    }
}
