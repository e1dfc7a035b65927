/*
 * Shows a station's storage usage and storage type. loadStorageUsage and loadStorageList forward
 * to the model, whose replies arrive on mHandler as messages 101 and 103. Each reply carries a
 * Result whose obj is expected to be an Integer, and anything else reaches the view as -1.
 */
package com.calverex.smart.ipc.station.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.ipc.station.contract.CameraStationStorageContract;
import com.calverex.smart.ipc.station.model.CameraStationStorageModel;

public class CameraStationStorageManagePresenter extends BasePresenter {

    private CameraStationStorageContract.ICameraStationStorageView view;
    private CameraStationStorageContract.ICameraStationStorageModel model;

    public CameraStationStorageManagePresenter(Context context, String deviceId, CameraStationStorageContract.ICameraStationStorageView view) {
        super(context);
        this.view = view;

        model = new CameraStationStorageModel(context, deviceId, mHandler);
    }

    public void loadStorageUsage() {
        model.loadStorageInfo();
    }

    public void loadStorageList() {
        model.startStorageCheck();
    }

    @Override
    public void onDestroy() {
        // The null check lets onDestroy run even if the model was never assigned.
        if (model != null)
            model.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                Result resultSpace = (Result) msg.obj;
                // For example, a null Result or a payload of "5" as a String both lead to
                // showStorageUsage(-1), while an Integer 5 is passed through unchanged.
                if (resultSpace != null && resultSpace.obj instanceof Integer) {
                    view.showStorageUsage((Integer) resultSpace.obj);
                } else {
                    view.showStorageUsage(-1);
                }
                break;
            case 103:
                Result result = (Result) msg.obj;
                if (result != null && result.obj instanceof Integer) {
                    view.showStorageType((Integer) result.obj);
                } else {
                    view.showStorageType(-1);
                }
                break;
        }
        return super.handleMessage(msg);
    }
}
