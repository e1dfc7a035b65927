/*
 * Checks that the launcher stage's registry entry names MessagePushStartPipeLine, and that running
 * that step leaves a device update listener of the message push implementation on the BLE combine
 * service. The test loads the pipeline registry as a Properties resource and runs the step
 * directly. It then reads the combine service's private listener list by reflection. setUp must
 * initialise the launcher agent with the Robolectric application before the step runs. tearDown
 * unregisters any listener it found, so the shared singleton carries it into no later test.
 */
package com.smart.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.api.start.PipeLineManager;
import com.calverex.smart.bluet.api.ThingCombineDeviceUpdateListener;
import com.calverex.smart.messagepush.MessagePushStartPipeLine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.util.List;
import java.util.Properties;

import unnamed.BlueServiceManager;

/**
 * The message push's start step (MessagePushStartPipeLine, in the launcher stage of
 * thing_pipelines.properties) starts the message push, which listens on the BLE combine service
 * (through the services table's BlueCommonService) for the home's devices, to pick out its watches.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagePushStartTest {
    /**
     * Set only when the test finds the push's listener; while it stays null, tearDown has nothing
     * to unregister.
     */
    private ThingCombineDeviceUpdateListener pushListener;

    @Before
    public void setUp() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        if (pushListener != null) {
            BlueServiceManager.getInstance().getCombineService().unregisterDeviceUpdateListener(pushListener);
        }
    }

    @Test
    public void theLauncherStepStartsTheMessagePushOnTheBleCombineService() throws Exception {
        Properties stages = new Properties();
        // The registry is read through PipeLineManager's class loader; if the resource is absent,
        // getResourceAsStream gives null and Properties.load throws, failing the test before any
        // assertion.
        try (InputStream in = PipeLineManager.class.getClassLoader().getResourceAsStream(PipeLineManager.REGISTRY)) {
            stages.load(in);
        }
        assertTrue("the launcher stage does not name MessagePushStartPipeLine",
                stages.getProperty("PIPE_LINE_TAB_LAUNCHER_STARTED").contains(MessagePushStartPipeLine.class.getName()));

        new MessagePushStartPipeLine().run();

        List<ThingCombineDeviceUpdateListener> listeners =
                ReflectionHelpers.getField(BlueServiceManager.getInstance().getCombineService(), "deviceListeners");
        for (ThingCombineDeviceUpdateListener listener : listeners) {
            // Matching by class-name prefix also accepts nested or anonymous classes declared
            // inside MessagePushImpl, for example MessagePushImpl$1; if several match, the last
            // one in the list is kept.
            if (listener.getClass().getName().startsWith("com.calverex.smart.messagepush.impl.MessagePushImpl")) {
                pushListener = listener;
            }
        }
        assertNotNull("MessagePushStartPipeLine.run put no device update listener of the message push on the"
                + " BLE combine service (BlueCommonService.registerDeviceUpdateListener)", pushListener);
    }
}
