package unnamed;

import com.calverex.smart.fcmpush.fcm.FcmManager;

/** Hands each FCM message that the listener service receives to the FCM manager, which posts it to the push center. */
public final class PushDispatcher {
    private static final PushDispatcher INSTANCE = new PushDispatcher();

    private PushDispatcher() {
    }

    public static PushDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(PushMessage message) {
        FcmManager.getInstance().handlePushModel(message);
    }
}
