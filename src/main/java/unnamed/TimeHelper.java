package unnamed;

/**
 * The clock that a push's age is measured on: currentTimeMillis is now, in milliseconds.
 */
public final class TimeHelper {

    private TimeHelper() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
