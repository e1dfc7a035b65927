/*
 * Loads home 3435 with cam3435 and drives three Wi-Fi pages. The first test follows the route to
 * DeviceMessageActivity, which must show the offline notice; that notice's positive button
 * finishes the page. The second test opens ConnectNetworkActivity directly: a five-character
 * password brings the invalid-code dialog and starts nothing, while "porch-1234" starts
 * WifiLinkingActivity. On that page, the error dialog's positive button sets result 101 and
 * finishes it. Dialogs are read as ShadowAlertDialog's latest one, so each read must follow the
 * action that shows it.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.tuya.smart.camera.wifiswitch.activity.ConnectNetworkActivity;
import com.tuya.smart.camera.wifiswitch.activity.DeviceMessageActivity;
import com.tuya.smart.camera.wifiswitch.activity.WifiLinkingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.CameraStringIds;

/**
 * The camera's Wi-Fi switch (route camera_wifi_switch, the older WifiSwitchApp): its page asks the camera for its
 * network through the device's Wi-Fi channel, which this program can't reach, and shows the camera as offline. The
 * new network's page refuses a password under 8 characters; a valid one goes to the linking page, where the camera's
 * refusal brings the notice that it stays on its network and sends the list back to scanning (result 101).
 */
@RunWith(RobolectricTestRunner.class)
public class CameraWifiSwitchTest {
    /**
     * A single online cam3435 with uiName commonCamera and no dps.
     */
    private static final String DETAIL = "{\"homeId\":3435,\"name\":\"Home\",\"deviceList\":["
            + "{\"devId\":\"cam3435\",\"name\":\"Garden camera\",\"productId\":\"p3435\",\"isOnline\":true,"
            + "\"uiType\":\"NA\",\"uiName\":\"commonCamera\",\"productBean\":{\"category\":\"sp\"},\"dps\":{}}]}";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().init(app);
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));
    }

    @After
    public void tearDown() {
        // The doorbell state in ActivityUtils is static; it is put back to false and null after
        // every test, whatever the test left.
        ActivityUtils.setDoorbellInCall(false);
        ActivityUtils.setDoorbellMessageId(null);
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(3435);
    }

    /**
     * The dialog's message as text; String.valueOf turns a missing message into "null".
     */
    private static String message(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    @Test
    public void theRouteOpensTheCamerasWifiPageWhichShowsTheUnreachableCameraAsOffline() {
        // Each call to the condition takes one recorded start off the application, so the loop
        // empties them and the next read returns the start the route makes.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what earlier steps opened
        }
        UrlRouterUtils.gotoWifiSwitch(app, "cam3435", 1);
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("the route camera_wifi_switch opens a page", opened);
        assertEquals(DeviceMessageActivity.class.getName(), opened.getComponent().getClassName());

        ActivityController<DeviceMessageActivity> shown = Robolectric.buildActivity(DeviceMessageActivity.class, opened).setup();
        DeviceMessageActivity page = shown.get();
        // Idles so the answer to the page's network query can post its dialog.
        ShadowLooper.idleMainLooper();
        // The latest dialog is the page's notice, or null when none was shown.
        AlertDialog offline = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull("no notice after the camera's network was asked", offline);
        assertEquals(page.getString(CameraStringIds.ipc_settings_switch_offline_error), message(offline));
        offline.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue("the offline notice's back button leaves the page", page.isFinishing());
        shown.pause().stop().destroy();
    }

    @Test
    public void aShortPasswordIsRefusedAndTheCamerasRefusalOfTheNewNetworkSendsTheListBackToScanning() {
        // The name extra is the network name, passed on to the linking page.
        Intent intent = new Intent(app, ConnectNetworkActivity.class).putExtra("from", 102)
                .putExtra("name", "Garden").putExtra("extra_camera_uuid", "cam3435");
        ActivityController<ConnectNetworkActivity> shown = Robolectric.buildActivity(ConnectNetworkActivity.class, intent).setup();
        ConnectNetworkActivity page = shown.get();
        // The password field and the connect button are looked up by their raw resource ids.
        EditText password = page.findViewById(0x7f0a5b0a);
        password.setText("short");
        page.findViewById(0x7f0a5b0d).performClick();
        // "short" has 5 characters, which the page refuses with the invalid-code message.
        assertEquals(page.getString(CameraStringIds.ipc_settings_switch_wf_connecting_invalid_code_1),
                message((AlertDialog) ShadowAlertDialog.getLatestDialog()));
        // Nothing may have been started by the refused attempt.
        assertNull("a short password opened the linking page", shadowOf(page).getNextStartedActivity());

        // "porch-1234" has 10 characters, enough to pass.
        password.setText("porch-1234");
        page.findViewById(0x7f0a5b0d).performClick();
        Intent linking = shadowOf(page).getNextStartedActivity();
        assertNotNull("a valid password opens the linking page", linking);
        assertEquals(WifiLinkingActivity.class.getName(), linking.getComponent().getClassName());
        assertEquals("Garden", linking.getStringExtra("name"));
        assertEquals("porch-1234", linking.getStringExtra("password"));

        ActivityController<WifiLinkingActivity> link = Robolectric.buildActivity(WifiLinkingActivity.class, linking).setup();
        // Idles so the camera's refusal can post the error dialog.
        ShadowLooper.idleMainLooper();
        AlertDialog refused = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(link.get().getString(CameraStringIds.ipc_settings_switch_wf_connecting_error_content), message(refused));
        refused.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The refusal's positive button sets result 101 and closes the linking page.
        assertEquals(101, shadowOf(link.get()).getResultCode());
        assertTrue(link.get().isFinishing());
        // The linking page is destroyed before the network page that started it.
        link.pause().stop().destroy();
        shown.pause().stop().destroy();
    }
}
