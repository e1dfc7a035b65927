package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.tab.miniapptab.ThingMiniAppTabBase;
import com.calverex.smart.tab.miniapptab.bean.ThingMiniAppTabBean;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigInfo;
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager;
import com.zenlanex.smart.gzlminiapp.core.view.GZLExternalFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cloud.CloudServer;

/**
 * The home screen's mini-app tab: the tab looks up the container's fragment service (the services
 * table's AbsMiniAppFragmentService), which hands it the container's outer page for the tab's mini
 * app; the page opens the mini app through the container's preloader and entrance check, and shows
 * the container's error with its retry when the mini app can't be prepared. Entering the tab makes
 * its mini app the current one; leaving it clears that.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniAppTabFragmentTest {
    private CloudServer cloud;
    private ActivityController<FragmentActivity> host;
    private Field tabCache;

    @Before
    public void signIn() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        JSONObject account = HomeDeviceListTest.call("thing.m.user.email.register", 0,
                "email", "tab@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(account.getString("sid"));
        // the tab's config, as the app's tabbar_rn_config.json would give it
        tabCache = Class.forName("com.calverex.smart.tab.miniapptab.ThingMiniAppLoaderUtils").getDeclaredField("tabBeanCache");
        tabCache.setAccessible(true);
        ThingMiniAppTabBean bean = new ThingMiniAppTabBean();
        bean.setUniqueCode("notes");
        bean.setTabName("miniappa");
        Map<String, ThingMiniAppTabBean> beans = new HashMap<>();
        beans.put("miniappa", bean);
        tabCache.set(null, beans);
        // the tab's code, as the app keeps it once its entrance config was fetched: the mini app notes
        CodeConfigInfo config = new CodeConfigInfo();
        config.setEntranceCode("notes");
        config.setMiniprogramId("notes");
        config.setMiniprogramPath("pages/index/index");
        GZLCodeConfig.putConfig("notes", config);
    }

    @After
    public void stopCloud() throws Exception {
        if (host != null) {
            host.destroy();
        }
        tabCache.set(null, null);
        GZLCodeConfig.getConfigMap2().remove("notes");
        GZLMMKVManager.putString("miniapp_framework_info", "");
        GZLFrameworkManager.reset();
        SignInTest.endCalls();
        GZLMiniAppManager.getInstance().setCurrentApp(null);
        GZLMiniAppManager.getInstance().clearMiniApps();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void theMiniAppTabShowsItsMiniAppsPageAndTheContainersErrorWhenItCantBePrepared() throws Exception {
        ThingMiniAppTabBase tab = new ThingMiniAppTabBase("miniappa");
        Fragment page = tab.getFragment();
        assertTrue("getFragment gave " + page, page instanceof GZLExternalFragment);
        GZLExternalFragment external = (GZLExternalFragment) page;
        assertEquals("notes", external.getUniqueCode());

        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        // the tab's code gives the mini app; the cloud's stand-in serves no mini-app framework, so
        // the entrance check fails and the tab's page shows the container's error with its retry
        String retry = host.get().getString(com.zenlanex.smart.gzlminiapp.R.string.gzl_retry);
        TextView[] action = new TextView[1];
        for (int i = 0; i < 300 && (action[0] = find(page.getView(), retry)) == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue("no retry on the tab's page: the entrance check of notes did not fail", action[0] != null);
        assertEquals(View.VISIBLE, action[0].getVisibility());
        assertEquals("notes", external.getMiniApp().getEntryPath());

        tab.onEnter();
        assertSame("onEnter: the tab's mini app is not the current one",
                external.getMiniApp(), GZLMiniAppManager.getInstance().getCurrentApp());
        tab.onLeave();
        assertNull("onLeave: the tab's mini app is still the current one", GZLMiniAppManager.getInstance().getCurrentApp());
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
