/*
 * Drives the nearby-device pages under Robolectric against a CloudServer. The network layer is
 * pointed at that server through a system property. Each test agrees to the privacy terms,
 * initializes the launcher agent and registers a fresh account, whose sid becomes the network
 * session. The first test goes from the choice page to the part page, then to done, and checks the
 * result by reading the home back from the cloud. The second feeds heard devices to the scan
 * page's listener method; the third stops the server before the scan opens, to reach its no-device
 * dialog. Every test's finally resets the URL property, the session, the open pages and the
 * server, so no state reaches the next test.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.commonbiz.relation.RelationServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.tynetfree.ConfigDeviceMoreActivity;
import com.tuya.smart.tuyaconfig.base.tynetfree.FreeDevicePartActivity;
import com.tuya.smart.tuyaconfig.base.tynetfree.FreeScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cloud.CloudServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The nearby devices' pages (tynetfree): devices that joined the cloud on their own are chosen on the
 * choice page, given rooms on the part page, and its done binds them to the current home through the
 * cloud and puts each in its chosen room.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivatorNearbyDevicesTest {

    /**
     * Two homeless devices are added to the cloud, and only the lamp is ticked on the choice page.
     * The part page puts the lamp in Desk and pulls the plug in from the others. After done, both
     * must be in the home, and the lamp's roomId must equal Desk's id.
     */
    @Test
    public void chosenNearbyDevicesAreBoundToTheHomeInTheirRooms() throws Exception {
        // The server is started before its url() is published as CLOUD_URL_PROPERTY, and that
        // property is cleared in finally.
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Any session left by an earlier test is dropped, so registration starts from none.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // The cast expects the relation service to be RelationServiceManager, whose
        // updateCurrentInfo sets the current home here and clears it in finally.
        RelationServiceManager relations = (RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName());
        try {
            // The sid from registration is the session for every later call in this test.
            FenriRaNetWork.setSession(HomeDeviceListTest.call("thing.m.user.email.register", 0,
                    "email", "nearby@example.com", "passwd", "secret").getString("sid"));
            // The home does not exist yet, so 0 is passed as its id; the returned homeId then
            // scopes the room.
            long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Loft").getLongValue("homeId");
            long deskId = HomeDeviceListTest.call("thing.m.room.add", homeId, "name", "Desk").getLongValue("roomId");
            // The pages bind to the current home, so it is set to Loft before any page opens.
            relations.updateCurrentInfo(homeId, "Loft");
            // the home's rooms as the SDK keeps them
            final HomeBean[] home = new HomeBean[1];
            // getHomeDetail answers through a callback, so the one-slot array hands the bean out
            // and waitFor polls until it is set; onError leaves the slot null.
            ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean bean) {
                    home[0] = bean;
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                }
            });
            SignInTest.waitFor(() -> home[0] != null);
            // two devices that joined the cloud on their own (no home)
            HomeDeviceListTest.call("thing.m.device.add", 0, "devId", "lamp-9", "name", "Lamp");
            HomeDeviceListTest.call("thing.m.device.add", 0, "devId", "plug-9", "name", "Plug");

            // the choice page, as the nearby scan opens it: the lamp is chosen
            Intent more = new Intent(RuntimeEnvironment.getApplication(), ConfigDeviceMoreActivity.class);
            // The choice page takes its devices as a JSON array of DeviceBean in the allDevices
            // extra; the test relies on row 0 being the lamp.
            more.putExtra("allDevices", JSON.toJSONString(Arrays.asList(device("lamp-9", "Lamp"), device("plug-9", "Plug"))));
            Activity choice = StartApp.start(more);
            RecyclerView devices = choice.findViewById(R.id.config_recycleView_device_more);
            // A RecyclerView has no row views until it is measured and laid out, so settle runs
            // before any getChildAt.
            settle(devices);
            // Ticking row 0 chooses the lamp; the add button then hands the choice on.
            devices.getChildAt(0).findViewById(R.id.config_device_select).performClick();
            choice.findViewById(R.id.config_more_btn_add).performClick();
            // The part page's intent is taken from what the choice page started, and the test
            // launches it by hand; the choice page finishes itself on the way.
            Intent partIntent = ActivatorWifiRetryTest.next(choice, FreeDevicePartActivity.class);
            assertNotNull("the choice opens no part page", partIntent);
            assertTrue(choice.isFinishing());

            // the part page: the lamp in the Desk room, the plug added from the others
            Activity part = StartApp.start(partIntent);
            RecyclerView chosen = part.findViewById(R.id.config_recycleView_part_added);
            RecyclerView others = part.findViewById(R.id.config_recycleView_part_more);
            settle(chosen);
            settle(others);
            // Only the plug, which was not ticked, is offered among the others.
            assertEquals(1, others.getAdapter().getItemCount());
            View lamp = chosen.getChildAt(0);
            assertEquals("Lamp", ((TextView) lamp.findViewById(R.id.config_tv_device_name)).getText().toString());
            // config_flx_all holds the home's rooms; Desk is the only room, so there is one child,
            // and clicking it puts the lamp in Desk.
            ViewGroup rooms = lamp.findViewById(R.id.config_flx_all);
            assertEquals(1, rooms.getChildCount());
            rooms.getChildAt(0).performClick();
            // Adding the plug from the others moves it into the chosen list, which then counts
            // two.
            others.getChildAt(0).findViewById(R.id.config_add_part).performClick();
            settle(chosen);
            assertEquals(2, chosen.getAdapter().getItemCount());
            // Done works through the cloud before the page finishes, so the loop idles the main
            // looper on each check to let posted callbacks run.
            part.findViewById(R.id.config_btn_done).performClick();
            SignInTest.waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idle();
                return part.isFinishing();
            });

            // both are devices of the home now, the lamp in its room
            JSONArray inHome = HomeDeviceListTest.call("thing.m.location.get", homeId, "gid", homeId).getJSONArray("deviceList");
            // The cloud's own view of the home is the proof. Only the lamp's room is checked,
            // since the plug was given none.
            assertEquals(2, inHome.size());
            for (Object each : inHome) {
                JSONObject dev = (JSONObject) each;
                if (dev.getString("devId").equals("lamp-9")) {
                    assertEquals(deskId, dev.getLongValue("roomId"));
                }
            }
        } finally {
            // This runs even when an assertion fails.
            relations.updateCurrentInfo(0, "");
            StartApp.closeAll();
            cloud.stop();
            System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
            FenriRaNetWork.setSession(null);
        }
    }

    /**
     * The nearby scan (opened with the gateways that pass its token on) shows each device that its auto
     * pairing hears, once; a device's icon opens the part page with it chosen and the others offered.
     */
    @Test
    public void theNearbyScanShowsEachHeardDeviceAndItsIconOpensThePartPage() throws Exception {
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        try {
            FenriRaNetWork.setSession(HomeDeviceListTest.call("thing.m.user.email.register", 0,
                    "email", "nearby-scan@example.com", "passwd", "secret").getString("sid"));
            Intent open = new Intent(RuntimeEnvironment.getApplication(), FreeScanActivity.class);
            open.putStringArrayListExtra("deviceIds", new ArrayList<>(Arrays.asList("gw-1")));
            FreeScanActivity scan = (FreeScanActivity) StartApp.start(open);
            // the auto pairing's listener hears two devices (with their icons, as the cloud names them), the lamp twice
            DeviceBean lamp = device("lamp-9", "Lamp");
            // Each heard device carries an icon URL, as the cloud would name it.
            lamp.setIconUrl(cloud.url() + "/lamp.png");
            DeviceBean plug = device("plug-9", "Plug");
            plug.setIconUrl(cloud.url() + "/plug.png");
            // The lamp is heard twice; the second call must not add a second icon.
            scan.onActiveSuccess(lamp);
            scan.onActiveSuccess(plug);
            scan.onActiveSuccess(lamp);
            ViewGroup found = scan.findViewById(R.id.config_fl_free);
            // There are two children, not three, because the repeated lamp was dropped.
            assertEquals(2, found.getChildCount());
            assertEquals("Lamp", ((TextView) found.getChildAt(0).findViewById(R.id.config_scan_name)).getText().toString());

            // The lamp's icon must start the part page with the lamp in selectedJson and every
            // other heard device in unSelectJson; ids() reads both back by devId.
            found.getChildAt(0).performClick();
            Intent part = ActivatorWifiRetryTest.next(scan, FreeDevicePartActivity.class);
            assertNotNull("the icon opens no part page", part);
            assertEquals(Arrays.asList("lamp-9"), ids(part.getStringExtra("selectedJson")));
            assertEquals(Arrays.asList("plug-9"), ids(part.getStringExtra("unSelectJson")));
        } finally {
            StartApp.closeAll();
            cloud.stop();
            System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
            FenriRaNetWork.setSession(null);
        }
    }

    /**
     * Offline, the nearby scan gets no pairing token from the cloud: it stops and says that it found no device,
     * and its try again asks for a token once more.
     */
    @Test
    public void theNearbyScanOfflineSaysItFoundNoDeviceAndItsTryAgainAsksAgain() throws Exception {
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        try {
            FenriRaNetWork.setSession(HomeDeviceListTest.call("thing.m.user.email.register", 0,
                    "email", "nearby-offline@example.com", "passwd", "secret").getString("sid"));
            // the phone goes offline: the cloud no longer answers
            cloud.stop();
            // The scan opens after the server has stopped, so its token request has no answer.
            Intent open = new Intent(RuntimeEnvironment.getApplication(), FreeScanActivity.class);
            open.putStringArrayListExtra("deviceIds", new ArrayList<>(Arrays.asList("gw-1")));
            FreeScanActivity scan = (FreeScanActivity) StartApp.start(open);
            // Passing null accepts any dialog that is showing.
            AlertDialog noDevice = shownDialog(null);
            assertNotNull("the token request failed and the scan shows nothing", noDevice);
            // AlertDialog puts its message text in the platform's android.R.id.message view.
            assertEquals(scan.getString(R.string.config_nearby_alert_no_device),
                    ((TextView) noDevice.findViewById(android.R.id.message)).getText().toString());

            // Try again dismisses the dialog and asks for a token anew. The server is still
            // stopped, so a second dialog, a different object from the first, must show.
            noDevice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertFalse(noDevice.isShowing());
            assertNotNull("try again asked for no new token", shownDialog(noDevice));
        } finally {
            StartApp.closeAll();
            cloud.stop();
            System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
            FenriRaNetWork.setSession(null);
        }
    }

    /** The dialog that shows next (other than the one given), the main looper run until then; null if none. */
    private static AlertDialog shownDialog(Dialog other) throws InterruptedException {
        // This polls up to 250 rounds, 20 ms apart, which is about 5 s. Each round idles the main
        // looper so posted dialog work runs, and the dialog passed in is skipped so a dismissed
        // one is not taken for the next.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest != null && latest != other && latest.isShowing()) {
                // The cast expects an AlertDialog; a dialog of another kind would throw
                // ClassCastException.
                return (AlertDialog) latest;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /**
     * Collects the devId of each object in a JSON array of devices, in array order; an empty array
     * gives an empty list.
     */
    private static List<String> ids(String json) {
        List<String> ids = new ArrayList<>();
        for (Object each : JSON.parseArray(json)) {
            ids.add(((JSONObject) each).getString("devId"));
        }
        return ids;
    }

    /**
     * A DeviceBean with only its id and name set, as the page extras and the scan's listener are
     * given here.
     */
    private static DeviceBean device(String devId, String name) {
        DeviceBean bean = new DeviceBean();
        bean.setDevId(devId);
        bean.setName(name);
        return bean;
    }

    /** Lays the list out at a size, so that its rows are made. */
    private static void settle(RecyclerView list) {
        // Idling first applies pending adapter updates. The exact 1080 by 1920 measure and layout
        // then gives the few rows room to be made.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
