/*
 * Battery settings model: it keeps three power function objects and builds the shown rows, behind
 * a leading spacer, from the ones the camera supports. It also exposes the camera's low-power tip
 * limits and current value. A new tip value is staged with setLowPowerLevelValue and is sent to
 * the camera only by putElectricLowPowerLevelValue. A low-power tip event from the bus becomes
 * handler message 1.
 */
package com.tuya.smart.camera.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.SpaceItem;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.camera.func.FuncElectric;
import com.tuya.smart.camera.func.FuncElectricLowPowerTip;
import com.tuya.smart.camera.func.FuncElectricMode;
import com.tuya.smart.camera.func.ICameraFunc;

import java.util.ArrayList;
import java.util.List;

public class CameraElectricModel extends BaseCameraModel implements ICameraElectricModel {

    private List<ICameraFunc> mAllFuncList = new ArrayList<>();

    private List<IDisplayableItem> mShowData = new ArrayList<>();

    /**
     * The staged value stays 0 until setLowPowerLevelValue runs, so a put before any set sends 0.
     */
    private int mLowPowerValue = 0;

    public CameraElectricModel(Context ctx, SafeHandler handler, String id) {
        super(ctx, id, handler);
        initData();
    }


    private void initData() {
        mAllFuncList.add(new FuncElectric(mSyteNoCamera));
        mAllFuncList.add(new FuncElectricMode(mSyteNoCamera));
        mAllFuncList.add(new FuncElectricLowPowerTip(mSyteNoCamera));
    }

    private void initShowData() {
        mShowData.clear();
        // Added right after each clear, so the list always opens with exactly one spacer.
        mShowData.add(new SpaceItem());
        List<IDisplayableItem> list;
        for (ICameraFunc bean : mAllFuncList) {
            if (bean.isSupport()) {
                list = bean.getDisplayableItemClassType(mContext);
                mShowData.addAll(list);

            }
        }
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        initShowData();
        return mShowData;
    }

    @Override
    public int getMinElectricTip() {
        return mSyteNoCamera.getMinElectricTip();
    }

    @Override
    public int getMaxElectricTip() {
        return mSyteNoCamera.getMaxElectricTip();
    }

    @Override
    public void setLowPowerLevelValue(int value) {
        mLowPowerValue = value;

    }

    @Override
    public int getLowPowerLevelValue() {
        // Reads the value held by the camera, not the staged one, so a value that has been set but
        // not yet put does not show here; the unboxing cast needs an Integer.
        return (Integer) mSyteNoCamera.getElectricLowPowerTipValue();
    }


    @Override
    public void putElectricLowPowerLevelValue() {
        mSyteNoCamera.setElectricLowPowerTipValue(mLowPowerValue);
    }

    private void operateLowPowerTip(CameraNotifyModel event) {
        mHandler.sendEmptyMessage(1);
    }


    @Override
    public void onEventMainThread(CameraNotifyModel event) {
        super.onEventMainThread(event);
        if (event.getAction() == CameraNotifyModel.ACTION.ELECTRIC_LOW_POWER_TIP) {
            operateLowPowerTip(event);
        }
    }
}
