/*
 * Callable that picks its work by kind. Kind 0 passes source to FacebookSdk.e as an
 * InitializeCallback; any other value wraps source in a JsReplyProxyWrapper.
 */
package unnamed;

import com.facebook.FacebookSdk;

import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public final class SwitchCallable implements Callable {
    public final int kind;
    public final Object source;

    public SwitchCallable(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object call() {
        int kind = this.kind;
        Object source = this.source;
        switch (kind) {
            case 0:
                return FacebookSdk.e((FacebookSdk.InitializeCallback) source);
            // The source is cast only when call runs, so a kind that does not match its source
            // fails with ClassCastException at that point.
            default:
                JsReplyProxyBoundaryInterface jrpbi = (JsReplyProxyBoundaryInterface) source;
                return new JsReplyProxyWrapper(jrpbi);
        }
    }
}
