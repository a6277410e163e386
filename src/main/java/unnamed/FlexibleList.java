/*
 * A List type that adds a copy operation and a conversion to a plain List.
 */
package unnamed;

import java.util.List;

public interface FlexibleList extends List {
    FlexibleList copy();
    List asPlainList();
}
