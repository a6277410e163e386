/*
 * Lazily produces one of two values for a DataStoreHolder, chosen by kind. Kind 0 opens the
 * backing file: it resolves the canonical file, claims its path in a process-wide set and builds a
 * FileConnection with the configured serializer and coordinator. Any other kind returns the
 * coordinator of the holder's connection. Every throwable is rethrown unchanged through
 * sneakyThrow.
 */
package unnamed;

import java.io.File;
import java.util.Set;

import kotlin.jvm.functions.Function0;

public final class DataStoreInitializer implements Function0 {
    public final int kind;
    public final DataStoreHolder holder;

    public DataStoreInitializer(DataStoreHolder holder, int i) {
        this.kind = i;
        this.holder = holder;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        try {
            DataStoreHolder dataStoreHolder = this.holder;
            switch (this.kind) {
                case 0:
                    StorageConfig config = dataStoreHolder.storage;
                    // Using the canonical file means that two spellings of the same path collide
                    // in the set below.
                    File canonicalFile = ((File) config.fileProducer.invoke()).getCanonicalFile();
                    // Holding the shared lock makes the contains check and the add a single step,
                    // so two threads cannot both claim one path.
                    synchronized (StorageConfig.LOCK) {
                        Set set = StorageConfig.ACTIVE_PATHS;
                        String absolutePath = canonicalFile.getAbsolutePath();
                        // A path that is already in the set means another store is active on that
                        // file, and the code fails instead of opening it a second time.
                        if (set.contains(absolutePath)) {
                            throw new IllegalStateException(("There are multiple DataStores active for the same file: " + absolutePath + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).").toString());
                        }
                        absolutePath.getClass();
                        set.add(absolutePath);
                    }
                    // The coordinator is produced for this canonical file, and a FileCloseAction
                    // built on the same file goes into the connection.
                    return new FileConnection(canonicalFile, config.serializer, (ProcessCoordinator) config.coordinatorProducer.invoke(canonicalFile), new FileCloseAction(canonicalFile, 0));
                default:
                    // Any kind other than 0 reads the connection value from the holder and returns
                    // its coordinator.
                    return ((FileConnection) dataStoreHolder.connection.getValue()).coordinator;
            }
        } catch (Throwable error) {
            // invoke cannot declare checked exceptions, so an IOException from getCanonicalFile
            // passes through here unwrapped.
            throw sneakyThrow(error);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
