/*
 * Walks one found device through the lightning bind flow with Robolectric activity controllers and
 * no server. A DeviceScanConfigBean of type 9 wraps a DeviceBean that has a dev id and a uuid.
 * ScanConfigFindDeviceActivity.start, called from a host, sends it to the found-device page, and a
 * click in that page's list opens LightningDeviceBindActivity. The bind page's result intent is
 * then passed back by hand through onActivityResult with code 2050. The three controllers are kept
 * in fields so that close can tear them down.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.activator.panel.search.R;
import com.calverex.smart.activator.panel.search.lightning.activity.LightningDeviceBindActivity;
import com.calverex.smart.activator.panel.search.lightning.activity.ScanConfigFindDeviceActivity;
import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The found lightning devices: the found-device page groups them, its group's add button opens the bind page for
 * result 2050; the bind page counts a device already in the home as bound and, on done, hands its uuid back; the
 * found-device page drops it, and with no group left closes.
 */
@RunWith(RobolectricTestRunner.class)
public class LightningBindFlowTest {
    private ActivityController<Activity> host;
    private ActivityController<ScanConfigFindDeviceActivity> found;
    private ActivityController<LightningDeviceBindActivity> bind;

    @After
    public void close() {
        // Torn down in reverse order of creation, bind first; a null means the test failed before
        // that page was built.
        for (ActivityController<?> c : new ActivityController<?>[]{bind, found, host}) {
            if (c != null) {
                c.pause().stop().destroy();
            }
        }
    }

    @Test
    public void aFoundDeviceIsBoundAndLeavesTheList() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(Activity.class).setup();
        DeviceBean device = new DeviceBean();
        device.setDevId("dev-7");
        device.setUuid("uuid-7");
        DeviceScanConfigBean bean = new DeviceScanConfigBean();
        bean.setDeviceType(9);
        bean.setDeviceBean(device);
        bean.setDeviceConfigId("dev-7");
        bean.setDeviceConfigName("Lamp");
        ScanConfigFindDeviceActivity.start(host.get(), new ArrayList<>(Collections.singletonList(bean)));
        Intent opened = shadowOf(host.get()).getNextStartedActivity();
        assertNotNull("ScanConfigFindDeviceActivity.start opened nothing", opened);

        // visible() attaches the window, so the list's views can be laid out and clicked.
        found = Robolectric.buildActivity(ScanConfigFindDeviceActivity.class, opened).setup().visible();
        ShadowLooper.idleMainLooper();
        RecyclerView list = found.get().findViewById(R.id.s);
        assertEquals("groups on the found-device page", 1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.i).performClick();
        Intent bindIntent = shadowOf(found.get()).getNextStartedActivity();
        assertNotNull("the group's add button opened no bind page", bindIntent);
        assertEquals(LightningDeviceBindActivity.class.getName(), bindIntent.getComponent().getClassName());

        bind = Robolectric.buildActivity(LightningDeviceBindActivity.class, bindIntent).setup();
        TextView progress = bind.get().findViewById(R.id.w);
        // Right after setup, the progress text counts the single device as added.
        assertEquals("1 devices: 1 added", progress.getText().toString());
        bind.get().findViewById(R.id.c).performClick();
        assertTrue("done left the bind page open", bind.get().isFinishing());
        Intent result = shadowOf(bind.get()).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(bind.get()).getResultCode());
        // The uuid of the DeviceBean comes back in config_successUuids and its dev id in
        // scan_device_list.
        assertEquals(Collections.singletonList("uuid-7"), result.getStringArrayListExtra("config_successUuids"));
        assertEquals(Collections.singletonList("dev-7"), result.getStringArrayListExtra("scan_device_list"));

        // The bind page's result goes back to the found page by hand with request code 2050;
        // removing its only device leaves no group, so it must finish.
        found.get().onActivityResult(2050, Activity.RESULT_OK, result);
        assertTrue("the found-device page stayed open with no device left", found.get().isFinishing());
    }
}
