/*
 * Builds GatewayListActivity and posts ScanGatewayData events on the ThingSdk event bus, checking
 * the activity's gatewayList field and adapter count after each one. A one-gateway event must set
 * that very list object and show one row. An event carrying null must leave both as they were. The
 * controller is kept in a field so close can pause, stop and destroy the activity after the test.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.sdk.ThingSdk;
import com.tuya.smart.activator.ui.body.ui.activity.GatewayListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

import unnamed.ScanGatewayData;

/**
 * The older gateway list: the gateway scan's event fills it, and an event with no list leaves it as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayListPageTest {
    private ActivityController<GatewayListActivity> page;

    @After
    public void close() {
        // The controller is still null if the test failed before setup returned, and then there is
        // nothing to close.
        if (page != null) {
            page.pause().stop().destroy();
        }
    }

    @Test
    public void theScanEventFillsTheList() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        page = Robolectric.buildActivity(GatewayListActivity.class).setup();
        GatewayListActivity activity = page.get();
        // A scan bean with uuid "gw-uuid" and empty lists, strings, false flags and nulls for the
        // rest. Only its presence in the list is checked.
        ThingActivatorScanDeviceBean gateway = new ThingActivatorScanDeviceBean("gw-uuid", "Gateway", "", Collections.emptyList(),
                Collections.emptyList(), "", false, false, null, 0, false, null, null);
        List<ThingActivatorScanDeviceBean> found = Collections.singletonList(gateway);

        // The assertions follow the post with no looper idle in between, so they expect the
        // activity to have handled the event before post returns.
        ThingSdk.getEventBus().post(new ScanGatewayData(found));
        // assertSame rather than assertEquals: the activity must keep the posted list object
        // itself, not a copy.
        assertSame("ScanGatewayData did not replace the list", found, activity.gatewayList);
        assertEquals("gateways shown after ScanGatewayData", 1, activity.adapter.getItemCount());

        ThingSdk.getEventBus().post(new ScanGatewayData(null));
        // Comparing against the earlier list shows that the null event neither cleared it nor
        // replaced it.
        assertSame("ScanGatewayData(null) changed the list", found, activity.gatewayList);
        assertEquals("gateways shown after ScanGatewayData(null)", 1, activity.adapter.getItemCount());
    }
}
