/*
 * Checks that the plug-in the registry returns for ITuyaGeoFenceOperatePlugin picks its operator
 * from the packages installed on the device. The plug-in is looked up once and the same object is
 * asked twice, before and after the HMS_CORE package is added to the shadow package manager.
 * Because it gives a different singleton each time, the choice is made when
 * getGeoFenceOperateInstance is called, not when the plug-in is looked up.
 */
package com.tuya.sdk.geofence;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tuya.smart.interior.api.ITuyaGeoFenceOperatePlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The geofence operator plug-in that the component table names for ITuyaGeoFenceOperatePlugin hands out
 * Google's operator on a phone without Huawei's mobile services, and Huawei's where their core app is installed.
 */
@RunWith(RobolectricTestRunner.class)
public class GeoFenceOperatePluginTest {

    @Test
    public void theOperatorFollowsWhetherHuaweisServicesAreInstalled() {
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ITuyaGeoFenceOperatePlugin plugin = PluginManager.service(ITuyaGeoFenceOperatePlugin.class);

        assertSame("getGeoFenceOperateInstance without Huawei's services",
                GeoFenceOperateManager.getInstance(), plugin.getGeoFenceOperateInstance());

        // A PackageInfo with only its package name set is all the shadow package manager needs to
        // report HMS_CORE as installed.
        PackageInfo hmsCore = new PackageInfo();
        hmsCore.packageName = HuaweiApiChecker.HMS_CORE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(hmsCore);
        // The package is removed in finally, so the state the first assertion relied on comes back
        // even when the second assertion fails.
        try {
            assertSame("getGeoFenceOperateInstance with Huawei's services",
                    HuaweiGeoFenceOperate.getInstance(), plugin.getGeoFenceOperateInstance());
        } finally {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage(HuaweiApiChecker.HMS_CORE);
        }
    }
}
