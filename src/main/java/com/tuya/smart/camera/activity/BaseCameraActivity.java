/*
 * Base for camera screens tied to one device id. onCreate restores mDevId from saved state, then
 * checkDevId lets an intent extra override it. When no id is available, or the home data has no
 * device for it, checkDevId calls ActivityUtils.finishCamera and finishes. Each instance is added
 * to the camera ActivityUtils tracker on create and removed on destroy. isFront follows resume and
 * pause, and homeBack is the hook HomeWatcherReceiver calls when the system reports the home key.
 */
package com.tuya.smart.camera.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.base.activity.BaseActivity;

public abstract class BaseCameraActivity extends BaseActivity {
    private static final String TAG = "BaseCameraActivity";
    protected boolean isFront;
    protected String mDevId;

    /**
     * Starts true and is set false whenever checkDevId finishes the screen for lack of an id or a
     * device.
     */
    protected boolean isExitDeviceBean = true;

    protected void homeBack() {
        L.d(TAG, "homeback !!!!");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mDevId = savedInstanceState.getString("devId");
        }
        // Runs after the saved id is restored, so a restored id is kept unless the intent supplies
        // a new one.
        checkDevId();
        ActivityUtils.addActivity(this);
    }

    private void checkDevId() {
        Intent intent = getIntent();
        // No restored id: the intent extra is the only source, and without it the screen is
        // finished.
        if (mDevId == null) {
            if (intent == null || intent.getStringExtra("extra_camera_uuid") == null) {
                isExitDeviceBean = false;
                ActivityUtils.finishCamera();
                finish();
            } else {
                mDevId = intent.getStringExtra("extra_camera_uuid");
                DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(mDevId);
                if (deviceBean == null) {
                    isExitDeviceBean = false;
                    ActivityUtils.finishCamera();
                    finish();
                }
            }
        } else {
            //mDevId存在，检查是否存在devicebean
            if (intent != null && intent.getStringExtra("extra_camera_uuid") != null) {
                // An intent extra overrides the restored id; when the intent has none, the
                // restored id is kept without checking the device.
                mDevId = intent.getStringExtra("extra_camera_uuid");
                DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(mDevId);
                if (deviceBean == null) {
                    isExitDeviceBean = false;
                    ActivityUtils.finishCamera();
                    finish();
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }


    @Override
    public void onResume() {
        super.onResume();
        isFront = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isFront = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is set only by registerReceiver; unregister errors are caught and printed
        // so destruction carries on to removeActivity.
        if (null != mHomeWatcherReceiver) {
            try {
                unregisterReceiver(mHomeWatcherReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ActivityUtils.removeActivity(this);
    }

    private HomeWatcherReceiver mHomeWatcherReceiver = null;

    /**
     * Calls homeBack when ACTION_CLOSE_SYSTEM_DIALOGS carries the reason "homekey"; other reasons
     * and actions are only logged.
     */
    public class HomeWatcherReceiver extends android.content.BroadcastReceiver {
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            L.i(TAG, "intentAction =" + intentAction);
            if (TextUtils.equals(intentAction, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                L.i(TAG, "reason =" + reason);
                if (TextUtils.equals(SYSTEM_DIALOG_REASON_HOME_KEY, reason)) {
                    homeBack();
                }
            }
        }
    }

    private void registerReceiver() {
        mHomeWatcherReceiver = new HomeWatcherReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(mHomeWatcherReceiver, filter);
    }


}
