/*
 * Tests that the mesh SDK hands Bluetooth mesh events to a device's listener, against a local
 * CloudServer. Each test's setup starts the server, points the network layer at it through a
 * system property, runs the user-agreement start and the launcher init, and registers an account.
 * The session id from that answer becomes the session for later calls. Teardown destroys the mesh
 * plug-in if one was created, removes the user and undoes the network settings. The first test
 * fires events straight through MeshEventSender. The second puts mesh nodes into a cloud home,
 * loads that home and starts both mesh kinds' clients, then reads the listener's status changes.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.interior.api.IThingBlueMeshPlugin;
import com.calverex.smart.sdk.api.bluemesh.IMeshDevListener;
import com.calverex.smart.sdk.bean.BlueMeshBean;
import com.calverex.smart.sdk.bean.SigMeshBean;
import com.calverex.sdk.os.ThingOSMesh;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.bluemesh.interior.MeshEventSender;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cloud.CloudServer;

/**
 * A Bluetooth mesh's reports reach the listener of the mesh's device (the mesh plug-in's controller
 * hands it to the mesh's local monitor, which hears the SDK's event bus): a data-point report of
 * this mesh, and the MQTT link going down for a mesh the cloud gave none of; another mesh's report
 * and reports after the listener is gone are not heard.
 */
@RunWith(RobolectricTestRunner.class)
public class MeshLocalMonitorTest {
    /**
     * A fresh server for each test; setup and teardown start and stop it.
     */
    private CloudServer cloud;

    @Before
    public void signIn() throws Exception {
        // Given 0 here, the server's address is read back with url() and not written into the
        // test.
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Clears any session from an earlier test, so the register call below runs unsigned and
        // its sid is the only session that follows.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        JSONObject account = HomeDeviceListTest.call("thing.m.user.email.register", 0,
                "email", "meshmonitor@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(account.getString("sid"));
        // Writes -1 straight into the private static field through reflection, bypassing any
        // setter.
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @After
    public void stopCloud() throws InterruptedException {
        IThingBlueMeshPlugin plugin = PluginManager.service(IThingBlueMeshPlugin.class);
        // The plug-in service can be absent when no test created it, so teardown only destroys one
        // that exists.
        if (plugin != null) {
            plugin.onDestroy();
        }
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void aMeshReportReachesTheDevicesListener() {
        // Entries are recorded in arrival order, so the final string checks both which callbacks
        // came and their order.
        final List<String> heard = new ArrayList<>();
        IThingBlueMeshDevice device = ThingHomeSdk.newBlueMeshDeviceInstance("mesh88");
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
            public void onDpUpdate(String nodeId, String dps, boolean isLocal) {
                heard.add(nodeId + " " + dps + " " + isLocal);
            }

            @Override
            public void onNetworkStatusChanged(String meshId, boolean online) {
                heard.add(meshId + " " + online);
            }

            @Override
            public void onRawDataUpdate(byte[] data) {
            }
        });

        // The listener's expected entry for this report reads "0b01 {"1":false} true", so this
        // call arrives with isLocal true.
        MeshEventSender.meshDpUpdate("mesh88", "0b01", null, -2, "{\"1\":false}");
        // Same node id, but mesh89 is another mesh: the expected string has no entry for it.
        MeshEventSender.meshDpUpdate("mesh89", "0b01", null, -2, "{\"1\":true}");
        // The call names no mesh, yet the expected entry reads "mesh88 false": the listener is
        // told with its own mesh's id.
        MeshEventSender.sendMqttStatusUpdate(false);
        device.unRegisterMeshDevListener();
        // Sent after unregistering, so its true value must not appear.
        MeshEventSender.meshDpUpdate("mesh88", "0b01", null, 0, "{\"1\":true}");

        // Two entries in total: the mesh88 data-point report, then the link-down status. The
        // mesh89 report and the report after unregistering add nothing.
        assertEquals("[0b01 {\"1\":false} true, mesh88 false]", heard.toString());
    }

    /**
     * Starting the mesh's client tries each node the cloud gave the mesh over the SDK's BLE client;
     * none answers, so the mesh's listener hears its node go locally offline. A SIG mesh's start
     * tries its nodes with the SIG mesh's GATT connect, and its listener hears the same.
     */
    @Test
    public void aMeshNodeThatDoesNotAnswerReadsOffline() throws Exception {
        // The new home's id comes from the answer's homeId and is needed to add the devices below.
        long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Home").getLongValue("homeId");
        // A plain mesh node 0c01 in mesh66, marked online in the cloud and holding one data point.
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "meshplug1", "name", "Plug",
                "meshId", "mesh66", "nodeId", "0c01", "cloudOnline", true,
                "dps", Collections.singletonMap("1", true));
        // A SIG mesh node 0d01 in sig66, with a MAC and the sigMesh flag, so it goes through the
        // SIG mesh's connect path.
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "siglamp1", "name", "Lamp",
                "meshId", "sig66", "nodeId", "0d01", "mac", "DC:23:4D:00:00:01", "sigMesh", true);
        // A one-element array lets the anonymous callback hand back either the bean or the error
        // code. Either one ends the wait; the test does not check which arrived.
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
        final List<String> heard = new ArrayList<>();
        // A single listener serves both meshes. Each status change is written as its online list,
        // a space, then its offline list.
        IMeshDevListener listener = new IMeshDevListener() {
            @Override
            public void onStatusChanged(List<String> online, List<String> offline, String meshId) {
                heard.add(online + " " + offline);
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
            }

            @Override
            public void onRawDataUpdate(byte[] data) {
            }
        };
        // Both meshes' device instances get the listener before any client starts, so no status
        // change is missed.
        ThingHomeSdk.newBlueMeshDeviceInstance("mesh66").registerMeshBluetoothListener(listener);
        ThingHomeSdk.newSigMeshDeviceInstance("sig66").registerMeshBluetoothListener(listener);

        // The bean carries only the mesh id; the nodes to try come from the home loaded above.
        BlueMeshBean mesh = new BlueMeshBean();
        mesh.setMeshId("mesh66");
        PluginManager.service(IThingBlueMeshPlugin.class).getThingBlueMeshClient().startClient(mesh);
        SigMeshBean sigMesh = new SigMeshBean();
        sigMesh.setMeshId("sig66");
        // The SIG mesh's bean is given to the SDK before initSigMesh, which is called with the
        // same id.
        ThingHomeSdk.getSigMeshInstance().updateSigMesh(Collections.singletonList(sigMesh));
        ThingOSMesh.getMeshManager().initSigMesh("sig66");

        // Two changes in call order: mesh66's node 0c01 offline, then sig66's node 0d01 offline,
        // each with an empty online list.
        assertEquals("[[] [0c01], [] [0d01]]", heard.toString());
    }
}
