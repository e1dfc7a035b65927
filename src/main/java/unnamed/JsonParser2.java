package unnamed;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;

/**
 * The older config pages' JSON reader (missing in the first commit; written from its caller,
 * TuyaConfigApp, which reads a route's "wrapper" extra into its bean): one JSON object into an
 * instance of the given class, on fastjson as the pages' other JSON is; the nearby devices' pages
 * (tynetfree) pass their device lists between them as its JSON text.
 */
public class JsonParser2 {

    /** The object the JSON text holds, as an instance of cls; null for null or empty text. */
    public <T> T parse(String json, Class<T> cls) {
        return JSON.parseObject(json, cls);
    }

    /** The value the JSON text holds, as the given (generic) type, e.g. a list of beans. */
    public <T> T fromJson(String json, Type type) {
        return JSON.parseObject(json, type);
    }

    /** The JSON text of the value. */
    public String toJson(Object value) {
        return JSON.toJSONString(value);
    }
}
