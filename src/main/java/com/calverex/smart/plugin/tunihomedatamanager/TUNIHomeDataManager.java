/*
 * Exposes the host app's home, member, home-card and podcast-player services to a plugin channel.
 * Spec methods receive parameters plus a success and an error callback and answer through
 * TUNIResultUtil, while unsolicited notifications go out through TUNIEventBus under event names
 * prefixed with TUNIHomeDataManager. The family, family-list and playback service fields are
 * filled during construction and set to null in onContainerDestroy, so calls that check them after
 * teardown report UNDEFINED_SERVICE_ERROR. Home-card calls first fetch a card list and then add,
 * test or delete; switching to a home by id runs a cache lookup, an optional invitation dialog and
 * a space-mode check before shiftFamily. Podcast commands are posted to the main thread, and one
 * shared play-state listener turns player events into numbered status payloads.
 */
package com.calverex.smart.plugin.tunihomedatamanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.util.Consumer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.device.base.info.api.AbsDevBaseInfoService;
import com.calverex.device.base.info.api.bean.RoomBean;
import com.tuya.sdk.home.bean.InviteMessageBean;
import com.calverex.sdk.home.presenter.HomeInnerKitPresenter;
import com.calverex.smart.ai.assistant.api.AIAssistantEnableService;
import com.calverex.smart.ai.podcast.api.listener.PlayStateChannelListener;
import com.calverex.smart.ai.podcast.api.listener.PlayStateListener;
import com.calverex.smart.ai.podcast.api.service.PlaybackBizService;
import com.calverex.smart.android.base.FenriRaSdk;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.IThingHomeResultCallbackEx;
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver;
import com.calverex.smart.commonbiz.business.BusinessEntryControlManager;
import com.calverex.smart.commonbiz.business.BusinessEntryType;
import com.calverex.smart.commonbiz.business.bean.BusinessEntryBean;
import com.calverex.smart.dashboard.api.AbsWeatherDataService;
import com.calverex.smart.family.api.AbsFamilyBusinessService;
import com.calverex.smart.family.api.listener.InvitationResultListener;
import com.calverex.smart.familylist.api.AbsFamilyListService;
import com.calverex.smart.home.adv.api.bean.CardAddInfo;
import com.calverex.smart.home.adv.api.bean.HomeSyncCardInfo;
import com.calverex.smart.home.adv.api.bean.add.AddEntryBean;
import com.calverex.smart.home.adv.api.service.AbsHomeAdvCardService;
import com.calverex.smart.home.adv.api.service.AbsHomeCardService;
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService;
import com.calverex.smart.home.adv.api.ui.HomeCardData;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.homepage.repo.api.AbsHomeRepoService;
import com.calverex.smart.intelligence.api.AbsIntelligenceStateService;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.panel.base.event.GeneralEventModel;
import com.calverex.smart.personal.setting.plug.api.IPlugPersonalSettingService;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunihomedatamanager.bean.AIAssistantSwitchResponse;
import com.calverex.smart.plugin.tunihomedatamanager.bean.AddDIYHomeCardParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.CanDisplayDIYHomeCardParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.CanDisplayDIYHomeCardResult;
import com.calverex.smart.plugin.tunihomedatamanager.bean.CreateHomeParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.DIYHomeCard;
import com.calverex.smart.plugin.tunihomedatamanager.bean.DIYHomeCardWithStyle;
import com.calverex.smart.plugin.tunihomedatamanager.bean.DidDisplayDIYHomeCardParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.DidDisplayDIYHomeCardResult;
import com.calverex.smart.plugin.tunihomedatamanager.bean.GetDeviceRoomInfoParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.GetDeviceRoomInfoResponse;
import com.calverex.smart.plugin.tunihomedatamanager.bean.GroupRoomInfoParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.GroupRoomInfoResponse;
import com.calverex.smart.plugin.tunihomedatamanager.bean.HomeIdBean;
import com.calverex.smart.plugin.tunihomedatamanager.bean.HomeInfoData;
import com.calverex.smart.plugin.tunihomedatamanager.bean.HomeListData;
import com.calverex.smart.plugin.tunihomedatamanager.bean.InvitationMessageBean;
import com.calverex.smart.plugin.tunihomedatamanager.bean.InviteParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.MemberHandlerResponse;
import com.calverex.smart.plugin.tunihomedatamanager.bean.RemoveDIYHomeCardParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.SwitchHomeData;
import com.calverex.smart.plugin.tunihomedatamanager.bean.ThingMediaControlParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.ThingPaymentControlEntryRequest;
import com.calverex.smart.plugin.tunihomedatamanager.bean.ThingPaymentEntryData;
import com.calverex.smart.plugin.tunihomedatamanager.bean.ThingPlayerStateHandlerResponse;
import com.calverex.smart.plugin.tunihomedatamanager.bean.ThingSetupFloatWindowParams;
import com.calverex.smart.plugin.tunihomedatamanager.homecard.AddDIYHomeCardCallback;
import com.calverex.smart.plugin.tunihomedatamanager.homecard.DidDisplayDIYHomeCardCallback;
import com.calverex.smart.plugin.tunihomedatamanager.homecard.DisplayDIYHomeCardCallback;
import com.calverex.smart.plugin.tunihomedatamanager.homecard.RemoveDIYHomeCardCallback;
import com.calverex.smart.plugin.tunihomedatamanager.observer.OnHomeFamilyChangeObserver;
import com.calverex.smart.plugin.tunihomedatamanager.permission.HomePermissionUtil;
import com.calverex.smart.plugin.tunihomedatamanager.util.NumUtils;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.theme.util.AppUtil;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.widget.common.dialog.ThingCommonDialog;
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class TUNIHomeDataManager extends ThingBaseUniPlugin implements ITUNIHomeDataManagerSpec {

    /**
     * Family service shared by home-change observers, invitations, home updates and current-home
     * refresh. It is package-visible rather than private, assigned in the constructor and set to
     * null at the end of onContainerDestroy, which is why several callers test it for null first.
     */
    AbsFamilyService mAbsFamilyService;

    /**
     * Card catalogue and placed-card service used by the add, display and remove card flows. It is
     * assigned at the end of initPlayStateListener, and those flows call it without a null check,
     * so it has to resolve when the plugin is built.
     */
    private AbsHomeCardService mAbsHomeCardService;
    /**
     * Supplies isValidCardType for the add and can-display flows; a catalogue entry with a
     * matching type still ends in CARD_TYPE_NOT_SUPPORT or a false result when this returns false.
     */
    private AbsHomeAdvCardService mAbsHomeAdvCardService;

    /**
     * Drives the home switcher in switchHomeDialog. onContainerDestroy calls its onDestroy and
     * then drops the reference, after which switchHomeDialog reports UNDEFINED_SERVICE_ERROR.
     */
    private AbsFamilyListService mAbsFamilyListService;
    /**
     * Target of the podcast commands (play, sync, pause, release, clearPlayer, mini-player
     * visibility) and of the play-state listener registration; set to null on destroy.
     */
    private PlaybackBizService mPlaybackBizService;

    /**
     * Obtained from MicroContext.a rather than from the service manager used for the other fields;
     * getAIAssistantSwitch reads isAssistantEnabled from it on each call and reports
     * UNDEFINED_SERVICE_ERROR when it is null.
     */
    private AIAssistantEnableService mAIAssistantEnableService;
    /**
     * Single listener instance built by initPlayStateListener. Register, unregister, playPodcast
     * and teardown all pass this same object, so the player sees matching add and remove calls.
     * Set to null on destroy.
     */
    private PlayStateListener mPlayStateListener;
    
    /**
     * Observers created by onHomeChanged, one per call. offHomeChanged and onContainerDestroy
     * unregister each entry and then clear the list; the shared observer field below is tracked
     * separately and is never added here.
     */
    private List<OnFamilyChangeObserver> mOnFamilyChangeObserverList = new ArrayList<>();
    private static final String AI_PODCAST_TAG = "AI_PODCAST_TUNIHomeDataManager";

    /**
     * Shared observer attached by registerHomeChangeListener and detached by
     * unregisterHomeChangeListener and onContainerDestroy. Because it is one fixed instance, those
     * calls add and remove the same object, unlike onHomeChanged, which creates a fresh observer
     * on every call.
     */
    private final OnFamilyChangeObserver observer = new OnHomeFamilyChangeObserver() {
        @Override
        public void onHomeChanged(final long familyId, String familyName) {
            // The true second argument matches the onHomeChanged observers, while
            // refreshHomeDetail passes false. The change is handled only inside the onHomeLoaded
            // callback passed to v2.
            mAbsFamilyService.v2(new IThingHomeResultCallbackEx() {
                @Override
                public void onHomeLoaded(HomeBean bean, boolean isServerResponse) {
                    // Closes any progress indicator still on screen before the event goes out.
                    ProgressUtils.dismiss();
                    L.d("TUNIHomeDataManager", "onFamilyChange familyId=" + familyId);
                    // The event payload comes from the SDK data cache for familyId, not from the
                    // loaded bean; the loaded bean only supplies the id for the permission request
                    // below.
                    HomeBean mHomeBean = ThingHomeSdk.getDataInstance().getHomeBean(familyId);
                    L.d("TUNIHomeDataManager", "onFamilyChange homeBean=" + mHomeBean);
                    // 家庭集合的数据已改变在这里你需要查询最新的家庭哦。
                    if (mHomeBean != null) {
                        // A family missing from the cache produces no onHomeChangeComplete event
                        // at all, whereas the onHomeChanged observers post a placeholder payload
                        // in that case.
                        onHomeChangeComplete(createSuccess(mHomeBean));
                    }
                    // Runs even when no event was posted, and uses the loaded bean's id rather
                    // than familyId.
                    HomePermissionUtil.requestHomePermission(getActivity(), bean.getHomeId());
                }

                @Override
                public void onError(String errorCode, String error) {
                    // A load failure posts no event and requests no permission, so the plugin side
                    // hears nothing about this change.
                    L.d("TUNIHomeDataManager", "onFamilyChange errorMsg=" + error + " errorCode=" + errorCode);
                }
            }, true);
        }
    };

    /**
     * Resolves the family list, family and playback services by class name and the assistant
     * service through MicroContext, then calls initPlayStateListener, which builds the shared
     * listener and also fills both card fields. Any of these can end up null; methods guard some
     * of them individually.
     */
    public TUNIHomeDataManager(TUNIContext uniContext) {
        super(uniContext);
        mAbsFamilyListService = MicroServiceManager.b().a(AbsFamilyListService.class.getName());
        mAbsFamilyService = MicroServiceManager.b().a(AbsFamilyService.class.getName());
        mPlaybackBizService = MicroServiceManager.b().a(PlaybackBizService.class.getName());
        mAIAssistantEnableService = (AIAssistantEnableService) MicroContext.a(AIAssistantEnableService.class.getName());
        initPlayStateListener();
    }

    /**
     * Plays a podcast described by a JSON string. podcastId and instanceId are required;
     * second-based offset and duration are rewritten to milliseconds, with the Ms variants taking
     * precedence. Playback is scheduled on the main thread and success is reported as soon as it
     * is scheduled, not when audio starts, so failures inside the scheduled task never reach the
     * callbacks.
     */
    private void handlePlayOperation(String data,
                                     ITUNIChannelCallback<ThingPluginResult> successCallback,
                                     ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Any exception while parsing or reading keys, including a malformed JSON string, falls to
        // the outer catch and is reported as INTERNAL_ERROR with the exception message.
        try {
            JSONObject jsonObject = JSON.parseObject(data);
            String podCastId = jsonObject.getString("podcastId");
            String instanceId = jsonObject.getString("instanceId");
            // These reads only feed the L.i text below; the conversion further down reads the keys
            // from jsonObject again.
            Long offsetSeconds = jsonObject.getLong("offset");
            Long offsetMs = jsonObject.getLong("offsetMs");
            Boolean showFloatWindow = jsonObject.getBoolean("showFloatWindow");
            L.i(AI_PODCAST_TAG, "handlePlayOperation podcastId=" + podCastId
                    + " instanceId=" + instanceId
                    + " showFloatWindow=" + showFloatWindow
                    + " offset=" + offsetSeconds
                    + " offsetMs=" + offsetMs);
            // A missing key and an explicit JSON null both read as null here and take this branch.
            if (podCastId == null || instanceId == null) {
                L.e(AI_PODCAST_TAG, "handlePlayOperation podcastId or instanceId is null");
                TUNIResultUtil.sendPluginErrorWithMsg(errorCallback,
                        TUNIPluginError.LACK_OF_PARAM,
                        "podcastId or instanceId is null");
                return;
            }
            
            // Captured before scheduling so the main-thread fallback has a context when no
            // Activity is attached.
            final Context applicationContext = MicroContext.b();
            
            // Overwrites any playSource the caller sent with -1 before the object is serialized
            // for playPodcast.
            jsonObject.put("playSource", -1);
            // Seconds to milliseconds: an offset of 12 becomes 12000.
            if (jsonObject.containsKey("offset")) {
                jsonObject.put("offset", jsonObject.getLong("offset") * 1000L);
            }
            // Runs after the seconds conversion, so offsetMs wins when both are present: offset 12
            // with offsetMs 12500 leaves offset at 12500. The offsetMs key itself stays in the
            // payload.
            if (jsonObject.containsKey("offsetMs")) {
                jsonObject.put("offset", jsonObject.getLong("offsetMs"));
            }
            // Same seconds-to-milliseconds rewrite for duration: 300 becomes 300000.
            if (jsonObject.containsKey("duration")) {
                jsonObject.put("duration", jsonObject.getLong("duration") * 1000L);
            }
            // durationMs overrides the converted duration when both keys are sent, mirroring the
            // offset handling.
            if (jsonObject.containsKey("durationMs")) {
                jsonObject.put("duration", jsonObject.getLong("durationMs"));
            }
            
            // Check permission before executing playback in main thread
            Activity activity = getActivity();
            if (activity != null) {
                // runOnUiThread runs the block at once when already on the UI thread and queues it
                // otherwise; the overlay check belongs there because it may show a dialog.
                activity.runOnUiThread(() -> {
                    try {
                        // Check overlay permission before playing audio
                        checkOverlaysPermission(getActivity(), new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) {
                                // granted only appears in the L.w text; playPodcast is called for
                                // both true and false.
                                L.w(AI_PODCAST_TAG, "handlePlayOperation checkOverlaysPermission callback, granted=" + granted);
                                // Read again when the callback fires, because the answer can
                                // arrive after the user comes back from the settings screen.
                                Activity currentActivity = getActivity();
                                mPlaybackBizService.playPodcast(currentActivity, jsonObject.toJSONString(), mPlayStateListener);
                            }
                        });
                    } catch (Exception e) {
                        L.e(AI_PODCAST_TAG, "handlePlayOperation error: " + e.getMessage());
                    }
                });
            } else {
                // If no activity available, use application context
                android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
                mainHandler.post(() -> {
                    try {
                        mPlaybackBizService.playPodcast(applicationContext, jsonObject.toJSONString(), mPlayStateListener);
                    } catch (Exception e) {
                        L.e(AI_PODCAST_TAG, "handlePlayOperation error: " + e.getMessage());
                    }
                });
            }
            // Sent synchronously, before either scheduled block runs; exceptions caught inside
            // those blocks are not reported to the caller.
            TUNIResultUtil.sendSuccess(successCallback);
        } catch (Exception e) {
            L.e(AI_PODCAST_TAG, "handlePlayOperation error: " + e.getMessage());
            // The message passed on can be null for exceptions created without one.
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.INTERNAL_ERROR, e.getMessage());
        }
    }

    /**
     * Posts a sync call on the main thread, with the current Activity when one exists and the
     * application context otherwise. It takes no callbacks; mediaPlayerControl reports success
     * right after this returns.
     */
    private void handleSyncOperation() {
        try {
            L.i(AI_PODCAST_TAG, "handleSyncOperation");
            Activity activity = getActivity();
            Context applicationContext = MicroContext.b();
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    try {
                        // getActivity is read again inside the block, so the Activity used is the
                        // one current when the task runs.
                        mPlaybackBizService.sync(getActivity());
                    } catch (Exception e) {
                        L.e(AI_PODCAST_TAG, "handleSyncOperation error: " + e.getMessage());
                    }
                });
            } else {
                // If no activity available, use application context
                android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
                // Fallback when no Activity is attached; failures inside the posted task are
                // caught there and do not propagate.
                mainHandler.post(() -> {
                    try {
                        mPlaybackBizService.sync(applicationContext);
                    } catch (Exception e) {
                        L.e(AI_PODCAST_TAG, "handleSyncOperation error: " + e.getMessage());
                    }
                });
            }
        } catch (Exception e) {
            L.e(AI_PODCAST_TAG, "handleSyncOperation error: " + e.getMessage());
        }
    }

    /**
     * Hands a result callback to the family service's v2 with false as the second argument, while
     * the change observers pass true. Success is reported before the home permission request
     * starts, using the loaded bean's id; a failure goes out as INTERNAL_ERROR carrying the
     * service's own code and message. refreshCurrentHome reaches this once the home is found in
     * the queried list.
     */
    final void refreshHomeDetail(ITUNIChannelCallback<ThingPluginResult> successCallback,
                                 ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        mAbsFamilyService.v2(new IThingHomeResultCallbackEx() {
            @Override
            public void onHomeLoaded(HomeBean bean, boolean isServerResponse) {
                TUNIResultUtil.sendSuccess(successCallback);
                HomePermissionUtil.requestHomePermission(getActivity(), bean.getHomeId());
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                L.d("TUNIHomeDataManager", "refreshCurrentHome onError=" + errorMsg + " errorCode=" + errorCode);
                TUNIResultUtil.sendPluginErrorExt(errorCallback,
                        TUNIPluginError.INTERNAL_ERROR,
                        errorCode,
                        errorMsg);
            }
        }, false);
    }

    /**
     * Boxed Integer; the comparison in onActivityResult unboxes it, so requestCode is compared by
     * value against 2222.
     */
    private static final Integer OVERLAYS_PERMISSION_REQ_CODE = 2222;

    /**
     * Holds one pending overlay answer between requestOverlaysPermission and onActivityResult. A
     * second request before the first result replaces it, so only the latest caller is answered;
     * onActivityResult and onContainerDestroy clear it.
     */
    private Consumer<Boolean> mGrantCallback;

    /**
     * Answers grantCallback at once with true when overlays are already allowed. Otherwise it
     * shows a dialog whose positive button opens the system overlay settings and defers the answer
     * to onActivityResult, while the negative button answers false immediately. A null
     * grantCallback is tolerated on the immediate paths.
     */
    private void checkOverlaysPermission(Context ctx, Consumer<Boolean> grantCallback) {
        if (!Settings.canDrawOverlays(ctx)) {
            // The cast requires an Activity; the only caller passes getActivity().
            Activity activity = (Activity) ctx;
            // Touching outside does not close this dialog, so the user answers through one of its
            // two buttons.
            new ThingCommonDialog.Builder(activity)
                    .setDialogType(0)
                    .setCanceledOnTouchOutside(false)
                    .setMessage(activity.getString(R.string.b))
                    .setTitle(activity.getString(R.string.c))
                    .setPositiveButton(activity.getString(R.string.e), new IThingCommonDialog.OnClickListener() {
                        @Override
                        @RequiresApi
                        public void onClick(IThingCommonDialog iThingCommonDialog, int v) {
                            L.i(AI_PODCAST_TAG, "checkOverlayPermission & Requesting overlay permission");
                            // The answer comes later: onActivityResult re-checks the permission
                            // and calls the stored callback.
                            requestOverlaysPermission(activity, grantCallback);
                        }
                    }).setNegativeButton(activity.getString(R.string.d), new IThingCommonDialog.OnClickListener() {
                        @Override
                        public void onClick(IThingCommonDialog iThingCommonDialog, int v) {
                            if (grantCallback != null) {
                                grantCallback.accept(false);
                            }
                        }
                    })
                    .show();
        } else {
            L.i(AI_PODCAST_TAG, "checkOverlaysPermission: Already have permission, granted=true");
            if (grantCallback != null) {
                grantCallback.accept(true);
            }
        }
    }

    /**
     * Stores the callback before starting the system overlay screen, because the result arrives
     * asynchronously in onActivityResult under OVERLAYS_PERMISSION_REQ_CODE.
     */
    @RequiresApi
    private void requestOverlaysPermission(Activity ctx, Consumer<Boolean> grantCallback) {
        mGrantCallback = grantCallback;
        // The package: URI points the settings page at this app's own package.
        ctx.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + ctx.getPackageName())),
                OVERLAYS_PERMISSION_REQ_CODE);
    }

    /**
     * BigDecimal.valueOf goes through Double.toString, so 1.005 rounds up to 1.01 instead of down
     * as its binary value would suggest. HALF_UP rounds ties away from zero: 31.23456 becomes
     * 31.23 and -121.125 becomes -121.13.
     */
    private double roundToTwoDecimals(double value) {
        BigDecimal bigDecimal = BigDecimal.valueOf(value);
        return bigDecimal.setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Maps a HomeBean to the plugin's HomeInfoData; despite the name, it builds payloads for
     * success results and events alike. Id and coordinates become strings via String.valueOf, so a
     * longitude of 120.0 is sent as "120.0".
     */
    private HomeInfoData createSuccess(HomeBean mHomeBean) {
        HomeInfoData homeInfoData = new HomeInfoData();
        homeInfoData.homeId = String.valueOf(mHomeBean.getHomeId());
        homeInfoData.longitude = String.valueOf(mHomeBean.getLon());
        homeInfoData.latitude = String.valueOf(mHomeBean.getLat());
        homeInfoData.admin = mHomeBean.isAdmin();
        homeInfoData.address = mHomeBean.getGeoName();
        homeInfoData.homeName = mHomeBean.getName();
        // Mode is normalised: 1 and 2 pass through, and every other value, for example 5 or -1,
        // becomes 0.
        int getHomeMode = mHomeBean.getHomeMode();
        if (getHomeMode == 1) {
            homeInfoData.mode = 1;
        } else if (getHomeMode == 2) {
            homeInfoData.mode = 2;
        } else {
            homeInfoData.mode = 0;
        }
        homeInfoData.role = mHomeBean.getRole();
        return homeInfoData;
    }

    /**
     * Every successful switch path ends here. It hands the home's id and name to the family
     * service's renameFamily and reports success at once, without waiting for any result from that
     * call.
     */
    private void shiftFamily(HomeBean bean, ITUNIChannelCallback<ThingPluginResult> successCallback) {
        L.i("TUNIHomeDataManager", "shiftFamily homeId:" + bean.getHomeId());
        mAbsFamilyService.renameFamily(bean.getHomeId(), bean.getName());
        TUNIResultUtil.sendSuccess(successCallback);
    }

    /**
     * Reached only for space-mode homes when whole-house is unsupported. The negative button
     * switches without saving anything, and the positive button saves the mode switch first
     * through saveHomeSwitch. setCancelable(false) and setCanceledOnTouchOutside(false) leave the
     * buttons as the way to close it.
     */
    private void showRestartTipDialog(
            Activity activity,
            HomeBean bean,
            ITUNIChannelCallback<ThingPluginResult> successCallback,
            ITUNIChannelCallback<ThingPluginResult> errorCallback
    ) {
        new ThingCommonDialog.Builder(activity)
                .setTitle(activity.getString(R.string.f))
                .setCancelable(false)
                .setNegativeButton(activity.getString(R.string.d), (dialog, which) -> {
                    dialog.dismiss();
                    L.i("TUNIHomeDataManager", "ThingCommonDialog cancel");
                    shiftFamily(bean, successCallback);
                })
                .setPositiveButton(activity.getString(R.string.a), (dialog, which) -> {
                    dialog.dismiss();
                    saveHomeSwitch(activity, bean, successCallback, errorCallback);
                })
                .setCanceledOnTouchOutside(false)
                .setCancelable(false).build().show();
    }

    /**
     * Saves the DIY home mode switch as enabled, then switches family. The setting service is
     * looked up by its string name; if it is absent the caller gets UNDEFINED_SERVICE_ERROR and
     * nothing is shown.
     */
    private void saveHomeSwitch(
            Activity activity,
            HomeBean bean,
            ITUNIChannelCallback<ThingPluginResult> successCallback,
            ITUNIChannelCallback<ThingPluginResult> errorCallback
    ) {
        IPlugPersonalSettingService iPlugPersonalSettingService = MicroServiceManager.b().a("com.calverex.smart.personal.center.plug.api.IPlugSetting");
        if (iPlugPersonalSettingService == null) {
            L.i("TUNIHomeDataManager", "iPlugPersonalSettingService is null");
            // The caller of switchHome gets an error when the setting service is missing.
            TUNIResultUtil.sendPluginErrorWithMsg(
                    errorCallback,
                    TUNIPluginError.UNDEFINED_SERVICE_ERROR,
                    "iPlugPersonalSettingService is null"
            );
            return;
        }
        // ProgressUtils.v is given the activity before the save, and ProgressUtils.dismiss runs on
        // both outcomes below.
        ProgressUtils.v(activity);
        L.i("TUNIHomeDataManager", "saveDiyHomeModeSwitch");
        iPlugPersonalSettingService.saveDiyHomeModeSwitch(true,
                () -> {
                    // Order on success: close progress, switch and report success, then
                    // AppUtil.a.c(true, 500L). Both lambdas return null to satisfy the callback's
                    // return type.
                    L.i("TUNIHomeDataManager", "saveDiyHomeModeSwitch success. restart app.");
                    ProgressUtils.dismiss();
                    shiftFamily(bean, successCallback);
                    AppUtil.a.c(true, 500L);
                    return null;
                },
                (code, error) -> {
                    L.i("TUNIHomeDataManager", "saveDiyHomeModeSwitch failed");
                    ProgressUtils.dismiss();
                    // The failure is shown to the user by NetworkErrorHandler and also sent to the
                    // caller as INTERNAL_ERROR with the error text; no switch happens.
                    NetworkErrorHandler.showErrorTip(activity, code, error);
                    TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.INTERNAL_ERROR, error);
                    return null;
                });
    }

    /**
     * Decides how to switch to a joined home. Mode 1 homes need AbsWholeHouseService: when it
     * supports whole-house the switch is direct, otherwise the restart dialog asks first. Homes in
     * any other mode switch directly, and a missing whole-house service ends the call with
     * UNDEFINED_SERVICE_ERROR.
     */
    private void switchFamilyBeforeJudgeSpace(
            Activity activity,
            HomeBean bean,
            ITUNIChannelCallback<ThingPluginResult> successCallback,
            ITUNIChannelCallback<ThingPluginResult> errorCallback
    ) {
        // 1: 空间模式
        if (bean.getHomeMode() == 1) {
            L.i("TUNIHomeDataManager", "homeId:" + bean.getHomeId() + " is space");
            AbsWholeHouseService wholeHouseService = MicroServiceManager.b().a(AbsWholeHouseService.class.getName());
            if (wholeHouseService == null) {
                L.i("TUNIHomeDataManager", "absWholeHouseService is null");
                TUNIResultUtil.sendPluginErrorWithMsg(
                        errorCallback,
                        TUNIPluginError.UNDEFINED_SERVICE_ERROR,
                        "absWholeHouseService is null"
                );
                return;
            }
            if (wholeHouseService.isSupportWholeHouse()) {
                L.i("TUNIHomeDataManager", "isSupportWholeHouse");
                shiftFamily(bean, successCallback);
            } else {
                L.i("TUNIHomeDataManager", "not supportWholeHouse");
                showRestartTipDialog(activity, bean, successCallback, errorCallback);
            }
        } else {
            L.i("TUNIHomeDataManager", "homeId:" + bean.getHomeId() + " is not space");
            shiftFamily(bean, successCallback);
        }
    }

    /**
     * Hands the activity, home id, name, false and the listener to AbsFamilyBusinessService.w2, so
     * results come back only through the listener. When the service is absent the caller gets
     * UNDEFINED_SERVICE_ERROR and the listener is never called.
     */
    private void showInvitationDialog(Activity context, Long homeId, String homeName, InvitationResultListener invitationResultListener, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsFamilyBusinessService absFamilyBusinessService = MicroServiceManager.b().a(AbsFamilyBusinessService.class.getName());
        if (absFamilyBusinessService != null) {
            absFamilyBusinessService.w2(
                    context,
                    homeId,
                    homeName,
                    false,
                    invitationResultListener
            );
        } else {
            L.i("TUNIHomeDataManager", "AbsFamilyBusinessService is null");
            TUNIResultUtil.sendPluginErrorWithMsg(
                    errorCallback,
                    TUNIPluginError.UNDEFINED_SERVICE_ERROR,
                    "absFamilyBusinessService is null"
            );
        }
    }

    /**
     * Channel adapter over addDIYHomeCardV2: the gid is turned into a string, success maps to
     * sendSuccess, and every error, including CARD_TYPE_NOT_FOUND and CARD_TYPE_NOT_SUPPORT, goes
     * out as INTERNAL_ERROR carrying the original code and message.
     */
    @Override
    public void addDIYHomeCard(
            @NonNull AddDIYHomeCardParams params,
            ITUNIChannelCallback<ThingPluginResult> successCallback,
            ITUNIChannelCallback<ThingPluginResult> errorCallback
    ) {
        addDIYHomeCardV2(params.gid.toString(), params.card, new AddDIYHomeCardCallback() {
            @Override
            public void onSuccess() {
                TUNIResultUtil.sendSuccess(successCallback);
            }

            @Override
            public void onError(String code, String message) {
                TUNIResultUtil.sendPluginErrorExt(
                        errorCallback,
                        TUNIPluginError.INTERNAL_ERROR,
                        code,
                        message
                );
            }
        });
    }

    /**
     * 添加首页卡片
     *
     * @param homeId      home id
     * @param card        card
     * @param addDIYHomeCardCallback 回调
     *                    这是待添加的类型的首页卡片
     */
    public void addDIYHomeCardV2(@NonNull String homeId, @NonNull DIYHomeCardWithStyle card, AddDIYHomeCardCallback addDIYHomeCardCallback) {
        // Two-step add. The list of addable entries for the home is fetched first, and the card is
        // added only if an entry with the same type exists and the advanced card service accepts
        // the type. A failed fetch or a failed add passes the server's code and message through
        // unchanged.
        mAbsHomeCardService.getCardDataList(
                homeId,
                new Business.ResultListener<ArrayList<AddEntryBean>>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, ArrayList<AddEntryBean> result, String apiName) {
                        L.d("TUNIHomeDataManager", "addDIYHomeCard onFailure:" + bizResponse.errorMsg);
                        addDIYHomeCardCallback.onError(bizResponse.errorCode, bizResponse.errorMsg);
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, ArrayList<AddEntryBean> result, String apiName) {
                        // Scans in list order; the first entry with a matching type decides the
                        // outcome, and later duplicates are not looked at.
                        for (AddEntryBean entryBean : result) {
                            L.d("TUNIHomeDataManager", "addDIYHomeCard onSuccess: entryBean.type=" + entryBean.getType());
                            if (entryBean.getType() == card.type) {
                                L.d("TUNIHomeDataManager", "addDIYHomeCard onSuccess: entryBean.type=" + entryBean.getType() + " support");
                                // Support
                                boolean isSupportCard = mAbsHomeAdvCardService.isValidCardType(card.type);
                                L.d("TUNIHomeDataManager", "addDIYHomeCard onSuccess: isSupportCard=" + isSupportCard);
                                if (isSupportCard) {
                                    // card类型支持添加
                                    int style = card.style != null ? card.style : 0;
                                    // A null style defaults to 0 and a null contentId to an empty
                                    // string: a card of type 7 with neither set is added as
                                    // CardAddInfo(7, 0, "").
                                    CardAddInfo addTestCardBean = new CardAddInfo(
                                            card.type,
                                            style,
                                            card.contentId == null ? "" : card.contentId
                                    );
                                    // The add call takes a list; this path sends exactly one card.
                                    List<CardAddInfo> addCardBeans = new ArrayList<>();
                                    addCardBeans.add(addTestCardBean);
                                    mAbsHomeCardService.addHomeCard(
                                            homeId,
                                            addCardBeans,
                                            new Business.ResultListener<JSONObject>() {
                                                @Override
                                                public void onFailure(BusinessResponse bizResponse, JSONObject result, String apiName) {
                                                    L.d("TUNIHomeDataManager", "addDIYHomeCard onFailure:" + bizResponse.errorMsg);
                                                    addDIYHomeCardCallback.onError(bizResponse.errorCode, bizResponse.errorMsg);
                                                }

                                                @Override
                                                public void onSuccess(BusinessResponse bizResponse, JSONObject result, String apiName) {
                                                    L.d("TUNIHomeDataManager", "addDIYHomeCard onSuccess:" + result);
                                                    addDIYHomeCardCallback.onSuccess();
                                                }
                                            }
                                    );

                                } else {
                                    // card类型不支持添加
                                    addDIYHomeCardCallback.onError(
                                            "CARD_TYPE_NOT_SUPPORT",
                                            "card type is not support"
                                    );
                                }
                                // Returns whether the add was started or refused, so the not-found
                                // error below is reached only when no entry type matched.
                                return;
                            }
                        }
                        L.d("TUNIHomeDataManager", "addDIYHomeCard onFailure: not found type=" + card.type);
                        // These codes are local strings, not server codes; the channel adapter
                        // still wraps them as INTERNAL_ERROR.
                        addDIYHomeCardCallback.onError("CARD_TYPE_NOT_FOUND", "not found card type");
                    }
                }
        );
    }


    /**
     * Channel adapter over canDisplayDIYHomeCardV2. Only the card's type is passed on, and
     * failures are sent as INTERNAL_ERROR with the original code and message.
     */
    public void canDisplayDIYHomeCard(
            @NonNull CanDisplayDIYHomeCardParams params,
            ITUNIChannelCallback<ThingPluginResult<CanDisplayDIYHomeCardResult>> successCallback,
            ITUNIChannelCallback<ThingPluginResult> errorCallback
    ) {
        canDisplayDIYHomeCardV2(params.gid.toString(), params.card.type, new DisplayDIYHomeCardCallback() {
            @Override
            public void onSuccess(CanDisplayDIYHomeCardResult result) {
                TUNIResultUtil.sendSuccessData(successCallback, result);
            }

            @Override
            public void onError(String code, String message) {
                TUNIResultUtil.sendPluginErrorExt(
                        errorCallback,
                        TUNIPluginError.INTERNAL_ERROR,
                        code,
                        message
                );
            }
        });
    }

    /**
     * 是否支持卡片节目
     *
     * @param homeId              homeId
     * @param type                type
     * @param displayCardCallback 回调
     */
    public void canDisplayDIYHomeCardV2(@NonNull String homeId, int type, DisplayDIYHomeCardCallback displayCardCallback) {
        // Answers whether a card type can be shown for the home. Only a failed fetch produces an
        // error; a type absent from the catalogue, or present but rejected by isValidCardType,
        // succeeds with result false. Example: catalogue types [1, 3] with type 3 valid gives
        // true, while type 5 gives false.
        mAbsHomeCardService.getCardDataList(
                homeId,
                new Business.ResultListener<ArrayList<AddEntryBean>>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, ArrayList<AddEntryBean> result, String apiName) {
                        L.d("TUNIHomeDataManager", "canDisplayDIYHomeCard onFailure:" + bizResponse.errorMsg);
                        displayCardCallback.onError(bizResponse.errorCode, bizResponse.errorMsg);
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, ArrayList<AddEntryBean> result, String apiName) {
                        // One result object serves all three outcomes; its field is set just
                        // before each onSuccess.
                        CanDisplayDIYHomeCardResult resultObj = new CanDisplayDIYHomeCardResult();
                        for (AddEntryBean entryBean : result) {
                            L.d("TUNIHomeDataManager", "canDisplayDIYHomeCard onSuccess: entryBean.type=" + entryBean.getType());
                            if (entryBean.getType() == type) {
                                L.d("TUNIHomeDataManager", "canDisplayDIYHomeCard onSuccess: entryBean.type=" + entryBean.getType() + " support");
                                // Support
                                boolean isSupportCard = mAbsHomeAdvCardService.isValidCardType(type);
                                L.d("TUNIHomeDataManager", "canDisplayDIYHomeCard onSuccess: isSupportCard=" + isSupportCard);
                                if (isSupportCard) {
                                    L.d("TUNIHomeDataManager", "canDisplayDIYHomeCard onSuccess: entryBean.type=" + entryBean.getType() + " support");
                                    resultObj.result = true;
                                    displayCardCallback.onSuccess(resultObj);
                                } else {
                                    L.d("TUNIHomeDataManager", "canDisplayDIYHomeCard onSuccess: entryBean.type=" + entryBean.getType() + " not support");
                                    resultObj.result = false;
                                    displayCardCallback.onSuccess(resultObj);
                                }
                                // The first matching entry decides, and the fallback below runs
                                // only when the loop finds no match.
                                return;
                            }
                        }
                        L.d("TUNIHomeDataManager", "canDisplayDIYHomeCard onSuccess: not found type=" + type);
                        resultObj.result = false;
                        displayCardCallback.onSuccess(resultObj);
                    }
                }
        );
    }

    /**
     * Creates a home through HomeInnerKitPresenter from the name, mode, coordinates, address and
     * rooms in params, but only when AbsHomeRepoService resolves; its absence is reported as
     * UNDEFINED_SERVICE_ERROR. After creation the home list is queried before success is sent, and
     * the returned id comes from the created bean, not from that list.
     */
    @Override
    public void createHome(
            @NonNull CreateHomeParams params,
            ITUNIChannelCallback<ThingPluginResult<HomeIdBean>> successCallback,
            ITUNIChannelCallback<ThingPluginResult> errorCallback
    ) {
        AbsHomeRepoService absHomeRepoService = MicroServiceManager.b().a(AbsHomeRepoService.class.getName());
        if (absHomeRepoService != null) {
            L.i("TUNIHomeDataManager", "start createHome homeName=" + params.homeName + " mode=" + params.mode);
            HomeInnerKitPresenter presenter = new HomeInnerKitPresenter();
            presenter.createHome(
                    params.homeName, params.mode, NumUtils.toDoubleOrZero(params.longitude), NumUtils.toDoubleOrZero(params.latitude), params.address, params.rooms, new IThingHomeResultCallback() {
                        @Override
                        public void onError(String errorCode, String error) {
                            // 家庭创建失败
                            L.i("TUNIHomeDataManager", "createHome onError homeName=" + params.homeName);
                            TUNIResultUtil.sendPluginErrorExt(
                                    errorCallback,
                                    TUNIPluginError.INTERNAL_ERROR,
                                    errorCode,
                                    error
                            );
                        }

                        @Override
                        public void onSuccess(HomeBean bean) {
                            // 家庭创建成功
                            L.i("TUNIHomeDataManager", "createHome onSuccess homeId=" + bean.getHomeId() + " homeType=" + bean.getHomeMode() + " homeName=" + bean.getName());
                            // The list query runs only after creation succeeds; a query failure is
                            // reported as an error even though the home already exists.
                            absHomeRepoService.getDeviceCoreProxy().h().queryHomeList(new IThingGetHomeListCallback() {
                                @Override
                                public void onError(String errorCode, String error) {
                                    // query 失败
                                    L.i("TUNIHomeDataManager", "queryHomeList error:" + error);
                                    TUNIResultUtil.sendPluginErrorExt(
                                            errorCallback,
                                            TUNIPluginError.INTERNAL_ERROR,
                                            errorCode,
                                            error
                                    );
                                }

                                @Override
                                public void onSuccess(List<HomeBean> homeBeanList) {
                                    // query 成功
                                    L.i("TUNIHomeDataManager", "queryHomeList size:" + homeBeanList.size());
                                    // The list itself is only counted for the L.i text above; the
                                    // id returned is the created bean's, converted with
                                    // String.valueOf.
                                    HomeIdBean homeIdBean = new HomeIdBean();
                                    homeIdBean.homeId = String.valueOf(bean.getHomeId());
                                    TUNIResultUtil.sendSuccessData(
                                            successCallback,
                                            homeIdBean
                                    );
                                }
                            });
                        }
                    }
            );
        } else {
            L.i("TUNIHomeDataManager", "AbsHomeRepoService is null");
            TUNIResultUtil.sendPluginErrorWithMsg(
                    errorCallback,
                    TUNIPluginError.UNDEFINED_SERVICE_ERROR,
                    "AbsHomeRepoService is null"
            );
        }
    }

    /**
     * Channel adapter over didDisplayDIYHomeCardV2; the gid stays a Long here, unlike the add
     * path, which converts it to a string.
     */
    @Override
    public void didDisplayDIYHomeCard(
            @NonNull DidDisplayDIYHomeCardParams params,
            ITUNIChannelCallback<ThingPluginResult<DidDisplayDIYHomeCardResult>> successCallback,
            ITUNIChannelCallback<ThingPluginResult> errorCallback
    ) {
        didDisplayDIYHomeCardV2(params.gid, params.card, new DidDisplayDIYHomeCardCallback() {
            @Override
            public void onSuccess(DidDisplayDIYHomeCardResult result) {
                TUNIResultUtil.sendSuccessData(
                        successCallback,
                        result
                );
            }

            @Override
            public void onError(String code, String message) {
                TUNIResultUtil.sendPluginErrorExt(
                        errorCallback,
                        TUNIPluginError.INTERNAL_ERROR,
                        code,
                        message
                );
            }
        });
    }

    /**
     * 是否已展示首页卡片
     *
     * @param gid                      gid
     * @param card                     card
     * @param didDisplayDIYHomeCardCallback 回调
     */
    public void didDisplayDIYHomeCardV2(@NonNull Long gid, @NonNull DIYHomeCard card, DidDisplayDIYHomeCardCallback didDisplayDIYHomeCardCallback) {
        // Checks whether a matching card is already on the home page by fetching the placed cards
        // for gid. With an empty or null contentId any card of the same type counts; otherwise
        // type and contentId must both match. Example: placed cards (2,"a") and (2,"b"); type 2
        // with contentId "b" gives true, with "c" gives false, and with no contentId gives true.
        mAbsHomeCardService.getHomeCardList(
                gid,
                new Business.ResultListener<HomeSyncCardInfo>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, HomeSyncCardInfo result, String apiName) {
                        L.d("TUNIHomeDataManager", "didDisplayDIYHomeCard onFailure:" + bizResponse.errorMsg);
                        didDisplayDIYHomeCardCallback.onError(bizResponse.errorCode, bizResponse.errorMsg);
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, HomeSyncCardInfo result, String apiName) {
                        L.d("TUNIHomeDataManager", "didDisplayDIYHomeCard onSuccess:" + result);
                        DidDisplayDIYHomeCardResult resultObj = new DidDisplayDIYHomeCardResult();
                        // TextUtils.isEmpty treats null and "" alike, so both select the type-only
                        // match.
                        if (TextUtils.isEmpty(card.contentId)) {
                            for (HomeCardData cardData : result.getList()) {
                                if (cardData.getCardType() == card.type) {
                                    // 已添加到展示
                                    resultObj.result = true;
                                    didDisplayDIYHomeCardCallback.onSuccess(
                                            resultObj
                                    );
                                    return;
                                }
                            }
                        } else {
                            for (HomeCardData cardData : result.getList()) {
                                // Type is compared first, so the content id equality is tested
                                // only for cards of the right type.
                                if (cardData.getCardType() == card.type && cardData.getCardContentId().equals(card.contentId)) {
                                    // 已添加到展示
                                    resultObj.result = true;
                                    didDisplayDIYHomeCardCallback.onSuccess(
                                            resultObj
                                    );
                                    return;
                                }
                            }
                        }
                        // 未添加到展示
                        resultObj.result = false;
                        // Reached when no placed card matched; an empty card list ends here too.
                        didDisplayDIYHomeCardCallback.onSuccess(
                                resultObj
                        );
                    }
                }
        );
    }

    /**
     * Synchronous: the flag is read from the assistant service on each call and nothing is cached.
     * Without the service the caller gets UNDEFINED_SERVICE_ERROR.
     */
    @Override
    public void getAIAssistantSwitch(
            ITUNIChannelCallback<ThingPluginResult<AIAssistantSwitchResponse>> successCallback,
            ITUNIChannelCallback<ThingPluginResult> errorCallback
    ) {
        if (mAIAssistantEnableService != null) {
            AIAssistantSwitchResponse response = new AIAssistantSwitchResponse();
            response.open = mAIAssistantEnableService.isAssistantEnabled();
            TUNIResultUtil.sendSuccessData(
                    successCallback,
                    response
            );
        } else {
            TUNIResultUtil.sendPluginErrorWithMsg(
                    errorCallback,
                    TUNIPluginError.UNDEFINED_SERVICE_ERROR,
                    "AIAssistantEnableService is null"
            );
        }
    }

    /**
     * Resolves AbsFamilyService through MicroContext on each call instead of using the field, so
     * it does not depend on mAbsFamilyService. A missing service and a null result from p2 both
     * send code 0 with no message.
     */
    @Override
    public void getCurrentHomeInfo(ITUNIChannelCallback<ThingPluginResult<HomeInfoData>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsFamilyService absFamilyService = (AbsFamilyService) MicroContext.a(AbsFamilyService.class.getName());
        if (absFamilyService != null) {
            HomeBean mHomeBean = absFamilyService.p2();
            if (mHomeBean != null) {
                HomeInfoData data = createSuccess(mHomeBean);
                TUNIResultUtil.sendSuccessData(successCallback, data);
            } else {
                TUNIResultUtil.sendResult(errorCallback, 0, null);
            }
        } else {
            TUNIResultUtil.sendResult(errorCallback, 0, null);
        }
    }

    /**
     * Validation order: an empty device id gives DEVICEKIT_DEVICE_ID_INVALID, a missing device
     * info service UNDEFINED_SERVICE_ERROR, and a null room HOMEKIT_GET_DEVICE_ROOM_INFO_ERROR.
     * The lookup is synchronous and passes false with -1L alongside the device id, whereas
     * getGroupRoomInfo passes true with the numeric group id.
     */
    @Override
    public void getDeviceRoomInfo(
            @NonNull GetDeviceRoomInfoParams params,
            ITUNIChannelCallback<ThingPluginResult<GetDeviceRoomInfoResponse>> successCallback,
            ITUNIChannelCallback<ThingPluginResult> errorCallback
    ) {
        if (TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.sendPluginError(
                    errorCallback,
                    TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID
            );
            return;
        }
        AbsDevBaseInfoService absDevBaseInfoService = MicroServiceManager.b().a(AbsDevBaseInfoService.class.getName());
        if (absDevBaseInfoService == null) {
            TUNIResultUtil.sendPluginError(
                    errorCallback,
                    TUNIPluginError.UNDEFINED_SERVICE_ERROR
            );
            return;
        }
        RoomBean roomModel = absDevBaseInfoService.getRoomInfo(
                false,
                -1L,
                params.deviceId
        );
        if (roomModel == null) {
            TUNIResultUtil.sendPluginErrorWithMsg(
                    errorCallback,
                    TUNIPluginError.HOMEKIT_GET_DEVICE_ROOM_INFO_ERROR,
                    "room model is null"
            );
            return;
        }
        // Only room id and name are copied into the response.
        GetDeviceRoomInfoResponse response = new GetDeviceRoomInfoResponse();
        response.roomId = roomModel.getRoomId();
        response.name = roomModel.getName();
        TUNIResultUtil.sendSuccessData(
                successCallback,
                response
        );
    }

    /**
     * Group ids must be positive decimal longs: "" fails the isEmpty test, "abc" or "12.5" throws
     * NumberFormatException, and "0" or "-3" fail the range test, all giving
     * DEVICEKIT_GROUP_ID_INVALID. "42" passes and is parsed again for the lookup.
     */
    @Override
    public void getGroupRoomInfo(
            @NonNull GroupRoomInfoParams params,
            ITUNIChannelCallback<ThingPluginResult<GroupRoomInfoResponse>> successCallback,
            ITUNIChannelCallback<ThingPluginResult> errorCallback
    ) {
        try {
            // isEmpty is checked first, so parseLong never sees an empty or null string inside
            // this try.
            if (TextUtils.isEmpty(params.groupId) || Long.parseLong(params.groupId) <= 0) {
                TUNIResultUtil.sendPluginError(
                        errorCallback,
                        TUNIPluginError.DEVICEKIT_GROUP_ID_INVALID
                );
                return;
            }
        } catch (NumberFormatException e) {
            TUNIResultUtil.sendPluginError(
                    errorCallback,
                    TUNIPluginError.DEVICEKIT_GROUP_ID_INVALID
            );
            return;
        }
        AbsDevBaseInfoService absDevBaseInfoService = MicroServiceManager.b().a(AbsDevBaseInfoService.class.getName());
        if (absDevBaseInfoService == null) {
            TUNIResultUtil.sendPluginError(
                    errorCallback,
                    TUNIPluginError.UNDEFINED_SERVICE_ERROR
            );
            return;
        }
        // The group id goes in twice: as the parsed long and as the original string.
        RoomBean roomModel = absDevBaseInfoService.getRoomInfo(
                true,
                Long.parseLong(params.groupId),
                params.groupId
        );
        if (roomModel == null) {
            TUNIResultUtil.sendPluginErrorWithMsg(
                    errorCallback,
                    TUNIPluginError.HOMEKIT_GET_DEVICE_ROOM_INFO_ERROR,
                    "room model is null"
            );
            return;
        }
        GroupRoomInfoResponse response = new GroupRoomInfoResponse();
        response.roomId = roomModel.getRoomId();
        response.name = roomModel.getName();
        TUNIResultUtil.sendSuccessData(
                successCallback,
                response
        );
    }

    /**
     * Queries the full home list and maps each bean with createSuccess in the order received; an
     * empty list yields success with an empty homeList. On failure only the message is forwarded
     * and the service's error code is dropped.
     */
    @Override
    public void getHomeListInfo(
            ITUNIChannelCallback<ThingPluginResult<HomeListData>> successCallback,
            ITUNIChannelCallback<ThingPluginResult> errorCallback
    ) {
        AbsHomeRepoService absHomeRepoService = MicroServiceManager.b().a(AbsHomeRepoService.class.getName());
        if (absHomeRepoService == null) {
            TUNIResultUtil.sendPluginErrorWithMsg(
                    errorCallback,
                    TUNIPluginError.UNDEFINED_SERVICE_ERROR,
                    "AbsHomeRepoService is null"
            );
            return;
        }
        absHomeRepoService.getDeviceCoreProxy().h().queryHomeList(new IThingGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                HomeListData results = new HomeListData();
                results.homeList = new ArrayList<>();
                for (HomeBean homeBean : homeBeans) {
                    HomeInfoData data = createSuccess(homeBean);
                    results.homeList.add(data);
                }
                TUNIResultUtil.sendSuccessData(
                        successCallback,
                        results
                );
            }

            @Override
            public void onError(String errorCode, String error) {
                TUNIResultUtil.sendPluginErrorWithMsg(
                        errorCallback,
                        TUNIPluginError.INTERNAL_ERROR,
                        error
                );
            }
        });
    }

    /**
     * home changed
     */
    @Override
    public void homeChanged(HomeInfoData data) {
        // Nothing is posted when there is no uniContext. A null payload is replaced by a
        // HomeInfoData whose homeId is "0" and whose other fields keep their defaults, which is
        // what the onHomeChanged observers send for family id 0 or an uncached family.
        if (getUniContext() != null) {
            if (data == null) {
                data = new HomeInfoData();
                data.homeId = "0";
            }
            TUNIEventBus.postData(
                    getUniContext(),
                    "TUNIHomeDataManager.homeChanged",
                    data
            );
        }

    }

    /**
     * Requests an invitation code and text for params.homeId. Without a role the two-argument
     * variant is used; with a role, the role and customRoleId are passed as well. Both paths map
     * the result to InvitationMessageBean the same way and report failures as INTERNAL_ERROR with
     * the service's code and message.
     */
    @Override
    public void inviteMember(
            @NonNull InviteParams params,
            ITUNIChannelCallback<ThingPluginResult<InvitationMessageBean>> successCallback,
            ITUNIChannelCallback<ThingPluginResult> errorCallback
    ) {
        // A family service without a home proxy is treated the same as a missing service.
        if (mAbsFamilyService == null || mAbsFamilyService.getHomeProxy() == null) {
            TUNIResultUtil.sendPluginErrorWithMsg(
                    errorCallback,
                    TUNIPluginError.UNDEFINED_SERVICE_ERROR,
                    "AbsFamilyService is null"
            );
            return;
        }
        if (params.role == null) {
            mAbsFamilyService.getHomeProxy().getMemberInstance().getInvitationMessage(
                    params.homeId,
                    new IThingDataCallback<InviteMessageBean>() {
                        @Override
                        public void onSuccess(InviteMessageBean result) {
                            InvitationMessageBean bean = new InvitationMessageBean();
                            bean.invitationCode = result.getInvitationCode();
                            bean.invitationMsgContent = result.getInvitationMsgContent();
                            TUNIResultUtil.sendSuccessData(
                                    successCallback,
                                    bean
                            );
                        }

                        @Override
                        public void onError(String errorCode, String error) {
                            TUNIResultUtil.sendPluginErrorExt(
                                    errorCallback,
                                    TUNIPluginError.INTERNAL_ERROR,
                                    errorCode,
                                    error
                            );
                        }
                    });
        } else {
            mAbsFamilyService.getHomeProxy().getMemberInstance().getInvitationMessage(
                    params.homeId,
                    params.role,
                    params.customRoleId,
                    new IThingDataCallback<InviteMessageBean>() {
                        @Override
                        public void onSuccess(InviteMessageBean result) {
                            InvitationMessageBean bean = new InvitationMessageBean();
                            bean.invitationCode = result.getInvitationCode();
                            bean.invitationMsgContent = result.getInvitationMsgContent();
                            TUNIResultUtil.sendSuccessData(
                                    successCallback,
                                    bean
                            );
                        }

                        @Override
                        public void onError(String errorCode, String error) {
                            TUNIResultUtil.sendPluginErrorExt(
                                    errorCallback,
                                    TUNIPluginError.INTERNAL_ERROR,
                                    errorCode,
                                    error
                            );
                        }
                    });
        }
    }

    /**
     * Dispatches podcast commands by exact, case-sensitive op name, so "play" falls to the default
     * branch. PLAY reports its own result; RESUME, SYNC, PAUSE and RELEASE send success right
     * after scheduling work on the main thread, whatever happens inside it. Any other op gets
     * INTERNAL_ERROR with "op not support".
     */
    @Override
    public void mediaPlayerControl(
            @NonNull ThingMediaControlParams params,
            ITUNIChannelCallback<ThingPluginResult> successCallback,
            ITUNIChannelCallback<ThingPluginResult> errorCallback
    ) {
        switch (params.op) {
            case "RESUME":
                handleResumeOperation();
                TUNIResultUtil.sendSuccess(successCallback);
                break;
            case "PLAY":
                handlePlayOperation(
                        params.data,
                        successCallback,
                        errorCallback
                );
                break;
            case "SYNC":
                handleSyncOperation();
                TUNIResultUtil.sendSuccess(successCallback);
                break;
            case "PAUSE":
                handlePauseOperation();
                TUNIResultUtil.sendSuccess(successCallback);
                break;
            case "RELEASE":
                handleReleaseOperation();
                TUNIResultUtil.sendSuccess(successCallback);
                break;
            default:
                L.w(AI_PODCAST_TAG, "mediaPlayerControl op=" + params.op + " not support");
                TUNIResultUtil.sendPluginErrorWithMsg(
                        errorCallback,
                        TUNIPluginError.INTERNAL_ERROR,
                        "op not support"
                );
                break;
        }
    }

    /**
     * Same scheduling pattern as handleSyncOperation, calling pause with the current Activity if
     * present, else with the application context on the main looper. Exceptions are caught both on
     * the calling thread and inside the task.
     */
    private void handlePauseOperation() {
        try {
            L.i(AI_PODCAST_TAG, "handlePauseOperation");
            Activity activity = getActivity();
            final Context applicationContext = MicroContext.b();
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    try {
                        mPlaybackBizService.pause(getActivity());
                    } catch (Exception e) {
                        L.e(AI_PODCAST_TAG, "handlePauseOperation error: " + e.getMessage());
                    }
                });
            } else {
                // If no activity available, use application context
                android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
                mainHandler.post(() -> {
                    try {
                        mPlaybackBizService.pause(applicationContext);
                    } catch (Exception e) {
                        L.e(AI_PODCAST_TAG, "handlePauseOperation error: " + e.getMessage());
                    }
                });
            }
        } catch (Exception e) {
            L.e(AI_PODCAST_TAG, "handlePauseOperation error: " + e.getMessage());
        }
    }

    /**
     * Calls releasePlayer through the same Activity-or-application-context scheduling; the
     * play-state listener stays registered and is removed only by unregisterStateChangeListener or
     * onContainerDestroy.
     */
    private void handleReleaseOperation() {
        try {
            L.i(AI_PODCAST_TAG, "handleReleaseOperation");
            Context applicationContext = MicroContext.b();
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    try {
                        mPlaybackBizService.releasePlayer(getActivity());
                    } catch (Exception e) {
                        L.e(AI_PODCAST_TAG, "handleReleaseOperation error: " + e.getMessage());
                    }
                });
            } else {
                // If no activity available, use application context
                android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
                mainHandler.post(() -> {
                    try {
                        mPlaybackBizService.releasePlayer(applicationContext);
                    } catch (Exception e) {
                        L.e(AI_PODCAST_TAG, "handleReleaseOperation error: " + e.getMessage());
                    }
                });
            }
        } catch (Exception e) {
            L.e(AI_PODCAST_TAG, "handleReleaseOperation error: " + e.getMessage());
        }
    }

    /**
     * Calls clearPlayer through the same Activity-or-application-context scheduling as the other
     * player commands.
     */
    private void handleResumeOperation() {
        try {
            L.i(AI_PODCAST_TAG, "handleResumeOperation");
            Context applicationContext = MicroContext.b();
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    try {
                        mPlaybackBizService.clearPlayer(getActivity());
                    } catch (Exception e) {
                        L.e(AI_PODCAST_TAG, "handleResumeOperation error: " + e.getMessage());
                    }
                });
            } else {
                // If no activity available, use application context
                android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
                mainHandler.post(() -> {
                    try {
                        mPlaybackBizService.clearPlayer(applicationContext);
                    } catch (Exception e) {
                        L.e(AI_PODCAST_TAG, "handleResumeOperation error: " + e.getMessage());
                    }
                });
            }
        } catch (Exception e) {
            L.e(AI_PODCAST_TAG, "handleResumeOperation error: " + e.getMessage());
        }
    }

    /**
     * Unregisters and forgets every observer added by onHomeChanged. The list is cleared even when
     * the family service is gone, and the shared observer from registerHomeChangeListener stays
     * attached.
     */
    @Override
    public void offHomeChanged(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        for (OnFamilyChangeObserver observer : mOnFamilyChangeObserverList) {
            if (mAbsFamilyService != null) {
                mAbsFamilyService.unregisterFamilyChangeObserver(observer);
            }
        }
        mOnFamilyChangeObserverList.clear();
        TUNIResultUtil.sendSuccess(successCallback);
    }

    /**
     * Handles only OVERLAYS_PERMISSION_REQ_CODE. The grant is re-read from
     * Settings.canDrawOverlays rather than taken from resultCode, which only appears in the L.i
     * text. Clearing the callback afterwards means a repeated result with the same code answers
     * nobody.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == OVERLAYS_PERMISSION_REQ_CODE) {
            boolean granted = Settings.canDrawOverlays(getActivity());
            L.i(AI_PODCAST_TAG, "onActivityResult, requestOverlaysPermission result: " + resultCode + ", grant=" + granted);
            if (mGrantCallback != null) {
                mGrantCallback.accept(granted);
            }
            mGrantCallback = null;
        }
    }

    /**
     * Teardown order matters: observers and listeners are unregistered while the service fields
     * are still set, and only then are the fields nulled. After this, methods that check those
     * fields answer UNDEFINED_SERVICE_ERROR.
     */
    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        // Matches registerHomeMemberManagerListener, so member events stop with the container.
        FenriRaSdk.getEventBus().unregister(this);
        if (mAbsFamilyListService != null) {
            mAbsFamilyListService.onDestroy();
        }
        for (OnFamilyChangeObserver observer : mOnFamilyChangeObserverList) {
            if (mAbsFamilyService != null) {
                mAbsFamilyService.unregisterFamilyChangeObserver(observer);
            }
        }
        mOnFamilyChangeObserverList.clear();
        if (mAbsFamilyService!= null) {
            // The shared observer is unregistered separately because it is not in the list.
            mAbsFamilyService.unregisterFamilyChangeObserver(observer);
        }
        // Unregister PlayStateListener if still registered
        if (mPlaybackBizService != null && mPlayStateListener != null) {
            // Wrapped so that a failing unregister still lets the remaining fields be cleared.
            try {
                mPlaybackBizService.unregisterPlayStateListener(mPlayStateListener);
                L.i(AI_PODCAST_TAG, "unRegisterPlayStateListener in onContainerDestroy");
            } catch (Exception e) {
                L.e(AI_PODCAST_TAG, "unRegisterPlayStateListener error: " + e.getMessage());
            }
        }
        mPlayStateListener = null;
        mPlaybackBizService = null;
        mGrantCallback = null;
        mAbsFamilyListService = null;
        mAbsFamilyService = null;
    }

    /**
     * Turns a member event bundle into one of three plugin events chosen by the action string:
     * removeMember, resetMemberName or resetMemberRole. Other actions and a null bundle post
     * nothing.
     */
    public void onEvent(GeneralEventModel eventModel) {
        android.os.BaseBundle bundle = eventModel.a();
        if (bundle != null) {
            MemberHandlerResponse response = new MemberHandlerResponse();
            // A missing memberId reads as 0 and is sent as "0", and a missing success flag reads
            // as false. Example: memberId 1234 becomes the string "1234".
            response.memberId = bundle.getLong("memberId") + "";
            response.success = bundle.getBoolean("success");
            String action = bundle.getString("action");
            if (TextUtils.equals(action, "removeMember")) {
                onRemoveMemberHandler(response);
            } else if (TextUtils.equals(action, "resetMemberName")) {
                onResetMemberNameHandler(response);
            } else if (TextUtils.equals(action, "resetMemberRole")) {
                onResetMemberRoleHandler(response);
            }
        }
    }

    /**
     * Posts the home payload under TUNIHomeDataManager.onHomeChangeComplete when a uniContext
     * exists; within this class the shared observer is its caller.
     */
    @Override
    public void onHomeChangeComplete(HomeInfoData data) {
        if (getUniContext() != null) {
            TUNIEventBus.postData(getUniContext(), "TUNIHomeDataManager.onHomeChangeComplete", data);
        }
    }

    /**
     * Each call registers a new observer and appends it to mOnFamilyChangeObserverList, so two
     * calls deliver two homeChanged events per change until offHomeChanged runs. Load failures
     * inside the observer are ignored.
     */
    @Override
    public void onHomeChanged(
            ITUNIChannelCallback<ThingPluginResult> successCallback,
            ITUNIChannelCallback<ThingPluginResult> errorCallback
    ) {
        // With no family service, nothing is registered and an error is reported.
        if (mAbsFamilyService == null) {
            TUNIResultUtil.sendPluginErrorWithMsg(
                    errorCallback,
                    TUNIPluginError.UNDEFINED_SERVICE_ERROR,
                    "AbsFamilyService is null"
            );
            return;
        }
        OnFamilyChangeObserver iOnFamilyChangeObserver = new OnFamilyChangeObserver() {
            @Override
            public void onFamilyChanged(long familyId, String familyName) {
                mAbsFamilyService.v2(new IThingHomeResultCallbackEx() {
                    @Override
                    public void onHomeLoaded(HomeBean bean, boolean isServerResponse) {
                        ProgressUtils.dismiss();

                        // Family id 0 goes straight to the placeholder payload without consulting
                        // the cache; an uncached id gets the same placeholder below.
                        if (0 == familyId) {
                            homeChanged(null);
                            return;
                        }
                        HomeBean mHomeBean = ThingHomeSdk.getDataInstance().getHomeBean(familyId);
                        if (mHomeBean == null) {
                            homeChanged(null);
                        } else {
                            homeChanged(createSuccess(mHomeBean));
                        }
                    }

                    @Override
                    public void onError(String errorCode, String error) {

                    }
                }, true);
            }
        };
        mAbsFamilyService.registerFamilyChangeObserver(iOnFamilyChangeObserver);
        mOnFamilyChangeObserverList.add(iOnFamilyChangeObserver);
        TUNIResultUtil.sendSuccess(successCallback);
    }

    /**
     * Bridge from the play-state listener to the plugin side; posts nothing when there is no
     * uniContext.
     */
    @Override
    public void onPlayerStateChangeHander(ThingPlayerStateHandlerResponse response) {
        if (getUniContext() != null) {
            TUNIEventBus.postData(
                    getUniContext(),
                    "TUNIHomeDataManager.onPlayerStateChangeHander",
                    response
            );
        }
    }

    /**
     * Event forwarder used by onEvent for removeMember; the same null-context rule holds for the
     * two handlers below.
     */
    @Override
    public void onRemoveMemberHandler(MemberHandlerResponse response) {
        if (getUniContext() != null) {
            TUNIEventBus.postData(
                    getUniContext(),
                    "TUNIHomeDataManager.onRemoveMemberHandler",
                    response
            );
        }
    }

    /**
     * Posted for resetMemberName actions arriving in onEvent.
     */
    @Override
    public void onResetMemberNameHandler(MemberHandlerResponse response) {
        if (getUniContext() != null) {
            TUNIEventBus.postData(
                    getUniContext(),
                    "TUNIHomeDataManager.onResetMemberNameHandler",
                    response
            );
        }
    }

    /**
     * Posted for resetMemberRole actions arriving in onEvent.
     */
    @Override
    public void onResetMemberRoleHandler(MemberHandlerResponse response) {
        if (getUniContext() != null) {
            TUNIEventBus.postData(
                    getUniContext(),
                    "TUNIHomeDataManager.onResetMemberRoleHandler",
                    response
            );
        }
    }

    /**
     * Looks up a mini-app business entry by entryID. An empty id gives INCORRECT_PARAM, while an
     * unknown entry still succeeds with a ThingPaymentEntryData whose fields keep their defaults.
     */
    @Override
    public void paymentControlEntry(
            @NonNull ThingPaymentControlEntryRequest request,
            ITUNIChannelCallback<ThingPluginResult<ThingPaymentEntryData>> successCallback,
            ITUNIChannelCallback<ThingPluginResult> errorCallback
    ) {
        if (TextUtils.isEmpty(request.entryID)) {
            TUNIResultUtil.sendPluginError(
                    errorCallback,
                    TUNIPluginError.INCORRECT_PARAM
            );
            return;
        }
        BusinessEntryBean businessEntryBean = BusinessEntryControlManager.getInstance().getEntry(
                BusinessEntryType.ENTRY_TYPE_MINI_APP,
                request.entryID
        );
        ThingPaymentEntryData data = new ThingPaymentEntryData();
        if (businessEntryBean != null) {
            data.entryID = businessEntryBean.getEntranceId();
            data.entryName = businessEntryBean.getEntranceName();
            // A property string that fastjson cannot parse leaves entryExtensionInfo unset, but
            // id, name and both flags are still filled in and success is sent.
            try {
                data.entryExtensionInfo = JSON.parseObject(
                        businessEntryBean.getEntranceProperty(),
                        Map.class
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
            data.isDisplayed = businessEntryBean.isShow();
            data.isIAPForced = businessEntryBean.isForceIap();
        }
        TUNIResultUtil.sendSuccessData(
                successCallback,
                data
        );
    }

    /**
     * Queries the home list, then compares mAbsFamilyService.r2() with each home id; on the first
     * match it delegates to refreshHomeDetail, which sends the final result. No match, including
     * an empty list, is reported as INTERNAL_ERROR.
     */
    @Override
    public void refreshCurrentHome(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsHomeRepoService absHomeRepoService = MicroServiceManager.b().a(AbsHomeRepoService.class.getName());
        if (absHomeRepoService == null) {
            TUNIResultUtil.sendPluginErrorWithMsg(
                    errorCallback,
                    TUNIPluginError.UNDEFINED_SERVICE_ERROR,
                    "AbsHomeRepoService is null"
            );
            return;
        }
        absHomeRepoService.getDeviceCoreProxy().h().queryHomeList(new IThingGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                for (HomeBean bean : homeBeans) {
                    if (mAbsFamilyService.r2() == bean.getHomeId()) {
                        refreshHomeDetail(successCallback, errorCallback);
                        return;
                    }
                }
                L.d("TUNIHomeDataManager", "refreshCurrentHome query home list failed");
                TUNIResultUtil.sendPluginErrorWithMsg(
                        errorCallback,
                        TUNIPluginError.INTERNAL_ERROR,
                        "query home list failed"
                );
            }

            @Override
            public void onError(String errorCode, String error) {
                L.d("TUNIHomeDataManager", "queryHomeList onError=" + error + " errorCode=" + errorCode);
                TUNIResultUtil.sendPluginErrorExt(
                        errorCallback,
                        TUNIPluginError.INTERNAL_ERROR,
                        errorCode,
                        error
                );
            }
        });
    }

    /**
     * Attaches the shared observer; repeated calls pass the same instance each time, unlike
     * onHomeChanged.
     */
    @Override
    public void registerHomeChangeListener(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        L.d("TUNIHomeDataManager", "registerHomeChangeListener mAbsFamilyService=" + mAbsFamilyService);
        if (mAbsFamilyService == null) {
            TUNIResultUtil.sendPluginErrorWithMsg(
                    errorCallback,
                    TUNIPluginError.UNDEFINED_SERVICE_ERROR,
                    "AbsFamilyService is null"
            );
            return;
        }
        mAbsFamilyService.registerFamilyChangeObserver(observer);
        TUNIResultUtil.sendSuccess(successCallback);
    }

    /**
     * Registers this object with the FenriRaSdk event bus; the counterparts are
     * unregisterHomeMemberManagerListener and onContainerDestroy, and onEvent holds the handling
     * for member events.
     */
    @Override
    public void registerHomeMemberManagerListener(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        FenriRaSdk.getEventBus().register(this);
    }

    /**
     * Registers the shared mPlayStateListener built during construction; an exception from the
     * service is reported as INTERNAL_ERROR with its message.
     */
    @Override
    public void registerStateChangeListener(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (mPlaybackBizService == null) {
            L.e(AI_PODCAST_TAG, "registerStateChangeListener failed: mPlaybackBizService is null");
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "PlaybackBizService is null");
            return;
        }
        try {
            mPlaybackBizService.registerPlayStateListener(mPlayStateListener);
            L.i(AI_PODCAST_TAG, "registerStateChangeListener success");
            TUNIResultUtil.sendSuccess(successCallback);
        } catch (Exception e) {
            L.e(AI_PODCAST_TAG, "registerStateChangeListener failed: " + e.getMessage());
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.INTERNAL_ERROR, e.getMessage());
        }
    }

    /**
     * Channel adapter over removeDIYHomeCardV2; CARD_NOT_FOUND and service failures go out as
     * INTERNAL_ERROR with the original code and message.
     */
    @Override
    public void removeDIYHomeCard(
            @NonNull RemoveDIYHomeCardParams params,
            ITUNIChannelCallback<ThingPluginResult> successCallback,
            ITUNIChannelCallback<ThingPluginResult> errorCallback
    ) {
        removeDIYHomeCardV2(params.gid, params.card, new RemoveDIYHomeCardCallback() {
            @Override
            public void onSuccess() {
                TUNIResultUtil.sendSuccess(successCallback);
            }

            @Override
            public void onError(String code, String message) {
                TUNIResultUtil.sendPluginErrorExt(
                        errorCallback,
                        TUNIPluginError.INTERNAL_ERROR,
                        code,
                        message
                );
            }
        });
    }

    /**
     * 移除首页卡片
     *
     * @param gid             gid
     * @param card            card
     * @param removeDIYHomeCardCallback 回调
     */
    public void removeDIYHomeCardV2(@NonNull Long gid, @NonNull DIYHomeCard card, RemoveDIYHomeCardCallback removeDIYHomeCardCallback) {
        // Fetches the placed cards for gid, picks a card by the same rule as
        // didDisplayDIYHomeCardV2 (type plus contentId when one is given, type alone otherwise)
        // and deletes it by its card id, with gid as a string. The delete outcome, not the fetch,
        // decides the final callback.
        mAbsHomeCardService.getHomeCardList(
                gid,
                new Business.ResultListener<HomeSyncCardInfo>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, HomeSyncCardInfo result, String apiName) {
                        L.d("TUNIHomeDataManager", "removeDIYHomeCard onFailure:" + bizResponse.errorMsg);
                        removeDIYHomeCardCallback.onError(bizResponse.errorCode, bizResponse.errorMsg);
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, HomeSyncCardInfo result, String apiName) {
                        L.d("TUNIHomeDataManager", "removeDIYHomeCard onSuccess:" + result);
                        // Only the first matching card is deleted, even when several match. If
                        // nothing matches, an error is reported.
                        if (!TextUtils.isEmpty(card.contentId)) {
                            for (HomeCardData cardData : result.getList()) {
                                // Type is tested before content id, as in the display check.
                                if (cardData.getCardType() == card.type && cardData.getCardContentId().equals(card.contentId)) {
                                    mAbsHomeCardService.deleteHomeCard(
                                            gid.toString(),
                                            cardData.getCardId(),
                                            new Business.ResultListener<Boolean>() {
                                                @Override
                                                public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                                                    L.d("TUNIHomeDataManager", "removeDIYHomeCard onFailure:" + bizResponse.errorMsg);
                                                    removeDIYHomeCardCallback.onError(bizResponse.errorCode, bizResponse.errorMsg);
                                                }

                                                @Override
                                                public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                                                    L.d("TUNIHomeDataManager", "removeDIYHomeCard onSuccess:" + result);
                                                    removeDIYHomeCardCallback.onSuccess();
                                                }
                                            }
                                    );
                                    // Stops after scheduling the delete, so the not-found error
                                    // below is not sent as well.
                                    return;
                                }
                            }
                        } else {
                            for (HomeCardData cardData : result.getList()) {
                                if (cardData.getCardType() == card.type) {
                                    mAbsHomeCardService.deleteHomeCard(
                                            gid.toString(),
                                            cardData.getCardId(),
                                            new Business.ResultListener<Boolean>() {
                                                @Override
                                                public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                                                    L.d("TUNIHomeDataManager", "removeDIYHomeCard onFailure:" + bizResponse.errorMsg);
                                                    removeDIYHomeCardCallback.onError(bizResponse.errorCode, bizResponse.errorMsg);
                                                }

                                                @Override
                                                public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                                                    L.d("TUNIHomeDataManager", "removeDIYHomeCard onSuccess:" + result);
                                                    removeDIYHomeCardCallback.onSuccess();
                                                }
                                            }
                                    );
                                    return;
                                }
                            }
                        }
                        L.d("TUNIHomeDataManager", "removeDIYHomeCard onFailure: not found type=" + card.type);
                        removeDIYHomeCardCallback.onError("CARD_NOT_FOUND", "not found card");
                    }
                }
        );
    }

    /**
     * Builds an org.json object with lat and lng for the intelligence state service's H2 and asks
     * the weather service for the same point; each service is skipped when it does not resolve.
     * org.json rejects NaN and infinite doubles, so such input throws JSONException before either
     * service is called.
     */
    @Override
    public void sendChangeFamilyLocationEvent(double lat, double lng) throws JSONException {
        org.json.JSONObject param = new org.json.JSONObject();
        param.put("lat", lat);
        param.put("lng", lng);
        AbsIntelligenceStateService absIntelligenceStateService = (AbsIntelligenceStateService) MicroContext.a(AbsIntelligenceStateService.class.getName());
        if (absIntelligenceStateService != null) {
            absIntelligenceStateService.H2(param);
        }
        AbsWeatherDataService absWeatherDataService = (AbsWeatherDataService) MicroContext.a(AbsWeatherDataService.class.getName());
        if (absWeatherDataService != null) {
            absWeatherDataService.requestWeather(lat, lng, null);
        }
    }

    /**
     * Shows or hides the mini player. Unlike the other player commands, the result is sent from
     * inside the main-thread task, so an exception there reaches errorCallback. The call passes
     * visible and, as its fourth argument, the negation of visible.
     */
    @Override
    public void setupFloatWindow(
            @NonNull ThingSetupFloatWindowParams params,
            ITUNIChannelCallback<ThingPluginResult> successCallback,
            ITUNIChannelCallback<ThingPluginResult> errorCallback
    ) {
        if (mPlaybackBizService == null) {
            L.e(AI_PODCAST_TAG, "setupFloatWindow failed: mPlaybackBizService is null");
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "PlaybackBizService is null");
            return;
        }
        
        final Context applicationContext = MicroContext.b();
        
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                try {
                    // The Activity is passed twice, once as the context and once as a separate
                    // argument.
                    mPlaybackBizService.setMiniPlayerVisible(getActivity(), params.visible, getActivity(), !params.visible);
                    String activityHash = Integer.toHexString(System.identityHashCode(getActivity()));
                    L.i(AI_PODCAST_TAG, "setupFloatWindow success, visible=" + params.visible + ", activity@" + activityHash);
                    TUNIResultUtil.sendSuccess(successCallback);
                } catch (Exception e) {
                    L.e(AI_PODCAST_TAG, "setupFloatWindow failed: " + e.getMessage());
                    TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.INTERNAL_ERROR, e.getMessage());
                }
            });
        } else {
            // If no activity available, use application context
            android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
            mainHandler.post(() -> {
                try {
                    // In the fallback the application context is the first argument, and the
                    // Activity argument is whatever getActivity returns when the task runs.
                    mPlaybackBizService.setMiniPlayerVisible(applicationContext, params.visible, getActivity(), !params.visible);
                    String activityHash = Integer.toHexString(System.identityHashCode(getActivity()));
                    L.i(AI_PODCAST_TAG, "setupFloatWindow success, visible=" + params.visible + ", activity@" + activityHash);
                    TUNIResultUtil.sendSuccess(successCallback);
                } catch (Exception e) {
                    L.e(AI_PODCAST_TAG, "setupFloatWindow failed: " + e.getMessage());
                    TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.INTERNAL_ERROR, e.getMessage());
                }
            });
        }
    }

    /**
     * Shows the home switcher with the house manager entry left visible.
     */
    @Override
    public void switchHome(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        SwitchHomeData params = new SwitchHomeData();
        params.hiddenHouseManager = false;
        switchHomeDialog(params, successCallback, errorCallback);
    }

    /**
     * Shows the family list service's switcher on the UI thread. Success is sent right after the
     * switcher is shown, not after the user picks a home, and the third argument is null.
     */
    @Override
    public void switchHomeDialog(
            @NonNull SwitchHomeData params,
            ITUNIChannelCallback<ThingPluginResult> successCallback,
            ITUNIChannelCallback<ThingPluginResult> errorCallback
    ) {
        // With no family list service or no Activity, the call reports an error.
        if (mAbsFamilyListService == null) {
            TUNIResultUtil.sendPluginErrorWithMsg(
                    errorCallback,
                    TUNIPluginError.UNDEFINED_SERVICE_ERROR,
                    "mAbsFamilyListService is null"
            );
            return;
        }
        if (getActivity() == null) {
            TUNIResultUtil.sendPluginErrorWithMsg(
                    errorCallback,
                    TUNIPluginError.CONTEXT_IS_INVALID,
                    "activity is null"
            );
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAbsFamilyListService.showWithHideFlag(getActivity(), params.hiddenHouseManager, null);
                TUNIResultUtil.sendSuccess(successCallback);
            }
        });
    }

    /**
     * Switches to a home given as a decimal string. Checks run in order: parseable id, repo
     * service, Activity, cached home; each failure sends its own error and stops. A home whose
     * status is 1 goes through the invitation dialog first, and other homes go straight to
     * switchFamilyBeforeJudgeSpace.
     */
    @Override
    public void switchHomeWithHomeId(
            @NonNull HomeIdBean homeId,
            ITUNIChannelCallback<ThingPluginResult> successCallback,
            ITUNIChannelCallback<ThingPluginResult> errorCallback
    ) {
        long innerHomeId = 0;
        L.i("TUNIHomeDataManager", "switchHomeWithHomeId homeId=" + homeId);
        // Long.parseLong throws NumberFormatException for null as well as for text like "12a", so
        // both get INCORRECT_PARAM.
        try {
            innerHomeId = Long.parseLong(homeId.homeId);
        } catch (NumberFormatException e) {
            L.i("TUNIHomeDataManager", "switchHomeWithHomeId homeId: " + homeId.homeId + " is not valid");
            TUNIResultUtil.sendPluginErrorWithMsg(
                    errorCallback,
                    TUNIPluginError.INCORRECT_PARAM,
                    "homeId is not valid"
            );
            return;
        }
        // retrieve and get homeId from absHomeRepoService
        AbsHomeRepoService absHomeRepoService = MicroServiceManager.b().a(AbsHomeRepoService.class.getName());
        if (absHomeRepoService == null) {
            L.i("TUNIHomeDataManager", "absHomeRepoService == null");
            TUNIResultUtil.sendPluginErrorWithMsg(
                    errorCallback,
                    TUNIPluginError.UNDEFINED_SERVICE_ERROR,
                    "absHomeRepoService is null"
            );
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            L.i("TUNIHomeDataManager", "activity is null");
            TUNIResultUtil.sendPluginErrorWithMsg(
                    errorCallback,
                    TUNIPluginError.CONTEXT_IS_INVALID,
                    "activity is null"
            );
            return;
        }
        // Looked up on the calling thread before the UI hop. A null result means getCacheHomeBean
        // has already sent an error, so the task below does nothing beyond its service check.
        final HomeBean cacheHomeBean = getCacheHomeBean(innerHomeId, absHomeRepoService, errorCallback);
        activity.runOnUiThread(() -> {
            if (mAbsFamilyService == null) {
                L.i("TUNIHomeDataManager", "mAbsFamilyService is null");
                TUNIResultUtil.sendPluginErrorWithMsg(
                        errorCallback,
                        TUNIPluginError.UNDEFINED_SERVICE_ERROR,
                        "mAbsFamilyService is null"
                );
                return;
            }
            if (cacheHomeBean != null) {
                if (cacheHomeBean.getHomeStatus() == 1) {
                    // your status is to join
                    L.i("TUNIHomeDataManager", "homeId:" + cacheHomeBean.getHomeId() + " is to join");
                    // Only an accepted invitation (listener method b) continues to the switch; the
                    // failure, cancel and reject outcomes end with INTERNAL_ERROR, each with its
                    // own message text, and even a successful reject is reported through
                    // errorCallback.
                    showInvitationDialog(getActivity(), cacheHomeBean.getHomeId(), cacheHomeBean.getName(), new InvitationResultListener() {
                        @Override
                        public void b(long homeId) {
                            L.i("TUNIHomeDataManager", "acceptSuccess homeId:" + homeId);
                            switchFamilyBeforeJudgeSpace(getActivity(), cacheHomeBean, successCallback, errorCallback);
                        }

                        @Override
                        public void a(long homeId) {
                            L.i("TUNIHomeDataManager", "onAcceptFailed homeId:" + homeId);
                            TUNIResultUtil.sendPluginErrorWithMsg(
                                    errorCallback,
                                    TUNIPluginError.INTERNAL_ERROR,
                                    "acceptFailed"
                            );
                        }

                        @Override
                        public void onCancel() {
                            L.i("TUNIHomeDataManager", "onDoNothing homeId:" + String.valueOf(homeId));
                            TUNIResultUtil.sendPluginErrorWithMsg(
                                    errorCallback,
                                    TUNIPluginError.INTERNAL_ERROR,
                                    "doNothing"
                            );
                        }

                        @Override
                        public void onRejectFailed(long homeId) {
                            L.i("TUNIHomeDataManager", "onRejectFailed homeId:" + homeId);
                            TUNIResultUtil.sendPluginErrorWithMsg(
                                    errorCallback,
                                    TUNIPluginError.INTERNAL_ERROR,
                                    "rejectFailed"
                            );
                        }

                        @Override
                        public void onRejectSuccess(long homeId) {
                            L.i("TUNIHomeDataManager", "onRejectSuccess homeId:" + homeId);
                            TUNIResultUtil.sendPluginErrorWithMsg(
                                    errorCallback,
                                    TUNIPluginError.INTERNAL_ERROR,
                                    "rejectSuccess"
                            );
                        }
                    }, errorCallback);
                } else {
                    L.i("TUNIHomeDataManager", "homeId:" + cacheHomeBean.getHomeId() + "is joined");
                    switchFamilyBeforeJudgeSpace(getActivity(), cacheHomeBean,
                            successCallback, errorCallback
                    );
                }
            }
        });
    }

    /**
     * Finds a home in the list returned by the repo proxy's e(). A null or empty list and a
     * missing id each send INTERNAL_ERROR here and return null, so the caller must not report
     * again. Example: ids [11, 22] with homeId 22 return the second bean; with 33 the result is
     * null after "cache homeBean not found" is sent.
     */
    private HomeBean getCacheHomeBean(
            long homeId,
            AbsHomeRepoService absHomeRepoService,
            ITUNIChannelCallback<ThingPluginResult> errorCallback
    ) {
        List<HomeBean> homeBeanList = absHomeRepoService.getDeviceCoreProxy().e();
        if (homeBeanList == null || homeBeanList.isEmpty()) {
            L.i("TUNIHomeDataManager", "homeBeanList is null or empty");
            TUNIResultUtil.sendPluginErrorWithMsg(
                    errorCallback,
                    TUNIPluginError.INTERNAL_ERROR,
                    "cache homeBean list is null or empty"
            );
            return null;
        }
        HomeBean cacheHomeBean = null;
        for (int i = 0; i < homeBeanList.size(); i++) {
            // Plain long comparison; the first bean with the id wins.
            if (homeBeanList.get(i).getHomeId() == homeId) {
                cacheHomeBean = homeBeanList.get(i);
                break;
            }
        }
        if (cacheHomeBean == null) {
            L.i("TUNIHomeDataManager", "cacheHomeBean:" + homeId + " is null");
            TUNIResultUtil.sendPluginErrorWithMsg(
                    errorCallback,
                    TUNIPluginError.INTERNAL_ERROR,
                    "cache homeBean not found"
            );
            return null;
        }
        return cacheHomeBean;
    }

    /**
     * Detaches only the shared observer; observers from onHomeChanged stay until offHomeChanged or
     * teardown.
     */
    @Override
    public void unregisterHomeChangeListener(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (mAbsFamilyService == null) {
            TUNIResultUtil.sendPluginErrorWithMsg(
                    errorCallback,
                    TUNIPluginError.UNDEFINED_SERVICE_ERROR,
                    "AbsFamilyService is null"
            );
            return;
        }
        // The observer is detached and a success result is sent back.
        mAbsFamilyService.unregisterFamilyChangeObserver(observer);
        TUNIResultUtil.sendSuccess(successCallback);
    }

    /**
     * Counterpart of registerHomeMemberManagerListener; onContainerDestroy also unregisters.
     */
    @Override
    public void unregisterHomeMemberManagerListener(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        FenriRaSdk.getEventBus().unregister(this);
    }

    /**
     * Removes the shared listener registered by registerStateChangeListener; the listener object
     * itself is kept, so it can be registered again later.
     */
    @Override
    public void unregisterStateChangeListener(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (mPlaybackBizService == null) {
            L.e(AI_PODCAST_TAG, "unregisterStateChangeListener failed: mPlaybackBizService is null");
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "PlaybackBizService is null");
            return;
        }
        try {
            mPlaybackBizService.unregisterPlayStateListener(mPlayStateListener);
            L.i(AI_PODCAST_TAG, "unregisterStateChangeListener success");
            TUNIResultUtil.sendSuccess(successCallback);
        } catch (Exception e) {
            L.e(AI_PODCAST_TAG, "unregisterStateChangeListener failed: " + e.getMessage());
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.INTERNAL_ERROR, e.getMessage());
        }
    }

    /**
     * Updates a home's name, coordinates and address. homeId must parse to a non-zero long and
     * both coordinates must parse, and the coordinates are rounded to two decimals for the update.
     * An empty homeName keeps the family service's current home name. Every failure is sent as
     * code 0 with a message.
     */
    @Override
    public void updateHomeInfoData(
            HomeInfoData params,
            ITUNIChannelCallback<ThingPluginResult> successCallback,
            ITUNIChannelCallback<ThingPluginResult> errorCallback
    ) {
        if (params == null || TextUtils.isEmpty(params.homeId)) {
            // A null params object and an empty homeId both stop here before anything is parsed.
            TUNIResultUtil.sendResult(errorCallback, 0, "Invalid input data");
            return;
        }

        try {
            // validate input data
            String _homeName = params.homeName;
            // A non-numeric homeId throws NumberFormatException and lands in the same catch branch
            // as a bad coordinate, so its message names latitude or longitude.
            final long finalFamilyId = Long.parseLong(params.homeId);
            
            // Only zero is rejected; a negative id passes on to the update.
            if (finalFamilyId == 0) {
                TUNIResultUtil.sendResult(errorCallback, 0, "Invalid family ID: " + finalFamilyId);
                return;
            }

            // parse coordinates with validation
            double lat = parseCoordinate(params.latitude, "latitude");
            double lng = parseCoordinate(params.longitude, "longitude");
            
            // rounded coordinates for the update request
            final double finalLat = roundToTwoDecimals(lat);
            // Example: 31.23456 and 121.47812 are sent to updateHome as 31.23 and 121.48, while
            // the location event in onSuccess receives the unrounded lat and lng.
            final double finalLng = roundToTwoDecimals(lng);

            // update home information
            mAbsFamilyService.getHomeProxy().b(finalFamilyId).updateHome(
                    TextUtils.isEmpty(_homeName) ?
                            // get current name
                            mAbsFamilyService.getCurrentHomeName() :
                            _homeName,
                    finalLng,
                    finalLat,
                    params.address,
                    null,
                    true,
                    new IResultCallback() {
                        // Service errors are forwarded as code 0 with the service's text; its
                        // error code is not passed on.
                        @Override
                        public void onError(String errorCode, String error) {
                            TUNIResultUtil.sendResult(errorCallback, 0, error);
                        }

                        @Override
                        public void onSuccess() {
                            // notify location change only when the updated home is the current one
                            if (mAbsFamilyService.r2() == finalFamilyId) {
                                // A JSONException from sendChangeFamilyLocationEvent, for example
                                // for a NaN coordinate, is caught here so the update still reports
                                // success.
                                try {
                                    sendChangeFamilyLocationEvent(lat, lng);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            TUNIResultUtil.sendSuccess(successCallback);
                        }
                    });
        } catch (NumberFormatException e) {
            // Covers both the homeId and the coordinate parse errors, with one fixed message.
            e.printStackTrace();
            TUNIResultUtil.sendResult(errorCallback, 0, "Invalid latitude or longitude format");
        } catch (Exception e) {
            // Any other exception, such as one thrown while building the update request, is sent
            // with its localized message, which may be null.
            e.printStackTrace();
            TUNIResultUtil.sendResult(errorCallback, 0, e.getLocalizedMessage());
        }
    }

    /**
     * parse coordinate
     * @param coordinateStr coordinate string
     * @param coordinateName coordinate name for error message
     * @return parsed double value
     * @throws NumberFormatException if coordinate string is invalid
     */
    private double parseCoordinate(String coordinateStr, String coordinateName) throws NumberFormatException {
        // null and "" both raise NumberFormatException naming the coordinate, e.g. "latitude is
        // empty", though updateHomeInfoData replaces that text with its own message.
        // Double.parseDouble trims surrounding whitespace and accepts forms such as "NaN" and
        // "1e2".
        if (TextUtils.isEmpty(coordinateStr)) {
            throw new NumberFormatException(coordinateName + " is empty");
        }
        return Double.parseDouble(coordinateStr);
    }

    /**
     * common method: init PlayStateListener
     */
    private void initPlayStateListener() {
        // Builds the one listener shared by register, unregister and play calls. Player callbacks
        // become ThingPlayerStateHandlerResponse events with fixed status codes: -1 reset, 0 load
        // progress, 1 position, 2 play complete, 3 error, 4 seek, 5 state change, 6 podcast end,
        // while channel messages pass their own state through. onPlayStart, onPlayProgress and the
        // two instance callbacks post nothing.
        mPlayStateListener = new PlayStateChannelListener() {
            @Override
            public void onReset() {
                L.i(AI_PODCAST_TAG, "onNoServiceOrIdle");
                ThingPlayerStateHandlerResponse response = new ThingPlayerStateHandlerResponse();
                response.status = -1;
                // A reset carries an empty JSON object, serialized as "{}".
                response.data = new JSONObject().toJSONString();
                onPlayerStateChangeHander(response);
            }

            @Override
            public void onChannelMessage(int state, @NonNull String data) {
                L.i(AI_PODCAST_TAG, "onStateChanged state=" + state + ", data=" + data);
                ThingPlayerStateHandlerResponse response = new ThingPlayerStateHandlerResponse();
                response.status = state;  // Preserve original state
                response.data = data;     // Preserve original data
                onPlayerStateChangeHander(response);
            }

            @Override
            public void onPlayStart(@NonNull String podcastId, @NonNull String resId) {
                L.i(AI_PODCAST_TAG, "onPrepared podcastId=" + podcastId + " resId=" + resId);
            }

            @Override
            public void onPlayProgress(@NonNull String podcastId, @NonNull String resId, long offset, long duration) {
                L.i(AI_PODCAST_TAG, "onPlaying podcastId=" + podcastId + " resId=" + resId + " offset=" + offset + " duration=" + duration);
            }

            @Override
            public void onPositionUpdate(@NonNull String podcastId, @NonNull String resId, long position, long duration) {
                L.i(AI_PODCAST_TAG, "onProgressUpdate position=" + position + " duration=" + duration);
                ThingPlayerStateHandlerResponse response = new ThingPlayerStateHandlerResponse();
                response.status = 1;
                JSONObject data = new JSONObject();
                data.put("podcastId", podcastId);
                data.put("resId", resId);
                // Second values come from toSeconds while the Ms keys keep the raw milliseconds,
                // so 61500 ms is sent as offset 62 and offsetMs 61500.
                data.put("offset", toSeconds(position));
                data.put("duration", toSeconds(duration));
                data.put("offsetMs", position);
                data.put("durationMs", duration);
                response.data = data.toJSONString();
                onPlayerStateChangeHander(response);
            }

            @Override
            public void onLoadProgress(@NonNull String podcastId, @NonNull String resId, int percent) {
                L.i(AI_PODCAST_TAG, "onBuffering podcastId=" + podcastId + " resId=" + resId + " percent=" + percent);
                ThingPlayerStateHandlerResponse response = new ThingPlayerStateHandlerResponse();
                response.status = 0;
                JSONObject data = new JSONObject();
                data.put("podcastId", podcastId);
                data.put("resId", resId);
                // Load progress carries only the percent as given, with no time fields.
                data.put("percent", percent);
                response.data = data.toJSONString();
                onPlayerStateChangeHander(response);
            }

            @Override
            public void onPlayComplete(@NonNull String podcastId, @NonNull String resId, long offset, long duration) {
                L.i(AI_PODCAST_TAG, "onPaused podcastId=" + podcastId + " resId=" + resId + " offset=" + offset + " duration=" + duration);
                ThingPlayerStateHandlerResponse response = new ThingPlayerStateHandlerResponse();
                response.status = 2;
                JSONObject data = new JSONObject();
                data.put("podcastId", podcastId);
                data.put("resId", resId);
                data.put("offset", toSeconds(offset));
                data.put("duration", toSeconds(duration));
                data.put("offsetMs", offset);
                data.put("durationMs", duration);
                response.data = data.toJSONString();
                onPlayerStateChangeHander(response);
            }

            @Override
            public void onSeek(@NonNull String podcastId, @NonNull String resId, long offset) {
                L.i(AI_PODCAST_TAG, "onCompleted podcastId=" + podcastId + " resId=" + resId + " offset=" + offset);
                ThingPlayerStateHandlerResponse response = new ThingPlayerStateHandlerResponse();
                response.status = 4;
                JSONObject data = new JSONObject();
                data.put("podcastId", podcastId);
                data.put("resId", resId);
                // Seek events carry no duration, only the new offset in both units.
                data.put("offset", toSeconds(offset));
                data.put("offsetMs", offset);
                response.data = data.toJSONString();
                onPlayerStateChangeHander(response);
            }

            @Override
            public void onPodcastEnd(@NonNull String podcastId) {
                L.i(AI_PODCAST_TAG, "onClosed podcastId=" + podcastId);
                ThingPlayerStateHandlerResponse response = new ThingPlayerStateHandlerResponse();
                response.status = 6;
                JSONObject data = new JSONObject();
                // Podcast end carries only the podcast id.
                data.put("podcastId", podcastId);
                response.data = data.toJSONString();
                onPlayerStateChangeHander(response);
            }

            @Override
            public void onError(@NonNull String podcastId, @NonNull String resId, @NonNull String errorCode) {
                L.i(AI_PODCAST_TAG, "onError podcastId=" + podcastId + " resId=" + resId + " errorCode=" + errorCode);
                ThingPlayerStateHandlerResponse response = new ThingPlayerStateHandlerResponse();
                response.status = 3;
                JSONObject data = new JSONObject();
                data.put("podcastId", podcastId);
                data.put("resId", resId);
                // The player's error code string is passed on unchanged.
                data.put("errorCode", errorCode);
                response.data = data.toJSONString();
                onPlayerStateChangeHander(response);
            }

            @Override
            public void onStateChanged(@NonNull String podcastId, @NonNull String resId, int state, long offset, long duration) {
                L.i(AI_PODCAST_TAG, "onSyncing podcastId=" + podcastId + " resId=" + resId + " state=" + state + " offset=" + offset + " duration=" + duration);
                ThingPlayerStateHandlerResponse response = new ThingPlayerStateHandlerResponse();
                response.status = 5;
                JSONObject data = new JSONObject();
                data.put("podcastId", podcastId);
                data.put("resId", resId);
                data.put("offset", toSeconds(offset));
                data.put("duration", toSeconds(duration));
                data.put("offsetMs", offset);
                data.put("durationMs", duration);
                // The player's own state is nested as playbackState, since status is fixed at 5
                // for this callback.
                data.put("playbackState", state);
                response.data = data.toJSONString();
                onPlayerStateChangeHander(response);
            }

            @Override
            public void onInstanceStart(@NonNull String podcastId, @NonNull String instanceId) {
                L.i(AI_PODCAST_TAG, "onNewPodcastPending podcastId=" + podcastId + ", instanceId=" + instanceId);
            }

            @Override
            public void onInstanceStop(@NonNull String podcastId, @NonNull String instanceId) {
                L.i(AI_PODCAST_TAG, "onPodcastResolved podcastId=" + podcastId + ", instanceId=" + instanceId);
            }

            // Divides by 1000.0 and rounds with Math.round, which sends ties toward positive
            // infinity: 1499 gives 1, 1500 gives 2, and -1500 gives -1.
            private long toSeconds(long milliseconds) {
                return (long) Math.round(milliseconds / 1000.0);
            }
        };
        // The card services are filled here; since the constructor calls this method, they are set
        // by the time construction finishes.
        mAbsHomeCardService = MicroServiceManager.b().a(AbsHomeCardService.class.getName());
        mAbsHomeAdvCardService = MicroServiceManager.b().a(AbsHomeAdvCardService.class.getName());
    }
}
