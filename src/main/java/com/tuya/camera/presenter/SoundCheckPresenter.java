/*
 * Presents sound-detection reminder settings. The list is shown once at construction, and every
 * user action shows loading and hands the item id, operation type and flag to the model. Messages
 * 1678, 1679 and 1680 then refresh the list or end loading with a success or failure toast.
 */
package com.tuya.camera.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.camera.R;
import com.tuya.smart.camera.func.ICameraFunc;
import com.tuya.smart.camera.model.ISoundCheckModel;
import com.tuya.camera.model.SoundCheckModel;
import com.tuya.smart.camera.view.IBaseListView;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.mvp.presenter.BasePresenter;

import com.calverex.smart.utils.ToastUtil;

/**
 * 声音检测提醒Presenter类
 */
public class SoundCheckPresenter extends BasePresenter {

    private IBaseListView mView;
    private ISoundCheckModel mModel;

    private Context mContext;

    public SoundCheckPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mContext = context;
        mView = view;
        mModel = new SoundCheckModel(context, mHandler, devId);
        // The list is drawn from the model's current data before any result message arrives.
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only these three codes are acted on; any other code goes straight to the base presenter.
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
        }

        return super.handleMessage(msg);
    }

    public void onClick(String id) {
        mView.showLoading();
        // A click has no on/off state, so false only fills the flag argument.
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

    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }
}
