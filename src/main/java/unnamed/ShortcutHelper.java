package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.text.TextUtils;

/**
 * Asks the launcher to pin a shortcut to a device's panel: the app's router action with the
 * "panel" route and the device's id (as the app's other shortcuts). The device's icon is not
 * fetched: the shortcut shows the app's icon.
 */
public final class ShortcutHelper {
    private ShortcutHelper() {
    }

    public static boolean createShortcut(Context context, String devId, String name, String iconUrl) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || TextUtils.isEmpty(devId)) {
            return false;
        }
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        if (manager == null || !manager.isRequestPinShortcutSupported()) {
            return false;
        }
        Intent intent = new Intent("com.calverex.smart.action.router");
        intent.putExtra("url", "fenriRa://panel?devId=" + devId);
        intent.putExtra("isFromShortCut", true);
        intent.setPackage(context.getPackageName());
        String label = TextUtils.isEmpty(name) ? devId : name;
        ShortcutInfo info = new ShortcutInfo.Builder(context, "device_" + devId)
                .setShortLabel(label)
                .setLongLabel(label)
                .setIcon(Icon.createWithResource(context, context.getApplicationInfo().icon))
                .setIntent(intent)
                .build();
        return manager.requestPinShortcut(info, null);
    }
}
