/*
 * Starts the launcher agent on the Robolectric application and runs the login-time shortcut
 * pipeline. It then reads the dynamic shortcuts back from the platform ShortcutManager and checks
 * each one's label and intent.
 */
package com.calverex.smart.shortcuts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.calverex.smart.api.start.LauncherApplicationAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * The login pipeline finds the shortcuts service that the registry names and publishes the app's
 * launcher shortcuts, each opening its page through the app's router action.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortcutsServiceTest {

    @Test
    public void theLoginPipelinePublishesTheMessageAndAddDeviceShortcuts() {
        Application app = RuntimeEnvironment.getApplication();
        // The agent is set up with the same application whose ShortcutManager is read below, so
        // the pipeline and the checks see one set of shortcuts.
        LauncherApplicationAgent.getInstance().init(app);

        new ShortcutsLoginPipeline().run();

        // Shortcuts are keyed by id, so the checks don't depend on the list's order. A missing id
        // gives null, and the assertion that uses it then fails with a NullPointerException.
        Map<String, ShortcutInfo> shortcuts = new HashMap<>();
        for (ShortcutInfo info : app.getSystemService(ShortcutManager.class).getDynamicShortcuts()) {
            shortcuts.put(info.getId(), info);
        }
        ShortcutInfo messages = shortcuts.get("messageCenter");
        ShortcutInfo config = shortcuts.get("config");
        assertEquals("Messages", messages.getShortLabel().toString());
        // The message shortcut carries its target page as a url extra. The config one is checked
        // by its router action and its isFromShortCut flag instead.
        assertEquals("fenriRa://messageCenter", messages.getIntent().getStringExtra("url"));
        assertEquals("Add device", config.getShortLabel().toString());
        assertEquals("com.calverex.smart.action.router", config.getIntent().getAction());
        assertTrue(config.getIntent().getBooleanExtra("isFromShortCut", false));
    }
}
