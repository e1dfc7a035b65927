/*
 * Lets the user pick a storage target. selectStorage records the index and forwards it to the
 * model only when the model reports that storage is selectable. The model's 9014 reply either
 * confirms the recorded index in the view, when arg1 is 0, or refreshes the options; selectedIndex
 * is the state shared between the request and its reply.
 */
package com.calverex.smart.ipc.station.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.ipc.station.contract.CameraStationDeviceStorageSelectContract;
import com.calverex.smart.ipc.station.model.CameraStationStorageSelectModel;

public class CameraStationStorageSelectPresenter extends BasePresenter {

    private CameraStationDeviceStorageSelectContract.ICameraStationDeviceStorageSelectView view;
    private CameraStationDeviceStorageSelectContract.ICameraStationDeviceStorageSelectModel model;
    /**
     * Stays -1 until the first selectStorage call; the index is recorded even when the model
     * refuses the selection, so a later 9014 reply reports the most recent choice.
     */
    private int selectedIndex = -1;

    public CameraStationStorageSelectPresenter(Context context, String deviceId, CameraStationDeviceStorageSelectContract.ICameraStationDeviceStorageSelectView v) {
        super(context);
        this.view = v;
        model = new CameraStationStorageSelectModel(context, deviceId, mHandler);
    }

    public void selectStorage(int index) {
        selectedIndex = index;
        if (model.isStorageSelectable()) {
            model.selectStorage(index);
        }
    }

    @Override
    public void onDestroy() {
        if (model != null)
            model.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Any other message code goes straight to the base handler.
        if (msg.what == 9014) {
            if (msg.arg1 == 0) {
                view.setSelectedStorage(selectedIndex);
            } else {
                view.refreshStorageOptions();
            }
        }

        return super.handleMessage(msg);
    }
}
