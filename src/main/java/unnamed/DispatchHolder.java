/*
 * Holds one of several unrelated behaviours, chosen by an integer kind, with a payload whose
 * runtime type matches that kind. Each method casts payload to the type its kind needs, so calling
 * a method on a holder built for another kind fails with ClassCastException. accept turns the
 * payload into a binder transaction on the client's service and completes the given TaskSource,
 * either directly or through a callback stub. Other kinds act as animation specs built from
 * springs, a velocity tracker, a weak reference, a latch, a scope stack, a cursor-backed map
 * loader or a barcode encoder. Both fields are final, so only state inside the payload can change
 * after construction.
 */
package unnamed;

import android.accounts.Account;
import android.database.Cursor;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.AccountChangeEventsRequest;
import com.google.android.gms.auth.api.proxy.ProxyRequest;
import com.google.android.gms.auth.blockstore.DeleteBytesRequest;
import com.google.android.gms.auth.blockstore.RetrieveBytesRequest;
import com.google.android.gms.auth.blockstore.StoreBytesData;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

/**
 * Implements every interface on one class so that one holder type can be passed wherever any of
 * these roles is expected; which methods work depends on kind.
 */
public final class DispatchHolder implements BarcodeEncoder, VectorSpec, ServiceCall, ListenerNotifier, TimedVectorSpec, OnCompleteListener {
    // Selects which behaviour this holder carries; payload's type depends on it.
    public final int kind;
    public final Object payload;

    /**
     * Kind 2: one spring shared by every dimension, so getElement returns it for any index.
     */
    public DispatchHolder(float dampingRatio, float stiffness) {
        this.kind = 2;
        // The third argument is fixed at 0.01f here, whereas the per-dimension constructor passes
        // each entry of thresholds in that position.
        this.payload = new FloatSpring(dampingRatio, stiffness, 0.01f);
    }

    /**
     * Kind 4: wraps a spring spec in DayNameFormatter, and the timed-spec methods below delegate
     * to it.
     */
    public DispatchHolder(float dampingRatio, float stiffness, FloatVector thresholds) {
        this.kind = 4;
        int[] values = TimingConstants.VALUES;
        // A null thresholds vector falls back to one shared spring (kind 2); otherwise each
        // dimension gets its own spring (kind 1).
        DispatchHolder spec = thresholds != null ? new DispatchHolder(thresholds, dampingRatio, stiffness) : new DispatchHolder(dampingRatio, stiffness);
        this.payload = new DayNameFormatter(spec);
    }

    /**
     * Kind 1: one spring per dimension; thresholds must be non-null because getSize is called on
     * it directly.
     */
    public DispatchHolder(FloatVector thresholds, float dampingRatio, float stiffness) {
        int i = 1;
        this.kind = i;
        int size = thresholds.getSize();
        FloatSpring[] springs = new FloatSpring[size];
        // Index k of the array serves dimension k in getElement; with size 0 the array is empty
        // and any getElement call throws ArrayIndexOutOfBoundsException.
        for (int index = 0; index < size; index++) {
            springs[index] = new FloatSpring(dampingRatio, stiffness, thresholds.get(index));
        }
        this.payload = springs;
    }

    /**
     * Kinds 5 and 21 get a velocity tracker and a scope stack; every other number gets an
     * EanEncoder but is still stored as kind.
     */
    public DispatchHolder(int i) {
        this.kind = i;
        switch (i) {
            case 5:
                this.payload = new VelocityTracker2D();
                return;
            case 21:
                // Starts empty, so peekScope returns 0 and checkEndOfData passes until entries are
                // added.
                this.payload = new ArrayDeque(16);
                return;
            default:
                this.payload = new EanEncoder(0);
                return;
        }
    }

    /**
     * The caller must pair kind with a payload of the type that the matching methods cast to.
     */
    public DispatchHolder(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * owner is not stored; only the parcelable and the kind are kept.
     */
    public DispatchHolder(ParcelOwner owner, Parcelable parcelable, int i) {
        this.kind = i;
        this.payload = parcelable;
    }

    public DispatchHolder(WeakTarget target) {
        this.kind = 8;
        // Throws NullPointerException for a null target before it is wrapped.
        target.getClass();
        // Held weakly, so getReferent returns null once the target has been garbage collected.
        this.payload = new WeakReference(target);
    }

    /**
     * Null-checks the kind-4 payload and always answers false, so the spec is treated as finite
     * and durationOf is expected to give a bounded time.
     */
    @Override
    public final boolean isInfinite() {
        ((DayNameFormatter) this.payload).getClass();
        return false;
    }

    /**
     * Sends the remote call for this holder's kind: client supplies the bound service, payload is
     * the request, and source is the TaskSource that receives the result. Binder failures such as
     * RemoteException leave through sneakyThrow without being declared.
     */
    @Override
    public final void accept(Object client, Object source) {
        try {
            int i = 0;
            int selector = this.kind;
            Object request = this.payload;
            switch (selector) {
                // One-way call: the reply parcel is null and flags is 1, so transact does not
                // wait, and the task is completed with null here rather than from a callback.
                case 11:
                    TaskSource oneWaySource = (TaskSource) source;
                    OneWayService oneWayService = (OneWayService) ((OneWayClient) client).getService();
                    OneWayPayload oneWayPayload = (OneWayPayload) request;
                    oneWayService.getClass();
                    Parcel oneWayData = Parcel.obtain();
                    oneWayData.writeInterfaceToken(oneWayService.descriptor);
                    int oneWayFlags = OneWayParcels.FLAGS;
                    // Writes a 0 marker for a null payload, otherwise 1 followed by the payload,
                    // so the receiver can tell an absent payload from a present one.
                    if (oneWayPayload == null) {
                        oneWayData.writeInt(0);
                    } else {
                        oneWayData.writeInt(1);
                        oneWayPayload.writeToParcel(oneWayData, 0);
                    }
                    try {
                        oneWayService.remote.transact(1, oneWayData, null, 1);
                    } finally {
                        oneWayData.recycle();
                    }
                    oneWaySource.complete(null);
                    return;
                // The callback stub gets both the request and the source and completes the task
                // later; nothing here completes it.
                case 12:
                    TaskSource identitySource = (TaskSource) source;
                    IdentityRequest identityRequest = (IdentityRequest) request;
                    CallbackStub identityCallback = new CallbackStub(i, identityRequest, identitySource);
                    ServiceClient identityClient = (IdentityClient) client;
                    IdentityService identityService = (IdentityServiceProxy) identityClient.getService();
                    identityClient.getContext();
                    IdentityOptions identityOptions = MapProjection.createOptions();
                    Parcel identityData = identityService.obtainData();
                    int identityFlags = IdentityParcels.FLAGS;
                    identityData.writeStrongBinder(identityCallback);
                    identityData.writeString(identityRequest.name);
                    IdentityParcels.writeParcelable(identityData, identityOptions);
                    identityService.transactVoid(2, identityData);
                    return;
                // Two-way call: a reply parcel is read with readException, which rethrows any
                // exception the service wrote back; the task itself is completed by the callback
                // stub.
                case 13:
                    ServiceClient fido2Client = (Fido2Client) client;
                    TaskSource fido2Source = (TaskSource) source;
                    Fido2CallbackStub fido2CallbackStub = new Fido2CallbackStub(fido2Source);
                    Fido2Options fido2Options = (Fido2Options) request;
                    Fido2Service fido2Service = (Fido2Service) fido2Client.getService();
                    fido2Service.getClass();
                    Parcel fido2Data = Parcel.obtain();
                    fido2Data.writeInterfaceToken(fido2Service.descriptor);
                    int fido2Flags = Fido2Parcels.FLAGS;
                    fido2Data.writeStrongBinder(fido2CallbackStub);
                    // Presence marker 1 comes before the options; unlike case 11 there is no null
                    // branch, so a null fido2Options throws NullPointerException here.
                    fido2Data.writeInt(1);
                    fido2Options.writeToParcel(fido2Data, 0);
                    Parcel fido2Reply = Parcel.obtain();
                    try {
                        fido2Service.remote.transact(1, fido2Data, fido2Reply, 0);
                        fido2Reply.readException();
                        return;
                    } finally {
                        fido2Data.recycle();
                        fido2Reply.recycle();
                    }
                // Writes the callback binder first and then the proxy request; the result comes
                // back through the stub.
                case 14:
                    ProxyRequest proxyRequest = (ProxyRequest) request;
                    ProxyClient proxyClient = (ProxyClient) client;
                    TaskSource proxySource = (TaskSource) source;
                    ProxyCallbackStub proxyCallback = new ProxyCallbackStub(proxySource, i);
                    ProxyService proxyService = (ProxyService) proxyClient.getService();
                    Parcel proxyData = proxyService.obtainData();
                    AuthParcels.writeBinder(proxyData, proxyCallback);
                    AuthParcels.writeParcelable(proxyData, proxyRequest);
                    proxyService.transactVoid(1, proxyData);
                    return;
                // Uses the first of three paths the service supports: a callback feature whose b()
                // is at least 1 (transaction 92), else a current-location feature whose b() is at
                // least 2 (transaction 87), else a single-update request built here.
                case 15:
                    TaskSource locationSource = (TaskSource) source;
                    LocationClient locationClient = (LocationClient) client;
                    LocationQuery locationQuery = (LocationQuery) request;
                    do1[] availableFeatures = locationClient.getAvailableFeatures();
                    do1 currentLocationFeature = null;
                    if (availableFeatures != null) {
                        int featureIndex = 0;
                        do1 callbackFeature;
                        // Linear search for the first feature whose d equals the callback feature
                        // name; callbackFeature stays null when none matches.
                        while (true) {
                            if (featureIndex >= availableFeatures.length) {
                                callbackFeature = null;
                                break;
                            }
                            callbackFeature = availableFeatures[featureIndex];
                            if ("location_updates_with_callback".equals(callbackFeature.d)) {
                                break;
                            } else {
                                featureIndex++;
                            }
                        }
                        // For example, a matching feature with b() of 0 skips this path and moves
                        // on to the next lookup.
                        if (callbackFeature != null && callbackFeature.b() >= 1) {
                            LocationService callbackService = (LocationService) locationClient.getService();
                            CallbackRegistration registration = CallbackRegistration.of(new LocationCallbackStub(1, locationSource));
                            Parcel callbackData = callbackService.obtainData();
                            LocationParcels.writeParcelable(callbackData, locationQuery);
                            LocationParcels.writeParcelable(callbackData, registration);
                            Parcel callbackReply = callbackService.transactForReply(92, callbackData);
                            // The reply carries a binder that is passed to CancelTokens.fromBinder
                            // before the reply is recycled.
                            CancelTokens.fromBinder(callbackReply.readStrongBinder());
                            callbackReply.recycle();
                            return;
                        }
                    }
                    // Fetched again rather than reusing availableFeatures; a null result here goes
                    // straight to the fallback.
                    do1[] refreshedFeatures = locationClient.getAvailableFeatures();
                    if (refreshedFeatures != null) {
                        for (do1 candidate : refreshedFeatures) {
                            if ("get_current_location".equals(candidate.d)) {
                                currentLocationFeature = candidate;
                                break;
                            }
                        }
                        if (currentLocationFeature != null && currentLocationFeature.b() >= 2) {
                            LocationService currentService = (LocationService) locationClient.getService();
                            LocationCallbackStub currentCallback = new LocationCallbackStub(1, locationSource);
                            Parcel currentData = currentService.obtainData();
                            LocationParcels.writeParcelable(currentData, locationQuery);
                            currentData.writeStrongBinder(currentCallback);
                            Parcel currentReply = currentService.transactForReply(87, currentData);
                            CancelTokens.fromBinder(currentReply.readStrongBinder());
                            currentReply.recycle();
                            return;
                        }
                    }
                    // Neither feature is available: fall back to a single location update.
                    CurrentLocationCallback fallbackCallback = new CurrentLocationCallback(locationClient, locationSource);
                    CallbackWrapper callbackWrapper = new CallbackWrapper(fallbackCallback);
                    Objects.requireNonNull(callbackWrapper.callback);
                    RegistrationTask registrationTask = new RegistrationTask(29, callbackWrapper, locationSource);
                    // A separate source for the registration itself; the listener added below
                    // forwards its completion to locationSource.
                    TaskSource updatesSource = new TaskSource();
                    // Copies each query field onto the update request, with both intervals set to
                    // 0 and singleUpdate set so that one result is requested.
                    LocationRequestBuilder builder = new LocationRequestBuilder(locationQuery.priority, 0L);
                    builder.setMinInterval(0L);
                    builder.setDuration(locationQuery.duration);
                    builder.setGranularity(locationQuery.granularity);
                    builder.setThrottling(locationQuery.throttling);
                    builder.bypass = locationQuery.bypass;
                    builder.setMaxAge(locationQuery.maxAge);
                    builder.singleUpdate = true;
                    builder.session = locationQuery.session;
                    locationClient.requestUpdates(registrationTask, builder.build(), updatesSource);
                    Task task = updatesSource.task;
                    task.addOnCompleteListener(new CompletionForwarder(locationSource));
                    return;
                // Sends the update request, the callback binder and a null string under
                // transaction 63; the stub completes the task.
                case 17:
                    TaskSource updateSource = (TaskSource) source;
                    ServiceClient updateClient = (LocationClient) client;
                    UpdateRequest updateRequest = (UpdateRequest) request;
                    LocationCallbackStub updateCallback = new LocationCallbackStub(i, updateSource);
                    LocationService updateService = (LocationService) updateClient.getService();
                    Parcel updateData = updateService.obtainData();
                    LocationParcels.writeParcelable(updateData, updateRequest);
                    updateData.writeStrongBinder(updateCallback);
                    updateData.writeString(null);
                    updateService.transactVoid(63, updateData);
                    return;
                // Blockstore calls (22, 23, 25) share one shape: a parcel that starts with the
                // interface token, then the callback binder, then the request, sent through
                // transactAndReadExceptionReturnVoid with a transaction code for each operation.
                case 22:
                    ServiceClient deleteClient = (BlockstoreApiClient) client;
                    TaskSource deleteSource = (TaskSource) source;
                    IInterface deleteCallback = new BlockstoreCallbackStub(1, deleteSource);
                    BaseBinderProxy deleteService = (BlockstoreService) deleteClient.getService();
                    DeleteBytesRequest deleteBytesRequest = (DeleteBytesRequest) request;
                    Parcel deleteData = deleteService.obtainAndWriteInterfaceToken();
                    int deleteFlags = BlockstoreParcels.FLAGS;
                    deleteData.writeStrongBinder(deleteCallback.asBinder());
                    BlockstoreParcels.writeParcelable(deleteData, deleteBytesRequest);
                    deleteService.transactAndReadExceptionReturnVoid(13, deleteData);
                    return;
                case 23:
                    ServiceClient storeClient = (BlockstoreApiClient) client;
                    TaskSource storeSource = (TaskSource) source;
                    IInterface storeCallback = new BlockstoreCallbackStub(i, storeSource);
                    BaseBinderProxy storeService = (BlockstoreService) storeClient.getService();
                    StoreBytesData storeBytesData = (StoreBytesData) request;
                    Parcel storeData = storeService.obtainAndWriteInterfaceToken();
                    int storeFlags = BlockstoreParcels.FLAGS;
                    storeData.writeStrongBinder(storeCallback.asBinder());
                    BlockstoreParcels.writeParcelable(storeData, storeBytesData);
                    storeService.transactAndReadExceptionReturnVoid(10, storeData);
                    return;
                // Sends the callback binder and then the account under transaction 6; the result
                // arrives through AccountCallbackStub.
                case 24:
                    Account account = (Account) request;
                    ServiceClient accountClient = (AccountClient) client;
                    TaskSource accountSource = (TaskSource) source;
                    AuthBinderProxy accountService = (AccountService) accountClient.getService();
                    AccountCallbackStub accountCallback = new AccountCallbackStub(i, accountSource);
                    Parcel accountData = accountService.obtainData();
                    AuthParcels.writeBinder(accountData, accountCallback);
                    AuthParcels.writeParcelable(accountData, account);
                    accountService.transactVoid(6, accountData);
                    return;
                // Same shape as deletion and storage, but it uses BytesCallbackStub and
                // transaction 12.
                case 25:
                    ServiceClient retrieveClient = (BlockstoreApiClient) client;
                    TaskSource retrieveSource = (TaskSource) source;
                    IInterface retrieveCallback = new BytesCallbackStub(i, retrieveSource);
                    BaseBinderProxy retrieveService = (BlockstoreService) retrieveClient.getService();
                    RetrieveBytesRequest retrieveBytesRequest = (RetrieveBytesRequest) request;
                    Parcel retrieveData = retrieveService.obtainAndWriteInterfaceToken();
                    int retrieveFlags = BlockstoreParcels.FLAGS;
                    retrieveData.writeStrongBinder(retrieveCallback.asBinder());
                    BlockstoreParcels.writeParcelable(retrieveData, retrieveBytesRequest);
                    retrieveService.transactAndReadExceptionReturnVoid(12, retrieveData);
                    return;
                // Unlike the other account calls, the stub here is built with a fixed 5 instead of
                // i or 1.
                case 26:
                    AccountRequest accountRequest = (AccountRequest) request;
                    ServiceClient requestClient = (AccountClient) client;
                    TaskSource requestSource = (TaskSource) source;
                    AuthBinderProxy requestService = (AccountService) requestClient.getService();
                    CallbackStub requestCallback = new CallbackStub(5, requestSource);
                    Parcel requestData = requestService.obtainData();
                    AuthParcels.writeBinder(requestData, requestCallback);
                    AuthParcels.writeParcelable(requestData, accountRequest);
                    requestService.transactVoid(2, requestData);
                    return;
                // Any kind not listed above lands here and fails with ClassCastException unless
                // payload is an AccountChangeEventsRequest.
                default:
                    AccountChangeEventsRequest accountChangeEventsRequest = (AccountChangeEventsRequest) request;
                    ServiceClient eventsClient = (AccountClient) client;
                    TaskSource eventsSource = (TaskSource) source;
                    EventsCallbackStub eventsCallback = new EventsCallbackStub(1, eventsSource);
                    AuthBinderProxy eventsService = (AccountService) eventsClient.getService();
                    Parcel eventsData = eventsService.obtainData();
                    AuthParcels.writeBinder(eventsData, eventsCallback);
                    AuthParcels.writeParcelable(eventsData, accountChangeEventsRequest);
                    eventsService.transactVoid(4, eventsData);
                    return;
            }
        } catch (Throwable thrown) {
            // sneakyThrow throws on its own; the surrounding throw only lets accept end without a
            // return statement.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Delegates to the kind-4 payload; used only for holders built by the three-argument float
     * constructor.
     */
    @Override
    public final long durationOf(FloatVector start, FloatVector end, FloatVector startVelocity) {
        return ((DayNameFormatter) this.payload).durationOf(start, end, startVelocity);
    }

    /**
     * Kind 18 hands the stored LocationResult to the listener; every other kind treats payload as
     * a callback holder and notifies its target without using the listener.
     */
    @Override
    public final void deliver(Object listener) {
        switch (this.kind) {
            case 18:
                LocationResultListener resultListener = (LocationResultListener) listener;
                LocationResult locationResult = (LocationResult) this.payload;
                resultListener.onResult(locationResult);
                return;
            default:
                LocationResultListener otherListener = (LocationResultListener) listener;
                LocationCallbackHolder holder = (LocationCallbackHolder) this.payload;
                holder.target.onNotify();
                return;
        }
    }

    /**
     * Kind 1 indexes the per-dimension array, kind 2 ignores i and returns the shared spring, and
     * other kinds cast payload itself to FloatSpec, also ignoring i.
     */
    public final FloatSpec getElement(int i) {
        Object value = this.payload;
        switch (this.kind) {
            case 1:
                FloatSpring[] springs = (FloatSpring[]) value;
                return springs[i];
            case 2:
                return (FloatSpring) value;
            default:
                return (FloatSpec) value;
        }
    }

    /**
     * Returns null once the weakly held target has been collected; works only for kind 8.
     */
    public final Object getReferent() {
        return ((WeakReference) this.payload).get();
    }

    /**
     * Both components of maxVelocity must be greater than zero, and the negated comparisons make
     * NaN fail too; each axis tracker then computes its velocity with that axis's limit, and the
     * two results are packed into one long.
     */
    public final long getMaxVelocity(long maxVelocity) {
        VelocityTracker2D tracker = (VelocityTracker2D) this.payload;
        tracker.getClass();
        if (!(PackedVelocity.getX(maxVelocity) > 0.0f) || !(PackedVelocity.getY(maxVelocity) > 0.0f)) {
            ArgumentChecks.fail("maximumVelocity should be a positive value. You specified=" + PackedVelocity.toText(maxVelocity));
        }
        return WidgetUtils.packFloats(tracker.xTracker.calculateVelocity(PackedVelocity.getX(maxVelocity)), tracker.yTracker.calculateVelocity(PackedVelocity.getY(maxVelocity)));
    }

    /**
     * Releases one count of the latch stored as payload when the task completes, whatever its
     * outcome.
     */
    @Override
    public final void onComplete(Task task) {
        ((CountDownLatch) this.payload).countDown();
    }

    /**
     * Posts a kind-18 TaskRunnable wrapping this holder onto the owner's handler, so the work runs
     * on that handler's thread rather than the caller's.
     */
    public final void postUpdate() {
        TaskRunnable runnable = new TaskRunnable(this, 18);
        ((UpdateTarget) this.payload).owner.handler.post(runnable);
    }

    /**
     * Reads key-value rows into a map, with column 0 as the key and column 1 as the value; for a
     * repeated key the last row's value wins.
     */
    public final Object queryMap() {
        KeyValueSource source = (KeyValueSource) this.payload;
        Cursor cursor = source.resolver.query(source.uri, KeyValueSource.PROJECTION, null, null, null);
        // A null cursor from the resolver yields an empty map rather than an error.
        if (cursor == null) {
            return Collections.emptyMap();
        }
        try {
            int count = cursor.getCount();
            if (count == 0) {
                return Collections.emptyMap();
            }
            // Up to 256 rows use the compact map; larger results use a HashMap with load factor
            // 1.0 so every row fits without resizing, e.g. 300 rows get a table of 512 slots with
            // a threshold of 512.
            Map map = count <= 256 ? new SmallArrayMap(count) : new HashMap(count, 1.0f);
            while (cursor.moveToNext()) {
                map.put(cursor.getString(0), cursor.getString(1));
            }
            return map;
        } finally {
            // Closed in finally, including on the early empty-map return and on read errors.
            cursor.close();
        }
    }

    /**
     * Fails unless the scope stack is fully unwound; the message gives the stack size and the top
     * scope from peekScope.
     */
    public final void checkEndOfData() throws IOException {
        boolean empty = ((ArrayDeque) this.payload).isEmpty();
        if (!empty) {
            String message = "data item not completed, stackSize: " + ((ArrayDeque) this.payload).size() + " scope: " + peekScope();
            throw new IOException(message);
        }
    }

    // Only a found scope of -1 or -2 is reported as a mismatch.
    public final void expectScope(long expected) throws IOException {
        // Equal scopes return at once; for example, expected 3 with found 5 also returns without
        // error, while found -1 throws.
        long scope = peekScope();
        if (scope != expected) {
            if (scope != -1 && scope != -2) {
                return;
            }
            StringBuilder sb = KoinUtils.buildMessage(expected, "expected non-string scope or scope ", " but found ");
            sb.append(scope);
            throw new IOException(sb.toString());
        }
    }

    /**
     * An empty stack reads as scope 0, so callers cannot tell an empty stack from a pushed 0.
     */
    public final long peekScope() {
        boolean empty = ((ArrayDeque) this.payload).isEmpty();
        if (empty) {
            return 0L;
        }
        // peek reads the head of the deque, which is the most recently pushed element when entries
        // are added with push.
        return ((Long) ((ArrayDeque) this.payload).peek()).longValue();
    }

    /**
     * Accepts only format 15; any other format goes to EncoderErrors.fail and, if that returns,
     * the method yields null.
     */
    @Override
    public final BarcodeMatrix encode(String contents, int format, EnumMap hints) {
        if (format != 15) {
            EncoderErrors.fail("Can only encode UPC-A, but got ".concat(MathUtils.formatName(format)));
            return null;
        }
        // Adds a leading 0 and delegates with format 8, e.g. contents "12345678901" becomes
        // "012345678901".
        return ((EanEncoder) this.payload).encode("0".concat(String.valueOf(contents)), 8, hints);
    }

    /**
     * Delegates to the kind-4 payload, like the other timed-spec methods.
     */
    @Override
    public final FloatVector velocityAt(long time, FloatVector start, FloatVector end, FloatVector startVelocity) {
        return ((DayNameFormatter) this.payload).velocityAt(time, start, end, startVelocity);
    }

    @Override
    public final FloatVector endVelocity(FloatVector start, FloatVector end, FloatVector startVelocity) {
        return ((DayNameFormatter) this.payload).endVelocity(start, end, startVelocity);
    }

    @Override
    public final FloatVector valueAt(long time, FloatVector start, FloatVector end, FloatVector startVelocity) {
        return ((DayNameFormatter) this.payload).valueAt(time, start, end, startVelocity);
    }

    // Rethrows checked binder exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked and erased, so the original throwable
        // propagates as it is; the RuntimeException return type lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
