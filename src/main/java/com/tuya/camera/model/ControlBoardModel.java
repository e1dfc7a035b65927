/*
 * Adapts one camera device to the control-panel screens. The constructor looks up the device
 * record by id, wraps it in a camera object and builds two function lists, one for live preview
 * and one for playback, from the features the camera reports. The getters turn those lists into
 * display beans whose status depends on recording, connection and calendar state, and clicks are
 * routed back to the matching function. Preview, playback, talk, record, snapshot and bulb
 * requests go to the wrapper. Their asynchronous results arrive as bus events and are turned into
 * handler messages, so onDestroy must be called to unregister from the bus.
 */
package com.tuya.camera.model;

import android.content.Context;
import android.view.SurfaceView;

import com.tuya.camera.bean.CloudServiedBean;
import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.tuya.camera.business.CloudActionBusiness;
import com.tuya.smart.camera.func.panel.BlubFunc;
import com.tuya.smart.camera.func.panel.CloudStorageFunc;
import com.tuya.smart.camera.func.panel.CutFunc;
import com.tuya.smart.camera.func.panel.IPanelFunc;
import com.tuya.smart.camera.func.panel.MonitorCheckFunc;
import com.tuya.smart.camera.func.panel.PlaybackDateFunc;
import com.tuya.smart.camera.func.panel.PtzFunc;
import com.tuya.smart.camera.func.panel.RecordFunc;
import com.tuya.smart.camera.func.panel.TalkFunc;
import com.tuya.smart.camera.widget.CalendarManager;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;
import com.tuya.smart.camera.camerasdk.SyteNoCameraFactory;
import com.tuya.cameralib.sdk.bean.PanelBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.tuya.smart.camera.camerasdk.event.CameraNotifyEvent;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.cameralib.sdk.mode.PTZDirection;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.sdk.ThingSdk;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ControlBoardModel extends BaseModel implements IControlBoardModel, CameraNotifyEvent {
    /**
     * MSG_SHOW_PTZ, MSG_SHOW_CLANDER and MSG_GOTO_CLOUD are passed into the PTZ, playback-date and
     * cloud-storage functions built below.
     */
    public static final int MSG_SHOW_PTZ = 91290;
    public static final int MSG_SHOW_CLANDER = 91291;
    public static final int MSG_GOTO_CLOUD = 91292;
    public static final int MSG_TALK_BACK_CLICK = 91293;
    public static final int MSG_RECORD_CLICK = 91294;
    public static final int MSG_SNAP_CLICK = 91295;
    public static final int MSG_PTZ_CLICK = 91296;
    public static final int MSG_BLUB_CLICK = 91298;
    public static final int MSG_GOTO_MONITION_MONITOR_ACTIVITY = 91297;
    /**
     * Both lists are rebuilt in place by the init methods. Their order is the order the beans are
     * returned in, and onFuncClick searches preview entries before playback ones.
     */
    private List<IPanelFunc> mPreviewFuncList;
    private List<IPanelFunc> mPlaybackFuncList;
    /**
     * The wrapper is created from the device bean, and preview, playback, talk, recording, bulb,
     * cache and state queries are delegated to it.
     */
    private ISyteNoCamera mSyteNoCamera;
    private DeviceBean mDeviceBean;

    /**
     * The wrapper must exist before the two init methods run, because they ask it which functions
     * the camera supports.
     */
    public ControlBoardModel(Context ctx, SafeHandler handler, String devId) {
        super(ctx, handler);
        mDeviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        mSyteNoCamera = SyteNoCameraFactory.generateSyteNoCamera(mDeviceBean);
        initPreviewList();
        initPlaybackList();
        ThingSdk.getEventBus().register(this);
    }

    /**
     * Clears an existing list instead of replacing it, so the same list object is kept. For
     * example, a camera with PTZ but no motion monitor and no bulb yields talk, PTZ, record and
     * cut, in that order.
     */
    private void initPreviewList() {
        if (mPreviewFuncList == null) {
            mPreviewFuncList = new ArrayList<>();
        } else {
            mPreviewFuncList.clear();
        }


        if (mSyteNoCamera.isSupportMotionMonitor()) {
            mPreviewFuncList.add(new MonitorCheckFunc(mSyteNoCamera));
        }

        mPreviewFuncList.add(new TalkFunc(mSyteNoCamera));
        if (mSyteNoCamera.isSupportPTZ()) {
            mPreviewFuncList.add(new PtzFunc(mSyteNoCamera, MSG_SHOW_PTZ));
        }
        mPreviewFuncList.add(new RecordFunc(mSyteNoCamera));
        mPreviewFuncList.add(new CutFunc(mSyteNoCamera));

        if (mSyteNoCamera.isSupportBulb()) {
            mPreviewFuncList.add(new BlubFunc(mSyteNoCamera));
        }


    }

    /**
     * Date, record and cut are always added, and cloud storage is appended last only when
     * supported, giving three or four entries.
     */
    private void initPlaybackList() {
        if (mPlaybackFuncList == null) {
            mPlaybackFuncList = new ArrayList<>();
        } else {
            mPlaybackFuncList.clear();
        }


        mPlaybackFuncList.add(new PlaybackDateFunc(mSyteNoCamera, MSG_SHOW_CLANDER));
        mPlaybackFuncList.add(new RecordFunc(mSyteNoCamera));
        mPlaybackFuncList.add(new CutFunc(mSyteNoCamera));

        if (mSyteNoCamera.isSupportCloudStorage()) {
            mPlaybackFuncList.add(new CloudStorageFunc(mSyteNoCamera, MSG_GOTO_CLOUD));
        }
    }

    /**
     * Statuses are written onto the function objects themselves, so they persist between calls and
     * each call overwrites them. While recording, in either mode, every entry except record
     * functions is disabled and the record entries keep whatever status they had. Otherwise
     * preview depends on the P2P state and playback depends on isCalenderDate.
     */
    private List<ControlFuncBean> generateControlBeanList(List<IPanelFunc> funcList, boolean isPreview) {
        List<ControlFuncBean> list = new ArrayList<>();
        if (isPreview) {
            // For example, with preview entries talk, PTZ, record and cut during recording, talk,
            // PTZ and cut become UN_ENABLE and record keeps its previous status.
            if (isRecording()) {
                for (IPanelFunc func : funcList) {
                    if (!(func instanceof RecordFunc)) {
                        func.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                    }
                    list.add(func.getControlBean());
                }
            } else {
                // P2P states 4 and 99 disable every preview function
                if (currentP2PState() == 4
                        || currentP2PState() == 99) {
                    for (IPanelFunc func : funcList) {
                        func.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                        list.add(func.getControlBean());
                    }
                } else {
                    for (IPanelFunc func : funcList) {
                        func.setStatus(ControlFuncBean.STATUS.UN_SELECT);
                        list.add(func.getControlBean());
                    }
                }

            }

        } else {
            if (isRecording()) {
                for (IPanelFunc func : funcList) {
                    if (!(func instanceof RecordFunc)) {
                        func.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                    }
                    list.add(func.getControlBean());
                }
            } else if (!isCalenderDate()) {
                for (IPanelFunc func : funcList) {
                    if (!(func instanceof CloudStorageFunc)) {
                        func.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                    }
                    list.add(func.getControlBean());
                }

            } else {
                for (IPanelFunc func : funcList) {
                    func.setStatus(ControlFuncBean.STATUS.UN_SELECT);
                    list.add(func.getControlBean());
                }
            }
        }

        return list;
    }

    @Override
    public void startCameraMove(PTZDirection derection) {

    }

    @Override
    public void stopCameraMove() {

    }

    /**
     * Statuses are recomputed on every call, so the result reflects recording and connection state
     * at call time rather than when the list was built.
     */
    @Override
    public List<ControlFuncBean> getPreviewFuncList() {
        return generateControlBeanList(mPreviewFuncList, true);
    }

    @Override
    public List<ControlFuncBean> getPlaybackFuncList() {
        return generateControlBeanList(mPlaybackFuncList, false);
    }

    @Override
    public Map<String, List<String>> getBackDataCache() {
        return null;
    }

    @Override
    public void onDestroy() {
        ThingSdk.getEventBus().unregister(this);
    }

    /**
     * Matches by suffix. The first function whose ID ends the clicked id handles it and the search
     * stops. If a preview and a playback function share an ID suffix, the preview one always
     * receives the click.
     */
    @Override
    public void onFuncClick(String id) {
        List<IPanelFunc> allFuncList = new ArrayList<IPanelFunc>();
        allFuncList.addAll(mPreviewFuncList);
        allFuncList.addAll(mPlaybackFuncList);
        for (IPanelFunc func : allFuncList) {
            if (id.endsWith(func.getID())) {
                func.onOperate(id, mHandler);
                break;
            }
        }
    }

    /**
     * The outcome comes back as a PREVIEW event, which previewEventDeal turns into
     * MSG_PLAY_MONITOR.
     */
    @Override
    public void playMonitor(SurfaceView surfaceView) {
        mSyteNoCamera.startPreview();
    }

    @Override
    public void stopPlayMonitor() {
        mSyteNoCamera.stopPreview();
    }

    /**
     * The data string is handed unchanged to playbackStart. START events then produce
     * MSG_VIDEO_PLAY or MSG_VIDEO_PLAY_FAIL.
     */
    @Override
    public void play(SurfaceView surfaceView, String data) {
        mSyteNoCamera.playbackStart(data);
    }

    @Override
    public void stop() {
        mSyteNoCamera.playbackPause(true);
    }

    /**
     * Answers from the month cache when it can. If the year-month key is cached, MSG_DATA_DATE is
     * posted immediately. Otherwise the month is requested from the camera and the requested year
     * and month are stored in the fields below.
     */
    @Override
    public void backDataInitInquiry(int year, int month) {
        String key = CalendarManager.getYearMonthString(year, month);
        if (mSyteNoCamera.getPlaybackDataMonthCache().containsKey(key)) {
            mHandler.sendEmptyMessage(ICameraOperateMode.MSG_DATA_DATE);
        } else {
            mInitInquiryYear = year;
            mInitInquiryMonth = month;
            mSyteNoCamera.requestPlaybackDayDateByMonth(year, month);

        }

    }

    /**
     * Year and month of the last initial inquiry that missed the cache, -1 until one happens.
     */
    private int mInitInquiryYear = -1;
    private int mInitInquiryMonth = -1;

    /**
     * Uses the same cache-or-request logic as backDataInitInquiry but does not store the requested
     * month.
     */
    @Override
    public void backDataInquiry(int year, int month) {
        String key = CalendarManager.getYearMonthString(year, month);
        if (mSyteNoCamera.getPlaybackDataMonthCache().containsKey(key)) {
            mHandler.sendEmptyMessage(ICameraOperateMode.MSG_DATA_DATE);
        } else {
            mSyteNoCamera.requestPlaybackDayDateByMonth(year, month);
        }
    }

    /**
     * Always asks the camera and never checks the cache. The slices are read later through
     * getBackDataTimePiece.
     */
    @Override
    public void backDataInquiryByDay(int year, int month, int day) {
        mSyteNoCamera.requestPlaybackTimeSliceDataByDay(year, month, day);
    }

    /**
     * Reads the wrapper's day cache directly, so a day that has not been loaded yet gives no list.
     */
    @Override
    public List<TimePieceBean> getBackDataTimePiece(String dayKey) {
        return mSyteNoCamera.getPlaybackDataDayCache().get(dayKey);
    }

    @Override
    public boolean isMonitoring() {
        return mSyteNoCamera.isPreviewOn();
    }

    @Override
    public boolean isBackPlaying() {
        return mSyteNoCamera.isPlaybackStarting();
    }

    @Override
    public boolean isMuting() {
        return false;
    }

    /**
     * generateControlBeanList reads this, so a change in recording state changes which panel
     * functions are enabled.
     */
    @Override
    public boolean isRecording() {
        return mSyteNoCamera.isRecording();
    }

    @Override
    public boolean isCameraMoving() {
        return false;
    }

    @Override
    public boolean isSupportPTZ() {
        return false;
    }

    @Override
    public boolean isSupportWifi() {
        return false;
    }

    @Override
    public boolean isCalenderDate() {
        return mSyteNoCamera.isCalenderDate();
    }

    /**
     * Only decides which functions exist. Statuses are applied the next time getPreviewFuncList is
     * called.
     */
    @Override
    public void updateDataPreviewList() {
        initPreviewList();
    }

    @Override
    public void updateDataPlayBackList() {
        initPlaybackList();
    }

    @Override
    public void startTalkBack() {
        mSyteNoCamera.startTalk();
    }

    @Override
    public void stopTalkBack() {
        mSyteNoCamera.stopTalk();
    }

    @Override
    public boolean isTalkBacking() {
        return mSyteNoCamera.isTalkBacking();
    }

    @Override
    public void addRecordTimeCount() {

    }


    /**
     * Completion arrives as a RECORD STOP event, whose object is forwarded with
     * MSG_VIDEO_RECORD_OVER.
     */
    @Override
    public void stopVideoRecord() {
        mSyteNoCamera.stopRecord(0);
    }

    @Override
    public void snapShoot(String path, String fileName) {
        mSyteNoCamera.snapShoot(path, fileName);
    }

    @Override
    public void startVideoRecord(String path, String fileName) {
        mSyteNoCamera.startRecord(path, fileName);
    }

    @Override
    public String getCurrentRecordTime() {
        return null;
    }

    /**
     * Returns true only when the day cache holds a non-empty slice list for that date. An empty
     * cache, a missing key, or a key mapped to an empty list all give false.
     */
    @Override
    public boolean isCurrentDataBackDataStart(int year, int month, int day) {
        Map<String, List<TimePieceBean>> timePieceBeanMap = mSyteNoCamera.getPlaybackDataDayCache();
        if (!timePieceBeanMap.isEmpty()) {
            String key = CalendarManager.getDayString(year, month, day);
            List<TimePieceBean> list = timePieceBeanMap.get(key);
            if (list != null && !list.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void requestWifiSignal() {

    }

    @Override
    public void requestCurrentBackDataTime() {

    }

    @Override
    public boolean hasBackDataCache() {
        return false;
    }

    @Override
    public void clearBackDataCache() {

    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public int getWidth() {
        return 0;
    }

    /**
     * The open state is queried only when the camera supports a bulb. Otherwise the bean keeps its
     * default.
     */
    @Override
    public PanelBean generatePanelInitBean() {
        PanelBean panelBean = new PanelBean();
        panelBean.setSupportBulb(mSyteNoCamera.isSupportBulb());
        if (panelBean.isSupportBulb()) {
            panelBean.setBulbOpen(mSyteNoCamera.isBulbOpen());
        }
        return panelBean;
    }

    /**
     * Toggles by reading the current state and requesting the opposite. The confirmed state
     * arrives with a BULB SET_STATUS event.
     */
    @Override
    public void operateBulb() {
        mSyteNoCamera.enableBulbSwitch(!isBulbOpen());
    }

    private boolean isBulbOpen() {
        return mSyteNoCamera.isBulbOpen();
    }


    @Override
    public void queryTemperature() {

    }

    @Override
    public void queryHumidity() {

    }

    @Override
    public void queryWifiSignal() {

    }

    /**
     * The request is asynchronous and its result reaches the presenter only through the handler.
     * Failure posts the bare code 2050, and success passes the bean's served status with code
     * 2049.
     */
    @Override
    public void getCloudServied(String uuid, String userId) {
        new CloudActionBusiness().getCloudServied(
                uuid, userId, new Business.ResultListener<CloudServiedBean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, CloudServiedBean bDefine, String apiName) {
                        mHandler.sendEmptyMessage(2050);
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, CloudServiedBean bean, String apiName) {
                        resultSuccess(2049, bean.getServedStatus());
                    }
                });
    }

    /**
     * Both ids come from the device bean fetched at construction, not from the wrapper.
     */
    @Override
    public String getDevId() {
        return mDeviceBean.getDevId();
    }

    @Override
    public String getUUid() {
        return mDeviceBean.getUuid();
    }

    @Override
    public int currentP2PState() {
        return mSyteNoCamera.currentState();
    }


    /**
     * Sends bus events by action to the helpers below. In each helper, statuses other than 1 and 2
     * post nothing.
     */
    @Override
    public void onEventMainThread(CameraNotifyModel event) {
        switch (event.getAction()) {
            case CONNECT:
                connectEventDeal(event);
            case PREVIEW:
                previewEventDeal(event);
                break;
            case RECORD:
                recordEventDeal(event);
                break;
            case PLAYBACK_DATA:
                playbackEventDeal(event);
                break;
            case MUTE_SET:
                mHandler.sendEmptyMessage(ICameraOperateMode.MSG_MUTE);
                break;
            case TALK:
                talkEventDeal(event);
            case BULB:
                parseBulbSignal(event);
                break;

        }
    }

    // Event status: 1 = success, 2 = error
    private void connectEventDeal(CameraNotifyModel event) {
        switch (event.getStatus()) {
            case 1:
                mHandler.sendMessage(MessageUtil.getMessage(ICameraOperateMode.MSG_CONNECT, ICameraOperateMode.ARG1_OPERATE_SUCCESS));
                break;
            case 2:
                mHandler.sendMessage(MessageUtil.getMessage(ICameraOperateMode.MSG_CONNECT, ICameraOperateMode.ARG1_OPERATE_FAIL));
                break;
        }
    }

    /**
     * Only START sub-actions are reported, and other preview sub-actions are ignored.
     */
    private void previewEventDeal(CameraNotifyModel event) {
        if (event.getSubAction() == CameraNotifyModel.SUB_ACTION.START) {
            switch (event.getStatus()) {
                case 1:
                    mHandler.sendMessage(MessageUtil.getMessage(ICameraOperateMode.MSG_PLAY_MONITOR, ICameraOperateMode.ARG1_OPERATE_SUCCESS));
                    break;
                case 2:
                    mHandler.sendMessage(MessageUtil.getMessage(ICameraOperateMode.MSG_PLAY_MONITOR, ICameraOperateMode.ARG1_OPERATE_FAIL));
                    break;
            }
        }
    }

    /**
     * A successful START forwards the event object with MSG_VIDEO_PLAY. A successful RESUME sends
     * the same code without data, and any other RESUME status posts nothing.
     */
    private void playbackEventDeal(CameraNotifyModel event) {
        switch (event.getSubAction()) {
            case START:
                switch (event.getStatus()) {

                    case 2:
                        resultError(ICameraOperateMode.MSG_VIDEO_PLAY_FAIL, "", "play error");
                        break;
                    case 1:
                        resultSuccess(ICameraOperateMode.MSG_VIDEO_PLAY, event.getObj());
                        break;
                }
                break;
            case RESUME:
                switch (event.getStatus()) {

                    case 1:
                        mHandler.sendEmptyMessage(ICameraOperateMode.MSG_VIDEO_PLAY);
                        break;
                }
                break;
        }

    }

    /**
     * A successful STOP forwards the event object with MSG_VIDEO_RECORD_OVER, and a STOP with any
     * other status posts nothing.
     */
    private void recordEventDeal(CameraNotifyModel event) {
        switch (event.getSubAction()) {
            case START:
                switch (event.getStatus()) {

                    case 2:
                        mHandler.sendEmptyMessage(ICameraOperateMode.MSG_VIDEO_RECORD_FAIL);
                        break;
                    case 1:
                        mHandler.sendEmptyMessage(ICameraOperateMode.MSG_VIDEO_RECORD_BEGIN);
                        break;
                }
                break;
            case STOP:
                switch (event.getStatus()) {

                    case 1:
                        mHandler.sendMessage(MessageUtil.getMessage(ICameraOperateMode.MSG_VIDEO_RECORD_OVER, event.getObj()));
                        break;
                }
                break;
        }
    }


    /**
     * START maps to the begin or fail messages, while STOP is reported only when it succeeds.
     */
    private void talkEventDeal(CameraNotifyModel event) {
        switch (event.getSubAction()) {
            case START:
                switch (event.getStatus()) {

                    case 2:
                        mHandler.sendEmptyMessage(ICameraOperateMode.MSG_TALK_BACK_FAIL);
                        break;
                    case 1:
                        mHandler.sendEmptyMessage(ICameraOperateMode.MSG_TALK_BACK_BEGIN);
                        break;
                }
                break;

            case STOP:
                switch (event.getStatus()) {
                    case 1:
                        mHandler.sendEmptyMessage(ICameraOperateMode.MSG_TALK_BACK_OVER);
                        break;

                }
                break;
        }

    }

    /**
     * On success the bulb state is read from the wrapper at that moment, not from the event.
     * Failures pass along the event's error code and message.
     */
    private void parseBulbSignal(CameraNotifyModel event) {
        if (event.getSubAction() == CameraNotifyModel.SUB_ACTION.SET_STATUS) {
            switch (event.getStatus()) {
                case 1:
                    resultSuccess(ICameraOperateMode.MSG_BULB_OPERATE_SUCC, mSyteNoCamera.isBulbOpen());
                    break;
                case 2:
                    resultError(ICameraOperateMode.MSG_BULB_OPERATE_FAIL, event.getErrorCode(), event.getErrorMsg());
                    break;

            }
        }
    }
}
