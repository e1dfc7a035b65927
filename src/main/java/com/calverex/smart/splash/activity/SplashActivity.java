/*
 * Decides what the launch screen shows and then hands control to the shared router. onCreate picks
 * one branch: the big-update guide, the privacy dialog for users who are not logged in, the OEM
 * guide, or straight to upgradeUser followed by init; the guide and dialog callbacks rejoin that
 * same chain. init picks either an advertisement-service splash view or a locally cached ad,
 * starts the version and experience checks when the network is up, and routes at once if nothing
 * was shown. onReadyToRoute either routes immediately or posts a one-second timeout to the static
 * TimeHandler. The static router, timeHandler and timeoutFired are shared by all instances, so
 * onCreate resets them and onDestroy clears the handler only when it belongs to this instance.
 */
package com.calverex.smart.splash.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.model.TimeManager;
import com.calverex.smart.advertisement.api.AbsAdvertisementService;
import com.calverex.smart.advertisement.api.AdRoute;
import com.calverex.smart.advertisement.api.OnADSplashViewActionListener;
import com.calverex.smart.advertisement.api.view.IAdSplashView;
import com.calverex.smart.ai.assistant.api.AIAssistantEnableService;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.android.thirdparty.duck.ThirdPartyTool;
import com.calverex.smart.android.user.api.IBaseUser;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.cmccsso.api.AbsCmccSsoService;
import com.calverex.smart.cmccsso.api.CmccGetPhoneInfoListener;
import com.calverex.smart.framework.util.AppUtils;
import com.calverex.smart.shortcuts.AbsShortcutsService;
import com.calverex.smart.social.login_base.keyutils.FacebookLoginKeyUtils;
import com.calverex.smart.sociallogin_api.IThingFacebookLogin;
import com.calverex.smart.socialloginmanager.SocialLoginPluginManager;
import com.calverex.smart.splash.R;
import com.calverex.smart.splash.api.AbsSplashCustomConfigService;
import com.calverex.smart.splash.api.ISplashCustomConfig;
import com.calverex.smart.splash.api.OnSplashGuideViewActionListener;
import com.calverex.smart.splash.bean.SplashAdBean;
import com.calverex.smart.splash.custompipeline.CubeUserAgreeScenarioType;
import com.calverex.smart.splash.guide.NewAppGuideView;
import com.calverex.smart.splash.guide.NewOEMAppGuideView;
import com.calverex.smart.splash.presenter.SplashPresenter;
import com.calverex.smart.splash.util.AdCacheProxy;
import com.calverex.smart.splash.util.CmccUtils;
import com.calverex.smart.splash.util.CubeFusionFeatProxy;
import com.calverex.smart.splash.util.DisplayMeasureUtils;
import com.calverex.smart.splash.util.Downloader;
import com.calverex.smart.splash.util.FileUtils;
import com.calverex.smart.splash.util.GuideUtil;
import com.calverex.smart.splash.util.PrivacyUtil;
import com.calverex.smart.splash.util.RouterHelper;
import com.calverex.smart.splash.util.config.SplashConfig;
import com.calverex.smart.splash.view.AdView;
import com.calverex.smart.splash.view.IViewSplash;
import com.calverex.smart.statapi.StatService;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.smart.uispecs.component.util.Utils;
import com.calverex.smart.upgrade.UpdateUtil;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.FrescoManager;
import com.calverex.smart.utils.ThingCommonUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.utilscore.config.ThingAppConfig;
import com.calverex.utilscore.config.ThingRegionEnum;
import com.calverex.utilscore.pipeline.start.api.CustomPipelineStartService;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Launch screen: shows the update or OEM guide, the privacy dialog or a splash ad,
 * then routes on to the next page.
 */
public class SplashActivity extends BaseActivity implements IViewSplash {

    private static final String TAG = "Splash-SplashActivity";
    /**
     * Static so one delayed timeout lives in a single shared handler; onCreate replaces it and
     * onDestroy clears it only while its weak reference still points at the destroyed instance.
     */
    private static TimeHandler timeHandler;
    /**
     * Built from the launch intent in isLaunchAllowed before anything else; every routing path
     * reads it, including the static TimeHandler, so it must be set before any guide, dialog or ad
     * callback fires.
     */
    private static RouterHelper router;
    private SplashPresenter presenter;

    /**
     * Makes TimeHandler route at most once per onCreate; onCreate resets it so a value left true
     * by an earlier instance cannot suppress routing.
     */
    private static boolean timeoutFired;
    private Context context;
    /**
     * Set once the one-click login check starts; while it is true, routeIfNotStarted does nothing,
     * so ad-finish callbacks cannot route over the login flow, though onReadyToRoute(false) still
     * routes.
     */
    private boolean cmccLoginStarted = false;
    private long startTime = 0L;

    private AdView adView = null;
    private Handler handler = new Handler();
    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            router.route(SplashActivity.this);
        }
    };
    private NewOEMAppGuideView oemGuideView;
    private IBaseUser user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.i("timeinfo", "SplashActivity onCreate............");
        // A duplicate launcher start is finished inside isLaunchAllowed, and onCreate returns
        // before user, presenter and timeHandler are created for that instance.
        if (!isLaunchAllowed()) {
            return;
        }
        context = this;
        user = PluginManager.service(IBaseUser.class);
        presenter = new SplashPresenter(this, this);

        // Resets the shared state for this instance before any guide, dialog or ad can lead to
        // routing.
        timeoutFired = false;
        timeHandler = new TimeHandler(this);

        if (FrescoManager.isInitialized()) {
            FrescoManager.initialize(MicroContext.b());
        }
        
        // Order of precedence: the big-update guide comes before everything; users who are not
        // logged in then get the privacy dialog, with the OEM guide only after they accept;
        // logged-in users get the OEM guide or go straight to upgradeUser and init. If
        // isSplashSkipped returns true, the last branch takes no further step from here.
        if (shouldShowBigUpdateGuide()) {
            setContentView(R.layout.f);
            showNewAppGuide();
        } else {
            if (isUserNotLoggedIn()) {
                CubeFusionFeatProxy.getInstance().init();
                showPrivacyDialog();
            } else {
                if (shouldShowOemGuide()) {
                    setContentView(R.layout.f);
                    showOemAppGuide();
                } else {
                    if (!isSplashSkipped()) {
                        CubeFusionFeatProxy.getInstance().upgradeUser(this, router, this::init);
                    }
                }
            }
        }
    }

    /**
     * When this activity is not the task root, a plain launcher ACTION_MAIN intent with no launch
     * link counts as a second start of a running app and finishes; an intent carrying a launch
     * link continues so the router can handle the link.
     */
    private boolean isLaunchAllowed() {
        router = new RouterHelper(getIntent());

        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction()) && !router.hasLaunchLink()) {
                L.w("ThingSplashActivity", "Duplicate start");
                finish();
                return false;
            }
        }
        return true;
    }

    /**
     * Subclass hook; returning true stops every path at the point where upgradeUser and init would
     * run, so this class then routes nowhere on its own.
     */
    protected boolean isSplashSkipped() {
        return false;
    }

    /**
     * Looks the user service up again when the field is still null, so guide and dialog callbacks
     * can call this safely.
     */
    protected boolean isUserNotLoggedIn() {
        if (user == null) {
            user = PluginManager.service(IBaseUser.class);
        }
        return !user.isLogin();
    }

    private boolean shouldShowBigUpdateGuide() {
        AIAssistantEnableService aiAssistantEnableService = (AIAssistantEnableService) MicroContext.a(AIAssistantEnableService.class.getName());
        boolean isAudioAssistant = false;
        if (aiAssistantEnableService != null) {
            isAudioAssistant = aiAssistantEnableService.isAssistantEnabled();
        }
        // The guide appears only when it has not been dismissed before, ThingCommonUtil.isMainProcess holds,
        // and the AI assistant service reports that it is enabled; a missing service counts as
        // disabled.
        return !ThingSecurityPreferenceGlobalUtil.getBoolean("app_big_update_guide") && ThingCommonUtil.isMainProcess(MicroContext.b()) && isAudioAssistant;
    }

    /**
     * The OEM guide shows once per app version: the flag key is the version string followed by
     * "oem_app_guide", so version "3.2.0" reads "3.2.0oem_app_guide". It also needs a non-empty
     * guide_config and GuideUtil language support; context must already be set, which onCreate
     * does first.
     */
    private boolean shouldShowOemGuide() {
        String config = PackConfig.getString("guide_config", "");
        return !ThingSecurityPreferenceGlobalUtil.getBoolean(AppUtils.getAppVersion(context) + "oem_app_guide") && !config.isEmpty() && GuideUtil.isLanguageSupported(context, config);
    }

    /**
     * The listener is the only way onward from this guide, leading to onOemGuideDismissed.
     */
    private void showOemAppGuide() {
        L.i(TAG, "showNewAppGuideView ");
        oemGuideView = new NewOEMAppGuideView(this);
        oemGuideView.setListener(() -> onOemGuideDismissed());
    }

    /**
     * On dismissal, storing app_big_update_guide makes shouldShowBigUpdateGuide false on later
     * launches; the flow then matches onCreate's other branches, except that the OEM guide is not
     * checked here.
     */
    private void showNewAppGuide() {
        L.i(TAG, "showNewAppGuideView ");
        NewAppGuideView newAppGuideView = new NewAppGuideView(this);
        newAppGuideView.setListener(new OnSplashGuideViewActionListener() {
            @Override
            public void onGuideAction() {
                ThingSecurityPreferenceGlobalUtil.set("app_big_update_guide", true);
                L.i(TAG, "onGuideViewDismiss ");
                if (isUserNotLoggedIn()) {
                    CubeFusionFeatProxy.getInstance().init();
                    showPrivacyDialog();
                } else {
                    if (!isSplashSkipped()) {
                        CubeFusionFeatProxy.getInstance().upgradeUser(SplashActivity.this, router, () -> this.runInit());
                    }
                }
            }

            private void runInit(){
                SplashActivity.this.init();
            }
        });
    }

    private void showPrivacyDialog() {
        requestPrivacyPolicy(new PrivacyUtil.IDialogClickListener() {

            @Override
            public void onConfirm() {
                L.i("timeinfo", "SplashActivity privacy dialog onClick............");
                // The agreement event goes to one handler only: the fusion scenario when its
                // feature is available, otherwise the pipeline service, which is skipped if it is
                // absent.
                if (CubeFusionFeatProxy.getInstance().isFeatAvailable()) {
                    CubeUserAgreeScenarioType.startUserAgree();
                } else {
                    CustomPipelineStartService service = (CustomPipelineStartService) MicroContext.d().a(CustomPipelineStartService.class.getName());
                    if (service != null) {
                        service.handleEvent("event_user_agree_terms");
                    }
                }
                // After the time initialisation the flow matches onCreate's logged-in branch;
                // onPrivacyAccepted runs only when no OEM guide is due.
                TimeManager.initTime();
                if (shouldShowOemGuide()) {
                    setContentView(R.layout.f);
                    showOemAppGuide();
                } else {
                    if (!isSplashSkipped()) {
                        onPrivacyAccepted();
                        CubeFusionFeatProxy.getInstance().upgradeUser(SplashActivity.this, router, () -> this.initAfterUpgrade());
                    }
                }
            }

            @Override
            public void onCancel() {
                // Declining the dialog in the China region routes through router.routeToLoginGuide; in every other
                // region the app simply closes.
                if (ThingRegionEnum.CHINA == ThingAppConfig.getRegion()) {
                    router.routeToLoginGuide(SplashActivity.this);
                } else {
                    finish();
                }
            }

            // A dismissal reported apart from the two buttons closes the splash screen without
            // routing.
            @Override
            public void onDismiss() {
                finish();
            }

            private void initAfterUpgrade() {
                init();
            }

        });
    }

    /**
     * The four link clicks in the dialog each go to a presenter call through the private handlers,
     * while the button callbacks go to the listener passed in.
     */
    private void requestPrivacyPolicy(PrivacyUtil.IDialogClickListener iDialogClickListener) {
        PrivacyUtil.showPrivacyDialog(this, new PrivacyUtil.IPrivacyListener() {
            @Override
            public void onPrivacyPolicyClick() {
                SplashActivity.this.onPrivacyPolicyClick();
            }

            @Override
            public void onChildrenPrivacyClick() {
                onChildPolicyClick();
            }

            @Override
            public void onThirdSdkClick() {
                onThirdPartyListClick();
            }

            @Override
            public void onServiceAgreementClick() {
                onUserAgreementClick();
            }
        }, iDialogClickListener);
    }


    /**
     * Main splash step, reached only after upgradeUser calls back. With an empty guide_config, it
     * shows the advertisement-service view when the service reports an ad, and otherwise the
     * cached ad if SplashConfig supports it. With guide_config set, it shows the service view only
     * for frequency "once" while "oem_app_guide" is false, and otherwise takes the cached path.
     * Then come the network checks, routing when nothing was shown, shortcuts and the presenter
     * hook.
     */
    public void init() {
        startTime = LauncherApplicationAgent.i().getStartTime();

        // The plugin is initialised only when it exists and is not yet initialised, so a repeated
        // init does not set it up twice.
        IThingFacebookLogin oldPlugin = SocialLoginPluginManager.getFacebookLogin();
        if (oldPlugin != null && !FacebookLoginKeyUtils.isInitialized()) {
            oldPlugin.initialize(FacebookLoginKeyUtils.getAppId());
        }

        // isShowSplash means a shown ad will call routeIfNotStarted itself, or that routing has
        // already happened; useSplash means the cached-ad path is enabled, which also triggers
        // fetching a fresh ad below.
        boolean isShowSplash = false;
        boolean useSplash = false;

        AbsAdvertisementService advertisementService = (AbsAdvertisementService) MicroContext.a(AbsAdvertisementService.class.getName());
        boolean isReady = false;
        if (advertisementService != null) {
            isReady = advertisementService.hasAdvertisement();
        }

        String guideConfig = PackConfig.getString("guide_config", "");
        if (guideConfig.isEmpty()) {
            if (isReady) {
                IAdSplashView adSplashView = advertisementService.createSplashView(this);
                // If the service reports an ad but returns no view, nothing is shown, isShowSplash
                // stays false and routing falls through below.
                if (adSplashView != null) {
                    setContentView(R.layout.f);
                    showAdSplashView(adSplashView);
                    isShowSplash = true;
                }
            } else {
                useSplash = SplashConfig.isSplashAdSupported();
                if (useSplash) {
                    isShowSplash = showCachedAd();
                }
            }
        } else {
            if (isReady && GuideUtil.loadGuideConfig().getFrequency().equals("once")) {
                // onOemGuideDismissed sets this flag and onDestroy clears it, so a launch that has
                // just dismissed the OEM guide skips the service ad. For example, a fresh install
                // shows the guide, dismissal sets the flag, init skips the ad and routes.
                boolean isFirstStartApp = ThingSecurityPreferenceGlobalUtil.getBoolean("oem_app_guide");
                if (!isFirstStartApp) {
                    IAdSplashView adSplashView = advertisementService.createSplashView(this);
                    if (adSplashView != null) {
                        setContentView(R.layout.f);
                        showAdSplashView(adSplashView);
                        isShowSplash = true;
                    }
                }
            } else {
                useSplash = SplashConfig.isSplashAdSupported();
                if (useSplash) {
                    isShowSplash = showCachedAd();
                }
            }
        }

        // Both branches route when nothing was shown; a network adds only the version check, the
        // experience check and the fresh-ad fetch.
        boolean isNetworkAvailable = NetworkUtil.networkAvailable(this);
        if (isNetworkAvailable) {
            checkVersion();
            checkExperience();
            if (useSplash) {
                // Ad height is the real screen height minus 100dp and minus the navigation bar
                // when one exists; if 100dp converts to 300px on a 1080x2400 screen with a 120px
                // bar, the request is 1080x1980.
                int[] size = DisplayMeasureUtils.getRealScreenSize(this);
                int navigationH = 0;
                if (DisplayMeasureUtils.hasNavigationBar(this)) {
                    navigationH = DisplayMeasureUtils.getNavigationBarHeight(this);
                }
                showSplashWithSize(size[0], size[1] - Utils.dp2px(this, 100f) - navigationH);
            }
            if (!isShowSplash) {
                routeIfNotStarted();
            }
        } else {
            if (!isShowSplash) {
                routeIfNotStarted();
            }
        }
        // Shortcuts are updated unless the custom config turns this off; a missing config service
        // counts as enabled.
        if (isSplashCustomEnabled()) {
            AbsShortcutsService service = (AbsShortcutsService) MicroServiceManager.getInstance().a(AbsShortcutsService.class.getName());
            if (service != null) {
                service.updateShortcuts(this);
            }
        }

        notifyPresenterReady();
    }

    protected boolean isSplashCustomEnabled(){
        ISplashCustomConfig customConfig = (AbsSplashCustomConfigService) MicroServiceManager.getInstance().a(AbsSplashCustomConfigService.class.getName());
        if (customConfig == null) {
            return true;
        }
        return customConfig.E1();
    }

    /**
     * Returns true whenever a matched ad exists, even when its image file is missing, because
     * routing has already started here in that case and init must not route again; with no matched
     * ad it returns false and init routes.
     */
    private boolean showCachedAd() {
        boolean isShowSplash = false;
        SplashAdBean splashAdBean = AdCacheProxy.pickMatchedAd();
        if (splashAdBean != null) {
            // The file name comes from the ad URI through FileUtils.md5Base64, so the same URI
            // always maps to the same file; existence is checked in splashDir, while the display
            // path is built on splashFileUrl.
            String fileName = FileUtils.md5Base64(splashAdBean.getUri());
            boolean isFileExists = Downloader.fileExists(new File(AdCacheProxy.splashDir), fileName);
            isShowSplash = true;
            if (isFileExists) {
                setContentView(R.layout.f);
                String imagePath = AdCacheProxy.splashFileUrl + "/" + fileName;
                StatService statService = (StatService) MicroContext.d().a(StatService.class.getName());
                adView = new AdView(this, splashAdBean.getDuration(), imagePath, splashAdBean.getJumpLink());
                if (statService != null) {
                    Map<String, String> hashMap = new HashMap<>(1);
                    hashMap.put("id", splashAdBean.getId());
                    // Records an impression event tagged with the ad id.
                    statService.q2("4cKGxVYbedZUV3xXheqwH", hashMap);
                }
                adView.show(this, new AdView.OnSplashViewActionListener() {
                    @Override
                    public void onSplashFinished(boolean isDismiss) {
                        L.i(TAG, "onSplashViewDismiss : " + isDismiss);
                        // Whether the ad ends on its own or is dismissed, control returns to
                        // routeIfNotStarted, which stays idle during one-click login.
                        routeIfNotStarted();
                    }

                    @Override
                    public void onAdClicked(String url) {
                        L.i(TAG, "onSplashImageClick : " + url);
                        // Clicks with no link are ignored; otherwise a click event with the ad id
                        // is sent and the router both routes and opens the link.
                        if (TextUtils.isEmpty(url)) {
                            return;
                        }

                        if (statService != null) {
                            Map<String, String> hashMap = new HashMap<>(1);
                            hashMap.put("id", splashAdBean.getId());
                            statService.q2("4nakeXvc5pFTzshtA8oZ9", hashMap);
                        }
                        router.routeAndOpenAdLink(SplashActivity.this, url);
                    }
                });
            } else {
                L.i(TAG, "fileName : " + fileName + " not exist");
                routeIfNotStarted();
            }
        }
        return isShowSplash;
    }

    /**
     * The service-provided view finishes the same way as a cached ad, but clicks open through
     * AdRoute, with no stats event and no routing.
     */
    private void showAdSplashView(IAdSplashView ieSplashView){
        ieSplashView.a(this, new OnADSplashViewActionListener() {
            @Override
            public void onSplashFinished(boolean isDismiss) {
                L.i(TAG, "onSplashViewDismiss : " + isDismiss);
                routeIfNotStarted();
            }

            @Override
            public void onAdClicked(String url) {
                L.i(TAG, "onSplashImageClick : " + url);
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                AdRoute.openUrl(SplashActivity.this, url);
            }
        });
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected boolean isDefaultScreenOrientation() {
        // On Android 8.0 (API 26) only, the requested orientation is set to unspecified and the
        // default orientation is declined.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            return false;
        }
        return true;
    }

    private void initAfterGuide() {
        init();
    }

    /**
     * Sets the session flag that init's "once" branch reads and, for frequency "once", the
     * per-version flag that shouldShowOemGuide reads, so the guide stays hidden for this version;
     * with other frequencies it shows again on the next launch.
     */
    private void onOemGuideDismissed() {
        ThingSecurityPreferenceGlobalUtil.set("oem_app_guide", true);
        if (GuideUtil.loadGuideConfig().getFrequency().equals("once")) {
            ThingSecurityPreferenceGlobalUtil.set(AppUtils.getAppVersion(context) + "oem_app_guide", true);
        }
        L.i(TAG, "onGuideViewDismiss ");
        if (!isSplashSkipped()) {
            CubeFusionFeatProxy.getInstance().upgradeUser(this, router, () -> this.initAfterGuide());
        }
    }

    /**
     * cmccLoginStarted becomes true only when CmccUtils reports one-click login available, which
     * blocks routeIfNotStarted; the launcher agent's value is then stored under
     * key_splash_privacy_showed.
     */
    private void onPrivacyAccepted() {
        if (CmccUtils.isOneClickLoginAvailable(this)) {
            cmccLoginStarted = true;
            presenter.startCmccCheck();
            L.i("timeinfo", "SplashActivity checkIsSupportCmccLogin............");
        }

        if (presenter != null) {
            presenter.onPrivacyAccepted();
        }

        ThingSecurityPreferenceGlobalUtil.set("key_splash_privacy_showed", MicroContext.getLauncherAgent().g());
    }

    /**
     * An empty key or secret becomes "" before the request; if the SSO service is absent nothing
     * is requested.
     */
    private void initCmccSso() {
        AbsCmccSsoService cmccSsoService = (AbsCmccSsoService)MicroContext.a(AbsCmccSsoService.class.getName());
        String simAppKey = ThirdPartyTool.getString("simAppKey");
        String simAppSecret = ThirdPartyTool.getString("simAppSecret");
        if (TextUtils.isEmpty(simAppKey)) {
            simAppKey = "";
        }
        if (TextUtils.isEmpty(simAppSecret)) {
            simAppSecret = "";
        }
        if (cmccSsoService == null) {
            return;
        }
        cmccSsoService.getPhoneInfo(simAppKey, simAppSecret, new CmccGetPhoneInfoListener() {

        });
    }

    /**
     * Overridable hook that init calls last, after the ad and routing choices.
     */
    protected void notifyPresenterReady() {
        presenter.onSplashDone();
    }

    @Override
    public void onReadyToRoute(boolean canShowTimeout) {
        if (canShowTimeout) {
            scheduleTimeout();
        } else {
            routeToMain();
        }
    }

    /**
     * The phone-info request starts at the same moment as the timeout; if onDestroy has already
     * cleared timeHandler, no timeout is posted but the request still goes out.
     */
    private void scheduleTimeout() {
        if (timeHandler != null) {
            // TimeHandler routes on once this message arrives
            timeHandler.sendEmptyMessageDelayed(768, 1000L);
        }
        initCmccSso();
    }

    private void checkExperience() {
        // The experience-account check runs only when the boolean resource read here is true and
        // the presenter exists.
        if (getResources().getBoolean(R.bool.b)) {
            L.i(TAG, "this is not fenrira.check is perience");
            if (presenter != null) {
                presenter.checkExperienceAccount();
            }
        }
    }

    /**
     * Passes the measured ad area from init straight to the presenter.
     */
    public void showSplashWithSize(int width, int height) {
        presenter.fetchSplashAd(width, height);
    }

    /**
     * Every ad-finish path, and init's case where nothing was shown, routes through here; it skips
     * only once one-click login has started.
     */
    private void routeIfNotStarted() {
        L.i("timeinfo", "SplashActivity checkTimeInterval............");
        if (!cmccLoginStarted) {
            routeToMain();
        }
    }

    private void routeToMain() {
        L.i(TAG, "timeRoute ");
        router.route(this);
    }


    @Override
    protected boolean isUseCustomTheme() {
        return false;
    }

    @Override
    public void initSystemBarColor() {
        CommonUtil.setStatusBarColor(this, 0, false, false);
    }

    private void onPrivacyPolicyClick() {
        presenter.openPrivacyPolicy();
    }

    private void onUserAgreementClick() {
        presenter.openUserAgreement();
    }

    private void onChildPolicyClick() {
        presenter.openChildPrivacyPolicy();
    }

    private void onThirdPartyListClick() {
        presenter.openThirdPartyList();
    }

    @Override
    public void openWebPage(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("Title", title);
        bundle.putBoolean("Login", false);
        UrlRouter.open(context, url, bundle);
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    /**
     * Runs on a background thread; on success it clears UPDATE_DIALOG_SHOWED and stores the
     * version result as a JSON string under updateDOWrapper; an exception is logged and neither
     * value is written.
     */
    private void checkVersion() {
        ThreadEnv.background().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Object versionDO = UpdateUtil.checkNewVersion();
                    JSON data = (JSON) JSON.toJSON(versionDO);
                    ThingSecurityPreferenceGlobalUtil.set("UPDATE_DIALOG_SHOWED", false);
                    ThingSecurityPreferenceGlobalUtil.set("updateDOWrapper", data.toJSONString());
                } catch (Exception e) {
                    e.printStackTrace();
                    L.e(TAG, "CheckVersionTask error:");
                }
            }
        });
    }

    /**
     * Static nested class, so a pending message keeps only a weak link to the activity.
     */
    static class TimeHandler extends Handler {

        WeakReference<Activity> activityRef;

        public TimeHandler(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void dispatchMessage(@NonNull Message msg) {
            super.dispatchMessage(msg);
            // The activity is held weakly so a pending delayed message does not keep a finished
            // splash screen alive; router.route may therefore receive null if the activity has already
            // been collected.
            Activity activity = activityRef.get();
            int i = msg.what;
            // Acts only on the timeout code sent by scheduleTimeout; timeoutFired makes it route
            // once even if several timeout messages were posted.
            if (i == 768) {
                if (!timeoutFired) {
                    timeoutFired = true;
                    router.route(activity);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        L.i(TAG, "onDestroy");
        if (presenter != null) {
            presenter.onDestroy();
        }

        if (adView != null) {
            adView.release();
            adView = null;
        }

        if (handler != null) {
            handler.removeCallbacks(timeRunnable);
            handler = null;
        }

        // A duplicate launch finishes before creating its own handler, so the shared handler still
        // points at the running instance; the identity check keeps the duplicate's onDestroy from
        // wiping that instance's pending timeout.
        if (timeHandler != null && timeHandler.activityRef.get() == this) {
            timeHandler.removeCallbacksAndMessages(null); // 移除所有消息
            timeHandler = null;
        }

        // Drops the guide view reference along with the other resources.
        if (oemGuideView != null) {
            oemGuideView = null;
        }

        // Clears the session flag so that init's "once" check for service ads applies again after
        // this activity is destroyed.
        ThingSecurityPreferenceGlobalUtil.set("oem_app_guide", false);
    }
}
