/*
 * Holds a context holder, a handler holder and a clock holder, each fixed once at construction.
 */
package unnamed;

public final class TripleHolder {
    public final ContextHolder first;
    public final HandlerHolder second;
    public final ClockHolder third;

    public TripleHolder(ContextHolder first, HandlerHolder second, ClockHolder third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
