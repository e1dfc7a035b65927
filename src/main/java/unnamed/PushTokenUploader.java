package unnamed;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingPersonalCenterPlugin;
import com.calverex.smart.sdk.api.IResultCallback;

/**
 * Uploads the phone's push token to the cloud under its push provider ("gcm", "fcm" ...), through
 * the personal centre's push settings (thing.m.push.token.upload); the cloud keeps no language with
 * the token, so the language given is not sent.
 */
public class PushTokenUploader {

    public void upload(String token, int language, IResultCallback callback, String pushProvider) {
        IThingPersonalCenterPlugin plugin = PluginManager.service(IThingPersonalCenterPlugin.class);
        if (plugin != null) {
            plugin.getPushInstance().registerDevice(token, pushProvider, callback);
        } else if (callback != null) {
            callback.onError("PLUGIN_NOT_FOUND", "no personal center plugin");
        }
    }
}
