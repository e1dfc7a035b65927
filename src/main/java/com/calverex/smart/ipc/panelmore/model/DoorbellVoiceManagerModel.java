/*
 * Manages a doorbell's list of server-side voice audio files: loading it, uploading, deleting and
 * renaming entries, and reading the selected id from the "voice_message_set" data point. The
 * constructor looks up the device and calls refreshAudioList. When no audio code is cached yet,
 * that method first fetches a business code for the device and product, stores it, and then loads
 * the list; later calls reuse the stored code. Results reach the UI only as `mHandler` messages:
 * 101 after a list load, a load failure or a rename; 102 or 103 after a delete; 104 or 105 after
 * an upload.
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
import com.calverex.smart.camera.audiomanager.network.UploadHelper;
import com.calverex.smart.camera.audiomanager.show.PlayListBusiness;
import com.calverex.smart.camera.audiomanager.show.bean.AudioBean;
import com.calverex.smart.camera.audiomanager.show.bean.AudioBizCodeBean;
import com.calverex.smart.camera.audiomanager.show.bean.AudioListBean;
import com.calverex.smart.camera.base.model.BaseMqttModel;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.io.File;
import java.util.List;

import kotlin.Unit;

public class DoorbellVoiceManagerModel extends BaseMqttModel {
    private static final String TAG = "DoorbellVoiceManagerModel";

    /**
     * Created lazily in refreshAudioList, and only when deviceBean exists. deleteAudio and
     * renameAudio return silently while it is still null.
     */
    private PlayListBusiness playListBusiness;
    private DeviceBean deviceBean;
    /**
     * Set only by a successful business code fetch. Upload, delete and rename all pass it, so
     * calls made before the first fetch succeeds pass null.
     */
    private String audioCode;
    private List<AudioBean> audioList;
    /**
     * Set to the first entry of the first non-empty list loaded, then kept across later refreshes.
     */
    private AudioBean currentAudio;
    /**
     * Zero means "not read yet", so a stored selection whose id is 0 is parsed again from the data
     * point on every call.
     */
    private long checkId;
    private UploadHelper uploadHelper;

    public DoorbellVoiceManagerModel(Context context, String deviceID, SafeHandler handler) {
        super(context, deviceID, handler);
        // May be null for an unknown device. Every public method that uses it returns early in
        // that case.
        deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(deviceID);
        refreshAudioList();
    }

    private void loadAudioList(String code) {
        // Assumes playListBusiness and deviceBean are non-null, which holds because this is only
        // reached through refreshAudioList after both checks.
        playListBusiness.getAudioFileList(deviceBean.getDevId(), code, new Business.ResultListener<AudioListBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, AudioListBean bizResult, String apiName) {
                // A failure still sends 101 so the UI can stop waiting. The existing list is left
                // untouched.
                mHandler.sendEmptyMessage(101);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, AudioListBean bizResult, String apiName) {
                // A null result sends no message at all, so only a failure or a non-null result
                // ends the wait.
                if (bizResult != null) {
                    List<AudioBean> audioBeans = bizResult.getAudioInfoVOList();
                    //没设置过铃声，取第一首
                    if (currentAudio == null && audioBeans != null && audioBeans.size() > 0) {
                        currentAudio = audioBeans.get(0);
                    }
                    // The list reference is replaced outright, and a null list from the server
                    // clears it.
                    audioList = audioBeans;
                    mHandler.sendEmptyMessage(101);
                }
            }
        });
    }

    /**
     * Upload progress values are dropped.
     */
    private static Unit onUploadProgress(Float aFloat) {
        return null;
    }

    private Unit onAudioUploaded(UploadHelper.AudioUploadData audioUploadData) {
        // Upload outcome maps to 104 on success and 105 otherwise. The list is not reloaded here.
        boolean success = audioUploadData.isSuccess();
        if (success) {
            mHandler.sendEmptyMessage(104);
        } else {
            mHandler.sendEmptyMessage(105);
        }
        return null;
    }

    @Override
    public boolean isConnect() {
        return false;
    }

    @Override
    public boolean isInitCamera() {
        return false;
    }

    public void uploadAudio(String path, String name) {
        // Nothing happens without a device. The upload helper is created on first use and reused
        // for later uploads.
        if (deviceBean == null) return;
        if (uploadHelper == null)
            uploadHelper = new UploadHelper(mContext);
        File file = new File(path);
        UploadHelper.AudioUploadParams audioUploadParams = new UploadHelper.AudioUploadParams(file,
            deviceBean.getDevId(), audioCode, name);
        uploadHelper.upload(audioUploadParams, aFloat -> onUploadProgress(aFloat), audioUploadData -> onAudioUploaded(audioUploadData));
    }

    public void deleteAudio(final AudioBean audioBean) {
        if (deviceBean == null || playListBusiness == null) return;
        playListBusiness.deleteAudio(audioBean.getId(), deviceBean.getDevId(), audioCode, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                mHandler.sendEmptyMessage(103);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                // The bean is removed from the local list only when the response reports success,
                // using List.remove, which drops the first equal element. 102 is sent in either
                // case.
                if (bizResponse.isSuccess() && audioList != null) {
                    audioList.remove(audioBean);
                }
                mHandler.sendEmptyMessage(102);
            }
        });
    }

    public List<AudioBean> getAudioList() {
        return audioList;
    }

    public long getCheckId() {
        // Read lazily from the data point JSON. For example, a value of {"code":"c","id":42} gives
        // 42, which is then cached for later calls.
        if (checkId == 0) {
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
        // Guarded because playListBusiness stays null when the device was not found.
        if (playListBusiness != null) {
            playListBusiness.onDestroy();
        }
    }

    public void refreshAudioList() {
        if (deviceBean == null) return;
        if (playListBusiness == null) {
            playListBusiness = new PlayListBusiness();
        }
        // The list cannot be requested without the business code, so the first load makes two
        // calls in sequence; later loads skip the first call.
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

    public void renameAudio(AudioBean audioBean, String newName) {
        if (deviceBean == null) return;
        if (playListBusiness != null) {
            playListBusiness.updateAudioName(audioBean.getId(), deviceBean.getDevId(), audioCode, newName, new Business.ResultListener<String>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, String bizResult, String apiName) {
                    mHandler.sendEmptyMessage(101);
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, String bizResult, String apiName) {
                    // Renames the bean in place, so the same object in audioList shows the new
                    // name without a reload. The failure path sends the same 101 message.
                    audioBean.setName(newName);
                    mHandler.sendEmptyMessage(101);
                }
            });
        }
    }
}
