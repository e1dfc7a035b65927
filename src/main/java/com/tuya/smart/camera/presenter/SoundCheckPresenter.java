/*
 * Presents a settings list for one device and forwards item actions to the model. Clicks, switches
 * and checks each show loading, then call the model with the item id, an operation type and a
 * flag. Handler messages either refresh the list or hide loading with a success or failure toast.
 * The list is shown once at construction from the model's current data, and onDestroy releases the
 * model before the base presenter.
 */
package com.tuya.smart.camera.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.func.ICameraFunc;
import com.tuya.smart.camera.model.ISoundCheckModel;
import com.tuya.smart.camera.model.SoundCheckModel;
import com.tuya.smart.camera.view.IBaseListView;

import com.calverex.smart.utils.ToastUtil;

public class SoundCheckPresenter extends BasePresenter {
    private Context mContext;
    private IBaseListView mView;
    private ISoundCheckModel mModel;

    public SoundCheckPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mContext = context;
        mView = view;
        mModel = new SoundCheckModel(context, mHandler, devId);
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // A refresh alone does not hide loading; that waits for a success or failure code.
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
            default:
                break;
        }
        return super.handleMessage(msg);
    }


    public void onClick(String id) {
        mView.showLoading();
        // A click has no on/off value, so false is passed.
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false);
    }

    public void onSwitched(String id, boolean isOpen) {
        mView.showLoading();
        // The switch state is passed through as given, so the model receives the value the user
        // set.
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isOpen);
    }

    public void onChecked(String id, boolean isChecked) {
        mView.showLoading();
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
    }

    /**
     * The model is released through a BaseModel cast, so the model object must extend BaseModel.
     */
    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }
}
