/*
 * Two Robolectric tests of the Wi-Fi side of device pairing. The first starts a local cloud
 * server, registers a user, and adds a home and a socket device. It fakes the phone's Wi-Fi
 * connection, location access and a saved password, then drives the input page from
 * startWifiConfig to its confirm. The second feeds network-state broadcasts to the Wi-Fi singleton
 * and checks which network it reports as joined. Static state touched here (system property,
 * session, Wifi callbacks) is restored in finally blocks so later tests start clean.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tuya.smart.activator.ui.kit.activity.InputWifiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cloud.CloudServer;
import com.tencent.matrix.trace.core.AppMethodBeat;
import unnamed.R;
import unnamed.WifiActivatorManager;

/**
 * A device's Wi-Fi asked for as the panel's "more" page asks (WifiActivatorManager, the Wi-Fi operate
 * service): the Wi-Fi input page opens on the phone's network with the password saved for it, and
 * its confirm hands both to the caller after the device's guide was looked up in the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivatorInputWifiTest {

    @Test
    public void theWifiInputPageHandsThePhonesNetworkAndItsSavedPasswordToTheCaller() throws Exception {
        // The server is started before anything else, because every later cloud call, from
        // registration to the guide lookup on confirm, goes to the URL put into this property.
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Clears any session left by an earlier test, so the registration below runs without one.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // Sets AppMethodBeat's static status field to -1 by reflection, before any page is
        // started.
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
        try {
            // The sid from the registration becomes the session for all later calls, including
            // set, which marks its request as needing a session. The second argument is 0 while no
            // home exists and the home's id once one does.
            FenriRaNetWork.setSession(HomeDeviceListTest.call("thing.m.user.email.register", 0,
                    "email", "wifi-input@example.com", "passwd", "secret").getString("sid"));
            JSONObject home = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Porch", "rooms", "[\"Hall\"]");
            long homeId = home.getLongValue("homeId");
            HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "socket-w1", "name", "Porch socket",
                    "productId", "pw-socket");
            // Loads the home's detail, now holding the socket just added, through the SDK before
            // the Wi-Fi flow is asked about socket-w1. The helper fails with the error code if the
            // load fails.
            detail(homeId);
            // the product's guide has no steps: the page hands the network on at once
            set("thing.m.product.guide.set", "guideInfo", new com.alibaba.fastjson.JSONArray());

            // the phone is on "Porch-2G" and may read its name; its password was saved before
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            // Location permissions are granted and a GPS provider is enabled, which together with
            // the connection below lets the page read the network name.
            LocationManager location = (LocationManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.LOCATION_SERVICE);
            shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
            // The connection is marked COMPLETED with SSID Porch-2G, so the phone counts as joined
            // to that network, not merely scanning.
            wifi.setWifiEnabled(true);
            WifiInfo info = ShadowWifiInfo.newInstance();
            shadowOf(info).setSSID("Porch-2G");
            shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
            shadowOf(wifi).setConnectionInfo(info);
            // The Wifi singleton is refreshed after the shadow connection is set, so it picks up
            // Porch-2G before the page reads it.
            Wifi.INSTANCE.refreshCurrentSsid();
            // Saved passwords are keyed by prefix plus network name, here
            // "TY_WIFI_PASSWDPorch-2G", which is where the page's password field gets
            // porch-secret.
            PreferencesUtil.set("TY_WIFI_PASSWD" + "Porch-2G", "porch-secret");

            Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
            // A two-slot array lets the lambda record both values, since a lambda can only capture
            // effectively final locals.
            String[] entered = new String[2];
            WifiActivatorManager.get().startWifiConfig(panel, "socket-w1", (ssid, password) -> {
                entered[0] = ssid;
                entered[1] = password;
            });
            Intent opened = shadowOf(panel).getNextStartedActivity();
            assertEquals(InputWifiActivity.class.getName(), opened.getComponent().getClassName());
            // The intent is started as a real page. Idling the main looper then lets its queued
            // setup fill the fields before they are checked.
            Activity page = StartApp.start(opened);
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals("Porch-2G", ((EditText) page.findViewById(R.id.etSSID)).getText().toString());
            assertEquals("porch-secret", ((EditText) page.findViewById(R.id.etPassword)).getText().toString());
            assertTrue(page.findViewById(R.id.tvConfirm).isEnabled());
            // a network name typed over is checked again: emptied, the page can't go on
            EditText ssid = page.findViewById(R.id.etSSID);
            // Emptying the name disables confirm, and typing it back enables it again, so the
            // check runs on each text change and not only at start.
            ssid.setText("");
            assertFalse(page.findViewById(R.id.tvConfirm).isEnabled());
            ssid.setText("Porch-2G");
            assertTrue(page.findViewById(R.id.tvConfirm).isEnabled());

            page.findViewById(R.id.tvConfirm).performClick();
            // The confirm reaches the caller only after the cloud guide lookup, which is
            // asynchronous, so the test polls until the first slot is filled.
            SignInTest.waitFor(() -> entered[0] != null);
            assertEquals("Porch-2G", entered[0]);
            assertEquals("porch-secret", entered[1]);
            // The page finishes itself once it has handed the values on.
            assertTrue(page.isFinishing());
        } finally {
            // Runs even on failure: pages are closed, the server stopped, and the property and
            // session cleared, so no later test talks to a dead server.
            StartApp.closeAll();
            cloud.stop();
            System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
            FenriRaNetWork.setSession(null);
        }
    }

    @Test
    public void aNetworkJoinedAfterADisconnectIsReportedAsConnected() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        List<String> connected = new ArrayList<>();
        // Only onSsidConnected records anything. onSsidChanged is left empty so that only connect
        // events are counted.
        Wifi.WifiCallback callback = new Wifi.WifiCallback() {
            @Override
            public void onSsidChanged(String ssid) {
            }

            @Override
            public void onSsidConnected(String ssid) {
                connected.add(ssid);
            }
        };
        // The callback is removed in the finally block, or later broadcasts in other tests would
        // still reach it.
        Wifi.INSTANCE.addCallback(callback);
        try {
            // the phone leaves its network, then joins "Porch-2G"
            shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance());
            networkState(NetworkInfo.DetailedState.DISCONNECTED, NetworkInfo.State.DISCONNECTED);
            WifiInfo info = ShadowWifiInfo.newInstance();
            shadowOf(info).setSSID("Porch-2G");
            shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
            shadowOf(wifi).setConnectionInfo(info);
            // With Porch-2G in the connection info, the CONNECTED broadcast must add exactly one
            // entry: ["Porch-2G"].
            networkState(NetworkInfo.DetailedState.CONNECTED, NetworkInfo.State.CONNECTED);
            assertEquals(Collections.singletonList("Porch-2G"), connected);
        } finally {
            Wifi.INSTANCE.removeCallback(callback);
        }
    }

    /**
     * Sends a Wi-Fi network-state broadcast with the given states (network type Wi-Fi, subtype 0,
     * marked available), then idles the main looper so receivers have run before the method
     * returns.
     */
    private static void networkState(NetworkInfo.DetailedState detailed, NetworkInfo.State state) {
        Intent changed = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        changed.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(detailed,
                ConnectivityManager.TYPE_WIFI, 0, true, state));
        RuntimeEnvironment.getApplication().sendBroadcast(changed);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A cloud call whose answer is only true. */
    private static void set(String api, Object... values) throws InterruptedException {
        // The session flag is set because the server checks the sid from registration for this
        // call.
        ApiParams params = new ApiParams(api, "1.0", "1");
        params.setSessionRequire(true);
        // values holds key and value pairs, so its length must be even and every even slot a
        // String. An odd length or a non-String key throws here.
        for (int i = 0; i < values.length; i += 2) {
            params.putPostData((String) values[i], values[i + 1]);
        }
        // The single slot holds either the Boolean answer or, on failure, the error code.
        // Asserting TRUE then shows the code in the failure message.
        Object[] answer = new Object[1];
        new Business().asyncRequest(params, Boolean.class, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean done, String apiName) {
                answer[0] = done;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean done, String apiName) {
                answer[0] = bizResponse.getErrorCode();
            }
        });
        SignInTest.waitFor(() -> answer[0] != null);
        assertEquals(Boolean.TRUE, answer[0]);
    }

    /**
     * Fetches the home's detail and waits for either callback. Any answer other than a HomeBean
     * fails with that answer, such as an error code, as the message.
     */
    private static void detail(long homeId) throws InterruptedException {
        Object[] answer = new Object[1];
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                answer[0] = bean;
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                answer[0] = errorCode;
            }
        });
        SignInTest.waitFor(() -> answer[0] != null);
        assertTrue(String.valueOf(answer[0]), answer[0] instanceof HomeBean);
    }
}
