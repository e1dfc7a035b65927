/*
 * Presents a motion-monitor settings list and forwards user actions to the model. Each click,
 * switch or check shows a loading indicator, then calls the model with the item id, an operation
 * type and a flag. Replies come back as handler messages that do one of three things: refresh the
 * list, hide loading with a success or failure toast, or open the alert-time setting screen. That
 * screen is opened with the model's device id and the returned times. The list is drawn once in
 * the constructor from the model's current data.
 */
package com.tuya.smart.camera.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.activity.CameraMonitorTimerSetActivity;
import com.tuya.smart.camera.func.ICameraFunc;
import com.tuya.smart.camera.model.IMotionMonitorModel;
import com.tuya.smart.camera.model.MotionMonitorModel;
import com.tuya.smart.camera.view.IBaseListView;

import com.calverex.smart.utils.ToastUtil;

public class MotionMonitorPresenter extends BasePresenter {
    private Context mContext;
    private IBaseListView mView;
    private IMotionMonitorModel mModel;


    public MotionMonitorPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mContext = context;
        mView = view;
        mModel = new MotionMonitorModel(context, mHandler, devId);
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1678:
                // A refresh alone leaves any loading indicator visible until a success or failure
                // code arrives.
                mView.updateSettingList(mModel.getListShowData());
                break;
            case 1679:
                ToastUtil.showToast(mContext, R.string.success);
                mView.hideLoading();
                break;
            case 1680:
                mView.hideLoading();
                ToastUtil.showToast(mContext, R.string.fail);
                break;
            case 1681:
                mView.hideLoading();
                // The empty-string default means the intent builder never gets null when the
                // message carries no times; a non-null obj must be a String.
                String alertTimes = "";
                if (msg.obj != null) {
                    alertTimes = (String) msg.obj;
                }
                mView.gotoActivity(CameraMonitorTimerSetActivity.getCameraMonitorTimerSetActivityIntent(mModel.getDevId(), alertTimes, mContext));
                break;
        }
        // There is no default branch, so unknown codes go straight to the base handler.
        return super.handleMessage(msg);
    }


    public void onClick(String id) {
        mView.showLoading();
        // A click carries no on/off state, so false is passed.
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false);
    }

    public void onSwitched(String id, boolean isOpen) {
        mView.showLoading();
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isOpen);
    }

    public void onChecked(String id, boolean isChecked) {
        mView.showLoading();
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
    }

    /**
     * Releases the model through a BaseModel cast before the base presenter.
     */
    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }
}
