package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.tuya.security.armed.ui.activity.SecurityHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ArmedIds;

/**
 * The older security app's home page for the signed-in home in the cloud's stand-in: it opens on the home tab
 * with the arm control's fragment in place.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityHomePageTest {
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
    public void opensOnTheHomeTabWithTheArmControl() throws Exception {
        long homeId = security.signUpWithHome("security-home@example.com");
        security.launch(homeId);

        Activity page = StartApp.start(new Intent(RuntimeEnvironment.getApplication(), SecurityHomeActivity.class));
        HomeDeviceListTest.settle();
        assertEquals("the pager's page", 0, ((ViewPager) page.findViewById(ArmedIds.vp)).getCurrentItem());
        assertNotNull("the arm control's fragment (thing.m.security.home.mode.get)",
                ((androidx.fragment.app.FragmentActivity) page).getSupportFragmentManager().findFragmentById(ArmedIds.fl_container));
        page.finish();
    }
}
