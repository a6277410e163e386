/*
 * Registers for an activity result just before the fragment attaches. onPreAttached asks the
 * fragment for a result key and builds a registry by applying the factory to null. It then
 * registers the stored contract and callback under that key and publishes the returned launcher
 * through the shared AtomicReference, where code holding that reference can pick it up.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ActivityResultRegistrar extends PreAttachCallback {
    public final androidx.fragment.app.Fragment activity;
    public final RegistryFactory contract;
    public final AtomicReference launcherHolder;
    public final ResultContract onResult;
    public final ResultCallback fallback;

    public ActivityResultRegistrar(androidx.fragment.app.Fragment activity, RegistryFactory contract, AtomicReference launcherHolder, ResultContract onResult, ResultCallback fallback) {
        this.activity = activity;
        this.contract = contract;
        this.launcherHolder = launcherHolder;
        this.onResult = onResult;
        this.fallback = fallback;
    }

    @Override
    public final void onPreAttached() {
        androidx.fragment.app.Fragment activity = this.activity;
        // The key comes from the fragment itself, so each registration is tied to the fragment
        // that owns this callback.
        String key = activity.generateActivityResultKey();

        ResultLauncher launcher = ((ResultRegistry) this.contract.apply(null))
                .register(key, activity, this.onResult, this.fallback);
        this.launcherHolder.set(launcher);
    }
}
