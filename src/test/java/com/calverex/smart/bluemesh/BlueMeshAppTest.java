/*
 * Drives the mesh module through SchemeService events and the home screen's lifecycle observer.
 * The results are read from MeshManager and the SDK's SIG mesh list. The first test seeds one SIG
 * mesh and subscribes Heard to the SDK event bus. It then sends a sign-in and a sign-out as
 * global_user_event bundles, running the main looper after each so posted work finishes before the
 * checks. The second test starts HomeAppLifecycleObserver on a plain activity and expects the
 * seeded mesh to start. Both tests undo the mesh state in finally, because the SDK objects are
 * shared by the whole process.
 */
package com.calverex.smart.bluemesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.activity.ComponentActivity;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.SchemeService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.hometab.lifecycle.HomeAppLifecycleObserver;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.SigMeshBean;
import com.tuya.sdk.bluemesh.interior.MeshEventSender;
import com.tuya.sdk.bluetooth.MeshManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.BlueMeshManager;
import unnamed.MeshLocalOnlineStatus;

/**
 * The mesh module's user event (BlueMeshApp on global_user_event in the module table): a sign-in
 * registers the mesh manager's events and starts the SDK's SIG meshes; a sign-out unregisters the
 * events, so the SDK's local online reports no longer reach the app, and drops the SIG meshes. The
 * home screen's start routes meshAction (meshScan) to it.
 */
@RunWith(RobolectricTestRunner.class)
public class BlueMeshAppTest {

    /**
     * Records each MeshLocalOnlineStatus as meshId:online. A list holding node-1 prints as
     * sig-mesh-1:[node-1] through List.toString.
     */
    public static class Heard {
        final List<String> online = new ArrayList<>();

        public void onEvent(MeshLocalOnlineStatus status) {
            online.add(status.getMeshId() + ":" + status.getOnline());
        }
    }

    @Test
    public void signInForwardsMeshEventsAndSignOutStopsAndClears() {
        RuntimeEnvironment.getApplication();
        SchemeService schemeService = MicroContext.getService(SchemeService.class.getName());
        SigMeshBean mesh = new SigMeshBean();
        mesh.setMeshId("sig-mesh-1");
        // Seeds the SDK with one SIG mesh, which sign-in should start and sign-out should drop.
        ThingHomeSdk.getSigMeshInstance().updateSigMesh(Collections.singletonList(mesh));
        Heard heard = new Heard();
        ThingSdk.getEventBus().register(heard);
        try {
            schemeService.sendEvent("global_user_event", login(true));
            // Runs the main-looper tasks queued by the event before checking that the mesh
            // started.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(MeshManager.getInstance().isStarted("sig-mesh-1"));
            // With the events registered, this local online report for node-1 reaches Heard
            // through the bus.
            MeshEventSender.sendMeshLocalOnlineStatus("sig-mesh-1", Collections.singletonList("node-1"),
                    Collections.<String>emptyList());
            assertEquals(Collections.singletonList("sig-mesh-1:[node-1]"), heard.online);

            schemeService.sendEvent("global_user_event", login(false));
            shadowOf(Looper.getMainLooper()).idle();
            // After sign-out, the same kind of report for node-2 must not arrive, so the list
            // keeps its single entry.
            MeshEventSender.sendMeshLocalOnlineStatus("sig-mesh-1", Collections.singletonList("node-2"),
                    Collections.<String>emptyList());
            assertEquals(1, heard.online.size());
            // Sign-out also empties the SDK's SIG mesh list.
            assertTrue(ThingHomeSdk.getSigMeshInstance().getSigMeshList().isEmpty());
        } finally {
            ThingSdk.getEventBus().unregister(heard);
            // Unregistering the events and destroying the mesh run even when an assertion fails,
            // so no started mesh or listener reaches the next test.
            BlueMeshManager.getInstance().unregisterEvents();
            ThingHomeSdk.getSigMeshInstance().onDestroy();
            MeshManager.getInstance().destroyMesh("sig-mesh-1");
        }
    }

    @Test
    public void theHomeScreensStartRoutesAMeshScanThatStartsTheSigMeshes() {
        RuntimeEnvironment.getApplication();
        SigMeshBean mesh = new SigMeshBean();
        mesh.setMeshId("sig-mesh-2");
        ThingHomeSdk.getSigMeshInstance().updateSigMesh(Collections.singletonList(mesh));
        try {
            // The activity only serves as the owner passed to onStart.
            ComponentActivity home = Robolectric.buildActivity(ComponentActivity.class).setup().get();
            // onStart is called directly, so only this observer's start path runs. It routes
            // meshScan, which should start the seeded mesh.
            new HomeAppLifecycleObserver().onStart(home);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(MeshManager.getInstance().isStarted("sig-mesh-2"));
        } finally {
            ThingHomeSdk.getSigMeshInstance().onDestroy();
            MeshManager.getInstance().destroyMesh("sig-mesh-2");
        }
    }

    /**
     * Builds the global_user_event payload. The boolean under the key login tells sign-in from
     * sign-out.
     */
    private static Bundle login(boolean login) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("login", login);
        return bundle;
    }
}
