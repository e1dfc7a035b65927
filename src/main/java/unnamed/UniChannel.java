package unnamed;

import android.content.Intent;

import com.calverex.android.universal.apimanager.TUNIApiManager;
import com.calverex.android.universal.base.TUNIContext;
import com.tuya.android.universal.base.ITYUniChannelCallback;

/**
 * The older plug-in channel's entry, as the RN bridge module (TYRCTPBTBridgeManager) calls it: each
 * call goes to the plug-in API manager (TUNIApiManager) of the caller's context, a plug-in API by
 * its name "Module.method", with JSON in and out.
 */
public final class UniChannel {

    private UniChannel() {
    }

    public static void requestConstants(TUNIContext context, ITYUniChannelCallback success, ITYUniChannelCallback fail) {
        TUNIApiManager.getConstants(context, success::onResult, fail::onResult);
    }

    public static void callApi(TUNIContext context, String onceId, String apiName, String data,
                               ITYUniChannelCallback success, ITYUniChannelCallback fail) {
        int dot = apiName.lastIndexOf('.');
        String module = dot < 0 ? apiName : apiName.substring(0, dot);
        String method = dot < 0 ? "" : apiName.substring(dot + 1);
        TUNIApiManager.b(context, module, method, data, success::onResult, fail::onResult);
    }

    public static void onActivityResult(TUNIContext context, int requestCode, int resultCode, Intent data) {
        TUNIApiManager.onActivityResult(context, requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(TUNIContext context, int requestCode, String[] permissions, int[] grants) {
        TUNIApiManager.onRequestPermissionsResult(context, requestCode, permissions, grants);
    }

    public static void onHostResume(TUNIContext context) {
        TUNIApiManager.onResume(context);
    }

    public static void onHostPause(TUNIContext context) {
        TUNIApiManager.onPause(context);
    }

    /** The container (the RN page) is going away. */
    public static void onHostDestroy(TUNIContext context) {
        TUNIApiManager.onContainerDestroy(context);
    }

    /** Drops the context's plug-ins. */
    public static void destroy(TUNIContext context) {
        TUNIApiManager.onDestroy(context);
    }
}
