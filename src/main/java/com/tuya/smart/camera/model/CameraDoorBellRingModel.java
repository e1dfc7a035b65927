/*
 * Doorbell ring settings model: it holds three function objects for ring sounds, ring volume and
 * ring removal, all built on the camera. It rebuilds the displayed rows from the functions that
 * report support and sends each user action to the function whose id matches. Setters pass
 * straight through to the camera, and the camera's results come back as bus events that become
 * empty messages on the handler.
 */
package com.tuya.smart.camera.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.camera.devicecontrol.mode.DoorBellRingMode;
import com.calverex.smart.camera.devicecontrol.mode.DoorBellRingSoundsMode;
import com.tuya.smart.camera.func.FuncDoorBellRingRemove;
import com.tuya.smart.camera.func.FuncDoorBellRingSounds;
import com.tuya.smart.camera.func.FuncDoorBellRingVolume;
import com.tuya.smart.camera.func.ICameraFunc;

import java.util.ArrayList;
import java.util.List;

public class CameraDoorBellRingModel extends BaseCameraModel implements ICameraDoorBellRingModel {

    /**
     * Rebuilt in place on each getListShowData call, so callers always receive the same list
     * instance.
     */
    private List<IDisplayableItem> mShowData = new ArrayList<>();

    private List<ICameraFunc> mAllFuncList = new ArrayList<>();

    private int mProgress;

    public CameraDoorBellRingModel(Context ctx, String id, SafeHandler handler) {
        super(ctx, id, handler);
        initAllFuncList();
    }

    private void initAllFuncList() {
        mAllFuncList.add(new FuncDoorBellRingSounds(mSyteNoCamera));
        mAllFuncList.add(new FuncDoorBellRingVolume(mSyteNoCamera));
        // Unlike the other two, the removal function also receives a message code at construction.
        mAllFuncList.add(new FuncDoorBellRingRemove(10004, mSyteNoCamera));
    }

    @Override
    public int getRingExistStatus() {
        // The cast and the parse require the camera to return a String of decimal digits; any
        // other value throws.
        return Integer.parseInt((String) mSyteNoCamera.getDoorBellRingStatus());
    }

    private void showData() {
        mShowData.clear();
        List<IDisplayableItem> list;
        for (ICameraFunc bean : mAllFuncList) {
            // Rows appear in the order of mAllFuncList; an unsupported function adds no rows.
            if (bean.isSupport()) {
                list = bean.getDisplayableItemClassType(mContext);
                mShowData.addAll(list);
            }
        }
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        showData();
        return mShowData;
    }

    @Override
    public void addRing(DoorBellRingMode mode) {
        mSyteNoCamera.setDoorBellRingExistStatus(mode);
    }

    @Override
    public void removeRing(DoorBellRingMode mode) {
        mSyteNoCamera.setDoorBellRingExistStatus(mode);
    }

    @Override
    public void choiceRingSongs(DoorBellRingSoundsMode value) {
        mSyteNoCamera.setDoorBellRingSounds(value);
    }

    @Override
    public void controlRingVolume(int i) {
        mSyteNoCamera.setDoorBellRingVolume(i);
    }

    @Override
    public int getVolumeProgress() {
        return mProgress;
    }

    @Override
    public void onOpreateProgressChanged(String id, int progress) {
        for (ICameraFunc bean : mAllFuncList) {
            if (bean.getId().equals(id)) {
                // The progress is cached before dispatch, so getVolumeProgress already returns it
                // while the SEEK is being handled.
                mProgress = progress;
                bean.onOperate(id, ICameraFunc.OPERATE_TYPE.SEEK, false, mHandler);
            }
        }
    }

    @Override
    public void onOperateCheck(String id, boolean isChecked) {
        for (ICameraFunc bean : mAllFuncList) {
            // Besides an exact match, any id that begins with a function's id reaches that
            // function, so a row id built by extending the function id still dispatches, and one
            // id can reach several functions.
            if (bean.getId().equals(id) || id.startsWith(bean.getId())) {
                bean.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, false, mHandler);
            }
        }
    }

    @Override
    public void onOperateClick(String id) {
        for (ICameraFunc bean : mAllFuncList) {
            if (bean.getId().equals(id)) {
                bean.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler);
            }
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel event) {
        super.onEventMainThread(event);
        // The base handler runs first, so device removal and update are handled before these ring
        // actions are mapped to handler codes.
        if (CameraNotifyModel.ACTION.DOOE_BELL_RING_EXIST_STATUS == event.getAction()) {
            mHandler.sendEmptyMessage(10001);
        } else if (CameraNotifyModel.ACTION.DOOR_BELL_RING_SOUNDS_SELECT == event.getAction()) {
            mHandler.sendEmptyMessage(10002);
        } else if (CameraNotifyModel.ACTION.DOOR_BELL_RING_VOLUME == event.getAction()) {
            mHandler.sendEmptyMessage(10003);
        }
    }


}
