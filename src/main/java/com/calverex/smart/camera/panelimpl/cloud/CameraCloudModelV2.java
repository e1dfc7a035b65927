/*
 * Extends the cloud model with banner loading, motion-detect ranges filtered by AI events,
 * timeline pieces with their AI sub-pieces, and day selection. Each request runs through the cloud
 * camera and reports only through handler messages 2223, 2073, 2212, 2074 and 2075, so the UI
 * reacts to those codes rather than to return values. The callbacks rewrite inherited shared
 * state: timeRangeSource, filteredTimeRangeList, timePieceList, aiTimePieceList,
 * requestingMotionDetect and playState. getTimeLineInfo moves playState from PREVIEW_PLAY to
 * PREVIEW_LOAD_STREAM or PREVIEW_PLAY_ERROR, and tryPlayCloudDataFromBackground re-sends 2075 only
 * in PREVIEW_LOAD_STREAM.
 */
package com.calverex.smart.camera.panelimpl.cloud;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.middleware.cloud.bean.AITimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudVideoPlayStatus;
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerApi;
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CameraCloudModelV2 extends CameraCloudModel {

    private CameraCloudBannerApi cloudBannerApi;

    /**
     * Only stored and read through setRequestData and isRequestData; no request in this class
     * changes it.
     */
    private boolean requestData = false;

    public CameraCloudModelV2(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
        cloudBannerApi = new CameraCloudBannerApi();
    }

    @Override
    public void clearTimeRangeData() {
        // Besides what the parent clears, this empties the filtered ranges, the timeline pieces
        // and the AI event list, so none of them survive a reset.
        super.clearTimeRangeData();
        filteredTimeRangeList.clear();
        timePieceList.clear();
        getAIDetectConfigBean().setHasEventAIItemList(new ArrayList<>());
    }

    @Override
    public void getBannerInfo(String region) {
        // Both outcomes send message 2223 with the returned bean, with the second argument 1 on
        // failure and 0 on success, so the handler tells them apart by that value.
        cloudBannerApi.getCloudBannerInfo(region, new Business.ResultListener<CameraCloudBannerBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, CameraCloudBannerBean cameraCloudBannerBean, String errorMessage) {
                mHandler.sendMessage(MessageUtil.getMessage(2223, 1, cameraCloudBannerBean));
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, CameraCloudBannerBean cameraCloudBannerBean, String errorMessage) {
                mHandler.sendMessage(MessageUtil.getMessage(2223, 0, cameraCloudBannerBean));
            }
        });
    }

    @Override
    public void getMotionDetectByRange(long startTime, long endTime) {
        // Set before the asynchronous call and cleared in both callbacks, so it is true only while
        // a request is in flight.
        requestingMotionDetect = true;
        cloudCamera.getMotionDetectionInfo(mDeviceBean.getDevId(), "all", startTime, endTime, motionDetectMode, -1, new IThingResultCallback<List<TimeRangeBean>>() {
            @Override
            public void onSuccess(List<TimeRangeBean> bean) {
                // An empty or null result clears the AI item list and the filtered ranges, but
                // leaves timeRangeSource and timeRangeGroupList as they were, and sends 2073 and
                // 2212 with -1.
                if (bean == null || bean.isEmpty()) {
                    getAIDetectConfigBean().setHasEventAIItemList(new ArrayList<>());
                    filteredTimeRangeList.clear();
                    mHandler.sendMessage(MessageUtil.getMessage(2073, -1));
                    mHandler.sendMessage(MessageUtil.getMessage(2212, -1));
                } else {
                    // The source is replaced before buildAiEventList, filterTimeRangesByAi and the
                    // grouping run, so all three see the new ranges; only then are 2073 and 2212
                    // sent with 0.
                    timeRangeSource.clear();
                    timeRangeSource.addAll(bean);
                    buildAiEventList();
                    filterTimeRangesByAi();
                    timeRangeGroupList = groupTimeRangesByTime(timeRangeSource);
                    mHandler.sendMessage(MessageUtil.getMessage(2073, 0));
                    mHandler.sendMessage(MessageUtil.getMessage(2212, 0));
                }
                requestingMotionDetect = false;
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // An error sends only 2073 with 1, not 2212, and keeps all the lists unchanged.
                mHandler.sendMessage(MessageUtil.getMessage(2073, 1));
                requestingMotionDetect = false;
            }
        });
    }

    @Override
    public boolean getMotionSwitch() {
        if (cameraDeviceManager == null) {
            return false;
        }

        // A null value for motion_switch is treated as off, as is a missing device manager.
        Boolean muteIsOpen = cameraDeviceManager.queryValueByDPCode("motion_switch", Boolean.class);
        L.e("[CLOUD]CameraCloudModel", "getMotionSwitch, isOpen=" + muteIsOpen);
        if (muteIsOpen == null) {
            return false;
        }
        return muteIsOpen;
    }

    @Override
    public void getTimeLineInfo(long startTime, long endTime) {
        // Set before the request, so the state is PREVIEW_PLAY until one of the callbacks replaces
        // it.
        playState = CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY;
        cloudCamera.getTimeLineInfo(mDeviceBean.getDevId(), startTime, endTime, new IThingResultCallback<List<TimePieceBean>>() {
            @Override
            public void onSuccess(List<TimePieceBean> bean) {
                playState = CloudVideoPlayStatus.PlayStatus.PREVIEW_LOAD_STREAM;
                timePieceList.clear();
                // aiTimePieceList is cleared with the pieces, so an empty result keeps no old AI
                // pieces.
                aiTimePieceList.clear();
                if (bean != null && !bean.isEmpty()) {
                    timePieceList.addAll(bean);
                    for (TimePieceBean timePieceBean : bean) {
                        if (timePieceBean.getAiDetectList() != null && !timePieceBean.getAiDetectList().isEmpty()) {

                            Iterator<AITimePieceBean> iterator = timePieceBean.getAiDetectList().iterator();
                            while (iterator.hasNext()) {
                                AITimePieceBean aiTimePieceBean = iterator.next();

                                // skip pieces with a negative duration or one of three days or more
                                int duration = (int) (aiTimePieceBean.getEndTime() - aiTimePieceBean.getStartTime());
                                // The long difference is cast to int before the check. For
                                // example, start 100 and end 400 give 300 and the piece is kept;
                                // end 259300 gives 259200, which equals 3 * 24 * 60 * 60 and is
                                // skipped.
                                if (duration < 0 || duration >= 3 * 24 * 60 * 60) {
                                    continue;
                                }
                                aiTimePieceList.add(aiTimePieceBean);
                            }

                        }
                    }

                    // The first piece becomes waitingTimePiece and travels with 2074, then 2075
                    // follows. An empty result sends 2074 with null, sends no 2075 and leaves
                    // waitingTimePiece unchanged.
                    waitingTimePiece = timePieceList.get(0);
                    mHandler.sendMessage(MessageUtil.getMessage(2074, 0, timePieceList.get(0)));
                    mHandler.sendMessage(MessageUtil.getMessage(2075, 0));
                } else {
                    mHandler.sendMessage(MessageUtil.getMessage(2074, 0, null));
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                playState = CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY_ERROR;
                // The error is reported as 2074 with 1 and the code -1301; timePieceList keeps its
                // previous contents.
                mHandler.sendMessage(MessageUtil.getMessage(2074, 1, Integer.valueOf(-1301)));
            }
        });
    }

    @Override
    public boolean isDPSupportByCode(String DPCode) {
        if (cameraDeviceManager == null) {
            return false;
        }
        // A missing device manager reports every DP code as unsupported.
        return (boolean) cameraDeviceManager.querySupportByDPCode(DPCode);
    }

    @Override
    public boolean isRequestData() {
        return this.requestData;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setCurrentCloudBean(CloudDayBean bean) {
        currentCloudDay = bean;
        if (currentCloudDay == null) {
            return;
        }
        // Every stored day whose uploadDay equals the chosen bean's becomes SELECT and every other
        // day becomes UN_SELECT. A null bean returns above and leaves the old statuses in place.
        for (int i = 0; i < getCloudStorageDays().size(); i++) {
            if (bean.getUploadDay().equals(((CloudDayBean) getCloudStorageDays().get(i)).getUploadDay())) {
                ((CloudDayBean) getCloudStorageDays().get(i)).setStatus(CloudDayBean.STATUS.SELECT);
            } else {
                ((CloudDayBean) getCloudStorageDays().get(i)).setStatus(CloudDayBean.STATUS.UN_SELECT);
            }
        }
    }

    @Override
    public void setRequestData(boolean isRequest) {
        this.requestData = isRequest;
    }

    @Override
    public void tryPlayCloudDataFromBackground() {
        L.e("[CLOUD]CameraCloudModel", "===========tryPlayCloudDataFromBackground: play status=" + getPlayState() + "mTimePieceList.size=" + timePieceList.size());

        //没有场景处于可播放状态
        if (timePieceList.isEmpty()) {
            return;
        }

        //停留在非已播放场景，不在重新播放
        if (getPlayState() != CloudVideoPlayStatus.PlayStatus.PREVIEW_LOAD_STREAM) {
            return;
        }

        // Sends the same 2075 that getTimeLineInfo sends after a successful load.
        mHandler.sendMessage(MessageUtil.getMessage(2075, 0));
    }
}
