package unnamed;

import com.calverex.smart.sociallogin_api.IThingFacebookLogin;
import com.calverex.smart.socialloginmanager.SocialLoginPluginManager;
import com.tuya.smart.sociallogin_api.ITuyaTwitterLogin;

/**
 * The social sign-in plug-ins that the older sign-in screens offer. No Twitter sign-in plug-in is
 * in this build, so getTwitterLogin() gives null; Facebook's is the plug-in manager's.
 */
public final class SocialLoginProvider {

    private SocialLoginProvider() {
    }

    public static ITuyaTwitterLogin getTwitterLogin() {
        return null;
    }

    public static IThingFacebookLogin getFacebookLogin() {
        return SocialLoginPluginManager.getFacebookLogin();
    }
}
