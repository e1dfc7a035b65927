/*
 * Adds two longs and throws ArithmeticException when the sum overflows.
 */
package unnamed;

public final class LongMath {
    public static long addExact(long x, long y) {
        long result = x + y;
        // Only same-sign inputs can overflow, shown by a sign flip: Long.MAX_VALUE + 1 wraps
        // negative and throws, while 5 + -3 returns 2.
        if ((((y ^ x) < 0L) | ((x ^ result) >= 0L))) {
            return result;
        }
        throw new ArithmeticException();
    }
}
