/*
 * Builds the control panel buttons for live camera preview and turns camera notifications into
 * handler messages. initPreviewList creates the button functions once at construction.
 * getPreviewFuncList then sets each function's status from the current connection and recording
 * state and returns their beans. A clicked tag is routed to the first function whose ID ends the
 * tag. Connect, preview, talk and record events from the camera arrive through onEventMainThread
 * and are posted to mHandler as numeric message codes for the UI to handle.
 */
package com.tuya.smart.camera.doorbell.model;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.camera.func.panel.CutFunc;
import com.tuya.smart.camera.func.panel.IPanelFunc;
import com.tuya.smart.camera.func.panel.MonitorCheckFunc;
import com.tuya.smart.camera.func.panel.PlayBackFunc;
import com.tuya.smart.camera.func.panel.RecordFunc;
import com.tuya.smart.camera.func.panel.TalkFunc;
import com.tuya.smart.camera.model.BaseCameraModel;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

public class ControlBoardModel extends BaseCameraModel implements IControlBoardModel {
    /**
     * Public message codes; nothing in this class posts or reads them.
     */
    public static final int MSG_TALK_CLICK = 91293;
    public static final int MSG_RECORD_CLICK = 91294;
    public static final int MSG_SNAP_CLICK = 91295;
    public static final int MSG_GOTO_MONITION_MONITOR_ACTIVITY = 91297;
    public static final int MSG_PLAYBACK_CLICK = 91299;

    /**
     * Button functions in display order; getPreviewFuncList and onFuncClick both walk this list.
     */
    private List<IPanelFunc> mPreviewFuncList;

    public ControlBoardModel(Context ctx, SafeHandler mainHandler, String devId) {
        super(ctx, devId, mainHandler);
        initPreviewList();
    }

    /**
     * 初始化预览时的按钮列表
     */
    private void initPreviewList() {
        // Reuses and clears an existing list so a repeated call does not add a second set of
        // buttons.
        if (null == mPreviewFuncList)
            mPreviewFuncList = new ArrayList<>();
        else
            mPreviewFuncList.clear();
        // Motion monitor is added only when the camera reports support, so the list holds five
        // functions or four; it comes first either way.
        if(mSyteNoCamera.isSupportMotionMonitor()) {
            mPreviewFuncList.add(new MonitorCheckFunc(mSyteNoCamera));
        }
        mPreviewFuncList.add(new TalkFunc(mSyteNoCamera));
        mPreviewFuncList.add(new RecordFunc(mSyteNoCamera));
        mPreviewFuncList.add(new CutFunc(mSyteNoCamera));
        mPreviewFuncList.add(new PlayBackFunc(mSyteNoCamera));
    }

    /**
     * Sets each function's status and collects its bean. The disconnected check comes before the
     * recording check, so a disconnected camera greys out every button even while recording. When
     * isLive is false the result is an empty list.
     */
    private List<ControlFuncBean> generateControlBeanList(List<IPanelFunc> funcList, boolean isLive) {
        List<ControlFuncBean> list = new ArrayList<>();
        if (isLive) {
            if (!isConnected()) {
                for (IPanelFunc func : funcList) {
                    func.setStatus(ControlFuncBean.STATUS.UN_ENABLE); // 摄像机未连接,所有按钮变灰
                    list.add(func.getControlBean());
                }
            } else if (isRecording()) {
                for (IPanelFunc func : funcList) {
                    // RecordFunc's status is not touched here, so it keeps whatever status it last
                    // had and stays usable for stopping the recording.
                    if (!(func instanceof RecordFunc)) {
                        func.setStatus(ControlFuncBean.STATUS.UN_ENABLE); // 正在录像时, 只允许录像功能
                    }
                    list.add(func.getControlBean());
                }
            } else {
                for (IPanelFunc func : funcList) {
                    func.setStatus(ControlFuncBean.STATUS.UN_SELECT); // 已连接且未录像, 所有按钮可用
                    list.add(func.getControlBean());
                }
            }
        }
        return list;
    }

    @Override
    public void onFuncClick(String tag) {
        // Iterates over a copy, so the loop does not walk mPreviewFuncList itself.
        List<IPanelFunc> allFuncList = new ArrayList<>();
        allFuncList.addAll(mPreviewFuncList);
        for (IPanelFunc func : allFuncList) {
            // Matches by suffix, and only the first match runs. For example, a tag ending in the
            // talk function's ID reaches TalkFunc. A null tag throws NullPointerException here.
            if (tag.endsWith(func.getID())) {
                func.onOperate(tag, mHandler);
                break;
            }
        }
    }

    private boolean isConnected() {
        // Only a P2P state value of exactly 5 counts as connected here; any other value disables
        // all buttons.
        return mSyteNoCamera.currentP2pState() == 5;
    }


    @Override
    public boolean isLive() {
        return mSyteNoCamera.isPreviewOn();
    }

    @Override
    public boolean isRecording() {
        return mSyteNoCamera.isRecording();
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
    public boolean isTalking() {
        return mSyteNoCamera.isTalkBacking();
    }

    @Override
    public void snapShot(String savePath, String snapShotPath) {
        mSyteNoCamera.snapShoot(savePath, snapShotPath);
    }

    @Override
    public void stopVideoRecord() {
        mSyteNoCamera.stopRecord(0);
    }

    @Override
    public void startVideoRecord(String recordPath, String tag) {
        mSyteNoCamera.startRecord(recordPath, tag);
    }


    //---------------------------------------camera notify start--------------------------------------//
    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        // The base class handles the event first; actions other than the four below are ignored
        // here.
        super.onEventMainThread(cameraNotifyModel);
        switch (cameraNotifyModel.getAction()) {
            case CONNECT: // 链接事件
                connectEventDeal(cameraNotifyModel);
                break;
            case PREVIEW: // 视频预览事件
                previewEventDeal(cameraNotifyModel);
                break;
            case TALK: // 对讲事件
                talkEventDeal(cameraNotifyModel);
                break;
            case RECORD: // 录像事件
                recordEventDeal(cameraNotifyModel);
                break;
        }
    }

    /**
     * Start success and failure post 2019 and 2018. Stop success posts 2020 with the event's
     * object; stop failures and other statuses post nothing.
     */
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
                        Message msg = MessageUtil.getMessage(2020, cameraNotifyModel.getObj());
                        mHandler.sendMessage(msg);
                        break;
                    // 不处理失败事件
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
        }
    }

    private void previewEventDeal(CameraNotifyModel cameraNotifyModel) {
        // Only preview start events are handled. Status 0 and status 2 both post 2041 with the
        // error message, and status 1 posts 2041 with 0.
        if (cameraNotifyModel.getSubAction() == CameraNotifyModel.SUB_ACTION.START) {
            switch (cameraNotifyModel.getStatus()) {
                case 0: // 异常
                    mHandler.sendMessage(MessageUtil.getMessage(2041, cameraNotifyModel.getErrorMsg()));
                    break;
                case 1: // 开始预览成功
                    mHandler.sendMessage(MessageUtil.getMessage(2041, 0));
                    break;
                case 2: // 开始预览失败
                    mHandler.sendMessage(MessageUtil.getMessage(2041, cameraNotifyModel.getErrorMsg()));
                    break;
            }
        }
    }

    private void connectEventDeal(CameraNotifyModel cameraNotifyModel) {
        // Both outcomes post 2033: failure carries the error message, and success carries 0. Other
        // statuses post nothing.
        switch (cameraNotifyModel.getStatus()) {
            case 2: // 连接失败
                mHandler.sendMessage(MessageUtil.getMessage(2033, cameraNotifyModel.getErrorMsg()));
                break;
            case 1: // 连接成功
                mHandler.sendMessage(MessageUtil.getMessage(2033, 0));
                break;
        }
    }

    //---------------------------------------camera notify end----------------------------------------//


    @Override
    public List<ControlFuncBean> getPreviewFuncList() {
        // Always builds in live mode, so the statuses reflect the camera's state at the moment of
        // this call.
        return generateControlBeanList(mPreviewFuncList, true);
    }

}
