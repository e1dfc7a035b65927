/*
 * Presents motion-monitoring settings as a list. The constructor fills the view from the model
 * straight away, and each user action shows a loading state and forwards an item id, an operation
 * type (click, switch or check) and a flag to the model. Results come back as handler messages:
 * 1678 refreshes the list, 1679 and 1680 end loading with a success or failure toast, and 1681
 * opens the timer-setting screen for this device.
 */
package com.tuya.camera.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.camera.R;
import com.tuya.camera.activity.CameraMonitorTimerSetActivity;
import com.tuya.smart.camera.func.ICameraFunc;
import com.tuya.smart.camera.model.IMotionMonitorModel;
import com.tuya.camera.model.MotionMonitorModel;
import com.tuya.smart.camera.view.IBaseListView;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.mvp.presenter.BasePresenter;

import com.calverex.smart.utils.ToastUtil;

public class MotionMonitorPresenter extends BasePresenter {
    private IBaseListView mView;
    private IMotionMonitorModel mModel;

    private Context mContext;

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
                // A missing timePiece becomes an empty string, so the timer screen always receives
                // a non-null value; when present, the String cast keeps the text unchanged.
                String timePiece = "";
                if (msg.obj != null){
                    timePiece = String.valueOf((String) msg.obj);
                }
                mView.gotoActivity(CameraMonitorTimerSetActivity.getCameraMonitorTimerSetActivityIntent(mModel.getDevId(), timePiece, mContext));
                break;

        }

        return super.handleMessage(msg);
    }

    /**
     * A click carries no on/off state, so false is passed only to fill the flag argument.
     */
    public void onClick(String id) {
        mView.showLoading();
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false);
    }

    public void onSwitched(String id, boolean on) {
        mView.showLoading();
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, on);
    }

    public void onChecked(String id, boolean isChecked) {
        mView.showLoading();
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
    }

    /**
     * Releases the model before the base presenter; the cast assumes the model extends BaseModel.
     */
    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }
}
