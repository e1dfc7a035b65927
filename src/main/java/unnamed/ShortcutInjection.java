package unnamed;

import android.content.Context;

/** Gives the shortcut module its services. */
public final class ShortcutInjection {
    private ShortcutInjection() {
    }

    public static DeviceGroupService provideDeviceGroupService(Context context) {
        return new DeviceGroupService();
    }
}
