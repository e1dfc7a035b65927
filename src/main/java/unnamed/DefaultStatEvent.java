/*
 * Writes each P2P statistics callback as one info line under the P2PStatEvent tag, prefixed by the
 * kind of event. Nothing is sent anywhere else.
 */
package unnamed;

import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.p2p.toolkit.api.IStatEvent;

import java.util.Map;

/** The P2P statistics sink used when the toolkit's builder sets none: each event goes to the log. */
public class DefaultStatEvent implements IStatEvent {

    private static final String TAG = "P2PStatEvent";

    @Override
    public void sendAPMLog(String mark, String value) {
        L.i(TAG, "apm " + mark + ": " + value);
    }

    @Override
    public void sendFullLinkLog(String mark, String store, Object object, String traceId, String message, long something) {
        // Only mark, store, traceId and message reach the log; the object and the long argument
        // are dropped.
        L.i(TAG, "full link " + mark + " " + store + " " + traceId + ": " + message);
    }

    @Override
    public void sendIPCExtraDataLog(Map<String, Object> map) {
        L.i(TAG, "extra data " + map);
    }

    @Override
    public void sendNativeLog(String something) {
        L.i(TAG, "native " + something);
    }
}
