/*
 * Handles the doorbell camera's preview panel by forwarding operations to mSyteNoCamera and
 * relaying its notifications to mHandler. Commands such as preview, talk, HD toggle, mute, record
 * stop and wireless wake are fire-and-forget. Their results come back later as CameraNotifyModel
 * events on onEventMainThread. That method sorts events by action, sub-action and status, then
 * posts message codes or calls resultSuccess and resultError from the base model. A
 * TimerFormatCounter holds the elapsed record time, which the caller advances and resets. When
 * preview starts successfully, the playback connection is opened, and onDestroy releases the
 * camera through the factory.
 */
package com.tuya.smart.camera.doorbell.model;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.camerasdk.SyteNoCameraFactory;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.camera.model.BaseCameraModel;
import com.tuya.smart.camera.utils.TimerFormatCounter;
import com.calverex.tutk.view.TutkMoniterVideoView;
import com.calverex.stencil.utils.MessageUtil;

/**
 * description :
 * 小门铃 Model层
 */
public class DoorBellCameraPanelModel extends BaseCameraModel implements IDoorBellCameraPanelModel {

    private static final String TAG = "DoorBellCameraPanelModel";
    // 录像计时

    protected TimerFormatCounter mTimerFormatCounter = new TimerFormatCounter();


    public DoorBellCameraPanelModel(Context ctx, SafeHandler mainHandler, String devId) {
        super(ctx, devId, mainHandler);
    }


    //---------------------------------------Camera Operate start-------------------------------------//

    /**
     * @param tutkMoniterVideoView 添加view
     */
    @Override
    public void generateCameraView(TutkMoniterVideoView tutkMoniterVideoView) {
        // Passes the view to the camera so it can render video into it.
        mSyteNoCamera.generateCameraView(tutkMoniterVideoView);
    }

    /**
     * 录像计时加一秒
     */
    @Override
    public void addRecordTimeCount() {
        // Each call adds one second; getCurrentRecordTime formats the running total and
        // stopRecordTime sets it back to zero.
        mTimerFormatCounter.addSecond();
    }

    /**
     * @return 格式化的录像时间
     */
    @Override
    public String getCurrentRecordTime() {
        return mTimerFormatCounter.getTime();
    }

    /**
     * 重置录像计时
     */
    @Override
    public void stopRecordTime() {
        mTimerFormatCounter.reset();
    }


    /**
     * 播放视频
     */
    @Override
    public void playMonitor() {
        mSyteNoCamera.startPreview();
    }

    /**
     * 设备 高清标清切换
     */
    @Override
    public void monitorQualityShift() {
        // Reads the current HD state and requests the opposite. The outcome arrives later as an
        // HD_STATUS event, not as a return value.
        mSyteNoCamera.enableHd(!mSyteNoCamera.isHDOn());
    }

    /**
     * 设备 静音操作
     */
    @Override
    public void mute() {
        // Requests the opposite of the current mute state. The new state is reported later through
        // the MUTE_SET event.
        mSyteNoCamera.enableMute(!mSyteNoCamera.isMuting());
    }

    /**
     * @return 设备是否在线
     */
    @Override
    public boolean getIsOnline() {
        // Online state comes from the device bean, not from the camera connection.
        return mDeviceBean.getIsOnline();
    }

    /**
     * 设备连接 Connect
     */
    @Override
    public void connectIPC() {
        mSyteNoCamera.connect();
    }

    @Override
    public void disconnectIPC() {
        // The only method here that checks mSyteNoCamera for null, so disconnecting is skipped
        // when there is no camera object.
        if (mSyteNoCamera != null) {
            mSyteNoCamera.disconnect();
        }
    }

    /**
     * @return 是否支持低功耗唤醒
     */
    @Override
    public boolean isSupportWirelessWake() {
        return mSyteNoCamera.isSupportWirelessAwake();
    }

    /**
     * @return 是否低功耗唤醒
     */
    @Override
    public boolean isWirelessWake() {
        // The value is an Object unboxed to boolean. A null throws NullPointerException, and a
        // non-Boolean value throws ClassCastException.
        return (boolean) mSyteNoCamera.isWirelessAwakeValue();
    }

    /**
     * 设置低功耗唤醒
     */
    @Override
    public void enableWirelessWake() {
        mSyteNoCamera.enableWirelessWake();
    }


    /**
     * 请求信号强度
     */
    @Override
    public void requestWifiSignal() {
        mSyteNoCamera.requestWifiSignal();
    }


    /**
     * @return 是否对讲中
     */
    @Override
    public boolean isTalkBacking() {
        return mSyteNoCamera.isTalkBacking();
    }

    /**
     * 监控后台切换
     */
    @Override
    public void onPause() {

    }

    /**
     * 监控后台切换
     */
    @Override
    public void onResume() {

    }

    /**
     * @return 设备是否支持电量显示
     */
    @Override
    public boolean isSupportElectric() {
        return mSyteNoCamera.isSupportElectric();
    }

    /**
     * @return 设备电量
     */
    @Override
    public Object getElectricValue() {
        return mSyteNoCamera.getElectricValue();
    }

    /**
     * 获取供电模式
     */
    @Override
    public int getElectricModelValue() {
        // The mode value is converted to text and parsed, so a numeric value or numeric string
        // works. Anything else, including null (which becomes "null"), throws
        // NumberFormatException.
        return Integer.parseInt(String.valueOf(mSyteNoCamera.getElectricModeValue()));
    }

    /**
     * 停止播放视频
     */
    @Override
    public void stopPlayMonitor() {
        mSyteNoCamera.stopPreview();
    }


    /**
     * 开始对讲
     */
    @Override
    public void startTalkBack() {
        mSyteNoCamera.startTalk();

    }

    /**
     * 结束对讲
     */
    @Override
    public void stopTalkBack() {
        mSyteNoCamera.stopTalk();
    }

    /**
     * @return 是否录像中
     */
    @Override
    public boolean isRecording() {
        return mSyteNoCamera.isRecording();
    }

    /**
     * 停止录像
     */
    @Override
    public void stopVideoRecord(int saveResult) {
        // saveResult is passed straight through to the camera's stopRecord.
        mSyteNoCamera.stopRecord(saveResult);
    }

    //---------------------------------------Camera Operate end---------------------------------------//


    //---------------------------------------camera notify start--------------------------------------//
    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        // Logs the event and lets the base class handle it before dispatching on its action;
        // unlisted actions do nothing.
        L.d(TAG, "CameraNotifyModel " + cameraNotifyModel.toString());
        super.onEventMainThread(cameraNotifyModel);
        switch (cameraNotifyModel.getAction()) {

            case CONNECT: // 链接事件
                connectEventDeal(cameraNotifyModel);
                break;
            case FRAME_DATA:
                // Every frame-data event posts an empty 2052, with no status check.
                mHandler.sendEmptyMessage(2052);
                break;
            case WIRELESS_AWAKE:
                parseWirelessAwake(cameraNotifyModel);
                break;
            case PREVIEW: // 视频预览事件
                previewEventDeal(cameraNotifyModel);
                break;
            case WIFI_SIGNAL:
                parseWifiSignal(cameraNotifyModel);
                break;
            case SNAP: // 拍照事件
                snapEventDeal(cameraNotifyModel);
                break;
            case RECORD: // 录像事件
                recordEventDeal(cameraNotifyModel);
                break;
            case TALK: // 对讲事件
                talkEventDeal(cameraNotifyModel);
                break;
            case MUTE_SET:
                // Posts 2024 with arg 0 and the camera's current mute state, whatever the event's
                // status.
                mHandler.sendMessage(MessageUtil.getMessage(2024, 0, mSyteNoCamera.isMuting()));
                break;
            case HD_STATUS:
                // For a set result, status 1 posts 2016 with arg 0 and the current HD state, and
                // status 2 posts 2016 with arg 1. Any other status returns without posting.
                if (cameraNotifyModel.getSubAction() == CameraNotifyModel.SUB_ACTION.SET_STATUS) {
                    switch (cameraNotifyModel.getStatus()) {
                        case 1:
                            mHandler.sendMessage(MessageUtil.getMessage(2016, 0, mSyteNoCamera.isHDOn()));
                            return;
                        case 2:
                            mHandler.sendMessage(MessageUtil.getMessage(2016, 1));
                            return;
                    }
                    return;
                }
                // A status request reports the current HD state as a success under code 2014,
                // whatever the status value.
                if (cameraNotifyModel.getSubAction() == CameraNotifyModel.SUB_ACTION.REQUEST_STATUS) {
                    // 成功后的回调
                    resultSuccess(2014, mSyteNoCamera.isHDOn());
                    return;
                }
                break;
        }
    }

    private void talkEventDeal(CameraNotifyModel cameraNotifyModel) {
        switch (cameraNotifyModel.getSubAction()) {
            case START:
                switch (cameraNotifyModel.getStatus()) {
                    case 1:// 开始对讲成功
                        mHandler.sendEmptyMessage(2022);
                        break;
                    case 2:// 开始对讲失败
                        mHandler.sendEmptyMessage(2021);
                        break;
                }
                break;
            case STOP:
                switch (cameraNotifyModel.getStatus()) {
                    case 1:// 结束对讲成功
                        mHandler.sendEmptyMessage(2023);
                        break;
                }
                break;
            case VOICE: // 声音变化
                // A voice change posts 2015 carrying the event's object.
                mHandler.sendMessage(MessageUtil.getMessage(2015, cameraNotifyModel.getObj()));
                break;
        }
    }

    private void recordEventDeal(CameraNotifyModel cameraNotifyModel) {
        switch (cameraNotifyModel.getSubAction()) {
            case START:// 开始录制
                switch (cameraNotifyModel.getStatus()) {
                    case 1:// 开始录制成功
                        mHandler.sendEmptyMessage(2019);
                        break;
                    case 2:// 开始录制失败
                        mHandler.sendEmptyMessage(2018);
                        break;
                }
                break;
            case STOP:// 停止录制
                switch (cameraNotifyModel.getStatus()) {
                    case 1: // 停止录像成功
                        // Stop success passes the event's object along with 2020; stop failures
                        // are not reported.
                        Message msg = MessageUtil.getMessage(2020, cameraNotifyModel.getObj());
                        mHandler.sendMessage(msg);
                        break;
                    // 不处理失败事件
                }
                break;
        }
    }


    private void snapEventDeal(CameraNotifyModel cameraNotifyModel) {
        switch (cameraNotifyModel.getStatus()) {
            case 1: // 拍照成功
                // Success and failure both post 2017 with the event's object; arg 0 means success
                // and arg 1 means failure.
                mHandler.sendMessage(MessageUtil.getMessage(2017, 0, cameraNotifyModel.getObj()));
                break;
            case 2: // 拍照失败
                mHandler.sendMessage(MessageUtil.getMessage(2017, 1, cameraNotifyModel.getObj()));
                break;
        }
    }


    private void parseWifiSignal(CameraNotifyModel notifyModel) {
        switch (notifyModel.getStatus()) {
            case 1:
                /*
                      信号强度百分比
                 */
                String percent = String.valueOf(notifyModel.getObj());
                // The object is turned into text with a percent sign added, e.g. 75 becomes "75%".
                resultSuccess(2000, percent + "%");
                break;
            case 2:
                // Failure is reported through resultError under 1999 with the event's error code
                // and message.
                resultError(1999, notifyModel.getErrorCode(), notifyModel.getErrorMsg());
                break;
        }

    }


    private void previewEventDeal(CameraNotifyModel notifyModel) {
        if (notifyModel.getSubAction() == CameraNotifyModel.SUB_ACTION.START) {
            switch (notifyModel.getStatus()) {
                case 1: // 开始预览成功
                    // Preview success posts 2041 with 0, then starts the playback connection.
                    // Statuses other than 1 and 2 post nothing.
                    mHandler.sendMessage(MessageUtil.getMessage(2041, 0));
                    //连接回放
                    mSyteNoCamera.connectPlayback();
                    break;
                case 2: // 开始预览失败
                    mHandler.sendMessage(MessageUtil.getMessage(2041, 1, notifyModel.getErrorMsg()));
                    break;
            }
        }
    }

    private void parseWirelessAwake(CameraNotifyModel notifyModel) {
        if (notifyModel.getSubAction() == CameraNotifyModel.SUB_ACTION.SET_STATUS) {
            switch (notifyModel.getStatus()) {
                case 1: // 设置成功
                    // A successful set reports the camera's current wake value under 2050; a
                    // failure reports its code and message under 2051.
                    resultSuccess(2050, mSyteNoCamera.isWirelessAwakeValue());
                    break;
                case 2: // 设置失败
                    resultError(2051, notifyModel.getErrorCode(), notifyModel.getErrorMsg());
                    break;
            }
        }
    }


    private void connectEventDeal(CameraNotifyModel cameraNotifyModel) {
        switch (cameraNotifyModel.getStatus()) {
            case 1: // 连接成功
                // Success posts 2033 with arg 0; failure posts 2033 with arg 1 and the error
                // message.
                mHandler.sendMessage(MessageUtil.getMessage(2033, 0));
                break;
            case 2: // 连接失败
                mHandler.sendMessage(MessageUtil.getMessage(2033, 1, cameraNotifyModel.getErrorMsg()));
                break;
        }
    }

    //---------------------------------------camera notify end----------------------------------------//

    @Override
    public int currentP2pState() {
        // Returns the raw P2P state without interpreting it.
        return mSyteNoCamera.currentP2pState();
    }

    @Override
    public void onDestroy() {
        // Runs the base cleanup first, then calls the factory's static destroy hook for the
        // camera.
        super.onDestroy();
        SyteNoCameraFactory.onDestroySyteNoCamera();
    }
}
