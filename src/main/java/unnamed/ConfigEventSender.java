package unnamed;

import com.calverex.smart.sdk.ThingSdk;

/**
 * Posts the older config pages' retry on the app's event bus (missing in the first commit; written from
 * its callers, the gateway and gateway sub-device failure steps): the retry's code (30003 a gateway,
 * 2001 a gateway's sub-device) tells the config page that hears it which pairing starts again.
 */
public final class ConfigEventSender {

    /** A failure step's retry, with its code. */
    public static final class RetryEvent {
        private final int code;

        public RetryEvent(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    private ConfigEventSender() {
    }

    public static void sendRetryEvent(int code) {
        ThingSdk.getEventBus().post(new RetryEvent(code));
    }
}
