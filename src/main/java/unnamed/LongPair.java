/*
 * Immutable pair of longs. The three-argument constructor ignores its int argument.
 */
package unnamed;

public final class LongPair
{

	 public final long first;
	 public final long second;
    public LongPair(long l, long l1)
    {
        first = l;
        second = l1;
    }

    public LongPair(long l, long l1, int i)
    {
        first = l;
        second = l1;
    }
}
