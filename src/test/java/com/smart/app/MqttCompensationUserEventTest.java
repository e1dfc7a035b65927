/*
 * Checks that the login event service delivers global_user_event to the MQTT compensation module.
 * clearLoginState is expected to act as a sign-in: afterwards the module app registered under
 * MqttCompensationApp's class name must exist, with a running compensation worker. onLoginStart is
 * expected to act as a sign-out, after which that same worker must have stopped. Each event is
 * followed by idling the main looper so that posted work runs before the checks.
 */
package com.smart.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService;
import com.calverex.smart.framework.app.ModuleAppManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.smart.mqtt_compensation.MqttCompensationApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import cloud.CloudServer;

/**
 * The MQTT compensation module's user event (global_user_event in the module table's event map): a
 * sign-in starts its compensation worker, a sign-out stops it.
 */
@RunWith(RobolectricTestRunner.class)
public class MqttCompensationUserEventTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // A system property points the network layer at the local cloud; it is cleared in teardown
        // so later tests do not inherit it.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @After
    public void stopCloud() {
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void signInStartsTheCompensationWorkerAndSignOutStopsIt() {
        // A set-up activity exists while the events fire, and the finally block tears it down even
        // when an assertion fails.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        try {
            // The service is fetched from MicroContext by class name, so the implementation the
            // service table registers is the one exercised.
            AbsLoginEventService events = (AbsLoginEventService) MicroContext.getService(AbsLoginEventService.class.getName());

            events.clearLoginState();
            ShadowLooper.idleMainLooper();
            // The module app is looked up only after the first event, because it is expected to be
            // created from the event map on that event.
            MqttCompensationApp app = (MqttCompensationApp) ModuleAppManager.getInstance()
                    .getModuleApp(MqttCompensationApp.class.getName());
            assertNotNull("global_user_event login: no MqttCompensationApp made from the event map", app);
            assertNotNull("global_user_event login: no compensation worker", app.compensationWorker);
            assertTrue("global_user_event login: the compensation worker is not running", app.compensationWorker.isRunning());

            events.onLoginStart(controller.get());
            ShadowLooper.idleMainLooper();
            assertFalse("global_user_event logout: the compensation worker still runs", app.compensationWorker.isRunning());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
