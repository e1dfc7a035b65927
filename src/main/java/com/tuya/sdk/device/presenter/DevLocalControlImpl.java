/*
 * Builds JSON control payloads for a device reached over the local network and hands them to
 * LocalControlModel. sendCommand produces the older CONTROL frame keyed by devId. publishDps
 * produces the CONTROL_NEW frame, whose addressing fields come from DevCloudControlImpl.dealData.
 * The other two methods pass their arguments straight through.
 */
package com.tuya.sdk.device.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.network.util.TimeStampManager;
import com.calverex.smart.android.user.bean.User;
import com.tuya.smart.interior.api.ITuyaUserPlugin;
import com.calverex.smart.interior.enums.FrameTypeEnum;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.LinkedHashMap;
import java.util.List;

import unnamed.Sequence;

public class DevLocalControlImpl {

    private static final String TAG = "DevLocalControlImpl";

    /**
     * The t timestamp is added only when the cached bean has a HgwBean whose version passes
     * checkHgwVersion against 1.1. The uid is added only when both the user plugin and a current
     * user exist; otherwise those keys are absent.
     */
    public void sendCommand(String devId, LinkedHashMap<String, Object> dps, Sequence sequence, IResultCallback callback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("dps", dps);
        jsonObject.put("devId", devId);
        DeviceBean deviceBean = TuyaDevListCacheManager.getInstance().getDev(devId);
        if (deviceBean != null && deviceBean.getHgwBean() != null
                && ThingUtil.checkHgwVersion(deviceBean.getHgwBean().getVersion(), 1.1f)) {
            jsonObject.put("t", TimeStampManager.instance().getCurrentTimeStamp());
        }
        ITuyaUserPlugin iTuyaUserPlugin = PluginManager.service(ITuyaUserPlugin.class);
        if (iTuyaUserPlugin != null) {
            User user = iTuyaUserPlugin.getUserInstance().getUser();
            if (user != null) {
                jsonObject.put("uid", user.getUid());
            }
        }
        LocalControlModel.publish(devId, jsonObject, sequence, FrameTypeEnum.CONTROL, callback);
    }

    /**
     * 发送dps
     * @param dps      dps内容
     */
    public void publishDps(String devId, String localId, int pv, LinkedHashMap<String, Object> dps, Sequence sequence, String mbId, IResultCallback callback) {
        JSONObject jsonObject = new JSONObject();
        // dealData fills the addressing fields first, so mbid and dps are written after them; a
        // null or empty mbId leaves mbid out.
        DevCloudControlImpl.dealData(devId, localId, pv, jsonObject);
        if (!TextUtils.isEmpty(mbId)) {
            jsonObject.put("mbid", mbId);
        }
        jsonObject.put("dps", dps);
        LocalControlModel.publish(devId, jsonObject, sequence, FrameTypeEnum.CONTROL_NEW, callback);
    }

    public void publishCommand(String gwId, JSONObject data, String cmd, Sequence sequence, int publish, IResultCallback callback) {
        LocalControlModel.control(gwId, data, cmd, sequence, publish, callback);
    }

    public void getInitiativeQueryDpsInfo(String devId, List<String> pid,List<Integer> dpsIds,IResultCallback callback){
        LocalControlModel.getInitiativeQueryDpsInfo(devId,pid,dpsIds,callback);
    }
}
