/*
 * Serves a React Native camera-message screen. The device id comes from an extra on the current
 * activity's intent. Message queries go through a business object created in initialize, while
 * playback, mute and download go through a lazily created cloud video player. That player exists
 * only after onHostResume has run initCamera for a device that is found, or after shareMedia
 * forces its creation; until then each player-backed method fails at once. Lifecycle hooks keep
 * the frame and audio listener registered only while the host is resumed, and sendEvent pushes
 * playback info, completion and download progress to JS as device events.
 */
package com.tuya.smart.rnplugin.tyrctcameramessagemanager;

import android.Manifest;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack;
import com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo;
import com.calverex.smart.ipc.camera.rnpanel.RNThingCameraManager;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;
import com.calverex.smart.ipc.messagecenter.business.CameraMessageBusiness;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import com.calverex.smart.api.MicroContext;
import unnamed.TimeZoneUtils;
import unnamed.MediaShareHelper;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import unnamed.JsonBridgeUtils;
import com.calverex.smart.camera.utils.PermissionUtils;
import unnamed.UrlFileNameHasher;
import com.calverex.smart.camera.utils.MediaScannerUtils;
import unnamed.ResourceIds;

/**
 * React Native bridge module for camera alarm messages: lists, counts and deletes them through
 * CameraMessageBusiness, and plays or downloads their cloud media through one shared IThingCloudVideo
 * player. Every bridge method reports back through optional success and failure callbacks, and
 * each null callback is skipped.
 */
public class TYRCTCameraMessageManager extends ReactContextBaseJavaModule implements ITYRCTCameraMessageManagerSpec, LifecycleEventListener {

    /**
     * Log tag shared by every log line in this module.
     */
    private static final String TAG = "IPC_TYRCTCameraMessageManager";
    /**
     * Intent extra key read by getDevId; each query and player call takes its device id from this
     * extra.
     */
    public static final String EXTRA_DEVID = "devId";
    /**
     * Set to true by the first onHostResume that sees an activity. It is set even when initCamera
     * returns early because no device was found, so that lookup is not tried again on later
     * resumes.
     */
    private boolean mIsInitial=false;
    /**
     * Created in initialize and released in onHostDestroy. The query and delete methods check it
     * for null and invoke the failure callback with no arguments when it is absent.
     */
    private CameraMessageBusiness mCameraBusiness;
    /**
     * Volatile so the double-checked locking in getCloudVideoCamera publishes the instance safely.
     * The playback methods read it without the lock and treat null as "not created".
     */
    private volatile IThingCloudVideo mCloudVideoCamera;
    /**
     * Set by createMediaDevice's callback and cleared on failure or host destroy. shareMedia reads
     * it to decide whether it must start createCloudDevice itself.
     */
    private boolean isCreated;

    /**
     * No state is set up here; the business object appears in initialize and the player on resume.
     */
    public TYRCTCameraMessageManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Adapts a player callback to a pair of JS callbacks. Success passes no arguments and drops
     * the data and camera values; failure passes only the integer error code. Either callback may
     * be null.
     */
    private OperationCallBack createOperationCallBack(Callback success,Callback failure){
        return new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                if (success!=null){
                    success.invoke();
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object reserved) {
                if (failure!=null){
                    failure.invoke(errCode);
                }
            }
        };
    }

    /**
     * Lazily creates the shared player with double-checked locking. The link to
     * RNThingCameraManager happens inside the lock, and only on calls that found the field null, so
     * it runs on first creation and not on later calls.
     */
    private IThingCloudVideo getCloudVideoCamera(){
        if (mCloudVideoCamera==null){
            synchronized (this){
                if (mCloudVideoCamera==null){
                    mCloudVideoCamera = ThingIPCSdk.getMessage().createVideoMessagePlayer();
                }
                // Because this sits outside the inner null check, it also runs when another thread
                // created the player between the two checks.
                RNThingCameraManager.getInstance().linkThingCloudVideoInstance(mCloudVideoCamera);
            }
        }
        return mCloudVideoCamera;
    }

    /**
     * Returns the empty string when there is no current activity. Otherwise it returns the intent
     * extra, which is null when the intent does not carry it.
     */
    private String getDevId() {
        String devId = "";
        if (getCurrentActivity()!=null){
            devId = getCurrentActivity().getIntent().getStringExtra(EXTRA_DEVID);
        }
        return devId;
    }

    /**
     * When the device lookup fails, no player is created and every player-backed method keeps
     * failing. On success, the listener is registered so that frame and audio metadata reach JS.
     */
    private void initCamera(){
        if (ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(getDevId()) == null) {
            L.e(TAG, "deviceBean is null");
            return;
        }
        mCloudVideoCamera = getCloudVideoCamera();
        if (mCloudVideoCamera!=null){
            mCloudVideoCamera.registorOnP2PCameraListener(listener);
        }
    }

    /**
     * Emits through RCTDeviceEventEmitter, the channel JS subscribes to. Params may be null, as
     * the finished events send. With a null context the event is only logged and dropped.
     */
    private void sendEvent(ReactContext reactContext,String eventName, WritableMap params) {
        if (reactContext==null){
            L.i(TAG,"reactContext==null");
            return;
        }
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    /**
     * With no player, the failure callback gets no arguments; otherwise a player failure passes
     * its error code.
     */
    @ReactMethod
    public void cancelDownloadVideoMessageAttachment(final Callback success,final Callback fail) {
        if (mCloudVideoCamera==null){
            L.e(TAG,"IThingCloudVideo is unCreated");
            if (fail!=null){
                fail.invoke();
            }
            return;
        }

        mCloudVideoCamera.cancelCloudDataDownload(createOperationCallBack(success,fail));
    }

    /**
     * Needs an existing player and does not create one. It uses the application cache directory,
     * and the outcome is recorded in isCreated for shareMedia. The guard failure passes no
     * arguments, while a player failure passes the error code.
     */
    @ReactMethod
    public void createMediaDevice(final Callback success, final Callback failure) {
        if (mCloudVideoCamera==null){
            L.e(TAG,"IThingCloudVideo is unCreated");
            if (failure!=null){
                failure.invoke();
            }
            return;
        }

        String cacheDir = MicroContext.getApplication().getCacheDir().getPath();
        mCloudVideoCamera.createCloudDevice(cacheDir, getDevId(), new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                isCreated = true;
                if (success!=null){
                    success.invoke();
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                isCreated = false;
                if (failure!=null){
                    failure.invoke(errCode);
                }
            }
        });
    }

    /**
     * Joins the codes into one comma-separated string. For example, ["a","b","c"] becomes "a,b,c".
     * A null array sends an empty string.
     */
    @ReactMethod
    public void deleteMessage(ReadableArray msgCodes,final Callback success, final Callback failure) {
        if (mCameraBusiness != null) {
            StringBuilder sb = new StringBuilder();
            if (msgCodes!=null){
                for (int i = 0; i < msgCodes.size(); i++) {
                    sb.append(msgCodes.getString(i));
                    // Adds a separator after every element except the last, so no trailing comma
                    // is sent.
                    if (i!=msgCodes.size()-1){
                        sb.append(",");
                    }
                }
            }
            // The Boolean result is not inspected; the success callback runs whenever the business
            // layer reports success.
            mCameraBusiness.deleteAlarmDetectionMessageList(sb.toString(), new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, Boolean result, String errorMsg) {
                    if (failure!=null){
                        failure.invoke(errorMsg);
                    }
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, Boolean result, String timeStamp) {
                    if (success!=null){
                        success.invoke();
                    }
                }
            });
        }else {
            if (failure!=null){
                failure.invoke();
            }
        }
    }

    /**
     * Maps the flag to the player's integer form, true to 1 and false to 0. Unlike the other
     * player calls, success here receives the player's data string.
     */
    @ReactMethod
    public void enableMute(boolean mute,final Callback success, final Callback fail) {
        if (mCloudVideoCamera==null){
            L.e(TAG,"IThingCloudVideo is unCreated");
            if (fail!=null){
                fail.invoke();
            }
            return;
        }

        mCloudVideoCamera.setCloudVideoMute(mute?1:0, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                if (success!=null){
                    success.invoke(data);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                if (fail!=null){
                    fail.invoke(errCode);
                }
            }
        });
    }

    /**
     * Registering here is what makes onHostResume, onHostPause and onHostDestroy fire. The
     * business object must exist before any query method is called.
     */
    @Override
    public void initialize() {
        super.initialize();
        getReactApplicationContext().addLifecycleEventListener(this);
        mCameraBusiness = new CameraMessageBusiness();
    }

    /**
     * Queries which days of a month have messages. The month string is built without zero padding,
     * so month 3 gives a "-3" suffix rather than "-03".
     */
    @ReactMethod
    public void obtainMessageDaysFor(int year,int month,final Callback success,final Callback failure) {
        if (mCameraBusiness != null) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msgSrcId", getDevId());
            // Sends the device's default time zone id after formatting it with TimeZoneUtils.
            jsonObject.put("timeZone", TimeZoneUtils.formatTimeZone(TimeZone.getDefault().getID()));
            jsonObject.put("month", year + "-" + month);
            mCameraBusiness.queryAlarmDetectionDaysByMonth(jsonObject.toJSONString(), new Business.ResultListener<JSONArray>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, JSONArray result, String errorMsg) {
                    if (failure!=null){
                        failure.invoke(errorMsg);
                    }
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, JSONArray result, String errorMsg) {
                    if (success!=null){
                        // The server array is converted to a bridge WritableArray because fastjson
                        // types cannot cross to JS directly.
                        success.invoke(JsonBridgeUtils.toWritableArray(result));
                    }
                }
            });
        }else {
            if (failure!=null){
                failure.invoke();
            }
        }
    }

    /**
     * Requests one page of messages for the device. msgType is fixed at 4 and keepOrig at true,
     * while offset and limit set the page and the two time bounds are passed through unchanged.
     */
    @ReactMethod
    public void obtainMessageList(ReadableArray msgCodes,int offset,int limit,int startTime,int endTime,final Callback success,final Callback failure) {
        if (mCameraBusiness != null) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msgSrcId", getDevId());
            jsonObject.put("startTime",startTime);
            jsonObject.put("endTime",endTime);
            jsonObject.put("msgType", 4);
            jsonObject.put("limit", limit);
            jsonObject.put("keepOrig", true);
            jsonObject.put("offset", offset);
            // The msgCodes key is added only for a non-empty array; a null or empty array leaves
            // it out of the request.
            if (msgCodes!=null&&msgCodes.size()!=0){
                String[] codes = new String[msgCodes.size()];
                for (int i = 0; i < msgCodes.size(); i++) {
                    codes[i] = msgCodes.getString(i);
                }
                jsonObject.put("msgCodes",codes);
            }
            mCameraBusiness.getAlarmDetectionMessageList(jsonObject.toJSONString(), new Business.ResultListener<JSONObject>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, JSONObject result, String errorMsg) {
                    if (failure!=null){
                        failure.invoke(errorMsg);
                    }
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, JSONObject result, String timeStamp) {
                    // Parsing happens only when there is a success callback to receive the result.
                    if (success!=null){
                        List<CameraMessageBean> messageBeans = null;
                        try {
                            // A parse failure is swallowed here and leaves messageBeans null.
                            messageBeans = JSON.parseArray(result.getString("datas"),CameraMessageBean.class);
                        }catch (Exception e){
                        }
                        // Round-trips the beans through JSON so that JsonBridgeUtils gets a
                        // JSONArray built from their serialized fields.
                        JSONArray jsonArray = JSON.parseArray(JSON.toJSONString(messageBeans));
                        success.invoke(JsonBridgeUtils.toWritableArray(jsonArray));
                    }
                }
            });
        }else {
            if (failure!=null){
                failure.invoke();
            }
        }
    }

    /**
     * Fetches the message classification list for the device and serializes it the same way as the
     * message list before handing it to JS.
     */
    @ReactMethod
    public void obtainMessageSchemes(final Callback success, final Callback failure) {
        if (mCameraBusiness != null) {
            mCameraBusiness.queryAlarmDetectionClassify(getDevId(), new Business.ResultListener<ArrayList<CameraMessageClassifyBean>>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, ArrayList<CameraMessageClassifyBean> result, String errorMsg) {
                    if (failure!=null){
                        failure.invoke(errorMsg);
                    }
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, ArrayList<CameraMessageClassifyBean> result, String timeStamp) {
                    if (success!=null){
                        JSONArray jsonArray = JSON.parseArray(JSON.toJSONString(result));
                        success.invoke(JsonBridgeUtils.toWritableArray(jsonArray));
                    }
                }
            });
        }else {
            if (failure!=null){
                failure.invoke();
            }
        }
    }

    /**
     * Clearing isCreated makes the next shareMedia call start createCloudDevice again.
     */
    @Override
    public void onHostDestroy() {
        isCreated = false;
        if (mCameraBusiness!=null){
            mCameraBusiness.onDestroy();
        }
    }

    /**
     * Removes the player listener so frame and audio events stop while the host is paused;
     * onHostResume registers it again.
     */
    @Override
    public void onHostPause() {
        if (mCloudVideoCamera!=null){
            mCloudVideoCamera.removeOnDelegateP2PCameraListener();
        }
    }

    /**
     * Re-registers the listener first, since onHostPause removed it. It then runs the one-time
     * initialisation, which waits until an activity exists because getDevId reads that activity's
     * intent.
     */
    @Override
    public void onHostResume() {
        if (mCloudVideoCamera!=null){
            mCloudVideoCamera.registorOnP2PCameraListener(listener);
        }
        // Without an activity, mIsInitial stays false and initialisation is tried again on the
        // next resume.
        if (getCurrentActivity()!=null){
            if (mIsInitial){
                return;
            }
            initCamera();
            mIsInitial = true;
        }
    }

    /**
     * Uses the same null-player guard and callback adapter as the other pause, resume and stop
     * methods.
     */
    @ReactMethod
    public void pauseAudioPlay(final Callback success, final Callback fail) {
        if (mCloudVideoCamera==null){
            L.e(TAG,"IThingCloudVideo is unCreated");
            if (fail!=null){
                fail.invoke();
            }
            return;
        }

        mCloudVideoCamera.pauseAudio(createOperationCallBack(success,fail));
    }

    @ReactMethod
    public void pauseVideoPlay(final Callback success, final Callback fail) {
        if (mCloudVideoCamera==null){
            L.e(TAG,"IThingCloudVideo is unCreated");
            if (fail!=null){
                fail.invoke();
            }
            return;
        }

        mCloudVideoCamera.pauseVideo(createOperationCallBack(success,fail));
    }

    /**
     * playAudio takes two callbacks. The first reports whether playback started, and on failure
     * calls fail with no arguments. The second fires when playback ends: it emits
     * playMediaAudioFinished with no body and ignores any end failure.
     */
    @ReactMethod
    public void playMediaAudioWithPath(String eventPath,String token, final int definitionMode,final Callback success,final Callback fail) {
        if (mCloudVideoCamera==null){
            L.e(TAG,"IThingCloudVideo is unCreated");
            if (fail!=null){
                fail.invoke();
            }
            return;
        }

        mCloudVideoCamera.playAudio(eventPath, definitionMode, token, new OperationCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                        if (success!=null){
                            success.invoke();
                        }
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode, Object reserved) {
                        if (fail!=null){
                            fail.invoke();
                        }
                    }
                }, new OperationCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                        sendEvent(getReactApplicationContext(), "playMediaAudioFinished", null);
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode, Object reserved) {
                    }
                });
    }

    /**
     * Mirrors the audio path, except that a start failure passes the error code. Reaching the end
     * emits playMediaVideoFinished with no body.
     */
    @ReactMethod
    public void playMediaVideoWithPath(String eventPath, String token, final int definitionMode,final Callback success,final Callback failure) {
        if (mCloudVideoCamera==null){
            L.e(TAG,"IThingCloudVideo is unCreated");
            if (failure!=null){
                failure.invoke();
            }
            return;
        }

        mCloudVideoCamera.playVideo(eventPath, definitionMode,
                token,new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                if (success!=null){
                    success.invoke();
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object reserved) {
                if (failure!=null){
                    failure.invoke(errCode);
                }
            }
        }, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                sendEvent(getReactApplicationContext(),"playMediaVideoFinished", null);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object reserved) {
            }
        });
    }

    /**
     * Uses the same guard as pauseAudioPlay and passes player results through
     * createOperationCallBack.
     */
    @ReactMethod
    public void resumeAudioPlay(final Callback success, final Callback fail) {
        if (mCloudVideoCamera==null){
            L.e(TAG,"IThingCloudVideo is unCreated");
            if (fail!=null){
                fail.invoke();
            }
            return;
        }

        mCloudVideoCamera.resumeAudio(createOperationCallBack(success,fail));
    }

    /**
     * Uses the same guard as pauseVideoPlay and passes player results through
     * createOperationCallBack.
     */
    @ReactMethod
    public void resumeVideoPlay(final Callback success, final Callback fail) {
        if (mCloudVideoCamera==null){
            L.e(TAG,"IThingCloudVideo is unCreated");
            if (fail!=null){
                fail.invoke();
            }
            return;
        }

        mCloudVideoCamera.resumeVideo(createOperationCallBack(success,fail));
    }

    /**
     * Unlike the other player methods, this one creates the player when it is missing. If
     * createMediaDevice has not succeeded, it starts createCloudDevice with a null callback and
     * does not wait for it. It then hands the options and the player to MediaShareHelper.
     */
    @ReactMethod
    public void shareMedia(ReadableMap options) {
        mCloudVideoCamera = getCloudVideoCamera();
        if (mCloudVideoCamera != null) {
            if (!isCreated) {
                String cacheDir = MicroContext.getApplication().getCacheDir().getPath();
                // With no callback, isCreated is not updated here, so a later call starts device
                // creation again.
                mCloudVideoCamera.createCloudDevice(cacheDir, getDevId(), null);
            }
        }
        if (options != null) {
            try {
                // The cast assumes the bridge delivered a native map; a failed cast or conversion
                // is caught below and only logged.
                HashMap<String, Object> params = ((ReadableNativeMap) options).toHashMap();
                MediaShareHelper.INSTANCE.share(getReactApplicationContext(), params, mCloudVideoCamera);
            }catch (Exception e){
                L.e(TAG, "shareMedia params parse error");
            }
        }else {
            L.e(TAG, "shareMedia params is empty");
        }
    }

    /**
     * Wraps the positional arguments in a map for the V1 method. The map has no rotateMode, so
     * V1's read of that key throws after url, encryptKey and savePath are set, and rotateMode
     * stays 0.
     */
    @ReactMethod
    public void startDownloadVideoMessageAttachmentWithUrl(String url,String encryptKey,final int savePath, final Callback success, final Callback failure) {
        WritableMap options = Arguments.createMap();
        options.putString("url", url);
        options.putString("encryptKey", encryptKey);
        options.putInt("savePath", savePath);
        startDownloadVideoMessageAttachmentWithUrlV1(options, success, failure);
    }

    @ReactMethod
    public void startDownloadVideoMessageAttachmentWithUrlV1(final ReadableMap params, final Callback success, final Callback failure) {
        // Defaults used when params is null or a key read fails partway: savePath 0 selects the
        // shared download directory, and rotateMode stays 0.
        String url = null, encryptKey = null;
        int savePath = 0, rotateMode = 0;
        if (params != null) {
            try {
                url = params.getString("url");
                encryptKey = params.getString("encryptKey");
                savePath = params.getInt("savePath");
                // Read last on purpose. A missing rotateMode throws only after the three earlier
                // values have been assigned.
                rotateMode = params.getInt("rotateMode");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A missing or empty url only logs and returns; neither callback is invoked.
        if (TextUtils.isEmpty(url)) {
            L.e(TAG, "startDownloadVideoMessageAttachmentWithUrlV1 params error: " + url + " ; " + encryptKey);
            return;
        }

        // An activity is required because the permission request below needs one.
        if (mCloudVideoCamera == null || getCurrentActivity() == null) {
            L.e(TAG, "IThingCloudVideo is unCreated");
            if (failure != null) {
                failure.invoke();
            }
            return;
        }

            // Uses request code 10 and a rationale string resource. The download runs only when
            // this returns true, and a false return invokes no callback.
            if (PermissionUtils.requestPermission(getCurrentActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, ResourceIds.pps_open_storage)) {
                if (PermissionUtils.isStorageReady()) {
                    final String localPath;
                    // savePath 0 saves to the shared download directory, and any other value saves
                    // to the per-device directory.
                    if (savePath == 0) {
                        localPath = IPCCameraUtils.DOWNLOAD_PATH;
                    } else {
                        localPath = IPCCameraUtils.getDownloadPath(getDevId());
                    }
                    // Drops everything from the last '?', so "a/b?c=1" becomes "a/b" and the name
                    // depends on the resource path alone.
                    String eventId = url.contains("?") ? url.substring(0, url.lastIndexOf('?')) : url;
                    // The hash is combined with the current millisecond time so that downloading
                    // the same event twice gives distinct files. The video and its cover share
                    // this base name.
                    String newName = UrlFileNameHasher.hash(eventId) + "_" + System.currentTimeMillis();
                    final String videoFileName = newName + ".mp4";
                    final String coverFileName = newName + ".jpg";
                    // Final copy for the anonymous callback, since savePath is reassigned above
                    // and is not effectively final.
                    final int finalSavePath = savePath;
                    // Three callbacks follow: the start result, download progress, and completion.
                    mCloudVideoCamera.startVideoMessageDownload(url, encryptKey, localPath, videoFileName, coverFileName, rotateMode,
                            new OperationCallBack() {
                                @Override
                                public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                                    L.i(TAG, "startVideoMessageDownload start");
                                }

                                // A start failure passes the error code to JS.
                                @Override
                                public void onFailure(int sessionId, int requestId, int errCode, Object reserved) {
                                    L.i(TAG, "startVideoMessageDownload failed");
                                    if (failure != null) {
                                        failure.invoke(errCode);
                                    }
                                }
                            }, new ProgressCallBack() {
                                @Override
                                public void onProgress(int sessionId, int requestId, int progress, Object camera) {
                                    L.i(TAG, "startVideoMessageDownload progress:" + progress);
                                    WritableMap params = Arguments.createMap();
                                    params.putInt("progress", progress);
                                    sendEvent(getReactApplicationContext(), "downloadMediaVideoProgress", params);
                                }
                            }, new OperationCallBack() {

                                @Override
                                public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                                    // Joins localPath and the file name directly; no separator is
                                    // added here.
                                    String filePath = localPath + videoFileName;
                                    L.i(TAG, "startVideoMessageDownload success:" + filePath);
                                    WritableMap params = Arguments.createMap();
                                    params.putString("filePath", filePath);
                                    // The event carries the on-disk path and is emitted before any
                                    // album insertion.
                                    sendEvent(getReactApplicationContext(), "downloadMediaVideoFinished", params);
                                    // For savePath 0 or 2, the file is inserted into the album and
                                    // success receives the value insertToAlbum returns. For other
                                    // values, success receives the on-disk path.
                                    if (finalSavePath == 0 || finalSavePath == 2) {
                                        MediaScannerUtils fileUriHelper = new MediaScannerUtils(MicroContext.getApplication());
                                        filePath = fileUriHelper.insertToAlbum(filePath, "video/mp4");
                                    }
                                    if (success != null) {
                                        success.invoke(filePath);
                                    }
                                }

                                @Override
                                public void onFailure(int sessionId, int requestId, int errCode, Object reserved) {
                                    L.i(TAG, "startVideoMessageDownload failure");
                                    // A completion failure invokes the failure callback with no
                                    // arguments, unlike a start failure.
                                    if (failure != null) {
                                        failure.invoke();
                                    }
                                }
                            });
                } else {
                    if (failure != null) {
                        // Storage is not ready, so failure receives the localized message from the
                        // pps_not_storage resource.
                        failure.invoke(getReactApplicationContext().getString(ResourceIds.pps_not_storage));
                    }
                }
            }
        }

    /**
     * Same guard and callback adaptation as the other player methods.
     */
    @ReactMethod
    public void stopAudioPlay(final Callback success, final Callback fail) {
        if (mCloudVideoCamera==null){
            L.e(TAG,"IThingCloudVideo is unCreated");
            if (fail!=null){
                fail.invoke();
            }
            return;
        }

        mCloudVideoCamera.stopAudio(createOperationCallBack(success,fail));
    }

    /**
     * Same guard and callback adaptation as the other player methods.
     */
    @ReactMethod
    public void stopVideoPlay(final Callback success, final Callback fail) {
        if (mCloudVideoCamera==null){
            L.e(TAG,"IThingCloudVideo is unCreated");
            if (fail!=null){
                fail.invoke();
            }
            return;
        }

        mCloudVideoCamera.stopVideo(createOperationCallBack(success,fail));
    }

    @ReactMethod
    public void playMediaVideoInfo(ReadableMap options) {}
    public void playMediaAudioInfo(ReadableMap options) {}
    public void playMediaVideoFinished(ReadableMap options) {}
    public void downloadMediaVideoFinished(ReadableMap options) {}
    public void downloadMediaVideoProgress(ReadableMap options) {}
    public void playMediaAudioFinished(ReadableMap options) {}


    /**
     * Forwards only frame and audio metadata to JS. WritableMap has no long setter, so 64-bit
     * times and offsets are sent as decimal strings to keep them exact.
     */
    private final AbsP2pCameraListener listener = new AbsP2pCameraListener() {

        @Override
        public void onReceiveAudioBufferData(int sampleRate, int dataBits, int trackCount, long clockTime, long audioOffset, long playTime) {

            // Each audio callback emits one playMediaAudioInfo event, with keys filled from the
            // parameters in the order written below.
            WritableMap params = Arguments.createMap();
            params.putInt("sampleRate", sampleRate);
            params.putInt("channelNum", dataBits);
            params.putInt("bitWidth", trackCount);
            params.putString("timestamp", String.valueOf(clockTime));
            params.putString("progress", String.valueOf(audioOffset));
            params.putString("duration", String.valueOf(playTime));
            sendEvent(getReactApplicationContext(), "playMediaAudioInfo", params);
        }

        @Override
        public void onReceiveFrameYUVData(int sessionId, ByteBuffer VBuffer, ByteBuffer UBuffer, ByteBuffer YBuffer, int imageWidth, int imageHeigh, int frameRate, int dataFormat, long clockTime, long videoOffset, long playTime, Object camera) {

            // The Y, U and V buffers are not read. Only the dimensions, frame rate, the dataFormat
            // value and the timing fields reach JS.
            WritableMap params = Arguments.createMap();
            params.putInt("width", imageWidth);
            params.putInt("height", imageHeigh);
            params.putInt("frameRate", frameRate);
            params.putInt("isKeyFrame", dataFormat);
            params.putString("timestamp", String.valueOf(clockTime));
            params.putString("progress", String.valueOf(videoOffset));
            params.putString("duration", String.valueOf(playTime));
            sendEvent(getReactApplicationContext(), "playMediaVideoInfo", params);
        }
    };

    /**
     * JS looks the module up under this name through NativeModules.
     */
    @Override
    public String getName() {
        return "TYRCTCameraMessageManager";
    }
}
