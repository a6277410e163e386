/*
 * Holds an owner module, a scope factory function and a LazyScopeCache. The cache is built from
 * the storage manager and a ScopeComputation that refers back to this holder. The static block
 * registers one reflective property reference for scopeForOwnerModule and creates a shared cache.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ModuleScopeHolder {
    public static final PreferenceKey[] properties;
    public static final LocationServiceCompanion cache;
    public final ModuleDescriptorImpl ownerModule;
    public final Function1 scopeFactory;
    public final LazyScopeCache scopeCache;

    static {
        ReflectionFactory reflectionFactory = ClassRefs.factory;
        MemberSignature memberSignature = reflectionFactory.getOrCreateKotlinClass(ModuleScopeHolder.class);
        PreferenceKey[] preferenceKeys = new PreferenceKey[1];
        preferenceKeys[0] = reflectionFactory.property1(new PropertyReference1Impl(memberSignature, "scopeForOwnerModule", "getScopeForOwnerModule()Lorg/jetbrains/kotlin/resolve/scopes/MemberScope;"));
        properties = preferenceKeys;
        cache = new LocationServiceCompanion(5);
    }

    public ModuleScopeHolder(ModuleDescriptorImpl originalModule, StorageManager storageManager, Function1 computation) {
        this.ownerModule = originalModule;
        this.scopeFactory = computation;
        // Both fields the computation may read are already assigned when this is passed to it.
        ScopeComputation scopeComputation = new ScopeComputation(this, 8);
        // Throws a NullPointerException for a null storage manager before the cache is built.
        storageManager.getClass();
        this.scopeCache = new LazyScopeCache(storageManager, scopeComputation);
    }
}
