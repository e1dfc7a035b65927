/*
 * Backs the device picker for a no-disturb rule. loadDeviceList asks the model for devices, and
 * the model's reply with code 201 carries the list shown in the view. returnSelectedDevices sets
 * the chosen ids as the Activity result under "extra_selected_device", where the setting screen
 * reads them for request 1002.
 */
package com.calverex.smart.message.base.presenter.nodisturb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.message.base.model.nodisturb.INoDisturbModel;
import com.calverex.smart.message.base.model.nodisturb.NodisturbModel;
import com.calverex.smart.message.base.view.INodisturbDeviceView;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

public class NodisturbDevicePresenter extends BasePresenter {
    private final Context context;
    private final INodisturbDeviceView view;
    private final INoDisturbModel model;

    public NodisturbDevicePresenter(Context context, INodisturbDeviceView view) {
        this.context=context;
        this.view=view;
        model=new NodisturbModel(context,mHandler);
    }
    public void loadDeviceList() {
        model.getDeviceList();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 201:
                Result result = (Result) msg.obj;
                // The list comes through untyped from the Result, so its element type is whatever
                // the model put in.
                List deviceBeans=(List) result.getObj();
                view.showDeviceList(deviceBeans);
                break;

        }
        return super.handleMessage(msg);
    }

    /**
     * Only sets the result and does not finish the Activity. The Set must be a Serializable
     * implementation, such as HashSet, or the cast fails.
     */
    public void returnSelectedDevices(Set<String> selectDevIds) {
        Intent i=new Intent();
        i.putExtra("extra_selected_device", (Serializable) selectDevIds);
        ((Activity) context).setResult(Activity.RESULT_OK,i);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.onDestroy();
    }
}
