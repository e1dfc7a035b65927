package unnamed;

import com.calverex.sdk.core.PluginManager;
import com.tuya.smart.sociallogin_api.ITuyaQQLogin;
import com.tuya.smart.sociallogin_api.ITuyaQQLoginPlugin;

/**
 * The QQ sign-in that the QQ sign-in plug-in (ITuyaQQLoginPlugin) hands out; null while the app
 * registers no such plug-in.
 */
public final class QQLoginProvider {

    private QQLoginProvider() {
    }

    public static ITuyaQQLogin getQQLogin() {
        ITuyaQQLoginPlugin plugin = PluginManager.service(ITuyaQQLoginPlugin.class);
        return plugin == null ? null : plugin.getQQLogin();
    }
}
