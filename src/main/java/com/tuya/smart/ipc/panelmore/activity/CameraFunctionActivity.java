/*
 * List screen for the camera's basic features. FunctionListPresenter is built from the activity
 * and its device id and handles row clicks and switch changes; checked events are ignored. On each
 * resume the presenter resumes and then refreshes the list.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.os.Bundle;

import com.tuya.smart.camera.base.activity.BaseListActivity;

import unnamed.FunctionListPresenter;
import unnamed.StringRes;

public class CameraFunctionActivity extends BaseListActivity {

    public FunctionListPresenter presenter;

    @Override
    public String getActivityTitle() {
        return getString(StringRes.ipc_basic_feature_list);
    }

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        
        // mDevId is read only after super.onCreate has run.
        presenter = new FunctionListPresenter(this, this, mDevId);
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }


    @Override
    public void onClick(String lableKey) {
        presenter.onItemClick(lableKey);
    }

    @Override
    public void onSwitched(String lableKey, boolean check){
        // A switch change sends the row key and new state to the presenter.
        presenter.onItemSwitched(lableKey, check);
    }

    @Override
    public void onChecked(String lableKey, boolean check) {
        
    }
    

    @Override
    public void onPause() {
        presenter.onPause();
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        // refresh runs after onResume on every resume, so the list is reloaded each time the
        // screen comes back.
        presenter.refresh();
    }

}
