package unnamed;

import android.app.Activity;
import android.content.Intent;

/** Reads the ids that a panel's page was opened with. */
public final class DeviceIdExtractor {

    private DeviceIdExtractor() {
    }

    /** The device id in the activity's intent ("devId"), or null. */
    public static String getDevId(Activity activity) {
        Intent intent = activity == null ? null : activity.getIntent();
        return intent == null ? null : intent.getStringExtra("devId");
    }

    /** The device id that the activity was opened with (its intent's "devId"), or null. */
    public static String extract(Activity activity) {
        return getDevId(activity);
    }

    /** The name that the route gateway module calls {@link #extract} by. */
    public static String extractDeviceId(Activity activity) {
        return getDevId(activity);
    }

    /** The device id of a panel's launch arguments ("devId"), or null. */
    public static String getDeviceId(android.os.Bundle extras) {
        return com.calverex.smart.panel.base.utils.PanelActivityParameterUtil.getDevId(extras);
    }

    /** The group id that the panel page was opened with, -1 for a device's panel. */
    public static long getGroupId(Activity activity) {
        Intent intent = activity == null ? null : activity.getIntent();
        return com.calverex.smart.panel.base.utils.PanelActivityParameterUtil.getGroupId(intent == null ? null : intent.getExtras());
    }

    /** Whether the panel page's device is a virtual (experience) device. */
    public static boolean isVirtualDevice(Activity activity) {
        com.calverex.smart.sdk.bean.DeviceBean device = device(activity);
        return device != null && device.isVirtual();
    }

    /** The uuid of the panel page's device (its BLE uuid), or null. */
    public static String getBleUuid(Activity activity) {
        com.calverex.smart.sdk.bean.DeviceBean device = device(activity);
        return device == null ? null : device.getUuid();
    }

    /** The panel's ui ("id_version") of its launch arguments. */
    public static String getUi(com.facebook.react.bridge.ReactApplicationContext context) {
        android.os.Bundle extras = context.getExtra();
        com.calverex.smart.sdk.bean.UiInfo uiInfo = com.calverex.smart.panel.base.utils.PanelActivityParameterUtil.getUiInfo(extras);
        if (uiInfo != null) {
            return uiInfo.getUi();
        }
        android.os.Bundle devInfo = extras == null ? null : extras.getBundle("devInfo");
        return devInfo == null ? null : devInfo.getString("ui");
    }

    /** The product id of a panel opened for a product (no device). */
    public static String getProductId(com.facebook.react.bridge.ReactApplicationContext context) {
        return com.calverex.smart.panel.base.utils.PanelActivityParameterUtil.getProductId(context.getExtra());
    }

    /** The i18n time of that product's texts, 0 when the product is not known. */
    public static long getI18nTime(com.facebook.react.bridge.ReactApplicationContext context) {
        String productId = getProductId(context);
        com.calverex.smart.sdk.bean.ProductBean product = productId == null ? null
                : com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance().getProductBean(productId);
        return product == null ? 0L : product.getI18nTime();
    }

    private static com.calverex.smart.sdk.bean.DeviceBean device(Activity activity) {
        String devId = getDevId(activity);
        return devId == null ? null : com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance().getDeviceBean(devId);
    }
}
