// Stand-in for the QQ sign-in module's service (Tencent's QQ sign-in SDK is served by no registry,
// and a sign-in service is not rebuilt), written from its caller QQLoginPlugin, which offers it as
// the ITuyaQQLoginPlugin service. Its QQ sign-in is not supported on this phone and refuses every
// login through the listener.
package unnamed;

import android.app.Activity;

import com.calverex.smart.sociallogin_api.callback.IThingSocialLoginListener;
import com.tuya.smart.sociallogin_api.ITuyaQQLogin;
import com.tuya.smart.sociallogin_api.ITuyaQQLoginPlugin;

public class QQLoginDelegate implements ITuyaQQLoginPlugin {

    private final ITuyaQQLogin qqLogin = new ITuyaQQLogin() {
        @Override
        public void login(Activity activity, String appId, String scope, IThingSocialLoginListener listener) {
            if (listener != null) {
                listener.onError("NOT_SUPPORTED", "QQ sign-in is not available");
            }
        }

        @Override
        public boolean isSupported() {
            return false;
        }
    };

    @Override
    public ITuyaQQLogin getQQLogin() {
        return qqLogin;
    }
}
