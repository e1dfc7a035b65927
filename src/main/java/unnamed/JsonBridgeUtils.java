package unnamed;

import com.alibaba.fastjson.JSON;

/**
 * Turns values that React Native modules hand back to JavaScript into JSON text.
 */
public final class JsonBridgeUtils {

    private JsonBridgeUtils() {
    }

    /**
     * The value as JSON text: a string becomes a quoted JSON string, null becomes "null".
     */
    public static String toJson(Object value) {
        return JSON.toJSONString(value);
    }
}
