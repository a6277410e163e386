/*
 * Navigable set view over the keys of a NavigableMap. Each lookup calls the map's matching key
 * method, and each range or descending view wraps the matching map view in a new instance with the
 * same owner, so sub-views stay backed by the same map. For keys 1, 3 and 5, floor(4) is 3,
 * ceiling(4) is 5 and higher(5) is null.
 */
package unnamed;

import java.util.Iterator;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.SortedMap;
import java.util.SortedSet;

public final class NavigableKeySetView extends AbstractKeySetView
    implements NavigableSet
{

    public final MapView owner;

    public NavigableKeySetView(MapView MapView, NavigableMap navigablemap)
    {
        super(MapView, navigablemap);
        owner = MapView;
    }

    @Override
    public final Object ceiling(Object e)
    {
        NavigableMap navigablemap = navigableMap();
        return navigablemap.ceilingKey(e);
    }

    @Override
    public final Iterator descendingIterator()
    {
        // Builds a descending view and iterates it, so keys come largest first.
        return ((KeySetView) descendingSet()).iterator();
    }

    @Override
    public final NavigableSet descendingSet()
    {
        NavigableMap navigablemap = navigableMap().descendingMap();
        return new NavigableKeySetView(owner, navigablemap);
    }

    @Override
    public final NavigableMap navigableMap()
    {
        // Every navigation method goes through this cast of the inherited map field.
        return (NavigableMap) (SortedMap) map;
    }

    @Override
    public final Object floor(Object e)
    {
        NavigableMap navigablemap = navigableMap();
        return navigablemap.floorKey(e);
    }

    @Override
    public final NavigableSet headSet(Object toElement, boolean inclusive)
    {
        NavigableMap navigablemap = navigableMap().headMap(toElement, inclusive);
        return new NavigableKeySetView(owner, navigablemap);
    }

    @Override
    public final SortedSet headSet(Object toElement)
    {
        // The two-argument forms follow the SortedSet defaults: headSet excludes its bound,
        // tailSet includes it, and subSet includes the lower bound and excludes the upper one. For
        // keys 1, 3 and 5, subSet(1, 5) holds 1 and 3.
        return headSet(toElement, false);
    }

    @Override
    public final Object higher(Object e)
    {
        NavigableMap navigablemap = navigableMap();
        return navigablemap.higherKey(e);
    }

    @Override
    public final Object lower(Object e)
    {
        NavigableMap navigablemap = navigableMap();
        return navigablemap.lowerKey(e);
    }

    @Override
    public final Object pollFirst()
    {
        // Removes the smallest key through the iterator's remove, and returns null without changes
        // when the set is empty.
        KeyIterator keyiterator = (KeyIterator)iterator();
        if(keyiterator.hasNext())
        {
            Object obj = keyiterator.next();
            keyiterator.remove();
            return obj;
        }
        return null;
    }

    @Override
    public final Object pollLast()
    {
        // Mirrors pollFirst on the descending iterator, so it takes the largest key.
        Iterator iterator = descendingIterator();
        if(iterator.hasNext())
        {
            Object obj = iterator.next();
            iterator.remove();
            return obj;
        }
        return null;
    }

    @Override
    public final NavigableSet subSet(Object fromElement, boolean fromInclusive, Object toElement, boolean toInclusive)
    {
        NavigableMap navigablemap = navigableMap().subMap(fromElement, fromInclusive, toElement, toInclusive);
        return new NavigableKeySetView(owner, navigablemap);
    }

    @Override
    public final SortedSet subSet(Object fromElement, Object toElement)
    {
        return subSet(fromElement, true, toElement, false);
    }

    @Override
    public final NavigableSet tailSet(Object fromElement, boolean inclusive)
    {
        NavigableMap navigablemap = navigableMap().tailMap(fromElement, inclusive);
        return new NavigableKeySetView(owner, navigablemap);
    }

    @Override
    public final SortedSet tailSet(Object fromElement)
    {
        return tailSet(fromElement, true);
    }
}
