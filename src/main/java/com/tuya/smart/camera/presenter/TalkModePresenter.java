/*
 * Presents a settings list, forwards item actions to the model and maps handler replies to view
 * changes. Clicks, switches and checks each show loading, then call the model with the item id, an
 * operation type and a flag. Replies either refresh the list or hide loading with a success or
 * failure toast. For code 11111 the presenter hides loading, has the model update its duplex state
 * and redraws the list from it. The list is first drawn in the constructor from the model's
 * current data.
 */
package com.tuya.smart.camera.presenter;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.func.ICameraFunc;
import com.tuya.smart.camera.model.ITalkModeModel;
import com.tuya.smart.camera.model.TalkModeModel;
import com.tuya.smart.camera.view.IBaseListView;

import com.calverex.smart.utils.ToastUtil;

public class TalkModePresenter extends BasePresenter {
    private Context mContext;
    private IBaseListView mView;
    private ITalkModeModel mModel;

    public TalkModePresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mContext = context;
        mView = view;
        mModel = new TalkModeModel(context, mHandler, devId);
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 3003:
                Log.e("ccc", "TalkModeModel.MSG_UPDATE_LIST_TALK ");
                // A refresh alone leaves any loading indicator showing.
                mView.updateSettingList(mModel.getListShowData());
                break;
            case 3002:
                ToastUtil.showToast(mContext, R.string.success);
                mView.hideLoading();
                break;
            case 3001:
                Log.e("ccc", "TalkModeModel.MSG_TALK_MODE1 ");

                mView.hideLoading();
                // Loading is hidden before the failure toast, the reverse of the success order
                // above; both leave the list as it was.
                ToastUtil.showToast(mContext, R.string.fail);
                break;
            case 11111:
                Log.e("ccc", "MSG_FUN_TALK_UPDATE");
                mView.hideLoading();
                // refresh the talk mode state after it was set
                mModel.updateDuplex();
                // The redraw must follow updateDuplex so the list shows the state that was just
                // refreshed.
                mView.updateSettingList(mModel.getListShowData());
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }


    public void onClick(String id) {
        mView.showLoading();
        // A click carries no on/off value, so false is passed.
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false);
    }

    public void onSwitched(String id, boolean isOpen) {
        mView.showLoading();
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isOpen);
    }

    public void onChecked(String id, boolean isChecked) {
        Log.e("aaa", "onChecked: ");
        mView.showLoading();
        // The checked state is passed through as given to the model.
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
    }

    /**
     * Releases the model through a BaseModel cast before the base presenter's teardown.
     */
    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }
}
