package com.calverex.smart.framework.config;

import androidx.annotation.Keep;
import com.zenlanex.smart.gzlminiapp.smart.init.GZLMiniAppHomeIdlePipeLine;
import com.zenlanex.smart.gzlminiapp.smart.init.GZLMiniAppPipeLine;
import com.zenlanex.smart.gzlminiapp.smart.init.GZLMiniAppPreloadWebViewPipeLine;
import com.zenlanex.smart.gzlminiapp.smart.interceptor.HelpCeneterInterceptor;
import com.cyrifen.trackcontrol.TrackFilterInitPipeline;
import com.calverex.netaudit.LogoutPipeline;
import com.calverex.netaudit.NaPipeLine;
import com.calverex.sdk.yu.initializer.YuPipeline;
import com.calverex.security.armed.pipe.AppHomePipeline;
import com.calverex.smart.activitypush.api.ActivityAdPushManagerPipeline;
import com.calverex.smart.advertisement.AdvertisementManagerLoginPipeline;
import com.calverex.smart.advertisement.AdvertisementManagerLogoutPipeline;
import com.calverex.smart.advertisement.AdvertisementManagerPipeline;
import com.calverex.smart.advertisement.pid.pipeline.PidAdvertiseLoginPipeline;
import com.calverex.smart.advertisement.pid.pipeline.PidAdvertiseLogoutPipeline;
import com.calverex.smart.advertisement.pid.pipeline.PidAdvertisePipeline;
import com.calverex.smart.ai.aiassistant.AIRecommendSwitchEvictPipeline;
import com.calverex.smart.ai.aiassistant.AIRecommendSwitchPipeline;
import com.calverex.smart.ai.aiassistant.incercept.AIHomeInterceptor;
import com.calverex.smart.ai.audio.AudioChannelRegisterPipeline;
import com.calverex.smart.ai.podcast.PodcastEvictPipeline;
import com.calverex.smart.anonymous.AnonymousRouterInterceptor;
import com.calverex.smart.antlost.AntiLostAppStartPipeLine;
import com.calverex.smart.apievent.ApiEventPipleLine;
import com.calverex.smart.auto.page.track.AutoPageTrackerPipeLine;
import com.calverex.smart.beacon.ThingBeaconAppStartPipeLine;
import com.calverex.smart.bluemesh.MeshAppStartPipeLine;
import com.calverex.smart.bluet.ThingBluetoothAppStartPipeLine;
import com.calverex.smart.call.centercontrol.tactic.CenterControlCallPipeLine;
import com.calverex.smart.camera.panelimpl.screen.ScreenCameraCallLogoutPipLine;
import com.calverex.smart.camera.panelimpl.screen.ScreenCameraCallPipeLine;
import com.calverex.smart.commonbiz.DeviceLogoutPipeLine;
import com.calverex.smart.commonbiz.business.BusinessControlPipeline;
import com.calverex.smart.commonbiz.complex.push.PushHomeIdlePipeLine;
import com.calverex.smart.commonbiz.complex.push.PushLogoutPipeLine;
import com.calverex.smart.commonbiz.complex.sdk.SdkLogoutPipeLine;
import com.calverex.smart.commonbiz.family.FamilyLoginPipeline;
import com.calverex.smart.commonbiz.family.FamilyLogoutPipeline;
import com.calverex.smart.commonbiz.family.FamilyManagerPipeline;
import com.calverex.smart.device.list.initializer.DeviceListPipeline;
import com.calverex.smart.device_detail.pipeline.DeviceDetailAdapter15Pipeline;
import com.calverex.smart.dynamic.string.DynamicStartPipeLine;
import com.calverex.smart.dynamic.string.NetworkRequestPipeline;
import com.calverex.smart.earphone.enhance.RecordStartPipeLine;
import com.calverex.smart.family.FamilyPipeLine;
import com.calverex.smart.google.perf.GooglePerSdkPipeLine;
import com.calverex.smart.health.HealthDataCenterPipeLine;
import com.calverex.smart.home.theme.HomeThemePipeline;
import com.calverex.smart.homepage.light.LightHomePipeLine;
import com.calverex.smart.iap.google.GoogleIapPipeLine;
import com.calverex.smart.iot.preview.IoTPreviewPipeline;
import com.calverex.smart.jsbridge.PreInitWebPipeLine;
import com.calverex.smart.jsbridge.WebLogoutPipeline;
import com.calverex.smart.language.debug.tool.LanguageDebugToolPipeline;
import com.calverex.smart.language.debug.tool.LoginOutForLangDebugTool;
import com.calverex.smart.language.debug.tool.LoginPipelineForDebugTool;
import com.calverex.smart.light.scene.biz.LightSceneBizPipeline;
import com.calverex.smart.login.base.LoginPipeLine;
import com.calverex.smart.logupload.LogUploadPipeLine;
import com.calverex.smart.luncherwidget.WidgetPipeline;
import com.calverex.smart.messagepush.MessagePushStartPipeLine;
import com.calverex.smart.multilingual.MultiLanguagePipeLine;
import com.calverex.smart.native_uibizcomponents.NativeUiBizComponentLaunchPipeline;
import com.calverex.smart.panel.RNStatePipeline;
import com.calverex.smart.panelcaller.family.ZigbeeInstallCodePanelInitializePipeline;
import com.calverex.smart.personal.PersonalCenterPipeLine;
import com.calverex.smart.personal.customer.service.CustomerServicePipeLine;
import com.calverex.smart.personal_gesture_password.GestureCheckInitPipeline;
import com.calverex.smart.plugin.tunibasicmanager.utils.CanIUseDataPipeLine;
import com.calverex.smart.plugin.tunivirtualexperiencemanager.PanelMoreInterceptor;
import com.calverex.smart.pods.impl.PodsAppStartPipeLine;
import com.calverex.smart.push.keeplive.KeepAlivePipleLine;
import com.calverex.smart.pushcenter.PushCenterPipeLine;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.db.ThingP2PHistoryPipeLine;
import com.calverex.smart.rnplugin.trctpublicblebeaconmanager.ThingBeaconFencePipeLine;
import com.calverex.smart.rntab.loader.ThingRnTabConfigInitPipeLine;
import com.calverex.smart.scene.home.SceneHomePipeLine;
import com.calverex.smart.shortcuts.ShortcutsLoginPipeline;
import com.calverex.smart.shortcuts.ShortcutsLogoutPipeline;
import com.calverex.smart.speech.SpeechPipeLine;
import com.calverex.smart.speechpush.SpeechPushPipeLine;
import com.calverex.smart.speechpush.gpt.SpeechPushGPTPipeLine;
import com.calverex.smart.stat.StatPipeLine;
import com.calverex.smart.stat.StatUploadInitPipeline;
import com.calverex.smart.tangramdefaultstartup.StartUpConfig;
import com.calverex.smart.theme.core.ThemeSyncPipeLine;
import com.calverex.smart.thingmall.AppStartPipeLine;
import com.calverex.smart.uibizcomponents.UiBizComponentLaunchPipeline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Registration tables that link pipeline dependencies, startup pipelines per
// scenario, and route names to their interceptors.
@Keep
public class ModuleConfigClazzCache {

    /**
     * Static tables filled by instance methods, so every instance shares one copy. Running an init
     * method again replaces each key with a fresh list and does not append duplicates. Plain
     * HashMaps give no guarantee if they are filled and read from different threads at once.
     */
    private static Map <String, Class <?>> routeInterceptorMap = new HashMap <>(100);
    /**
     * Capacity 80 also becomes 128 buckets with a threshold of 96. Eight scenario keys are stored.
     */
    private static Map <String, List <Class<?>>> pipeLineMap = new HashMap <>(80);
    /**
     * Capacity 60 becomes 64 buckets with a threshold of 48. Two dependency entries are stored.
     */
    private static Map <Class<?>, List <Class<?>>> pipeLineDeps = new HashMap <>(60);

    /**
     * Keys are pipelines and values list the pipelines they depend on. The two entries form a
     * chain: ThemeSyncPipeLine needs HomeThemePipeline, which needs IoTPreviewPipeline. A pipeline
     * with no entry has no declared dependency here.
     */
    public void initPipelineDepMap() {


        {
            //PIPE_LINE_DEPS
            List<Class <?>> clvs = new ArrayList <>();
            clvs.add(IoTPreviewPipeline.class);
            // put replaces any earlier list for this key. Every dependency of HomeThemePipeline
            // must go into this one list.
            pipeLineDeps.put(HomeThemePipeline.class, clvs);
        }

        {
            //PIPE_LINE_DEPS
            List<Class <?>> clvs = new ArrayList <>();
            clvs.add(HomeThemePipeline.class);
            // Removing HomeThemePipeline from a startup list while keeping ThemeSyncPipeLine would
            // leave this dependency without a provider in that list.
            pipeLineDeps.put(ThemeSyncPipeLine.class, clvs);
        }
    }

    /**
     * Maps a scenario key to the pipeline classes registered for it. Keys are compared as exact
     * strings, so spelling and case must match the lookup.
     */
    public void initPipelineMap() {


        {
            //PIPE_LINE_TAB_LAUNCHER_STARTED
            List<Class<?>> clvs = new ArrayList <>();
            clvs.add(KeepAlivePipleLine.class);
            clvs.add(StatUploadInitPipeline.class);
            clvs.add(PodsAppStartPipeLine.class);
            clvs.add(GZLMiniAppHomeIdlePipeLine.class);
            clvs.add(GZLMiniAppPreloadWebViewPipeLine.class);
            clvs.add(AdvertisementManagerPipeline.class);
            clvs.add(PidAdvertisePipeline.class);
            clvs.add(MeshAppStartPipeLine.class);
            clvs.add(SpeechPipeLine.class);
            clvs.add(DeviceDetailAdapter15Pipeline.class);
            clvs.add(RecordStartPipeLine.class);
            clvs.add(AudioChannelRegisterPipeline.class);
            clvs.add(HealthDataCenterPipeLine.class);
            clvs.add(MessagePushStartPipeLine.class);
            clvs.add(SpeechPushPipeLine.class);
            clvs.add(RNStatePipeline.class);
            clvs.add(FamilyPipeLine.class);
            clvs.add(SpeechPushGPTPipeLine.class);
            clvs.add(ThingBeaconFencePipeLine.class);
            clvs.add(CanIUseDataPipeLine.class);
            pipeLineMap.put("PIPE_LINE_TAB_LAUNCHER_STARTED", clvs);
        }

        {
            //PIPE_LINE_BUSINESS_PIPELINE_APPLICATION_START
            List<Class<?>> clvs = new ArrayList <>();
            clvs.add(GooglePerSdkPipeLine.class);
            clvs.add(AntiLostAppStartPipeLine.class);
            clvs.add(ThingRnTabConfigInitPipeLine.class);
            clvs.add(ActivityAdPushManagerPipeline.class);
            clvs.add(ThingP2PHistoryPipeLine.class);
            clvs.add(UiBizComponentLaunchPipeline.class);
            clvs.add(StatPipeLine.class);
            clvs.add(DynamicStartPipeLine.class);
            clvs.add(LogUploadPipeLine.class);
            clvs.add(ApiEventPipleLine.class);
            clvs.add(NativeUiBizComponentLaunchPipeline.class);
            clvs.add(WidgetPipeline.class);
            clvs.add(IoTPreviewPipeline.class);
            clvs.add(LoginPipeLine.class);
            clvs.add(AppStartPipeLine.class);
            clvs.add(GestureCheckInitPipeline.class);
            clvs.add(AutoPageTrackerPipeLine.class);
            clvs.add(CustomerServicePipeLine.class);
            clvs.add(PushCenterPipeLine.class);
            clvs.add(LanguageDebugToolPipeline.class);
            clvs.add(AppHomePipeline.class);
            // Here the dependency chain appears in order: IoTPreviewPipeline, then
            // HomeThemePipeline, then ThemeSyncPipeLine.
            clvs.add(HomeThemePipeline.class);
            clvs.add(ThemeSyncPipeLine.class);
            // This list holds exactly the five PIPE_LINE_APPLICATION_ASYNC classes followed by the
            // eighteen PIPE_LINE_APPLICATION_SYNC classes, 5 + 18 = 23. If a pipeline is added to
            // or removed from either of those lists, this one needs the same change to keep the
            // three consistent.
            pipeLineMap.put("PIPE_LINE_BUSINESS_PIPELINE_APPLICATION_START", clvs);
        }

        {
            //PIPE_LINE_BUSINESS_com.calverex.smart.hometab.api.HomeCreatePipelineScenarioType
            List<Class<?>> clvs = new ArrayList <>();
            clvs.add(ThingBeaconAppStartPipeLine.class);
            clvs.add(FamilyManagerPipeline.class);
            clvs.add(LightSceneBizPipeline.class);
            clvs.add(LightHomePipeLine.class);
            clvs.add(ZigbeeInstallCodePanelInitializePipeline.class);
            clvs.add(GoogleIapPipeLine.class);
            clvs.add(SceneHomePipeLine.class);
            pipeLineMap.put("PIPE_LINE_BUSINESS_com.calverex.smart.hometab.api.HomeCreatePipelineScenarioType", clvs);
        }

        {
            //PIPE_LINE_BUSINESS_com.calverex.smart.commonbiz.api.login.LoginPipelineScenarioType
            List<Class<?>> clvs = new ArrayList <>();
            clvs.add(ScreenCameraCallPipeLine.class);
            clvs.add(YuPipeline.class);
            clvs.add(ShortcutsLoginPipeline.class);
            clvs.add(PushHomeIdlePipeLine.class);
            clvs.add(AdvertisementManagerLoginPipeline.class);
            clvs.add(PidAdvertiseLoginPipeline.class);
            clvs.add(FamilyLoginPipeline.class);
            clvs.add(DeviceListPipeline.class);
            clvs.add(ThingBluetoothAppStartPipeLine.class);
            clvs.add(PersonalCenterPipeLine.class);
            clvs.add(CenterControlCallPipeLine.class);
            clvs.add(BusinessControlPipeline.class);
            clvs.add(AIRecommendSwitchPipeline.class);
            clvs.add(LoginPipelineForDebugTool.class);
            pipeLineMap.put("PIPE_LINE_BUSINESS_com.calverex.smart.commonbiz.api.login.LoginPipelineScenarioType", clvs);
        }

        {
            //PIPE_LINE_BUSINESS_com.calverex.smart.commonbiz.api.login.LogoutPipelineScenarioType
            List<Class<?>> clvs = new ArrayList <>();
            clvs.add(ScreenCameraCallLogoutPipLine.class);
            clvs.add(WebLogoutPipeline.class);
            clvs.add(LogoutPipeline.class);
            clvs.add(ShortcutsLogoutPipeline.class);
            clvs.add(PushLogoutPipeLine.class);
            clvs.add(SdkLogoutPipeLine.class);
            clvs.add(DeviceLogoutPipeLine.class);
            clvs.add(AdvertisementManagerLogoutPipeline.class);
            clvs.add(PidAdvertiseLogoutPipeline.class);
            clvs.add(FamilyLogoutPipeline.class);
            clvs.add(PodcastEvictPipeline.class);
            clvs.add(AIRecommendSwitchEvictPipeline.class);
            clvs.add(LoginOutForLangDebugTool.class);
            pipeLineMap.put("PIPE_LINE_BUSINESS_com.calverex.smart.commonbiz.api.login.LogoutPipelineScenarioType", clvs);
        }

        {
            //PIPE_LINE_BUSINESS_com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType
            List<Class<?>> clvs = new ArrayList <>();
            clvs.add(NetworkRequestPipeline.class);
            // The name is fully qualified because the imported AppStartPipeLine is the thingmall
            // one. Both classes share a simple name, and this entry is the logupload variant.
            clvs.add(com.calverex.smart.logupload.AppStartPipeLine.class);
            clvs.add(PreInitWebPipeLine.class);
            clvs.add(StartUpConfig.class);
            clvs.add(TrackFilterInitPipeline.class);
            clvs.add(NaPipeLine.class);
            clvs.add(GZLMiniAppPipeLine.class);
            clvs.add(MultiLanguagePipeLine.class);
            pipeLineMap.put("PIPE_LINE_BUSINESS_com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType", clvs);
        }

        {
            //PIPE_LINE_APPLICATION_SYNC
            List<Class<?>> clvs = new ArrayList <>();
            clvs.add(UiBizComponentLaunchPipeline.class);
            // This list has ThemeSyncPipeLine before HomeThemePipeline and IoTPreviewPipeline.
            // Position in a list does not follow the dependency order declared in pipeLineDeps.
            clvs.add(ThemeSyncPipeLine.class);
            clvs.add(StatPipeLine.class);
            clvs.add(DynamicStartPipeLine.class);
            clvs.add(LogUploadPipeLine.class);
            clvs.add(ApiEventPipleLine.class);
            clvs.add(NativeUiBizComponentLaunchPipeline.class);
            clvs.add(HomeThemePipeline.class);
            clvs.add(WidgetPipeline.class);
            clvs.add(IoTPreviewPipeline.class);
            clvs.add(LoginPipeLine.class);
            clvs.add(AppStartPipeLine.class);
            clvs.add(GestureCheckInitPipeline.class);
            clvs.add(AutoPageTrackerPipeLine.class);
            clvs.add(CustomerServicePipeLine.class);
            clvs.add(PushCenterPipeLine.class);
            clvs.add(LanguageDebugToolPipeline.class);
            clvs.add(AppHomePipeline.class);
            pipeLineMap.put("PIPE_LINE_APPLICATION_SYNC", clvs);
        }

        {
            //PIPE_LINE_APPLICATION_ASYNC
            List<Class<?>> clvs = new ArrayList <>();
            clvs.add(GooglePerSdkPipeLine.class);
            clvs.add(AntiLostAppStartPipeLine.class);
            clvs.add(ThingRnTabConfigInitPipeLine.class);
            clvs.add(ActivityAdPushManagerPipeline.class);
            clvs.add(ThingP2PHistoryPipeLine.class);
            pipeLineMap.put("PIPE_LINE_APPLICATION_ASYNC", clvs);
        }
    }

    /**
     * Maps a route name to the interceptor class for that route. Several routes share one
     * interceptor class. A repeated key would silently overwrite the earlier mapping, so each
     * route name appears once.
     */
    public void initRouteInterceptMap() {

        //INTERCEPT ROUTE AI_HOME
        routeInterceptorMap.put("ai_home", AIHomeInterceptor.class);

        //INTERCEPT ROUTE AI_CHAT_DIALOG
        routeInterceptorMap.put("ai_chat_dialog", AIHomeInterceptor.class);

        //INTERCEPT ROUTE CAMERA_PANEL_MORE
        routeInterceptorMap.put("camera_panel_more", PanelMoreInterceptor.class);

        //INTERCEPT ROUTE TY_URL_PLUGIN_MUTI_ROUTE
        routeInterceptorMap.put("ty_url_plugin_muti_route", AnonymousRouterInterceptor.class);

        //INTERCEPT ROUTE TY_USER_CENTER
        routeInterceptorMap.put("ty_user_center", AnonymousRouterInterceptor.class);

        //INTERCEPT ROUTE TYSH_FAMILY_ADD_MEMBER_RN
        routeInterceptorMap.put("tysh_family_add_member_rn", AnonymousRouterInterceptor.class);

        //INTERCEPT ROUTE PANELACTION
        routeInterceptorMap.put("panelAction", PanelMoreInterceptor.class);

        //INTERCEPT ROUTE TY_SINGLE_DEVICE_SHARE
        routeInterceptorMap.put("ty_single_device_share", AnonymousRouterInterceptor.class);

        //INTERCEPT ROUTE BROWSER
        routeInterceptorMap.put("browser", HelpCeneterInterceptor.class);

        //INTERCEPT ROUTE TYSH_RECEIVE_SHARE
        routeInterceptorMap.put("tysh_receive_share", AnonymousRouterInterceptor.class);

        //INTERCEPT ROUTE PANELMORE
        routeInterceptorMap.put("panelMore", PanelMoreInterceptor.class);

        //INTERCEPT ROUTE TY_EMERGENCY_NOTIFICATION
        routeInterceptorMap.put("ty_emergency_notification", AnonymousRouterInterceptor.class);

        //INTERCEPT ROUTE THINGWEB
        routeInterceptorMap.put("thingweb", HelpCeneterInterceptor.class);

        //INTERCEPT ROUTE AI_CHAT
        routeInterceptorMap.put("ai_chat", AIHomeInterceptor.class);

        //INTERCEPT ROUTE TY_LIGHT_SCENE_MINI_APP
        routeInterceptorMap.put("ty_light_scene_mini_app", AnonymousRouterInterceptor.class);

        //INTERCEPT ROUTE CAMERA_OLD_PANEL_MORE
        routeInterceptorMap.put("camera_old_panel_more", PanelMoreInterceptor.class);

        //INTERCEPT ROUTE AI_PHONE
        routeInterceptorMap.put("ai_phone", AIHomeInterceptor.class);

        //INTERCEPT ROUTE TYSH_FAMILY_LINK_MEMBER_RN
        routeInterceptorMap.put("tysh_family_link_member_rn", AnonymousRouterInterceptor.class);

        //INTERCEPT ROUTE TYSH_FAMILY_SETTING
        routeInterceptorMap.put("tysh_family_setting", AnonymousRouterInterceptor.class);

        //INTERCEPT ROUTE TY_SINGLE_GROUP_SHARE
        routeInterceptorMap.put("ty_single_group_share", AnonymousRouterInterceptor.class);

        //INTERCEPT ROUTE PANELMORENEW
        routeInterceptorMap.put("panelMoreNew", PanelMoreInterceptor.class);

        //INTERCEPT ROUTE DEVICE_DETAIL
        routeInterceptorMap.put("device_detail", PanelMoreInterceptor.class);

        //INTERCEPT ROUTE HYBRID_BROWSER
        routeInterceptorMap.put("hybrid_browser", HelpCeneterInterceptor.class);

        //INTERCEPT ROUTE TY_EMERGENCY_EDIT
        routeInterceptorMap.put("ty_emergency_edit", AnonymousRouterInterceptor.class);

        //INTERCEPT ROUTE TY_HOME_SECURITY_PAGE
        routeInterceptorMap.put("ty_home_security_page", AnonymousRouterInterceptor.class);

        //INTERCEPT ROUTE TY_GOOGLE_BINDING
        routeInterceptorMap.put("ty_google_binding", AnonymousRouterInterceptor.class);

        //INTERCEPT ROUTE TY_ADD_SCENE
        routeInterceptorMap.put("ty_add_scene", AnonymousRouterInterceptor.class);

        //INTERCEPT ROUTE TY_EMERGENCY_SELECT
        routeInterceptorMap.put("ty_emergency_select", AnonymousRouterInterceptor.class);
    }
}
