/*
 * Opens a mini app in memory, registers diff-layer pages for it in the shared
 * DiffLayerBasicEventHandler, and drives those pages from both sides. Native views are created by
 * feeding createView JSON to MiniApp.handleNativeInvoke. Plug-in calls go through
 * TUNIApiManagerV2.callAsync, opened on the mini app's own context, to TUNIDiffLayerManager. View
 * creation and most answers are posted to the main looper, so each step idles it before asserting.
 * The tests cover per-page hit testing, a web view's messages in both directions, an RTSP view's
 * stream, sandbox and album calls, and which origins a web view grants the camera to.
 */
package com.calverex.smart.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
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
import org.robolectric.RuntimeEnvironment;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.calverex.smart.plugin.tunidifflayermanager.bean.NativeParams;
import com.calverex.smart.plugin.tunidlwebviewmanager.view.DiffLayerWebView;
import com.calverex.smart.plugin.tunirtspmediamanager.DiffLayerRTSPView;
import com.calverex.smart.plugin.tunirtspmediamanager.view.RTSPMediaPlayerView;
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.BaseDiffLayerView;
import com.zenlanex.smart.gzlminiapp.miniapp.GZLMiniAppSDK;

import java.util.Collections;

import java.util.ArrayList;
import java.util.List;

/**
 * A mini app's diff-layer call (TUNIDiffLayerManager.nativeDisabled) reaches the registered
 * diff-layer service, which turns native hit testing off or on for the named page of that mini
 * app (its page's touch dispatcher).
 */
@RunWith(RobolectricTestRunner.class)
public class MiniAppDiffLayerTest {
    /**
     * Holds the mini app opened by the current test so tearDown can remove its page manager from
     * the shared handler.
     */
    private MiniApp miniApp;

    @After
    public void tearDown() {
        // Removing the manager keyed by this mini app keeps the pages and views created here out
        // of later tests.
        DiffLayerBasicEventHandler.getSharedInstance().removePageManager(miniApp);
    }

    private MiniApp openMiniApp() {
        // Builds the mini app with a null first argument and a web-view page manager. It then
        // restores a launch bundle and applies a 1.0.0 info, so the id, entry path and version are
        // all set before any page is made. The result is also stored in the field for tearDown.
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
        return miniApp;
    }

    @Test
    public void nativeDisabledReachesThePageOfTheCallingMiniApp() {
        openMiniApp();
        // Two pages of the same mini app let the test show that the call changed only the page
        // named by pageId.
        DiffLayerPageManager pages = DiffLayerBasicEventHandler.getSharedInstance().getOrCreatePageManager(miniApp);
        DiffLayerTouchEventDispatcher page = pages.createPage("page_1").getTouchEventDispatcher();
        DiffLayerTouchEventDispatcher otherPage = pages.createPage("page_2").getTouchEventDispatcher();

        TUNIApiManagerV2 manager = new TUNIApiManagerV2();
        TUNIContext context = miniApp.getMiniAppContext();
        // The manager is opened on the mini app's own context, and callAsync below passes that
        // same context.
        manager.onCreate(context);
        List<ThingPluginResult<Object>> successes = new ArrayList<>();
        List<ThingPluginResult<Object>> failures = new ArrayList<>();
        NativeDisabledParam param = new NativeDisabledParam();
        param.nativeDisabled = true;
        param.pageId = "page_1";
        manager.callAsync(context, "TUNIDiffLayerManager", "nativeDisabled", param, successes::add, failures::add);

        // The error code is put in the assertion message so a failed call shows its reason. No
        // looper idle happens first, so the answer is expected before callAsync returns.
        assertEquals("nativeDisabled failed: " + (failures.isEmpty() ? "" : failures.get(0).errorCode),
                0, failures.size());
        assertEquals(1, successes.size());
        // After nativeDisabled true for page_1, page_1's dispatcher must report enabled and
        // page_2's must not.
        assertTrue("the page's native hit testing is still on", page.isEnabled());
        assertFalse("another page of the mini app was changed", otherPage.isEnabled());
    }

    @Test
    public void aMiniAppsWebViewIsCreatedAndHearsItsMessages() {
        // The SDK is initialised with the application before any view is created.
        GZLMiniAppSDK.init(RuntimeEnvironment.getApplication());
        openMiniApp();
        DiffLayerPageManager pages = DiffLayerBasicEventHandler.getSharedInstance().getOrCreatePageManager(miniApp);
        pages.createPage("page_1");
        // A createView call for view web_1 with type 4 and a source url. The view is built on the
        // main looper, so the looper is idled before the view is read back from page_1.
        miniApp.handleNativeInvoke("page_1", 0, "{\"nativeInvoke\":true,\"$eventName\":\"createView\","
                + "\"nativeApi\":{\"data\":{\"id\":\"web_1\",\"type\":4,\"data\":{\"src\":\"https://example.com/dl\"}}}}");
        shadowOf(Looper.getMainLooper()).idle();
        BaseDiffLayerView view = pages.getView("web_1", "page_1");
        assertTrue("createView (type 4) made no diff-layer web view: " + view, view instanceof DiffLayerWebView);
        // The diff-layer view can hold the WebView inside containers, so findWebView searches its
        // whole tree.
        WebView webView = findWebView(view.getView());
        assertNotNull("the diff-layer web view shows no web view", webView);
        assertEquals("createView: the web view's page", "https://example.com/dl", shadowOf(webView).getLastLoadedUrl());

        TUNIApiManagerV2 manager = new TUNIApiManagerV2();
        TUNIContext context = miniApp.getMiniAppContext();
        manager.onCreate(context);
        List<ThingPluginResult<Object>> failures = new ArrayList<>();
        NativeParams params = new NativeParams();
        params.id = "web_1";
        params.pageId = "page_1";
        params.apiName = "postMessage";
        // postMessage hands its params map to the page. The WebView's last evaluated script must
        // call gzlJSBridge.receiveMessageHandler with the map as JSON, here {"step":"2"}.
        // Successes are ignored.
        params.params = Collections.singletonMap("step", "2");
        manager.callAsync(context, "TUNIDiffLayerManager", "nativeInovke", params, r -> { }, failures::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("nativeInovke postMessage failed: " + (failures.isEmpty() ? "" : failures.get(0).errorCode),
                0, failures.size());
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue("nativeInovke postMessage: the page heard no message: " + script, script != null
                && script.contains("window.gzlJSBridge.receiveMessageHandler({\"step\":\"2\"})"));

        List<Object> events = new ArrayList<>();
        // Events for this mini app are published on the live bus under a key derived from its
        // context. observeForever has no lifecycle owner, so the observer is removed in finally.
        androidx.lifecycle.Observer<Object> observer = events::add;
        com.calverex.android.eventbus.ThingLiveBus.with(com.calverex.android.universal.base.TUNIEventBus.contextKey(context))
                .observeForever(observer);
        try {
            // This plays the page side: the object registered as gzlJSBridge is called as page
            // script would call it, with a JSON message.
            Object bridge = shadowOf(webView).getJavascriptInterface("gzlJSBridge");
            assertNotNull("the diff-layer web view's page has no gzlJSBridge", bridge);
            ((com.calverex.smart.plugin.tunidlwebviewmanager.view.DFWebViewJsBridge) bridge).postMessage("{\"done\":true}");
            shadowOf(Looper.getMainLooper()).idle();
            // Exactly one event must arrive, named TUNIDiffLayerManager.onNativeEvent. It carries
            // view id web_1, event name message, and the page's JSON nested under a data key, so
            // {"done":true} becomes {"data":{"done":true}}.
            assertEquals("the page's postMessage reached the mini app as no event: " + events, 1, events.size());
            com.calverex.android.universal.base.TUNIEvent<?> event = (com.calverex.android.universal.base.TUNIEvent<?>) events.get(0);
            com.calverex.smart.plugin.tunidifflayermanager.bean.NativeUploadData data =
                    (com.calverex.smart.plugin.tunidifflayermanager.bean.NativeUploadData) event.data;
            assertEquals("TUNIDiffLayerManager.onNativeEvent", event.eventName);
            assertEquals("the message's view", "web_1", data.nativeViewId);
            assertEquals("the message's event", "message", data.eventName);
            assertEquals("the message", "{\"data\":{\"done\":true}}", com.alibaba.fastjson.JSON.toJSONString(data.data));
        } finally {
            com.calverex.android.eventbus.ThingLiveBus.with(com.calverex.android.universal.base.TUNIEventBus.contextKey(context))
                    .removeObserver(observer);
        }
    }

    @Test
    public void aMiniAppsRtspViewAsksForItsDeviceAndReadsItsVideos() throws Exception {
        GZLMiniAppSDK.init(RuntimeEnvironment.getApplication());
        openMiniApp();
        DiffLayerPageManager pages = DiffLayerBasicEventHandler.getSharedInstance().getOrCreatePageManager(miniApp);
        pages.createPage("page_1");
        // Type 8 with a device id the test treats as unknown. The view is still created and shows
        // an RTSP player view.
        miniApp.handleNativeInvoke("page_1", 0, "{\"nativeInvoke\":true,\"$eventName\":\"createView\","
                + "\"nativeApi\":{\"data\":{\"id\":\"rtsp_1\",\"type\":8,\"data\":{\"type\":1,\"deviceId\":\"no_such_dev\"}}}}");
        shadowOf(Looper.getMainLooper()).idle();
        BaseDiffLayerView view = pages.getView("rtsp_1", "page_1");
        assertTrue("createView (type 8) made no RTSP view: " + view, view instanceof DiffLayerRTSPView);
        assertTrue("the RTSP view shows no player view", view.getView() instanceof RTSPMediaPlayerView);

        TUNIApiManagerV2 manager = new TUNIApiManagerV2();
        TUNIContext context = miniApp.getMiniAppContext();
        manager.onCreate(context);
        List<ThingPluginResult<Object>> successes = new ArrayList<>();
        List<ThingPluginResult<Object>> failures = new ArrayList<>();
        NativeParams params = new NativeParams();
        params.id = "rtsp_1";
        params.pageId = "page_1";
        params.apiName = "initStream";
        params.params = Collections.emptyMap();
        // initStream for that device must fail exactly once and never succeed. Only the failure
        // message is checked, which must contain 11005.
        manager.callAsync(context, "TUNIDiffLayerManager", "nativeInovke", params, successes::add, failures::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("initStream of an unknown device answered success: " + successes.size(), 0, successes.size());
        assertEquals("initStream of an unknown device: no failure", 1, failures.size());
        assertTrue("initStream of an unknown device: " + failures.get(0).errorMsg,
                String.valueOf(failures.get(0).errorMsg).contains("11005"));

        // A temporary folder receives two .mp4 files, with b created before a, and one .jpg.
        java.io.File dir = java.nio.file.Files.createTempDirectory("rtsp").toFile();
        try {
            new java.io.File(dir, "b.mp4").createNewFile();
            new java.io.File(dir, "a.mp4").createNewFile();
            new java.io.File(dir, "a.jpg").createNewFile();
            successes.clear();
            failures.clear();
            params.apiName = "readFromSandbox";
            params.params = Collections.singletonMap("inputFileDirectory", dir.getPath());
            // readFromSandbox must answer with the absolute paths of the .mp4 files only, a before
            // b. The .jpg is left out, and the result does not follow creation order.
            manager.callAsync(context, "TUNIDiffLayerManager", "nativeInovke", params, successes::add, failures::add);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("readFromSandbox failed: " + (failures.isEmpty() ? "" : failures.get(0).errorMsg),
                    0, failures.size());
            assertEquals("readFromSandbox: the folder's videos",
                    java.util.Arrays.asList(new java.io.File(dir, "a.mp4").getAbsolutePath(),
                            new java.io.File(dir, "b.mp4").getAbsolutePath()),
                    successes.get(0).data);
        } finally {
            // Files are deleted before the folder because File.delete removes only empty
            // directories. The view is destroyed whether or not the assertions passed.
            for (java.io.File f : dir.listFiles()) {
                f.delete();
            }
            dir.delete();
            view.onDestroy();
        }
    }

    @Test
    public void aMiniAppsRtspViewAnswersOpenAlbumOnce() {
        GZLMiniAppSDK.init(RuntimeEnvironment.getApplication());
        openMiniApp();
        DiffLayerPageManager pages = DiffLayerBasicEventHandler.getSharedInstance().getOrCreatePageManager(miniApp);
        pages.createPage("page_1");
        miniApp.handleNativeInvoke("page_1", 0, "{\"nativeInvoke\":true,\"$eventName\":\"createView\","
                + "\"nativeApi\":{\"data\":{\"id\":\"rtsp_1\",\"type\":8,\"data\":{\"type\":1,\"deviceId\":\"no_such_dev\"}}}}");
        shadowOf(Looper.getMainLooper()).idle();
        BaseDiffLayerView view = pages.getView("rtsp_1", "page_1");

        TUNIApiManagerV2 manager = new TUNIApiManagerV2();
        TUNIContext context = miniApp.getMiniAppContext();
        manager.onCreate(context);
        List<ThingPluginResult<Object>> successes = new ArrayList<>();
        List<ThingPluginResult<Object>> failures = new ArrayList<>();
        NativeParams params = new NativeParams();
        params.id = "rtsp_1";
        params.pageId = "page_1";
        params.apiName = "openAlbum";
        params.params = Collections.emptyMap();
        try {
            // After idling, openAlbum on the RTSP view must have answered exactly one success and
            // no failure.
            manager.callAsync(context, "TUNIDiffLayerManager", "nativeInovke", params, successes::add, failures::add);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("openAlbum failed", 0, failures.size());
            assertEquals("openAlbum's answers", 1, successes.size());
        } finally {
            view.onDestroy();
        }
    }

    @Test
    public void onlyTheMiniAppsOwnPagesGetTheCamera() {
        GZLMiniAppSDK.init(RuntimeEnvironment.getApplication());
        openMiniApp();
        DiffLayerPageManager pages = DiffLayerBasicEventHandler.getSharedInstance().getOrCreatePageManager(miniApp);
        pages.createPage("page_1");
        miniApp.handleNativeInvoke("page_1", 0, "{\"nativeInvoke\":true,\"$eventName\":\"createView\","
                + "\"nativeApi\":{\"data\":{\"id\":\"web_1\",\"type\":4,\"data\":{\"src\":\"webview://scan/index.html\"}}}}");
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = findWebView(pages.getView("web_1", "page_1").getView());
        assertEquals("https://thing.miniapp.com/__webview__/scan/index.html", shadowOf(webView).getLastLoadedUrl());

        // The web chrome client must grant a camera request whose origin is that container host
        // and deny one from a different origin; CameraAsk records which was chosen.
        CameraAsk own = new CameraAsk("https://thing.miniapp.com/");
        shadowOf(webView).getWebChromeClient().onPermissionRequest(own);
        assertEquals("granted", own.answer);
        CameraAsk other = new CameraAsk("https://example.com/");
        shadowOf(webView).getWebChromeClient().onPermissionRequest(other);
        assertEquals("denied", other.answer);
    }

    /** A page's camera request from the given origin, remembering the answer. */
    public static final class CameraAsk extends android.webkit.PermissionRequest {
        private final String origin;
        /**
         * Null until the chrome client calls grant or deny; after that it holds "granted" or
         * "denied".
         */
        public String answer;

        public CameraAsk(String origin) {
            this.origin = origin;
        }

        @Override
        public android.net.Uri getOrigin() {
            return android.net.Uri.parse(origin);
        }

        @Override
        public String[] getResources() {
            // The request asks only for video capture, so the camera is the single resource being
            // judged.
            return new String[]{RESOURCE_VIDEO_CAPTURE};
        }

        @Override
        public void grant(String[] resources) {
            answer = "granted";
        }

        @Override
        public void deny() {
            answer = "denied";
        }
    }

    /**
     * Depth-first search: returns the view itself if it is a WebView, otherwise the first WebView
     * found among its children in index order. Returns null when there is none or when view is
     * null.
     */
    public static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
