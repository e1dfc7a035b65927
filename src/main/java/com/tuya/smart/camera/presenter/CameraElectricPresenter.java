/*
 * Presents the battery screen. It creates CameraElectricModel on this handler, fills the view at
 * once, and passes low-power threshold reads, writes and limits through to the model.
 * putElectricLowPowerLevelValue shows loading, and message 1 ends that wait by refreshing the list
 * and closing the low-power dialog.
 */
package com.tuya.smart.camera.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.model.CameraElectricModel;
import com.tuya.smart.camera.model.ICameraElectricModel;
import com.tuya.smart.camera.view.ICameraElectricView;

public class CameraElectricPresenter extends BasePresenter {
    private ICameraElectricView mView;
    private ICameraElectricModel mModel;

    public CameraElectricPresenter(Context context, ICameraElectricView view, String devId) {
        super(context);
        mView = view;
        mModel = new CameraElectricModel(context, mHandler, devId);
        mView.updateSettingList(mModel.getListShowData());
    }

    public int getElectricLowPowerLevelValue() {
        return mModel.getLowPowerLevelValue();
    }

    public void setElectricLowPowerLevelValue(int lowPowerLevelValue) {
        mModel.setLowPowerLevelValue(lowPowerLevelValue);
    }

    public int getMinElectricTip() {
        return mModel.getMinElectricTip();
    }

    public int getMaxElectricTip() {
        return mModel.getMaxElectricTip();
    }

    public void putElectricLowPowerLevelValue(){
        mView.showLoading();
        mModel.putElectricLowPowerLevelValue();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 1 is handled here, and every message, handled or not, still goes to
        // super.handleMessage.
        switch (msg.what) {
            case 1:
                mView.hideLoading();
                mView.updateSettingList(mModel.getListShowData());
                mView.hideLowPowerDialog();
                break;
            default:
                break;

        }
        return super.handleMessage(msg);
    }

    /**
     * Releases the model before the base presenter. The cast requires the model to be a BaseModel.
     */
    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }
}
