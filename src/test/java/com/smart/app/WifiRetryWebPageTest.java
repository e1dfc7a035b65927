/*
 * Opens the web container through the tuyaweb route with a retry flag, calls a bridge method the
 * way page script would, and checks the activity the call starts. The route's intent is caught
 * from the opener's shadow and used to build WebViewActivity. The object registered as _dsbridge
 * on its WebView is reached by reflection, and its call method is invoked directly. closePages
 * tears down the web page before the opener.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.jsbridge.base.webview.WebViewActivity;
import com.tuya.smart.activator.ui.body.ui.activity.WifiChooseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;

import unnamed.RestartType;

/**
 * A pairing's guide page in the web container, opened for a retry as the failure page opens it
 * (extra_from_retry): its call TYSmartConfig.pushActivatorAPModeView reaches the registered
 * TuyaConfigDeviceJSComponent, which opens the Wi-Fi choice page again for an AP pairing restarted
 * by the web page, and closes the guide.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiRetryWebPageTest {

    private ActivityController<Activity> opener;
    private ActivityController<WebViewActivity> page;

    @After
    public void closePages() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        if (opener != null) {
            opener.destroy();
        }
    }

    @Test
    public void aRetryGuidePageReopensTheWifiChoiceForItsMode() throws Exception {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        opener = Robolectric.buildActivity(Activity.class).setup();
        Bundle bundle = new Bundle();
        bundle.putString("Uri", "https://example.com/ap-guide");
        bundle.putBoolean("Toolbar", true);
        // extra_from_retry is set the way a failure page opens the guide for a retry.
        bundle.putBoolean("extra_from_retry", true);
        UrlRouter.execute(UrlRouter.buildIntent(opener.get(), "tuyaweb", bundle));
        Intent started = shadowOf(opener.get()).getNextStartedActivity();
        assertNotNull("route tuyaweb opened no web page", started);
        page = Robolectric.buildActivity(WebViewActivity.class, started).setup();
        // webView is a field of the page's fragment and is read by reflection, because the
        // shadow's bridge lookup needs the WebView instance.
        WebView webView = ReflectionHelpers.getField(page.get().fragment, "webView");
        Object bridge = shadowOf(webView).getJavascriptInterface("_dsbridge");
        assertNotNull("the web page has no bridge", bridge);
        // The method is looked up reflectively on the bridge's runtime class; setAccessible lets
        // it be invoked even when that class is not public.
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);

        // Called with empty JSON arguments; the answer is a JSON string in which code 0 and data
        // true mean the bridge handled the call.
        String answer = (String) call.invoke(bridge, "TYSmartConfig.pushActivatorAPModeView", "{}");
        // Drains the main looper so that work the handler posts, such as starting the next page,
        // runs before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("TYSmartConfig.pushActivatorAPModeView: " + answer,
                answer.contains("\"code\":0") && answer.contains("\"data\":true"));
        Intent wifi = shadowOf(page.get()).getNextStartedActivity();
        assertNotNull("TYSmartConfig.pushActivatorAPModeView opened no page", wifi);
        assertEquals(WifiChooseActivity.class.getName(), wifi.getComponent().getClassName());
        // The reopened choice page must carry the H5 retry restart type and AP mode, and the guide
        // must be finishing.
        assertEquals(RestartType.H5_RETRY, wifi.getSerializableExtra("restart_type"));
        assertEquals(ConfigModeEnum.AP, wifi.getSerializableExtra("config_mode"));
        assertTrue("the guide page stays open after TYSmartConfig.pushActivatorAPModeView", page.get().isFinishing());
    }
}
