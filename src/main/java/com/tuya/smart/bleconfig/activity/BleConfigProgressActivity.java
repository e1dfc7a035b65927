/*
 * Shows a progress screen for the device named by the key_uuid extra and turns the setup outcome
 * into an activity result. It registers on the SDK event bus, hosts a BleConfigProgressFragment
 * and arms a two-minute timeout on the main thread. Whichever comes first, a matching
 * ConfigProcessResultEvent or the timeout, calls onConfigResult, which sets the result and
 * finishes. onDestroy unregisters from the bus and drops the pending timeout.
 */
package com.tuya.smart.bleconfig.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.tuya.bleconfig.R;
import com.tuya.smart.bleconfig.event.ConfigProcessEvent;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.stencil.base.activity.BaseActivity;

import unnamed.BleConfigTracker;
import unnamed.ConfigProcessResultEvent;

public class BleConfigProgressActivity extends BaseActivity implements ConfigProcessEvent {

    private static final String TAG = "BleConfigProgressActivi";

    private String mDeviceUUID;
    private String mDeviceName;
    private String mDeviceId;

    /**
     * Bound to the main looper so the timeout runs on the UI thread, where setResult and finish
     * are called; onDestroy clears every callback queued on it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bleconfig_container);

        // Registration comes before the uuid check, so the unregister in onDestroy pairs with it
        // on every path, the early return included.
        ThingSdk.getEventBus().register(this);

        if (getIntent() != null) {
            mDeviceUUID = getIntent().getStringExtra("key_uuid");
        }

        // A missing uuid finishes with a failure result, and no setup below runs.
        if (TextUtils.isEmpty(mDeviceUUID)) {
            onConfigResult(false, "device uuid is missing");
            return;
        }

        initFragment();

        // 1000 * 60 * 2 = 120000 ms, two minutes; if no matching event finishes the screen first,
        // the result is a failure with message "time out".
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onConfigResult(false, "time out");
            }
        }, 1000 * 60 * 2);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected boolean isDefaultScreenOrientation() {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        BleConfigTracker.trackStart(mDeviceUUID);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ThingSdk.getEventBus().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
    }

    private void initFragment() {
        BleConfigProgressFragment fragment = BleConfigProgressFragment.newInstance();
        // commitAllowingStateLoss lets the replace go through even after state was saved, at the
        // cost that it may not survive a restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onEvent(ConfigProcessResultEvent event) {
        Log.e("BleConfigProgressActivi", "onEvent: " + event);
        // Results for any other device are ignored, so only the device this screen was opened for
        // can end it.
        if (!TextUtils.equals(mDeviceUUID, event.getDeviceUuid())) {
            return;
        }

        // Id and name are stored first because onConfigResult reads them from the fields, not from
        // the event.
        mDeviceId = event.getDeviceId();
        mDeviceName = event.getDeviceName();
        mDeviceUUID = event.getDeviceUuid();

        if (event.getResult() == ConfigProcessResultEvent.ResultCode.SUCCESS) {
            onConfigResult(true, "config success");
        } else {
            onConfigResult(false, event.getMessage());
        }
    }

    /**
     * Both outcomes return RESULT_OK; a caller tells success by key_deviceId being present and
     * reads key_msg for the reason. When no matching event came first, as on the missing-uuid and
     * timeout paths, key_deviceName carries null.
     */
    private void onConfigResult(boolean success, String msg) {
        Intent intent = new Intent();
        intent.putExtra("key_uuid", mDeviceUUID);
        intent.putExtra("key_deviceName", mDeviceName);
        if (success) {
            intent.putExtra("key_deviceId", mDeviceId);
        }
        intent.putExtra("key_msg", msg);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
