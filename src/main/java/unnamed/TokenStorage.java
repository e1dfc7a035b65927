package unnamed;

import com.tuya.smart.alexa.authoriza.AvsTokenManager;
import com.tuya.smart.alexa.authorize.api.AvsTokenService;

/**
 * A device's stored voice service authorization.
 */
public final class TokenStorage {
    private TokenStorage() {
    }

    /** Drops the device's tokens and client, then tells the callback (if any). */
    public static void clear(String devId, AvsTokenService.SignOutCallBack callBack) {
        AvsTokenManager.clearToken(devId);
        if (callBack != null) {
            callBack.onSuccess(devId);
        }
    }
}
