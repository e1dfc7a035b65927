/*
 * Builds the storage-card settings list for one camera and turns the camera's card events into
 * handler messages. Four funcs are created once in the constructor. getListShowData asks each
 * supported func for its rows, and the click, switch and check methods send a row id back to the
 * first func that matches it. Device events arrive in onEventMainThread and are sorted by action
 * and sub-action. Each becomes a message with a success flag and either a payload or an error
 * text. The request and format methods only forward to mSyteNoCamera and post nothing themselves.
 */
package com.tuya.smart.camera.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.camera.func.FuncRecordModel;
import com.tuya.smart.camera.func.FuncSDCardFormat;
import com.tuya.smart.camera.func.FuncSDCardRecordSwitch;
import com.tuya.smart.camera.func.FuncSDCardStorage;
import com.tuya.smart.camera.func.ICameraFunc;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 存储卡MODEL
 */

public class StorageCardModel extends BaseCameraModel implements IStorageCardModel {
    /**
     * Rows for the screen. The same list object is cleared and refilled on each getListShowData
     * call, so a caller that kept an earlier reference sees the new contents.
     */
    private List<IDisplayableItem> mData = new ArrayList<>();
    /**
     * Holds every func, supported or not. The operate methods search this list without checking
     * isSupport, and its order sets both the row order and which func wins a match.
     */
    private List<ICameraFunc> mAllFuncList = new ArrayList<>();
    //移动侦测录制成功
    public static final int MSG_MOTION_MONITOR_RECORD_SUCC = 0x006f;
    //移动侦测录制 失败
    public static final int MSG_MOTION_MONITOR_RECORD_FAIL = 0x0070;
    //卸载成功
    public static final int MSG_UMOUNT_SUCC = 0x0071;
    // 卸载失败
    public static final int MSG_UMOUNT_FAIL = 0x0072;
    //格式化成功
    public static final int MSG_FORMAT_SUCC = 0x0073;
    // 格式化失败
    public static final int MSG_FORMAT_FAIL = 0x0074;
    //不存在SD卡
    public static final int MSG_SDCARD_IS_NONE = 0x0075;
    //更新录像时间列表
    public static final int MSG_UPDATE_LIST = 0x068e;
    //录像新增加，删除成功的场景
    public static final int MSG_OPERATE_SUCC = 0x068f;
    //录像新增加，删除失败的场景
    public static final int MSG_OPERATE_FAIL = 0x0690;
    /**
     * The base constructor runs first, so mSyteNoCamera and mContext are already set when
     * initData builds the funcs.
     */
    public StorageCardModel(Context ctx, SafeHandler handler, String devId) {
        super(ctx, devId, handler);
        initData();
    }

    private void initData() {
        // The order of these adds fixes display order: storage, record switch, record mode, then
        // format.
        mAllFuncList.add(new FuncSDCardStorage( mSyteNoCamera));
        mAllFuncList.add(new FuncSDCardRecordSwitch(mSyteNoCamera));
        mAllFuncList.add(new FuncRecordModel(mSyteNoCamera));
        mAllFuncList.add(new FuncSDCardFormat( mSyteNoCamera));
    }

    private void initList() {
        // Clearing first keeps repeated calls from adding the same rows twice.
        mData.clear();
        for (ICameraFunc iCameraFunc : mAllFuncList) {
            if (iCameraFunc.isSupport()) {
                mData.addAll(iCameraFunc.getDisplayableItemClassType(mContext));
            }
        }
    }

    /**
     * 是否存在SDCARD
     */
    @Override
    public void isExistSDCard() {
        // If the device does not report card status, nothing is requested, so no SDCARD_STATUS
        // event can be expected from this call.
        if (mSyteNoCamera.isSupportSDcardStatus()) {
            mSyteNoCamera.requestSDStatus();
        }
    }

    /**
     * 获取详情窗口显示的数据数据
     */
    @Override
    public List<IDisplayableItem> getListShowData() {
        initList();
        return mData;
    }

    /**
     * 点击数据
     */
    @Override
    public void onOperateClick(String id) {
        // The first func with an equal id wins. An id that matches no func is ignored without any
        // message.
        for (ICameraFunc func : mAllFuncList) {
            if (func.getId().equals(id)) {
                func.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler);
                break;
            }
        }
    }

    /**
     * 切换开关数据
     */
    @Override
    public void onOperateSwitch(String id, boolean isOpen) {
        for (ICameraFunc func : mAllFuncList) {
            if (func.getId().equals(id)) {
                func.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isOpen, mHandler);
                break;
            }
        }
    }

    /**
     * 切换checkbox
     */
    @Override
    public void onOperateCheck(String id, boolean isChecked) {
        // The startsWith test also covers equality, so the first func in list order whose id is a
        // prefix takes the check. For example, a func with id "x" would take "x_2" ahead of any
        // later func. A null id throws NullPointerException at startsWith.
        for (ICameraFunc func : mAllFuncList) {
            // the id may carry extra text after the func id
            if (func.getId().equals(id) || id.startsWith(func.getId())) {
                func.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked, mHandler);
                break;
            }
        }
    }



    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        // Base handling runs before the storage-specific cases below.
        super.onEventMainThread(cameraNotifyModel);
        switch (cameraNotifyModel.getAction()) {
            case MOTION_MONITOR:
                // Only native recording results post a message; other motion-monitor sub-actions
                // end without one.
                if (cameraNotifyModel.getSubAction() == CameraNotifyModel.SUB_ACTION.RECORD_NATIVE) {
                    if (cameraNotifyModel.getStatus() == 1) {
                        resultSuccess(MSG_MOTION_MONITOR_RECORD_SUCC, null);
                    } else {
                        // Any status other than 1 counts as failure. getObj must hold a String or
                        // null, or this cast throws.
                        resultError(MSG_MOTION_MONITOR_RECORD_FAIL, cameraNotifyModel.getErrorCode(),
                                (String) cameraNotifyModel.getObj());
                    }
                }
                break;
            case SDCARD:
                sdcardEventDeal(cameraNotifyModel);
                break;
            case RECORD_MODEL:
            case SDCARD_RECORD_SWITCH:
                // The refresh is posted before the result, so the handler gets MSG_UPDATE_LIST
                // first. It then gets MSG_OPERATE_SUCC for status 1 or MSG_OPERATE_FAIL for any
                // other status.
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
            case UMOUNT:
                if (cameraNotifyModel.getStatus() == 1) {
                    resultSuccess(MSG_UMOUNT_SUCC, null);
                } else {
                    resultError(MSG_UMOUNT_FAIL, cameraNotifyModel.getErrorCode(),
                            (String) cameraNotifyModel.getObj());
                }
                break;
            case FORMAT:
                // Status 1 posts 2080 with 0, and status 2 posts 2080 with 1 and the error text.
                // Any other status posts nothing. PROGRESS and REQUEST_STORAGE below follow the
                // same pattern with 2066 and 2070, except that their success message carries
                // getObj.
                switch (cameraNotifyModel.getStatus()) {
                    case 1:
                        mHandler.sendMessage(MessageUtil.getMessage(2080, 0));
                        break;
                    case 2:
                        mHandler.sendMessage(MessageUtil.getMessage(2080, 1,
                                cameraNotifyModel.getErrorMsg()));
                        break;
                }
                break;
            case PROGRESS:
                switch (cameraNotifyModel.getStatus()) {
                    case 1:
                        mHandler.sendMessage(MessageUtil.getMessage(2066, 0,
                                cameraNotifyModel.getObj()));
                        break;
                    case 2:
                        mHandler.sendMessage(MessageUtil.getMessage(2066, 1,
                                cameraNotifyModel.getErrorMsg()));
                        break;
                }
                break;
            case REQUEST_STORAGE:
                switch (cameraNotifyModel.getStatus()) {
                    case 1:
                        mHandler.sendMessage(MessageUtil.getMessage(2070, 0,
                                cameraNotifyModel.getObj()));
                        break;
                    case 2:
                        mHandler.sendMessage(MessageUtil.getMessage(2070, 1,
                                cameraNotifyModel.getErrorMsg()));
                        break;
                }
                break;
            case SDCARD_STATUS:
                // Here the default is the success path. Status 2 sends 2071 with 1, and every
                // other status, such as 0 or 3, sends 2071 with 0. Both carry getObj.
                switch (cameraNotifyModel.getStatus()) {
                    case 2:
                        mHandler.sendMessage(MessageUtil.getMessage(2071, 1,
                                cameraNotifyModel.getObj()));
                        break;
                    default:
                        mHandler.sendMessage(MessageUtil.getMessage(2071, 0,
                                cameraNotifyModel.getObj()));
                        break;
                }
                break;
        }
    }

    /**
     * This method and the two below only call mSyteNoCamera and post no message here.
     */
    @Override
    public void requestSDFormatPercent() {
        mSyteNoCamera.requestFormatStatus();
    }

    @Override
    public void requestSDStorage() {
        mSyteNoCamera.requestSDStorage();
    }

    @Override
    public void formatSDCard() {
        mSyteNoCamera.formatSdcard();
    }


}
