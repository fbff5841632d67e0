package util.random;

final class AdIdProvider {
    /** The upper {@code bitCount} bits of {@code value} (0 when bitCount is 0). */
    static int keepBits(int value, int bitCount) {
        return (value >>> (32 - bitCount)) & (-bitCount >> 31);
    }
}
