package unnamed;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.jsbridge.data.ErrorResponseData;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;

/**
 * Answers a page's asynchronous bridge call with an error: the error's code goes into the answer,
 * which ends the call (last) or leaves its callback waiting for more.
 */
public final class ErrorCallbackUtil {

    private ErrorCallbackUtil() {
    }

    @SuppressWarnings("unchecked")
    public static void sendError(ErrorResponseData data, int errorCode, CompletionHandler handler, boolean last) {
        if (handler == null) {
            return;
        }
        data.setErrorCode(errorCode);
        if (last) {
            handler.complete(JSON.toJSON(data));
        } else {
            handler.setProgressData(JSON.toJSON(data));
        }
    }
}
