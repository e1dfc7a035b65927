package unnamed;

import com.alibaba.fastjson.JSON;

/**
 * JSON to bean for the older widgets' theme styles: null when the text is empty or doesn't parse,
 * so a widget keeps its styling.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
