/*
 * Backs the SD card settings screen for one camera device. It builds a fixed set of SD-card
 * function objects at construction and filters them by device support into a display list each
 * time the list is asked for. It registers for camera notification events when created and
 * unregisters in onDestroy. User actions are routed by dpId to the matching function object.
 * Incoming SD card, recording and motion-monitor notifications are turned into messages posted on
 * the shared handler, where the owning presenter picks them up.
 */
package com.tuya.camera.model;

import android.content.Context;

import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.func.FuncRecordModel;
import com.tuya.smart.camera.func.FuncSDCardFormat;
import com.tuya.smart.camera.func.FuncSDCardRecordSwitch;
import com.tuya.smart.camera.func.FuncSDCardStorage;
import com.tuya.smart.camera.func.ICameraFunc;
import com.tuya.cameralib.sdk.ISyteNoCamera;
import com.tuya.cameralib.sdk.SyteNoCameraFactory;
import com.calverex.smart.camera.utils.event.CameraNotifyEvent;
import com.tuya.cameralib.sdk.event.model.CameraNotifyModel;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements CameraNotifyEvent so the SDK event bus can deliver CameraNotifyModel events to
 * onEventMainThread.
 */
public class StorageCardModel extends BaseModel implements IStorageCardModel, CameraNotifyEvent {


    public static final int MSG_FORMAT_SUCC = 115;
    public static final int MSG_FORMAT_FAIL = 116;
    public static final int MSG_SDCARD_IS_NONE = 117;

    public static final int MSG_MOTION_MONITOR_RECORD_SUCC = 111;
    public static final int MSG_MOTION_MONITOR_RECORD_FAIL = 112;

    public static final int MSG_UMOUNT_SUCC = 113;
    public static final int MSG_UMOUNT_FAIL = 114;

    public static final int MSG_UPDATE_LIST = 1678;
    public static final int MSG_OPERATE_SUCC = 1679;
    public static final int MSG_OPERATE_FAIL = 1680;


    /**
     * One list instance that is reused: initList clears and refills it, so a list returned by
     * getListShowData changes on the next call.
     */
    private List<IDisplayableItem> mData = new ArrayList<>();
    /**
     * Holds every candidate function in a fixed order, storage, record switch, record mode, then
     * format, whether the device supports it or not; that order sets the display order.
     */
    private List<ICameraFunc> mAllFuncList = new ArrayList<>();
    private ISyteNoCamera mSyteNoCamera;

    /**
     * initData runs before registration, so the camera and function list exist before any event
     * can reach the handlers.
     */
    public StorageCardModel(Context ctx, SafeHandler safeHandler, String devId) {
        super(ctx, safeHandler);
        initData(devId);
        ThingSdk.getEventBus().register(this);
    }

    private void initData(String devId) {
        DeviceBean bean = ThingHomeSdk.getDeviceInstance().getDev(devId);
        // The single camera instance is shared by all four function objects and by the request
        // methods below.
        mSyteNoCamera = SyteNoCameraFactory.generateSyteNoCamera(bean);
        mAllFuncList.add(new FuncSDCardStorage(mSyteNoCamera));
        mAllFuncList.add(new FuncSDCardRecordSwitch(mSyteNoCamera));
        mAllFuncList.add(new FuncRecordModel(mSyteNoCamera));
        mAllFuncList.add(new FuncSDCardFormat(mSyteNoCamera));
    }

    /**
     * Unsupported functions are skipped, and each supported one adds its own items. For example,
     * if only storage and format are supported, the list holds just their items in that order.
     */
    private void initList() {
        mData.clear();
        for (ICameraFunc cameraFunc : mAllFuncList) {
            if (!cameraFunc.isSupport()) {
                continue;
            }
            List<IDisplayableItem> listSchemaBean = cameraFunc.getDisplayableItemClassType(mContext);
            mData.addAll(listSchemaBean);
        }
    }

    @Override
    public void isExistSDCard() {
        // If the device does not report SD card status support, nothing is requested and no status
        // message will follow.
        if (mSyteNoCamera.isSupportSDcardStatus()) {
            mSyteNoCamera.requestSDStatus();
        }
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        // Rebuilds the list on every call, so support changes since the last call are reflected.
        initList();
        return mData;
    }

    @Override
    public void onDestroy() {
        ThingSdk.getEventBus().unregister(this);
    }


    @Override
    public void requestSDFormatPercent() {
        mSyteNoCamera.requestFormatStatus();
    }

    @Override
    public void requestSDStorage() {
        mSyteNoCamera.requestSDStorage();

    }

    @Override
    public void onOperateClick(String dpId) {
        for (ICameraFunc cameraFunc : mAllFuncList) {
            if (cameraFunc.getId().equals(dpId)) {
                cameraFunc.onOperate(
                        dpId,
                        ICameraFunc.OPERATE_TYPE.CLICK,
                        false,
                        mHandler);
                break;
            }
        }
    }

    @Override
    public void onOperateSwitch(String dpId, boolean value) {
        for (ICameraFunc cameraFunc : mAllFuncList) {
            if (cameraFunc.getId().equals(dpId)) {
                cameraFunc.onOperate(dpId, ICameraFunc.OPERATE_TYPE.SWITCH, value, mHandler);
                break;
            }
        }
    }

    @Override
    public void onOperateCheck(String dpId, boolean value) {
        for (ICameraFunc cameraFunc : mAllFuncList) {
            if (cameraFunc.getId().equals(dpId) || dpId.startsWith(cameraFunc.getId())) {
                cameraFunc.onOperate(dpId, ICameraFunc.OPERATE_TYPE.CHECK, value, mHandler);
                break;
            }
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        switch (cameraNotifyModel.getAction()) {
            case SDCARD:
                sdcardEventDeal(cameraNotifyModel);
                break;
            case MOTION_MONITOR:
                // Only the RECORD_NATIVE sub-action is handled; other motion-monitor events are
                // ignored. A status of 1 counts as success, and any other status is reported as an
                // error carrying the event's error code and its payload cast to String.
                if (cameraNotifyModel.getSubAction() == CameraNotifyModel.SUB_ACTION.RECORD_NATIVE) {
                    if (cameraNotifyModel.getStatus() == 1) {
                        resultSuccess(MSG_MOTION_MONITOR_RECORD_SUCC, null);
                    } else {
                        resultError(MSG_MOTION_MONITOR_RECORD_FAIL, cameraNotifyModel.getErrorCode(), (String) cameraNotifyModel.getObj());
                    }
                }

                break;

            case RECORD_MODEL:
            case SDCARD_RECORD_SWITCH:
                // The list refresh message is always posted before the success or failure message,
                // whatever the status.
                mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
                if (cameraNotifyModel.getStatus() == 1) {
                    mHandler.sendEmptyMessage(MSG_OPERATE_SUCC);
                } else {
                    mHandler.sendEmptyMessage(MSG_OPERATE_FAIL);
                }
                break;

        }

    }

    private void sdcardEventDeal(CameraNotifyModel cameraNotifyModel) {
        switch (cameraNotifyModel.getSubAction()) {
            case FORMAT:
                // Status 1 posts message 2080 with 0, and status 2 posts 2080 with 1 and the error
                // text. Any other status posts nothing here.
                switch (cameraNotifyModel.getStatus()) {
                    case 1:
                        mHandler.sendMessage(MessageUtil.getMessage(2080, 0));
                        break;
                    case 2:
                        mHandler.sendMessage(MessageUtil.getMessage(2080, 1, cameraNotifyModel.getErrorMsg()));
                        break;
                    default:
                        break;
                }
                break;
            case UMOUNT:
                if (cameraNotifyModel.getStatus() == 1) {
                    resultSuccess(MSG_UMOUNT_SUCC, null);
                } else {
                    resultError(MSG_UMOUNT_FAIL, cameraNotifyModel.getErrorCode(), (String) cameraNotifyModel.getObj());
                }
                break;
            case PROGRESS:
                switch (cameraNotifyModel.getStatus()) {
                    case 1:
                        mHandler.sendMessage(MessageUtil.getMessage(2066, 0, cameraNotifyModel.getObj()));
                        break;
                    case 2:
                        mHandler.sendMessage(MessageUtil.getMessage(2066, 1, cameraNotifyModel.getErrorMsg()));
                        break;
                    default:
                        break;
                }

                break;

            case SDCARD_STATUS:
                // Posted with 0 and the event payload whatever the status is.
                mHandler.sendMessage(MessageUtil.getMessage(2071, 0, cameraNotifyModel.getObj()));
                break;

            case REQUEST_STORAGE:
                switch (cameraNotifyModel.getStatus()) {
                    case 1:
                        mHandler.sendMessage(MessageUtil.getMessage(2070, 0, cameraNotifyModel.getObj()));
                        break;
                    case 2:
                        mHandler.sendMessage(MessageUtil.getMessage(2070, 1, cameraNotifyModel.getErrorMsg()));
                        break;
                    default:
                        break;
                }
                break;

        }

        // Runs after the sub-action switch for every SDCARD event. Any status of 2 also posts 2071
        // with 1, so a failed FORMAT event produces both 2080/1 and 2071/1.
        switch (cameraNotifyModel.getStatus()) {
            case 2:
                mHandler.sendMessage(MessageUtil.getMessage(2071, 1, cameraNotifyModel.getObj()));
                break;
        }

    }
}
