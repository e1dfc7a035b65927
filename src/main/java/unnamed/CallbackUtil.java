package unnamed;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.jsbridge.data.ResponseData;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;

/**
 * Answers a page's asynchronous bridge call: the answer carries the data and ends the call (last)
 * or leaves its callback waiting for more (a listener's later events).
 */
public final class CallbackUtil {

    private CallbackUtil() {
    }

    @SuppressWarnings("unchecked")
    public static void invokeCallback(ResponseData responseData, Object data, CompletionHandler handler, boolean last) {
        if (handler == null) {
            return;
        }
        responseData.setData(data);
        if (last) {
            handler.complete(JSON.toJSON(responseData));
        } else {
            handler.setProgressData(JSON.toJSON(responseData));
        }
    }
}
