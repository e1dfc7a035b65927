/*
 * Backs the cruise-mode choice screen. The constructor creates its own CameraCruiseModel on this
 * presenter's handler and shows the stored mode. setCruiseMode sends the user's choice to the
 * model, and message 7102 reports success or failure back to the view.
 */
package com.tuya.smart.camera.blackpanel.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.blackpanel.model.CameraCruiseModel;
import com.tuya.smart.camera.blackpanel.model.ICameraCruiseModel;
import com.tuya.smart.camera.blackpanel.view.ICameraCruiseModeView;

import unnamed.CruiseMode;

public class CameraCruiseModelPresenter extends BasePresenter {

    private ICameraCruiseModel mModel;
    private ICameraCruiseModeView cruiseModeView;

    @SuppressLint("TuyaJavaMethodName")
    public CameraCruiseModelPresenter(Context context, String devId, ICameraCruiseModeView view) {
        super(context);
        cruiseModeView = view;
        mModel = new CameraCruiseModel(context, devId, mHandler);
        initModeSwitch();
    }

    private void initModeSwitch() {
        // The view is set only when the model returns a String; any other type, or null, leaves
        // the mode unset. Only the memory-cruise data-point value selects memory cruise, and any
        // other string shows as full cruise.
        if (mModel.getCruiseMode() instanceof String) {
            String mode = mModel.getCruiseMode().toString();
            if (mode.equals(CruiseMode.MEMORY_CURISE.getDpValue())) {
                cruiseModeView.setCruiseMode(CruiseMode.MEMORY_CURISE);
            } else {
                cruiseModeView.setCruiseMode(CruiseMode.FULL_CURISE);
            }
        }

    }

    @Override
    public void onDestroy() {
        mModel.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // An arg1 of 0 is success and any other value is failure. Other message codes pass
        // straight to the base presenter.
        if (msg.what == 7102) {
            if (msg.arg1 == 0) {
                cruiseModeView.setSuccess();
            } else {
                cruiseModeView.setFailed();
            }
        }
        return super.handleMessage(msg);
    }

    public void setCruiseMode(CruiseMode cruiseMode) {
        mModel.setCruiseMode(cruiseMode);
    }
}
