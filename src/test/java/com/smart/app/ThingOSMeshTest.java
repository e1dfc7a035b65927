/*
 * Signs in against a local CloudServer and loads a home holding one mesh device whose node id,
 * cloud-online flag and data points are set on the server. The mesh plug-in from PluginManager
 * starts its client, and the SIG mesh is registered and initialised. The test then checks that no
 * node is linked and that local status is false, while cloud status and cached data points come
 * from the server's record. A data-point send and a local pass-through must both fail. Two further
 * tests advance the main looper's clock to show each search stopping by itself between nine and
 * eleven seconds. The plug-in is destroyed after each test, and the session and cloud URL are
 * cleared.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.os.ThingOSMesh;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshClient;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.interior.api.IThingBlueMeshPlugin;
import com.calverex.smart.scene.lib.util.PassThroughCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.bluemesh.IMeshDevListener;
import com.calverex.smart.sdk.bean.BlueMeshBean;
import com.calverex.smart.sdk.bean.SigMeshBean;
import com.tuya.sdk.sigmesh.TuyaSigMeshConnect;
import com.tuya.smart.android.blemesh.bean.MeshClientStatusEnum;
import com.tuya.smart.sdk.api.bluemesh.IMeshStatusListener;

import com.tencent.matrix.trace.core.AppMethodBeat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cloud.CloudServer;

/**
 * The SDK's mesh plug-in through the plug-in locator (ThingOSMesh and the home SDK ask for
 * IThingBlueMeshPlugin, which thing_components.properties names): its client searches for a node of
 * the mesh and links none over the BLE client stand-in, so a home's mesh device is not local online, what is sent to it fails and its
 * listener hears it offline, while its cloud status and data points are its record from the cloud's
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ThingOSMeshTest {
    private CloudServer cloud;

    @Before
    public void signIn() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        JSONObject account = HomeDeviceListTest.call("thing.m.user.email.register", 0,
                "email", "osmesh@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(account.getString("sid"));
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @After
    public void stopCloud() throws InterruptedException {
        // The plug-in is looked up again rather than kept in a field. It is destroyed only when
        // the locator returns one, so what a test started is torn down before the next test.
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
    public void theMeshPluginLinksNoNodeAndReadsTheCloud() throws Exception {
        long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Home").getLongValue("homeId");
        // Node id 0a01 is the key for local status and for the sends below. Device id meshlamp1 is
        // the key for cloud status and cached data points.
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "meshlamp1", "name", "Lamp",
                "meshId", "mesh77", "nodeId", "0a01", "cloudOnline", true,
                "dps", Collections.singletonMap("1", true));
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

        IThingBlueMeshPlugin plugin = PluginManager.service(IThingBlueMeshPlugin.class);
        BlueMeshBean mesh = new BlueMeshBean();
        mesh.setMeshId("mesh77");
        // startClient puts the client in SEARCH straight away, as the assertion that follows
        // checks without running the looper.
        plugin.getThingBlueMeshClient().startClient(mesh);
        assertEquals(MeshClientStatusEnum.SEARCH, plugin.getThingBlueMeshClient().getStatus());
        SigMeshBean sigMesh = new SigMeshBean();
        sigMesh.setMeshId("mesh77");
        // The SIG mesh is registered with the home SDK before initSigMesh names it by id.
        ThingHomeSdk.getSigMeshInstance().updateSigMesh(Collections.singletonList(sigMesh));
        ThingOSMesh.getMeshManager().initSigMesh("mesh77");
        // No node is linked, so there is no connected node id and the mesh reads as not locally
        // online.
        assertNull(ThingOSMesh.getThingSigMeshClient().getConnectMeshNodeId());
        assertFalse(ThingOSMesh.getMeshManager().isMeshLocalOnLine("mesh77"));
        IMeshStatusListener status = plugin.getMeshStatusInstance();
        // Local status is asked by node id and reads false. Cloud status and cached dp 1 are asked
        // by device id and match the cloudOnline and dps values given to the server.
        assertFalse(status.getMeshDeviceLocalStatus("mesh77", "0a01"));
        assertTrue(status.getMeshDeviceCloudStatus("mesh77", "meshlamp1"));
        assertEquals(true, status.getMeshDeviceCacheDps("mesh77", "meshlamp1").get("1"));

        final List<String> heard = new ArrayList<>();
        // The listener records only data-point updates and network status changes. The expected
        // list holds one offline report keyed by node id 0a01 and no data-point update.
        IThingBlueMeshDevice device = ThingHomeSdk.newSigMeshDeviceInstance("mesh77");
        device.registerMeshBluetoothListener(new IMeshDevListener() {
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
            public void onDpUpdate(String devId, String dps, boolean isMesh) {
                heard.add("dp " + devId);
            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean online) {
                heard.add(devId + " " + online);
            }

            @Override
            public void onRawDataUpdate(byte[] data) {
            }
        });
        final List<String> sent = new ArrayList<>();
        // The mesh instance computes the vendor id from the set of dp ids and the category string
        // as given, and that id is passed to the send.
        String vendorId = plugin.getMeshInstance().parseVenderIdFromDp(Collections.singleton("1"), "dj");
        device.publishDps("0a01", vendorId, "{\"1\":false}", new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                sent.add(code);
            }

            @Override
            public void onSuccess() {
                sent.add("ok");
            }
        });
        // Shares the sent list with the publish, so the expected order is the publish's code first
        // and the pass-through's second. Both arrive before the assertions.
        ThingOSMesh.service().passThroughByLocal("mesh77", "0a01", 1, 1, new byte[]{1}, new PassThroughCallback() {
            @Override
            public void success(byte[] result) {
                sent.add("ok");
            }

            @Override
            public void failure(String code, String error) {
                sent.add(code);
            }
        });
        assertEquals("[0a01 false]", heard.toString());
        assertEquals("[BLE_DEVICE_NOT_CONNECTED, BLE_DEVICE_NOT_CONNECTED]", sent.toString());
    }

    /**
     * The mesh client's search listens on the radio for a node that advertises the mesh; none does
     * here, so once the search has run out (10 s) the client stops searching; startSearch searches
     * again.
     */
    @Test
    public void theMeshClientsSearchRunsOutWhenNoNodeIsHeard() {
        IThingBlueMeshClient client = PluginManager.service(IThingBlueMeshPlugin.class).getThingBlueMeshClient();
        BlueMeshBean mesh = new BlueMeshBean();
        mesh.setMeshId("mesh78");
        mesh.setCode("mesh78code");
        client.startClient(mesh);
        assertEquals(MeshClientStatusEnum.SEARCH, client.getStatus());
        // Nine seconds of looper time leave the search running. Two more, eleven in all, end it,
        // so the timeout falls between those points and the client returns to INIT.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(MeshClientStatusEnum.SEARCH, client.getStatus());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MeshClientStatusEnum.INIT, client.getStatus());
        // startSearch goes from INIT back to SEARCH at once; stopClient ends the client before the
        // test returns.
        client.startSearch();
        assertEquals(MeshClientStatusEnum.SEARCH, client.getStatus());
        client.stopClient();
    }

    /**
     * The SIG mesh client's search (initSigMesh) listens for the mesh's proxy nodes; none is heard
     * here, so once it has run out (10 s) the link stops searching.
     */
    @Test
    public void theSigMeshClientsSearchRunsOutWhenNoProxyIsHeard() {
        SigMeshBean sigMesh = new SigMeshBean();
        sigMesh.setMeshId("mesh79");
        ThingHomeSdk.getSigMeshInstance().updateSigMesh(Collections.singletonList(sigMesh));
        ThingOSMesh.getMeshManager().initSigMesh("mesh79");
        // The SIG mesh link's state is read from the TuyaSigMeshConnect singleton, not from the
        // client that ThingOSMesh returns.
        assertEquals(MeshClientStatusEnum.SEARCH, TuyaSigMeshConnect.getInstance().getStatus());
        // The clock steps match the mesh client test: the link is still searching at nine seconds
        // and back in INIT after eleven.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(MeshClientStatusEnum.SEARCH, TuyaSigMeshConnect.getInstance().getStatus());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MeshClientStatusEnum.INIT, TuyaSigMeshConnect.getInstance().getStatus());
        ThingOSMesh.getThingSigMeshClient().stopClient();
    }
}
