package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * A device's shortcut (the shortcut service's type 1, IDeviceShortcutPlugin's parameters).
 */
public class DeviceShortcutParams extends ShortcutParams {
    public DeviceShortcutParams(Context ownerContext, String shortcutId, String label, Bitmap icon, Intent launchIntent) {
        super(ownerContext, shortcutId, label, icon, launchIntent);
    }
}
