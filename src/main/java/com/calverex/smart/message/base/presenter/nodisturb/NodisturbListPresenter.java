/*
 * Runs the list of no-disturb rules. loadList asks the model for the status, then handleMessage
 * passes code 101's Boolean to the enabled switch and code 401's list to the view, and reloads the
 * list on code 501. openNoDisturbSetting records whether the item covers all devices, then opens
 * the setting screen for a result, and onActivityResult reloads the list when that screen returns
 * OK.
 */
package com.calverex.smart.message.base.presenter.nodisturb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.message.base.activity.nodisturb.NoDisturbSettingActivity;
import com.calverex.smart.message.base.model.nodisturb.INoDisturbModel;
import com.calverex.smart.message.base.model.nodisturb.NodisturbModel;
import com.calverex.smart.message.base.view.INoDisturbListView;
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.List;

public class NodisturbListPresenter extends BasePresenter {

    private final INoDisturbListView view;

    private final INoDisturbModel model;

    /**
     * The context is only handed to the model and is not kept. openNoDisturbSetting takes its own
     * context for launching.
     */
    public NodisturbListPresenter(Context context, INoDisturbListView view) {

        this.view=view;
        model=new NodisturbModel(context,mHandler);
    }

    /**
     * The flag is sent to the model as the enabled state, and the model's reply with code 101
     * updates the view.
     */
    public void setEditMode(boolean isEdit) {
        model.setNoDisturbEnabled(isEdit);
    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case 101:
                Result result = (Result) msg.obj;
                boolean isEdit=(Boolean) result.getObj();
                view.updateNoDisturbEnabled(isEdit);
                break;
            case 401:
                Result listResult= (Result) msg.obj;
                List infoVO= (List) listResult.getObj();
                view.showNoDisturbList(infoVO);
                break;
            case 501:
                refreshList();
                break;
        }

        return super.handleMessage(msg);
    }



    public void loadList() {
        model.fetchStatus();
    }

    public void openNoDisturbSetting(Context context, boolean isEdit, DeviceAlarmNotDisturbVO itemVO) {

        // The flag is rewritten on every open, including for a null item, so a true left by an
        // earlier all-devices item does not carry over to a new rule.
        if(itemVO!=null&&itemVO.isAllDevIds()){
            PreferencesUtil.set("nodisturb_select_all",true);
        }else {
            PreferencesUtil.set("nodisturb_select_all",false);
        }

        Intent intent=new Intent(context, NoDisturbSettingActivity.class);
        intent.putExtra("extra_device_alarm_nodisturb", itemVO);
        intent.putExtra("extra_device_alarm_nodisturb_edit",isEdit);
        ActivityUtils.startActivityForResult((Activity) context,intent,1002, 3,false);
    }

    public void refreshList() {
        model.refreshList();
    }

    public void deleteNoDisturb(long id) {
        model.removeAlarm(id);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Both request codes simply reload the list. Any other code, or a non-OK result,
                // is ignored.
                case 1001:
                case 1002:
                    refreshList();
                    break;

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.onDestroy();
    }
}
