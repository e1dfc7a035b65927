/*
 * Follows a mini-app link from the app's router to the container's loading screen, with a local
 * CloudServer and a signed-in account. Each test runs the "miniApp" route from a plain host
 * activity and waits until the host has started the next activity. The first test checks how the
 * link is split into that intent's extras; the other two build GZLLoadingActivity from the intent
 * and drive the main looper until its error shows, once with no framework on the phone and once
 * with a stored framework whose JS engine cannot start. Tests leave state in loadingScreen and
 * lifeCycleListener, and stopCloud resets the container's framework, preload and mini-app stores
 * the tests touch.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.api.MicroContext;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPreloader;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager;
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLLoadingUtil;
import com.zenlanex.smart.gzlminiapp.core.view.GZLLoadingActivity;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppLifeCycleListenerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import cloud.CloudServer;

/**
 * Opening a mini app from the route that the app opens it with ("miniApp" with the mini
 * app's "godzilla://id/page" link): the route module hands it through the container's injected router
 * (MiniAppConfig's router adapter) to its mini-app router: the link gives the mini app's id and
 * page, the container's preloader makes the mini app, and its entrance check shows the container's
 * loading screen while the mini app is prepared.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniAppOpenRouteTest {
    /**
     * Started for each test in signIn and stopped near the end of stopCloud.
     */
    private CloudServer cloud;
    /** The loading screen a test opened: destroyed after it, so its app-wide bus observers go. */
    private ActivityController<GZLLoadingActivity> loadingScreen;
    /** A life-cycle listener a test added through the container's service: taken off after it. */
    private AbsMiniAppLifeCycleListenerService.MiniAppLifeCycleListener lifeCycleListener;

    @Before
    public void signIn() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // Set before the launcher is initialised and the account registered, so the route's
        // requests reach this test's server.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        JSONObject account = HomeDeviceListTest.call("thing.m.user.email.register", 0,
                "email", "player@example.com", "passwd", "secret");
        // A fresh account per test; its sid is the session the route's requests run under.
        FenriRaNetWork.setSession(account.getString("sid"));
    }

    @After
    public void stopCloud() throws InterruptedException {
        // Only the second and third tests open a loading screen or add a listener; the null checks
        // let teardown run after the first test too.
        if (loadingScreen != null) {
            loadingScreen.destroy();
        }
        if (lifeCycleListener != null) {
            lifeCycleService().removeLifeCycleListener(lifeCycleListener);
        }
        // Overwrites the framework info the third test saved and resets the framework manager, so
        // that framework does not carry into the next test.
        GZLMMKVManager.putString("miniapp_framework_info", "");
        GZLFrameworkManager.reset();
        // Once outstanding calls are ended, the preload state and the "notes" mini app each test's
        // link names are reset and removed from the container's singletons, which outlive a single
        // test.
        SignInTest.endCalls();
        GZLLoadingUtil.getPreloaded().reset();
        GZLLoadingUtil.getPreloaded().resetLoadingShown();
        GZLMiniAppManager.getInstance().finishPreparing("notes", "", null);
        GZLMiniAppManager.getInstance().clearMiniApps();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void theMiniAppRouteShowsTheContainersLoadingScreen() throws Exception {
        // A plain host activity, fully set up, whose started intents the Robolectric shadow
        // records.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle extras = new Bundle();
        // The link names mini app "notes", then page path pages/list/index with query tab=today.
        extras.putString("url", "godzilla://notes/pages/list/index?tab=today");

        UrlRouter.execute(UrlRouter.makeBuilder(host, "miniApp", extras));

        // waitFor polls until the host has started an activity; peek leaves it queued so
        // getNextStartedActivity can take it.
        SignInTest.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(GZLLoadingActivity.class.getName(), opened.getComponent().getClassName());
        Bundle handed = opened.getExtras();
        assertNotNull(handed);
        assertEquals("notes", handed.getString("miniAppId"));
        assertEquals("pages/list/index?tab=today", handed.getString("path"));
        assertEquals("today", handed.getString("tab"));
    }

    @Test
    public void theLoadingScreenShowsTheContainersErrorWhenTheFrameworkCantBeFetched() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("url", "godzilla://notes/pages/list/index");
        UrlRouter.execute(UrlRouter.makeBuilder(host, "miniApp", extras));
        SignInTest.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        // Built from the very intent the route started, so the loading screen receives the same
        // extras; kept in the field so teardown destroys it.
        loadingScreen = Robolectric.buildActivity(GZLLoadingActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        GZLLoadingActivity loading = loadingScreen.get();
        // The test reads the views under these two ids as error and action, and compares action's
        // text with the container's retry string.
        View error = loading.findViewById(com.zenlanex.smart.gzlminiapp.R.id.x1);
        TextView action = error.findViewById(com.zenlanex.smart.gzlminiapp.R.id.r1);
        String retry = loading.getString(com.zenlanex.smart.gzlminiapp.R.string.gzl_miniapp_retry);

        // the cloud's stand-in serves no mini-app framework, so the entrance check fails and the
        // loading screen shows the container's error with its retry
        for (int i = 0; i < 200 && !retry.contentEquals(action.getText()); i++) {
            // Each of up to 200 rounds runs main-looper tasks due within 50 ms of looper time,
            // then sleeps 10 ms so background threads can post; 200 rounds allow 10 s of looper
            // time before the assertions report what was shown.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertEquals(retry, action.getText().toString());
        // Both the error view and its action must be visible, not just the action's text set.
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.VISIBLE, action.getVisibility());
    }

    @Test
    public void theLoadingScreenShowsTheContainersErrorWhenTheJsEngineCantStart() throws Exception {
        // the mini-app framework is already on the phone, so the entrance check goes on to the
        // preload, which starts the JS engine (J2V8, whose native library is built for Android only)
        MiniAppFrameworkInfo framework = new MiniAppFrameworkInfo();
        // Version and random number are set before getFrameworkDir, which receives this info and
        // answers the directory the two scripts are written into.
        framework.setJssdkVersion("2.0.0");
        framework.setRandomNumber("stored");
        String dir = GZLFrameworkManager.getFrameworkDir(framework);
        // service.js and view.js get one-line scripts and the info is then saved, so the entrance
        // check finds a stored framework.
        Files.write(new File(dir, "service.js").toPath(), "var service;".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "view.js").toPath(), "var view;".getBytes(StandardCharsets.UTF_8));
        GZLStorageManager.saveFrameworkInfo(framework);
        // The listener writes "uniId:code" into this one-slot array from onError; its other
        // callbacks do nothing.
        String[] error = new String[1];
        lifeCycleListener = new AbsMiniAppLifeCycleListenerService.MiniAppLifeCycleListener() {
            @Override public void onStart(String uniId, Bundle openInfo) { }
            @Override public void onResume(String uniId, Bundle openInfo) { }
            @Override public void onPause(String uniId, Bundle openInfo) { }
            @Override public void onStop(String uniId, Bundle openInfo) { }
            @Override public void onError(String uniId, Bundle openInfo, String code, String msg) {
                error[0] = uniId + ":" + code;
            }
            @Override public void onDestroy(String uniId, Bundle openInfo) { }
        };
        // Added through the container's service and kept in the field, so stopCloud removes it
        // after the test.
        lifeCycleService().addLifeCycleListener(lifeCycleListener);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("url", "godzilla://notes/pages/list/index");
        UrlRouter.execute(UrlRouter.makeBuilder(host, "miniApp", extras));
        SignInTest.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        loadingScreen = Robolectric.buildActivity(GZLLoadingActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        View errorView = loadingScreen.get().findViewById(com.zenlanex.smart.gzlminiapp.R.id.x1);

        // Up to 300 rounds of 50 ms looper time plus 10 ms sleep; the loop ends only once the
        // error callback has run and the error view is visible.
        for (int i = 0; i < 300 && (error[0] == null || errorView.getVisibility() != View.VISIBLE); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // The listener joined id and code, so the expected value is "notes:" followed by
        // GZLMiniAppPreloader.ENGINE_UNAVAILABLE.
        assertEquals("notes:" + GZLMiniAppPreloader.ENGINE_UNAVAILABLE, error[0]);
        assertEquals(View.VISIBLE, errorView.getVisibility());
    }

    private static AbsMiniAppLifeCycleListenerService lifeCycleService() {
        // Looked up by its interface's class name in MicroContext on each call, so teardown needs
        // no saved reference to the service.
        return MicroContext.getService(AbsMiniAppLifeCycleListenerService.class.getName());
    }
}
