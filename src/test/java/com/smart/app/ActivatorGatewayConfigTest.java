package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.commonbiz.relation.RelationServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tuya.smart.activator.result.success.activity.BindSuccessActivity;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceMobileScanConfigActivity;
import com.tuya.smart.tuyaconfig.base.activity.DeviceScanBindActivity;
import com.tuya.smart.tuyaconfig.base.activity.GPRSTipActivity;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.activity.gateway.DeviceGWConfigActivity;
import com.tuya.smart.tuyaconfig.base.activity.gateway.DeviceGWSubConfigActivity;
import com.tuya.smart.tuyaconfig.base.activity.gateway.SmartGatewayActivity;
import com.tuya.smart.tuyaconfig.base.fragment.zigbee.BindDeviceGWChildFailureFragment;
import com.tuya.smart.tuyaconfig.base.fragment.zigbee.BindDeviceGWFailureFragment;
import com.tuya.smart.tuyaconfig.base.fragment.zigbee.GWChildBindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.fragment.zigbee.GatewayBindDeviceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import cloud.CloudServer;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * A gateway's sub-devices through the older tree's gateway pages: route "smart_gateway" (TuyaConfigApp in
 * the module table) opens the gateway's page, whose add button opens the sub-device config page with the
 * gateway; its next shows the sub-device bind progress, which pairs through that gateway in SUB mode via
 * the activator core kit to the device link, where no device answers: the page shows its failure step
 * with the link's message, whose retry starts the bind progress again; the same for a wired gateway
 * (route "device_gw_config", wired mode). And the scan
 * bind page and the GPRS tip of the same module.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivatorGatewayConfigTest {

    @Test
    public void theGatewaysAddButtonPairsSubDevicesThroughItAndEndsOnItsFailureStep() throws Exception {
        walk("gateway-page@example.com", host -> {
            Bundle bundle = new Bundle();
            bundle.putString("devid", "gw-1");
            UrlRouter.execute(UrlRouter.makeBuilder(host, "smart_gateway", bundle));
            Intent open = ActivatorWifiRetryTest.next(host, SmartGatewayActivity.class);
            assertNotNull("the route opens no gateway page", open);
            Activity gateway = StartApp.start(open);
            gateway.findViewById(R.id.tv_add_dev).performClick();
            Intent sub = ActivatorWifiRetryTest.next(gateway, DeviceGWSubConfigActivity.class);
            assertEquals("gw-1", sub.getStringExtra("gwId"));
            return sub;
        }, GWChildBindDeviceFragment.class, BindDeviceGWChildFailureFragment.class);
    }

    /** A wired gateway (route "device_gw_config"): no Wi-Fi step, next pairs it in the wired mode. */
    @Test
    public void theWiredGatewayPageEndsOnItsFailureStepWhoseRetryPairsAgain() throws Exception {
        walk("wired-gateway@example.com", host -> {
            UrlRouter.execute(UrlRouter.makeBuilder(host, "device_gw_config", new Bundle()));
            return ActivatorWifiRetryTest.next(host, DeviceGWConfigActivity.class);
        }, GatewayBindDeviceFragment.class, BindDeviceGWFailureFragment.class);
    }

    private static void walk(String email, Route route, Class<?> bindStep, Class<?> failureStep) throws Exception {
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
        RelationServiceManager relations = (RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName());
        // animations off, as on a test device: the progress ring's two-minute run would move the paused clock
        animatorScale(0f);
        try {
            FenriRaNetWork.setSession(HomeDeviceListTest.call("thing.m.user.email.register", 0,
                    "email", email, "passwd", "secret").getString("sid"));
            long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Hall").getLongValue("homeId");
            relations.updateCurrentInfo(homeId, "Hall");

            Intent open = route.open(Robolectric.buildActivity(Activity.class).setup().get());
            assertNotNull("the route opens no config page", open);
            FragmentActivity page = (FragmentActivity) StartApp.start(open);
            page.findViewById(R.id.status_light_option).performClick();
            // no device answers: the page's failure step, whose retry pairs again
            SignInTest.waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idle();
                return failureStep.isInstance(page.getSupportFragmentManager().findFragmentById(R.id.ll_main));
            });
            assertTrue(((TextView) page.findViewById(R.id.tv_config_failure_msg)).getText().toString()
                    .contains("no device answered"));
            Fragment failure = page.getSupportFragmentManager().findFragmentById(R.id.ll_main);
            page.findViewById(R.id.tv_config_retry).performClick();
            // the bind progress pairs again, and fails again on its own failure step
            SignInTest.waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idle();
                Fragment shown = page.getSupportFragmentManager().findFragmentById(R.id.ll_main);
                return bindStep.isInstance(shown) || (failureStep.isInstance(shown) && shown != failure);
            });
            assertFalse(page.isFinishing());
        } finally {
            relations.updateCurrentInfo(0, "");
            animatorScale(1f);
            StartApp.closeAll();
            cloud.stop();
            System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
            FenriRaNetWork.setSession(null);
        }
    }

    /** A route to the config page from a host page: the page's intent. */
    private interface Route {
        Intent open(Activity host) throws Exception;
    }

    /**
     * A device known by its scanned code: route "device_scan_bind" with the code's id opens the scan
     * bind page, which binds it to the current home through the cloud and goes on to the bind-success page.
     */
    @Test
    public void theScanBindRouteBindsTheScannedDeviceToTheCurrentHome() throws Exception {
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        RelationServiceManager relations = (RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName());
        try {
            FenriRaNetWork.setSession(HomeDeviceListTest.call("thing.m.user.email.register", 0,
                    "email", "scan-bind@example.com", "passwd", "secret").getString("sid"));
            long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Shed").getLongValue("homeId");
            relations.updateCurrentInfo(homeId, "Shed");

            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            Bundle bundle = new Bundle();
            bundle.putString("uuid", "gprs-scan-1");
            UrlRouter.execute(UrlRouter.makeBuilder(host, "device_scan_bind", bundle));
            Intent open = ActivatorWifiRetryTest.next(host, DeviceScanBindActivity.class);
            assertNotNull("the route opens no scan bind page", open);
            Activity page = StartApp.start(open);
            Intent[] bound = new Intent[1];
            SignInTest.waitFor(() -> bound[0] != null
                    || (bound[0] = ActivatorWifiRetryTest.next(page, BindSuccessActivity.class)) != null);
            assertTrue(page.isFinishing());
            com.alibaba.fastjson.JSONArray devices = null;
            for (int i = 0; i < 50 && (devices == null || devices.isEmpty()); i++) {
                HomeDeviceListTest.settle();
                devices = HomeDeviceListTest.call("thing.m.location.get", homeId).getJSONArray("deviceList");
            }
            assertEquals(1, devices.size());
        } finally {
            relations.updateCurrentInfo(0, "");
            StartApp.closeAll();
            cloud.stop();
            System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
            FenriRaNetWork.setSession(null);
        }
    }

    /** A GPRS product's tip (route "gprs_tip"): its button goes on to the code scan tip page of GPRS devices. */
    @Test
    public void theGprsTipGoesOnToTheGprsCodeScanPage() throws Exception {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            UrlRouter.execute(UrlRouter.makeBuilder(host, "gprs_tip", new Bundle()));
            Activity tip = StartApp.start(ActivatorWifiRetryTest.next(host, GPRSTipActivity.class));
            tip.findViewById(R.id.status_light_option).performClick();
            Intent scan = ActivatorWifiRetryTest.next(tip, DeviceMobileScanConfigActivity.class);
            assertNotNull("the tip opens no code scan page", scan);
            assertEquals(ThingDeviceActiveModeEnum.GPRS.getType(), scan.getIntExtra("mobile_dev_type", -1));
            assertTrue(tip.isFinishing());
        } finally {
            StartApp.closeAll();
        }
    }

    private static void animatorScale(float scale) {
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ClassParameter.from(float.class, scale));
    }
}
