package util.random;

import kotlin.random.Random;
import kotlin.random.RandomKt;

/**
 * This class provides an implementation of the [kotlin.random.Random] abstract class which uses as a
 * source of randomness an instance of [java.util.Random].
 */
public abstract class JavaRandomAdapter extends Random {
    /**
     * Subclasses supply the java.util.Random behind every method below.
     */
    public abstract java.util.Random getDelegate();

    @Override
    public int nextBits(int bitCount) {
        return RandomKt.takeUpperBits(getDelegate().nextInt(), bitCount);
    }

    @Override
    public int nextInt() {
        return getDelegate().nextInt();
    }

    @Override
    public int nextInt(int until) {
        // until must be positive, as java.util.Random.nextInt(int) throws otherwise.
        return getDelegate().nextInt(until);
    }

    @Override
    public long nextLong() {
        return getDelegate().nextLong();
    }
}
