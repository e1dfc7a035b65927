package unnamed;

/** Text checks. */
public final class StringUtil {
    private StringUtil() {
    }

    /** Null, empty or only white space. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
