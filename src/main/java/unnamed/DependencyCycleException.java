/*
 * Exception for a dependency cycle, built either from a ready message or from the list of elements
 * in the cycle.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class DependencyCycleException extends ComponentException {
    public DependencyCycleException(String message) {
        super(message, 0);
    }

    public DependencyCycleException(ArrayList arrayList) {
        // A list [a, b] yields "Dependency cycle detected: [a, b]".
        super(new StringBuilder("Dependency cycle detected: ").append(Arrays.toString(arrayList.toArray())).toString(), 0);
    }
}
