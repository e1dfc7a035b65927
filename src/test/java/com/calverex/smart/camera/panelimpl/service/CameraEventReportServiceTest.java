/*
 * Checks that the registry returns the report service, and that an event started with trackEventIn
 * stays tracked until it is ended or dropped. An ending sent from another device leaves it
 * tracked, while an ending from the same device that names it removes it. A download ending and
 * removeTrackEvent also clear their events.
 */
package com.calverex.smart.camera.panelimpl.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.smart.ipc.panel.api.bean.DownloadTrackEventOut;
import com.calverex.smart.ipc.panel.api.bean.TimeTrackEventIn;
import com.calverex.smart.ipc.panel.api.bean.TrackEventOut;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * The camera panels' report service is found through the service registry; a timed event lasts
 * from its start until an ending of the same device names it, or until it is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraEventReportServiceTest {

    @Test
    public void timedEventsEndOnlyForTheirDevice() {
        AbsCameraEventReportService service = MicroContext.getService(AbsCameraEventReportService.class.getName());
        assertTrue(service instanceof CameraEventReportService);

        service.trackEventIn(TimeTrackEventIn.create("cam1", "cloud Preview outflow time"));
        assertTrue(service.containsEvent("cloud Preview outflow time"));
        // The start came from cam1, so an ending from cam2 does not match and the event is still
        // tracked.
        service.trackEventOut(TrackEventOut.create("cam2", "cloud Preview outflow time"));
        assertTrue(service.containsEvent("cloud Preview outflow time"));
        // The last argument names the started event, and it comes from cam1, so this ending clears
        // it.
        service.trackEventOut(TrackEventOut.create("cam1", "return cloud Preview outflow time", "cloud Preview outflow time"));
        assertFalse(service.containsEvent("cloud Preview outflow time"));

        service.trackEventIn(TimeTrackEventIn.create("cam1", "video download rate"));
        service.trackEventOut(new DownloadTrackEventOut("cam1", "12.5", Boolean.TRUE, "video download rate"));
        assertFalse(service.containsEvent("video download rate"));

        service.trackEventIn(TimeTrackEventIn.create("cam1", "playback Preview outflow time"));
        // The second name is the one that was started, and after this call it is no longer
        // tracked.
        service.removeTrackEvent("playback choose date Preview outflow time", "playback Preview outflow time");
        assertFalse(service.containsEvent("playback Preview outflow time"));
        // It is called with an empty map and nothing is asserted afterwards, so the test only
        // needs it to return without throwing.
        service.sendEntryReportLog(new HashMap<>());
    }
}
