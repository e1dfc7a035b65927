package unnamed;

import com.alibaba.fastjson.JSON;

/**
 * The older config pages' JSON reader (missing in the first commit; written from its caller,
 * TuyaConfigApp, which reads a route's "wrapper" extra into its bean): one JSON object into an
 * instance of the given class, on fastjson as the pages' other JSON is.
 */
public class JsonParser2 {

    /** The object the JSON text holds, as an instance of cls; null for null or empty text. */
    public <T> T parse(String json, Class<T> cls) {
        return JSON.parseObject(json, cls);
    }
}
