/*
 * Gets the auto-scan page from the activator switchboard service and hosts it in a
 * FragmentActivity, with the grid page style forced on through the pack settings' backing map. The
 * test fakes Bluetooth LE support and an enabled adapter, then queues a scan result carrying a
 * Wi-Fi + BLE advert on the shadow LE scanner before the page starts scanning by itself. It lays
 * out the page's list again and again until an inner RecyclerView with items appears, then checks
 * the single found device and its name. Teardown stops the scan through the activity's view model
 * before destroying the activity, then removes the style key and stops the cloud server.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.auto.scan.fragment.AutoScanFragment;
import com.calverex.smart.activator.auto.ui.R;
import com.calverex.smart.activator.home.entrance.autoscan.viewmodel.AutoScanViewModel;
import com.calverex.smart.activator.plug.mesosphere.ActivatorMesosphereService;
import com.calverex.smart.activator.plug.mesosphere.ActivatorPlugRouterName;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.thingpackconfig.PackConfig;
import java.lang.reflect.Field;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import cloud.CloudServer;

/**
 * The auto-scan plug-in's page (AutoScanFragment), as the activator's switchboard hands it out for the auto
 * scan step: in the Bluetooth page style it starts the scan on its own, and a device that the phone's LE
 * scanner hears shows in its grid of found devices.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoScanFragmentTest {
    /**
     * A pack setting key whose true value selects the grid style; setup adds it and teardown
     * removes it, so other tests see the default.
     */
    private static final String GRID_STYLE = "is_activator_ble_template_support";
    private CloudServer cloud;
    /**
     * Kept so teardown can reach the activity's view model; it stays null if the test fails before
     * hosting the page.
     */
    private ActivityController<FragmentActivity> host;

    @Before
    public void startCloud() throws Exception {
        // Port 0 lets the server take a free port, and its url is passed to the network layer
        // below.
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // There is no session until the test registers a user.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        // Writes into the live settings map, which is why teardown has to remove the key.
        packValues().put(GRID_STYLE, true);
    }

    @After
    public void stopCloud() throws Exception {
        // Skipped when the page was never hosted.
        if (host != null) {
            // the scan runs on in the process-wide scan manager: stopped, then the page's activity goes, and with it
            // the view model (the radios' listeners)
            new ViewModelProvider(host.get()).get(AutoScanViewModel.class).stopScan();
            ShadowLooper.idleMainLooper();
            // Moves the activity through pause, stop and destroy in lifecycle order.
            host.pause().stop().destroy();
        }
        packValues().remove(GRID_STYLE);
        cloud.stop();
        // Clearing the host and session keeps later tests from reaching this stopped server.
        FenriRaNetWork.setServiceHostUrl(null);
        FenriRaNetWork.setSession(null);
    }

    /** The pack settings' kept values (the page style is a pack setting). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> packValues() throws Exception {
        // Reads the private static field by reflection; the map returned is the live one, so a put
        // or remove changes the pack settings directly.
        Field values = PackConfig.class.getDeclaredField("values");
        values.setAccessible(true);
        return (Map<String, Object>) values.get(null);
    }

    @Test
    public void thePlugInsPageShowsTheDeviceThatTheLeScannerHearsInItsGrid() throws Exception {
        // Registering yields the session id that the page's cloud calls then use.
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "autoscanpage@example.com", "passwd", "secret");
        assertNotNull("thing.m.user.email.register", user);
        FenriRaNetWork.setSession(user.getString("sid"));
        Application app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().init(app);
        // The LE feature and an enabled adapter are faked before the page is made, so the page
        // sees an LE-capable radio that is on.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothManager bluetooth = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        shadowOf(bluetooth.getAdapter()).setEnabled(true);
        BluetoothLeScanner le = bluetooth.getAdapter().getBluetoothLeScanner();
        // The advert bytes come from BlueToothScanChannelTest.wifiBleAdvert, built from the
        // device's six address bytes and product id.
        byte[] record = BlueToothScanChannelTest.wifiBleAdvert(new byte[] {(byte) 0xdc, 0x23, 0x4d, 0x00, 0x00, 0x03}, "wbplug0003");
        // Queued before the page exists, so the scan the page starts by itself hears it; -60 is
        // the RSSI and 0L the timestamp.
        shadowOf(le).addScanResult(new ScanResult(bluetooth.getAdapter().getRemoteDevice("DC:23:4D:00:00:03"),
                ScanRecord.parseFromBytes(record), -60, 0L));

        // the switchboard's page for the auto scan step
        ActivatorMesosphereService mesosphere = MicroServiceManager.getInstance().findService(ActivatorMesosphereService.class.getName());
        // Asks the switchboard for the page behind the AUTOSCAN route; the next line checks its
        // type.
        Fragment page = mesosphere.getFragment(ActivatorPlugRouterName.AUTOSCAN);
        assertTrue("mesosphere getFragment(AUTOSCAN): " + page, page instanceof AutoScanFragment);
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        RecyclerView list = page.requireView().findViewById(R.id.recycler_view);
        // A one-element array, so the lambda can store the inner grid it finds.
        RecyclerView[] grid = new RecyclerView[1];
        // Each poll measures and lays out the outer list so its children exist, keeps the last
        // child that is itself a RecyclerView, and stops once that grid has an adapter with at
        // least one item.
        SignInTest.waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i) instanceof RecyclerView) {
                    grid[0] = (RecyclerView) list.getChildAt(i);
                }
            }
            return grid[0] != null && grid[0].getAdapter() != null && grid[0].getAdapter().getItemCount() > 0;
        });
        // Exactly one device is expected, matching the single queued result.
        assertEquals("auto scan page: found devices", 1, grid[0].getAdapter().getItemCount());
        // One registered callback shows that the page ran a single LE scan.
        assertEquals("auto scan page: the found device's phone LE scans", 1, shadowOf(le).getScanCallbacks().size());
        grid[0].measure(0, 0);
        // Lays out the grid so that its first child view exists.
        grid[0].layout(0, 0, 1080, 600);
        TextView name = grid[0].getChildAt(0).findViewById(com.calverex.smart.activator.home.entrance.R.id.j0);
        // The name shown is "New Device", not the product id carried in the advert.
        assertEquals("auto scan page: the found device's name", "New Device", name.getText().toString());
    }
}
