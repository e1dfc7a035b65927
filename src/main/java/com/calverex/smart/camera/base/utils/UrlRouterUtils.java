/*
 * Static helpers that turn camera and device navigation into router calls. Most build a Bundle of
 * extras, usually keyed by extra_camera_uuid, may store a UI theme id in CameraUIThemeUtils, and
 * pass a UrlBuilder for a string target to UrlRouter.execute. Shorter overloads fill in a default
 * theme, start time or request code and delegate to a fuller overload, and many of these chains
 * end in gotoActivity. gotoCameraMessageRouter chooses live preview, cloud storage or playback
 * from a message's age and from asynchronous cloud queries. The preview path looks up the device's
 * UI type and name and either opens a native panel or hands off to gotoRnPanel. The theme id
 * stored before routing is global state that later no-theme overloads read back.
 */
package com.calverex.smart.camera.base.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.FenriRaSdk;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.api.service.RedirectService;
import com.calverex.smart.camera.base.ota.OTAManagerUtils;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Set;

import com.calverex.smart.api.MicroContext;
import unnamed.CloudCameraUtils;
import unnamed.InterceptorRegistry;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.stencil.event.type.DevControlPanelEventModel;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import unnamed.ActivityRouterUtils;
import com.calverex.smart.camera.utils.L;
import unnamed.FileUriHelper;

public final class UrlRouterUtils {

    /**
     * Age limit in seconds used by gotoCameraMessageRouter: a message at most this old opens the
     * live preview instead of recorded video, unless the caller forces playback.
     */
    public static final int CHECK_REAL_VIDEO_TIME = 120;

    /**
     * Bundle keys read by the album screen that gotoLocalVideoPhoto opens: the folders to scan,
     * optional album names and the album theme.
     */
    private static final String EXTRA_ABSOLUTE_PATHS = "extra_absolute_paths";
    private static final String EXTRA_ALBUM_NAMES = "extra_album_names";
    private static final String EXTRA_ALBUM_THEME = "extra_album_theme";
    private static final String TAG = "UrlRouterUtils";
    /**
     * Router host that gotoSceneManual puts into its URL.
     */
    private static final String TARGET_DEV_MANUAL_AND_SMART = "devManualAndSmart";

    /**
     * Private constructor, since the class only holds static methods.
     */
    private UrlRouterUtils() {

    }

    public static Bundle getBundleFromRouterUrl(String url) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                Set<String> paramsName = uri.getQueryParameterNames();
                if (paramsName != null && !paramsName.isEmpty()) {
                    for (String p : paramsName) {
                        bundle.putString(p, uri.getQueryParameter(p));
                    }
                }
            }
        }
        return bundle;
    }

    public static String getTargetFromRouterUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                return uri.getHost();
            }
        }
        return "";
    }

    /**
     * Core route step: the extras are attached to a builder for the target and executed at once.
     * No theme or request code is set here.
     */
    public static void gotoActivity(Context context, Bundle bundle, String target) {
        UrlBuilder request = new UrlBuilder(context, target).putExtras(bundle);
        UrlRouter.execute(request);
    }

    /**
     * A camera's inspection report (a value-added service), opened as the message centre's
     * inspection messages are: the camera route with type ipc_inspection.
     */
    public static void gotoVASInspetionReport(Context context, String devId, String homeId, String reportId, int time) {
        // Unlike the other camera routes, the device id goes under "devId" rather than
        // extra_camera_uuid. The int time is stored as a long.
        Bundle bundle = new Bundle();
        bundle.putString("type", "ipc_inspection");
        bundle.putString("reportId", reportId);
        bundle.putString("devId", devId);
        bundle.putString("homeId", homeId);
        bundle.putLong("time", time);
        gotoActivity(context, bundle, "cameraPanel");
    }

    /**
     * Opens any target with only the device id as extras, using whatever theme id is currently
     * stored.
     */
    public static void gotoActivityWithDevId(Context context, String devId, String target) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        gotoActivity(context, bundle, target);
    }

    /**
     * Same as the three-argument form, but it sets a request code so the result can come back to
     * the caller.
     */
    public static void gotoActivityWithDevId(Context context, String devId, String target, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        UrlBuilder request = new UrlBuilder(context, target).putExtras(bundle);
        request.setRequestCode(requestCode);
        UrlRouter.execute(request);
    }

    /**
     * Opens the base settings screen after storing the given theme id.
     */
    public static void gotoBaseSetting(Context context, String devId, int themeId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        gotoActivity(context, themeId, bundle, "camera_base_setting");
    }

    /**
     * Stores the theme id globally before routing. Later overloads that take no theme read this
     * value back through getCurrentThemeId, so it lasts beyond this one call.
     */
    public static void gotoActivity(Context context, int themeId, Bundle bundle, String target) {
        CameraUIThemeUtils.setCurrentThemeId(themeId);
        gotoActivity(context, bundle, target);
    }

    /**
     * Reuses the stored theme id, so the panel opens in whatever theme was last set.
     */
    public static void gotoCameraApPanel(Context context, String devId) {
        gotoCameraApPanel(context, devId, CameraUIThemeUtils.getCurrentThemeId());
    }

    public static void gotoCameraApPanel(Context context, String devId, int themeId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        CameraUIThemeUtils.setCurrentThemeId(themeId);
        // The request code is fixed at 30003, so a caller waiting for a result from this panel has
        // to check for that code.
        UrlBuilder request = new UrlBuilder(context, "camera_ap_panel").setRequestCode(30003).putExtras(bundle);
        UrlRouter.execute(request);
    }

    public static void gotoCameraCloudAudioActivity(Context context, String devId,
                                                    String url, String urlScheme, String title, long timeStamp, String id) {
        // Cloud message audio: message_obj is true, the media type is 1 and theme id 1 is always
        // stored. The caller supplies the URL scheme.
        Bundle bundle = new Bundle();
        bundle.putString("message_media_url", url);
        bundle.putString("message_media_scheme", urlScheme);
        bundle.putString("extra_camera_uuid", devId);
        bundle.putBoolean("message_obj", true);
        bundle.putString("message_media_title", title);
        bundle.putLong("message_media_date", timeStamp);
        bundle.putString("message_media_id", id);
        bundle.putInt("message_media_type", 1);
        gotoActivity(context, 1, bundle, "camera_audio_panel");
    }

    public static void gotoCameraCloudDiskActivity(Context context, String devId, int themeId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        gotoActivity(context, themeId, bundle, "camera_cloud_disk");
    }

    /**
     * The last int goes into gotoActivity's theme slot, so it is stored as the current theme id.
     * The four-argument overload fills it with the theme id already stored. startTime goes under
     * extra_position and destroyCamera goes under clearCache.
     */
    public static void gotoCameraCloudStorageActivity(Context context, String devId, int startTime, boolean destroyCamera,
                                                      int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        bundle.putInt("extra_position", startTime);
        bundle.putBoolean("clearCache", destroyCamera);
        gotoActivity(context, requestCode, bundle, "camera_cloud_panel");
    }

    public static void gotoCameraCloudStorageActivity(Context context, String devId, int startTime, boolean destroyCamera) {
        gotoCameraCloudStorageActivity(context, devId, startTime, destroyCamera, CameraUIThemeUtils.getCurrentThemeId());
    }

    public static void gotoCameraCloudVideoActivity(Context context, String devId,
                                                    String url, String urlScheme, String title, long timeStamp, String id) {
        // Same extras as the cloud audio route, except that the media type is 0 and the target is
        // the video panel. Theme id 1 is always stored.
        Bundle bundle = new Bundle();
        bundle.putString("message_media_url", url);
        bundle.putString("message_media_scheme", urlScheme);
        bundle.putString("extra_camera_uuid", devId);
        bundle.putBoolean("message_obj", true);
        bundle.putString("message_media_title", title);
        bundle.putLong("message_media_date", timeStamp);
        bundle.putString("message_media_id", id);
        bundle.putInt("message_media_type", 0);
        gotoActivity(context, 1, bundle, "camera_video_panel");
    }

    /**
     * Uses the stored theme id. daytime is passed through as a string under extra_camera_daytime.
     */
    public static void gotoCameraMessageCenter(Context context, String devId, String daytime) {
        gotoCameraMessageCenter(context, devId, daytime, CameraUIThemeUtils.getCurrentThemeId());
    }

    public static void gotoCameraMessageCenter(Context context, String devId, String daytime, int themeId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        bundle.putString("extra_camera_daytime", daytime);
        gotoActivity(context, themeId, bundle, "camera_message_panel");
    }

    public static void gotoCameraMessageCenterMediaActivity(Context context, String devId, int mediaType,
                                                            String url, String title, long timeStamp, String id) {
        // Message center media always uses the "https" scheme and sets message_obj to false. The
        // cloud audio and video routes set it to true.
        Bundle bundle = new Bundle();
        bundle.putString("message_media_url", url);
        bundle.putString("message_media_scheme", "https");
        bundle.putString("extra_camera_uuid", devId);
        bundle.putBoolean("message_obj", false);
        bundle.putString("message_media_title", title);
        bundle.putLong("message_media_date", timeStamp);
        bundle.putString("message_media_id", id);
        bundle.putInt("message_media_type", mediaType);
        // mediaType picks the panel: 0 opens video, 1 opens audio, and any other value (for
        // example 2 or -1) opens the photo panel.
        String target;
        if (mediaType == 0) {
            target = "camera_video_panel";
        } else if (mediaType == 1) {
            target = "camera_audio_panel";
        } else {
            target = "camera_photo_panel";
        }
        gotoActivity(context, 1, bundle, target);
    }

    /**
     * Decides what a camera message opens. A recent message opens the live preview. An older
     * message, or any message when useAppPlay is true, opens cloud storage if the camera's cloud
     * service is active and playback otherwise. Both destinations get destroyCamera=true and time
     * as the start position.
     */
    public static void gotoCameraMessageRouter(final Context mContext, final String mDevId,
                                               final int time, final boolean useAppPlay) {
        // Both sides are in epoch seconds, so time must be in seconds too. For example, now=10,000
        // and time=9,950 gives an age of 50, which leads to preview. time=9,800 gives 200, which
        // leads to the cloud check.
        long currentTime = Calendar.getInstance().getTimeInMillis() / 1000;
        long cloudTime = time;
        // Messages younger than CHECK_REAL_VIDEO_TIME seconds open the live preview unless playback is forced
        if (useAppPlay || currentTime - cloudTime > CHECK_REAL_VIDEO_TIME) {
            // With no cloud camera object, no cloud query is made. Forced playback still opens
            // playback, and anything else falls back to the live preview.
            final IThingCloudCamera mTyCameraCloud = CloudCameraUtils.getCamera(mDevId);
            if (null != mTyCameraCloud) {
                final DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDevId);
                // An NVR sub-device is checked through the cloud-disk properties of its mesh. Any
                // other device is checked through its own cloud service status.
                if (DeviceInfoUtils.isNvrSubDevice(deviceBean)) {
                    mTyCameraCloud.queryCloudDiskProperty(deviceBean.getMeshId(), new ITuyaResultCallback<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            try {
                                // Looks for the entry whose nodeId equals this sub-device's node.
                                // Only an entry with openStatus true opens cloud storage, and the
                                // return skips the playback call below. A matching entry that is
                                // not open breaks the loop, and that case, no match, an empty
                                // list, or any exception all end in playback.
                                JSONArray propertyList = jsonObject.getJSONArray("propertyList");
                                if (propertyList != null && propertyList.size() > 0) {
                                    for (int i = 0; i < propertyList.size(); i++) {
                                        JSONObject property = propertyList.getJSONObject(i);
                                        String node = property.getString("nodeId");
                                        if (TextUtils.equals(deviceBean.getNodeId(), node)) {
                                            // fastjson returns a Boolean here. A missing
                                            // openStatus fails on unboxing inside the try, so it
                                            // also ends in playback.
                                            if (property.getBoolean("openStatus")) {
                                                gotoCameraCloudStorageActivity(mContext, mDevId, time, true);
                                                return;
                                            }
                                            break;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            gotoCameraPlaybackActivity(mContext, mDevId, time, true);
                        }

                        @Override
                        public void onError(String errorCode, String errorMsg) {
                            // A failed query never blocks navigation: it falls back to playback.
                            gotoCameraPlaybackActivity(mContext, mDevId, time, true);
                        }
                    });
                } else {
                    mTyCameraCloud.queryCloudServiceStatus(mDevId, new ITuyaResultCallback<CloudStatusBean>() {
                        @Override
                        public void onError(String errorCode, String errorMsg) {
                            gotoCameraPlaybackActivity(mContext, mDevId, time, true);
                        }

                        @Override
                        public void onSuccess(CloudStatusBean result) {
                            // Only status 10010 opens cloud storage. Every other status, and every
                            // error, opens playback.
                            if (result.getStatus() == 10010) {
                                gotoCameraCloudStorageActivity(mContext, mDevId, time, true);
                            } else {
                                gotoCameraPlaybackActivity(mContext, mDevId, time, true);
                            }
                        }
                    });
                }
            } else if (useAppPlay) {
                gotoCameraPlaybackActivity(mContext, mDevId, time, true);
            } else {
                gotoPreviewPanel(mContext, mDevId);
            }
        } else {
            gotoPreviewPanel(mContext, mDevId);
        }
    }

    /**
     * The shorter overloads reuse the stored theme id. The four-argument form also sets a request
     * code so a result can come back.
     */
    public static void gotoCameraMotionActivity(Context context, String devId) {
        gotoCameraMotionActivity(context, devId, CameraUIThemeUtils.getCurrentThemeId());
    }

    public static void gotoCameraMotionActivity(Context context, String devId, int themeId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        gotoActivity(context, themeId, bundle, "camera_motion_monitor");
    }

    public static void gotoCameraMotionActivity(Context context, String devId, int themeId, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        CameraUIThemeUtils.setCurrentThemeId(themeId);
        UrlBuilder request = new UrlBuilder(context, "camera_motion_monitor").putExtras(bundle);
        request.setRequestCode(requestCode);
        UrlRouter.execute(request);
    }

    /**
     * Opens the multi-camera panel with no request code, with multi support false and with no
     * multi value.
     */
    public static void gotoCameraMultiPanelActivity(Context context, String devId, ArrayList<String> subDeviceIds, String agId) {
        gotoCameraMultiPanelActivity(context, devId, subDeviceIds, 0, false, null);
    }

    public static void gotoCameraMultiPanelActivity(Context context, String devId, ArrayList<String> subDeviceIds, boolean support, String devIds) {
        gotoCameraMultiPanelActivity(context, devId, subDeviceIds, 0, support, devIds);
    }

    /**
     * A requestCode of 0 means no request code is set, so the panel starts without a result
     * request. multi_set is always false here. multi_value carries the caller's devIds string.
     */
    public static void gotoCameraMultiPanelActivity(Context context, String devId, ArrayList<String> subDeviceIds, int requestCode, boolean support, String devIds) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        bundle.putStringArrayList("subDeviceIds", subDeviceIds);
        bundle.putBoolean("multi_set", false);
        bundle.putBoolean("multi_support", support);
        bundle.putString("multi_value", devIds);
        UrlBuilder request = new UrlBuilder(context, "camera_mutli_panel").putExtras(bundle);
        if (requestCode != 0) {
            request.setRequestCode(requestCode);
        }
        UrlRouter.execute(request);
    }

    /**
     * Opens this panel without changing the stored theme id.
     */
    public static void gotoCameraPanelActivity(Context context, String devId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        UrlBuilder request = new UrlBuilder(context, "camera_panel_2").putExtras(bundle);
        UrlRouter.execute(request);
    }

    public static void gotoCameraPanelMoreActivity(Context context, String devId) {
        gotoCameraPanelMoreActivity(context, devId, CameraUIThemeUtils.getCurrentThemeId());
    }

    public static void gotoCameraPanelMoreActivity(Context context, String devId, int themeId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        gotoActivity(context, themeId, bundle, "camera_panel_more");
    }

    /**
     * Overload chain: this one sets destroyCamera to false, the next sets startTime to 0, and the
     * next uses the stored theme id. Each ends in the five-argument form.
     */
    public static void gotoCameraPlaybackActivity(Context context, String devId) {
        gotoCameraPlaybackActivity(context, devId, false);
    }

    public static void gotoCameraPlaybackActivity(Context context, String devId, int startTime, boolean destroyCamera) {
        gotoCameraPlaybackActivity(context, devId, startTime, destroyCamera, CameraUIThemeUtils.getCurrentThemeId());
    }

    public static void gotoCameraPlaybackActivity(Context context, String devId, boolean destroyCamera) {
        gotoCameraPlaybackActivity(context, devId, 0, destroyCamera);
    }

    /**
     * As with cloud storage, the last int is stored as the theme id through gotoActivity.
     * startTime goes under extra_playback_start_time.
     */
    public static void gotoCameraPlaybackActivity(Context context, String devId, int startTime, boolean destroyCamera, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        bundle.putBoolean("destroyCamera", destroyCamera);
        bundle.putInt("extra_playback_start_time", startTime);
        gotoActivity(context, requestCode, bundle, "camera_playback_panel");
    }

    /**
     * Lets a caller supply a ready-made Bundle. The int is likewise stored as the theme id.
     */
    public static void gotoCameraPlaybackActivity(Context context, Bundle bundle, int requestCode) {
        gotoActivity(context, requestCode, bundle, "camera_playback_panel");
    }

    /**
     * The preset point and time zone screens always store theme id 1.
     */
    public static void gotoCameraPresetPointActivity(Context context, String devId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        gotoActivity(context, 1, bundle, "camera_preset_point");
    }

    /**
     * These targets build through UrlRouter.makeBuilder rather than constructing a UrlBuilder
     * directly.
     */
    public static void gotoCameraStationActivity(Context context, String devId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        UrlBuilder request = UrlRouter.makeBuilder(context, "ipc_base_station").putExtras(bundle);
        UrlRouter.execute(request);
    }

    public static void gotoCameraStationStorageActivity(Context context, String devId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        UrlBuilder request = UrlRouter.makeBuilder(context, "ipc_base_station_storage").putExtras(bundle);
        UrlRouter.execute(request);
    }

    public static void gotoCameraTimeZoneSettingActivity(Context context, String devId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        gotoActivity(context, 1, bundle, "camera_time_zone_select");
    }

    /**
     * Selects a panel from the device's UI type and name. When uiType is "NA", uiName picks a
     * native panel, and an unknown uiName opens nothing. Any other uiType, including null, opens
     * the RN panel without extras.
     */
    public static void gotoCameraTypeActivity(Context context, String devId, String uiType, String uiName) {
        if ("NA".equals(uiType)) {
            if ("commonCamera".equals(uiName)) {
                gotoWhiteCameraPanelActivity(context, devId);
            } else if ("CameraPbList".equals(uiName)) {
                gotoDoorBellCameraPanelActivity(context, devId);
            } else if ("commonCamera2".equals(uiName)) {
                gotoCameraPanelActivity(context, devId);
            } else if ("ipcBaseStation".equals(uiName)) {
                gotoCameraStationActivity(context, devId);
            } else if ("singleHalfFisheyeCamera".equals(uiName)) {
                gotoFisheyePanelActivity(context, devId);
            } else if ("TOSEECamera".equals(uiName)) {
                gotoTocoCameraPanel(context, devId);
            }
        } else {
            UrlRouterUtils.gotoRnPanel(context, devId, null);
        }
    }

    /**
     * Routes with the application context rather than a caller's context. The URL is passed under
     * the key "Uri".
     */
    public static void gotoCloudHybridActivity(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("Uri", url);
        UrlBuilder request = UrlRouter.makeBuilder(MicroContext.getApplication(), "tuyaweb", bundle);
        UrlRouter.execute(request);
    }

    public static void gotoDeviceInfo(Context context, String devId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        gotoActivity(context, bundle, "camera_panel_info");
    }

    public static void gotoDeviceRename(Context context, String devId) {
        // The device id is appended to the URL as intent_devid, and UrlRouter then resolves the
        // URL string directly.
        String url = "syteNo://dev_base_info?intent_devid=" + devId;
        UrlRouter.execute(context, url);
    }

    public static void gotoDoorBellCameraPanelActivity(Context context, String devId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        UrlBuilder request = new UrlBuilder(context, "doorbell_camera_panel").putExtras(bundle);
        UrlRouter.execute(request);
    }

    public static void gotoDoorbellRemoteUnlockActivity(Context context, String devId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        gotoActivity(context, bundle, "ipc_doorbell_remote_unlock");
    }

    /**
     * The int is stored as the theme id through gotoActivity. extra is passed as album_name.
     */
    public static void gotoDrivingRecorderAlbumActivity(Context context, String devId, String extra, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("album_name", extra);
        bundle.putString("extra_camera_uuid", devId);
        gotoActivity(context, requestCode, bundle, "ipc_driving_recorder_album");
    }

    public static void gotoFaceRecogition(Context context, String devId, int themeId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        gotoActivity(context, themeId, bundle, "camera_face_recognition");
    }

    public static void gotoFisheyePanelActivity(Context context, String devId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        UrlBuilder request = UrlRouter.makeBuilder(context, "ipc_camera_panel_3").putExtras(bundle);
        UrlRouter.execute(request);
    }

    /**
     * Gateway routes use their own keys, "gwId" and "devid"/"productId", rather than
     * extra_camera_uuid.
     */
    public static void gotoGWAddSubDevice(Context context, String gwId) {
        Bundle bundle = new Bundle();
        bundle.putString("gwId", gwId);
        UrlBuilder request = UrlRouter.makeBuilder(context, "device_only_search_config_gw_sub").putExtras(bundle);
        UrlRouter.execute(request);
    }

    public static void gotoGWSubDevice(Context context, String devId, String productId) {
        Bundle bundle = new Bundle();
        bundle.putString("devid", devId);
        bundle.putString("productId", productId);
        UrlBuilder request = UrlRouter.makeBuilder(context, "device_gw_sub_config").putExtras(bundle);
        UrlRouter.execute(request);
    }

    public static void gotoIRNightVision(Context context, String devId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        gotoActivity(context, bundle, "camera_ir_night_vision");
    }

    public static void gotoLocalVideoPhoto(Context context, String devId) {
        gotoLocalVideoPhoto(context, devId, CameraUIThemeUtils.getCurrentThemeId());
    }

    /**
     * Builds the album screen's folder list. With scoped storage there is one folder (the album
     * path) named after the device. Otherwise the list holds the thumbnail and album paths, and
     * the album names stay null.
     */
    public static void gotoLocalVideoPhoto(Context context, String devId, int themeId) {
        String[] absolutePaths;
        int albumTheme = 2;
        String[] albumNames = null;
        if (FileUriHelper.useScopedStorage()) {
            absolutePaths = new String[]{IPCCameraUtils.getAlbumPath(devId)};
            albumNames = new String[]{devId};
        } else {
            absolutePaths = new String[]{IPCCameraUtils.getThumbnailPath(devId), IPCCameraUtils.getAlbumPath(devId)};
        }
        // The album theme is 1 only when themeId is 1, and 2 otherwise. For example, themeId 0 or
        // 2 both give an album theme of 2.
        if (1 == themeId) {
            albumTheme = 1;
        }
        Bundle bundle = new Bundle();
        bundle.putStringArray(EXTRA_ABSOLUTE_PATHS, absolutePaths);
        bundle.putStringArray(EXTRA_ALBUM_NAMES, albumNames);
        bundle.putInt(EXTRA_ALBUM_THEME, albumTheme);
        gotoActivity(context, themeId, bundle, "activity_ipc_album");
    }

    /**
     * Does not route directly: OTAManagerUtils decides, from the firmware upgrade check, what to
     * open.
     */
    public static void gotoOTAPanel(Context context, String devId, int themeId) {
        OTAManagerUtils.checkUpgradeFirmware(context, devId, themeId);
    }

    public static void gotoOldCameraMotionActivity(Context context, String devId, int themeId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        gotoActivity(context, themeId, bundle, "camera_old_motion_monitor");
    }

    public static void gotoOldCameraPanelMoreActivity(Context context, String devId, int themeId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        gotoActivity(context, themeId, bundle, "camera_old_panel_more");
    }

    public static void gotoOtherSettingWifi(Context context) {
        ActivityRouterUtils.openWifiSettings(context);
    }

    /**
     * Looks up the device asynchronously and then chooses its panel through
     * gotoCameraTypeActivity. On failure the error is only logged, so nothing opens.
     */
    private static void gotoPreviewPanel(final Context mContext, final String mDevId) {
        DeviceInfoUtils.getDeviceBean(mDevId, new DeviceInfoUtils.GetDeviceBeanCallback() {
            @Override
            public void failed(String errMsg, String errCode) {
                L.log(TAG, "getDeviceBean failed, msg: " + errMsg);
            }

            @Override
            public void success(DeviceBean bean) {
                gotoCameraTypeActivity(mContext, mDevId, bean.getUiType(), bean.getUiName());
            }
        });
    }

    public static void gotoRnPanel(Context context, String devId, Bundle bundle) {
        // The panel is opened directly only when the context is an Activity, the panel service is
        // registered, the device is in the home cache and the Activity is not finishing.
        AbsPanelCallerService absPanelCallerService = (AbsPanelCallerService) MicroServiceManager.getInstance().getService(AbsPanelCallerService.class.getName());
        if (context instanceof Activity && absPanelCallerService != null) {
            DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
            if (deviceBean != null && !((Activity) context).isFinishing()) {
                if (bundle != null) {
                    // The extras are passed on only when a Bundle was given. Otherwise the
                    // overload without a Bundle is used.
                    absPanelCallerService.goPanel((Activity) context, deviceBean, bundle);
                } else {
                    absPanelCallerService.goPanel((Activity) context, deviceBean);
                }
                // Returning here keeps the fallback event below from also being posted.
                return;
            }
        }
        // No usable activity or panel service: let an event bus listener open the panel
        DevControlPanelEventModel rnPanelEvent = new DevControlPanelEventModel(devId);
        // The event carries the same extras, so whoever handles it gets what goPanel would have
        // received.
        if (bundle != null) {
            rnPanelEvent.setExtras(bundle);
        }
        ThingSdk.getEventBus().post(rnPanelEvent);
    }

    public static void gotoSceneManual(Context context, String devId) {
        // The route is built as a URL string from TARGET_DEV_MANUAL_AND_SMART, with the device id
        // as the devId query parameter.
        String url = "syteNo://" + TARGET_DEV_MANUAL_AND_SMART + "?devId=" + devId;
        UrlRouter.execute(context, url);
    }

    public static void gotoTocoCameraPanel(Context context, String devId) {
        // The device id is attached with putExtra instead of through a Bundle, under the same
        // extra_camera_uuid key.
        UrlBuilder request = UrlRouter.makeBuilder(context, "toco_camera_panel").putExtra("extra_camera_uuid", devId);
        UrlRouter.execute(request);
    }

    public static void gotoWhiteCameraPanelActivity(Context context, String devId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        UrlBuilder request = new UrlBuilder(context, "camera_panel").putExtras(bundle);
        UrlRouter.execute(request);
    }

    public static void gotoWifiSwitch(Context context, String devId, int themeId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        gotoActivity(context, themeId, bundle, "camera_wifi_switch");
    }

    /**
     * Registers an interceptor that stops every request whose target equals routerTarget and lets
     * all other requests continue. Each call adds one more interceptor, and nothing here removes
     * one. TextUtils.equals treats two nulls as equal.
     */
    public static void urlRouterInterceptor(final String routerTarget) {
        InterceptorRegistry.addInterceptor(new RedirectService.UrlInterceptor() {
            @Override
            public void forUrlBuilder(UrlBuilder request, RedirectService.InterceptorCallback callback) {
                if (TextUtils.equals(request.target, routerTarget)) {
                    callback.onInterrupt("interceptor message");
                } else {
                    callback.onContinue(request);
                }
            }
        });
    }

}
