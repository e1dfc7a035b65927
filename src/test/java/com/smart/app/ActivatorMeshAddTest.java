/*
 * Robolectric tests of the mesh pairing routes, each run inside inHomeWithMesh. That helper starts
 * a local cloud server, registers a user, makes a home current and stores a detail holding one
 * mesh. Each test fires a route with a device described in JSON, finds the page it started, and
 * starts that page. It then advances the main looper past AddMeshDevicePresenter.SEARCH_TIMEOUT_MS
 * so the search ends without any device answering. What follows is checked: a failure text, a tip,
 * a button label, or the page closing with RESULT_CANCELED.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.commonbiz.relation.RelationServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.sdk.bean.BlueMeshBean;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.smart.config.mesh.activity.AddMeshDeviceActivity;
import com.tuya.smart.config.mesh.activity.AddMeshDialogActivity;
import com.tuya.smart.config.mesh.activity.AddMeshGwDialogActivity;
import com.tuya.smart.config.mesh.activity.AddSigMeshDeviceActivity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;

import cloud.CloudServer;
import unnamed.AddMeshDevicePresenter;
import unnamed.R;

/**
 * Mesh pairing through the older tree's mesh module: route "meshConfig" (BlueMeshConfigApp in the
 * module table) with a found Bluetooth mesh device opens the mesh add page, which searches for it in
 * the current home's mesh; no device answers, so at the search's end the page shows the failure, and
 * its done button first tips the one failed device; confirming the tip closes the page. The same
 * module's dialog route, below.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivatorMeshAddTest {

    @Test
    public void theMeshRouteSearchesAndEndsOnTheFailureWhenNoDeviceAnswers() throws Exception {
        // The email is unique to each test, so each one registers a fresh user on its own server.
        inHomeWithMesh("mesh-add@example.com", host -> {
            Bundle bundle = new Bundle();
            bundle.putString("data", DEVICE);
            // An empty help URL is passed along with the device data.
            bundle.putString("helpUrl", "");
            UrlRouter.execute(UrlRouter.makeBuilder(host, "meshConfig", bundle));
            // Looks among the pages the host started for the mesh add page. The next line reports
            // the case where none was found.
            Intent open = ActivatorWifiRetryTest.next(host, AddMeshDeviceActivity.class);
            assertNotNull("the route opens no mesh add page", open);
            // The route must pass config type 1 for this device. The default of -1 makes a missing
            // extra fail too.
            assertEquals(1, open.getIntExtra("extra_config_type", -1));
            Activity page = StartApp.start(open);

            // Advances the looper's clock one second past the search timeout, so the timeout fires
            // even though no device ever answers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AddMeshDevicePresenter.SEARCH_TIMEOUT_MS + 1000));
            assertEquals(page.getString(R.string.ty_mesh_ble_add_failure),
                    ((TextView) page.findViewById(R.id.tv_add_mesh_succ)).getText().toString());
            View done = page.findViewById(R.id.btn_confirm);
            assertEquals(View.VISIBLE, done.getVisibility());

            // The first click on done does not close the page. It shows a tip instead.
            done.performClick();
            View tip = page.findViewById(R.id.rl_message_tip);
            assertEquals(View.VISIBLE, tip.getVisibility());
            // The tip's format argument is the failed-device count as text, "1" for the single
            // device sent.
            assertEquals(String.format(page.getString(R.string.bluemesh_config_fail_tip), "1"),
                    ((TextView) page.findViewById(R.id.tv_message_tip)).getText().toString());
            // Only confirming the tip finishes the page.
            page.findViewById(R.id.tv_confirm).performClick();
            assertTrue(page.isFinishing());
        });
    }

    /** The same route for a SIG mesh device (mesh_type other than bluemesh): the SIG page, its scan record parsed, ends alike. */
    @Test
    public void theMeshRouteOfASigMeshDeviceEndsOnTheFailureToo() throws Exception {
        inHomeWithMesh("sig-mesh-add@example.com", host -> {
            Bundle bundle = new Bundle();
            // The device JSON carries a scan record and no vendor id, and mesh_type is not
            // bluemesh, so the route must open the SIG page instead.
            bundle.putString("data", "{\"macAdress\":\"DC:23:4D:00:00:03\",\"scanRecord\":\"AgEGBRYnGAEC\"}");
            bundle.putString("mesh_type", "sigmesh");
            UrlRouter.execute(UrlRouter.makeBuilder(host, "meshConfig", bundle));
            Intent open = ActivatorWifiRetryTest.next(host, AddSigMeshDeviceActivity.class);
            assertNotNull("the route opens no SIG mesh add page", open);
            Activity page = StartApp.start(open);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AddMeshDevicePresenter.SEARCH_TIMEOUT_MS + 1000));
            assertEquals(page.getString(R.string.ty_mesh_ble_add_failure),
                    ((TextView) page.findViewById(R.id.tv_add_mesh_succ)).getText().toString());
        });
    }

    /**
     * Route "meshDialogConfig": the dialog lists the found device in progress while the mesh searches;
     * at the end it may be retried, the button completes, and with no device joined the dialog closes
     * without a result.
     */
    @Test
    public void theMeshDialogRouteListsTheDeviceAndLetsItBeRetriedWhenNoneAnswers() throws Exception {
        inHomeWithMesh("mesh-dialog@example.com", host -> {
            Bundle bundle = new Bundle();
            bundle.putString("data", DEVICE);
            bundle.putString("config_id", "cfg-1");
            UrlRouter.execute(UrlRouter.makeBuilder(host, "meshDialogConfig", bundle));
            Intent open = ActivatorWifiRetryTest.next(host, AddMeshDialogActivity.class);
            assertNotNull("the route opens no mesh add dialog", open);
            AddMeshDialogActivity page = (AddMeshDialogActivity) StartApp.start(open);
            TextView button = page.findViewById(R.id.btn_complete);
            // While the search runs, the button offers to stop it.
            assertEquals(page.getString(R.string.bluemesh_stop_config), button.getText().toString());

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AddMeshDevicePresenter.SEARCH_TIMEOUT_MS + 1000));
            // Once the search has timed out, the same button reads complete_submit.
            assertEquals(page.getString(R.string.complete_submit), button.getText().toString());
            RecyclerView list = page.findViewById(R.id.list_add_device);
            // The found device stays listed after the failure, as one item.
            assertEquals(1, list.getAdapter().getItemCount());
            button.performClick();
            assertTrue(page.isFinishing());
            // No device joined, so the dialog finishes with RESULT_CANCELED.
            assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        });
    }

    /** Route "meshGwDialogConfig" with a mesh gateway (vendor id ending 08): no gateway answers, the dialog closes. */
    @Test
    public void theMeshGatewayDialogClosesWithoutResultWhenNoGatewayAnswers() throws Exception {
        inHomeWithMesh("mesh-gateway@example.com", host -> {
            Bundle bundle = new Bundle();
            bundle.putString("data", "{\"macAdress\":\"DC:23:4D:00:00:02\",\"vendorId\":4616}");
            bundle.putString("config_id", "cfg-2");
            UrlRouter.execute(UrlRouter.makeBuilder(host, "meshGwDialogConfig", bundle));
            Intent open = ActivatorWifiRetryTest.next(host, AddMeshGwDialogActivity.class);
            assertNotNull("the route opens no mesh gateway dialog", open);
            Activity page = StartApp.start(open);
            // Before the timeout the gateway dialog is still open.
            assertTrue(!page.isFinishing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AddMeshDevicePresenter.SEARCH_TIMEOUT_MS + 1000));
            // After the timeout the dialog closes on its own, with no click, and sets no success
            // result.
            assertTrue(page.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        });
    }

    /**
     * The device JSON used by the mesh add route and the mesh dialog route.
     */
    private static final String DEVICE = "{\"macAdress\":\"DC:23:4D:00:00:01\",\"vendorId\":4609,\"meshName\":\"out_of_mesh\"}";

    /**
     * A callback that may throw checked exceptions, which lets each test body call throwing
     * helpers inside the lambda.
     */
    private interface Walk {
        void run(Activity host) throws Exception;
    }

    /** Signs up, makes a home with a mesh current and walks from a host page. */
    private static void inHomeWithMesh(String email, Walk walk) throws Exception {
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
        // The relation service is looked up by its abstract class's name and cast so that the
        // current home can be set and reset.
        RelationServiceManager relations = (RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName());
        try {
            FenriRaNetWork.setSession(HomeDeviceListTest.call("thing.m.user.email.register", 0,
                    "email", email, "passwd", "secret").getString("sid"));
            long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Loft").getLongValue("homeId");
            // Makes the new home current, so the mesh pages look in this home for their mesh.
            relations.updateCurrentInfo(homeId, "Loft");
            // the home's mesh, as its detail brings it (the cloud's stand-in keeps no mesh)
            HomeBean home = new HomeBean();
            // The detail is built by hand with one mesh, mesh-loft, and put into the SDK's data
            // cache, so the pages find a mesh in the current home.
            home.setHomeId(homeId);
            BlueMeshBean mesh = new BlueMeshBean();
            mesh.setMeshId("mesh-loft");
            home.setMeshList(Collections.singletonList(mesh));
            ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(home);
            // Each walk gets a freshly built host activity to start routes from.
            walk.run(Robolectric.buildActivity(Activity.class).setup().get());
        } finally {
            // Runs even on failure. It resets the current home to 0 with an empty name, closes
            // pages, stops the server, and clears the property and session, so later tests inherit
            // nothing.
            relations.updateCurrentInfo(0, "");
            StartApp.closeAll();
            cloud.stop();
            System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
            FenriRaNetWork.setSession(null);
        }
    }
}
