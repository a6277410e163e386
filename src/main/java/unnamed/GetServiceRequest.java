/*
 * Holds the arguments of a get-service request and writes them to a `Parcel` through `uc7`, the
 * same class that supplies `CREATOR`. The constructor replaces null `scopes`, `extras` and feature
 * arrays with empty values, so readers and the parcel writer see non-null fields. A package name
 * equal to `com.google.android.gms` is replaced by that literal. For versions below 2, the binder
 * is turned into an account instead of being kept.
 */
package unnamed;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

public final class GetServiceRequest extends ParcelableBase {
    /**
     * The creator is a `uc7` built with selector 5, the same class whose `a` method writes the
     * parcel.
     */
    public static final Parcelable.Creator<GetServiceRequest> CREATOR = new uc7(5);
    public static final Scope[] EMPTY_SCOPES = new Scope[0];
    public static final bo1[] EMPTY_FEATURES = new bo1[0];

    public final int version;
    public final int serviceId;
    public final int sessionId;
    public String packageName;
    public IBinder callbackBinder;
    public Scope[] scopes;
    public Bundle extras;
    public Account account;
    public bo1[] features;
    public bo1[] featuresOptional;
    public final boolean useAccountPassed;
    public final int callingUid;
    public boolean useFeatures;
    public final String rawAccountName;

    public GetServiceRequest(int version, int serviceId, int sessionId, String packageName,
            IBinder callbackBinder, Scope[] scopes, Bundle extras, Account account, bo1[] features,
            bo1[] featuresOptional, boolean useAccountPassed, int callingUid, boolean useFeatures,
            String rawAccountName) {
        super(0);
        // Null defaults are a shared zero-length array for `scopes` and both feature arrays, and a
        // new `Bundle` for `extras`.
        if (scopes == null) {
            scopes = EMPTY_SCOPES;
        }
        if (extras == null) {
            extras = new Bundle();
        }
        if (features == null) {
            features = EMPTY_FEATURES;
        }
        if (featuresOptional == null) {
            featuresOptional = EMPTY_FEATURES;
        }
        this.version = version;
        this.serviceId = serviceId;
        this.sessionId = sessionId;
        // An equal string is swapped for the literal constant. The stored text does not change,
        // only which `String` instance is held.
        if ("com.google.android.gms".equals(packageName)) {
            this.packageName = "com.google.android.gms";
        } else {
            this.packageName = packageName;
        }
        // Below version 2, `callbackBinder` stays null and the passed `account` is ignored. From
        // version 2, both are stored as given.
        if (version < 2) {
            // Older requests carry the account accessor binder instead of an account
            this.account = callbackBinder != null ? r5.f(r5.e(callbackBinder)) : null;
        } else {
            this.callbackBinder = callbackBinder;
            this.account = account;
        }
        this.scopes = scopes;
        this.extras = extras;
        this.features = features;
        this.featuresOptional = featuresOptional;
        this.useAccountPassed = useAccountPassed;
        this.callingUid = callingUid;
        this.useFeatures = useFeatures;
        this.rawAccountName = rawAccountName;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // All field writing is delegated to `uc7.a`, with the same flags passed through.
        uc7.a(this, dest, flags);
    }
}
