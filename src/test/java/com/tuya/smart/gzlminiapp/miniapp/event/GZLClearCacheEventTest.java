package com.tuya.smart.gzlminiapp.miniapp.event;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.SchemeService;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPreviewUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        int type = GZLMiniAppUtil.getMiniAppVersion(info);
        assertNotNull("saveMiniAppInfo kept nothing", MiniAppPreviewUtil.INSTANCE.getMiniAppInfo("clear_app", null, type));

        SchemeService schemeService = MicroContext.getService(SchemeService.class.getName());
        schemeService.sendEvent("global_clear_event", new Bundle());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("global_clear_event left the experience version",
                MiniAppPreviewUtil.INSTANCE.getMiniAppInfo("clear_app", null, type));
    }
}
