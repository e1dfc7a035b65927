/*
 * Checks that the registry hands back the panel implementation for the panel-service key, and that
 * a registered listener gets enter and leave calls in the order they are made, with the entered
 * bundle passed through. It also checks that the listener gets nothing after it unregisters. Each
 * callback is recorded as a string in one list, and that list is compared once at the end.
 */
package com.calverex.smart.camera.panelimpl.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.ipc.panel.api.AbsCameraPanelService;
import com.calverex.smart.ipc.panel.api.OnCameraPanelOpenListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera panel service (registered for AbsCameraPanelService) tells its listeners when a
 * camera panel opens and leaves a device, until they unregister.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraPanelServiceTest {

    @Test
    public void listenersHearPanelsOpenAndLeaveUntilTheyUnregister() {
        // The application is obtained before the registry lookup; the returned value is not used.
        RuntimeEnvironment.getApplication();
        AbsCameraPanelService service = MicroContext.getService(AbsCameraPanelService.class.getName());
        assertTrue(service instanceof CameraPanelService);

        List<String> heard = new ArrayList<>();
        OnCameraPanelOpenListener listener = new OnCameraPanelOpenListener() {
            @Override
            public void onEnterPanel(String panelName, Bundle extras) {
                // The camera id is read back out of the bundle, so "enter camera_panel_2 cam1"
                // shows that the listener received the same extras.
                heard.add("enter " + panelName + " " + extras.getString("extra_camera_uuid"));
            }

            @Override
            public void onLeavePanel(String devId, boolean isMediaPanel) {
                heard.add("leave " + devId + " " + isMediaPanel);
            }
        };
        service.registerPanelOpenListener(listener);
        Bundle extras = new Bundle();
        extras.putString("extra_camera_uuid", "cam1");
        service.enterPanel("camera_panel_2", extras);
        service.leavePanel("cam1", true);
        service.unregisterPanelOpenListener(listener);
        // This enter comes after unregistering and must add nothing: the expected list has exactly
        // two entries, so a third entry fails the comparison.
        service.enterPanel("camera_panel_2", extras);

        List<String> expected = new ArrayList<>();
        expected.add("enter camera_panel_2 cam1");
        expected.add("leave cam1 true");
        assertEquals(expected, heard);
    }
}
