/*
 * Checks that the alarm platform's emergency contacts row leads to a page listing the current
 * home's contacts. A HomeSecuritySettingsTest instance supplies the cloud start and stop, the
 * sign-up with a home, and the app launch. The test saves one contact in the cloud, opens the
 * alarm platform from the home screen, and clicks the row labelled "Emergency contacts". It
 * expects ArmedEmergencyOrderActivity to open and to show the contact's full name.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.security.vas.setting.api.VasSettingService;
import com.calverex.smart.api.service.MicroServiceManager;
import com.tuya.smart.homearmed.protection.R;
import com.tuya.smart.homearmed.protection.activity.ArmedEmergencyOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The alarm platform's emergency contacts row (route AlarmPlatformEmergencyContactRouter) opens the home's emergency
 * contacts page, which lists the contacts that the cloud keeps for the current home.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmPlatformEmergencyContactTest {
    /**
     * One helper instance serves both setup and teardown, so the same cloud it starts is the one
     * it stops.
     */
    private final HomeSecuritySettingsTest app = new HomeSecuritySettingsTest();

    @Before
    public void startCloud() throws Exception {
        app.startCloud();
    }

    @After
    public void stopCloud() throws InterruptedException {
        app.stopCloud();
    }

    @Test
    public void theRowOpensTheHomesContacts() throws Exception {
        long homeId = app.signUpWithHome("platform-sos@example.com");
        // The contact is saved before the app launches, so the contacts page finds it on its first
        // load; the name parts "Ada" and "Lane" show up later as "Ada Lane".
        HomeDeviceListTest.call("thing.m.security.emergency.contact.add", homeId,
                "firstName", "Ada", "lastName", "Lane", "phone", "5550100001", "areaCode", "1", "sequence", 1);
        Activity homeScreen = app.launch(homeId);
        ((VasSettingService) MicroServiceManager.getInstance().findServiceByInterface(VasSettingService.class.getName()))
                .gotoAlarmPlatform(homeScreen, "PROFESSIONAL_MONITORING_NL_SERVICE");
        Activity settings = StartApp.start(shadowOf(homeScreen).getNextStartedActivity());
        // Pending main-thread work runs here, so the settings list is filled before a row is
        // searched for.
        HomeDeviceListTest.settle();

        RecyclerView rows = settings.findViewById(com.calverex.security.vas.R.id.rv_setting);
        // withText finds the label view, and its parent, the row, is what gets clicked at the next
        // step.
        View row = SignInTest.withText(rows, "Emergency contacts");
        assertNotNull("the alarm platform shows no emergency contacts row", row);
        ((View) row.getParent()).performClick();
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertNotNull("the emergency contacts row opened no page", opened);
        assertEquals(ArmedEmergencyOrderActivity.class.getName(), opened.getComponent().getClassName());

        Activity contactsPage = StartApp.start(opened);
        HomeDeviceListTest.settle();
        RecyclerView list = contactsPage.findViewById(R.id.emergency_order_recycler_view);
        assertNotNull("the page doesn't list the home's contact (thing.m.security.emergency.contact.listEmergency)",
                SignInTest.withText(list, "Ada Lane"));
    }
}
