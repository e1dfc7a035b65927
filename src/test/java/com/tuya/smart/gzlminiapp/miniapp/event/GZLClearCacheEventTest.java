/*
 * Saves mini app info through MiniAppPreviewUtil, sends global_clear_event through the
 * SchemeService taken from MicroContext, and checks that the saved entry or its files are gone
 * afterwards. The first test reads the entry back by id, with no channel and the version type
 * GZLMiniAppUtil computes for it. The second saves a preview version under a channel and checks
 * that its files folder is deleted. Both drain the main looper after sending, so the event's
 * handling has run before anything is checked.
 */
package com.tuya.smart.gzlminiapp.miniapp.event;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.SchemeService;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPreviewUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The app's clear-cache event (global_clear_event in the module table) reaches the mini-app
 * container's handler (GZLClearCacheEvent), which drops the kept experience version of a mini app.
 */
@RunWith(RobolectricTestRunner.class)
public class GZLClearCacheEventTest {

    @Test
    public void theClearCacheEventDropsTheKeptExperienceVersions() {
        MiniAppInfo info = new MiniAppInfo();
        info.setMiniProgramId("clear_app");
        info.setVersionCode("1.0.0");
        MiniAppPreviewUtil.INSTANCE.saveMiniAppInfo(info);
        // The lookup has to use the same version type the save used, so it is computed from the
        // same info object rather than picked here.
        int type = GZLMiniAppUtil.getMiniAppVersion(info);
        assertNotNull("saveMiniAppInfo kept nothing", MiniAppPreviewUtil.INSTANCE.getMiniAppInfo("clear_app", null, type));

        SchemeService schemeService = MicroContext.getService(SchemeService.class.getName());
        schemeService.sendEvent("global_clear_event", new Bundle());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("global_clear_event left the experience version",
                MiniAppPreviewUtil.INSTANCE.getMiniAppInfo("clear_app", null, type));
    }

    @Test
    public void theClearCacheEventDeletesTheFilesOfAnExperienceVersionOpenedThroughAChannel() {
        MiniAppInfo info = new MiniAppInfo();
        info.setMiniProgramId("channelapp");
        info.setVersionCode("1.0.0");
        // A preview version with a channel is kept under id, channel and preview type together, as
        // the lookup two lines down shows.
        info.setVersionType(MiniAppInfo.VER_PREVIEW);
        info.setChannelId("spring");
        MiniAppPreviewUtil.INSTANCE.saveMiniAppInfo(info);
        assertNotNull("saveMiniAppInfo kept nothing",
                MiniAppPreviewUtil.INSTANCE.getMiniAppInfo("channelapp", "spring", MiniAppInfo.VER_PREVIEW));
        // The folder path is worked out before the event from the same info, so the check after
        // the event looks at exactly where the files were kept.
        File files = new File(GZLSandboxMiniApp.getInstance().getMiniWidgetPath(ResourceDownloadType.MINIAPP, info, null));
        // Checking that the folder exists first keeps the final files.exists() check from passing
        // just because nothing was ever created.
        assertTrue("no folder for the experience version's files", files.isDirectory());

        SchemeService schemeService = MicroContext.getService(SchemeService.class.getName());
        schemeService.sendEvent("global_clear_event", new Bundle());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("global_clear_event left the files of the experience version kept for its channel",
                files.exists());
    }
}
