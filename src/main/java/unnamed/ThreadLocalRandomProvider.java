/*
 * Supplies the calling thread's ThreadLocalRandom, so each thread gets its own generator. Both
 * constructors pass 0 to the superclass, and the int argument is ignored.
 */
package unnamed;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Provides a platform-specific random using [ThreadLocalRandom].
 */
public final class ThreadLocalRandomProvider extends RandomProvider {
    public ThreadLocalRandomProvider() {
        super(0);
    }

    @Override
    public final Random getRandom() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        current.getClass();
        return current;
    }

    public ThreadLocalRandomProvider(int i) {
        super(0);
    }
}
