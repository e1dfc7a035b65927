/*
 * Drives the screen that creates or edits a no-disturb rule. Saves go to a NodisturbModel, whose
 * handler replies arrive in handleMessage: codes 301 and 601 both report success to the view, and
 * 302 and 602 hide the loading state and show an error tip. The presenter also launches the
 * timer-option and device-picker screens for a result and routes their answers back to the view
 * through onActivityResult. The context must be an Activity for those launches.
 */
package com.calverex.smart.message.base.presenter.nodisturb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.message.base.activity.nodisturb.NoDisturbTimerOptionActivity;
import com.calverex.smart.message.base.activity.nodisturb.NodisturbDeviceActivity;
import com.calverex.smart.message.base.model.nodisturb.INoDisturbModel;
import com.calverex.smart.message.base.model.nodisturb.NodisturbModel;
import com.calverex.smart.message.base.view.INoDisturbSettingView;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.Set;

public class NoDisturbSettingPresenter extends BasePresenter {

    private final Context context;
    private final INoDisturbSettingView view;
    private final INoDisturbModel model;

    public NoDisturbSettingPresenter(Context context, INoDisturbSettingView view) {
        this.context=context;
        this.view=view;
        model=new NodisturbModel(context,mHandler);
    }

    /**
     * Updates an existing rule identified by id. New rules go through saveTimerSetting instead.
     */
    public void saveNoDisturbSetting(long id,String name, String dayMode, String start, String offset) {
        model.editAlarm(id,name,dayMode,start,offset);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 301:
                view.onSaveSuccess();
                break;
            case 302:
                // Loading is hidden before the tip is shown, so a failed save never leaves the
                // spinner running.
                view.showLoading(false);

                Result result= (Result) msg.obj;
                showErrorMsg(result.errorCode,result.error);

                break;
            case 601:
                view.onSaveSuccess();
                break;
            case 602:
                view.showLoading(false);

                Result resultD= (Result) msg.obj;
                showErrorMsg(resultD.errorCode,resultD.error);
                break;

        }
        return super.handleMessage(msg);
    }

    private void showErrorMsg(String errorCode, String errorMsg) {
        NetworkErrorHandler.showErrorTip(context,errorCode,errorMsg);
    }

    /**
     * Request code 1002 is the one onActivityResult maps to a device-set result. The chosen loop
     * days go over as a String array under "extra_choose_day_mode".
     */
    public void openDeviceSelectActivity(String[] choosenLoopDay) {


        Intent intent =new Intent(context, NodisturbDeviceActivity.class);
        intent.putExtra("extra_choose_day_mode",choosenLoopDay);

        ActivityUtils.startActivityForResult((Activity) context,intent, 1002, 0,false);

    }

    public void openTimerOption(String choosenDays) {
        // Uses the same "extra_choose_day_mode" key as the device picker, but here it carries a
        // single String. Request 1001 returns the loop-day text.
        Intent intent=new Intent(context, NoDisturbTimerOptionActivity.class);
        intent.putExtra("extra_choose_day_mode",choosenDays);
        ActivityUtils.startActivityForResult((Activity) context,intent, 1001, 0,false);
    }

    public void saveTimerSetting(String start, String offset, String devIds, String dayMode) {

        model.addAlarm(start,offset,devIds,dayMode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK answers are used, so cancelled screens change nothing. For those answers,
        // data is dereferenced without a null check.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    String loopDay=data.getStringExtra("extra_choose_day");
                    view.updateLoopDay(loopDay);

                    break;
                case 1002:
                    // Reads the raw Set that NodisturbDevicePresenter.returnSelectedDevices puts
                    // under "extra_selected_device".
                    Set devs = (Set) data.getSerializableExtra("extra_selected_device");
                    view.updateSelectedDevices(devs);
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
