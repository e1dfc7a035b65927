package com.smart.app;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.calverex.smart.hometab.splash.MiniAppLifeCycleUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppLifeCycleListenerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The home page's splash overlay waits for the mini app it opens: MiniAppLifeCycleUtils adds its
 * listener through the registered mini-app life-cycle service, and the container's report that the
 * mini app failed to load (or stopped) ends the wait once.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniAppLifeCycleTest {

    @Test
    public void theSplashOverlayEndsOnceWhenTheMiniAppReportsItsLoadingError() {
        int[] runs = new int[1];
        MiniAppLifeCycleUtils.addListener(() -> runs[0]++);

        MiniAppLifeCycleListenerManager.getInstance().onLoadingError("tab_app", new Bundle(), "NETWORK_ERROR", "no network");
        assertEquals(1, runs[0]);

        // The overlay's listener took itself off; a later stop reaches no one.
        MiniAppLifeCycleListenerManager.getInstance().notifyStop("tab_app", new Bundle());
        assertEquals(1, runs[0]);
    }
}
