/*
 * Turns model results into view updates for a doorbell screen. The constructor reads the device id
 * from the launching intent, looks up that device's record and builds the model with the same
 * handler that handleMessage serves. Two message codes are routed to the view: one passes a
 * picture string on success, the other passes an error code on failure. onDestroy releases the
 * model before the base presenter tears down.
 */
package com.tuya.smart.camera.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.model.DoorBellModel;
import com.tuya.smart.camera.model.IDoorBellModel;
import com.tuya.smart.camera.view.IDoorBellView;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * Presenter used for message callback, you should parse the message or execute business.
 */
public class DoorBellPresenter extends BasePresenter {
    protected String mDevid;
    private IDoorBellView mView;
    private IDoorBellModel mModel;
    private DeviceBean mDeviceBean;

    public DoorBellPresenter(Context context, Intent intent, IDoorBellView view) {
        super(context);
        // The intent must carry a devId extra; without it mDevid is null and is passed to the
        // lookup and the model as null.
        mDevid = intent.getStringExtra("devId");
        mDeviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(mDevid);
        mModel = new DoorBellModel(context, mHandler, mDeviceBean);
        mView = view;
    }

    public boolean isToco() {
        // Returns false when no device record was found, so callers need no null check; otherwise
        // it is true only for an exact, case-sensitive match of the UI name.
        return mDeviceBean != null ? "TOSEECamera".equals(mDeviceBean.getUiName()) : false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                loadPicture(msg);
                break;
            case 1002:
                loadFailurePicture(msg);
                break;
            default:
                break;
        }

        // Handled and unhandled codes alike still reach the base handler, and its return value is
        // the one returned.
        return super.handleMessage(msg);
    }

    private void loadPicture(Message msg) {
        Result result = (Result) msg.obj;
        // msg.obj must be a Result whose payload is a String, or one of the casts throws
        // ClassCastException.
        mView.loadPicture((String) result.getObj());
    }

    private void loadFailurePicture(Message msg) {
        String code = (String) msg.obj;
        // Unlike the success path, msg.obj here is the bare code string, not a Result.
        mView.errorPictureStatue(code, 2);
    }

    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }
}
