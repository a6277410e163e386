/*
 * A concrete WorkManager request that hands its id, WorkSpec and tag set unchanged to the
 * WorkRequest constructor.
 */
package unnamed;

import java.util.Set;
import java.util.UUID;
import androidx.work.WorkRequest;
import androidx.work.impl.model.WorkSpec;

public final class IdentifiedWorkRequest extends WorkRequest {
    public IdentifiedWorkRequest(final UUID uuid, final WorkSpec taskSpec, final Set set) {
        super(uuid, taskSpec, set);
    }
}
