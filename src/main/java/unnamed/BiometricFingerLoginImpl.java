package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.social.finger_login.ThingBiometricFingerLogin;
import com.calverex.smart.sociallogin_api.callback.IThingBiometricFingerCallback;
import com.tuya.smart.sociallogin_api.ITuyaBiometricFingerLogin;
import com.tuya.smart.sociallogin_api.callback.ITuyaBiometricFingerCallback;

/**
 * The older finger sign-in API on the built one: the account's identifier names its stored
 * secret, and each call hands on to {@link ThingBiometricFingerLogin}. The older callback's
 * onStart is the finger's key gone invalid (the older page tells "finger info invalid" there).
 */
public class BiometricFingerLoginImpl extends ThingBiometricFingerLogin implements ITuyaBiometricFingerLogin {

    @Override
    public boolean isEnabled(String account) {
        return isBiometricSupported();
    }

    @Override
    public void login(FragmentActivity activity, String account, ITuyaBiometricFingerCallback callback) {
        loginWithFinger(activity, account, "", account, wrap(callback));
    }

    /** The older page passes the account's uid, its password and its country code, in that order. */
    @Override
    public void loginWithPassword(FragmentActivity activity, String uid, String password, String countryCode,
                                  ITuyaBiometricFingerCallback callback) {
        loginWithFinger(activity, uid, countryCode, uid, wrap(callback));
    }

    @Override
    public void clearLoginState(String account) {
        clearFingerData(account);
    }

    @Override
    public boolean isSupported(String account) {
        return hasFingerLoginData(account);
    }

    @Override
    public int getSupportStatus() {
        return getBiometricSupportStatus();
    }

    private static IThingBiometricFingerCallback wrap(final ITuyaBiometricFingerCallback callback) {
        return new IThingBiometricFingerCallback() {
            @Override
            public void onSuccess(User user) {
                callback.onSuccess(user);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onCipherInvalid() {
                callback.onStart();
            }
        };
    }
}
