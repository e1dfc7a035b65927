/*
 * Checks that connectivity changes and an MQTT connect failure reach device and mesh listeners
 * under Robolectric. signIn starts a local CloudServer, passes its URL through a system property,
 * initialises the launcher agent, and registers an account whose session is set on the network
 * layer. stopCloud destroys the mesh plug-in when there is one, removes the user, stops the
 * server, and clears the property and session. The first test makes a home with one single-BLE
 * device, loads its detail, and registers a device listener and a mesh listener; it then switches
 * the active network off and on through broadcasts. The second test starts a raw MQTT connect and
 * checks the mesh listener.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.interior.api.IThingBlueMeshPlugin;
import com.calverex.smart.interior.api.IThingMqttPlugin;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.bluemesh.IMeshDevListener;
import com.tencent.matrix.trace.core.AppMethodBeat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cloud.CloudServer;

/**
 * The phone's network going away and coming back (the system's connectivity broadcast) reaches the
 * devices' listeners through the SDK's event bus: a single BLE device's listener hears the network
 * state; a mesh that the cloud gave no mesh data reads offline either way, since the MQTT server
 * (the device plug-in's server instance) is not connected. So does the MQTT link's state.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkStatusEventTest {
    private CloudServer cloud;

    @Before
    public void signIn() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // Here the server URL goes in through the system property named by CLOUD_URL_PROPERTY,
        // which stopCloud clears again.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // Registration answers with the session id that every later call in the test carries.
        JSONObject account = HomeDeviceListTest.call("thing.m.user.email.register", 0,
                "email", "netstatus@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(account.getString("sid"));
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @After
    public void stopCloud() throws InterruptedException {
        // PluginManager.service can return null, so onDestroy is only called when a mesh plug-in
        // is present.
        IThingBlueMeshPlugin plugin = PluginManager.service(IThingBlueMeshPlugin.class);
        if (plugin != null) {
            plugin.onDestroy();
        }
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void aDevicesNetworkStateFollowsThePhonesNetwork() throws Exception {
        // Creates the home on the server, then adds blelock7 as a single-BLE device that is not
        // cloud online, with data point 1 set true.
        long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Home").getLongValue("homeId");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "blelock7", "name", "Lock",
                "singleBle", true, "uuid", "b1e0007", "cloudOnline", false,
                "dps", Collections.singletonMap("1", true));
        // A one-element array lets the anonymous callback store either the HomeBean or the error
        // code. The wait below only checks that some answer came, not which.
        final Object[] home = new Object[1];
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                home[0] = bean;
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                home[0] = errorCode;
            }
        });
        SignInTest.waitFor(() -> home[0] != null);

        // Each event is kept as "id state", so the order and values can be compared as one string
        // at the end.
        final List<String> heard = new ArrayList<>();
        final List<String> meshHeard = new ArrayList<>();
        IThingDevice device = ThingHomeSdk.newDeviceInstance("blelock7");
        device.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
            }

            @Override
            public void onRemoved(String devId) {
            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {
                heard.add(devId + " " + status);
            }

            @Override
            public void onDevInfoUpdate(String devId) {
            }
        });
        // The mesh instance is not kept; only its listener matters, and mesh77 has no mesh data
        // from the server.
        ThingHomeSdk.newBlueMeshDeviceInstance("mesh77").registerMeshBluetoothListener(new IMeshDevListener() {
            @Override
            public void onStatusChanged(List<String> online, List<String> offline, String meshId) {
            }

            @Override
            public void onDevInfoUpdate(String devId) {
            }

            @Override
            public void onRemoved(String devId) {
            }

            @Override
            public void onDpUpdate(String nodeId, String dps, boolean isLocal) {
            }

            @Override
            public void onNetworkStatusChanged(String meshId, boolean online) {
                meshHeard.add(meshId + " " + online);
            }

            @Override
            public void onRawDataUpdate(byte[] data) {
            }
        });

        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as disconnected. The looper is idled after that broadcast so
        // its receivers run before the network changes again.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // A connected Wi-Fi network is then set and the broadcast is sent twice. Three broadcasts
        // in all must give exactly two entries in each list, so the repeated connected broadcast
        // adds no third entry.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // The device is destroyed before the checks; the events were already collected while the
        // looper was idled.
        device.onDestroy();

        // Off then on: the BLE device hears false for the first broadcast and true for the
        // connected ones.
        assertEquals("[blelock7 false, blelock7 true]", heard.toString());
        // The mesh hears both changes but reads false each time.
        assertEquals("[mesh77 false, mesh77 false]", meshHeard.toString());
    }

    /**
     * The MQTT link failing to connect (the MQTT stand-in has no broker) reaches a mesh's listener
     * through the mesh plug-in's MQTT status event: a mesh that the cloud gave no mesh data reads
     * offline.
     */
    @Test
    public void aMeshReadsOfflineWhenTheMqttLinkFails() {
        final List<String> heard = new ArrayList<>();
        IThingBlueMeshDevice mesh = ThingHomeSdk.newBlueMeshDeviceInstance("mesh81");
        mesh.registerMeshBluetoothListener(new IMeshDevListener() {
            @Override
            public void onStatusChanged(List<String> online, List<String> offline, String meshId) {
            }

            @Override
            public void onDevInfoUpdate(String devId) {
            }

            @Override
            public void onRemoved(String devId) {
            }

            @Override
            public void onDpUpdate(String nodeId, String dps, boolean isLocal) {
            }

            @Override
            public void onNetworkStatusChanged(String meshId, boolean online) {
                heard.add(meshId + " " + online);
            }

            @Override
            public void onRawDataUpdate(byte[] data) {
            }
        });
        // The plug-in's server instance starts a raw connect. Idling the main looper delivers the
        // resulting status event before the listener is unregistered.
        PluginManager.service(IThingMqttPlugin.class).getMqttServerInstance().rawConnect();
        shadowOf(Looper.getMainLooper()).idle();
        // Unregistering keeps mesh81's listener from hearing events in later tests.
        mesh.unRegisterMeshDevListener();

        // Exactly one event, with the mesh offline.
        assertEquals("[mesh81 false]", heard.toString());
    }
}
