/*
 * Builds the sound-detection settings list for one camera and relays item operations and device
 * notifications to a handler. The constructor resolves the device into an ISyteNoCamera, registers
 * two functions with the on/off switch first, and subscribes to the event bus until onDestroy.
 * getListShowData rebuilds the rows on every call: a spacer, then either only the switch rows
 * while detection is off or every supported function's rows while it is on. A SOUND_SENSITIVITY
 * notification queues a list refresh followed by a success or failure message.
 */
package com.tuya.camera.model;

import android.content.Context;
import android.util.Log;

import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.SpaceItem;
import com.tuya.smart.camera.func.FuncSoundCheckSwitch;
import com.tuya.smart.camera.func.FuncSoundSensitivityMode;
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

public class SoundCheckModel extends BaseModel implements ISoundCheckModel, CameraNotifyEvent {
    private static final String TAG = "SoundCheckModel";

    /**
     * These three codes have the same values as MotionMonitorModel's codes.
     */
    public static final int MSG_UPDATE_LIST = 1678;
    public static final int MSG_OPERATE_SUCC = 1679;
    public static final int MSG_OPERATE_FAIL = 1680;

    private String mDevId;
    private List<ICameraFunc> mFuncList = new ArrayList<>();
    private List<IDisplayableItem> mData = new ArrayList<>();
    private ISyteNoCamera mSyteNoCamera;

    public String getDevId() {
        return mDevId;
    }

    public SoundCheckModel(Context ctx, SafeHandler handler, String devId) {
        super(ctx, handler);
        mDevId = devId;
        initAllFuncList(devId);
        ThingSdk.getEventBus().register(this);
    }

    private void initAllFuncList(String devId) {
        // Here the bean is looked up by id through the device instance's getDev.
        DeviceBean deviceBean = ThingHomeSdk.getDeviceInstance().getDev(devId);
        mSyteNoCamera = SyteNoCameraFactory.generateSyteNoCamera(deviceBean);
        // The switch must stay at index 0, because initList reads it with get(0) and shows every
        // other row only through it.
        mFuncList.add(new FuncSoundCheckSwitch(mSyteNoCamera));
        mFuncList.add(new FuncSoundSensitivityMode(mSyteNoCamera));
    }

    private void initList() {
        mData.clear();
        // The spacer is added even when the switch is unsupported, so the returned list is never
        // empty.
        mData.add(new SpaceItem());
        ICameraFunc soundCheckSwitch = mFuncList.get(0);
        if (soundCheckSwitch.isSupport()) {
            // Example: with the switch supported and detection on, the rows are the spacer, the
            // switch rows, then the sensitivity rows if that function is supported; with detection
            // off, only the spacer and the switch rows.
            if (mSyteNoCamera.isSoundCheckOpen()) {
                for (ICameraFunc func : mFuncList) {
                    if (func.isSupport()) {
                        mData.addAll(func.getDisplayableItemClassType(mContext));
                    }
                }
            } else {
                mData.addAll(soundCheckSwitch.getDisplayableItemClassType(mContext));
            }
        }
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean status) {
        for (ICameraFunc func : mFuncList) {
            // The first function whose id equals the item id or is a prefix of it gets the
            // operation, along with the handler for its result message; ids with no match are
            // ignored.
            if (func.getId().equals(id) || id.startsWith(func.getId())) {
                func.onOperate(id, type, status, mHandler);
                break;
            }
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel event) {
        // Every notification is logged, including actions the switch below ignores.
        Log.d(TAG, "onEventMainThread : " + event);
        switch (event.getAction()) {
            case SOUND_SENSITIVITY:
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
        // Pairs with the register call in the constructor so the bus stops delivering events to
        // this model.
        ThingSdk.getEventBus().unregister(this);
    }
}
