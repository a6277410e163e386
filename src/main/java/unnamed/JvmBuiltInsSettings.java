/*
 * Built-ins settings that extend the base class names with a platform filter. One lazily created
 * JvmBuiltInsCustomizer serves as both the declaration filter and the additional class parts
 * provider. customizerLazy produces it on first use, read through the property descriptor in
 * PROPERTIES. The constructor may call initialize, depending on CommonUtils.ordinalOf(1).
 */
package unnamed;

import kotlin.collections.CollectionsKt;

public final class JvmBuiltInsSettings extends BuiltInsSettingsBase {

    public static final KPropertyDelegate[] PROPERTIES;
    public SettingsProvider settingsProvider;
    public final LazyScopeCache customizerLazy;

    @Override
    public final Iterable getClassNamesWithAdditional() {
        Iterable predefinedClassesNames = super.getClassNamesWithAdditional();
        Object filter = PlatformFilter.instance;
        BuiltInsModule module = getModule();
        // Fails with a NullPointerException if getModule returns null.
        module.getClass();
        StorageManager storageManager = this.storageManager;
        return CollectionsKt.U(predefinedClassesNames, new PlatformFilter(storageManager, module));
    }

    @Override
    public final PlatformDependentDeclarationFilter getPlatformDependentDeclarationFilter() {
        return getCustomizer$builtins2();
    }

    @Override
    public final AdditionalClassPartsProvider getAdditionalClassPartsProvider() {
        return getCustomizer$builtins2();
    }

    public final JvmBuiltInsCustomizer getCustomizer$builtins2() {
        KPropertyDelegate property = PROPERTIES[0];
        // Every call goes through the same lazy cache, so both getters share the instance it
        // holds.
        return (JvmBuiltInsCustomizer) ThemeUtil.getValue(customizerLazy, property);
    }

    public JvmBuiltInsSettings(StorageManager storageManager) {
        super(storageManager);
        DispatchLambda customizerFactory = new DispatchLambda(14, this, storageManager);
        this.customizerLazy = new LazyScopeCache(storageManager, customizerFactory);
        // initialize runs when the ordinal is 1 or 2 and is skipped for any other value.
        int kind = CommonUtils.ordinalOf(1);
        if (kind != 1) {
            if (kind != 2) {
                return;
            }
            initialize();
            return;
        }
        initialize();
    }

    static {
        // Runs at class load and builds the single PROPERTIES entry that getCustomizer$builtins2
        // reads.
        ReflectionFactory reflectionFactory = Reflection.a;
        MemberSignature kClass = reflectionFactory.b(JvmBuiltInsSettings.class);
        PROPERTIES = new KPropertyDelegate[]{reflectionFactory.g(new PropertyReference1Impl(kClass, "customizer", "getCustomizer()Lorg/jetbrains/kotlin/builtins/jvm/JvmBuiltInsCustomizer;"))};
    }
}
