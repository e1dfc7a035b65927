/*
 * Sends setup commands to devices through plugins looked up from PluginManager on each call,
 * keeping no state between calls. Activation, AP Wi-Fi credentials and Wi-Fi enabling each fill a
 * bean and pass it to normalControl. normalControl adds the device's local key and gateway version
 * and hands the frame to the hardware plugin. ZigBee enabling goes through publish, which builds
 * an MQTT message from caller-supplied options and hands it to the MQTT plugin. Device removal
 * calls the hardware plugin directly, and a missing plugin makes any step a silent no-op.
 */
package com.tuya.sdk.config.presenter;

import com.alibaba.fastjson.JSONObject;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.config.bean.APConfigBean;
import com.tuya.sdk.config.bean.ActiveBean;
import com.tuya.sdk.config.bean.EnableWifiBean;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.android.network.util.TimeStampManager;
import com.calverex.smart.android.user.bean.User;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaHardwarePlugin;
import com.calverex.smart.interior.api.IThingMqttPlugin;
import com.tuya.smart.interior.api.ITuyaUserPlugin;
import com.calverex.smart.interior.enums.FrameTypeEnum;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import unnamed.PublishOptions;
import unnamed.NormalControlBuilder;
import unnamed.MqttPublishBuilder;

public class TuyaHardwareConfigManager {
    //Enable zigBee configuration
    public static final int S_PRO_SEND_ENABLE_ZIGBEE_ADD_SUB_DEV = 200;
    private static final String TAG = "TuyaHardwareConfigManager";

    /**
     * Builds the activation payload from the logged-in user, the given URLs and the phone's time
     * zone, then sends it as an ACTIVE frame.
     */
    public static void active(String devId, String url, String[] mqtts, IResultCallback
            resultCallback) {
        AppMethodBeat.i(29997);
        ActiveBean activeBean = new ActiveBean();
        ITuyaUserPlugin userPlugin = PluginManager.service(ITuyaUserPlugin.class);
        // If the user plugin or the current user is absent, uid and token stay unset and
        // activation is still sent.
        if (userPlugin != null) {
            User user = userPlugin.getUserInstance().getUser();
            if (user != null) {
                activeBean.setUid(user.getUid());
                activeBean.setToken(user.getEcode());
            }

        }
        activeBean.setHttpUrl(url);
        // Only the first MQTT address is used, so mqtts must hold at least one element or this
        // line throws.
        activeBean.setMqUrl(mqtts[0]);
        activeBean.setTimeZone(ThingCommonUtil.getTimeZone());
        normalControl(devId, activeBean, FrameTypeEnum.ACTIVE.getType(), resultCallback);
        AppMethodBeat.o(29997);
    }


    /**
     * Looks up the device's stored local key and gateway version and bundles them with the payload
     * and frame type for the hardware layer.
     */
    private static void normalControl(String devId, Object protocolObject, int
            frameTypeEnum,
                                      IResultCallback callback) {
        AppMethodBeat.i(29998);
        String localKey = null;
        String version = null;
        ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        // When the device or its gateway info is unknown, localKey or version remain null and are
        // passed on as null.
        if (devicePlugin != null) {
            DeviceBean deviceBean = devicePlugin.getDataInstance().getDeviceBean(devId);
            if (deviceBean != null) {
                localKey = deviceBean.getLocalKey();
                if (deviceBean.getHgwBean() != null) {
                    version = deviceBean.getHgwBean().getVersion();
                }

            }
        }
        NormalControlBuilder builder = new NormalControlBuilder();
        builder.setDevId(devId)
                .setData(protocolObject)
                .setLocalKey(localKey)
                .setVersion(version)
                .setFrameType(frameTypeEnum);
        ITuyaHardwarePlugin hardwarePlugin = PluginManager.service(ITuyaHardwarePlugin.class);
        // Without a hardware plugin nothing is sent and the callback is not called.
        if (hardwarePlugin != null) {
            hardwarePlugin.getHardwareInstance().normalControl(builder, callback);
        }
        AppMethodBeat.o(29998);
    }

    /**
     * Wraps the Wi-Fi SSID and password in an AP_CONFIG frame for the device.
     */
    public static void configAp(String devId, String ssid, String passwd, IResultCallback
            callback) {
        AppMethodBeat.i(29999);
        APConfigBean apConfigBean = new APConfigBean();
        apConfigBean.setSsid(ssid);
        apConfigBean.setPasswd(passwd);
        normalControl(devId, apConfigBean, FrameTypeEnum.AP_CONFIG.getType(), callback);
        AppMethodBeat.o(29999);
    }

    /**
     * Deletes the device in the hardware layer only; no callback reports the outcome.
     */
    public static void removeDevice(String devId) {
        AppMethodBeat.i(30000);
        ITuyaHardwarePlugin hardwarePlugin = PluginManager.service(ITuyaHardwarePlugin.class);
        if (hardwarePlugin != null) {
            hardwarePlugin.getHardwareInstance().deleteDev(devId);
        }
        AppMethodBeat.o(30000);
    }

    public static void checkServiceAndStart() {

    }

    /**
     * The duration is narrowed to a short, so values above 32767 wrap, e.g. 70000 becomes 4464.
     */
    public static void enableWifi(String devId, int time, IResultCallback callback) {
        AppMethodBeat.i(30001);
        EnableWifiBean enableWifiBean = new EnableWifiBean();
        enableWifiBean.setType(0);
        enableWifiBean.setTime((short) time);
        normalControl(devId, enableWifiBean, FrameTypeEnum.ENABLE_WIFI.getType(), callback);
        AppMethodBeat.o(30001);
    }


    /**
     * Uses the ZigBee frame constant instead of a FrameTypeEnum value and routes through MQTT
     * rather than the hardware plugin.
     */
    public static void enableZigBee(String devId, String meshId, String gwId, JSONObject
            data, PublishOptions options, IResultCallback callback) {
        AppMethodBeat.i(30002);
        publish(devId, meshId, gwId, data, options, S_PRO_SEND_ENABLE_ZIGBEE_ADD_SUB_DEV, callback);
        AppMethodBeat.o(30002);
    }

    /**
     * options must be non-null, since its local key and version are read here.
     */
    private static void publish(String devId, String meshId, String gwId, Object protocolObject,
                                PublishOptions options, int frameTypeEnum,
                                IResultCallback callback) {
        AppMethodBeat.i(30003);
        // The local key serves as both the local key and the encryption key, and the current
        // timestamp is narrowed to an int.
        MqttPublishBuilder publishBuilder = new MqttPublishBuilder()
                .setData(protocolObject)
                .setGwId(gwId)
                .setMeshId(meshId)
                .setType(frameTypeEnum)
                .setDevId(devId)
                .setLocalKey(options.getLocalKey())
                .setVersion(options.getVersion())
                .setEncryptKey(options.getLocalKey())
                .setTimestamp((int) TimeStampManager.instance().getCurrentTimeStamp());
        IThingMqttPlugin mqttPlugin = PluginManager.service(IThingMqttPlugin.class);
        if (mqttPlugin != null) {
            mqttPlugin.getMqttServerInstance().publishDevice(publishBuilder, callback);
        }
        AppMethodBeat.o(30003);
    }
}
