/*
 * Maps the SDK's DeviceDetailInfo onto DeviceDetailInfoResp. Most fields are copied one to one.
 * The connect ability enum becomes an int code, and imei is pulled out of the meta map.
 */
package com.calverex.smart.plugin.tunidevicedetailinfomanager.utils;

import com.calverex.smart.device.info.sdk.bean.ConnectAbility;
import com.calverex.smart.device.info.sdk.bean.DeviceDetailInfo;
import com.calverex.smart.plugin.tunidevicedetailinfomanager.bean.DeviceDetailInfoResp;

public class TUNIDeviceDetailinfoConvertUtils {

    /**
     * PHONE gives 1, GATEWAY gives 2, PHONE_AND_GATEWAY gives 3, and any other constant gives 0.
     * The argument must be non-null, because switching on a null enum throws NullPointerException.
     */
    public static int convertConnectAbility(ConnectAbility connectAbility) {
        int ret;
        switch (connectAbility) {
            case PHONE:
                ret = 1;
                break;
            case GATEWAY:
                ret = 2;
                break;
            case PHONE_AND_GATEWAY:
                ret = 3;
                break;
            default:
                ret = 0;
        }
        return ret;
    }

    public static DeviceDetailInfoResp convertDeviceDetailInfo(DeviceDetailInfo info) {
        DeviceDetailInfoResp ret = new DeviceDetailInfoResp();

        ret.deviceId = info.devId;
        ret.iccid = info.iccid;
        // imei stays null when meta is null. It becomes "" when catImei is absent; otherwise it is
        // the value's toString, so an Integer 42 yields "42".
        if (info.meta != null) {
            ret.imei = info.meta.get("catImei") == null ? "" : info.meta.get("catImei").toString();
        }
        ret.netStrength = info.netStrength;
        ret.lanIp = info.lanIp;
        ret.ip = info.ip;
        ret.mac = info.mac;
        ret.timezone = info.timezone;
        ret.channel = info.channel;
        ret.connectAbility = convertConnectAbility(info.connectAbility);
        ret.rsrp = info.rsrp;
        ret.wifiSignal = info.wifiSignal;
        ret.vendorName = info.vendorName;
        ret.meta = info.meta;
        ret.matterCode = info.matterCode;
        ret.matterQRCode = info.matterQRCode;

        return ret;
    }



}
