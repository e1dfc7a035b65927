package unnamed;

import com.calverex.smart.thingpackconfig.PackConfig;

/**
 * Home page switches from the pack config.
 */
public class HomeUtil {
    public static boolean isDashboardSupported() {
        return PackConfig.getBoolean("is_dashboard_support", false);
    }

    /** The current home's id (the relation service's), 0 when there is none. */
    public static long getHomeId(android.app.Activity activity) {
        com.calverex.smart.commonbiz.relation.api.AbsRelationService relation =
                com.calverex.smart.api.MicroContext.getService(com.calverex.smart.commonbiz.relation.api.AbsRelationService.class.getName());
        return relation == null ? 0L : relation.getCurrentHomeId();
    }

    /** The id of the room the device is in, 0 when it is in none. */
    public static double getRoomId(String devId) {
        com.calverex.smart.home.sdk.bean.RoomBean room = com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance().getDeviceRoomBean(devId);
        return room == null ? 0 : room.getRoomId();
    }

    /** Adds what a panel's cloud request carries about its device: the device's product id. */
    public static void appendRequestParams(com.facebook.react.bridge.ReactContext context,
                                           com.calverex.smart.android.base.ApiParams params, String devId) {
        com.calverex.smart.sdk.bean.DeviceBean device = com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        if (device != null) {
            params.putPostData("productId", device.getProductId());
        }
    }

    /** Opens the device's panel through the panel caller. */
    public static void gotoDevicePanel(android.app.Activity activity, com.calverex.smart.sdk.bean.DeviceBean device) {
        com.calverex.smart.panelcaller.api.AbsPanelCallerService caller =
                com.calverex.smart.api.MicroContext.getService(com.calverex.smart.panelcaller.api.AbsPanelCallerService.class.getName());
        if (caller != null && activity != null && device != null) {
            caller.goPanel(activity, device);
        }
    }

    /** The rooms of the current home changed: its detail is fetched again, which tells the home's listeners. */
    public static void notifyRoomChanged(com.facebook.react.bridge.ReactContext context) {
        long homeId = getHomeId(null);
        if (homeId != 0L) {
            com.calverex.smart.home.sdk.ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new com.calverex.smart.home.sdk.callback.IThingHomeResultCallback() {
                @Override
                public void onSuccess(com.calverex.smart.home.sdk.bean.HomeBean bean) {
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                }
            });
        }
    }
}
