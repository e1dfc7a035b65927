/*
 * Connects a camera control panel to one device's camera object. The constructor looks the device
 * up by id, builds the camera from it and registers on the SDK event bus. UI calls for live view,
 * playback, talk, recording and snapshots are forwarded to that camera. Camera results come back
 * through onEventMainThread and are turned into ICameraPanelModel messages on mHandler. The object
 * keeps the play mode and the selected playback day between calls, and onDestroy must be called to
 * leave the event bus.
 */
package com.tuya.smart.camera.toco.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.event.CameraNotifyEvent;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.camera.camerasdk.tocoding.ITOCOCamera;
import com.tuya.smart.camera.camerasdk.tocoding.TOCOCameraManager;
import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.tuya.smart.camera.toco.func.panel.CutFunc;
import com.tuya.smart.camera.toco.func.panel.IPanelFunc;
import com.tuya.smart.camera.toco.func.panel.PlayBackFunc;
import com.tuya.smart.camera.toco.func.panel.RecordFunc;
import com.tuya.smart.camera.toco.func.panel.TalkFunc;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.utils.MessageUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.calverex.smart.utils.ToastUtil;

public class ControlBoardModel extends BaseModel implements CameraNotifyEvent, IControlBoardModel {
    /**
     * Panel message codes. Their values are far from the ICameraPanelModel codes shown, so the two
     * sets cannot collide on the same handler.
     */
    public static final int MSG_SHOW_CLANDER = 0x1649B; // 点击日历
    public static final int MSG_TALK_CLICK = 0x1649D;
    public static final int MSG_RECORD_CLICK = 0x1649E;
    public static final int MSG_SNAP_CLICK = 0x1649F;
    public static final int MSG_PLAYBACK_CLICK = 0x164A3; // 打开回看面板

    /**
     * -1 until the first start event arrives. previewEventDeal sets 0 and a playback START event
     * sets 1; playMode returns the value unchanged.
     */
    private int mode = -1;
    /**
     * Playback day as eight digits: year, month, day. It stays null until checkPlaybackDay fills
     * in today or a successful REQUEST_DAY_DATE event stores the event object. startPlayback and
     * getRecPlaybackDayTimes pass it unchecked, so calling them first passes null.
     */
    private String currentDate = null;

    private DeviceBean mDeviceBean;

    private ITOCOCamera mSyteNoCamera;

    /**
     * All four functions share the one camera. Their insertion order (talk, record, cut, playback)
     * is also the order of beans from getPreviewFuncList and of matching in onFuncClick.
     */
    private List<IPanelFunc> mPreviewFuncList;

    /**
     * The order matters: the device bean is needed to generate the camera, and the camera is
     * needed to build each panel function. Registering last means events only arrive once the
     * fields are set.
     */
    public ControlBoardModel(Context ctx, SafeHandler handler, String devId) {
        super(ctx, handler);
        mDeviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        mSyteNoCamera = TOCOCameraManager.getInstance().generateTOCOCamera(ctx, mDeviceBean);
        initPreviewList();
        ThingSdk.getEventBus().register(this);
    }

    private void initPreviewList() {
        // Clearing an existing list keeps repeated calls to exactly four entries instead of
        // appending duplicates.
        if (mPreviewFuncList == null) {
            mPreviewFuncList = new ArrayList<>();
        } else {
            mPreviewFuncList.clear();
        }

        mPreviewFuncList.add(new TalkFunc(mSyteNoCamera));
        mPreviewFuncList.add(new RecordFunc(mSyteNoCamera));
        mPreviewFuncList.add(new CutFunc(mSyteNoCamera));
        mPreviewFuncList.add(new PlayBackFunc(mSyteNoCamera));
    }

    /**
     * Writes a status into each function, then collects its bean, so statuses persist on the
     * function objects between calls. When isLive is false, nothing is added and an empty list is
     * returned.
     */
    private List<ControlFuncBean> generateControlBeanList(List<IPanelFunc> funcList, boolean isLive) {
        List<ControlFuncBean> list = new ArrayList<>();
        // 根据设备的状态来设定状态值
        if (isLive) {
            // A disconnected camera disables every function, whatever its earlier status.
            if (!isConnected()) {
                for (IPanelFunc func : funcList) {
                    func.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                    list.add(func.getControlBean());
                }
            } else {
                // Talking is checked before recording, so if both report true only talk stays
                // usable. For example, when connected and talking, record, cut and playback become
                // UN_ENABLE.
                if (isTalking()) {
                    for (IPanelFunc func : funcList) {
                        // The active function's status is left as it was rather than set, so it
                        // keeps whatever it held before.
                        if (!(func instanceof TalkFunc)) {
                            func.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                        }

                        list.add(func.getControlBean());
                    }
                } else if (isRecording()) {
                    for (IPanelFunc func : funcList) {
                        if (!(func instanceof RecordFunc)) {
                            func.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                        }
                        list.add(func.getControlBean());
                    }
                } else {
                    // When idle, all four functions go back to UN_SELECT. This is the only branch
                    // that re-enables functions disabled by an earlier call.
                    for (IPanelFunc func : funcList) {
                        func.setStatus(ControlFuncBean.STATUS.UN_SELECT);
                        list.add(func.getControlBean());
                    }
                }
            }
        }

        return list;
    }

    @Override
    public void onFuncClick(String id) {
        //控制board内部
        List<IPanelFunc> allFuncList = new ArrayList<>();
        allFuncList.addAll(mPreviewFuncList);

        for (IPanelFunc func : allFuncList) {
            if (id.endsWith(func.getID())) {
                func.onOperate(id, mHandler);
                return;
            }
        }


    }

    @Override
    public void startLive() {
        if (mSyteNoCamera != null) {
            mSyteNoCamera.startPlay();
        }
    }

    @Override
    public void stopLive() {
        if (mSyteNoCamera != null) {
            mSyteNoCamera.stopPlay();
        }
    }

    @Override
    public void stopPlayback() {
        if (mSyteNoCamera != null) {
            mSyteNoCamera.stopPlayRec();
        }
    }

    @Override
    public void startPlayback() {
        if (mSyteNoCamera != null) {
            mSyteNoCamera.startPlayRec(currentDate, "0");
        }
    }

    @Override
    public boolean checkPlaybackDay() {
        // Defaults lazily to today's date in the device time zone, formatted as eight digits. A
        // date already set, for example one chosen by a day event, is never overwritten here.
        if (currentDate == null) {
            Date d = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            currentDate = sdf.format(d);
        }
        // Unlike the start and stop methods, this and the other plain delegations do not check
        // mSyteNoCamera for null.
        return mSyteNoCamera.checkRecDateCache(currentDate);
    }

    @Override
    public void getRecPlaybackMonthDays() {
        // Both paths end in MSG_DATA_DATE. With an empty cache, the camera is asked for the date
        // list and the message follows only after a successful REQUEST_MONTH_DATE event. With a
        // filled cache, it is sent at once.
        Map<String, List<String>> map = mSyteNoCamera.getPlaybackDataMonthCache();
        if (map.isEmpty()) {
            mSyteNoCamera.getRecDateList();
        } else {
            mHandler.sendEmptyMessage(ICameraPanelModel.MSG_DATA_DATE);
        }
    }

    @Override
    public Map<String, List<String>> getRecPlaybackMonthDaysCache() {
        return mSyteNoCamera.getPlaybackDataMonthCache();
    }

    @Override
    public int playMode() {
        return mode;
    }

    @Override
    public void getRecPlaybackDayTimes() {
        // Sends whatever currentDate holds at the time of the call, including null if no day has
        // been set yet.
        mSyteNoCamera.getRecDayList(currentDate);
    }

    @Override
    public boolean isPlayBack() {
        return mSyteNoCamera.isPlayback();
    }

    @Override
    public void stopVideoRecord() {
        if (mSyteNoCamera != null) {
            mSyteNoCamera.stopRecord();
        }
    }

    @Override
    public void startVideoRecord(String path, String fileName) {

        if (mSyteNoCamera != null) {
            // Without storage permission, only a toast is shown and nothing starts. The target
            // file is path, slash, fileName and ".mp4"; for example "/sdcard/cam" and "clip1" give
            // "/sdcard/cam/clip1.mp4".
            if (PermissionUtils.hasStoragePermission()) {
                String s = path + "/" + fileName + ".mp4";
                mSyteNoCamera.startRecord(s);
            } else {
                ToastUtil.showToast(mContext, R.string.pps_not_storage);
            }

        }
    }

    @Override
    public void enableTalk() {

        if (mSyteNoCamera != null) {
            // Works as a toggle. Stopping needs no permission, but starting needs audio permission
            // and otherwise only shows a toast.
            if (mSyteNoCamera.isTalking()) {
                mSyteNoCamera.stopTalk();
            } else {
                if (PermissionUtils.hasAudioPermission()) {
                    mSyteNoCamera.startTalk();
                } else {
                    ToastUtil.showToast(mContext, R.string.pps_not_recording);
                }

            }
        }
    }

    @Override
    public void snapShot(String path) {
        if (mSyteNoCamera != null) {
            mSyteNoCamera.snapShot(path);
        }
    }

    private boolean isConnected() {
        return mSyteNoCamera.isConnect();
    }

    @Override
    public boolean isTalking() {
        return mSyteNoCamera.isTalking();
    }

    @Override
    public boolean isRecording() {
        return mSyteNoCamera.isRecording();
    }

    @Override
    public boolean isLive() {
        return mSyteNoCamera.isLive();
    }

    @Override
    public void onEventMainThread(CameraNotifyModel event) {
        // Only six actions are handled; the rest are dropped. Each handler answers asynchronously
        // through mHandler instead of returning a value.
        switch (event.getAction()) {
            case CONNECT:
                connectEventDeal(event);
                break;
            case PREVIEW:
                previewEventDeal(event);
                break;

            case TALK:
                talkEventDeal(event);
                break;

            case SNAP:
                snapEventDeal(event);
                break;

            case RECORD:
                recordEventDeal(event);
                break;

            case PLAYBACK_DATA:
                playbackEventDeal(event);
                break;

            default:
                break;
        }
    }

    private void playbackEventDeal(CameraNotifyModel event) {
        // START sets mode to 1 without checking status. Day and month requests act only on status
        // 1; every other status is ignored.
        switch (event.getSubAction()) {

            case START:
                mode = 1;
                break;

            case REQUEST_DAY_DATE:
                switch (event.getStatus()) {
                    case 1:
                        // The event object is cast to String, so a non-String object here would
                        // throw ClassCastException.
                        currentDate = (String) event.getObj();
                        break;
                    default:
                        break;
                }
                break;

            case REQUEST_MONTH_DATE:
                switch (event.getStatus()) {
                    case 1:
                        mHandler.sendEmptyMessage(ICameraPanelModel.MSG_DATA_DATE);
                        break;
                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }

    private void recordEventDeal(CameraNotifyModel event) {
        switch (event.getSubAction()) {
            case START:
                // Status 1 posts record begin and 2 posts record fail. On STOP, only status 1
                // posts record over, carrying the event object; other statuses send nothing.
                switch (event.getStatus()) {
                    case 1:
                        mHandler.sendEmptyMessage(ICameraPanelModel.MSG_VIDEO_RECORD_BEGIN);
                        break;
                    case 2:
                        mHandler.sendEmptyMessage(ICameraPanelModel.MSG_VIDEO_RECORD_FAIL);
                        break;
                }
                break;
            case STOP:
                switch (event.getStatus()) {
                    case 1:
                        mHandler.sendMessage(MessageUtil.getMessage(ICameraPanelModel.MSG_VIDEO_RECORD_OVER, event.getObj()));
                        break;
                }
                break;
        }
    }

    private void snapEventDeal(CameraNotifyModel event) {
        // Both outcomes post MSG_SCREENSHOT with the event object. Status 1 passes 0 and status 2
        // passes 1, so the receiver tells them apart by that number.
        switch (event.getStatus()) {
            case 1:
                mHandler.sendMessage(MessageUtil.getMessage(ICameraPanelModel.MSG_SCREENSHOT, 0, event.getObj()));
                break;
            case 2:
                mHandler.sendMessage(MessageUtil.getMessage(ICameraPanelModel.MSG_SCREENSHOT, 1, event.getObj()));
                break;
        }
    }

    private void talkEventDeal(CameraNotifyModel event) {

        // Statuses 0 and 2 both post MSG_TALK_BACK_FAIL for START and STOP alike; status 1 posts
        // begin or over. A NONE sub-action always posts the fail message.
        switch (event.getSubAction()) {
            case START:
                switch (event.getStatus()) {
                    case 0:
                        mHandler.sendEmptyMessage(ICameraPanelModel.MSG_TALK_BACK_FAIL);
                        break;
                    case 1:
                        mHandler.sendEmptyMessage(ICameraPanelModel.MSG_TALK_BACK_BEGIN);
                        break;
                    case 2:
                        mHandler.sendEmptyMessage(ICameraPanelModel.MSG_TALK_BACK_FAIL);
                        break;
                }

                break;
            case STOP:
                switch (event.getStatus()) {
                    case 0:
                        mHandler.sendEmptyMessage(ICameraPanelModel.MSG_TALK_BACK_FAIL);
                        break;
                    case 1:
                        mHandler.sendEmptyMessage(ICameraPanelModel.MSG_TALK_BACK_OVER);
                        break;
                    case 2:
                        mHandler.sendEmptyMessage(ICameraPanelModel.MSG_TALK_BACK_FAIL);
                        break;
                }

                break;

            case NONE:
                mHandler.sendEmptyMessage(ICameraPanelModel.MSG_TALK_BACK_FAIL);
                break;
        }

    }

    private void previewEventDeal(CameraNotifyModel event) {
        if (event.getSubAction() == CameraNotifyModel.SUB_ACTION.START) {
            // Mode becomes 0 before the status is read, so a failed preview start still switches
            // to live mode.
            mode = 0;
            switch (event.getStatus()) {

                // Statuses 0 and 2 both send the error message; status 1 sends 0 instead.
                case 0:
                    mHandler.sendMessage(MessageUtil.getMessage(ICameraPanelModel.MSG_PLAY_LIVE, event.getErrorMsg()));
                    break;
                case 1:
                    mHandler.sendMessage(MessageUtil.getMessage(ICameraPanelModel.MSG_PLAY_LIVE, 0));
                    break;

                case 2:
                    mHandler.sendMessage(MessageUtil.getMessage(ICameraPanelModel.MSG_PLAY_LIVE, event.getErrorMsg()));
                    break;
            }
        }
    }

    private void connectEventDeal(CameraNotifyModel event) {
        // Status 1 posts 0 and status 2 posts the error message. Unlike preview, status 0 posts
        // nothing here.
        switch (event.getStatus()) {

            case 1:
                mHandler.sendMessage(MessageUtil.getMessage(ICameraPanelModel.MSG_CONNECT, 0));
                break;

            case 2:
                mHandler.sendMessage(MessageUtil.getMessage(ICameraPanelModel.MSG_CONNECT, event.getErrorMsg()));
                break;
        }
    }

    @Override
    public List<ControlFuncBean> getPreviewFuncList() {
        // Always passes true, so the empty-list case in generateControlBeanList is never reached
        // from here.
        return generateControlBeanList(mPreviewFuncList, true);
    }

    @Override
    public void onDestroy() {

        // Only leaves the event bus; live view, talk and recording are not stopped here.
        ThingSdk.getEventBus().unregister(this);
    }

}
