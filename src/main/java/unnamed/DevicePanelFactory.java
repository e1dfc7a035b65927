package unnamed;

import android.app.Activity;

/** Makes the device panel of a panel page. */
public final class DevicePanelFactory {

    private DevicePanelFactory() {
    }

    public static DevicePanel create(PanelConfigBuilder config, Activity activity) {
        return new DevicePanel(config, activity);
    }
}
