/*
 * Per-key saveable-state scope for a Compose tree, seeded from a map of previously restored
 * values. Content checks that the key can be stored in a Bundle and remembers a RegistryHolder
 * built from that key's restored map. It provides the holder through two composition locals to
 * content. It also registers a disposable effect whose RegistryDisposer is rebuilt when this
 * object, the key or the holder changes.
 */
package unnamed;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BundleSaveableState implements SaveableHolder {
    public static final SaverPair DEFAULT_SAVER;
    public final Map values;
    public final CanBeSavedCheck validator;
    public SaveableRegistry registry;
    public final MutableKeyMap savedValues;

    static {
        SaveFunction saveFunction = new SaveFunction(13);
        RestoreFunction restoreFunction = new RestoreFunction(11);
        DEFAULT_SAVER = new SaverPair(6, saveFunction, restoreFunction);
    }

    public BundleSaveableState(Map map) {
        this.values = map;
        long[] emptyMetadata = MapConstants.emptyMetadata;
        this.savedValues = new MutableKeyMap();
        this.validator = new CanBeSavedCheck(this, 26);
    }

    @Override
    public final void Content(Object key, ComposableContent content, ComposeRecorder composer, int i) {
        composer.startGroup(533563200);
        int i2;
        // Each of key, content and this has a flag slot (masks 6, 48, 384), filled here only when
        // the caller left it empty: changed sets the higher bit (4, 32, 256) and unchanged the
        // lower (2, 16, 128).
        if ((i & 6) == 0) {
            i2 = (composer.changed(key) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 48) == 0) {
            i2 |= composer.changed(content) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            i2 |= composer.changed(this) ? 256 : 128;
        }
        // Mask 147 covers bits 1, 2, 16 and 128; the body may be skipped only when the result is
        // 146, meaning all three arguments are marked unchanged and bit 0 is clear.
        if (composer.shouldRun(i2 & 1, (i2 & 147) != 146)) {
            composer.startKeyedGroup(key);
            Object remembered = composer.rememberedValue();
            EmptyMarker empty = ComposerEmpty.EMPTY;
            // The holder is built only on the first composition of this key group; later
            // recompositions reuse the remembered one, so the restored map is read once.
            if (remembered == empty) {
                CanBeSavedCheck check = this.validator;
                if (!((Boolean) check.invoke(key)).booleanValue()) {
                    ArgumentErrors.fail("Type of the key ", key, " is not supported. On Android you can only use types which can be stored inside the Bundle.");
                    return;
                }
                // A key with no stored entry gives null here, which RestoringRegistry receives as
                // it is.
                Map restored = (Map) this.values.get(key);
                ProvidableLocal registryLocal = SaveableLocals.registryLocal;
                RegistryHolder holder = new RegistryHolder(new RestoringRegistry(restored, check));
                composer.updateRememberedValue(holder);
                remembered = holder;
            }
            RegistryHolder registryHolder = (RegistryHolder) remembered;
            RuntimeSupport.provideLocals(new ProvidedLocal[]{SaveableLocals.registryLocal.provides(registryHolder), RegistryLocals.holderLocal.provides(registryHolder)}, content, composer, (i2 & 112) | 8);
            Unit unit = Unit.INSTANCE;
            boolean changedAny = composer.changed(this) | composer.changed(key) | composer.changed(registryHolder);
            Object disposer = composer.rememberedValue();
            // The disposer is rebuilt on the first run or when this object, the key or the holder
            // changed, so the effect always captures the current three.
            if (changedAny || disposer == empty) {
                disposer = new RegistryDisposer(this, key, registryHolder, 9);
                composer.updateRememberedValue(disposer);
            }
            Effects.disposableEffect(unit, (Function1) disposer, composer);
            // If the composer is reusing and has come back to the reusing group, reuse mode is
            // turned off before the group closes.
            if (composer.reusing && composer.reader.parentGroup == composer.reusingGroup) {
                composer.reusingGroup = -1;
                composer.reusing = false;
            }
            composer.endGroup(false);
        } else {
            composer.skipToGroupEnd();
        }
        // A non-null restart scope gets a RestartLambda capturing this, the key, content and the
        // original flags i.
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new RestartLambda(this, key, content, i, 10);
        }
    }

}
