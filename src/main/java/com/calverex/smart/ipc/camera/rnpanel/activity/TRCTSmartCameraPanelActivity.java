/*
 * Hosts the camera panel for the device named by the devId intent extra. Like the HD panel, it
 * keeps the screen on and a headset receiver registered only while resumed, and it closes the
 * float window on start. onCreate installs a log interception that forwards every L log to a
 * CameraDebugLogManager, stores that manager in a static holder under the devId, and reports a
 * timed event when the report service exists. onDestroy tells the panel service to leave the
 * panel, passing an ignoreDisconnect flag read from the extraInfo bundle. It then removes the
 * interception and the holder entry.
 */
package com.calverex.smart.ipc.camera.rnpanel.activity;

import android.bluetooth.BluetoothHeadset;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.WindowManager;

import com.calverex.smart.android.common.utils.log.ILogInterception;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.auto.page.track.api.PageType;
import com.calverex.smart.auto.page.track.api.eum.Track;
import com.calverex.smart.auto.page.track.api.eum.TrackPageType;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.AudioUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.broadcast.HeadsetPlugReceiver;
import com.calverex.smart.ipc.camera.rnpanel.CameraDebugLogManager;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.ipc.panel.api.AbsCameraPanelService;
import com.calverex.smart.ipc.panel.api.bean.TimeTrackEventIn;
import com.calverex.smart.modular.annotation.ThingOptionalApi;
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity;

/**
 * Thing camera modular ui panel
 */
@Track(childrenDefaultEnabled = false)
@TrackPageType(pageType = PageType.RN)
@ThingOptionalApi
public class TRCTSmartCameraPanelActivity extends ThingRCTSmartPanelActivity {

    /**
     * Request code and result extra key are checked together in onActivityResult to decide whether
     * to finish.
     */
    public final static int REQUEST_PANEL_MORE = 1092;
    public static String EXTRA_RESULT_NEED_EXIT = "extra_result_need_exit";

    final static String TAG = "TRCTSmartCameraPanelActivity11";
    private HeadsetPlugReceiver mHeadsetPlugReceiver;
    private AbsCameraEventReportService eventReportService;

    /**
     * One manager per activity instance, published in the static holder under the devId; put
     * replaces any earlier entry for the same devId.
     */
    private CameraDebugLogManager mCameraDebugLogManager = new CameraDebugLogManager();
    /**
     * Kept so that teardown removes exactly this interception; it stays null if initDebugLog never
     * ran.
     */
    private ILogInterception mLogInterception = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PANEL_MORE && resultCode == RESULT_OK && data != null && data.getBooleanExtra(EXTRA_RESULT_NEED_EXIT, false)) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs before the first L.debug, so onCreate's own log line is already captured.
        initDebugLog();
        L.debug(TAG, "onCreate");
        AudioUtils.initAudio(this);
        ActivityUtils.addActivity(this);

        // Looked up once and kept in a field; if it is null, no timed event is reported.
        eventReportService = (AbsCameraEventReportService) MicroServiceManager.getInstance().getService(AbsCameraEventReportService.class.getName());
        if (eventReportService != null) {
            eventReportService.trackEventIn(TimeTrackEventIn.create(getDevId(), "device RN Preview outflow time"));

        }
    }

    private void initDebugLog() {
        // Every message logged through L, at any level and with any tag, is handed to
        // addFilterLog; any filtering is left to the manager.
        L.addLogInterception(mLogInterception = new ILogInterception() {
            @Override
            public void log(int level, String tag, String msg) {
                mCameraDebugLogManager.addFilterLog(tag, msg);
            }
        });
        CameraDebugLogManager.mCameraDebugLogManagerHolder.put(getDevId(), mCameraDebugLogManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.debug(TAG, "onDestroy");
        boolean ignoreDisconnect = false;
        Intent intent = getIntent();
        // Each level is guarded because the extras or the extraInfo bundle may be missing; in that
        // case ignoreDisconnect stays false.
        if (intent != null
                && getIntent().getExtras() != null
                && getIntent().getExtras().getBundle("extraInfo") != null) {
            ignoreDisconnect = getIntent().getExtras().getBundle("extraInfo").getBoolean("ignoreDisconnect", false);
        }
        AbsCameraPanelService service = (AbsCameraPanelService) MicroContext.getService(AbsCameraPanelService.class.getName());
        if (null != service) {
            // Called with the same devId used for the debug log holder.
            service.leavePanel(getDevId(), ignoreDisconnect);
        }
        mHeadsetPlugReceiver = null;
        ActivityUtils.removeActivity(this);
        deinitDebugLogManger();
    }

    /**
     * Reverses initDebugLog: stops log forwarding, clears the collected lines, and drops this
     * devId's holder entry.
     */
    private void deinitDebugLogManger() {
        if (null != mLogInterception) {
            L.removeLogInterception(mLogInterception);
        }
        mCameraDebugLogManager.clearFilterLogList();
        CameraDebugLogManager.mCameraDebugLogManagerHolder.remove(getDevId());
    }

    @Override
    protected void onPause() {
        L.debug(TAG, "onPause");
        // Unregistering when not registered throws; the exception is ignored so super.onPause and
        // flag clearing still run.
        if (mHeadsetPlugReceiver != null) {
            try {
                unregisterReceiver(mHeadsetPlugReceiver);
            } catch (Exception e) {
                //ignore exception
            }
        }
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onResume() {
        L.debug(TAG, "onResume");
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        registerHeadSetPlugListener();
        AudioUtils.setAudioMode(AppUtils.getContext(), 0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        L.debug(TAG, "onStart");
        AbsCameraFloatWindowService service = (AbsCameraFloatWindowService) MicroServiceManager.getInstance().getService(AbsCameraFloatWindowService.class.getName());
        if (null != service) {
            service.closeFloatWindow();
        }
    }

    /**
     * Register the headphone plug receiver
     */
    private void registerHeadSetPlugListener() {
        // The same receiver instance is reused across resumes and registered for wired and
        // Bluetooth headset changes.
        if (mHeadsetPlugReceiver == null) {
            mHeadsetPlugReceiver = new HeadsetPlugReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        //Audio port status
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(mHeadsetPlugReceiver, intentFilter);
    }

    /**
     * Read from the launching intent on every call; it returns null when the extra is absent.
     */
    private String getDevId() {
        return getIntent().getStringExtra("devId");
    }
}
