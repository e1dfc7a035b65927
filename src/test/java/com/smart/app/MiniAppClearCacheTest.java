/*
 * Finds the registered AbsMiniAppClearCacheService and checks what its clearCache removes. The
 * test first plants a value in the container's key-value store, a floating position in the AI
 * page's cache, an unused package directory in the mini-app sandbox and the stored info of a mini
 * app that isn't running. It checks that getCacheKeys reports the package's path, then clears. The
 * kept value and position are checked at once, and the file effects only after waiting for the
 * container's worker.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.panel.common.ai.utils.AICacheUtils;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager;
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppClearCacheService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The mini-app cache clear (the registered AbsMiniAppClearCacheService): it drops the container's
 * kept values and the AI page's mini-app records, then deletes the packages that no running mini
 * app uses and the stored infos of mini apps that aren't running.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniAppClearCacheTest {

    @Test
    public void clearCacheDropsKeptValuesAndUnusedPackages() throws InterruptedException {
        AbsMiniAppClearCacheService service = MicroServiceManager.getInstance()
                .findServiceByInterface(AbsMiniAppClearCacheService.class.getName());
        assertNotNull("no clear-cache service is registered", service);
        AICacheUtils ai = AICacheUtils.Companion.getInstance();
        ai.init(RuntimeEnvironment.getApplication());
        // A nonzero position, so reading 0 and 0 afterwards shows that clearCache reset it.
        ai.setFloatingPosition(10f, 20f);
        GZLMMKVManager.putString("clear_cache_probe", "kept");
        MiniAppInfo gone = new MiniAppInfo();
        gone.setMiniProgramId("clear_cache_gone_app");
        GZLStorageManager.saveMiniAppInfo(gone);
        File unused = new File(GZLSandboxMiniApp.getInstance().getMiniAppDir(), "unused_package");
        // mkdirs gives false when the directory is left from an earlier run; isDirectory accepts
        // that case.
        assertTrue(unused.mkdirs() || unused.isDirectory());

        assertTrue("getCacheKeys missed an unused package",
                service.getCacheKeys().contains(unused.getAbsolutePath()));
        service.clearCache();

        assertTrue("the container's kept value survived clearCache",
                TextUtils.isEmpty(GZLMMKVManager.getString2("clear_cache_probe")));
        assertEquals(0f, ai.getFloatingPosition().getFirst(), 0f);
        assertEquals(0f, ai.getFloatingPosition().getSecond(), 0f);
        // The files go on the container's worker: wait for it (bounded), so that it touches no
        // later test's files.
        long end = System.currentTimeMillis() + 10_000;
        // Polls every 20 ms for up to 10 seconds until both the package and the stored info are
        // gone; at the deadline the loop ends anyway, and the assertions below report which one
        // survived.
        while ((unused.exists() || GZLStorageManager.getMiniAppInfo("clear_cache_gone_app", null) != null)
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // An extra pause after the loop gives the worker time to finish any file work still under
        // way.
        Thread.sleep(200);
        assertFalse("the unused package was not deleted", unused.exists());
        assertNull("the stored info of a mini app that isn't running survived",
                GZLStorageManager.getMiniAppInfo("clear_cache_gone_app", null));
    }
}
