/*
 * Builds the motion-detection settings list for one camera and relays user operations and device
 * notifications to a handler. The constructor resolves the device into an ISyteNoCamera, creates
 * the function list with the switch first, and registers on the event bus until onDestroy
 * unregisters it. getListShowData rebuilds the rows on every call from each function's support
 * flag and whether monitoring is on. onOperate routes an item id to the first function whose id
 * matches it or is a prefix of it. A MOTION_MONITOR notification triggers a list refresh plus a
 * success or failure message.
 */
package com.tuya.camera.model;

import android.content.Context;

import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.SpaceItem;
import com.tuya.camera.func.FuncMotionMonitorOpenTime;
import com.tuya.camera.func.FuncMotionMonitorSensitivity;
import com.tuya.smart.camera.func.FuncMotionMonitorSeparation;
import com.tuya.smart.camera.func.FuncMotionMonitorSwitch;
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

import java.util.ArrayList;
import java.util.List;

public class MotionMonitorModel extends BaseModel implements IMotionMonitorModel, CameraNotifyEvent {
    /**
     * These three codes have the same values as SoundCheckModel's codes.
     */
    public static final int MSG_UPDATE_LIST = 1678;
    public static final int MSG_OPERATE_SUCC = 1679;
    public static final int MSG_OPERATE_FAIL = 1680;
    // 跳入时间其他配置页面Message
    public static final int MSG_GOTO_TIME_PIECE_CONFIG = 1681;

    private String mDevId;
    private List<ICameraFunc> mFuncList = new ArrayList<>();
    /**
     * A single row list that getListShowData clears and refills in place, so a caller holding the
     * returned reference sees the new contents.
     */
    private List<IDisplayableItem> mData = new ArrayList<>();
    private ISyteNoCamera mSyteNoCamera;

    public String getDevId() {
        return mDevId;
    }

    public MotionMonitorModel(Context ctx, SafeHandler handler, String devId) {
        super(ctx, handler);
        mDevId = devId;
        initAllFuncList(devId);
        ThingSdk.getEventBus().register(this);
    }

    private void initAllFuncList(String devId) {
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        mSyteNoCamera = SyteNoCameraFactory.generateSyteNoCamera(deviceBean);
        // 顺序不能变：第一个必须是开关项
        mFuncList.add(new FuncMotionMonitorSwitch(mSyteNoCamera));
        // This is the only function given a message code, the one the handler receives for opening
        // the time configuration page.
        mFuncList.add(new FuncMotionMonitorOpenTime(mSyteNoCamera, MSG_GOTO_TIME_PIECE_CONFIG));
        mFuncList.add(new FuncMotionMonitorSensitivity(mSyteNoCamera));
        mFuncList.add(new FuncMotionMonitorSeparation(mSyteNoCamera));
    }

    private void initList() {
        mData.clear();
        // The spacer row is always added, so the list has at least one row even when the switch is
        // unsupported.
        mData.add(new SpaceItem());
        // Reading index 0 depends on the switch having been added first in initAllFuncList.
        ICameraFunc movmentCheckSwitch = mFuncList.get(0);
        // Example: switch supported and monitoring off gives the spacer plus the switch rows;
        // monitoring on gives the spacer plus the rows of every supported function, switch
        // included; switch unsupported gives only the spacer.
        if (movmentCheckSwitch.isSupport()) {
            if (mSyteNoCamera.isMotionMonitorOpen()) {
                for (ICameraFunc func : mFuncList) {
                    if (func.isSupport()) {
                        mData.addAll(func.getDisplayableItemClassType(mContext));
                    }
                }
            } else {
                mData.addAll(movmentCheckSwitch.getDisplayableItemClassType(mContext));
            }
        }
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean status) {
        for (ICameraFunc func : mFuncList) {
            // A function matches when its id equals the item id or is a prefix of it, so an id
            // built from a function id plus a suffix still reaches its owner. The loop stops at
            // the first match in list order, and an id with no match is ignored.
            if (func.getId().equals(id) || id.startsWith(func.getId())) {
                func.onOperate(id, type, status, mHandler);
                break;
            }
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel event) {
        switch (event.getAction()) {
            case MOTION_MONITOR:
                // The refresh is queued before the status message; status 1 counts as success and
                // any other value as failure.
                mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
                if (event.getStatus() == 1) {
                    mHandler.sendEmptyMessage(MSG_OPERATE_SUCC);
                } else {
                    mHandler.sendEmptyMessage(MSG_OPERATE_FAIL);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        initList();
        return mData;
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in the constructor; without it the bus keeps a reference to
        // this model and keeps delivering events to it.
        ThingSdk.getEventBus().unregister(this);
    }
}
