/*
 * Checks the mall screens by routing to them from a bare host activity, reading the intent that
 * Robolectric recorded, and starting that intent with StartApp. The cloud property, the user
 * agreement and LauncherApplicationAgent are set up before each test so that routing and start-up
 * can run, and stop closes the screens before stopping the cloud. Each screen's WebView is then
 * inspected through its Robolectric shadow, for the last URL it loaded, its chrome client and its
 * web view client. No user session is needed, so none is set.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tuya.smart.mall.R;
import com.tuya.smart.mall.ui.MallCommonActivity;
import com.tuya.smart.mall.ui.MallHomeActivity;
import com.tuya.smart.mall.ui.MallHomeFragment;
import com.tuya.smart.mall.ui.MallUserCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloud.CloudServer;

/**
 * The mall screens (routes mall_home and mall_user_center of the module table): each opens the web
 * shop's page in the shop's web view; with no shop configured, its placeholder address. Pull to
 * refresh waits for the first page to load, and with no share keys there is no share button. A link
 * tapped in the mall's home view (MallHomeFragment) opens in the mall's common page on its address.
 */
@RunWith(RobolectricTestRunner.class)
public class MallPageTest {
    private CloudServer cloud;

    @Before
    public void start() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() throws InterruptedException {
        StartApp.closeAll();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
    }

    @Test
    public void theMallHomeOpensTheShopPageAndRefreshWaitsForItToLoad() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The route name alone picks the screen, and only the target class of the recorded intent
        // is checked before the screen is started.
        UrlRouter.execute(UrlRouter.makeBuilder(host, "mall_home"));
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(MallHomeActivity.class.getName(), opened.getComponent().getClassName());

        Activity screen = StartApp.start(opened);
        WebView shop = screen.findViewById(R.id.mall_webview);
        // The shadow's last loaded URL is the page the screen asked the WebView to load.
        assertEquals("https://h5.youzan.com/wscshop/feature/YOUR_FEATURE_ALIAS", shadowOf(shop).getLastLoadedUrl());
        SwipeRefreshLayout refresh = screen.findViewById(R.id.swipe_container);
        // Pull to refresh stays off until the page reports that it has loaded.
        assertFalse(refresh.isEnabled());
        // No share menu item exists when share keys are missing.
        assertNull(screen.findViewById(R.id.menu_share));

        // the page has loaded: the shop's page-state event turns pull to refresh on
        shadowOf(shop).getWebChromeClient().onProgressChanged(shop, 100);
        // Progress 100 means the page has fully loaded, and that progress call alone turns pull to
        // refresh on.
        assertTrue(refresh.isEnabled());
    }

    @Test
    public void theUserCentreOpensTheShopsUserCentre() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(host, "mall_user_center"));
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(MallUserCenterActivity.class.getName(), opened.getComponent().getClassName());

        Activity screen = StartApp.start(opened);
        WebView shop = screen.findViewById(R.id.mall_webview);
        assertEquals("https://h5.youzan.com/v2/showcase/usercenter?kdt_id=YOUR_KDT_ID",
                shadowOf(shop).getLastLoadedUrl());
    }

    @Test
    public void aLinkInTheMallsHomeViewOpensTheCommonPageOnThatAddress() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its WebView can be found on the next line; a
        // plain commit would leave it unattached and findViewById would return null.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MallHomeFragment.newInstance()).commitNow();
        WebView home = host.findViewById(R.id.mall_webview);
        String link = "https://h5.youzan.com/wscgoods/detail/goods1";
        assertTrue("MallHomeFragment's web view client let the link load in the home view",
                shadowOf(home).getWebViewClient().shouldOverrideUrlLoading(home, link));
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(MallCommonActivity.class.getName(), opened.getComponent().getClassName());

        Activity page = StartApp.start(opened);
        WebView shop = page.findViewById(R.id.mall_webview);
        // The common page loads exactly the tapped link.
        assertEquals(link, shadowOf(shop).getLastLoadedUrl());
    }
}
