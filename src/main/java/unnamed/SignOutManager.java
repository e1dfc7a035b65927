package unnamed;

import com.tuya.smart.alexa.authorize.api.AvsTokenService;

/**
 * Signs a device out of the voice service: its stored authorization goes.
 */
public final class SignOutManager {
    private SignOutManager() {
    }

    public static void signOut(String devId, AvsTokenService.SignOutCallBack callBack) {
        TokenStorage.clear(devId, callBack);
    }
}
