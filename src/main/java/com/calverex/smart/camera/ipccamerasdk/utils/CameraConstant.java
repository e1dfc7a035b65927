/*
 * Static helpers that classify camera devices and read per-device settings, plus shared constant
 * codes. Device data comes either from a skills map passed in or from a DeviceBean looked up by id
 * through ThingIPCSdk.getHomeProxy().getDataInstance(). The class holds no state. When parsing
 * fails, the helpers swallow the exception and return a default.
 */
package com.calverex.smart.camera.ipccamerasdk.utils;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.math.BigDecimal;
import java.util.Map;

@Keep
public final class CameraConstant {
    public static final String IPC_CAMERA_VERSION = "3.0.8";
    /**
     * 当前设备为 p2p1
     */
    public static final int SDK_PROVIDER_V1 = 1;
    /**
     * 当前设备为 p2p2
     */
    public static final int SDK_PROVIDER_V2 = 2;
    public static final int SDK_PROVIDER_V3 = 3;
    public static final int SDK_PROVIDER_V4 = 4;
    public static final int SDK_PROVIDER_V6 = 6;
    /**
     * Shares the value 4 with SDK_PROVIDER_V4, so a returned 4 cannot tell the two apart.
     */
    public static final int SDK_PROVIDER_EAPIL = 4;
    public static final String P2PTYPE = "p2pType";
    public static final int P2P_1 = 1;
    public static final int P2P_2 = 2;
    public static final int P2P_4 = 4;
    public static final int P2P_6 = 6;
    /**
     * 虚拟设备
     */
    public static final int SDK_PROVIDER_VIRTUAL = 9;
    /**
     * SD card states are compared as strings, not ints.
     */
    public static final String SDCARD_STATUS_NORMAL = "1";
    public static final String SDCARD_STATUS_ABNORMAL = "2";
    public static final String SDCARD_STATUS_NOTENOUGH = "3";
    public static final String SDCARD_STATUS_FORMATTING = "4";

    /**
     * The error codes are strings, paired with a message where one exists.
     */
    public static final String ERROR_AUDIO_TALK_DEFAULT = "-1";
    public static final String ERROR_CODE_DATA_BROKEN = "11011";
    public static final String ERROR_MSG_DATA_BROKEN = "parse data error.";
    public static final String ERROR_CODE_TIMEOUT = "11012";
    public static final String ERROR_MSG_TIMEOUT = "request timeout.";
    public static final String ERROR_QUERY_NONE_DAY = "11013";
    public static final String ERROR_QUERY_ZERO_DAY = "11014";

    private CameraConstant() {
    }

    /**
     * Reads panelConfig["fun"]["rotatePicture"] and widens the integer to float. It returns 0 when
     * the bean is missing or has no "fun" key. It also returns 0 on any exception, including the
     * unboxing failure when "fun" lacks "rotatePicture".
     */
    public static float getCameraRotateAngle(String devId) {
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        if (deviceBean != null) {
            try {
                Map<String, Object> objectMap = deviceBean.getPanelConfig();
                JSONObject jsonObject = new JSONObject(objectMap);
                if (jsonObject.containsKey("fun")) {
                    return jsonObject.getJSONObject("fun").getInteger("rotatePicture");
                }
            } catch (Exception e) {
            }

        }
        return 0;
    }

    /**
     * The cast unboxes an Integer. A missing key (null) or a value of another type, such as a Long
     * or a String, throws, and the method keeps the default of 1. For example, {"p2pType": 6}
     * gives 6 and {"p2pType": "6"} gives 1.
     */
    public static int getDeviceP2PType(Map<String, Object> skills) {
        int p2pType = SDK_PROVIDER_V1;
        if (skills != null) {
            try {
                p2pType = (int) skills.get(P2PTYPE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return p2pType;
    }

    /**
     * Only tells type 1 from everything else. A missing or non-integer "p2pType" counts as
     * type 1.
     */
    public static int getsdkProvider(Map<String, Object> skills) {
        int sdkProvider = SDK_PROVIDER_V1;
        // A p2pType of 4 or 6 still yields SDK_PROVIDER_V2 (2), not the raw type.
        if (skills != null && getDeviceP2PType(skills) != 1) {
            sdkProvider = SDK_PROVIDER_V2;
        }
        return sdkProvider;
    }

    /**
     * @return play sdk provider
     */
    public static int getSdkProvider(DeviceBean beanSDk) {

        // Unlike the other helpers, the default is 0. A null bean returns 0, and so does a skills
        // map whose p2pType cast throws, because the catch leaves the value untouched.
        int sdkProvider = 0;
        if (beanSDk == null) {
            return sdkProvider;
        }
        // The order of checks matters: a mesh id wins over the virtual flag, and both win over the
        // skills map.
        if (beanSDk.getMeshId() != null) {
            sdkProvider = SDK_PROVIDER_V3;
        } else if (beanSDk.isVirtual()) {
            sdkProvider = SDK_PROVIDER_VIRTUAL;
        } else {
            Map<String, Object> skills = beanSDk.getSkills();
            if (skills == null) {
                sdkProvider = SDK_PROVIDER_V1;
            } else {
                try {
                    int p2pType = (int) skills.get(P2PTYPE);
                    if (p2pType == 1) {
                        sdkProvider = SDK_PROVIDER_V1;
                    } else if(!TextUtils.isEmpty(beanSDk.getUiName()) && ("singleHalfFisheyeCamera".equals(beanSDk.getUiName()))){
                        sdkProvider = SDK_PROVIDER_EAPIL;
                    } else {
                        sdkProvider = SDK_PROVIDER_V2;

                    }
                } catch (Exception e) {
                }
            }
        }
        return sdkProvider;
    }

    /**
     * new BigDecimal(double) keeps the exact binary value, so 2.675 is held as 2.67499… and rounds
     * to 2.67 rather than 2.68. The float conversion can add further representation error.
     */
    public static float roundToTwoDecimals(double number) {
        BigDecimal bigDecimal = new BigDecimal(number);
        BigDecimal roundedDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        return roundedDecimal.floatValue();
    }

    /**
     * A sub-device is one that hangs on a parent device (a gateway or a station).
     */
    public static boolean isSubDevice(DeviceBean deviceBean) {
        return deviceBean != null && !TextUtils.isEmpty(deviceBean.getParentDevId());
    }

    /**
     * A channel of an NVR or DVR: a sub-device whose parent's product category is "nvr" or "dvr" (its cloud
     * records are kept under the parent).
     */
    public static boolean isNvrDVRSubDevice(DeviceBean deviceBean) {
        // Returns false when the home proxy is null. A parent that is not found, or that has no
        // product bean, gives a null category and so false.
        if (!isSubDevice(deviceBean) || ThingIPCSdk.getHomeProxy() == null) {
            return false;
        }
        DeviceBean parent = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(deviceBean.getParentDevId());
        String category = parent == null || parent.getProductBean() == null ? null : parent.getProductBean().getCategory();
        return "nvr".equals(category) || "dvr".equals(category);
    }
}
