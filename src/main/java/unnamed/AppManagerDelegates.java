/*
 * Holds one property delegate, built at class load from a property reference to
 * appManagerDataStore and its getter signature, and makes provider holders keyed by a prefixed
 * string.
 */
package unnamed;

public final class AppManagerDelegates {
    public static final KPropertyDelegate[] delegates;

    static {
        PropertyReference reference = new PropertyReference(AppManagerDelegates.class, "appManagerDataStore", "getAppManagerDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;");
        delegates = new KPropertyDelegate[]{Reflection.factory.property(reference)};
    }

    /**
     * The owner argument is not read; for s "maps" the key is "provider:maps".
     */
    public static final ProviderHolder createProvider(AppManagerDelegates owner, String s) {
        String key = "provider:" + s;
        return new ProviderHolder(key);
    }
}
