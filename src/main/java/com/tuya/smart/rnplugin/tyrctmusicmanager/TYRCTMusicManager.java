/*
 * A React Native native module that gives JavaScript music playback, microphone-driven color
 * events and the track list. Most @ReactMethod calls return without invoking any callback when
 * there is no live activity or presenter. Otherwise they delegate to a lazily created
 * LightMusicPresenter. Fetching the list and starting the microphone first check runtime
 * permissions; when a request is needed, the callbacks are parked in fields and resumed in
 * onRequestPermissionsResult, keyed by the two request codes. Color samples from the presenter are
 * emitted as "audioRgbChange" device events, and host destruction tears the presenter down.
 */
package com.tuya.smart.rnplugin.tyrctmusicmanager;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReactModuleWithSpec;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.utils.DialogUtil;
import com.calverex.stencil.utils.CheckPermissionUtils;
import com.calverex.smart.api.MicroContext;
import unnamed.StringRes6;

public class TYRCTMusicManager extends ReactContextBaseJavaModule implements ITYRCTMusicManagerSpec, PermissionListener, LifecycleEventListener, ReactModuleWithSpec {

    private static final String TAG = "TYRCTMusicManager";
    private LightMusicPresenter mMusicPresenter;

    /**
     * These request codes let onRequestPermissionsResult tell the list flow, which asks for
     * storage and microphone, from the recording flow, which asks for the microphone only.
     */
    public static final int MUSIC_RECORD_LIST = 267;
    public static final int MUSIC_RECORD_AUDIO = 268;

    /**
     * These callbacks are parked while the recording permission request is pending. The success
     * callback is not cleared after use.
     */
    public Callback mStartVoiceSuccess;
    public Callback mStartVoiceFailed;

    private CheckPermissionUtils mPermissionUtils;
    /**
     * These are the parked list callbacks. getMusicList sets the failure callback before any
     * permission check, and it is invoked only on denial.
     */
    public Callback mMusicListCallback;
    private Callback mMusicListFailedCallback;

    public TYRCTMusicManager(ReactApplicationContext context) {
        super(context);
    }

    @ReactMethod
    public void playMusic(ReadableMap options,Callback successCallback, Callback failureCallback) {
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            return;
        }

        if (getMusicPresenter() == null) {
            return;
        }

        // itemIndex is passed on unchanged as the presenter's 1-based index. When there is no live
        // activity, neither callback is invoked.
        final int index = options.getInt("itemIndex");
        getMusicPresenter().selectMusic(index,successCallback, failureCallback);
    }

    @ReactMethod
    public void resumeMusic(Callback successCallback, Callback failureCallback) {
        if (getMusicPresenter() == null) {
            return;
        }
        getMusicPresenter().resumeMusic(successCallback, failureCallback);
    }

    @ReactMethod
    public void pauseMusic(Callback successCallback, Callback failureCallback) {
        if (getMusicPresenter() == null) {
            return;
        }
        getMusicPresenter().pauseMusic(successCallback, failureCallback);
    }

    @ReactMethod
    public void stopMusic(Callback successCallback, Callback failureCallback) {
        if (getMusicPresenter() == null) {
            return;
        }
        getMusicPresenter().stopMusic(successCallback, failureCallback);
    }

    @ReactMethod
    public void stopVoice(Callback successCallback, Callback failureCallback) {
        if (getMusicPresenter() == null) {
            return;
        }
        // The failure callback is never used, because the presenter's stopVoice only ever reports
        // success.
        getMusicPresenter().stopVoice(successCallback);
    }

    @ReactMethod
    public void musicThreshold(ReadableMap options) {
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            return;
        }

        if (getMusicPresenter() == null) {
            return;
        }
        // The threshold scales the presenter's throttle interval; for example, 0.5 gives an
        // interval of 300.
        final double threshold = options.getDouble("threshold");
        getMusicPresenter().setThreshold(threshold);
    }

    @ReactMethod
    public void startVoice(Callback successCallback, Callback failureCallback) {
        // If the activity is missing or finishing, or no presenter exists, neither callback is
        // invoked.
        if (getCurrentActivity() != null && !getCurrentActivity().isFinishing() && getMusicPresenter() != null) {
            checkPermissionAndStartVoice(successCallback, failureCallback);
        }
    }

    @ReactMethod
    public void customOperation(Callback callback, Callback errorCallback) {
    }

    /**
     * Emits through RCTDeviceEventEmitter, so JavaScript listens for the event name
     * "audioRgbChange".
     */
    public void audioRgbChange(ReadableMap map) {
        ((ReactContext) getReactApplicationContext())
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("audioRgbChange", map);
    }

    /**
     * Maps the listener's arguments to event keys: bright is sent as "C", while R, G, B, L, dB and
     * index go under their own names. The float multiply and cast give back the same int.
     */
    private IMusicRgbListener iMusicRgbListener = new IMusicRgbListener() {
        @Override
        public void onRgbChanged(int R, int G, int B, int bright, int L, int dB, int index) {
            String s = " R:" + R + "   G:" + G + "    B:" + B + "    W:" + bright + "    C:" + L + "  brightness:" + dB + " index:" + index;
            ReactContext reactContext = (ReactContext) getReactApplicationContext();
            if (reactContext == null) {
                return;
            }
            // Events are built only while a bridge instance is active, so samples that arrive when
            // it is not active are dropped.
            if (reactContext.hasActiveCatalystInstance()) {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putInt("R", (int) (R * 1.0f));
                writableMap.putInt("G", (int) (G * 1.0f));
                writableMap.putInt("B", (int) (B * 1.0f));
                writableMap.putInt("C", bright);
                writableMap.putInt("L", L);
                writableMap.putInt("dB", dB);
                writableMap.putInt("index", index);
                audioRgbChange(writableMap);
            }
        }
    };

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public void initialize() {
        // Registering here lets onHostDestroy tear down the presenter when the host goes away.
        getReactApplicationContext().addLifecycleEventListener(this);
    }

    /**
     * The presenter is created on first use and then kept. After onHostDestroy the same instance
     * is reused, with its fields already cleared by onDestroy.
     */
    public LightMusicPresenter getMusicPresenter() {
        if (mMusicPresenter == null && getReactApplicationContext() != null) {
            mMusicPresenter = new LightMusicPresenter(getReactApplicationContext(), iMusicRgbListener);
        }

        return mMusicPresenter;
    }

    /**
     * 检查录音文件读取权限
     */
    public void checkMusicRecordListPermission(Callback successCallback) {
        if (successCallback == null) {
            return;
        }
        boolean granted = false;
        mPermissionUtils = new CheckPermissionUtils(getCurrentActivity());

        // Runtime permissions exist from API 23 (M). Older versions grant permissions at install
        // time, so the check is skipped there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            granted = mPermissionUtils.hasPermission(Manifest.permission.RECORD_AUDIO) &&
                    mPermissionUtils.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            granted = true;
        }

        // When permission is missing, the callback is parked and both permissions are requested.
        // If the activity is not a PermissionAwareActivity, no request is made and the parked
        // callback is never called.
        if (!granted) {
            mMusicListCallback = successCallback;
        } else {
            // 加载播放列表
            getMusicPresenter().fetchMusicList(successCallback);
            mMusicListCallback = null;
            return;
        }

        if (getCurrentActivity() instanceof PermissionAwareActivity) {
            PermissionAwareActivity activity = (PermissionAwareActivity) getCurrentActivity();
            activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE}, MUSIC_RECORD_LIST, this);
        }

    }

    public void checkPermissionAndStartVoice(Callback successCallback, Callback failureCallback) {
        boolean granted = false;
        mPermissionUtils = new CheckPermissionUtils(getCurrentActivity());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            granted = mPermissionUtils.hasPermission(Manifest.permission.RECORD_AUDIO);
        } else {
            granted = true;
        }

        if (granted) {
            // 开启声音录制
            getMusicPresenter().startVoice(successCallback);
            return;
        }

        // Callbacks are stored only when a request is actually made. Without a
        // PermissionAwareActivity, nothing is requested and neither callback fires.
        if (getCurrentActivity() instanceof PermissionAwareActivity) {
            PermissionAwareActivity activity = (PermissionAwareActivity) getCurrentActivity();
            mStartVoiceSuccess = successCallback;
            mStartVoiceFailed = failureCallback;
            activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, MUSIC_RECORD_AUDIO, this);
        }

    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MUSIC_RECORD_AUDIO) {
            // On a grant, recording starts with the parked success callback. On a denial, the
            // failure callback is invoked with no arguments and cleared.
            if (mPermissionUtils != null && mPermissionUtils.verifyPermissions(permissions, grantResults)) {
                // 开启声音录制
                if (mStartVoiceSuccess != null) {
                    getMusicPresenter().startVoice(mStartVoiceSuccess);
                }
            } else {
                if (mStartVoiceFailed != null) {
                    mStartVoiceFailed.invoke();
                    mStartVoiceFailed = null;
                }
            }
        } else if (requestCode == MUSIC_RECORD_LIST) {
            // The result stays 1 only if every entry is PERMISSION_GRANTED; for example, {GRANTED,
            // DENIED} gives 1 & 1 & 0 = 0. An empty array also leaves the result at 1.
            int result = 1;
            for (int anGrantResult : grantResults) {
                result &= anGrantResult == PackageManager.PERMISSION_GRANTED ? 1 : 0;
            }

            if (result == 1) {
                // Calling the check again with the parked callback now finds the permissions
                // granted and fetches the list.
                checkMusicRecordListPermission(mMusicListCallback);
            } else {
                mMusicListCallback = null;
                if (mMusicListFailedCallback != null) {
                    mMusicListFailedCallback.invoke();
                    mMusicListFailedCallback = null;
                }
                // The denial dialog's message is a resource string formatted with the app name.
                String title = String.format(MicroContext.getApplication().getResources().getString(StringRes6.record_failure), MicroContext.getAppConfig().getAppName());
                DialogUtil.showConfirmDialog(getCurrentActivity(), title, new DialogInterface.OnClickListener() {
                    @Override
                    @ReactMethod
                    public void onClick(DialogInterface dialog, int which) {
                        // Clicking the dialog button only reports the click to the tracker.
                        ViewTrackerAgent.onClick(dialog, which);
                    }
                });
            }
        }
        // Always returns true, whatever the request code; React Native's PermissionListener treats
        // true as a request to remove the listener after this result.
        return true;
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {
    }

    @Override
    public void onHostDestroy() {
        // Only the presenter is torn down; the parked callbacks are left as they are.
        if (mMusicPresenter != null) {
            mMusicPresenter.onDestroy();

        }
    }

    @ReactMethod
    public void getMusicList(Callback successCallback, Callback failureCallback) {
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            return;
        }

        if (getMusicPresenter() == null) {
            return;
        }
        // The failure callback is stored up front so that a denial in onRequestPermissionsResult
        // can report it.
        mMusicListFailedCallback = failureCallback;
        checkMusicRecordListPermission(successCallback);
    }
}
