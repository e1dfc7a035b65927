/*
 * Opens a mini app in memory with its id, launch bundle and 1.0.0 info, makes page_1 for it in the
 * shared diff-layer handler, and feeds a createView call of type 2 for device cam_1 through
 * MiniApp.handleNativeInvoke. After idling the main looper, the test reads the view back by id and
 * page. It checks that the view is an IPC view whose native view is a camera view.
 */
package com.calverex.smart.plugin;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.plugin.tunidlipcmanager.DiffLayerIPCView;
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
 * A mini app's camera player (the diff-layer view of native type 2 in the container's
 * gzl_config.json): its createView makes the IPC view with its camera view.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniAppIPCViewTest {
    @Test
    public void aMiniAppsCameraViewIsCreated() {
        // The SDK is initialised with the application before the mini app and its views are built.
        GZLMiniAppSDK.init(RuntimeEnvironment.getApplication());
        MiniApp miniApp = new MiniApp(null, new GZLWebViewPageManager(), "trace_ipc");
        miniApp.setMiniAppId("ipc_app");
        Bundle launch = new Bundle();
        launch.putString("miniAppId", "ipc_app");
        miniApp.restoreState(launch);
        MiniAppInfo info = new MiniAppInfo();
        info.setMiniProgramId("ipc_app");
        info.setVersionCode("1.0.0");
        miniApp.reconfigure(info);
        DiffLayerPageManager pages = DiffLayerBasicEventHandler.getSharedInstance().getOrCreatePageManager(miniApp);
        // The createView JSON names page_1, so that page is made in the mini app's page manager
        // first.
        pages.createPage("page_1");

        miniApp.handleNativeInvoke("page_1", 0, "{\"nativeInvoke\":true,\"$eventName\":\"createView\","
                + "\"nativeApi\":{\"data\":{\"id\":\"ipc_1\",\"type\":2,\"data\":{\"deviceId\":\"cam_1\"}}}}");
        // View creation is posted to the main looper, so the looper is idled before the lookup.
        shadowOf(Looper.getMainLooper()).idle();

        // The view is found by the id and page taken from the createView call.
        BaseDiffLayerView view = pages.getView("ipc_1", "page_1");
        assertTrue("createView (type 2) made no IPC view: " + view, view instanceof DiffLayerIPCView);
        assertNotNull("the IPC view has no camera view", view.getView());
        assertTrue(view.getView() instanceof ThingCameraView);
    }
}
