package com.tuya.smart.push.pushmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.commonbiz.complex.push.PushHomeIdlePipeLine;
import com.calverex.smart.push.api.CheckPackageExistUtils;
import com.calverex.smart.push.api.RegisterChannels;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import unnamed.PushPlatformHelper;

/**
 * The home-idle pipeline finds the push service by its name and registers the phone's channel:
 * without Play services or a known maker that is Umeng's.
 */
@RunWith(RobolectricTestRunner.class)
public class PushRegisterTest {

    @After
    public void giveBackUmeng() {
        ReflectionHelpers.setStaticField(RegisterChannels.class, "umeng", false);
    }

    @Test
    public void homeIdleRegistersThePhonesPushChannel() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        assertEquals("umeng", PushPlatformHelper.getPlatform());
        new PushHomeIdlePipeLine().run();
        assertTrue(CheckPackageExistUtils.isUmengRegistered());
    }
}
