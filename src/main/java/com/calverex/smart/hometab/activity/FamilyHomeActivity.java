/*
 * Hosts the home screen: a tab page built inside the FrameLayout fl, plus the login, upgrade,
 * routing, dialog and back-key handling around it. onCreate removes restored fragments and checks
 * login, finishing the activity if the user is not logged in. It then registers the lifecycle
 * observers, builds a router from the launch intent and posts setupHome, which builds the tab page
 * at once or, when a version upgrade is pending, shows a progress layout and builds it once the
 * upgrade succeeds. The tab list depends on the home type, and onFamilyChanged rebuilds or
 * restyles it when the family changes. Lifecycle, result, permission and intent events are
 * forwarded to appShellPage once it exists, many of them passing through HomeProxyHelper first.
 */
package com.calverex.smart.hometab.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.after_login_guide.api.AbsAfterLoginGuideService;
import com.calverex.smart.after_login_guide.api.AbsEnergyAfterLoginGuideService;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.start.PipeLineManager;
import com.calverex.smart.api.tab.BackPressObserver;
import com.calverex.smart.appshell.activity.AppShellPage;
import com.calverex.smart.appshell.config.AppShellConfigLoader;
import com.calverex.smart.appshell.config.TabConfig;
import com.calverex.smart.appshell.model.TabModule;
import com.calverex.smart.base.utils.ThingBarUtils;
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService;
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService;
import com.calverex.smart.hometab.AppShellPageHelper;
import com.calverex.smart.hometab.DeviceCoreProxy;
import com.calverex.smart.hometab.HomeApp;
import com.calverex.smart.hometab.HomeProxyHelper;
import com.calverex.smart.hometab.R;
import com.calverex.smart.hometab.SofteKeyboardFlowFixTool;
import com.calverex.smart.hometab.injection.HomeInjectionLifecycleObserver;
import com.calverex.smart.hometab.lifecycle.HomeAppLifecycleObserver;
import com.calverex.smart.hometab.route.HomeRouter;
import com.calverex.smart.hometab.splash.MiniAppLifeCycleUtils;
import com.calverex.smart.hometab.theme.OnFamilyChangeListener;
import com.calverex.smart.hometab.theme.ThemeChange;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.tab.ThingTabConfig;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.ActivityStackUtil;
import com.calverex.smart.utils.ResourceUtils;
import com.calverex.stencil.app.AppUiSdkConfig;
import com.calverex.stencil.global.model.ThingUIDownloadManager;
import com.calverex.stencil.utils.Api35E2EUtil;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Home activity hosting the app shell tab page.
 *
 */
@AndroidEntryPoint
public class FamilyHomeActivity extends Hilt_FamilyHomeActivity implements OnFamilyChangeListener {

    /**
     * Container the tab page is built into; showTabPage empties it before each build so a rebuild
     * does not stack views.
     */
    private FrameLayout fl;

    /**
     * Null until showTabPage first runs, so every lifecycle forwarder below checks it first.
     */
    private AppShellPage appShellPage;

    private Button mBtnError;

    /**
     * progressLayout, root and layoutError are only assigned in initViews, on the upgrade path;
     * onUpgradeFailed and loadUserInfo depend on that.
     */
    private View progressLayout;
    private View root;

    private View layoutError;
    private SimpleDraweeView ivLaunch;

    private AbsLoginEventService loginEventService;

    private DeviceCoreProxy corePresenter;

    long startTime;

    /**
     * Created in onCreate only after the login check passes; resolveHomeType dereferences it
     * without a check, which holds because setupHome is posted after it is set.
     */
    private ThemeChange operationChange;

    /**
     * Pending router, opened once on the next onResume and then dropped.
     */
    private HomeRouter homeRouter;

    /**
     * Dialog ids whose dialog is currently up; created lazily by showDialogFromIntent.
     */
    private @Nullable List<String> shownId;

    /**
     * Static, so it is shared by all instances; it is true during the 2-second window after a
     * first back press.
     */
    private static boolean mExitTwo;

    @Override
    protected String getPageName() {
        return "MistHomeActivity";
    }

    /**
     * Looks up the home type of the current family and, when one exists, records it through
     * recordCurrentHomeType; a null type returns 0 and records nothing.
     */
    private int resolveHomeType() {
        Integer type = operationChange.getHomeType(operationChange.getCurrentFamilyId());
        if (type != null) {
            operationChange.recordCurrentHomeType(type);
        }
        return type ==null?0:type;
    }

    /**
     * Builds a router for the intent; it is opened on the next resume.
     * @param intent the intent for opening the activity.
     * @return whether a router was created.
     */
    private boolean routeIntent(@Nullable Intent intent) {
        // Always overwrites homeRouter, so an intent that yields no router also discards a router
        // still waiting for onResume.
        homeRouter = HomeRouter.fromIntent(this, intent);
        return homeRouter != null;
    }

    /**
     * Builds the tab page in four steps: the before-parse dispatch and theme refresh, the tab list
     * chosen by homeType, the after-parse dispatch, and then the styling.
     */
    private void showTabPage(int homeType) {
        L.i("MistHomeActivity", "showCommon");
        HomeProxyHelper.dispatchBeforeTabParse(this);
        operationChange.refreshTheme();
        // The tabs' titles by the names their getters ask for (ThingTabConfig.getDefaultTitle)
        Map<String, Integer> titles = new HashMap<>();
        titles.put("home", com.calverex.smart.home.service.R.string.auto_test_tab_home);
        titles.put("scene", com.calverex.smart.scene.auto.R.string.p);
        titles.put("profile", com.calverex.smart.personal.center.plug.R.string.personal_tab_title);
        ThingTabConfig.getInstance().setDefaultTitles(titles);
        // Clears the container so that a rebuild from onFamilyChanged does not add a second set of
        // views.
        fl.removeAllViews();
        String tabConfigName = ThingTabConfig.getInstance().getConfigFileName();
        // check whether whole-house mode is supported
        AbsWholeHouseService lightRoomService = (AbsWholeHouseService) MicroContext.getService(AbsWholeHouseService.class.getName());
        boolean isSupportLight = false;

        if (lightRoomService != null) {
            isSupportLight = lightRoomService.isSupportWholeHouse();
        }
        // read the default tab configuration
        TabModule tabModule = AppShellConfigLoader.loadTabModule(this, TextUtils.isEmpty(tabConfigName) ? "tab_config.json" : tabConfigName);
        // whole-house home: build a tab list without the device tabs
        if (homeType == 2 && isSupportLight) {
            TabModule tabModule1 = new TabModule();
            // This is only a provisional default; it is kept only when the light room tab is
            // inserted below, and otherwise it is replaced by the first tab's name.
            tabModule1.defaultSelect = "light_room_page_index";
            tabModule1.tabList = new ArrayList<>();
            boolean lightRoomTabMissing = true;
            boolean hasDeviceTab = false;
            // Skips the device tabs "thing_device" and "thing_diy_room" and copies every other
            // tab, keeping only its index, name and tabGetter.
            for (TabConfig tabConfig : tabModule.tabList) {
                if (tabConfig.name.equals("thing_device")
                        || tabConfig.name.equals("thing_diy_room")) {
                    hasDeviceTab = true;
                } else {
                    if (tabConfig.name.equals("light_room_page_index")) {
                        lightRoomTabMissing = false;
                    }
                    TabConfig tabConfig1 = new TabConfig();
                    tabConfig1.index = tabConfig.index;
                    tabConfig1.name = tabConfig.name;
                    tabConfig1.tabGetter = tabConfig.tabGetter;
                    tabModule1.tabList.add(tabConfig1);
                }
            }

            // a device tab was replaced and no light room tab exists: put the light room tab first
            if (lightRoomTabMissing && hasDeviceTab) {
                TabConfig lightRoomConfig = new TabConfig();
                lightRoomConfig.index = 0;
                lightRoomConfig.name = "light_room_page_index";
                lightRoomConfig.tabGetter = "com.calverex.smart.homepage.light.room.tab.LightRoomTabGetter";
                tabModule1.tabList.add(0, lightRoomConfig);
            } else {
                tabModule1.defaultSelect = tabModule1.tabList.get(0).name;
            }
            // Stores the chosen default tab in the activity's own intent under "tab".
            getIntent().putExtra("tab", tabModule1.defaultSelect);
            appShellPage = AppShellPageHelper.createAppShellPageWithTabs(this, tabModule1.tabList, tabModule1.defaultSelect, R.id.fl);
        } else {
            // The "tab" extra always comes from the loaded module, even when the page below is
            // created from the default config instead of tabConfigName.
            getIntent().putExtra("tab", tabModule.defaultSelect);
            if (!TextUtils.isEmpty(tabConfigName)) {
                // create a AppShellPage with a config file
                appShellPage = AppShellPageHelper.createAppShellPageWithConfig(this, tabConfigName, R.id.fl);
            } else {
                // create a AppShellPage with the default config file
                appShellPage = AppShellPageHelper.createAppShellPage(this, R.id.fl);
            }
        }

        HomeProxyHelper.dispatchAfterTabParse(appShellPage);
        applyTabStyle();
    }

    /**
     * Shows the after-login guide view once.
     */
    private void showGuideView() {
        // The common guide takes precedence over the energy guide, and each is shown at most once,
        // tracked by its own preference flag. The view is added on top of the activity's content
        // view.
        AbsAfterLoginGuideService afterLoginGuideService = (AbsAfterLoginGuideService) MicroContext.getService(AbsAfterLoginGuideService.class.getName());
        AbsEnergyAfterLoginGuideService energyAfterLoginGuideService = (AbsEnergyAfterLoginGuideService) MicroContext.getService(AbsEnergyAfterLoginGuideService.class.getName());
        if (afterLoginGuideService != null && afterLoginGuideService.shouldShowGuide() && afterLoginGuideService.getGuideView(this) != null) {
            L.i("MistHomeActivity", "showGuideView: use common guide");
            boolean isHasShow = ThingSecurityPreferenceGlobalUtil.getBoolean("guide_view_has_shown");
            if (!isHasShow) {
                ((ViewGroup) this.getWindow().getDecorView().findViewById(android.R.id.content)).addView(afterLoginGuideService.getGuideView(this));
                ThingSecurityPreferenceGlobalUtil.set("guide_view_has_shown", true);
            }
        } else if (energyAfterLoginGuideService != null && energyAfterLoginGuideService.getGuideView(this) != null) {
            L.i("MistHomeActivity", "showGuideView: use energy guide");
            boolean isHasShow = ThingSecurityPreferenceGlobalUtil.getBoolean("energy_guide_view_has_shown");
            if (!isHasShow) {
                ((ViewGroup) this.getWindow().getDecorView().findViewById(android.R.id.content)).addView(energyAfterLoginGuideService.getGuideView(this));
                ThingSecurityPreferenceGlobalUtil.set("energy_guide_view_has_shown", true);
            }
        }
    }

    /**
     * Shows the error layout with its retry and relogin actions and hides everything else; the
     * retry button runs loadHomeData again.
     */
    private void onUpgradeFailed() {
        layoutError.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        root.setVisibility(View.GONE);
    }

    /**
     * Runs on upgrade success: it hides all three upgrade views and builds the tab page. Unlike
     * the direct path in setupHome, it does not attach SofteKeyboardFlowFixTool.
     */
    private void loadUserInfo() {
        root.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        showTabPage(resolveHomeType());
        showGuideView();
    }

    /**
     * Runs once per onCreate, posted on home_root. With an upgrade pending, the tab page is
     * deferred to loadUserInfo; otherwise it is built here. Both paths schedule the idle pipeline
     * init.
     */
    private void setupHome() {
        if (corePresenter.hasVersionUpgrade()) {
            initViews();
        } else {
            showTabPage(resolveHomeType());
            showGuideView();
            SofteKeyboardFlowFixTool.attach(this, appShellPage.getFragments());
        }
        scheduleIdleInit();
    }

    private void scheduleIdleInit() {
        // setupHome runs on the main thread, so this queues initPipeline for the first time the
        // main queue goes idle.
        Looper.myQueue().addIdleHandler(FamilyHomeActivity::initPipeline);
    }

    private static boolean initPipeline() {
        PipeLineManager.init();
        PipeLineManager.runScenario("com.calverex.smart.hometab.api.HomeCreatePipelineScenarioType");
        // Returning false removes the idle handler, so the pipeline scenario runs once per
        // scheduling.
        return false;
    }

    private TextView tvRelogin;
    /**
     * Inflates the upgrade views from their ViewStub. A stub can be inflated only once, which is
     * why this is reached only through setupHome.
     */
    private void initViews() {
        ((ViewStub) findViewById(R.id.vs95)).inflate();
        progressLayout = findViewById(R.id.ll_progress);
        root = findViewById(R.id.ll);
        layoutError = findViewById(R.id.layout_error);
        mBtnError = findViewById(R.id.retry);
        ivLaunch = findViewById(R.id.ivLaunch);
        tvRelogin = findViewById(R.id.tv_relogin);
        progressLayout.setVisibility(View.VISIBLE);

        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse("res://" + this.getPackageName()
                + "/" + R.drawable.home_loading)).setAutoPlayAnimations(true).build();
        ivLaunch.setController(controller);
        // Tints the loading animation with the theme colour M1.
        ivLaunch.setColorFilter(ThingTheme.INSTANCE.getM1(), PorterDuff.Mode.SRC_IN);
        loadHomeData();
        mBtnError.setOnClickListener(this::onRetryClick);
        tvRelogin.setOnClickListener(this::onReloginClick);
    }

    /**
     * Hides the error layout and starts the upgrade again; the progress layout hidden by
     * onUpgradeFailed is not shown again here.
     */
    private void onRetryClick(View v) {
        layoutError.setVisibility(View.GONE);
        loadHomeData();
    }

    private void onReloginClick(View v) {
        // loginEventService is set by ensureLoggedIn only when the user was not logged in at create
        // time, so it is looked up here when missing.
        if (loginEventService == null) {
            loginEventService = (AbsLoginEventService) MicroContext.getService(AbsLoginEventService.class.getName());
        }
        // Reports a failed login result, the same call ensureLoggedIn makes.
        if (loginEventService != null) {
            loginEventService.onLoginResult(FamilyHomeActivity.this, false);
        }
    }

    /**
     * The upgrade callback selects the next state: success builds the page through loadUserInfo,
     * and an error shows the retry layout.
     */
    private void loadHomeData() {
        corePresenter.upgradeVersion2(new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                onUpgradeFailed();
            }

            @Override
            public void onSuccess() {
                loadUserInfo();
            }
        });
    }

    /**
     * When not logged in, it reports a failed login, calls finish and returns false, so onCreate
     * stops before creating operationChange or posting setupHome. The overridden finish may still
     * be vetoed by HomeProxyHelper.canFinish.
     */
    private boolean ensureLoggedIn() {
        if (!corePresenter.isLogin2()) {
            L.i("MistHomeActivity", "relogin");
            loginEventService = (AbsLoginEventService) MicroContext.getService(AbsLoginEventService.class.getName());
            if (loginEventService != null) {
                loginEventService.onLoginResult(this, false);
            }
            finish();
            return false;
        }
        return true;
    }

    /**
     * Tags the tab bar, divider and content views.
     *
     */
    private void setTabViewTags() {
        // Tags each of the tab bar, divider and content views only if it is found; without the fl
        // container it does nothing. Only the theme-refresh branch of onFamilyChanged calls it.
        View appShellPageContainer = findViewById(R.id.fl);
        if (appShellPageContainer == null) {
            return;
        }
        // 对tab视图打标
        View tabWidget = appShellPageContainer.findViewById(android.R.id.tabs);
        View tabContent = appShellPageContainer.findViewById(android.R.id.tabcontent);
        View viewSpit = appShellPageContainer.findViewById(R.id.vDivider);
        if (tabWidget != null) {
            HomeProxyHelper.attachTheme(tabWidget, "home_tab_bar");
        }

        if (viewSpit != null) {
            HomeProxyHelper.attachTheme(viewSpit, "home_tab_divider");
        }

        if (tabContent != null) {
            HomeProxyHelper.attachTheme(tabContent, "home_tab_content");
        }
    }

    /**
     * Removes every fragment the support manager holds. When state is already saved it uses
     * commitNowAllowingStateLoss, because commitNow would throw then. A failed removal is logged
     * and the loop continues.
     */
    private void clearFragments() {
        L.i("MistHomeActivity", "clearFragment");
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragmentList = fragmentManager.getFragments();
        if(fragmentList!=null && fragmentList.size()>0){
            for (Fragment fragment : fragmentList) {
                // a transaction commits once: each fragment is removed in its own
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                L.i("MistHomeActivity", "clearFragment remove: " + fragment.getClass().getSimpleName()
                        + ", frag hash: " + Integer.toHexString(System.identityHashCode(fragment)));
                try {
                    if (fragmentManager.isStateSaved()) {
                        fragmentTransaction.remove(fragment).commitNowAllowingStateLoss();
                    } else {
                        fragmentTransaction.remove(fragment).commitNow();
                    }
                } catch (Exception e) {
                    L.e("MistHomeActivity", "clearFragment hash: " + Integer.toHexString(System.identityHashCode(fragment))
                            + ", remove: " + e.getLocalizedMessage());
                }
            }
            fragmentList.clear();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.i("MistHomeActivity", "onCreate, activity hash: " + Integer.toHexString(System.identityHashCode(this))
                + ", savedInstanceState is null: " + (savedInstanceState == null));

        startTime =  System.currentTimeMillis();
        corePresenter = new DeviceCoreProxy();

        // clear fragments
        clearFragments();

        setContentView(R.layout.activity_family_home);
        fl = (FrameLayout) findViewById(R.id.fl);

        // On failure, operationChange stays null, so onFamilyChanged returns early and no tab page
        // is ever built.
        if (!ensureLoggedIn()){
            return;
        }

        // ThemeChange receives this activity twice, and the activity also implements
        // OnFamilyChangeListener.
        this.operationChange = new ThemeChange(this, this);
        getLifecycle().addObserver(operationChange);
        getLifecycle().addObserver(new HomeAppLifecycleObserver());
        if (HomeApp.isInjectionEnabled()) {
            getLifecycle().addObserver(new HomeInjectionLifecycleObserver());
        }

        HomeProxyHelper.dispatchActivityCreated(this);

        // Finishes the other activities only when the "killOther" extra is the string "true".
        finishOtherActivities(getIntent());

        // build the router from the launch intent; it is opened in onResume.
        routeIntent(getIntent());

        // setup the home
        View contentRoot = findViewById(R.id.home_root);
        // post defers setupHome until the view hierarchy is attached, which happens after the
        // first onResume; that resume finds appShellPage null and skips forwarding.
        contentRoot.post(this::setupHome);

        final String fromActivityConow = getIntent() == null ? null : getIntent().getStringExtra("fromActivityConow");
        // The splash overlay is added only when MiniAppLifeCycleUtils asks for the guide for the
        // "fromActivityConow" extra.
        if (getIntent() == null || !MiniAppLifeCycleUtils.shouldShowGuide(fromActivityConow)) {
            return;
        }
        try {
            // The overlay is a plain View added straight to the window manager with the activity
            // window's own layout params, so it covers the home until MiniAppLifeCycleUtils calls
            // the listener that removes it. A failure is printed and does not stop onCreate.
            final View splashView = new View(this);
            splashView.setBackgroundResource(MiniAppLifeCycleUtils.getSplashImageRes());
            getWindowManager().addView(splashView, getWindow().getAttributes());
            MiniAppLifeCycleUtils.addListener(() -> removeOverlayView(splashView));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeOverlayView(final View view) {
        getWindowManager().removeView(view);
    }

    private void finishOtherActivities(Intent intent) {
        if (intent == null) {
            return;
        }
        // Catches Throwable so that a failure here never aborts onCreate or onNewIntent.
        try {
            if ("true".equals(intent.getStringExtra("killOther"))) {
                ActivityStackUtil.finishOthers(getLocalClassName());
            }
        } catch (Throwable e) {
            LogUtil.error("MistHomeActivity", "finishOthers", e);
        }
    }

    @Override
    public boolean needLogin() {
        // Returns false; the activity checks login itself in ensureLoggedIn.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        L.i("MistHomeActivity", "onDestroy, activity hash: " + Integer.toHexString(System.identityHashCode(this)));
        HomeProxyHelper.dispatchActivityDestroy(this);
        if(appShellPage != null){
            appShellPage.onPageDestroy();
        }
    }

    /**
     * Order matters. HomeProxyHelper may consume the intent first. An intent that yields a router
     * is handled only by that router on the next onResume; it is neither set as the activity
     * intent nor passed to the page. Any other intent becomes getIntent(), then its event, its
     * killOther flag and the page are handled.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (HomeProxyHelper.interceptOnNewIntent(this, intent)) {
            return;
        }

        if(routeIntent(intent)){
            return;
        }

        setIntent(intent);

        // handle the event passed in the intent
        handleIntentEvent(intent);

        // finish other activities when the intent asks for it
        finishOtherActivities(intent);

        if (appShellPage != null) {
            appShellPage.onPageNewIntent(intent);
        }

    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // Every start request goes through HomeProxyHelper first, and a true result drops the
        // request.
        if (HomeProxyHelper.interceptStartActivity(this, intent, requestCode, options)) {
            return;
        }
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 12340 is dispatched with false and is not passed to super; every other code
        // is dispatched with true and then passed to super.
        if (requestCode == 12340) {
            HomeProxyHelper.dispatchActivityResult(appShellPage, requestCode, resultCode, data, false);
        } else {
            HomeProxyHelper.dispatchActivityResult(appShellPage, requestCode, resultCode, data, true);
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The router is opened once and then cleared so that later resumes do not reopen it.
        if (homeRouter != null) {
            homeRouter.open(this);
            homeRouter = null;
        }
        if (appShellPage != null) {
            appShellPage.onPageResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (appShellPage != null) {
            appShellPage.onPagePause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (appShellPage != null) {
            appShellPage.onPageStop();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (appShellPage != null) {
            appShellPage.onPageRestart();
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // super is not called, so permission results reach the page only through HomeProxyHelper.
        HomeProxyHelper.dispatchPermissionResult(this, appShellPage, requestCode, permissions, grantResults);
    }

    @Override
    public boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here; every other key returns false. The current tab
        // fragment gets the first chance if it is a BackPressObserver.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // let the current tab fragment handle the back event first.
            // do not call super method when UI SDK integrate app.
            boolean isIntercepted = false;
            if (appShellPage != null) {
                if (appShellPage.getCurrentFragment() instanceof BackPressObserver) {
                    isIntercepted = ((BackPressObserver) appShellPage.getCurrentFragment()).onBackPressed();
                }
            }

            // In UI SDK mode the key is always consumed, and an unhandled back press starts the
            // double-press exit instead of calling super.
            if (AppUiSdkConfig.isUiSdk()) {
                if (!isIntercepted) {
                    handleExitPress();
                }
                return true;
            }
            return isIntercepted || super.onPanelKeyDown(keyCode, event);
        } else {
            return false;
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        HomeProxyHelper.dispatchSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        // Exceptions during restore are printed and swallowed so a bad saved state does not crash
        // the activity.
        try {
            super.onRestoreInstanceState(savedInstanceState);
            HomeProxyHelper.dispatchRestoreInstanceState(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first press shows the exit toast and sets mExitTwo for 2000 ms. For example, presses at
     * 0 ms and 1500 ms exit the app, while presses at 0 ms and 2500 ms show the toast twice.
     */
    protected void handleExitPress() {
        if (!mExitTwo) {
            mExitTwo = true;
            ThingToast.showShortToast(this, getString(R.string.exit_toast_prefix) + " " + getString(R.string.exit_toast_suffix));
            // A new Timer thread is made for each first press; its task cancels it when done.
            Timer launcherCheckTimer = new Timer();
            launcherCheckTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mExitTwo = false;
                    launcherCheckTimer.cancel();
                }
            }, 2000);
        } else {
            exitApp();
        }
    }

    /**
     * Releases the download manager and then finishes every activity on the stack.
     */
    private static void exitApp() {
        ThingUIDownloadManager.getInstance().release();
        ActivityStackUtil.finishAll();
        L.i("MistHomeActivity", "exit app");
    }

    @Override
    public void finish() {
        // HomeProxyHelper can veto finishing; the activity then stays open, including after a
        // failed login check.
        if (HomeProxyHelper.canFinish(this)) {
            super.finish();
        }
    }

    @Override
    public void initSystemBarColor() {
        ThingBarUtils.setDefaultBarColor(this);
    }

    @Override
    public void setSystemBarsPadding(View decorView) {
        // Acts only in edge-to-edge mode, choosing light status-bar icons from whether the theme
        // colour B1 is light.
        if (!Api35E2EUtil.isEdgeToEdge(MicroContext.getApplication())) {
            return;
        }
        boolean isLightColor = ThingTheme.INSTANCE.isLightColor(ThingTheme.INSTANCE.getB1());
        ThingBarUtils.setStatusBarLightMode(this, isLightColor);
    }


    /*
    * Handles the event_type extra of the intent.
    * */
    private void handleIntentEvent(Intent intent) {
        if (intent == null) {
            return;
        }

        final String type = intent.getStringExtra("event_type");
        if (type == null) {
            return;
        }
        // "switch_family" passes the "id" extra (possibly null) to HomeProxyHelper; "show_dialog"
        // shows a dialog; other types are ignored.
        switch (type) {
            case "switch_family":
                final String idStr = intent.getStringExtra("id");
                HomeProxyHelper.switchToTargetFamily(idStr);
                break;
            case "show_dialog":
                showDialogFromIntent(intent);
                break;
            default:
                break;
        }

    }

    /**
     * Called from the dismiss listener, which frees the id so a later intent can show it again.
     */
    private void removeDialogId(String id, DialogInterface dialog) {
        shownId.remove(id);
    }

    /**
     * Needs a non-empty "dialog_id" and skips any id whose dialog is still up. For example, two
     * intents with id "a" show one dialog until it is dismissed. The id is recorded before
     * showing. If the util returns null, no dismiss listener is attached and the id stays
     * recorded.
     */
    private void showDialogFromIntent(Intent intent) {
        if (shownId == null) {
            shownId = new ArrayList<>();
        }
        String isForceStr = intent.getStringExtra("dialog_id");
        if (TextUtils.isEmpty(isForceStr)) {
            return ;
        }

        String body = intent.getStringExtra("dialog_txt");
        String title = intent.getStringExtra("dialog_title");
        String confirmBtnTxt = intent.getStringExtra("confirm_button");

        if (shownId.contains(isForceStr)) {
            return ;
        }

        // An empty confirm text falls back to the default confirm string; a null title becomes "",
        // and the cancel text is always "".
        if (TextUtils.isEmpty(confirmBtnTxt)) {
            confirmBtnTxt = getResources().getString(com.calverex.smart.base.R.string.dialog_default_confirm);
        }

        shownId.add(isForceStr);
        Dialog dialog = FamilyDialogUtils.showConfirmAndCancelDialog(this, title == null ? "" : title, body, confirmBtnTxt, "", new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        //no op

                    }

                    @Override
                    public void onCancelClick() {
                        //no op

                    }
                });
        if (dialog != null) {
            dialog.setOnDismissListener(dialog1 -> {
                removeDialogId(isForceStr, dialog1);
            });
        }
    }

    @Override
    public void onFamilyChanged(long newFamilyId, int newHomeType) {
        // No tab page yet (setupHome, or loadUserInfo after a version upgrade, builds it with the
        // home type it reads then): nothing to rebuild, and building here would add its tabs twice.
        if (operationChange == null || appShellPage == null) {
            return;
        }
        // Compares the recorded home type with the new family's type to decide between a restyle,
        // a rebuild and no action.
        int currentHomeType = operationChange.readCurrentHomeType();
        boolean isExistMiniAppTab = AppShellPageHelper.hasMiniAppTab(appShellPage);
        L.i("MistHomeActivity", "onFamilyShift, familyId: " + newFamilyId
                + ", homeType: " + newHomeType
                + ", currentHomeType: " + currentHomeType
                + ", isExistMiniAppTab: " + isExistMiniAppTab);
        // 没有获取到当前类型，并且有小程序tab
        if (currentHomeType == -1 && isExistMiniAppTab) {
            L.i("MistHomeActivity", "onFamilyShift, currentHomeType is not valid, no action needed");
            // A current type of -1 with a mini-app tab present keeps the existing page and reruns
            // the theme pass on it: destroy dispatch, before-parse, theme refresh, view tags,
            // after-parse and tab styling.
            if (appShellPage != null) {
                HomeProxyHelper.dispatchActivityDestroy(this);
                HomeProxyHelper.dispatchBeforeTabParse(this);
                operationChange.refreshTheme();
                setTabViewTags();
                HomeProxyHelper.dispatchAfterTabParse(appShellPage);
                applyTabStyle();
            }
            return;
        }
        // 比较一下homeType
        if (currentHomeType != newHomeType) {
            // 改变了type
            L.i("MistHomeActivity", "onFamilyShift, homeType changed, updating...");
            // A different type clears the fragments and rebuilds, for example from 0 to 2 giving
            // the whole-house tabs. A -1 type without a mini-app tab also lands here unless the
            // new type is -1.
            clearFragments();
            HomeProxyHelper.dispatchActivityDestroy(this);

            showTabPage(newHomeType);
        } else {
            L.i("MistHomeActivity", "onFamilyShift, homeType is same, no action needed");
            // do nothing
        }
    }

    /**
     * Setting the offscreen limit to the fragment count keeps every tab fragment alive. It then
     * turns off smooth switching and applies the selected colour, the deselected colour and the
     * indicator line height.
     */
    private void applyTabStyle() {
        List<Fragment> pages =  appShellPage.getFragments();
        if (pages != null) {
            appShellPage.setOffscreenLimit(pages.size());
        }
        appShellPage.setSmoothSwitch(false);

        int primaryColor = ResourceUtils.getColor(this, R.color.home_tab_selected);
        appShellPage.onNavSelected(primaryColor);

        int deselectedColor = ContextCompat.getColor(this, com.calverex.smart.theme.R.color.tab_deselected);
        int lineHeight = getResources().getDimensionPixelSize(com.calverex.smart.appshell.R.dimen.tab_line_height);
        appShellPage.onNavScrolled(deselectedColor, lineHeight);
        appShellPage.getFragments();
    }

}
