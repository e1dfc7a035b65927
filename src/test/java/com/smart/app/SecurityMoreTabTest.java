package com.smart.app;

import static com.smart.app.SignInTest.started;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tuya.security.armed.ui.fragment.SecurityMoreFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ArmedIds;

/**
 * The security page's more tab (SecurityMoreFragment; its page SecurityHomeActivity is still listed, so the test hosts
 * the tab): the current home's cloud security service, from the cloud stand-in's hosting package
 * (thing.m.security.service.hosting.get: none running) and monitoring centre (monitor.service.state.get: switched off),
 * shows as the monitoring service, not set; a tap opens that service's alarm platform page (GotoSecurityAlarmPlatformRouter).
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityMoreTabTest {
    private final HomeSecuritySettingsTest security = new HomeSecuritySettingsTest();

    @Before
    public void startCloud() throws Exception {
        security.startCloud();
    }

    @After
    public void stopCloud() throws InterruptedException {
        security.stopCloud();
    }

    @Test
    public void theHomesMonitoringServiceShowsNotSetAndOpensItsPlatform() throws Exception {
        long homeId = security.signUpWithHome("security-more@example.com");
        security.launch(homeId);

        FragmentActivity page = (FragmentActivity) StartApp.start(new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class));
        Fragment tab = SecurityMoreFragment.Companion.create();
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        HomeDeviceListTest.settle();
        View service = tab.requireView().findViewById(ArmedIds.item_cloud_service);
        // the service state comes from the cloud: waited for (a busy machine answers late)
        for (int i = 0; i < 20 && service.getVisibility() != View.VISIBLE; i++) {
            HomeDeviceListTest.settle();
        }
        assertEquals("fetchSettingStatus: thing.m.security.monitor.service.state.get answered", View.VISIBLE, service.getVisibility());
        assertEquals(page.getString(unnamed.StringRes.hs_security_not_set),
                ((TextView) service.findViewById(com.calverex.security.armed.R.id.tv_tag)).getText().toString());

        service.performClick();
        assertEquals("openSaService: the monitoring service's platform", "PROFESSIONAL_MONITORING_NL_SERVICE",
                started("com.tuya.security.vas.setting.alarm_platform.AlarmPlatformSettingActivity").getStringExtra("skillName"));
    }
}
