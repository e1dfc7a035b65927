/*
 * Connects plugin-channel calls to microphone-driven light colours. A caller registers a manager
 * with getRGBAudioManager, and startRGBRecord and stopRGBRecord then act only for that managerId.
 * Separately, onAudioRgbChange and offAudioRgbChange set and clear the one context whose managerId
 * tags outgoing events. startRGBRecord makes sure RECORD_AUDIO is held, then drives a lazily
 * created LightMusicPresenter. Its analysis ticks call musicRgbListener, which packs the values as
 * JSON and posts them through audioRgbChange. onContainerDestroy tears the presenter down.
 */
package com.calverex.smart.plugin.tunimusicmanager;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunimusicmanager.bean.ManagerContext;
import com.calverex.smart.plugin.tunimusicmanager.bean.Received;
import com.calverex.smart.plugin.tunimusicmanager.copyfromrnapi.Callback;
import com.calverex.smart.plugin.tunimusicmanager.copyfromrnapi.IMusicRgbListener;
import com.calverex.smart.plugin.tunimusicmanager.copyfromrnapi.LightMusicPresenter;
import com.calverex.utilscore.callback.PermissionListener;
import com.calverex.utilscore.thingpermission.ThingPermission;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class TUNIMusicManager extends ThingBaseUniPlugin implements ITUNIMusicManagerSpec {

    private static final String TAG = "TRCTMusicManager";

    private HashSet<Integer> audioRgbListeners = new HashSet<>();

    private LightMusicPresenter mMusicPresenter;

    /**
     * Set by getRGBAudioManager and replaced by each later call, so only the most recently
     * registered managerId may start or stop recording.
     */
    private ManagerContext currentManagerContext;

    /**
     * Set by onAudioRgbChange and cleared by offAudioRgbChange; it is independent of
     * currentManagerContext. While it is null, analysis ticks are dropped instead of posted.
     */
    private ManagerContext listenerManagerContext;

    public TUNIMusicManager(TUNIContext uniContext){
        super(uniContext);
    }

    /**
     * Called by LightRecorder on its analysis thread once per tick, with a colour preset, the
     * tick's dB value and a level index from 0 to 9.
     */
    private final IMusicRgbListener musicRgbListener = new IMusicRgbListener() {
        @Override
        public void onRgbChanged(int r, int g, int b, int w, int c, int dB, int index) {
            String musicMessage = " R:" + r + "   G:" + g + "    B:" + b + "   w:" + w
                    + "    c:" + c + "  brightness:" + dB + " index:" + index;

            // Read once into a local, so that offAudioRgbChange nulling the field between the
            // check and the use below cannot cause a NullPointerException.
            ManagerContext listenerContext = listenerManagerContext;
            if(listenerContext == null){
                L.w(TAG, "does not add onAudioRgbChange,and return");
                return;
            }

            // For preset {26, 0, 0, 10, 10} with dB 30 and index 0, the body holds R 26, G 0, B 0,
            // C 10, L 10, dB 30 and index 0. The key order in the JSON follows the HashMap, not
            // the order of the puts.
            HashMap<String, Object> map = new HashMap<>();
            map.put("R", (int)(r * 1.0f));
            map.put("G", (int)(g * 1.0f));
            map.put("B", (int)(b * 1.0f));
            map.put("C", w);
            map.put("L", c);
            map.put("dB", dB);
            map.put("index", index);
            Received received = new Received();
            received.managerId = listenerContext.managerId;
            received.body = JSON.toJSONString(map);
            audioRgbChange(received);
        }
    };

    @WorkerThread
    @Override
    public void getRGBAudioManager(@NonNull ManagerContext managerContext,
                                   ITUNIChannelCallback<ThingPluginResult> callback,
                                   ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Stores the context without validating it; a second manager calling this takes over start
        // and stop from the first.
        currentManagerContext = managerContext;
        TUNIResultUtil.sendSuccess(callback);
    }

    @WorkerThread
    @Override
    public void onAudioRgbChange(@NonNull ManagerContext managerContext,
                                 ITUNIChannelCallback<ThingPluginResult> callback,
                                 ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        listenerManagerContext = managerContext;

        TUNIResultUtil.sendSuccess(callback);
    }

    @WorkerThread
    @Override
    public void startRGBRecord(@NonNull ManagerContext managerContext,
                               ITUNIChannelCallback<ThingPluginResult> callback,
                               ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // A start without a prior getRGBAudioManager, or with a different managerId, is answered
        // with INTERNAL_ERROR. The same mismatch in stopRGBRecord gives INCORRECT_PARAM.
        if(currentManagerContext == null
                || !currentManagerContext.managerId.equals(managerContext.managerId)){
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.INTERNAL_ERROR);
            return;
        }

        checkPermissionAndStartVoice(managerContext, callback, errorCallback);
    }

    /**
     * Needs an Activity both for the permission check and for the request dialog; without one it
     * reports INCORRECT_PARAM. managerContext.interval is passed on unchanged, and the presenter
     * turns null or 0 into 35 ms.
     */
    protected void checkPermissionAndStartVoice(final ManagerContext managerContext, ITUNIChannelCallback<ThingPluginResult> callback,  ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (context.getActivity() == null || context.getActivity() == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        // When the permission is already held, recording starts immediately. The presenter invokes
        // the success callback before the recorder actually starts.
        boolean api = ThingPermission.hasPermissions(context.getActivity(), Manifest.permission.RECORD_AUDIO);
        if (api) {
            getMusicPresenter().startRecording(managerContext.interval, args -> TUNIResultUtil.sendSuccess(callback));
        } else {
            // The override of a starts recording exactly as the granted path above does; the
            // override of b reports APP_NO_PERMISSION_ERROR and records nothing.
            PermissionListener thingPermissionCallback = new PermissionListener() {
                @Override
                public void a(List<String> list, boolean b) {
                    getMusicPresenter().startRecording(managerContext.interval, args -> TUNIResultUtil.sendSuccess(callback));
                }

                @Override
                public void b(List<String> list) {
                    TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.APP_NO_PERMISSION_ERROR);
                }
            };
            ThingPermission.with(context.getActivity())
                    .permission(Manifest.permission.RECORD_AUDIO)
                    .listener(thingPermissionCallback).request();
        }
    }

    @WorkerThread
    @Override
    public void stopRGBRecord(@NonNull ManagerContext managerContext,
                              ITUNIChannelCallback<ThingPluginResult> callback,
                              ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if(currentManagerContext == null
                || !currentManagerContext.managerId.equals(managerContext.managerId)){
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.INCORRECT_PARAM);
            return;
        }

       // The presenter is created on the first start, so this is null until recording has been
       // started.
       if(mMusicPresenter != null){
           // Stopping only pauses the recorder, so a later startRGBRecord with the same managerId
           // resumes with the same presenter and AudioRecord.
           getMusicPresenter().stopRecording(new Callback() {
               @Override
               public void invoke(Object... args) {
                   TUNIResultUtil.sendSuccess(callback);
               }
           });
           return;
       }

       TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.INCORRECT_PARAM);
    }

    @Override
    public void offAudioRgbChange(@NonNull ManagerContext managerContext,
                                  ITUNIChannelCallback<ThingPluginResult> callback,
                                  ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Only the registered managerId can unregister. For example, if 3 is registered, a call
        // with 4 gets the "managerId no register" error and 3 stays registered.
        if(listenerManagerContext != null
                && managerContext.managerId.equals(listenerManagerContext.managerId)){
            listenerManagerContext = null;
            TUNIResultUtil.sendSuccess(callback);
            return;
        }

        TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.INTERNAL_ERROR, "managerId no register");
    }

    @WorkerThread
    @Override
    public void audioRgbChange(Received received) {
        // Without a uni context the event is dropped without any error.
        if (getUniContext() != null) {
            // The managerId is sent as its decimal string, so 7 becomes "7", letting the receiver
            // match events to the manager that registered.
            TUNIEventBus.postTaskData(
                    getUniContext(),
                    "TUNIMusicManager.audioRgbChange",
                    String.valueOf(received.managerId),
                    received);
        }
    }

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        // The presenter's onDestroy clears the recorder's listener and releases the AudioRecord.
        if (mMusicPresenter != null)
            mMusicPresenter.onDestroy();
    }

    /**
     * Created lazily on the first start. It is built from the application context, and it returns
     * null when context is null.
     */
    protected LightMusicPresenter getMusicPresenter(){
        if(mMusicPresenter == null && context != null) {
            mMusicPresenter = new LightMusicPresenter(context.getContext().getApplicationContext(), musicRgbListener);
        }
        return mMusicPresenter;
    }
}
