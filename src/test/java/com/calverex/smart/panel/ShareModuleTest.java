/*
 * Builds a React context around a Robolectric activity, picks the share module out of the app's
 * React package list, and checks that sharing a text starts a chooser wrapping a plain-text send
 * intent. The promise handed to share records its settlement in a list. The test then feeds the
 * activity result back twice, and the one-item list shows the promise settles once.
 */
package com.calverex.smart.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.tuya.smart.rnplugin.tyrctsharemanager.TYRCTShareManager;
import com.tuya.smart.rnplugin.tyrctsharemanager.TYRCTShareManagerPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ReactPackageProvider;

/**
 * The RN host's share module: the phone's own share (the local share service of the services
 * table) offers what the phone has apps for and always the share sheet; a text shared through the
 * sheet resolves the panel's promise when the sheet reports success.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareModuleTest {

    @Test
    public void aTextGoesToTheShareSheetAndItsResultSettlesThePromise() {
        // Runs the app-level start-up on the Robolectric application before any React package or
        // module is made.
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // Makes the page the context's current activity; the chooser is read back from this page's
        // shadow, so the module must start it on this page.
        context.onHostResume(page);
        TYRCTShareManager share = null;
        for (ReactPackage reactPackage : ReactPackageProvider.getPackages(RuntimeEnvironment.getApplication())) {
            if (reactPackage instanceof TYRCTShareManagerPackage) {
                // Only the package's first native module is taken and cast to the share manager;
                // if several packages matched, the last one wins.
                share = (TYRCTShareManager) reactPackage.createNativeModules(context).get(0);
            }
        }
        // Also fails if no package in the list is the share package.
        assertNotNull(share);
        // no mail or SMS app here: only the share sheet
        assertEquals(List.of("more"), share.getConstants().get("type"));

        // Resolve records args[0] and reject records "rejected", so the list shows both the value
        // and how many times the promise settled.
        List<Object> resolved = new ArrayList<>();
        share.share("more", JavaOnlyMap.of("title", "Desk lamp", "message", "My lamp's panel"),
                new PromiseImpl(args -> resolved.add(args[0]), args -> resolved.add("rejected")));
        // The started intent must be a chooser that carries the real send intent in EXTRA_INTENT.
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("My lamp's panel", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Desk lamp", sent.getStringExtra(Intent.EXTRA_SUBJECT));

        // The same request code and RESULT_OK are delivered twice; the one-item list expected
        // below means the second result reaches no promise.
        share.onActivityResult(page, 1001, Activity.RESULT_OK, null);
        share.onActivityResult(page, 1001, Activity.RESULT_OK, null);
        assertEquals(List.of("success"), resolved);
    }
}
