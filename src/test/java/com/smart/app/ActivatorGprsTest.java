/*
 * Pairs a GPRS device by its scanned id and checks that the cloud bound it to the current home and
 * the home listener heard it. The shared pair helper starts a local cloud, signs up, adds a home,
 * makes it current and registers a listener that collects added device ids. It then runs the
 * test's pairing step and waits for the first added id. The home must then hold exactly one device
 * whose token is the scanned id, and the listener must have heard exactly that device. One test
 * starts the pairing directly; the other goes through the failure page's retry, the scan tip page
 * and the GPRS code's route.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONArray;
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.calverex.smart.activator.home.entrance.ThingConfigManagerImpl;
import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorManager;
import com.calverex.smart.activator.plug.mesosphere.api.IThingDeviceActiveListener;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.commonbiz.relation.RelationServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tuya.smart.activator.result.api.TyActivatorFailureService;
import com.tuya.smart.activator.result.failure.ConfigFailureActivity;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceMobileScanConfigActivity;
import com.tuya.smart.activator.ui.body.ui.fragment.DeviceMobileScanTipFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cloud.CloudServer;
import unnamed.ActivatorIds;

/**
 * A GPRS device's pairing by its scanned id (ThingConfigManagerImpl.activateGprs, the scan and
 * re-pairing entrance): the pairing chain's GPRS link has the cloud bind the device to the current
 * home, and the home page hears it added.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivatorGprsTest {

    @Test
    public void aGprsDeviceIsBoundToTheHomeByTheCloudAndHandedToTheHomePage() throws Exception {
        // The scanned id passed to the helper is the one the cloud must store as the device's
        // token.
        pair("gprs-adder@example.com", "gprs-imei-7", (homeId, added) -> {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // Starts the pairing with a null third argument; the host must finish as the pairing
            // goes on.
            ThingConfigManagerImpl.getInstance().activateGprs(host, "gprs-imei-7", null);
            assertTrue(host.isFinishing());
        });
    }

    /**
     * A GPRS pairing retried from its failure page opens the code scan tip page, which waits for
     * the module's code: the route that a GPRS code names (scan_gprs_dev_config, its id) reaches it
     * as a pairing-mode event, and the page hands the id to the scan entrance's GPRS pairing.
     */
    @Test
    public void theFailurePagesGprsRetryWaitsOnTheScanTipPageForTheCodeThatBindsTheDevice() throws Exception {
        pair("gprs-retry@example.com", "gprs-imei-8", (homeId, added) -> {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // The failure bundle names only the GPRS mode, with no error code.
            Bundle failure = new Bundle();
            failure.putInt("CONFIG_WAY", ConfigModeEnum.GPRS.getType());
            TyActivatorFailureService failures = MicroServiceManager.getInstance()
                    .findService(TyActivatorFailureService.class.getName());
            failures.showFailurePage(host, failure);
            Activity failed = StartApp.start(ActivatorWifiRetryTest.next(host, ConfigFailureActivity.class));
            // Retry on a GPRS failure opens the code scan page, which shows the scan tip fragment.
            failed.findViewById(ActivatorIds.activity_retry_step_bt).performClick();

            Activity tip = StartApp.start(ActivatorWifiRetryTest.next(failed, DeviceMobileScanConfigActivity.class));
            assertTrue(((FragmentActivity) tip).getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> f instanceof DeviceMobileScanTipFragment));
            // The route carries the scanned id as "uuid". The tip page pairs with it and finishes,
            // which the test waits for.
            UrlRouter.execute(UrlRouter.makeBuilder(tip, "scan_gprs_dev_config").putString("uuid", "gprs-imei-8"));
            SignInTest.waitFor(tip::isFinishing);
        });
    }

    /**
     * The pairing step gets the current home's id and the live list of ids the home listener has
     * heard.
     */
    interface Pairing {
        void run(long homeId, List<String> added) throws Exception;
    }

    /** Signs up with a home, runs the pairing and checks that its device was bound there by its id. */
    private static void pair(String email, String id, Pairing pairing) throws Exception {
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        RelationServiceManager relations = (RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName());
        // The list is synchronized because the listener appends to it while the test thread reads
        // it in its wait.
        List<String> added = Collections.synchronizedList(new ArrayList<>());
        // The listener ignores room updates and activations and records only added device ids.
        IThingDeviceActiveListener homePage = new IThingDeviceActiveListener() {
            @Override
            public void onRoomDataUpdate() {
            }

            @Override
            public void onDeviceActivated(String deviceId) {
            }

            @Override
            public void onDevicesAdd(List<String> devIds) {
                added.addAll(devIds);
            }
        };
        // Registered before sign-up and pairing so no add is missed; it is unregistered first in
        // the finally block.
        ThingDeviceActivatorManager.INSTANCE.registerActiveListener(homePage);
        try {
            FenriRaNetWork.setSession(HomeDeviceListTest.call("thing.m.user.email.register", 0,
                    "email", email, "passwd", "secret").getString("sid"));
            // The new home "Field" is made current so the pairing binds there.
            long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Field").getLongValue("homeId");
            relations.updateCurrentInfo(homeId, "Field");

            pairing.run(homeId, added);
            // Waits for the first add notification, which means the bind has finished.
            SignInTest.waitFor(() -> !added.isEmpty());

            JSONArray devices = HomeDeviceListTest.call("thing.m.location.get", homeId).getJSONArray("deviceList");
            // Exactly one device, bound under the scanned id as its token.
            assertEquals(1, devices.size());
            assertEquals(id, devices.getJSONObject(0).getString("token"));
            // The listener must have heard that device's id exactly once and nothing else; a
            // repeated notification would fail this.
            assertEquals(Collections.singletonList(devices.getJSONObject(0).getString("devId")), added);
        } finally {
            ThingDeviceActivatorManager.INSTANCE.unregisterActiveListener(homePage);
            // Resets the current home to id 0 with an empty name before closing pages and stopping
            // the server.
            relations.updateCurrentInfo(0, "");
            StartApp.closeAll();
            cloud.stop();
            System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
            FenriRaNetWork.setSession(null);
        }
    }
}
