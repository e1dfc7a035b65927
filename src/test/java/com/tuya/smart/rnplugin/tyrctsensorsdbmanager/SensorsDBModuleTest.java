/*
 * Checks that the sensors database module comes from the host's package list, stores samples in a
 * named database, and returns them grouped into runs. Three samples are stored out of order, with
 * one over two hours after the others. An unfiltered query must return them sorted and split into
 * two runs: 1700000000000 and 1700000060000 in the first, 1700007300000 alone in the second. A
 * query from 1700000030000 to 1700000090000 must return only the middle sample. Each answer
 * arrives through a callback into a blocking queue, and take() idles the main looper until that
 * answer appears.
 */
package com.tuya.smart.rnplugin.tyrctsensorsdbmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.calverex.smart.panel.HomeDevModulesTest;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import unnamed.ReactPackageProvider;

/**
 * The RN sensors database module comes with the host's package list: samples it stores in a named
 * database are read back in time order, in runs split at two-hour gaps, within the asked range.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.facebook.react.bridge", shadows = HomeDevModulesTest.JavaOnlyArguments.class)
public class SensorsDBModuleTest {

    @Test
    public void storedSamplesAreReadBackInRuns() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The context is given the activity as its host, so the module has a current activity when
        // it is called.
        ReactApplicationContext context = new ReactApplicationContext(activity.getApplication());
        context.onHostResume(activity);
        // After the loop this holds the last module the sensors package created; the null check
        // below turns a missing package into a clear failure.
        TYRCTSensorsDBManager sensors = null;
        for (ReactPackage reactPackage : ReactPackageProvider.getPackages(activity.getApplication())) {
            if (reactPackage instanceof TYRCTSensorsDBManagerPackage) {
                for (NativeModule module : reactPackage.createNativeModules(context)) {
                    sensors = (TYRCTSensorsDBManager) module;
                }
            }
        }
        if (sensors == null) {
            throw new AssertionError("TYRCTSensorsDBManager is not in the package list");
        }
        // Holds callback answers in order. Four slots is more than the three calls made here ever
        // fill, since each answer is taken before the next call.
        BlockingQueue<Object> answers = new ArrayBlockingQueue<>(4);
        // The first sample is the latest. It comes 7,240,000 ms after the 1700000060000 sample,
        // which is over the 7,200,000 ms of two hours, so it must start a second run.
        JavaOnlyArray samples = JavaOnlyArray.of(
                JavaOnlyMap.of("timestamp", 1700007300000.0, "value", 23.5, "dpId", 1),
                JavaOnlyMap.of("timestamp", 1700000000000.0, "value", 21.0, "dpId", 1),
                JavaOnlyMap.of("timestamp", 1700000060000.0, "value", 22.0, "dpId", 1));
        sensors.insertData("sensors-test", samples, args -> answers.add(args[0]));
        // The insert callback's first argument is true once the rows are written.
        assertEquals(true, take(answers));

        // An empty map sets neither startTime nor endTime, so every stored sample comes back.
        sensors.queryData("sensors-test", JavaOnlyMap.of(), args -> answers.add(args[0]));
        ReadableArray runs = (ReadableArray) take(answers);
        assertEquals(2, runs.size());
        assertEquals(2, runs.getArray(0).size());
        // Timestamps come back as strings, and the earliest one is first even though it was
        // inserted second.
        assertEquals("1700000000000", runs.getArray(0).getMap(0).getString("timestamp"));
        assertEquals(22.0, runs.getArray(0).getMap(1).getDouble("value"), 0.001);
        assertEquals("1700007300000", runs.getArray(1).getMap(0).getString("timestamp"));

        // The range 1700000030000 to 1700000090000 holds only the sample at 1700000060000, so a
        // single run of one sample is expected.
        sensors.queryData("sensors-test", JavaOnlyMap.of("startTime", 1700000030000.0, "endTime", 1700000090000.0),
                args -> answers.add(args[0]));
        runs = (ReadableArray) take(answers);
        assertEquals(1, runs.size());
        assertEquals(1, runs.getArray(0).getMap(0).getInt("dpId"));
        assertEquals("1700000060000", runs.getArray(0).getMap(0).getString("timestamp"));
    }

    /**
     * Waits for the next callback answer for up to 500 rounds of 20 ms, about ten seconds. Each
     * round first idles the main looper, in case the module posts its callback there.
     */
    private static Object take(BlockingQueue<Object> answers) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Object answer = answers.poll(20, TimeUnit.MILLISECONDS);
            if (answer != null) {
                return answer;
            }
        }
        // Reached only when no answer arrived in any of the rounds.
        throw new AssertionError("no answer from the sensors database");
    }
}
