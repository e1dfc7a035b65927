/*
 * Gives React Native JavaScript audio playback with live spectrum capture, plus a list of the
 * songs in local media storage. Playback uses one player instance created by a service looked up
 * from MicroContext. Each play call that passes its permission check releases the previous player
 * before creating the next, and pause, resume and stop act on whichever player is current. The
 * module is also the spectrum listener, turning each FFT capture into an "onSpectruData" device
 * event. Play and the library read both check a runtime permission first, ask for it through a
 * PermissionAwareActivity if it is missing, and return early. Registering for lifecycle events in
 * initialize lets host destruction release the player.
 */
package com.tuya.smart.rnplugin.tyrctaudiospectrumanager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.audiospectrum.api.AbsAudioSpectrumService;
import com.calverex.smart.audiospectrum.api.IAudioSpectrumInstance;
import com.calverex.smart.audiospectrum.api.OnAudioPlayCompletion;
import com.calverex.smart.audiospectrum.api.OnAudioPlayFailing;
import com.calverex.smart.audiospectrum.api.OnAudioSpectrumData;
import com.calverex.smart.audiospectrum.api.bean.Song;
import com.calverex.smart.utils.DialogUtil;

import java.util.Collections;
import java.util.List;

import com.calverex.smart.audiospectrum.api.LocalMusicHelper;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.utils.PermissionUtils;
import unnamed.StringRes;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

public class TYRCTAudioSpectruManager extends ReactContextBaseJavaModule implements ITYRCTAudioSpectruManagerSpec, PermissionListener, LifecycleEventListener, OnAudioSpectrumData{

    private static final String TAG = "TYRCTAudioSpectruManager";

    /**
     * Permissions are read by index: only entry 0 (record audio, checked before playback) and
     * entry 2 (read storage, checked before listing songs) are ever checked.
     */
    private final static String[] PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    /**
     * The current player is null until the first successful play and again after host destroy, so
     * the transport methods do nothing then.
     */
    private IAudioSpectrumInstance mAudioSpectrumInstance;
    /**
     * Looked up here in the constructor, and again in audioPlay if this lookup gave null.
     */
    private AbsAudioSpectrumService mService;
    /**
     * Distinct request codes let each permission listener pick out only its own result.
     */
    private static final int REQUEST_RECORD_AUDIO = 10010;
    private static final int REQUEST_READ_EXTERNAL_STORAGE = 10020;

    public TYRCTAudioSpectruManager(ReactApplicationContext reactContext) {
        super(reactContext);
        mService = (AbsAudioSpectrumService) MicroContext.getService(AbsAudioSpectrumService.class.getName());
    }

    /**
     * Reached only after a record-audio denial. Without a foreground activity it does nothing;
     * otherwise it asks the user to grant the permission in system settings, with the app name
     * formatted into the message.
     */
    private void showPermissionDialog() {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        DialogUtil.showConfirmDialog(
                activity,
                String.format(MicroContext.getApplication().getResources().getString(StringRes.ty_use_visualizer_permission), MicroContext.getAppInfo().getAppName()),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ViewTrackerAgent.onClick(dialog, which);
                        // Only button value 1 opens this app's details page in system settings,
                        // addressed by a "package" URI built from the React context's package
                        // name; any other button only records the click.
                        if (which == 1) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getReactApplicationContext().getPackageName(), null);
                            intent.setData(uri);
                            activity.startActivity(intent);
                        }
                    }
                }
        );
    }

    @Override
    public String getName() {
        // JavaScript finds this module under the returned name.
        return TAG;
    }

    @ReactMethod
    public void audioPause() {
        if (mAudioSpectrumInstance != null) {
            try {
                mAudioSpectrumInstance.pause();
            } catch (IllegalAccessException e) {
                L.e(TAG, e.getMessage(), e);
            }
        }
    }

    @ReactMethod
    public void audioPlay(String filePath, final Callback errorCallback, final Callback completeCallback){
        if (filePath == null || filePath.isEmpty()) {
            return;
        }

        // Without record-audio permission the call requests it and returns without playing. The
        // grant handler does not replay the request, so JavaScript must call play again after a
        // grant. With no current activity nothing happens, and an activity that cannot request
        // permissions throws UnsupportedOperationException.
        if (!PermissionUtils.hasPermission(getReactApplicationContext(), PERMISSIONS[0])) {
            if (getCurrentActivity() instanceof PermissionAwareActivity) {
                PermissionAwareActivity activity = (PermissionAwareActivity) getCurrentActivity();
                activity.requestPermissions(new String[]{PERMISSIONS[0]}, REQUEST_RECORD_AUDIO, this);
            } else if (getCurrentActivity() != null) {
                throw new UnsupportedOperationException(getCurrentActivity().getClass().getSimpleName() + " must implement " + PermissionAwareActivity.class.getSimpleName());
            }
            return;
        }

        // Releasing the old player first keeps at most one active and frees its resources before
        // the field is overwritten.
        if (mAudioSpectrumInstance != null) {
            mAudioSpectrumInstance.release();
        }

        if (mService == null) {
            mService = (AbsAudioSpectrumService) MicroContext.getService(AbsAudioSpectrumService.class.getName());
        }

        if (mService != null) {
            // If the service returns a null instance, the call ends with no playback and no
            // callback.
            mAudioSpectrumInstance = mService.createInstance(getReactApplicationContext(), filePath);
            if (mAudioSpectrumInstance != null) {
                // This module is the spectrum data listener. The two inner listeners send the
                // instance's path back to JavaScript. The error code "what" goes under "ret" as a
                // string (100 becomes "100"), and "extra" is not forwarded.
                mAudioSpectrumInstance.setListeners(this, new OnAudioPlayFailing() {
                    @Override
                    public boolean onError(int what, int extra) {
                        if (errorCallback != null) {
                            WritableMap map = Arguments.createMap();
                            map.putString("audioFilePath", mAudioSpectrumInstance.getPath());
                            String ret = String.valueOf(what);
                            map.putString("ret", ret);
                            errorCallback.invoke(map);
                        }
                        return false;
                    }
                }, new OnAudioPlayCompletion() {
                    @Override
                    public void onCompletion() {
                        if (completeCallback != null) {
                            WritableMap map = Arguments.createMap();
                            map.putString("audioFilePath", mAudioSpectrumInstance.getPath());
                            completeCallback.invoke(map);
                        }
                    }
                });

                // A start failure shows up only in the log; JavaScript gets no error callback for
                // it.
                try {
                    mAudioSpectrumInstance.start();
                } catch (IllegalAccessException e) {
                    L.e(TAG, e.getMessage(), e);
                }
            }
        }
    }

    @ReactMethod
    public void audioResume() {
        if (mAudioSpectrumInstance != null) {
            try {
                mAudioSpectrumInstance.resume();
            } catch (IllegalAccessException | IllegalStateException e) {
                L.e(TAG, e.getMessage(), e);
            }
        }
    }

    @ReactMethod
    public void audioStop() {
        // Stop keeps the instance in the field; only the next play or host destroy releases it.
        if (mAudioSpectrumInstance != null) {
            try {
                mAudioSpectrumInstance.stop();
            } catch (IllegalAccessException e) {
                L.e(TAG, e.getMessage(), e);
            }
        }
    }

    @ReactMethod
    public void getLocalMediaLibrary(Callback onSuccessCallback, final Callback onFailCallback){

        // Without the permission it is requested first, and the library is read once it is
        // granted.
        if (!PermissionUtils.hasPermission(getReactApplicationContext(), PERMISSIONS[2])) {
            if (getCurrentActivity() instanceof PermissionAwareActivity) {
                PermissionAwareActivity activity = (PermissionAwareActivity) getCurrentActivity();
                activity.requestPermissions(new String[]{PERMISSIONS[2]}, REQUEST_READ_EXTERNAL_STORAGE, new PermissionListener() {
                    @Override
                    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                        if (requestCode == REQUEST_READ_EXTERNAL_STORAGE && permissions != null && grantResults != null && grantResults.length > 0) {
                            if (grantResults[0] != PERMISSION_GRANTED) {
                                // A denial reports back with code 99; a grant reads the library
                                // now and answers through the success callback.
                                onFailCallback.invoke(99);
                            } else {
                                // The recursive call checks the permission again, which now
                                // passes, and then reads the library.
                                getLocalMediaLibrary(onSuccessCallback, onFailCallback);
                            }
                        }
                        // Returning true tells React Native it can remove this listener once it
                        // has run, even for a result it ignored.
                        return true;
                    }
                });
            } else if (getCurrentActivity() != null) {
                throw new UnsupportedOperationException(getCurrentActivity().getClass().getSimpleName() + " must implement " + PermissionAwareActivity.class.getSimpleName());
            }
            return;
        }

        // Each song becomes one map with "title", "songPath", "singer" and "time", and "image" is
        // always null.
        List<Song> songList = LocalMusicHelper.INSTANCE.getSongs(getReactApplicationContext());
        WritableMap[] result = new WritableMap[songList.size()];

        for(int i = 0; i <songList.size(); i ++) {
            Song song = songList.get(i);
            WritableMap map = Arguments.createMap();
            map.putString("title", song.getName());
            map.putString("songPath", song.getPath());
            map.putString("singer", song.getSinger());
            map.putString("time", song.getTime());
            map.putString("image", null);
            result[i] = map;
        }
        // The array fills the varargs parameter of invoke, so each song reaches JavaScript as a
        // separate argument. With three songs the callback gets three maps; with none it is called
        // with no arguments.
        onSuccessCallback.invoke(result);
    }

    @Override
    public void initialize() {
        // Registering here is what makes onHostDestroy run and release the player.
        getReactApplicationContext().addLifecycleEventListener(this);
    }

    @Override
    public void onFftDataCapture(byte[] fft) {
        WritableMap map = Arguments.createMap();
        WritableNativeArray fftLeft = Arguments.makeNativeArray(Collections.singletonList(fft));
        map.putArray("left", fftLeft);
        map.putArray("right", Arguments.createArray());
        onSpectruData(map);
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        // Nulling the field after release makes later pause, resume and stop calls do nothing
        // until play creates a new instance.
        if (mAudioSpectrumInstance != null) {
            mAudioSpectrumInstance.release();
            mAudioSpectrumInstance = null;
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_RECORD_AUDIO && permissions != null && grantResults != null && grantResults.length > 0) {
            if (grantResults[0] != PERMISSION_GRANTED) {
                L.e(TAG, "PERMISSION_DENIED");
                showPermissionDialog();
            }
        }
        return true;
    }

    /**
     * Sends the map to JavaScript as an "onSpectruData" device event. A RuntimeException from the
     * bridge is logged with a fixed message and dropped, so capture callbacks keep running.
     */
    public void onSpectruData(ReadableMap map) {
        if (getReactApplicationContext() == null) {
            return;
        }
        try {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onSpectruData", map);
        } catch (RuntimeException e) {
            L.e(TAG, "java.lang.RuntimeException: Trying to invoke Javascript before CatalystInstance has been set!");
        }
    }
}
