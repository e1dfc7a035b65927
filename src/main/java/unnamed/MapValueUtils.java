package unnamed;

import java.util.Map;

/** Reads a number out of a map of data point values, whatever form the number was kept in. */
public final class MapValueUtils {

    private MapValueUtils() {
    }

    /** The value under key as an int: a number is cut to an int, a text is parsed; else defValue. */
    public static int getInt(Map<String, Object> map, String key, int defValue) {
        Object value = map == null ? null : map.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return (int) Double.parseDouble((String) value);
            } catch (NumberFormatException e) {
                return defValue;
            }
        }
        return defValue;
    }
}
