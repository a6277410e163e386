/*
 * ArrayList of Data whose lookup and removal methods check the argument type first. Non-Data
 * objects get false or -1 without reaching ArrayList.
 */
package unnamed;

import java.util.ArrayList;

public final class SeriesList extends ArrayList<Data> implements TrackedCollection {

    public SeriesList(int initialCapacity) {
        super(initialCapacity);
    }

    @Override
    public final boolean contains(Object obj) {
        return !(obj instanceof Data) ? false : super.contains((Data) obj);
    }

    @Override
    public final int indexOf(Object obj) {
        return !(obj instanceof Data) ? -1 : super.indexOf((Data) obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        return !(obj instanceof Data) ? -1 : super.lastIndexOf((Data) obj);
    }

    @Override
    public final boolean remove(Object obj) {
        // Only the Object overload is guarded; remove by int index uses the inherited method.
        return !(obj instanceof Data) ? false : super.remove((Data) obj);
    }
}
