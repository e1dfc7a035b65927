/*
 * Drives the older bind-success fragment end to end. The success service is given one bound
 * DeviceBean and one refused ThingDeviceActiveLimitBean before BindDeviceSuccessFragment is added
 * to a plain FragmentActivity, so the held result is there when the fragment shows. The lamp also
 * exists in a Den home in the cloud, so its rename can be checked by reading the home back. The
 * finally block clears BindDeviceManager and resets the pages, the server, the URL property and
 * the session.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.activator.result.api.TyActivatorSuccessService;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceSuccessFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

import cloud.CloudServer;
import unnamed.BindDeviceManager;

/**
 * The older bind-success step (tuyaconfig's BindDeviceSuccessFragment, on a config page's host): it
 * lists the pairing's result as the success service holds it, the refused device with the cloud's
 * message and not counted; a bound device is renamed through the cloud; finish closes the host.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivatorOlderBindSuccessTest {

    /**
     * The bound lamp is shown and counted, and the refused plug is shown with its message but not
     * counted. The lamp's rename must reach both the row and the cloud, and finish must close the
     * host.
     */
    @Test
    public void theStepListsThePairingsResultRenamesABoundDeviceAndFinishCloses() throws Exception {
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        try {
            FenriRaNetWork.setSession(HomeDeviceListTest.call("thing.m.user.email.register", 0,
                    "email", "older-success@example.com", "passwd", "secret").getString("sid"));
            long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Den").getLongValue("homeId");
            HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "lamp-7", "name", "Lamp");
            // The lamp's devId matches the device added to the cloud, so the rename reaches that
            // device.
            DeviceBean lamp = new DeviceBean();
            lamp.devId = "lamp-7";
            lamp.name = "Lamp";
            // The refused plug carries an error code and a message; its row is checked for the
            // message.
            ThingDeviceActiveLimitBean plug = new ThingDeviceActiveLimitBean();
            plug.setId("plug-7");
            plug.setName("Plug");
            plug.setErrorCode("1007");
            plug.setErrorMsg("bound to another account");
            TyActivatorSuccessService service = MicroServiceManager.getInstance()
                    .findService(TyActivatorSuccessService.class.getName());
            // This is called before the fragment exists, so the result is held when the fragment
            // is added.
            service.showSuccessDevices(Collections.singletonList(lamp), Collections.singletonList(plug));

            // setup() takes the host through its lifecycle, so commitNow can attach the fragment
            // to android.R.id.content at once.
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new BindDeviceSuccessFragment()).commitNow();
            RecyclerView devices = host.findViewById(R.id.recycler_devs);
            settle(devices);
            // Both devices are rows, but the count line formats ty_add_wifi_ok with "1", because
            // the refused plug is not counted.
            assertEquals(2, devices.getAdapter().getItemCount());
            assertEquals(String.format(host.getString(R.string.ty_add_wifi_ok), "1"),
                    ((TextView) host.findViewById(R.id.tv_number_devs)).getText().toString());
            // Row 1 is the plug, whose status shows its error message.
            assertEquals("bound to another account",
                    ((TextView) devices.getChildAt(1).findViewById(R.id.tv_dev_status)).getText().toString());
            assertTrue(host.findViewById(R.id.tv_share_button).isClickable());

            // the bound lamp is renamed through the cloud
            devices.getChildAt(0).findViewById(R.id.iv_rename_dev).performClick();
            // The rename icon opens an AlertDialog, taken as the latest dialog shown.
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertNotNull("no rename dialog", dialog);
            ((EditText) find(dialog.getWindow().getDecorView(), EditText.class)).setText("Desk lamp");
            // The new name comes back asynchronously, so each round idles the main looper and
            // re-lays the list until row 0 shows it.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            SignInTest.waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idle();
                settle(devices);
                return "Desk lamp".equals(((TextView) devices.getChildAt(0).findViewById(R.id.tv_dev_name)).getText().toString());
            });
            // The cloud's Den home has the lamp as its only device, now listed under its new name.
            assertEquals("Desk lamp", HomeDeviceListTest.call("thing.m.location.get", homeId, "gid", homeId)
                    .getJSONArray("deviceList").getJSONObject(0).getString("name"));

            assertFalse(host.isFinishing());
            // Finish closes the host activity itself.
            host.findViewById(R.id.tv_finish_button).performClick();
            assertTrue(host.isFinishing());
        } finally {
            BindDeviceManager.getInstance().clear();
            StartApp.closeAll();
            cloud.stop();
            System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
            FenriRaNetWork.setSession(null);
        }
    }

    /**
     * A depth-first search that returns the first view of the given class, checking the view
     * itself before its children, and null if there is none.
     */
    private static View find(View view, Class<?> kind) {
        if (kind.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), kind);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Idles the main looper, then runs an exact 1080 by 1920 measure and layout so the
     * RecyclerView makes its rows.
     */
    private static void settle(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
