package com.calverex.smart.plugin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.calverex.smart.plugin.tunidlmapmanager.DiffLayerMapView;
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.BaseDiffLayerView;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerBasicEventHandler;
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerPageManager;
import com.zenlanex.smart.gzlminiapp.miniapp.GZLMiniAppSDK;
import com.zenlanex.smart.gzlminiapp.webview.manager.GZLWebViewPageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A mini app's map (the diff-layer view of native type 1 in the container's gzl_config.json):
 * its createView makes the map view.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniAppMapViewTest {
    @Test
    public void aMiniAppsMapIsCreated() {
        GZLMiniAppSDK.init(RuntimeEnvironment.getApplication());
        MiniApp miniApp = new MiniApp(null, new GZLWebViewPageManager(), "trace_map");
        miniApp.setMiniAppId("map_app");
        Bundle launch = new Bundle();
        launch.putString("miniAppId", "map_app");
        miniApp.restoreState(launch);
        MiniAppInfo info = new MiniAppInfo();
        info.setMiniProgramId("map_app");
        info.setVersionCode("1.0.0");
        miniApp.reconfigure(info);
        DiffLayerPageManager pages = DiffLayerBasicEventHandler.getSharedInstance().getOrCreatePageManager(miniApp);
        pages.createPage("page_1");

        miniApp.handleNativeInvoke("page_1", 0, "{\"nativeInvoke\":true,\"$eventName\":\"createView\","
                + "\"nativeApi\":{\"data\":{\"id\":\"map_1\",\"type\":1,\"data\":{\"latitude\":30.2,\"longitude\":120.1}}}}");
        shadowOf(Looper.getMainLooper()).idle();

        BaseDiffLayerView view = pages.getView("map_1", "page_1");
        // The map itself needs the phone's Play Services, which this machine lacks: the view is
        // made, its map is not (and is not destroyed here, as a map that never started can't be).
        assertTrue("createView (type 1) made no map view: " + view, view instanceof DiffLayerMapView);
    }
}
