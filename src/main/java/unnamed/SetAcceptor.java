/*
 * Abstract consumer with one method that receives a Set.
 */
package unnamed;

import java.util.Set;

public abstract class SetAcceptor {
    public abstract void accept(Set set);
}
