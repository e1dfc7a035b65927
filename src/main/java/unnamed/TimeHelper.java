package unnamed;

/**
 * The clock that a push's age is measured on: a is now, in milliseconds.
 */
public final class TimeHelper {

    private TimeHelper() {
    }

    public static long a() {
        return System.currentTimeMillis();
    }
}
