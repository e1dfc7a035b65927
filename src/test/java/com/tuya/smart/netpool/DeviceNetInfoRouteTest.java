package com.tuya.smart.netpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.smart.netpool.activity.DeviceNetInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import unnamed.NetPoolString;

/** The panel's more page opens the device network info route; an offline device gets the offline notice. */
@RunWith(RobolectricTestRunner.class)
public class DeviceNetInfoRouteTest {

    @Test
    public void anOfflineDeviceShowsTheOfflineNoticeAndBackClosesTheScreen() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        UrlRouter.execute(UrlRouter.makeBuilder(from, "DeviceNetInfo").putString("devId", "dev-not-online"));
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(DeviceNetInfoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("dev-not-online", started.getStringExtra("devId"));

        DeviceNetInfoActivity screen = Robolectric.buildActivity(DeviceNetInfoActivity.class, started).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(screen.getString(NetPoolString.ty_net_pool_offine_tip), message.getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(screen.isFinishing());
    }
}
