/*
 * Loads a doorbell's voice audio list and lets the user pick one as the voice message. The pick is
 * published to the "voice_message_set" data point as JSON holding the audio code and the audio id.
 * Loading follows two steps: fetch and cache a business code for the device and product, then
 * request the list with it, with 101 sent on load or failure. chooseAudio records the id at once
 * and reports 102 or 103 from the publish callback. getCheckId falls back to reading the data
 * point until an id is known.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.audiomanager.show.PlayListBusiness;
import com.calverex.smart.camera.audiomanager.show.bean.AudioBean;
import com.calverex.smart.camera.audiomanager.show.bean.AudioBizCodeBean;
import com.calverex.smart.camera.audiomanager.show.bean.AudioListBean;
import com.calverex.smart.camera.base.model.BaseMqttModel;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

public class DoorbellVoiceSetModel extends BaseMqttModel {

    /**
     * Always created at the start of refreshAudioList, which the constructor calls, so it is set
     * once construction ends. onDestroy relies on this.
     */
    private PlayListBusiness playListBusiness;
    private DeviceBean deviceBean;
    private String audioCode;
    private List<AudioBean> audioList;
    private AudioBean selectedAudio;
    /**
     * Minus one marks "not read yet", so an id of 0 counts as a real selection here.
     */
    private long checkId = -1;

    public DoorbellVoiceSetModel(Context context, String deviceID, SafeHandler handler) {
        super(context, deviceID, handler);
        deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(deviceID);
        refreshAudioList();
    }

    private void loadAudioList(String code) {
        // Only reached after refreshAudioList has set playListBusiness and found deviceBean
        // non-null.
        playListBusiness.getAudioFileList(deviceBean.getDevId(), code, new Business.ResultListener<AudioListBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, AudioListBean bizResult, String apiName) {
                mHandler.sendEmptyMessage(101);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, AudioListBean bizResult, String apiName) {
                if (bizResult != null) {
                    List<AudioBean> audioBeans = bizResult.getAudioInfoVOList();
                    //没设置过铃声，取第一首
                    if (selectedAudio == null && audioBeans != null && audioBeans.size() > 0) {
                        selectedAudio = audioBeans.get(0);
                    }
                    audioList = audioBeans;
                    mHandler.sendEmptyMessage(101);
                }
            }
        });
    }

    public void chooseAudio(long audioId) {
        // The id is recorded before the publish result is known, so after a failure (103)
        // getCheckId still returns the new id.
        checkId = audioId;
        JSONObject jsonObject = new JSONObject();
        // For example, audioCode "abc" and audioId 7 produce {"code":"abc","id":7}.
        jsonObject.put("code", audioCode);
        jsonObject.put("id", audioId);
        mMQTTCamera.publishDps("voice_message_set", jsonObject.toJSONString(), new IPublishDpsCallback() {
            @Override
            public void onSuccess() {
                mHandler.sendEmptyMessage(102);
            }

            @Override
            public void onFailure(String code, String error) {
                mHandler.sendEmptyMessage(103);
            }
        });
    }

    @Override
    public boolean isConnect() {
        return false;
    }

    @Override
    public boolean isInitCamera() {
        return false;
    }

    public List<AudioBean> getAudioList() {
        return audioList;
    }

    public long getCheckId() {
        // Reads the device's current choice only until an id is known. chooseAudio sets one
        // directly, which skips this read.
        if (checkId == -1) {
            String voiceMessageSet = mMQTTCamera.queryValueByDPCode("voice_message_set", String.class);
            if (!TextUtils.isEmpty(voiceMessageSet)) {
                JSONObject jsonObject = JSON.parseObject(voiceMessageSet);
                if (jsonObject != null)
                    checkId = jsonObject.getLong("id");
            }
        }
        return checkId;
    }

    @Override
    public void onDestroy() {
        playListBusiness.onDestroy();
    }

    public void refreshAudioList() {
        if (playListBusiness == null) {
            playListBusiness = new PlayListBusiness();
        }
        // A missing device still sends 101 so the UI can leave its loading state. playListBusiness
        // is created before this check.
        if (deviceBean == null) {
            mHandler.sendEmptyMessage(101);
            return;
        }
        // The business code is fetched only once, and later refreshes go straight to the list
        // request.
        if (TextUtils.isEmpty(audioCode)) {
            playListBusiness.getBizCodeByDevice(deviceBean.getDevId(),
                deviceBean.getProductId(),
                new Business.ResultListener<AudioBizCodeBean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, AudioBizCodeBean bizResult, String apiName) {
                        mHandler.sendEmptyMessage(101);
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, AudioBizCodeBean bizResult, String apiName) {
                        if (bizResult != null) {
                            audioCode = bizResult.getCode();
                            loadAudioList(audioCode);
                        } else {
                            mHandler.sendEmptyMessage(101);
                        }
                    }
                });
        } else {
            loadAudioList(audioCode);
        }
    }
}
