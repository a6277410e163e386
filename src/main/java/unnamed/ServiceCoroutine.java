/*
 * Suspend lambda that stops location updates on one of two services, chosen by kind: 0 casts the
 * service to NativeLocationService, and any other value casts it to LocationService. invoke builds
 * a fresh instance of the same kind for the given continuation and runs it at once. invokeSuspend
 * rethrows a failed result before it calls stopUpdates.
 */
package unnamed;

import android.app.Service;

import com.ralretix.geolocation.NativeLocationService;
import com.ralretix.widgets.LocationService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ServiceCoroutine extends SuspendLambdaBase implements Function1 {
    public final int kind;
    public final Service service;

    /**
     * The arity of 1 matches Function1. The service must be the class that kind selects, or the
     * casts throw ClassCastException.
     */
    public ServiceCoroutine(Service service, Continuation2 continuation, int kind) {
        super(1, continuation);
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final Object invoke(Object obj) {
        Continuation2 continuation = (Continuation2) obj;
        switch (this.kind) {
            case 0:
                // A new instance is made on each call, so this one serves as a template and keeps
                // no per-run state.
                return new ServiceCoroutine((NativeLocationService) this.service, continuation, 0).invokeSuspend(Unit.a);
            default:
                return new ServiceCoroutine((LocationService) this.service, continuation, 1).invokeSuspend(Unit.a);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0: {
                SuspendMarker marker = SuspendMarker.COROUTINE_SUSPENDED;
                // A failure result is rethrown here, so stopUpdates runs only when the coroutine
                // starts normally.
                ResultUtils.throwOnFailure(obj);
                ((NativeLocationService) this.service).stopUpdates();
                return Unit.a;
            }
            default: {
                SuspendMarker marker = SuspendMarker.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                ((LocationService) this.service).stopUpdates();
                return Unit.a;
            }
        }
    }
}
