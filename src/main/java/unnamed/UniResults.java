/*
 * Sends the older plug-ins' results through TUNIResultUtil. The success, data and error senders
 * first narrow the given callback to ITUNIChannelCallback, while resultWithData only builds a
 * result object and sends nothing.
 */
package unnamed;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingPluginResult;
import com.tuya.android.universal.base.ITYUniChannelCallback;

/**
 * The older plug-ins' answers: each is the API manager's answer ({@link TUNIResultUtil}) on the
 * channel callback that the manager hands in (an {@link ITUNIChannelCallback}).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class UniResults {

    private UniResults() {
    }

    public static void success(ITYUniChannelCallback callback) {
        TUNIResultUtil.sendSuccess(channel(callback));
    }

    public static <T> void successWithData(ITYUniChannelCallback callback, T data) {
        TUNIResultUtil.sendSuccessData(channel(callback), data);
    }

    public static void error(ITYUniChannelCallback callback, int errorCode, String errorMsg) {
        // The error code and message go to the sender unchanged.
        TUNIResultUtil.sendResult(channel(callback), errorCode, errorMsg);
    }

    public static <T> ThingPluginResult<T> resultWithData(T data) {
        return TUNIResultUtil.buildSuccessWithData(data);
    }

    private static ITUNIChannelCallback channel(ITYUniChannelCallback callback) {
        // A callback that is not an ITUNIChannelCallback, or a null one, becomes null here, and
        // that null is what the sender receives.
        return callback instanceof ITUNIChannelCallback ? (ITUNIChannelCallback) callback : null;
    }
}
