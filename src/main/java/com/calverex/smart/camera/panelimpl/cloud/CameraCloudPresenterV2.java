/*
 * Extends the base cloud presenter with AI tag filtering, banner and AI dialog messages, play-next
 * handling, and device checks driven by a custom listener and a business type. The view and model
 * arrive through attachMV, and most methods delegate straight to cloudModel and push results to
 * cloudView. A custom listener must be set with setCustomListener before attachMV or isSupportAov
 * is called, since both call it without a null check. handleMessage acts on its own message codes
 * first and always passes the message on to the base class, returning that result.
 */
package com.calverex.smart.camera.panelimpl.cloud;

import android.content.Context;
import android.os.Message;

import androidx.annotation.NonNull;

import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectEventBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudModel;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudView;
import com.calverex.smart.ipc.panel.api.cloud.ICameraStorageCustomListener;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudVideoPlayStatus;
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean;

import java.util.Map;

public class CameraCloudPresenterV2 extends CameraCloudPresenter {
    /**
     * Supplies the OSD and AOV data-point codes, and stays null until setCustomListener is called.
     */
    protected ICameraStorageCustomListener customListener;

    /**
     * Empty by default, so isDoorLockBizType is false until setBizType gives a matching value.
     */
    private String bizType = "";

    public CameraCloudPresenterV2(Context context, String devId) {
        super(context, devId);
    }

    /**
     * Drops the message when checkCloudAvailable returns true. Otherwise it hides loading, always
     * redraws the range list, and then maps arg1: 0 is a success that is only logged, 1 is a
     * stream load failure, and any other value is an empty event list.
     */
    @Override
    protected void handleCloudTimeRangeList(Message msg) {
        if (checkCloudAvailable(msg)) {
            return;
        }

        cloudView.loadingDialog(false);
        cloudView.updateTimeRangeListView(cloudModel.getmTimeRangeList(), cloudModel.getTimeRangeGroupList(), getEncryptKey());
        if (0 == msg.arg1) {
            L.e("[CLOUD]CameraCloudPresenter", "handleCloudTimeRangList,MotionDetect,success, timeRangeList" + (null != cloudModel.getmTimeRangeList() ? cloudModel.getmTimeRangeList().size() : 0));
        } else if (1 == msg.arg1) {
            L.e("[CLOUD]CameraCloudPresenter", "handleCloudTimeRangList,MotionDetect,fail");
            cloudView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.LOAD_STREAM_FAIL));
        } else {
            L.e("[CLOUD]CameraCloudPresenter", "handleCloudTimeRangList,MotionDetect,empty");
            cloudView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.EVENT_EMPTY));
        }
    }

    /**
     * Same flow as the detect tag filter in the custom subclass, but on the AI config. The
     * confirmed map is copied onto the AI tag beans, at least one AI tag stays selected, and the
     * model reloads by AI tag after the rulers are reset.
     */
    @Override
    public void aiTagFilter(Map<AIDetectEventBean, Boolean> filterMap) {
        boolean changeAIFilter = false;
        for (Map.Entry<AIDetectEventBean, Boolean> entry : filterMap.entrySet()) {
            AIDetectEventBean aiTag = entry.getKey();
            if (aiTag.isSelected() != entry.getValue()) {
                aiTag.setSelected(entry.getValue());
                changeAIFilter = true;
            }
        }
        if (!changeAIFilter) {
            return;
        }
        int selectCnt = 0;
        for (int i = 0; i < getAIDetectConfigBean().getHasEventAIItemList().size(); i++) {
            if (getAIDetectConfigBean().getHasEventAIItemList().get(i).isSelected()) {
                selectCnt++;
            }
        }
        if (selectCnt == 0) {// none selected: select the first one
            getAIDetectConfigBean().getHasEventAIItemList().get(0).setSelected(true);
        }
        cloudView.updateAITag();
        cloudView.loadingDialog(true);
        cloudView.updateAITimerRuler(cloudModel.getmAITimePieceList());
        // Playback restarts at the first time piece's start, or at 0 when that list is null or
        // empty.
        long playTime = 0;
        if (null != cloudModel.getmTimePieceList()
                && cloudModel.getmTimePieceList().size() > 0) {
            playTime = cloudModel.getmTimePieceList().get(0).getStartTimeInMillisecond();
        }
        cloudView.updateTimerRuler(cloudModel.getmTimePieceList(), playTime);
        cloudModel.getMotionDetectLocalByAITag();
    }

    /**
     * Toggles the clicked AI tag in the pending map and keeps the same two rules by aiCode: there
     * are never zero selections, and "all" is never selected together with another tag.
     */
    @Override
    public void aiTagItemClick(boolean isSelected, AIDetectEventBean tag, Map<AIDetectEventBean, Boolean> mapAlertFilter) {
        mapAlertFilter.put(tag, !isSelected);
        int selectCntTmp = 0;
        for (Map.Entry<AIDetectEventBean, Boolean> entry : mapAlertFilter.entrySet()) {
            if (entry.getValue()) {
                selectCntTmp++;
            }
        }
        if (selectCntTmp == 0) {
            mapAlertFilter.put(tag, true);
            return;
        }
        // Deselecting "all" while another tag is selected keeps the toggle, and selecting "all"
        // clears every other tag.
        if ("all".equals(tag.getAiCode())) {
            if (isSelected) {//检测类型不能全部取消
                return;
            }
            for (Map.Entry<AIDetectEventBean, Boolean> entry : mapAlertFilter.entrySet()) {
                AIDetectEventBean tmp = entry.getKey();
                if ("all".equals(tmp.getAiCode())) {
                    mapAlertFilter.put(tmp, true);
                } else {
                    mapAlertFilter.put(tmp, false);
                }
            }
        } else {
            if (!isSelected) {
                for (Map.Entry<AIDetectEventBean, Boolean> entry : mapAlertFilter.entrySet()) {
                    AIDetectEventBean tmp = entry.getKey();
                    if ("all".equals(tmp.getAiCode())) {
                        mapAlertFilter.put(tmp, false);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Runs after super.attachMV and reads the field this.cloudModel rather than the parameter.
     * motionDetectEnabled becomes whether the listener's OSD code is supported.
     */
    @Override
    public void attachMV(@NonNull ICameraCloudView cameraCloudView, @NonNull ICameraCloudModel cloudModel) {
        super.attachMV(cameraCloudView, cloudModel);
        motionDetectEnabled = this.cloudModel.isDPSupportByCode(customListener.getOsdCode());
    }

    @NonNull
    @Override
    public ICameraStorageCustomListener getCloudCustomListener() {
        return customListener;
    }

    @Override
    public boolean getMotionSwitch() {
        return cloudModel.getMotionSwitch();
    }

    /**
     * Stops any local recording, reports both the record and event lists as empty, and clears the
     * model's current bean and range data. Only then does it redraw the rulers, with -1 as play
     * time, and the range list, so they show the cleared state.
     */
    @Override
    public void getSelectDayNoCloudData() {
        L.e("[CLOUD]CameraCloudPresenter", "getSelectDayNoCloudData");
        if (cloudModel.isRecording()) {
            cloudModel.stopCloudRecordLocalMP4();
        }
        cloudView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.RECORD_EMPTY));
        cloudView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.EVENT_EMPTY));
        cloudModel.setCurrentCloudBean(null);
        cloudModel.clearTimeRangeData();
        cloudView.updateAITimerRuler(cloudModel.getmAITimePieceList());
        cloudView.updateTimerRuler(cloudModel.getmTimePieceList(), -1);
        // Called between the ruler and range list updates; the custom subclass makes this call do
        // nothing.
        handleCloudAITag();
        cloudView.updateTimeRangeListView(cloudModel.getmTimeRangeList(), cloudModel.getTimeRangeGroupList(), getEncryptKey());
    }

    @Override
    public boolean handleMessage(Message msg) {
        int what = msg.what;
        switch (what) {
            case 2112:
                playNextVideo(msg);
                break;
            case 2224:
                // Shows the AI cloud dialog only when custom codes are supported, and sets the
                // switch state either way.
                AIDetectConfigBean detectConfigBean = cloudModel.getAIDetectConfigBean();
                if (detectConfigBean.isSupportCustomCode()) {
                    cloudView.showAICloudDialog(getDevId());
                }
                cloudView.setAISwitchState(detectConfigBean.getSwitchState());
                break;
            case 2223:
                // Only an arg1 of 0 carries a banner bean in obj; any other value clears the
                // banner.
                if(msg.arg1==0) {
                    cloudView.onBannerInfo((CameraCloudBannerBean) msg.obj);
                } else{
                    cloudView.onBannerInfo(null);
                }
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public boolean isDPSupportByCode(String dpCode) {
        return cloudModel.isDPSupportByCode(dpCode);
    }

    @Override
    public boolean isDoorLockBizType() {
        // The comparison ignores case, and a null bizType also yields false.
        return "doorLock".equalsIgnoreCase(bizType);
    }

    @Override
    public boolean isRequestData() {
        return cloudModel.isRequestData();
    }

    @Override
    public boolean isSupportAov() {
        // True as soon as one listed code is supported; a null array gives false.
        final String[] dpCodeArr = customListener.getDpCodesForAOVModeSupported();
        boolean isSupportAOV = false;
        if (dpCodeArr != null) {
            for (String dpCode : dpCodeArr) {
                if (cloudModel.isDPSupportByCode(dpCode)) {
                    isSupportAOV = true;
                    break;
                }
            }
        }
        return isSupportAOV;
    }

    @Override
    public void pauseVideo() {
        CloudVideoPlayStatus.PlayStatus playStatus = getPlayState();
        L.e("[CLOUD]CameraCloudPresenter", "pauseVideo, play status=" + playStatus);
        // Only active playback is paused, and other states are left as they are.
        if (playStatus == CloudVideoPlayStatus.PlayStatus.PLAYING || playStatus == CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY) {
            cloudModel.pausePlayCloudVideo(false);
            cloudModel.setPauseMute();
        }
    }

    @Override
    public void queryBannerInfo(String type) {
        cloudModel.getBannerInfo(type);
    }

    /**
     * Routes AI tag messages to handleCloudAITag, so a subclass override of that method also
     * decides this path.
     */
    @Override
    protected void handleAITagMessage(Message msg) {
        handleCloudAITag();
    }

    @Override
    public void resumeVideo() {
        CloudVideoPlayStatus.PlayStatus playStatus = getPlayState();
        L.e("[CLOUD]CameraCloudPresenter", "resumeVideo, play status=" + playStatus);
        if (!cloudModel.isClickPause() && cloudModel.getWaitingTimePiece() != null && CloudVideoPlayStatus.PlayStatus.PLAY_PAUSE == playStatus) {
            cloudModel.resumePlayCloudVideo();
        }
    }

    @Override
    public void selectCloudDay(CloudDayBean calendar) {
        // Ignored while a preview plays or a motion detection request is pending. Otherwise
        // playback state is reset before loading, and a null day takes the no-data path.
        if (cloudModel.getPlayState() != CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY && !cloudModel.isRequestMotionDetect()) {

            cloudModel.stopPlayCloudVideoWithoutCall();
            currentStartTime = 0;
            setTimeRangeBeanStartTime(-1);
            cloudModel.setWaitingTimePiece(null);
            L.e("[CLOUD]CameraCloudPresenter", "selectCloudDay, day=" + calendar);
            if (calendar != null) {
                selectCloudDayAt(-1, calendar);
            } else {
                getSelectDayNoCloudData();
            }
        }
    }

    @Override
    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    @Override
    public void setCustomListener(@NonNull ICameraStorageCustomListener customListener) {
        this.customListener = customListener;
    }

    @Override
    public void setRequestData(boolean request) {
        cloudModel.setRequestData(request);
    }

    @Override
    public void tryPlayCloudDataFromBackground() {
        cloudModel.tryPlayCloudDataFromBackground();
    }

    /**
     * A null obj is passed on to playByTimePieceData as a null last piece.
     */
    private void playNextVideo(Message msg) {
        L.e("[CLOUD]CameraCloudPresenter", "handleCloudPlayNextVideo");
        TimePieceBean lastBean = null;
        if (msg.obj != null) {
            lastBean = (TimePieceBean) msg.obj;
        }
        playByTimePieceData(lastBean);
    }
}
