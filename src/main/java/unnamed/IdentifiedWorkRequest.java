package unnamed;

import java.util.Set;
import java.util.UUID;

/**
 * Adds no state or behaviour; all three arguments pass straight to TaskRequest.
 */
public final class IdentifiedWorkRequest extends TaskRequest {
    public IdentifiedWorkRequest(final UUID uuid, final TaskSpec taskSpec, final Set set) {
        super(uuid, taskSpec, set);
    }
}
