package com.calverex.smart.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.calverex.android.universal.apimanager2.TUNIApiManagerV2;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunidifflayermanager.bean.NativeDisabledParam;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerBasicEventHandler;
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerPageManager;
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerTouchEventDispatcher;
import com.zenlanex.smart.gzlminiapp.webview.manager.GZLWebViewPageManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A mini app's diff-layer call (TUNIDiffLayerManager.nativeDisabled) reaches the registered
 * diff-layer service, which turns native hit testing off or on for the named page of that mini
 * app (its page's touch dispatcher).
 */
@RunWith(RobolectricTestRunner.class)
public class MiniAppDiffLayerTest {
    private MiniApp miniApp;

    @After
    public void tearDown() {
        DiffLayerBasicEventHandler.getSharedInstance().removePageManager(miniApp);
    }

    @Test
    public void nativeDisabledReachesThePageOfTheCallingMiniApp() {
        miniApp = new MiniApp(null, new GZLWebViewPageManager(), "trace_difflayer");
        miniApp.setMiniAppId("difflayer_app");
        miniApp.setEntryPath("dev_1");
        Bundle launch = new Bundle();
        launch.putString("miniAppId", "difflayer_app");
        launch.putString("extraId", "dev_1");
        miniApp.restoreState(launch);
        MiniAppInfo info = new MiniAppInfo();
        info.setMiniProgramId("difflayer_app");
        info.setVersionCode("1.0.0");
        miniApp.reconfigure(info);
        DiffLayerPageManager pages = DiffLayerBasicEventHandler.getSharedInstance().getOrCreatePageManager(miniApp);
        DiffLayerTouchEventDispatcher page = pages.createPage("page_1").getTouchEventDispatcher();
        DiffLayerTouchEventDispatcher otherPage = pages.createPage("page_2").getTouchEventDispatcher();

        TUNIApiManagerV2 manager = new TUNIApiManagerV2();
        TUNIContext context = miniApp.getMiniAppContext();
        manager.onCreate(context);
        List<ThingPluginResult<Object>> successes = new ArrayList<>();
        List<ThingPluginResult<Object>> failures = new ArrayList<>();
        NativeDisabledParam param = new NativeDisabledParam();
        param.nativeDisabled = true;
        param.pageId = "page_1";
        manager.callAsync(context, "TUNIDiffLayerManager", "nativeDisabled", param, successes::add, failures::add);

        assertEquals("nativeDisabled failed: " + (failures.isEmpty() ? "" : failures.get(0).errorCode),
                0, failures.size());
        assertEquals(1, successes.size());
        assertTrue("the page's native hit testing is still on", page.isEnabled());
        assertFalse("another page of the mini app was changed", otherPage.isEnabled());
    }
}
