/*
 * Checks that login changes reported through the login event service put the family module's
 * invite listener onto the home manager's listener list and take it off again. The list is read
 * once by reflection and the reference is kept, so later assertions see a change only if the
 * manager mutates that same list rather than replacing it. clearLoginState stands for signing in
 * and onLoginStart for signing out. Each change is followed by idling the main looper before the
 * check.
 */
package com.smart.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService;
import com.calverex.smart.family.FamilyInstance;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHomeChangeListener;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tencent.matrix.trace.core.AppMethodBeat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import cloud.CloudServer;

/**
 * The family module's user event (global_user_event in the module table's event map, handled by
 * the family module app): a sign-in puts the family's invitation listener on the home SDK, a
 * sign-out takes it off, so a signed-out app shows no invitation.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyUserEventTest {
    /**
     * Created and started in startCloud and stopped in stopCloud, so each test has its own server.
     */
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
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
    public void signingOutTakesTheInvitationListenerOffAndSigningInPutsItBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The service is looked up by class name, and the cast fails if the registered service is
        // of another type.
        AbsLoginEventService events = (AbsLoginEventService) MicroContext.getService(AbsLoginEventService.class.getName());
        // The reference stays live for the whole test, so later contains checks read the manager's
        // current list.
        List<IThingHomeChangeListener> listeners = ReflectionHelpers.getField(ThingHomeSdk.getHomeManagerInstance(), "listeners");
        IThingHomeChangeListener invite = FamilyInstance.getInstance().getInviteListener();

        // signed in (the login event service tells the modules: login true)
        events.clearLoginState();
        // Runs whatever the login event posted to the main looper before the list is checked.
        ShadowLooper.idleMainLooper();
        assertTrue("no invitation listener after sign-in", listeners.contains(invite));

        // signed out (login false)
        events.onLoginStart(activity);
        // Same idle step after sign-out, so removal is checked only after posted work has run.
        ShadowLooper.idleMainLooper();
        assertFalse("the invitation listener stays after sign-out", listeners.contains(invite));

        // Signing in again after sign-out must put back the same listener instance, not a new one.
        events.clearLoginState();
        ShadowLooper.idleMainLooper();
        assertTrue(listeners.contains(invite));
    }
}
