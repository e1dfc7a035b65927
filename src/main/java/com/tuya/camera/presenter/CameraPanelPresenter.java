/*
 * Connects a camera panel view to a camera operation model. Public methods take the view's user
 * actions (connect, talk back, mute, live/playback switching, seeks, pan-tilt moves, firmware
 * upgrade) and forward them to the model. The model reports results as Messages on the shared
 * mHandler, and handleMessage turns each msg.what into view updates. Several periodic polls
 * reschedule themselves with sendEmptyMessageDelayed, and removeMessage cancels five of them on
 * pause. Switching between live and playback while recording goes through a confirm dialog:
 * stopping the recording yields message 2020, which forwards any pending play request as 2038.
 * onPause records whether live or playback was active so that onResume restarts the same one.
 */
package com.tuya.camera.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.tutk.IOTC.Monitor;
import com.tuya.camera.R;
import com.tuya.smart.camera.bean.ZZPlayInfoBean;
import com.tuya.camera.model.CameraOperateModel;
import com.tuya.camera.model.ICameraOperateMode;
import com.tuya.smart.camera.base.utils.Constants;
import com.tuya.camera.view.ICameraPanelView;
import com.tuya.smart.camera.widget.CalendarManager;
import com.tuya.smart.camera.widget.CalendarManager2;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.tuya.cameralib.sdk.mode.PTZDirection;
import com.tuya.smart.camera.camerasdk.util.CameraUtils;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.utils.DialogUtil;
import com.calverex.stencil.utils.MessageUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.calverex.smart.utils.ToastUtil;

/**
 * The presenter and the model share mHandler from the base presenter, so model callbacks and the
 * presenter's own timers all arrive in handleMessage on the same handler.
 */
public class CameraPanelPresenter extends BasePresenter {
    private final static String TAG = "CameraPresenterTag";
    public static final String EXTRA_CAMERA_UUID = "extra_camera_uuid";
    public static final String EXTRA_CAMERA_NAME = "extra_camera_name";
    public static final String EXTRA_CAMERA_DEVID = "extra_camera_devid";
    public static final String EXTRA_CAMERA_TYPE = "extra_camera_type";
    public static final String EXTRA_CAMERA_PRODUCT_ID = "extra_camera_product_id";
    /**
     * These local codes (9012 to 9017) are kept apart from the model's 20xx codes and from
     * 1024/1026, so each one lands in its own case of handleMessage.
     */
    private static final int MSG_HIDE_SCREEN_OPERATE = 9012;
    private static final int MSG_RULER_VIEW_UPDATE_MINUTE = 9013;
    private static final int MSG_UPDATE_RESOLUTION_FACTOR = 9014;
    private static final int MSG_REQUEST_WIFI_SIGNAL = 9015;
    private static final int MSG_REQUEST_TEMPERATURE = 9016;
    private static final int MSG_REQUEST_HUMIDITY = 9017;
    public static final String DOORBELL_CAMERA = "doorbell";

    private Context mContext;
    private ICameraPanelView mView;
    private ICameraOperateMode mModel;
    protected String mDevid;
    protected String mProductId;
    private DeviceBean mDeviceBean;
    private String mDeviceName;
  public String mCameraType;

    private boolean isMute;

    /**
     * This holds a playback request saved when the user confirms stopping a recording to enter
     * playback. The 2020 case reads it once and then clears it.
     */
    private ZZPlayInfoBean mPendingPlayInfo;


    /**
     * This is the repeating pan-tilt task for a long press. startCameraMoveOnLongPress creates it
     * lazily, and removeCameraMove drops it.
     */
    Runnable runnable;

    private boolean mIsShareDev = false;
    /**
     * This is true while the screen is in landscape, as set by onConfigurationChanged. It gates
     * toolbar toggling in videoViewClick and the control panel relayout in uiStatusUpdate.
     */
    private boolean mIsAllScreen = false;

    /**
     * This holds the playback day that the previous/next-day methods step through and that
     * setPlaybackTitleViewByCalander sets directly.
     */
    private CalendarManager2 mCalendarManager2;

    private String mLocalKey;

    /**
     * The device id comes from the EXTRA_CAMERA_UUID extra and is looked up in the home SDK's
     * cached device data. Name, product id, share flag and local key are read from that bean
     * straight away, so the device must already be cached. The model receives mHandler here, which
     * is how all of its results reach handleMessage.
     */
    public CameraPanelPresenter(Context context, Intent intent
            , ICameraPanelView cameraView) {
        super(context);
        mContext = context;
        mView = cameraView;
        mDevid = intent.getStringExtra(EXTRA_CAMERA_UUID);
        mDeviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(mDevid);
        mCameraType = intent.getStringExtra(EXTRA_CAMERA_TYPE);
        mModel = new CameraOperateModel(context, mHandler, mDeviceBean);
        mDeviceName = mDeviceBean.getName();
        mProductId = mDeviceBean.getProductId();
        mIsShareDev = mDeviceBean.isShare;
        mLocalKey = mDeviceBean.getLocalKey();
        mCalendarManager2 = new CalendarManager2();
    }

    public void checkCameraVersion(){
        mModel.checkCameraVersion();
    }

    /**
     * Doorbells connect at once. Other cameras that support wireless wake but have it switched off
     * get the wake prompt instead of a connection. An offline device only shows a toast. The
     * connection result comes back as message 2033.
     */
    public void checkDeviceOnline(){
        if (mDeviceBean.getIsOnline()) {
            //if device type is not doorbell, and support wireless awake, should
            //check it and switch to monitor
            if(DOORBELL_CAMERA.equals(mCameraType)){
                mView.startLoading();
                connect();

            }else if(isSupportWirelessWake() && !isWirelessWake()){
                mView.showWirelessWake();
            }else{
                mView.startLoading();
                connect();
            }
        } else {
            ToastUtil.showToast(mContext,R.string.title_device_offline);
        }
    }

    public void initPanel(){
        mView.initControlPanel();
    }


    public boolean isSupportWirelessWake(){
        return mModel.isSupportWirelessWake();
    }

    public boolean isWirelessWake(){
        return mModel.isWirelessWake();
    }

    public void enableWirelessWake(){
        mModel.enableWirelessWake();
    }

    public boolean isShareDev(){
        return mIsShareDev;
    }

    public String getProductId(){
        return mProductId;
    }

    public String getUuid(){
        return mDeviceBean != null ? mDeviceBean.getUuid() : null;
    }
    public String getDevId(){
        return mDevid;
    }

    public String getDeviceName(){
        return mDeviceName;
    }

    public void setMonitor(Monitor view) {

    }

    /*
    check the device can receive wifi signal
     */
    public boolean isSupportWifi(){

        return mModel.isSupportWifi();

    }

    /**
     * The model answers with message 2033, which connectIPCCallback handles and which also starts
     * the resolution poll.
     */
    public void connect(){

        mModel.connectIPC();

    }


    /**
     * This toggles talkback from the model's current state. Outcomes return as 2022 (button set to
     * talking), 2021 (failure toast) or 2023 (button reset).
     */
    public void talkBackClick(){
        if(mModel.isTalkBacking()){
            mModel.stopTalkBack();
        }else{
            mModel.startTalkBack();
        }
    }

    public void stopTalkBack(){
        mModel.stopTalkBack();
    }

    public void muteClick(){
        mModel.mute();
    }

    /**
     * The loading spinner is shown before the seek is handed to the model. It stays until a later
     * handler message calls stopLoading.
     */
    public void backVideoSeek(String time){
        mView.startLoading();
        mModel.seekBackVideo(time);
    }

    public void backVideoSeek2(TimePieceBean timePieceBean){
        mView.startLoading();
        mModel.seekBackVideo2(timePieceBean);
    }

    /**
     * The ruler poll and live view are stopped first. An empty cached start time means that day
     * was never queried, so the model is asked by day and the answer arrives as 2045 or 2046.
     * Otherwise the day key is played straight from cache.
     */
    private void shift2BackDataPlay(int year,int month,int day){
        mHandler.removeMessages(MSG_RULER_VIEW_UPDATE_MINUTE);
        if(mModel.isMonitoring()){
            mModel.stopPlayMonitor();
        }
        mView.startLoading();
        String startTime = mModel.getCurrentDataBackDataStart(year,month,day);
        if(TextUtils.isEmpty(startTime)){
            mModel.backDataInquiryByDay(year,month,day);
        }else{
            String key = CalendarManager.getDayString(year, month, day);
            playBackDataUpdateView(key);
        }
    }

    /**
     * Nothing happens while live view is already running. During a recording, the positive answer
     * only stops the recording with mode 0 and sets no pending play info, while the negative
     * answer puts the view back into playback mode.
     */
    public  void requestShift2Monitor(){

        if(!mModel.isMonitoring()) {
            if (mModel.isRecording()) {
                DialogUtil.createConfirmDialog(mContext, mContext.getString(R.string.point_out),
                        mContext.getString(R.string.pps_video_shift_tip),
                        mContext.getString(R.string.Confirm), mContext.getString(
                                R.string.cancel), "", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    mModel.stopVideoRecord(STOP_RECORD_MODE0);
                                } else {
                                    mView.shift2PlayBackMode();
                                }
                            }
                        }).show();
            } else {
                playMonitor();
            }
        }
    }

    /**
     * Nothing happens while playback is already running. During a recording, the negative answer
     * puts the view back into monitor mode.
     */
    public  void requestShift2PlayBack(int year,int month,int day){

        //if monitoring need to stop first
        //current is not playback,should stop first
        if(!mModel.isBackPlaying()) {

            if (mModel.isRecording()) {
                DialogUtil.createConfirmDialog(mContext, mContext.getString(R.string.point_out),
                        mContext.getString(R.string.pps_video_shift_tip),
                        mContext.getString(R.string.Confirm), mContext.getString(
                                R.string.cancel), "", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    // The mode value 2 is what requestPlayDeal tests to choose
                                    // playback over live view. Storing the bean before stopping
                                    // lets the 2020 case forward it as 2038 once the recording is
                                    // saved.
                                    ZZPlayInfoBean infoBean = new ZZPlayInfoBean(2, CalendarManager.getDayString(year, month, day));
                                    mPendingPlayInfo = infoBean;
                                    mModel.stopVideoRecord(STOP_RECORD_MODE0);
                                } else {
                                    mView.shift2MoniterMode();
                                }
                            }
                        }).show();
            } else {
                shift2BackDataPlay(year,month,day);
            }
        }
    }

    /**
     * The ruler poll is cancelled and any playback is stopped before live view starts, so neither
     * keeps running under the live stream.
     */
    private void playMonitor(){
        mHandler.removeMessages(MSG_RULER_VIEW_UPDATE_MINUTE);
        if(mModel.isBackPlaying()) {
            mModel.stop();
        }
        if (!mModel.isMonitoring()) {
            mView.startLoading();
            mModel.playMonitor(mView.getCameraView());
        }
    }
    /**
     * Unlike shift2BackDataPlay, this always asks the model again for the chosen day, even if that
     * day is cached.
     */
    public void chooseCalenderData(int year, int month, int day){
        mView.startLoading();
        mModel.backDataInquiryByDay(year,month,day);
    }

    public void backVideoPlayClick(){
        if(mModel.isBackPlaying()){
            mModel.pause();

        }else{
            mModel.resume();
        }
    }

    public void operateBulb(boolean isOpen){
        mModel.operateBulb(isOpen);
    }

    public  void showBackDataCalender(int curYear,int curMonth){
        mModel.backDataInitInquiry(curYear,curMonth);
    }

    /**
     * Months are 1-based here and the year rolls over at the edges. For example, (2024, 1,
     * isPre=true) queries 2023/12, and (2024, 12, isPre=false) queries 2025/1.
     */
    public  void updateCache(int curYear,int curMonth,boolean isPre){
        if(isPre){
            curYear = (curMonth == 1)?curYear-1:curYear;
            curMonth = (curMonth == 1)?12:curMonth-1;
        }else{
            curYear = (curMonth == 12)?curYear+1:curYear;
            curMonth = (curMonth == 12)?1:curMonth+1;
        }
        mModel.backDataInquiry(curYear,curMonth);
    }

    /**
     * Button status 1 means muted and 2 means unmuted, the same values uiStatusUpdate uses. A
     * nonzero arg1 skips msg.obj and falls back to status 1.
     */
    private void muteCallback(Message msg){
        int status = 1;
        if(msg.arg1 == 0) {
            boolean isMute = (boolean) msg.obj;
            status = isMute ? 1 : 2;
        }
        mView.setBtMuteStatus(status,mModel.isMonitoring());
    }

    /**
     * The Boolean inside the Result is passed straight to the quality button.
     */
    private void qualityUpdate(Message msg){
        Result<Boolean> result = (Result)msg.obj;

        mView.updateMonitorQualityBt(result.getObj());

    }

    /**
     * Only arg1 == 0 updates the quality button, so a failed shift leaves the button unchanged.
     */
    private void monitorQualityShiftCallback(Message msg){
        if(msg.arg1 == 0) {
            boolean status = (Boolean) msg.obj;
            //resend to update ui
            mView.updateMonitorQualityBt(status);
        }
    }

    /**
     * The spinner is cleared whatever the outcome, and arg1 == 0 picks the success toast.
     */
    private void seekCallback(Message msg){
        mView.stopLoading();
        if(msg.arg1 == 0){
            mView.toast(R.string.success);
        }else{
            mView.toast(R.string.fail);
        }
    }

    private void playBackDataFailCallback(Message msg){
        mView.stopLoading();
        mView.setBtPlayStatus(1);
        Result result = (Result) msg.obj;
        if ("-14".equals(result.errorCode)) {
            mView.toast(R.string.pps_flashback_used);
        } else {
            mView.toast(R.string.pps_flashback_failed);
        }

        requestShift2Monitor();
    }
    /**
     * check weather can shift quality
     * */
    public void monitorQualityShift(){
        //need to remove msg for update resolution factor
        mHandler.removeMessages(MSG_UPDATE_RESOLUTION_FACTOR);
        // The resolution poll removed above is restarted only by the next 2033 connect callback,
        // because MSG_UPDATE_RESOLUTION_FACTOR is posted nowhere else except by its own case.
        mModel.monitorQualityShift(mView.getCameraView());

    }


    /**
     * Every branch falls through to super.handleMessage, so the base presenter also sees each
     * message after the camera-specific handling. Codes that match no case go only to the base
     * class.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case 2045:
                backDataByDayCallbackSucc(msg);
                break;
            case 2046:
                backDataByDayCallbackFail(msg);
                break;
            case 2033:
                //connect callback
                connectIPCCallback(msg);
                // After each connect callback, the resolution label refreshes every 2 s, because
                // the MSG_UPDATE_RESOLUTION_FACTOR case re-posts itself.
                mHandler.sendEmptyMessageDelayed(MSG_UPDATE_RESOLUTION_FACTOR,2000);
                break;
            case 2017:

                snapCallback(msg);

                break;
            case 2024:

                muteCallback(msg);

                break;
            case 2014:
                qualityUpdate(msg);
                break;
            // Removing 2036 stops the one-second record-time tick started by the 2019 case.
            case 2018:
                mView.stopLoading();
                mView.toast(R.string.fail);
                mView.stopRecordRefresh();
                mHandler.removeMessages(2036);
                break;
            // This starts the record-time tick: case 2036 adds one to the model's count and
            // re-posts itself every 1000 ms.
            case 2019:
                mView.stopLoading();
                mView.startRecordRefresh();
                mHandler.sendEmptyMessageDelayed(2036,1000);
                break;
            // Recording saved. A ZZPlayInfoBean the stop carried, or else the one a playback switch
            // left pending, is forwarded as 2038 so the mode switch waiting on the stop goes ahead.
            case 2020:
                mView.stopLoading();
                mModel.stopRecordTime();
                mView.toast(R.string.pps_video_saved);
                mView.stopRecordRefresh();
                mHandler.removeMessages(2036);
                if(msg.obj instanceof  ZZPlayInfoBean){
                    mHandler.sendMessage(MessageUtil.getMessage(2038,msg.obj));
                } else if (mPendingPlayInfo != null) {
                    mHandler.sendMessage(MessageUtil.getMessage(2038, mPendingPlayInfo));
                }
                // The pending info is cleared on every path, so a later 2020 cannot replay an old
                // playback request.
                mPendingPlayInfo = null;
                break;
            case 2036:
                //update record time
                mModel.addRecordTimeCount();
                mView.updateRecordTime(mModel.getCurrentRecordTime());
                // removeMessage does not include 2036, so this tick stops only through the 2018
                // and 2020 cases.
                mHandler.sendEmptyMessageDelayed(2036,1000);
                break;
            case 2027:
                //seek relay
                seekCallback(msg);
                break;
            case 2038:
                requestPlayDeal(msg);
                break;
            case 2040:
                mView.setBtPlayStatus(1);
                break;
            // msg.obj, when present, is a Long passed to the ruler as the current scale. The ruler
            // poll starts 2 s later and then repeats every 30 s. Play status 2 marks playback as
            // active.
            case 2025:
                //shift to back data success
                //update play ruler seek
                if(msg.obj != null){
                    mView.updateCurrentRulerViewScale((Long) msg.obj);
                }
                mHandler.sendEmptyMessageDelayed(MSG_RULER_VIEW_UPDATE_MINUTE, 2000);
                mView.stopLoading();
                //change to play view
                mView.shift2PlayBackMode();
                mView.setBtPlayStatus(2);

                break;
            case 2026:
                mHandler.removeMessages(MSG_RULER_VIEW_UPDATE_MINUTE);
                // backDataByDayCallbackSucc sets this flag to true on the no-data path and to
                // false after playback starts. The play button is therefore reset only when real
                // playback had been running.
                if(!mModel.isExistPlaybackData()) {
                    mView.setBtPlayStatus(1);
                }
                break;
            case 2016:
                monitorQualityShiftCallback(msg);
                break;
            case 2035:
                // The calendar is redrawn from the model's cache rather than from msg.obj.
                mView.setBtDataStatus(2);
                mView.updateCalender(mModel.getBackDataCache());
                break;
            case 2043:
                //update timepiece seek
                long time = msg.arg1;
                L.d(TAG,"time "+time);
                mView.updateCurrentRulerViewScale(time);
                break;
            case 2041:
                monitorCallback(msg);
                break;

            case 2022:
                //update ui to talking
                mView.setBtTalkbackStatus(2);
                mView.toast(R.string.success);
                break;
            case 2021:
                //talk fail
                mView.setBtTalkbackStatus(1);
                mView.toast(R.string.fail);
                mView.hideVolumeDialog();

                break;
            case 2023:
                mView.setBtTalkbackStatus(1);
                mView.hideVolumeDialog();
                break;
            case 2015:
                // Volume reports that arrive while talkback is not active are ignored.
                if(mModel.isTalkBacking()){
                    int volume = msg.arg1;
                    mView.showTalkBackVolume(volume);
                }

                break;
            case MSG_RULER_VIEW_UPDATE_MINUTE:
                // While playback runs, the model is asked for the current playback time every 30
                // s. The first run is posted 2 s after a 2025 message.
                mModel.requestCurrentBackDataTime();

                mHandler.sendEmptyMessageDelayed(MSG_RULER_VIEW_UPDATE_MINUTE, 30000);
                break;
            // onConfigurationChanged posts this message when the screen turns to landscape and no
            // recording is running.
            case MSG_HIDE_SCREEN_OPERATE:
                mView.screenToolBarShow(false);
                break;

            //the following is the version control module
            case 2081:
                versionCheckSuccCallback(msg);
                break;
            // Both codes share the same handler, which toasts the error text from the Result.
            case 2083:
            case 11015:
                resultCheckUpgradeFailCallback(msg);
                break;
            case 2085:
                updateUpgradeCallback(msg);
                break;

            case MSG_UPDATE_RESOLUTION_FACTOR:
                // The label reads as width*height, for example 1920*1080, and is refreshed every
                // 2000 ms.
                mView.updateResolutionFactor(mModel.getWidth() + "*" + mModel.getHeight());
                mHandler.sendEmptyMessageDelayed(MSG_UPDATE_RESOLUTION_FACTOR, 2000);
                break;
            // The upgrade dialog opens at 0%, and 1024 asks the model for progress one second
            // later. updateUpgradeCallback (case 2085) keeps posting 1024 while the percentage
            // stays between 0 and 99.
            case 2082:
                mView.showFirmUpgradeDialog(msg.what,0);
                mHandler.sendEmptyMessageDelayed(1024,1000);
                break;
            case 1024:
                mModel.requestFirmwareUpgradeProcess();
                break;
            // The dialog is shown, and 1026 closes the panel one second later.
            case 2086:
                mView.showFirmUpgradeDialog(msg.what,0);
                mHandler.sendEmptyMessageDelayed(1026,1000);
                break;
            case 1026:
                mView.exit();
                break;
            case MSG_REQUEST_WIFI_SIGNAL:
                mModel.requestWifiSignal();
                // displayWifi starts this poll, which repeats every 10 s until removeMessage
                // cancels it.
                mHandler.sendEmptyMessageDelayed(MSG_REQUEST_WIFI_SIGNAL,10000);
                break;
            case 2000:
                updateWifiSignalCallback(msg);
                break;
            case 2001:
                updateTemperatureSignalCallback(msg);
                // The next temperature query goes out 3 s after each reply.
                mHandler.sendEmptyMessageDelayed(MSG_REQUEST_TEMPERATURE,3000);
                break;
            case 2002:
                updateHumiditySignalCallback(msg);
                mHandler.sendEmptyMessageDelayed(MSG_REQUEST_HUMIDITY,3000);
                break;
            case MSG_REQUEST_TEMPERATURE:
                mModel.queryTemperature();
                break;
            case MSG_REQUEST_HUMIDITY:
                mModel.queryHumidity();
                break;
            case 2003:
                // A null message clears the label, yet the next query is still scheduled, so
                // polling continues after a failed reading. Case 2004 does the same for humidity.
                updateTemperatureSignalCallback(null);
                mHandler.sendEmptyMessageDelayed(MSG_REQUEST_TEMPERATURE, 3000);
                break;
            case 2004:
                updateHumiditySignalCallback(null);
                mHandler.sendEmptyMessageDelayed(MSG_REQUEST_HUMIDITY, 3000);
                break;
            case 2050:
                // The model's flag is checked again rather than the message being trusted. If wake
                // is still off, the prompt is shown once more.
                if(mModel.isWirelessWake()){
                    mView.enableWirlessAwakeSucc();
                }else{
                    mView.showWirelessWake();
                }
                break;
            case 2051:
                mView.enableWirlessAwakeFail();
                break;
            case 2049:
                displayElectricView();
                break;
        }
        return super.handleMessage(msg);
    }
    /**
     * Only upgrade status 1 reaches the view's prompt. Any other status, or a null bean, is
     * ignored silently.
     */
    private void versionCheckSuccCallback(Message msg){
        Result<UpgradeInfoBean> result = (Result<UpgradeInfoBean>) msg.obj;
        UpgradeInfoBean obj = result.getObj();
        if(obj != null && obj.getUpgradeStatus() == 1) {
            mView.versionCheckSuccCallback(obj.getVersion(), obj.getDesc());
        }

    }

    private void resultCheckUpgradeFailCallback(Message msg) {

        Result<String> result = (Result<String>) msg.obj;
        ToastUtil.showToast(mContext,result.getError());

    }

    /**
     * A percentage in [0, 100) polls again after 1 s. For example, 45 shows 45% and posts 1024. A
     * value of 100 or more, or a negative value, posts 1026, which exits the panel one second
     * later.
     */
    private void updateUpgradeCallback(Message msg) {
        Result<Integer> result = (Result<Integer>) msg.obj;
       int percent = result.getObj().intValue();
        mView.showFirmUpgradeDialog(msg.what,percent);
        if (percent < 100  && percent >= 0) {
            mHandler.sendEmptyMessageDelayed(1024, 1000);
        } else {
            mView.showFirmUpgradeDialog(msg.what,percent);
            mHandler.sendEmptyMessageDelayed(1026, 1000);
        }
    }


    public void  firmwareUpgrade(){

        mModel.firmwareUpgrade();

    }
    private void updateWifiSignalCallback(Message msg){
        Result<Integer> result = (Result<Integer>) msg.obj;

        mView.updateWifiSignal(String.valueOf(result.getObj()));
    }
    /**
     * A null message comes from case 2003 and clears the label. Otherwise the Float reading is
     * formatted with the temperature unit through Constants.translateTemperatureUnit.
     */
    private void updateTemperatureSignalCallback(Message msg){
        if (msg == null) {
            mView.updateTemperatureSignal(null);
        } else {
            Result<Float> result = (Result<Float>) msg.obj;
            String temperatureWithUint = Constants.translateTemperatureUnit(mContext, String.valueOf(result.getObj()));
            mView.updateTemperatureSignal(temperatureWithUint);
        }
    }

    private void updateHumiditySignalCallback(Message msg){
        if (msg == null) {
            mView.updateHumiditySignal(null);
        } else {

            Result<Float> result = (Result<Float>) msg.obj;

            mView.updateHumiditySignal(String.valueOf(result.getObj()));
        }
    }

    private float  translateTime2F(String time) {
        int mHour = CameraUtils.getHourFromTime(time);
        int mMinute = CameraUtils.getMinuteFromTime(time);
        int mSecond = CameraUtils.getSecondFromTime(time);
        return (mHour) + (mMinute * 60 + mSecond) * 1f / (60f * 60);
    }

    private float  translateTime2F(long time) {
        Date date = new Date(time*1000);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        if(calendar.get(Calendar.YEAR) <2000){
            return 0;
        }
        int mHour = calendar.get(Calendar.HOUR_OF_DAY);
        int mMinute = calendar.get(Calendar.MINUTE);
        int mSecond = calendar.get(Calendar.SECOND);
        return (mHour) + (mMinute * 60 + mSecond) * 1f / (60f * 60);
    }

    /**
     * On success, the model-generated camera view is added to the layout before playMonitor reads
     * the view back through getCameraView. On failure, the spinner stops and the no-preview UI is
     * shown.
     */
    private void connectIPCCallback(Message msg){
        if(msg.arg1 == 0){
            mView.addViewToLayout(mModel.generateCameraView());
            mModel.playMonitor(mView.getCameraView());
        }else{
            mView.stopLoading();
            mView.showNoPreviewUI();
        }

    }

    /**
     * Snap button status 2 marks success and 1 marks failure. msg.obj is appended to the toast in
     * both cases, so the model must send a non-null object either way.
     */
    private void snapCallback(Message msg){
        mView.stopLoading();
        if(msg.arg1 == 0){
            mView.setBtSnapStatus(2);
            mView.toast(mContext.getString(R.string.pps_photo_saved)+":"+msg.obj.toString());
        }else{
            mView.setBtSnapStatus(1);
            mView.toast(mContext.getString(R.string.fail)+":"+msg.obj.toString());
        }
    }
    /**
     * Only arg1 == 1 is treated as a failure; any other value switches the view to live
     * monitoring.
     */
    private void monitorCallback(Message msg){
        mView.stopLoading();
        if(msg.arg1 == 1){
            mView.toast(mContext.getString(R.string.fail)+":"+msg.obj.toString());
            mView.showNoPreviewUI();
        }else{
            //change to monitoring view
            mView.shift2MoniterMode();
            mView.showPreviewUI();
        }
    }

    /**
     * The message must carry a ZZPlayInfoBean. Mode 2 treats the key as a day string: it plays
     * from cache when the model has one, or else parses the key back into year/month/day and runs
     * the full switch. Any other mode restarts live view.
     */
    private void requestPlayDeal(Message msg){
        ZZPlayInfoBean infoBean = (ZZPlayInfoBean) msg.obj;
        if(infoBean.getMode() == 2){
            String day = (String) infoBean.getKey();
           //show back data view
            if(mModel.hasBackDataCache()){
                playBackDataUpdateView(day);
            }else{
                shift2BackDataPlay(CalendarManager.getYear(day),CalendarManager.getMonth(day),CalendarManager.getDay(day));
            }
        }else{
            mModel.playMonitor(mView.getCameraView());
        }

    }

    /**
     * A null result object and the key "none" both lead to the no-playback UI, with the model
     * paused and the exist flag set to true. Any other key is played, and the flag is set to
     * false.
     */
    private void backDataByDayCallbackSucc(Message msg){
        Result result = (Result) msg.obj;
        if(result.getObj() == null){
            // change ui to play
            mView.stopLoading();
            mView.shift2PlayBackMode();
            mModel.pause();
            mModel.setExistPlaybackData(true);
            mView.showNoplaybackUI();
        }else {
            String key = (String) result.getObj();
            if("none".equals(key)){
                // change ui to play
                mView.stopLoading();
                mView.shift2PlayBackMode();
                mModel.pause();
                mModel.setExistPlaybackData(true);
                mView.showNoplaybackUI();
            }else {
                playBackDataUpdateView(key);
                mModel.setExistPlaybackData(false);
                mView.showPlaybackUI();
            }

        }
    }

    /**
     * Playback starts on the camera view, and the ruler is filled from the cached time pieces for
     * the same day key.
     */
    private void playBackDataUpdateView(String key) {
        mModel.play(mView.getCameraView(), key);
        List<TimePieceBean> dataPieceList = mModel.getBackDataTimePiece(key);
        mView.updateRulerView(dataPieceList);
    }

    /**
     * The view switches to playback mode whatever the error, and the error code must be non-null.
     * An empty code gives a generic failure toast, "1003" shows the error text from the Result,
     * and any other code shows the not-found message.
     */
    private void backDataByDayCallbackFail(Message msg){
        mView.stopLoading();
        mView.shift2PlayBackMode();
        Result result = (Result) msg.obj;
        if(result.getErrorCode().isEmpty()){
            mView.toast(R.string.fail);
        }else{
            if(TextUtils.equals(result.getErrorCode(),"1003")){
                mView.toast(result.getError());
            }else{
                mView.toast(R.string.pps_record_notfound);
            }

        }
    }

    /**
     * This cancels the ruler, resolution, wifi, temperature and humidity polls. It leaves the
     * record tick (2036), the toolbar hide and the upgrade messages (1024/1026) in place.
     */
    private void removeMessage(){
        mHandler.removeMessages(MSG_RULER_VIEW_UPDATE_MINUTE);
        mHandler.removeMessages(MSG_UPDATE_RESOLUTION_FACTOR);
        mHandler.removeMessages(MSG_REQUEST_WIFI_SIGNAL);
        mHandler.removeMessages(MSG_REQUEST_TEMPERATURE);
        mHandler.removeMessages(MSG_REQUEST_HUMIDITY);
    }


    public static final int REQUEST_CAMERA_SETTING = 909;
    public static final int REQUEST_CODE_WRITE_SETTINGS = 908;
    /**
     * Result codes 11100 and 11102 from the settings screen close the panel. Otherwise the title
     * is updated on a rename. After an SD card format, the playback cache is cleared, and if
     * onPause had paused playback the panel returns to live view. Clearing mIsPauseBackPlaying
     * also keeps a later onResume from resuming that playback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == REQUEST_CAMERA_SETTING){
            if(resultCode == 11100 || resultCode == 11102 ){
                mView.exit();
            }else if(data != null){
                //update name
                String newName = data.getStringExtra(EXTRA_CAMERA_NAME);
                if(!TextUtils.isEmpty(newName) && !mDeviceName.equals(newName)){
                    mDeviceName = newName;
                    mView.updateTitle();
                }
                //updata sdcard state
                boolean hasFormart = data.getBooleanExtra("extra_has_formart_sdcard",false);
                if(hasFormart){
                    mModel.clearBackDataCache();
                    if(mIsPauseBackPlaying){
                        mIsPauseBackPlaying = false;
                        requestShift2Monitor();
                    }
                }
            }
        }
    }

    /**
     * The work is posted to mHandler rather than run inline, so it happens on the handler's thread
     * after this callback returns. In landscape, the toolbar hides at once for doorbells, after 3
     * s for other cameras, and not at all while recording. Portrait cancels any pending hide.
     * Doorbells skip uiStatusUpdate.
     */
    public void onConfigurationChanged(final Configuration newConfig) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean isPortrait = (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
                mView.screenViewShift(isPortrait,mModel.isBackPlaying());
                if(!isPortrait){

                    mIsAllScreen = true;
                    if(!mModel.isRecording()) {
                        if(DOORBELL_CAMERA.equals(mCameraType)){
                            mHandler.sendEmptyMessage(MSG_HIDE_SCREEN_OPERATE);
                        }else{
                            mHandler.sendEmptyMessageDelayed(MSG_HIDE_SCREEN_OPERATE, 3000);
                        }

                    }

                }else{
                    mHandler.removeMessages(MSG_HIDE_SCREEN_OPERATE);
                    mIsAllScreen = false;
                }

                //pay attention to the status
                if(!DOORBELL_CAMERA.equals(mCameraType)){
                    uiStatusUpdate();
                }

            }
        });

    }

    /*
    this function is called by onConfig,need to dispose ui status here
    including talkbacking mute backdata monitoring
    but does not include snap and record
     */
    private void uiStatusUpdate(){
        if (mModel.isBackPlaying()) {
            mView.setBtPlayStatus(2);
        } else {
            mView.setBtPlayStatus(1);
        }

        if (mModel.isMonitoring()) {
            if (mModel.isTalkBacking()) {
                mView.setBtTalkbackStatus(2);
            } else {
                mView.setBtTalkbackStatus(1);
            }
        }

        if (mModel.isMuting()) {
            mView.setBtMuteStatus(1,mModel.isMonitoring());
        } else {
            mView.setBtMuteStatus(2,mModel.isMonitoring());
        }
        //when all screen the layout is not update
        if(!mIsAllScreen) {
            mView.updateControlPanelUI();
        }
    }

    public boolean isAllScreenStatus(){
        return mIsAllScreen;
    }

    /**
     * The toolbar toggles only in full screen and only while no recording runs, flipping its
     * current visibility.
     */
    public void videoViewClick(){
        if(mIsAllScreen) {
            if(!mModel.isRecording()){

                mView.screenToolBarShow(!mView.isScreenOperatorVisible());

            }

        }
    }

    public static enum CameraDirection{
        LEFT,RIGHT,UP,DOWN
    }

    /**
     * Each panel direction maps one-to-one onto PTZDirection. The call returns silently unless
     * live view is running, no move is already in progress and the camera supports pan-tilt.
     */
    public void startCameraMove(CameraDirection direction){
        if(!mModel.isMonitoring()){
            return;
        }
        if(mModel.isCameraMoving()){
            return;
        }
        if(mModel.isCameraMoving()){
            return;
        }
        if(!mModel.isSupportPTZ()){
            return;
        }
        switch (direction){
            case LEFT:
                mModel.startCameraMove(PTZDirection.LEFT);
                break;
            case RIGHT:
                mModel.startCameraMove(PTZDirection.RIGHT);
                break;
            case UP:
                mModel.startCameraMove(PTZDirection.UP);
                break;
            case DOWN:
                mModel.startCameraMove(PTZDirection.DOWN);
                break;
        }
    }

    /**
     * The first move fires after delay ms, and the task then re-posts itself every delay ms. The
     * runnable is built only when none exists, so it keeps the direction it was first created with
     * until removeCameraMove clears it.
     */
    public void startCameraMoveOnLongPress(final CameraDirection direction, final long delay){
        if(!mModel.isSupportPTZ()){
            return;
        }
        if(runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG,"direciton startCameraMoveOnLongPress"+ " "+direction.name());
                    startCameraMove(direction);
                    //repeat while the press lasts
                    mHandler.postDelayed(this, delay);
                }
            };
        }
       mHandler.postDelayed(runnable, delay);
    }
    /**
     * Setting runnable to null lets the next long press build a fresh task with its own direction
     * and delay.
     */
    public void removeCameraMove(){
        if(runnable != null){
            mHandler.removeCallbacks(runnable);
            runnable = null;
        }
    }
    /**
     * Pending repeats are cancelled and the model is told to stop. The runnable object itself is
     * kept; only removeCameraMove discards it.
     */
    public void stopCameraMove(){
        if(!mModel.isSupportPTZ()){
            return;
        }
        mHandler.removeCallbacks(runnable);
        mModel.stopCameraMove();

    }

    /**
     * onPause sets these flags, onResume and onActivityResult read them, and onResume resets both
     * at its end.
     */
    private boolean mIsPauseMonitoring = false;
    private boolean mIsPauseBackPlaying = false;
    /**
     * Only an online device is touched. Talkback and recording stop, playback is paused so it can
     * resume, and live view is stopped so it must be restarted. The polls are cancelled whether or
     * not the device is online.
     */
    public void onPause() {
        if(mDeviceBean.getIsOnline()) {
            mModel.unRegisterIOTCListener();
            if (mModel.isTalkBacking()) {
                mModel.stopTalkBack();
            }
            if (mModel.isRecording()) {
                mModel.stopVideoRecord(STOP_RECORD_MODE0);
            }
            if (mModel.isBackPlaying()) {
                mModel.pause();
                mIsPauseBackPlaying = true;
            } else if (mModel.isMonitoring()) {
                mModel.stopPlayMonitor();
                mIsPauseMonitoring = true;
            }
        }

        removeMessage();
    }

    /**
     * Live view is restarted with a fresh playMonitor behind a loading spinner, while paused
     * playback only resumes. The flags are reset even when the device is offline, so an old pause
     * state is not carried into the next pause.
     */
    public void onResume(){

        if(mDeviceBean.getIsOnline()) {
            mModel.registerIOTCListener();
            if (mIsPauseMonitoring) {
                mView.startLoading();
                mModel.playMonitor(mView.getCameraView());
            } else if (mIsPauseBackPlaying) {
                mModel.resume();
            }

        }
        mIsPauseMonitoring = false;
        mIsPauseBackPlaying = false;
    }

    @Override
    public void onDestroy() {
        // The device connection is closed before the model and the base presenter are destroyed.
        mModel.disconnectIPC();
        ((BaseModel)mModel).onDestroy();
        super.onDestroy();
    }

    public boolean visibilityDoorbellDialog(){
        /*
        this function just for doorbell
         */
        boolean isShow = false;

        return isShow;
    }

    /**
     * During a recording, this only offers to stop it; the day does not move even after the user
     * confirms. Otherwise the calendar steps back one day, that day is queried, and the picker is
     * synced. The result of preDay is not checked.
     */
    public void playbackDataInqueryBypreDay() {
        if(mModel.isRecording()){
            DialogUtil.createConfirmDialog(mContext, mContext.getString(R.string.point_out),
                    mContext.getString(R.string.pps_video_shift_tip),
                    mContext.getString(R.string.Confirm), mContext.getString(
                            R.string.cancel), "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                mModel.stopVideoRecord(STOP_RECORD_MODE0);
                            }
                        }
                    }).show();
        }else {
            //switch to preday
            mView.startLoading();
            mCalendarManager2.preDay();
            int[] curDate = mCalendarManager2.getCurrentDateArray();
            mModel.backDataInquiryByDay(curDate[0],curDate[1],curDate[2]);
            mView.setCalanderManageDate(curDate[0], curDate[1],curDate[2]);
        }
    }

    /**
     * During a recording, this only offers to stop it and then returns. When nextDay refuses the
     * step by returning false, a toast is shown and no query is made.
     */
    public void playbackDataInqueryNextDay(){
        if(mModel.isRecording()){
            DialogUtil.createConfirmDialog(mContext, mContext.getString(R.string.point_out),
                    mContext.getString(R.string.pps_video_shift_tip),
                    mContext.getString(R.string.Confirm), mContext.getString(
                            R.string.cancel), "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                mModel.stopVideoRecord(STOP_RECORD_MODE0);
                            }
                        }
                    }).show();
            return;
        }
        //swtich to next day
        if(mCalendarManager2.nextDay()){
            mView.startLoading();
            int[] curDate = mCalendarManager2.getCurrentDateArray();
            mModel.backDataInquiryByDay(curDate[0],curDate[1],curDate[2]);
            mView.setCalanderManageDate(curDate[0],curDate[1],curDate[2]);
        }else{
            mView.toast("时间大于当前真实日期");
        }
    }

    public String getPlaybackTitleView(){
       return mCalendarManager2.getCurrentDayString();
    }

    /**
     * The calendar moves to the given day, and the title string for that day is returned.
     */
    public String setPlaybackTitleViewByCalander(int year,int month,int day){
         mCalendarManager2.setCurrentData(year, month, day);
        return mCalendarManager2.getCurrentDayString();
    }

    public boolean isSupportElectric(){
        return mModel.isSupportElectric();
    }

    /**
     * setPlayMode sets this from the view. displayElectricView shows the battery only while it
     * equals MODE_MONITOR.
     */
    private int mMode = MODE_MONITOR;

    /**
     * The battery level is bucketed as 0 to 33 → battery_3, 34 to 65 → battery_2, and anything
     * else, including negative values, → battery_1. For example, 50 shows "50%" with battery_2.
     * Unsupported devices, or playback mode, hide the view.
     */
    public void displayElectricView() {
        if(mModel.isSupportElectric() && mMode == MODE_MONITOR) {
            int evalue = (int) mModel.getElectricValue();
            String electricValue = String.valueOf(evalue) + "%";
            int resId;
            if (evalue >= 0 && evalue < 34) {
                resId = R.drawable.ty_camera_battery_3;
            } else if (evalue >= 34 && evalue < 66) {
                resId = R.drawable.ty_camera_battery_2;
            } else {
                resId = R.drawable.ty_camera_battery_1;
            }
            mView.showElectricView(electricValue,resId);
        }else{
            mView.hideElectricView();
        }
    }

    /**
     * Each supported sensor is queried at once. Its reply cases (2001/2003 or 2002/2004) then
     * schedule the next query 3 s later, so the poll sustains itself.
     */
    public void displayTemperatureAndHumdity(){
        if(mModel.isSupportTemperature()){
            mHandler.sendEmptyMessage(MSG_REQUEST_TEMPERATURE);
        }
        if(mModel.isSupportHumidity()){
            mHandler.sendEmptyMessage(MSG_REQUEST_HUMIDITY);
        }
    }

    public void displayWifi(){
        // This starts the wifi poll, which re-posts itself every 10 s.
        mHandler.sendEmptyMessage(MSG_REQUEST_WIFI_SIGNAL);
    }

    public static final int MODE_MONITOR = 0;
    public static final int MODE_BACK_DATA = 1;
    /**
     * Mode 0 is used for the presenter's own stops (the dialogs and onPause), and mode 1 for the
     * public stopVideoRecord.
     */
    public static final int STOP_RECORD_MODE0 = 0;
    public static final int STOP_RECORD_MODE1 = 1;

    public void stopVideoRecord() {
        mModel.stopVideoRecord(STOP_RECORD_MODE1);
    }

    public void setPlayMode(int mode){
        mMode = mode;
    }

    public int getPlayMode(){
        return mMode;
    }
}
