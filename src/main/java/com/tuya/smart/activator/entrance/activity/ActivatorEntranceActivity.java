/*
 * Host screen for the device-add entrance flow. onCreate sets the layout, initializes the SDK
 * helper, registers on the event bus and builds the ViewModel and presenter. Later lifecycle
 * callbacks are forwarded to that presenter. A DeviceConfigEvent with a close tag or action ends
 * the session and finishes the screen. A successful result for request 604 stores the returned
 * Wi-Fi password under a key built from the SSID.
 */
package com.tuya.smart.activator.entrance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.theme.ThingTheme;

import java.util.List;

import unnamed.ActivatorResources;
import unnamed.ActivatorSdkHelper;
import unnamed.ActivatorSessions;
import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.DeviceConfigEvent;
import unnamed.EntrancePresenter;
import unnamed.EntranceViewModel;
import com.calverex.stencil.utils.PreferencesGlobalUtil;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.utils.CommonUtil;

public class ActivatorEntranceActivity extends BaseActivity{

    /**
     * Both fields are assigned in onCreate and stay null before that, which is why every use
     * checks for null.
     */
    public EntranceViewModel viewModel;
    public EntrancePresenter entranceController;

    public void expandAutoScanUI(View view) {
        if (viewModel != null){
            // postValue delivers false on the main thread later, so observers see the change
            // asynchronously.
            viewModel.autoScanExpandedLiveData().postValue(false);
        }
    }

    public void goBack(View view) {
        // Goes through onBackPressed so the presenter is notified as well.
        onBackPressed();
    }

    @Override
    public void initSystemBarColor() {
        // The status bar takes theme color B6; the last argument is computed from that same color
        // with isLightColor.
        CommonUtil.setStatusBarColor(this, ThingTheme.INSTANCE.getB6(),
            true,ThingTheme.INSTANCE.isLightColor(ThingTheme.INSTANCE.getB6()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data can be null even with RESULT_OK; the catch below absorbs that along with any other
        // exception.
        if(requestCode == 604 && resultCode == RESULT_OK){
            try {
                String ssid = data.getStringExtra("ssid");
                String psw = data.getStringExtra("psw");
                if(!TextUtils.isEmpty(ssid)){
                    // One entry per SSID, so a later result for the same network overwrites it; an
                    // empty SSID is skipped, but a null password is still stored.
                    PreferencesGlobalUtil.set("TY_AUTOSCAN_WIFI_PASSWD"+ssid, psw);
                }
            }catch (Exception e){
                String message = "info exception"+e.toString();
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The presenter is told before super runs, while the activity is still active.
        if (entranceController != null){
            entranceController.onHostBackPressed();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivatorResources.activator_avtivity_entrance_test);
        ActivatorSdkHelper.getInstance().init();
        // The bus holds this activity until the matching unregister in onDestroy.
        ThingSdk.getEventBus().register(this);
        // ViewModelProvider returns the same ViewModel after a configuration change, while a new
        // presenter is created on every onCreate.
        viewModel = new ViewModelProvider(this).get(EntranceViewModel.class);
        entranceController = new EntrancePresenter();
        entranceController.init(this, viewModel);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThingSdk.getEventBus().unregister(this);
        if (entranceController != null){
            entranceController.onHostDestroy();
        }
    }

    /**
     * Either condition closes the session: the tag list contains "activity_all_dms", or the action
     * is "close_all". The session is closed before finish().
     */
    public void onEvent(DeviceConfigEvent event) {
        if (event != null){
            List<String> tags = event.getTags();
            String tag = "activity_all_dms";
            String tagRes = "close_all";
            if ((tags != null && tags.contains(tag)) ||
                TextUtils.equals(event.getAction(), tagRes)){
                ActivatorSessions.current.close();
                finish();
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (entranceController != null){
            entranceController.onHostPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A cancelled request delivers empty result arrays
        if (grantResults.length > 0) {
            String message = "onRequestPermissionsResult"+grantResults[0];
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (entranceController != null){
            entranceController.onHostResume();
        }
    }

    public void openCameraScan(View view) {
        // The presenter is notified as soon as the route call returns, not when scanning ends.
        UrlRouter.execute(UrlRouter.makeBuilder(this,"scan"));
        if (entranceController != null){
            entranceController.onCameraScanOpened();
        }
    }

    @Override
    public String getPageName() {
        // Page identifier that BaseActivity exposes for this screen.
        return "EntranceAcNew";
    }

    @Override
    public boolean isDefaultScreenOrientation() {
        return true;
    }
}
