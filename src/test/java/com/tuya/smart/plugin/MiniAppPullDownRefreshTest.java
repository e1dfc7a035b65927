/*
 * Builds a MiniApp by hand: id, entry path, restored launch bundle, version info, and a config
 * whose "pages/index" page enables pull-down refresh. It registers the mini app with
 * GZLMiniAppManager, attaches it to a Robolectric FragmentActivity and adds a GZLInnerFragment for
 * that page. It then inspects the page's SwipeToLoadLayout and drives refresh through a
 * TUNIApiManagerV2 created on the mini app's context. Teardown removes the mini app under the same
 * id pair, because the manager is reached through getInstance and outlives the test.
 */
package com.tuya.smart.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.calverex.android.universal.apimanager2.TUNIApiManagerV2;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.uispecs.component.SwipeToLoadLayout;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageConfig;
import com.zenlanex.smart.gzlminiapp.core.pullrefresh.MiniAppRefreshHeadLayout;
import com.zenlanex.smart.gzlminiapp.core.view.GZLInnerFragment;
import com.zenlanex.smart.gzlminiapp.webview.manager.GZLWebViewPageManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * A mini-app page whose config enables pull-down refresh holds its web view under the refresh
 * head; the mini app's TYUniScrollManager.startPullDownRefresh call, through the API manager,
 * starts the page's refresh and stopPullDownRefresh ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniAppPullDownRefreshTest {
    private ActivityController<FragmentActivity> controller;

    @After
    public void tearDown() {
        GZLMiniAppManager.getInstance().removeMiniApp("refresh_app", "dev_1", null);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aPageWithPullDownRefreshRefreshesByThePluginsCallAndStops() {
        MiniApp miniApp = new MiniApp(null, new GZLWebViewPageManager(), "trace_refresh");
        miniApp.setMiniAppId("refresh_app");
        miniApp.setEntryPath("dev_1");
        Bundle launch = new Bundle();
        launch.putString("miniAppId", "refresh_app");
        launch.putString("extraId", "dev_1");
        // The launch bundle carries the same miniAppId and extraId pair that the mini app is
        // registered under and that the fragment's arguments name.
        miniApp.restoreState(launch);
        MiniAppInfo info = new MiniAppInfo();
        info.setMiniProgramId("refresh_app");
        info.setVersionCode("1.0.0");
        miniApp.reconfigure(info);
        MiniAppPageConfig pageConfig = new MiniAppPageConfig();
        pageConfig.setEnablePullDownRefresh(true);
        GZLMiniAppConfig config = new GZLMiniAppConfig();
        // The key must equal the fragment's pagePath argument, "pages/index", for the page to pick
        // up enablePullDownRefresh from this config.
        config.setPages(Collections.singletonMap("pages/index", pageConfig));
        miniApp.setConfig(config);
        GZLMiniAppManager.getInstance().addMiniApp("refresh_app", "dev_1", miniApp);

        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        // Attached before the fragment is added, so the page finds a mini app that already has its
        // activity.
        miniApp.attachActivity(activity);
        GZLInnerFragment page = new GZLInnerFragment();
        Bundle args = new Bundle();
        args.putString("miniAppId", "refresh_app");
        args.putString("extraId", "dev_1");
        args.putString("pageId", "page_1");
        args.putString("pagePath", "pages/index");
        page.setArguments(args);
        // commitNow adds the fragment synchronously. The idle that follows runs the work the page
        // posts to the main looper before its layout is inspected.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        SwipeToLoadLayout layout = (SwipeToLoadLayout) page.getSwipeLayout();
        assertNotNull("the page has no web view holder", layout);
        assertTrue("the page's config enables pull-down refresh, its holder does not", layout.isRefreshEnabled());
        // The refresh head sits as the layout's first child, above the web view.
        assertTrue("no refresh head over the page's web view", layout.getChildAt(0) instanceof MiniAppRefreshHeadLayout);

        TUNIApiManagerV2 manager = new TUNIApiManagerV2();
        TUNIContext context = miniApp.getMiniAppContext();
        // onCreate on the mini app's own context pairs with onContainerDestroy at the end of the
        // test.
        manager.onCreate(context);
        List<ThingPluginResult<Object>> failures = new ArrayList<>();
        // Called with null params and a no-op success callback; only failures are collected. The
        // message reports the first failure's error code.
        manager.callAsync(context, "TYUniScrollManager", "startPullDownRefresh", null, r -> { }, failures::add);
        // The plugin call may post its work to the main looper, so the looper is idled before the
        // state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("startPullDownRefresh failed: " + (failures.isEmpty() ? "" : failures.get(0).errorCode),
                0, failures.size());
        assertTrue("the page is not refreshing after startPullDownRefresh", layout.isRefreshing());

        // Uses the same failures list as the first call, so the next assert requires both calls to
        // have succeeded.
        manager.callAsync(context, "TYUniScrollManager", "stopPullDownRefresh", null, r -> { }, failures::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("stopPullDownRefresh failed: " + (failures.isEmpty() ? "" : failures.get(0).errorCode),
                0, failures.size());
        assertFalse("the page is still refreshing after stopPullDownRefresh", layout.isRefreshing());
        manager.onContainerDestroy(context);
    }
}
