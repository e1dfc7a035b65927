/*
 * Exposes music playback and voice-reactive light color to React Native by passing each call to a
 * LightMusicPresenter, which reports colors through the listener below; the listener scales them
 * by brightness and emits "audioRgbChange" events. getMusicList and startVoice first check runtime
 * permissions, and when a request is pending they keep the JS callback. The host must forward
 * permission results to onRequestPermissionsResult, which retries with the stored callback. Color
 * events are dropped until getMusicList, playMusic or startVoice has filled in the context
 * reference, and onCatalystInstanceDestroy releases the presenter.
 */
package com.tuya.smart.panel.reactnative.manager;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.listener.IMusicRgbListener;
import com.tuya.smart.panel.base.utils.LightMusicPresenter;
import com.calverex.smart.utils.DialogUtil;
import com.syteno.stencil.app.StencilApp;
import com.calverex.stencil.utils.CheckPermissionUtils;

import java.lang.ref.WeakReference;

import unnamed.ResultFormatter;

/**
 * 声控灯相关操作
 *
 */

public class TYRCTMusicManager extends ReactContextBaseJavaModule {

    /**
     * Also returned by getName, so JS reaches this module under this name.
     */
    private static final String TAG = "TYRCTMusicManager";

    /**
     * Stays null until a bridged method sets it; while null, or once the context is collected, the
     * listener sends no color events.
     */
    private WeakReference<ReactContext> mReactContext;
    private LightMusicPresenter mMusicPresenter;
    private Activity mActivity;
    /**
     * Request codes let onRequestPermissionsResult tell a music-list permission request from a
     * voice-start request.
     */
    private static final int MUSIC_RECORD_LIST = 267;
    private static final int MUSIC_RECORD_AUDIO = 268;
    private CheckPermissionUtils mPermissionUtils;
    /**
     * Holds the getMusicList callback while a permission request is pending, and is cleared once
     * the list is fetched.
     */
    Callback musicListCallback;
    /**
     * Kept even when permission is granted at once, so a later granted request can call startVoice
     * again with it.
     */
    Callback startVoiceSuccess;
    /**
     * Called by the presenter with raw channel values and a brightness percentage.
     */
    private IMusicRgbListener iMusicRgbListener = new IMusicRgbListener() {
        @Override
        public void onRgbChanged(int R, int G, int B, int brightness) {
            L.d(TAG, " R:" + R + "   G:" + G + "    B:" + B + "  brightness:" + brightness);
            if (mReactContext != null) {
                ReactContext reactContext = mReactContext.get();
                // Brightness is a percentage: 50 gives 0.5, so R=200, G=100, B=0 are sent as 100,
                // 50, 0.
                float brightnessDivided = brightness / 100f;
                // At zero brightness no event is sent, so the JS side keeps its last color.
                if (brightnessDivided == 0) return;
                // The cast to int truncates, so 255 at 33% (84.15) becomes 84.
                int conversionR = (int) (R * brightnessDivided);
                int conversionG = (int) (G * brightnessDivided);
                int conversionB = (int) (B * brightnessDivided);
                // Events are only sent while the bridge has a live catalyst instance.
                if (reactContext != null && reactContext.hasActiveCatalystInstance()) {
                    WritableMap writableMap = Arguments.createMap();
                    writableMap.putInt("R", conversionR);
                    writableMap.putInt("G", conversionG);
                    writableMap.putInt("B", conversionB);
                    ResultFormatter.sendEvent(reactContext, "audioRgbChange", writableMap);
                }
            }
        }
    };

    public TYRCTMusicManager(ReactApplicationContext reactContext, Activity activity) {
        super(reactContext);
        mActivity = activity;
        // The presenter gets the module's listener, which makes it the only source of color
        // events.
        mMusicPresenter = new LightMusicPresenter(reactContext, iMusicRgbListener);
    }

    /**
     * 获取音乐列表
     */
    @ReactMethod
    public void getMusicList(Callback successCallback, Callback errorCallback) {
        // Filled in only once; later calls keep the same reference.
        if (mReactContext == null) {
            mReactContext = new WeakReference<>(getReactApplicationContext());
        }
        checkPermission(successCallback);
    }

    /*
    * 判断权限
    * */
    private void checkPermission(Callback successCallback) {
        // With a null callback nothing happens, including the retry after a grant when no callback
        // was stored.
        if (successCallback != null) {
            // A fresh helper per check; onRequestPermissionsResult uses whichever instance was
            // made last.
            mPermissionUtils = new CheckPermissionUtils(mActivity);
            // Both permissions share one request code. Because && stops early, storage is only
            // checked once audio passes.
            if (mPermissionUtils.checkSinglePermission(Manifest.permission.RECORD_AUDIO, MUSIC_RECORD_LIST)
                    && mPermissionUtils.checkSinglePermission(Manifest.permission.READ_EXTERNAL_STORAGE, MUSIC_RECORD_LIST)) {
                mMusicPresenter.getMusicList(successCallback);
                musicListCallback = null;
            } else {
                // Stored so the result handler can re-run this check with the same callback.
                musicListCallback = successCallback;
            }
        }
    }

    /**
     * 播放音乐
     *
     * @param param    itemIndex音乐播放的Index
     */
    @ReactMethod
    public void playMusic(ReadableMap param, Callback successCallback, Callback errorCallback) {
        if (mReactContext == null) {
            mReactContext = new WeakReference<>(getReactApplicationContext());
        }
        // The index goes to the presenter as is; no range check happens here.
        final int index = param.getInt("itemIndex");
        mMusicPresenter.selectMusic(index, successCallback, errorCallback);

    }

    /**
     * 暂停播放
     */
    @ReactMethod
    public void pauseMusic(Callback successCallback, Callback errorCallback) {
        mMusicPresenter.pauseMusic(successCallback, errorCallback);
    }

    /**
     * 暂停播放后 继续播放
     */
    @ReactMethod
    public void resumeMusic(Callback successCallback, Callback errorCallback) {
        mMusicPresenter.resumeMusic(successCallback, errorCallback);
    }

    /**
     * 停止播放
     */
    @ReactMethod
    public void stopMusic(Callback successCallback, Callback errorCallback) {
        mMusicPresenter.stopMusic(successCallback, errorCallback);
    }

    /**
     * 语音控制开始
     */
    @ReactMethod
    public void startVoice(Callback successCallback, Callback errorCallback) {
        // Replaces any earlier helper, so a pending music-list request is then answered through
        // this instance.
        mPermissionUtils = new CheckPermissionUtils(mActivity);
        startVoiceSuccess = successCallback;
        // Without permission nothing is sent to the callback now; the request result decides
        // later.
        if (mPermissionUtils.checkSinglePermission(Manifest.permission.RECORD_AUDIO, MUSIC_RECORD_AUDIO)) {
            if (mReactContext == null) {
                mReactContext = new WeakReference<>(getReactApplicationContext());
            }
            mMusicPresenter.startVoice(successCallback);
        }
    }

    /**
     * Not a bridged method, so the host activity must call it. On a grant, each branch retries its
     * own flow; on a denial, it shows a tip dialog.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MUSIC_RECORD_AUDIO) {
            if (mPermissionUtils != null && mPermissionUtils.onRequestPermissionsResult(permissions, grantResults)) {
                if (startVoiceSuccess != null) {
                    mMusicPresenter.startVoice(startVoiceSuccess);

                }
            } else {
                // The resource string takes the app name as its format argument.
                String title = mActivity.getResources().getString(R.string.record_failure);
                title = String.format(title, StencilApp.appName);
                DialogUtil.showTipDialog(mActivity, title, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
            }
        } else if (requestCode == MUSIC_RECORD_LIST) {
            if (mPermissionUtils != null && mPermissionUtils.onRequestPermissionsResult(permissions, grantResults)) {
                // Goes through the full check again, so if storage is still missing the callback
                // is stored once more instead of being answered.
                checkPermission(musicListCallback);
            } else {
                String title = mActivity.getResources().getString(R.string.record_failure);
                title = String.format(title, StencilApp.appName);
                DialogUtil.showTipDialog(mActivity, title, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
            }
        }

    }


    /**
     * 停止语音
     */
    @ReactMethod
    public void stopVoice(Callback successCallback, Callback errorCallback) {
        mMusicPresenter.stopVoice(successCallback);
    }

    @ReactMethod
    public void customOperation(Callback successCallback, Callback errorCallback) {

    }

    @Override
    public String getName() {
        return TAG;
    }


    /**
     * Runs when the bridge is torn down, letting the presenter free its playback and recording
     * resources.
     */
    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        L.d(TAG, "onCatalystInstanceDestroy");
        if (mMusicPresenter != null) {
            mMusicPresenter.onDestroy();
        }
    }
}
