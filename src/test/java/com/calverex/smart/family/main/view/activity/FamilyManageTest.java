/*
 * Checks the family list screen against a local CloudServer. After signing in and creating one
 * family named Barn through FamilyManagerCoreKit, the test runs the family_manage route and builds
 * FamilyManageActivity from the intent it records. It then waits for the screen's private
 * familyList to fill. Next it taps the first row and waits for the screen to start
 * FamilySettingActivity with the tapped family under the familyBean extra. Both waits poll the
 * main looper because the list and the detail arrive asynchronously.
 */
package com.calverex.smart.family.main.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.family.FamilyManagerCoreKit;
import com.calverex.smart.family.base.api.domainapi.bean.BizResponseData;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;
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
 * The family list: the family_manage route opens the manage screen, which lists the user's homes
 * from the cloud; tapping one loads its detail and opens its settings.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyManageTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Starts each test signed out. The session is set by FamilySettingTest.signIn inside the
        // test.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @After
    public void stopCloud() {
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        // The session is static, so it is reset here to keep this account out of later tests.
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void theManageRouteListsTheHomesAndATapOpensItsSettings() throws Exception {
        // Registers a new account and installs its session for the calls and the screen below.
        FamilySettingTest.signIn("manage@example.com");
        final Object[] created = new Object[1];
        FamilyManagerCoreKit.getFamilyUseCase().createFamily("Barn", new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
            @Override
            public void onSuccess(BizResponseData<FamilyBean> result) { created[0] = result.data; }

            @Override
            public void onError(String errorCode, String errorMessage) { created[0] = errorCode; }
        });
        // The family has to exist in the cloud before the screen loads, so its first listing can
        // find it.
        FamilySettingTest.await(created);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(host, "family_manage"));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(FamilyManageActivity.class.getName(), started.getComponent().getClassName());

        FamilyManageActivity page = Robolectric.buildActivity(FamilyManageActivity.class, started).setup().get();
        // familyList is private and read by reflection. It is read again each round in case the
        // screen replaces the list object instead of filling it.
        List<FamilyBean> shown = ReflectionHelpers.getField(page, "familyList");
        for (int i = 0; i < 500 && shown.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            shown = ReflectionHelpers.getField(page, "familyList");
        }
        assertEquals(1, shown.size());
        assertEquals("Barn", shown.get(0).getFamilyName());

        // Taps row 0, which holds Barn, passing a null view.
        page.onItemClick(null, 0);
        Intent settings = null;
        // The settings screen is started after an asynchronous load, so the started-activity queue
        // is polled for up to 500 rounds instead of being read once.
        for (int i = 0; i < 500 && settings == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            settings = shadowOf(page).getNextStartedActivity();
        }
        assertEquals(FamilySettingActivity.class.getName(), settings.getComponent().getClassName());
        // The family travels as a Serializable extra under the key familyBean.
        assertEquals("Barn", ((FamilyBean) settings.getSerializableExtra("familyBean")).getFamilyName());
    }
}
