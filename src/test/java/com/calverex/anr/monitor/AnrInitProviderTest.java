/*
 * Each test sets SDK_INT and the device model, clears the default preferences and stops the
 * monitor tool. It then creates AnrInitProvider through Robolectric and counts the main-thread
 * samples that follow. The provider should start sampling on the named model, and not again for a
 * version already started. It should not start at all on an unnamed model. tearDown stops both
 * singletons and restores SDK_INT, so one test's state does not carry into the next.
 */
package com.calverex.anr.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ProviderInfo;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.calverex.anr.monitor.sentinel.AnrSentinel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The manifest's AnrInitProvider starts the ANR sentinel once per app version on the device models
 * and Android versions it names; the started sentinel samples the main thread into AnrMonitorTool,
 * and the stop step's calls stop it and drop the samples.
 */
@RunWith(RobolectricTestRunner.class)
public class AnrInitProviderTest {

    /**
     * Must match the provider's authority in the merged manifest, which the first test resolves.
     */
    private static final String AUTHORITY = "com.smart.app.anr-init";
    /**
     * The real SDK_INT, kept so tearDown can restore it after the tests set 33.
     */
    private final int sdk = Build.VERSION.SDK_INT;

    @After
    public void tearDown() {
        // Both singletons are stopped so a sentinel started in one test cannot add samples in the
        // next.
        AnrSentinel.Companion.getInstance().stop();
        AnrMonitorTool.Companion.getInstance().stop();
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    /**
     * Advances the main looper's fake clock by fakeMs, then polls the real clock for up to three
     * seconds, every 20 ms, until the first sample appears. It returns the count, which is 0 if
     * none appears. Example: samplesAfter(600) idles 600 fake ms, then waits at most 3000 real ms.
     */
    private int samplesAfter(long fakeMs) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(fakeMs));
        long end = System.currentTimeMillis() + 3000;
        int count;
        while ((count = AnrMonitorTool.Companion.getInstance().getStackCount()) == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return count;
    }

    @Test
    public void theProviderStartsTheSentinelOncePerVersionOnANamedModel() throws Exception {
        ProviderInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveContentProvider(AUTHORITY, 0);
        assertNotNull("resolveContentProvider(" + AUTHORITY + "): no provider in the manifest", info);
        assertEquals(AnrInitProvider.class.getName(), info.name);

        // The test treats API 33 on this model as a case the provider names, so the sentinel
        // should start.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 33);
        ShadowBuild.setModel("Galaxy A51");
        // Clearing the default preferences makes this provider creation count as the first for
        // this version.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        // Starts the count from zero samples.
        AnrMonitorTool.Companion.getInstance().stop();

        Robolectric.setupContentProvider(AnrInitProvider.class, AUTHORITY);
        assertTrue("AnrInitProvider.onCreate: the sentinel took no main-thread sample", samplesAfter(600) > 0);

        // The same version again: no second start, and a stopped sentinel stays stopped.
        AnrSentinel.Companion.getInstance().stop();
        AnrMonitorTool.Companion.getInstance().stop();
        // The preferences are left as they are, so this creation sees the version as already
        // started.
        Robolectric.setupContentProvider(AnrInitProvider.class, AUTHORITY);
        // The expected count is zero, so there is nothing to poll for. The test idles and waits a
        // fixed time, and any sample taken in that window fails it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Thread.sleep(200);
        assertEquals("AnrInitProvider.onCreate for a version already monitored started the sentinel again",
                0, AnrMonitorTool.Companion.getInstance().getStackCount());
    }

    @Test
    public void aModelTheProviderDoesNotNameIsNotMonitored() throws Exception {
        // Same SDK as the first test, so only the model differs.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 33);
        ShadowBuild.setModel("Pixel 7");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        AnrMonitorTool.Companion.getInstance().stop();

        Robolectric.setupContentProvider(AnrInitProvider.class, AUTHORITY);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Thread.sleep(200);
        assertEquals("AnrInitProvider.onCreate on Pixel 7 started the sentinel", 0, AnrMonitorTool.Companion.getInstance().getStackCount());
    }
}
