/*
 * Compare-and-swap helper for a listener reference field of a FutureState at a raw offset.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class UnsafeCas
{

    public static boolean casField(Unsafe unsafe, FutureState obj, long offset, ListenerNode expected, ListenerNode update)
    {
        Object current;
        do
        {
            if (unsafe.compareAndSwapObject(obj, offset, expected, update)){
            	return true;
            }
            current = unsafe.getObject(obj, offset);
        } while(current == expected);
        return false;
    }
}
