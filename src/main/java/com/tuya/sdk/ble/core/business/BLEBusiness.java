/*
 * Wraps the cloud calls used in BLE device setup and reporting. Each method builds an ApiParams
 * with an API name and version, adds post fields, and passes it with the expected result type to
 * the inherited asyncRequest, so results come back through the ResultListener;
 * requestBindStatusSync uses syncRequest instead. Registration and activation share one auth key
 * rule: new-security keys are cut to 32 characters, and older keys are replaced by
 * MD5Util.md5AsBase64For16. Calls tied to a home set the gid from the BLE manager singleton's home
 * id. No state is kept between calls.
 */
package com.tuya.sdk.ble.core.business;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.ble.core.connect.bean.BLEActiveBean;
import com.tuya.sdk.ble.core.connect.bean.BLERegisterBean;
import com.tuya.sdk.ble.core.connect.bean.AuthKeyBean;
import com.tuya.sdk.ble.core.open.TuyaBleManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.business.BusinessResult;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.MD5Util;
import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.tuya.smart.interior.config.bean.ConfigDevResp;

public class BLEBusiness extends Business {
    private static final String API_BLE_REGIST = "tuya.m.device.register";
    private static final String API_BLE_ACTIVE = "tuya.m.device.active";
    private static final String API_BLE_DP_REPORT = "tuya.m.device.dp.report";
    private static final String API_FIRMWARE_UPDATE = "tuya.m.device.update";
    private static final String TUYA_DEV_LIST_TOKEN_2 = "tuya.m.device.list.token";
    private static final String API_BATCH_DP_UPLOAD = "tuya.m.device.dp.batchreport";
    private static final String TUYA_M_DEVICE_NAME_UPDATE = "tuya.m.device.sub.name.update";


    /**
     * The only call here that explicitly marks the request as not needing a session.
     */
    public void getTime(final ResultListener<Long> listener) {
        AppMethodBeat.i(32235);
        ApiParams apiParams = new ApiParams("atop.public.gettime", "1.0");
        apiParams.setSessionRequire(false);
        asyncRequest(apiParams, Long.class, "time", listener);
        AppMethodBeat.o(32235);
    }

    public void bleRegister(boolean newSecurity, String uuid, String srcAuthKey, String productKey, String mac, final ResultListener<BLERegisterBean> listener) {
        AppMethodBeat.i(32236);
        String authKey = srcAuthKey;
        ApiParams apiParams;
        // The new-security path uses version 2.0 and calls length() on the key, so srcAuthKey must
        // not be null there. A 48-character key is sent as its first 32 characters, and a shorter
        // key is sent unchanged.
        if (newSecurity) {
            apiParams = new ApiParams(API_BLE_REGIST, "2.0");
            if (authKey.length() > 32) {
                authKey = authKey.substring(0, 32);
            }
        } else {
            // The older path uses version 1.0 and sends the digest produced by
            // MD5Util.md5AsBase64For16 in place of the raw key.
            apiParams = new ApiParams(API_BLE_REGIST, "1.0");
            // MD5
            authKey = MD5Util.md5AsBase64For16(authKey);
        }
        apiParams.setGid(TuyaBleManager.INSTANCE.getHomeId());
        apiParams.putPostData("uuid", uuid);
        apiParams.putPostData("encryptedAuthKey", authKey);
        apiParams.putPostData("productKey", productKey);
        apiParams.putPostData("mac", mac);
        apiParams.putPostData("ability", 5);
        asyncRequest(apiParams, BLERegisterBean.class, listener);
        AppMethodBeat.o(32236);
    }

    /***
     * 蓝牙激活接口
     * @param srcAuthKey
     * @param productKey
     * @param pv
     * @param sv
     * @param listener
     */
    public void bleActive(boolean newSecurity, String devId, String srcAuthKey, String productKey, String pv, String sv, final ResultListener<BLEActiveBean> listener) {
        AppMethodBeat.i(32237);
        String authkey = srcAuthKey;
        ApiParams apiParams;
        // Follows the same key rule as bleRegister, but with versions 3.0 and 2.0. Activation
        // additionally sends the time zone and bindUser=true.
        if (newSecurity) {
            apiParams = new ApiParams(API_BLE_ACTIVE, "3.0");
            if (authkey.length() > 32) {
                authkey = authkey.substring(0, 32);
            }
        } else {
            apiParams = new ApiParams(API_BLE_ACTIVE, "2.0");
            authkey = MD5Util.md5AsBase64For16(authkey);
        }
        apiParams.setGid(TuyaBleManager.INSTANCE.getHomeId());
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("encryptedAuthKey", authkey);
        apiParams.putPostData("productKey", productKey);
        apiParams.putPostData("pv", pv);
        apiParams.putPostData("sv", sv);
        apiParams.putPostData("ability", 5);
        apiParams.putPostData("timeZone", ThingCommonUtil.getTimeZone());
        apiParams.putPostData("bindUser", true);
        asyncRequest(apiParams, BLEActiveBean.class, listener);
        AppMethodBeat.o(32237);
    }

    /**
     * 设备DP上报
     *
     * @param dpData
     * @param dpTime
     * @param listener
     */
    public void bleDeviceDpReport(String devId, String dpData, int dpTime, final ResultListener<Boolean> listener) {
        AppMethodBeat.i(32238);
        ApiParams apiParams = new ApiParams(API_BLE_DP_REPORT, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("dps", dpData);
        // A dpTime of 0 means the field is left out entirely. Any other value, negative ones
        // included, is sent as dpsTime.
        if (dpTime != 0) {
            apiParams.putPostData("dpsTime", dpTime);
        }
        asyncRequest(apiParams, Boolean.class, listener);
        AppMethodBeat.o(32238);
    }

    public void bleBatchDpsReport(String gwId, String devId, String batchDps, final ResultListener<Boolean> listener) {
        AppMethodBeat.i(32239);
        // Logs every argument at debug level, including the raw batch payload and the listener's
        // toString.
        L.d("Business", "bleBatchDpsReport() called with: gwId = [" + gwId + "], devId = [" + devId + "], dps = [" + batchDps + "], listener = [" + listener + "]");
        ApiParams apiParams = new ApiParams(API_BATCH_DP_UPLOAD, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("gwId", gwId);
        apiParams.putPostData("batchDps", batchDps);
        asyncRequest(apiParams, Boolean.class, listener);
        AppMethodBeat.o(32239);
    }


    public void getDevsByToken2(String token, final ResultListener<ConfigDevResp> listener) {
        AppMethodBeat.i(32240);
        // Version 3.0 of the token device-list API. The reply is mapped to ConfigDevResp.
        ApiParams apiParams = new ApiParams(TUYA_DEV_LIST_TOKEN_2, "3.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("token", token);
        asyncRequest(apiParams, ConfigDevResp.class, listener);
        AppMethodBeat.o(32240);
    }

    /**
     * 获取设备绑定状态
     *
     * @param uuid
     * @param encryptValue
     */
    public void requestDeviceBindStatus(String uuid, String encryptValue, ResultListener<Boolean> resultListener) {
        // Sends the same API and fields as requestBindStatusSync, but delivers the answer through
        // the listener.
        AppMethodBeat.i(32241);
        ApiParams apiParams = new ApiParams("tuya.m.device.bind.status.get", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("uuid", uuid);
        apiParams.putPostData("encryptValue", encryptValue);
        asyncRequest(apiParams, Boolean.class, resultListener);
        AppMethodBeat.o(32241);
    }

    /**
     * The bind status asked for and answered at once, on the calling thread.
     */
    public BusinessResult<Boolean> requestBindStatusSync(String uuid, String encryptValue) {
        // Uses the same fields as requestDeviceBindStatus, but returns the BusinessResult directly
        // instead of using a listener. This method has no AppMethodBeat markers.
        ApiParams apiParams = new ApiParams("tuya.m.device.bind.status.get", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("uuid", uuid);
        apiParams.putPostData("encryptValue", encryptValue);
        return syncRequest(apiParams, Boolean.class);
    }

    /**
     * A beacon's bind status, asked by its MAC and its advertisement (hex).
     */
    public void requestBeaconBindStatus(String uuid, String mac, String scanRecord, ResultListener<Boolean> resultListener) {
        // Calls the same bind-status API, adding the MAC and sending the scan record in the
        // encryptValue field.
        ApiParams apiParams = new ApiParams("tuya.m.device.bind.status.get", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("uuid", uuid);
        apiParams.putPostData("mac", mac);
        apiParams.putPostData("encryptValue", scanRecord);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    /**
     * 更新固件信息
     */
    public void firmwareUpgradeInfoUpdate(String devId, String softVer, String protocolVer, String mcuVer, final ResultListener<Boolean> listener) {
        AppMethodBeat.i(32242);
        ApiParams apiParams = new ApiParams(API_FIRMWARE_UPDATE, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("softVer", softVer);
        apiParams.putPostData("protocolVer", protocolVer);
        // mcuVer is left out when it is null or empty, as TextUtils.isEmpty decides. The other
        // version fields are always sent.
        if (!TextUtils.isEmpty(mcuVer)) {
            apiParams.putPostData("mcuVer", mcuVer);
        }
        asyncRequest(apiParams, Boolean.class, listener);
        AppMethodBeat.o(32242);
    }

    public void getAuthKeyByUUID(String uuid, ResultListener<AuthKeyBean> resultListener) {
        AppMethodBeat.i(32243);
        // The auth-key request is scoped to the current home via the gid and requires a session.
        ApiParams apiParams = new ApiParams("tuya.m.device.auth.key.get", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(TuyaBleManager.INSTANCE.getHomeId());
        apiParams.putPostData("uuid", uuid);
        asyncRequest(apiParams, AuthKeyBean.class, resultListener);
        AppMethodBeat.o(32243);

    }

    public void renameSubDevName(String meshId,String devId,String newName,ResultListener<Boolean> resultListener) {
        AppMethodBeat.i(32244);
        // Sends the mesh id, device id and new name. Unlike the auth-key call, it sets no gid.
        ApiParams apiParams = new ApiParams(TUYA_M_DEVICE_NAME_UPDATE, "1.0");
        apiParams.putPostData("meshId", meshId);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("name", newName);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, resultListener);
        AppMethodBeat.o(32244);
    }


}
