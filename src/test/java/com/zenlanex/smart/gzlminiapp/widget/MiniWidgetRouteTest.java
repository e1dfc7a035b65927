/*
 * Saves a mini app record with an id and version, then routes "miniWidget" for that id from a
 * started fragment activity. It checks that the latest dialog is showing and holds a web view
 * whose last loaded URL is built from the base URL, id and version. Cleanup after each test
 * dismisses the latest dialog and removes the saved record, so the next test starts without them.
 */
package com.zenlanex.smart.gzlminiapp.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager;
import com.zenlanex.smart.gzlminiapp.core.sandbox.FileConstants;
import com.zenlanex.smart.gzlminiapp.smart.router.MiniWidgetRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The mini-widget route module hands a mini app's id through the container's injected router to
 * the widget router, which shows the widget dialog of the registered widget service: its host view
 * loads the widget's page of the stored app version in a web view.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniWidgetRouteTest {
    /**
     * Kept in a field so the cleanup removes exactly the record this test saved; it stays null if
     * the test failed before saving.
     */
    private MiniAppInfo stored;

    @After
    public void forget() {
        // getLatestDialog gives null when no dialog was shown, for example when the route failed
        // early.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
        if (stored != null) {
            GZLStorageManager.removeMiniAppInfo(stored);
        }
    }

    @Test
    public void theWidgetRouteShowsTheWidgetDialogWithItsHostView() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        stored = new MiniAppInfo();
        stored.setMiniProgramId("notes");
        stored.setVersionCode("1.2.0");
        GZLStorageManager.saveMiniAppInfo(stored);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle params = new Bundle();
        params.putString("miniAppId", "notes");

        new MiniWidgetRouter().route(host, "miniWidget", params, 0);
        // Drains tasks posted to the main looper, so any work the route schedules there has run
        // before the checks.
        ShadowLooper.idleMainLooper();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        WebView page = findWebView(dialog.getWindow().getDecorView());
        assertNotNull(page);
        // The URL is base URL, app id, version and page-frame.html: here baseUrl +
        // "/notes/1.2.0/page-frame.html".
        assertEquals(FileConstants.baseUrl + "/notes/1.2.0/page-frame.html", shadowOf(page).getLastLoadedUrl());
    }

    /**
     * Depth-first search for the first WebView in the dialog's tree, returning null when there is
     * none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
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
