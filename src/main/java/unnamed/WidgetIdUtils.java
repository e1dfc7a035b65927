package unnamed;

import java.util.Arrays;

/** The older shortcut widget's ids as text for its log lines. */
public final class WidgetIdUtils {
    private WidgetIdUtils() {
    }

    public static String toIdString(int[] ids) {
        return ids == null ? "null" : Arrays.toString(ids);
    }
}
