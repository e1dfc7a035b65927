/*
 * Boots the app's SDK stack at application start and finishes the job when the first activity is
 * created. initializeSdk runs a fixed sequence: core utilities, main-process lifecycle observers
 * with a background Fresco start, GlobalConfig, Wgine, then the Thing SDK with an API URL provider
 * chosen from cloud mode, debug settings and packaged assets. It continues with routing, language
 * debug, the SmartInitializer pipeline and the user-agreement check. Its last step registers an
 * activity callback whose first onCreated either claims a launcher activity or calls initSdkOnce
 * to stop the pipeline. The static loggedInit flag lets that decision happen at most once per
 * process, and createApiConfig is also reached from ProprietaryCloudApiUrlProvider during SDK
 * setup.
 */
package com.calverex.smart.initializer;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.api.IThingCubeHttpBridge;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.model.IUser;
import com.calverex.smart.android.base.provider.ApiUrlProvider;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.user.api.INeedLoginWithTypeListener;
import com.calverex.smart.android.user.bean.Domain;
import com.calverex.smart.android.user.bean.LoginOutBean;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.SmartInitializer;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.asynclib.AsyncLog;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService;
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugStatusService;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.privatecloud.plug.api.AbsPlugPrivateCloudService;
import com.calverex.smart.privatecloud.plug.api.IPlugPrivateCloud;
import com.calverex.smart.rnplugin.rnpluginapi.RNAPIUtil;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.smart.thingtangramapi.TangramApiService;
import com.calverex.smart.utils.ActivityStackUtil;
import com.calverex.smart.utils.FrescoManager;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.smart.webcontainer_api.WebContainerService;
import com.calverex.stencil.app.ApiConfig;
import com.calverex.stencil.app.CrossActivityLifecycleObserver;
import com.calverex.stencil.app.GlobalConfig;
import com.calverex.stencil.app.ThingActivityLifecycleObserver;
import com.calverex.stencil.app.Wgine;
import com.calverex.stencil.debug.AbstractDebugConfigService;
import com.calverex.utilscore.config.ThingApiConfig;
import com.calverex.utilscore.core.ThingUtilsCore;
import com.calverex.utilscore.logger.ILogger;
import com.calverex.utilscore.ui.IToast;

import java.util.List;

public class AppInitializer {
    private static final Object initLock = new Object();
    /**
     * Set by whichever of handleLauncherActivity or initSdkOnce sees the first created activity;
     * once true, both return without doing anything, so the pipeline stop and the Fresco check
     * happen at most once per process.
     */
    private static boolean loggedInit = false;

    /**
     * Reached from the launcher callback for every created activity that handleLauncherActivity
     * did not claim.
     */
    static void ensureInitialized() {
        initSdkOnce();
    }

    /**
     * Called at the end of initThingSdk, and only there. Without the cube HTTP bridge plugin it
     * does nothing; otherwise it loads the hybrid rules. Then, for a stored user that is not a
     * public user and whose uid the bridge does not report as a cube uid, it points the user's
     * mobile API URL at the packaged cube_domain_config address and saves the user.
     */
    private static void syncCubeDomain() {
        IThingCubeHttpBridge iThingCubeHttp = PluginManager.service(IThingCubeHttpBridge.class);
        if (iThingCubeHttp == null) {
            // 没有动态插件，直接退出
            return;
        }
        // 加载cube混合配置的本地规则
        iThingCubeHttp.getCubeHybridConfig().loadRules(MicroContext.b());
        IThingUserPlugin iThingUserPlugin = PluginManager.service(IThingUserPlugin.class);
        if (iThingUserPlugin != null) {
            IUser userInstance = iThingUserPlugin.getUserInstance();
            User user = userInstance.getUser();
            // Without a stored user there is no domain to rewrite.
            if (user == null) {
                return;
            }
            if (user.getPublicUser() != null) {
                return;
            }
            boolean cubeUid = iThingCubeHttp.thingCubeHybridUtils().isCubeUid(user.getUid());
            if (!cubeUid) {
                String url = PackConfig.getString("cube_domain_config", "");
                // An empty cube_domain_config leaves the saved domain untouched.
                if (url.isEmpty()) {
                    return;
                }
                user.getDomain().setMobileApiUrl(cubeApiUrl(url));
                userInstance.saveUser(user);
            }
        }

    }

    /**
     * Returns true only on the first call, and only when the cube bridge is present and the
     * activity's class name matches an activity resolving the MAIN/LAUNCHER intent; the caller
     * then skips ensureInitialized. A false return leaves loggedInit unchanged, so initSdkOnce
     * still runs for that activity.
     */
    private static boolean handleLauncherActivity(Activity activity) {
        if (loggedInit) {
            return false;
        }
        IThingCubeHttpBridge iThingCubeHttp = PluginManager.service(IThingCubeHttpBridge.class);
        if (iThingCubeHttp != null) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory("android.intent.category.LAUNCHER");
            // The query is not restricted to this package, and only the class name is compared
            // below, not the package name.
            List<ResolveInfo> resolveInfoList = activity.getPackageManager()
                    .queryIntentActivities(intent,0);
            for (ResolveInfo resolveInfo : resolveInfoList) {
                ComponentName componentName = new ComponentName(resolveInfo.activityInfo.packageName,
                        resolveInfo.activityInfo.name);
                // The activity counts as the launcher only when its class name matches a
                // LAUNCHER-category activity in this package's resolve list. In that case only
                // Fresco is started, and SmartInitializer.stopPipeLine() is skipped for this launch.
                if (componentName.getClassName().equals(activity.getClass()
                        .getName())) {
                    if (!loggedInit) {
                        loggedInit = true;
                        if (!FrescoManager.isInitialized()) {
                            FrescoManager.initialize(MicroContext.b());
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Runs initSmartInitializer as a side effect, then takes the environment from the debug config
     * service when one is registered and otherwise uses ONLINE. readDomainFromAssets also calls
     * this, so SmartInitializer.init runs a second time on that path.
     */
    public static ApiConfig createApiConfig(boolean isDebug, Application application) {
        initSmartInitializer(isDebug, application);
        AbstractDebugConfigService debugConfigService = (AbstractDebugConfigService)
                MicroContext.a(AbstractDebugConfigService.class.getName());
        if (debugConfigService != null) {
            return new ApiConfig(debugConfigService.getEnvConfig());
        }
        return new ApiConfig(ApiConfig.EnvConfig.ONLINE);
    }

    /**
     * The whole sequence sits in one try: an exception at any step is logged, and every later step
     * is skipped, including the launcher callback registration.
     */
    public static void initializeSdk(Application application, @NonNull String appKey,
            @NonNull String appSecret, @NonNull ApiConfig apiConfig, @NonNull String routerScheme, @NonNull String appChannel,
            boolean isDebug) {
        try {
            // UtilsCore initUtilsCore
            initUtilsCore(application, appChannel, isDebug, apiConfig);

            // Lifecycle observers and the background Fresco start happen only in the main process;
            // other processes still get GlobalConfig, Wgine and the SDK.
            if (MicroContext.getLauncherAgent().isMainProcess()) {
                // add lifecycle observer
                registerLifecycleObservers(appChannel, isDebug);
                // 在子线程初始化Fresco
                ThreadEnv.background().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            FrescoManager.initialize(application);
                        } catch (Exception e) {
                            L.e("SmartApplication", "=fresco init exception ==");
                        }
                    }
                });
            }
            // 初始化GlobalConfig中的配置
            GlobalConfig.init(MicroContext.b(), appChannel, isDebug);

            String ttid = appChannel;
            if (FenriRaNetWork.mSdk) {
                // In SDK mode the ttid becomes "sdk_<GlobalConfig.getChannel()>@<appKey>". For example,
                // with key "k1" and value "x" it is "sdk_x@k1". Otherwise it stays the channel.
                ttid = "sdk_"+ GlobalConfig.getChannel() +"@"+appKey;
            }

            // 初始化Wgine
            Wgine.init(application, appKey,
                    appSecret, ttid, apiConfig);
            // 初始化sdk
            initThingSdk(appKey, appSecret, ttid, RNAPIUtil.getReactNativeVersion(), isDebug);

            L.setLogSwitcher(isDebug);
            UrlRouter.setScheme(routerScheme);
            // 动态部件初始化
            initTangramService();
            applyLanguageDebug();
            // The pipeline started here is stopped by initSdkOnce when the first created activity
            // is not claimed as the launcher.
            SmartInitializer.startPipeLine();
            // 用户协议
            UserAgreeScenarioType.checkLoginAndStart();
            // 注册Activity生命周期回调
            registerLauncherCallback();
        } catch (Exception e) {
            L.e("SmartApplication", " Appinitializer init exception ", e);
        }
    }

    /**
     * Stops the SmartInitializer pipeline and starts Fresco if it is not already running, once per
     * process.
     */
    private static void initSdkOnce() {
        if (!loggedInit) {
            loggedInit = true;
            SmartInitializer.stopPipeLine();
            if (!FrescoManager.isInitialized()) {
                FrescoManager.initialize(MicroContext.b());
            }
        }
    }

    /**
     * Maps the ApiConfig environment onto the utils-core enum, with any unmapped value falling
     * back to ONLINE. It then routes AsyncLog errors, ThingUtilsCore logging and ThingUtilsCore
     * toasts to L and ToastUtil.
     */
    private static void initUtilsCore(Application application, String appChannel, boolean isDebug, ApiConfig apiConfig) {
        ThingApiConfig.EnvConfig env;
        switch (apiConfig.getEnvConfig()) {
            case DAILY:
                env = ThingApiConfig.EnvConfig.DAILY;
                break;
            case PREVIEW:
                env = ThingApiConfig.EnvConfig.PREVIEW;
                break;
            case ONLINE:
                env = ThingApiConfig.EnvConfig.ONLINE;
                break;
            default:
                env = ThingApiConfig.EnvConfig.ONLINE;
                break;
        }
        ThingApiConfig thingApiConfig = new ThingApiConfig(env);

        AsyncLog.c.setLogger(new AsyncLog.L() {

            @Override
            public void e(String tag, String msg) {
                L.e(tag, msg);
            }
        });

        // 初始化核心代码模块
        ThingUtilsCore.init(application, appChannel, isDebug, new ILogger() {
            // Debug and verbose messages are dropped; error, info and warning go to the matching L
            // methods.
            @Override
            public void d(String tag, String content) {

            }

            @Override
            public void e(String tag, String content) {
                L.e(tag, content);
            }

            @Override
            public void i(String tag, String content) {
                L.i(tag, content);
            }

            @Override
            public void v(String tag, String content) {

            }

            @Override
            public void w(String tag, String content) {
                L.w(tag, content);
            }

            @Override
            public void e(String tag, String content, Throwable throwable) {
                L.e(tag, content, throwable);
            }
        }, new IToast() {
            // Toasts requested by utils core are always shown as long toasts.
            @Override
            public void showToast(Context context, String message) {
                ToastUtil.showLongToast(context, message);
            }
        }, thingApiConfig);
    }

    /**
     * Debug mode is set before init, and SmartInitializer is given the background executor from
     * ThreadEnv.
     */
    public static void initSmartInitializer(boolean isDebug, Application application) {
        SmartInitializer.setDebugEnabled(isDebug);
        SmartInitializer.init(application, new SmartLogger(), ThreadEnv.background());
    }

    /**
     * apply the language debug status to the network layer and the web container
     */
    private static void applyLanguageDebug() {
        AbsLanguageDebugStatusService statusService = (AbsLanguageDebugStatusService)
                MicroContext.a(AbsLanguageDebugStatusService.class.getName());
        if (statusService == null) {
            return;
        }

        boolean isLanguageDebug = statusService.isDebugEnabled();

        // The network language-debug flag is only ever switched on here, never off, while the web
        // container always receives the flag as the string true or false.
        if (isLanguageDebug) {
            FenriRaNetWork.setLangDebug(true);
        }

        WebContainerService webContainerService = (WebContainerService) MicroContext.a(WebContainerService.class.getName());
        if (webContainerService != null) {
            webContainerService.putParam("langDebug", String.valueOf(isLanguageDebug));
        }
    }

    /**
     * Registers one cross-activity observer with the launcher agent and one standard activity
     * lifecycle observer.
     */
    private static void registerLifecycleObservers(String apmChannel, boolean isDebug) {
        MicroContext.getLauncherAgent().registerCrossActivityLifecycleCallback(new CrossActivityLifecycleObserver());
        MicroContext.b().registerActivityLifecycleCallbacks(new ThingActivityLifecycleObserver());
    }

    /**
     * Registers the need-login listener first, then builds the ApiUrlProvider passed to
     * ThingSdk.init. The appChannel parameter receives the ttid built in initializeSdk.
     */
    private static void initThingSdk(String appKey, String appSecret,
            String appChannel, String rnSdkVersion, boolean isDebug) {
        registerLoginListener();

        boolean isProprietaryCloudDistribution = isProprietaryCloud();

        ApiUrlProvider apiUrlProvider = null;
        // Debug settings apply only when isDebug is set and a debug config service exists. The env
        // tag and packet-capture flag reach FenriRaNetWork even in proprietary-cloud mode, but the
        // debug URL provider is used only outside it.
        if (isDebug) {
            AbstractDebugConfigService debugConfigService = (AbstractDebugConfigService)
                    MicroContext.d().a(AbstractDebugConfigService.class.getName());
            if (debugConfigService != null) {
                if (!isProprietaryCloudDistribution) {
                    apiUrlProvider = debugConfigService.getApiUrlProvider(MicroContext.b());
                }
                final String selectEnvTag = debugConfigService.getEnvTag();
                final boolean isPacketCapture = debugConfigService.isPacketCaptureEnabled();
                if (!TextUtils.isEmpty(selectEnvTag)) {
                    FenriRaNetWork.envTag = selectEnvTag;
                }
                FenriRaNetWork.mPacketCaptureEnabled = isPacketCapture;
            }
        }

        // In proprietary-cloud mode the packaged cube domain is the only source. An empty
        // cube_domain_config returns here, before country codes, HomeSdkConfig, ThingSdk.init and
        // syncCubeDomain run.
        if (isProprietaryCloudDistribution) {
            String url = PackConfig.getString("cube_domain_config", "");
            if (url.isEmpty()) {
                return;
            }
            url = cubeApiUrl(url);
            Domain mCurrentDomain = new Domain();
            mCurrentDomain.setMobileApiUrl(url);
            mCurrentDomain.setRegionCode("AY");
            apiUrlProvider = new ProprietaryCloudApiUrlProvider(MicroContext.b(), mCurrentDomain);
        } else {
            // Outside proprietary-cloud mode, a complete domain from the assets replaces any debug
            // provider chosen above; a null result keeps that provider.
            Domain currentDomain = ProprietaryCloudApiUrlProvider.readDomainFromAssets(MicroContext.b());
            if (currentDomain != null) {
                apiUrlProvider = new ProprietaryCloudApiUrlProvider(MicroContext.b(), currentDomain);
            }
        }

        String contryCodes = ProprietaryCloudApiUrlProvider.readCountryCodes(MicroContext.b());
        if (!TextUtils.isEmpty(contryCodes)){
            FenriRaNetWork.setConfigContryCode(contryCodes);
        }

        if (MicroContext.getLauncherAgent().isMainProcess()) {
            FenriRaNetWork.setHomeSdkConfig(new HomeSdkConfig());
        }

        ThingSdk.init(MicroContext.b(), appKey, appSecret, appChannel, rnSdkVersion, apiUrlProvider);
        // syncCubeDomain runs only after ThingSdk.init has been called.
        syncCubeDomain();
    }

    /**
     * 动态部件初始化，动态部件开发者，在此处进行初始化操作
     */
    private static void initTangramService() {
        TangramApiService tangramApiService = (TangramApiService) MicroContext.d().a(TangramApiService.class.getName());
    }


    /** The packaged cube_domain_config value as an https address of its api.json. */
    private static String cubeApiUrl(String url) {
        if (!url.startsWith("https://")) {
            url = "https://" + url;
        }
        if (!url.contains("api.json")) {
            url = url + "/api.json";
        }
        return url;
    }

    /**
     * Looks the service up under the AbsPlugPrivateCloudService name and counts cloud modes 1 and
     * 2 as proprietary. With no such service, the non-proprietary path is taken.
     */
    private static boolean isProprietaryCloud(){
        IPlugPrivateCloud plugRouterService = (IPlugPrivateCloud) MicroContext.d().a(AbsPlugPrivateCloudService.class.getName());
        if (plugRouterService != null) {
            return (plugRouterService.getCloudMode() == 1|| plugRouterService.getCloudMode() == 2);
        }
        return false;
    }




    private static void registerLoginListener() {
        ThingSdk.setOnNeedLoginWithTypeListener(new INeedLoginWithTypeListener() {

            @Override
            public void onNeedLogin(LoginOutBean loginOutBean) {
                // With nothing in the foreground, the login service is told the login ended and
                // every activity is finished, with no toast.
                if (ActivityStackUtil.getForegroundActivity() == null) {
                    AbsLoginEventService service = (AbsLoginEventService) MicroContext.a(AbsLoginEventService.class.getName());
                    if (service != null) {
                        service.onLoginEnd(MicroContext.b());
                    }
                    ActivityStackUtil.finishAllActivities();
                } else {
                    // With a foreground activity, the session is reported invalid without a
                    // dialog, and a long toast gives the reason.
                    handleSessionInvalid(MicroContext.b(), false);
                    String reason = MicroContext.b().getString(com.calverex.smart.base.R.string.W0);
                    // A missing or unknown from value, and modifyPwd, keep the default W0 text.
                    if (loginOutBean != null && !TextUtils.isEmpty(loginOutBean.getFrom())) {
                        switch (loginOutBean.getFrom()) {
                            case "modifyPwd":
                                reason = MicroContext.b().getString(
                                        com.calverex.smart.base.R.string.W0);
                                break;
                            case "applyLogout":
                                reason = MicroContext.b().getString(R.string.applyLogoutText);
                                break;
                            case "accountChange":
                                reason = MicroContext.b().getString(R.string.accountChangeText);
                                break;
                            case "denyLoginWithMultipleDevice":
                                reason = MicroContext.b().getString(R.string.denyMultiDeviceText);
                                break;
                            default:
                                break;
                        }
                    }
                    ToastUtil.showLongToast(MicroContext.b(),
                            reason);
                }
            }
        });
    }

    /**
     * Sends {"location":"wgine"} to the server log and to the local reloginTag log, then passes
     * the result to the login event service. Without that service, only a local log line is
     * written.
     */
    private static void handleSessionInvalid(Context context, boolean showDialog) {
        JSONObject object = new JSONObject();
        object.put("location", "wgine");
        L.logServer("session_invalid", object.toJSONString());
        L.i("reloginTag", object.toJSONString());

        AbsLoginEventService service = (AbsLoginEventService) MicroContext.a(AbsLoginEventService.class.getName());
        if (service != null) {
            service.onLoginResult(context, showDialog);
        } else {
            L.logInLocal("SmartApplication", "No login event service found");
        }
    }

    private static void registerLauncherCallback() {
        // Only onCreated acts. The first created activity decides between the launcher path and
        // ensureInitialized; later activities fall through to ensureInitialized, which then does
        // nothing.
        LauncherApplicationAgent.i().registerCrossActivityLifecycleCallback(
                new LauncherApplicationAgent.CrossActivityLifecycleCallback() {
                    @Override
                    public void onCreated(Activity activity) {
                        if (handleLauncherActivity(activity)) {
                            return;
                        }
                        AppInitializer.ensureInitialized();
                    }

                    @Override
                    public void onStarted(Activity activity) {
                    }

                    @Override
                    public void onStopped(Activity activity) {
                    }

                    @Override
                    public void onDestroyed(Activity activity) {

                    }

                });
    }

}
