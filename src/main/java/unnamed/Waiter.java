package unnamed;

public final class Waiter
{

    public static final Waiter SENTINEL = new Waiter(0);
    public volatile Thread thread;
	public volatile Waiter next;

    /**
     * Binds the calling thread, so construct this on the thread that will wait.
     */
    public Waiter()
    {
        WaiterAccess.INSTANCE.setThread(this, Thread.currentThread());
    }

    // Creates a waiter that is not bound to the current thread
    public Waiter(int marker)
    {
    }

}
