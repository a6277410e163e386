/*
 * Mutable pair of lower and upper endpoints, both null until assigned.
 */
package unnamed;

public final class Bounds
{

    public Endpoint lower;
    public Endpoint upper;

    public Bounds()
    {
    }
}
