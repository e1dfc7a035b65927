/*
 * Drives AP and EZ pairing through their failure pages against a local cloud server. The first
 * test signs up, makes a home current and fakes a Wi-Fi connection with phoneOnWifi. It opens the
 * failure page through the failure service and presses retry. The Wi-Fi input page must show the
 * faked network name, and confirming it must end on a second failure page that counts one more
 * failure. The second test pairs with no one signed in, and the failure message must differ from
 * the no-device one. The helper next scans an activity's started intents for one screen; the
 * Activator and virtual-device tests reuse it.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.calverex.smart.activator.ui.kit.route.RouterOperator;
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.commonbiz.relation.RelationServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tuya.smart.activator.result.api.TyActivatorFailureService;
import com.tuya.smart.activator.result.failure.ConfigFailureActivity;
import com.tuya.smart.activator.ui.kit.activity.InputWifiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import cloud.CloudServer;
import com.tencent.matrix.trace.core.AppMethodBeat;
import unnamed.ActivatorConfig;
import unnamed.ActivatorIds;
import unnamed.R;

/**
 * A failed AP pairing tried again from its failure page: the Wi-Fi input plug-in asks for the
 * phone's network, and the search-result plug-in pairs with it in AP mode through the core kit and
 * the pairing SDK to the device link, where no device answers, so the failure page shows again.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivatorWifiRetryTest {

    @Test
    public void retryingAFailedApPairingAsksForTheWifiAndPairsAgainToTheFailurePage() throws Exception {
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
        RelationServiceManager relations = (RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName());
        try {
            FenriRaNetWork.setSession(HomeDeviceListTest.call("thing.m.user.email.register", 0,
                    "email", "ap-retry@example.com", "passwd", "secret").getString("sid"));
            long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Loft").getLongValue("homeId");
            relations.updateCurrentInfo(homeId, "Loft");

            // The network must be faked before the input page opens, because that page fills its
            // name field from the current connection.
            phoneOnWifi("Loft-2G", "loft-secret");

            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            Bundle failure = new Bundle();
            // CONFIG_WAY carries the mode as ConfigModeEnum's int type; the retry and the later
            // failure intent both keep it, which the check below relies on.
            failure.putInt("CONFIG_WAY", ConfigModeEnum.AP.getType());
            TyActivatorFailureService service = MicroServiceManager.getInstance()
                    .findService(TyActivatorFailureService.class.getName());
            service.showFailurePage(host, failure);
            // The failure service starts the page from the host, so the page is built from the
            // host's next started intent.
            ConfigFailureActivity page = (ConfigFailureActivity) StartApp.start(shadowOf(host).getNextStartedActivity());
            // The count is read before the retry, so the check at the end can require exactly one
            // more failure, whatever earlier tests left behind.
            int failures = ActivatorConfig.getFailCount();

            page.findViewById(ActivatorIds.activity_retry_step_bt).performClick();
            Intent asked = next(page, InputWifiActivity.class);
            assertNotNull("no Wi-Fi input page", asked);
            Activity input = StartApp.start(asked);
            // Work posted to the main looper while the page was starting runs here, so the SSID
            // field is filled before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Loft-2G", ((EditText) input.findViewById(R.id.etSSID)).getText().toString());

            input.findViewById(R.id.tvConfirm).performClick();
            Intent[] again = new Intent[1];
            // The second failure page is looked for among the starts recorded on the first failure
            // page, where the retry began.
            SignInTest.waitFor(() -> again[0] != null || (again[0] = next(page, ConfigFailureActivity.class)) != null);
            assertEquals(ConfigModeEnum.AP.getType(), again[0].getIntExtra("CONFIG_WAY", -1));
            // The message is also the assertion's text, so a failing run shows what the page was
            // told.
            assertTrue(again[0].getStringExtra("config_failure_msg"),
                    again[0].getStringExtra("config_failure_msg").contains("no device answered"));
            assertEquals(failures + 1, ActivatorConfig.getFailCount());
        } finally {
            relations.updateCurrentInfo(0, "");
            StartApp.closeAll();
            cloud.stop();
            System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
            FenriRaNetWork.setSession(null);
        }
    }

    /**
     * No user is registered and no home is set here, so the cloud refuses the pairing token before
     * any device link is tried.
     */
    @Test
    public void aPairingWhoseTokenTheCloudRefusesEndsOnTheFailurePage() throws Exception {
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
        try {
            // no one is signed in: the cloud gives no pairing token, and no pairing starts
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // The search result is routed to directly in EZ mode with the network name and
            // password; the last two arguments are null.
            RouterOperator.a.routeToSearchResult(host, ConfigModeEnum.EZ.getType(), "Loft-2G", "loft-secret", null, null);
            Intent[] failed = new Intent[1];
            SignInTest.waitFor(() -> failed[0] != null || (failed[0] = next(host, ConfigFailureActivity.class)) != null);
            assertEquals(ConfigModeEnum.EZ.getType(), failed[0].getIntExtra("CONFIG_WAY", -1));
            // The message must not be the no-device one, which shows the pairing stopped at the
            // token step rather than at the device link.
            assertFalse(failed[0].getStringExtra("config_failure_msg").contains("no device answered"));
        } finally {
            StartApp.closeAll();
            cloud.stop();
            System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
            FenriRaNetWork.setSession(null);
        }
    }

    /** The phone is on the network and may read its name; its password was saved before. */
    static void phoneOnWifi(String ssid, String password) {
        // On recent Android versions the connected network's name is readable only with location
        // permission granted and location turned on, so both permissions are granted and GPS is
        // enabled.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        // The COMPLETED supplicant state marks the faked connection as associated, not merely
        // configured.
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifi).setConnectionInfo(info);
        // The Wi-Fi singleton is refreshed after the shadow's connection info changes, so the
        // input page sees the new SSID.
        Wifi.INSTANCE.refreshCurrentSsid();
        // The password is stored under the prefix joined with the SSID, for example
        // "TY_WIFI_PASSWDLoft-2G", which is the entry the input page looks up for that network.
        PreferencesUtil.set("TY_WIFI_PASSWD" + ssid, password);
    }

    /** The next screen of the given class that the page started (others, such as a sign-in guide, are passed over). */
    static Intent next(Activity page, Class<?> screen) {
        // Each getNextStartedActivity call removes one intent from the page's queue, so intents
        // skipped here are gone for later calls; the loop ends when the queue returns null.
        for (Intent intent = shadowOf(page).getNextStartedActivity(); intent != null;
                intent = shadowOf(page).getNextStartedActivity()) {
            // Intents with no component, such as implicit ones, are passed over, as are starts of
            // any other class.
            if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        // Null means no match yet; callers poll again inside waitFor until the screen is started.
        return null;
    }
}
