package unnamed;

import android.app.Activity;

import com.calverex.smart.api.router.UrlRouter;

/** Opens the group page for a device: route group_create with the device's id. */
public final class GroupNavigator {
    private static final GroupNavigator INSTANCE = new GroupNavigator();

    private GroupNavigator() {
    }

    public static GroupNavigator getInstance() {
        return INSTANCE;
    }

    public void openDeviceGroup(Activity activity, String devId) {
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "group_create").putString("extra_dev_id", devId));
    }
}
