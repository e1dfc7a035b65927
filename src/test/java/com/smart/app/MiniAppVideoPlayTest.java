/*
 * Follows a mini-app page web view into fullscreen video. The web view loaded for a page carries
 * the container's chrome client, whose onShowCustomView starts the video play activity, and that
 * activity takes the passed view into its own window. onHideCustomView then calls the page's hide
 * callback and finishes the play activity. The chrome client keeps the shown view in a static
 * field between these calls, so the field is cleared after each test.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import androidx.fragment.app.FragmentActivity;

import com.tuya.smart.gzlminiapp.webview.web.GZLVideoPlayActivity;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.webview.manager.GZLWebViewPageManager;
import com.zenlanex.smart.gzlminiapp.webview.web.GZLWebChromeClient;
import com.zenlanex.smart.gzlminiapp.webview.web.GZLWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A page's fullscreen video: the page web view's chrome client hands the video's view to the video
 * play screen (GZLVideoPlayActivity), which shows it, and closes that screen when the page leaves
 * fullscreen.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniAppVideoPlayTest {
    /**
     * Both controllers are fields so that tearDown can destroy whichever was built, even when an
     * assertion fails partway through.
     */
    private ActivityController<FragmentActivity> page;
    private ActivityController<GZLVideoPlayActivity> player;

    @After
    public void tearDown() {
        if (player != null) {
            player.destroy();
        }
        if (page != null) {
            page.destroy();
        }
        // customView is static, so without this the view from this test would still be set in the
        // next one.
        GZLWebChromeClient.customView = null;
    }

    @Test
    public void fullscreenVideoOpensThePlayScreenAndLeavingClosesIt() {
        page = Robolectric.buildActivity(FragmentActivity.class).setup();
        MiniApp miniApp = new MiniApp(null, new GZLWebViewPageManager(), "trace_video");
        miniApp.attachActivity(page.get());
        GZLWebView webView = new GZLWebView(page.get(), false, "page_1");
        webView.loadPage(miniApp, "page_1", "pages/index/index", false);
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        assertTrue("the page web view sets the container's chrome client", chrome instanceof GZLWebChromeClient);

        View video = new View(page.get());
        boolean[] hidden = {false};
        // The callback records in a one-element array, which the lambda can write to, whether the
        // client called it on leaving fullscreen.
        chrome.onShowCustomView(video, () -> hidden[0] = true);

        // Robolectric only records started activities, so the intent is read back and the play
        // screen is built from it, together with whatever extras the chrome client put in.
        Intent opened = shadowOf(page.get()).getNextStartedActivity();
        assertNotNull("onShowCustomView opened no screen", opened);
        assertEquals(GZLVideoPlayActivity.class.getName(), opened.getComponent().getClassName());
        player = Robolectric.buildActivity(GZLVideoPlayActivity.class, opened).setup();
        // The video's parent has to sit in the play screen's window, which the test shows by its
        // root view being that activity's decor view.
        ViewGroup container = (ViewGroup) video.getParent();
        assertNotNull("the video play screen did not take the video's view", container);
        assertSame(player.get().getWindow().getDecorView(), container.getRootView());

        chrome.onHideCustomView();
        assertTrue("leaving fullscreen did not tell the page's callback", hidden[0]);
        assertTrue("leaving fullscreen did not close the video play screen", player.get().isFinishing());
    }
}
