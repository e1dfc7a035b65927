/*
 * Panel presenter that reads the camera uuid from the launching Intent and creates a
 * CameraPanelModel with the presenter's handler. It forwards name queries to that model and clears
 * the handler's queue on destroy.
 */
package com.tuya.smart.ipc.camera.tocopanel.presenter;

import android.content.Context;
import android.content.Intent;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.ipc.camera.tocopanel.model.CameraPanelModel;
import com.tuya.smart.ipc.camera.tocopanel.model.ICameraPanelModel;
import com.tuya.smart.ipc.camera.tocopanel.view.ICameraPanelView;

public class CameraPanelPresenter extends BasePresenter {

    protected String mDevid;
    private ICameraPanelModel mModel;

    public CameraPanelPresenter(Context context, Intent intent, ICameraPanelView view) {
        super(context);
        // A missing extra gives null, and the model then holds no device bean.
        mDevid = intent.getStringExtra("extra_camera_uuid");
        mModel = new CameraPanelModel(context, mHandler, mDevid);
    }

    public String getDeviceName() {
        return mModel.getDeviceName();
    }

    public void onRestart() {
    }

    public void onResume() {

    }

    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // Pending callbacks on the shared handler are dropped before the base teardown, so none
        // run after destroy.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
