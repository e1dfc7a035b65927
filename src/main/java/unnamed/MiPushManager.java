package unnamed;

import android.content.Context;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.thirdparty.duck.ThirdPartyTool;
import com.calverex.smart.api.MicroContext;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * The phone maker's (Xiaomi's) push channel: registers the app with its push SDK under the app's
 * id and key; the SDK answers through MiPushReceiver, which registers the id with the cloud as
 * channel "mi". The SDK may first ask for permissions (PermissionActivity); once they are granted
 * the registration is made again.
 */
public final class MiPushManager {
    private static final String TAG = "Push-MiPushManager";

    private MiPushManager() {
    }

    public static void register() {
        registerPush(MicroContext.getApplication());
    }

    public static void unregister() {
        L.i(TAG, "unregister");
        MiPushClient.unregisterPush(MicroContext.getApplication());
    }

    public static void onPermissionsGranted(Context context) {
        registerPush(context.getApplicationContext());
    }

    private static void registerPush(Context context) {
        L.i(TAG, "register");
        MiPushClient.registerPush(context, ThirdPartyTool.getString("mi_app_id"), ThirdPartyTool.getString("mi_app_key"));
    }
}
