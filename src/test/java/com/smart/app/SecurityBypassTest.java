/*
 * Tests the bypass page and dialog, reusing HomeSecuritySettingsTest's cloud, sign-up and launch
 * helpers and the security data service found through MicroContext. homeWithAnOfflineDoor signs up
 * with a home, adds an online hub and an offline door under it, and saves the away mode's device
 * settings. It then launches the home and makes the data service's callback answer that home's id.
 * One test opens the page in away mode and expects only the door, closing on continue. The other
 * builds the dialog with the hub, sees the hub listed first, then after showing sees only the
 * door.
 */
package com.smart.app;

import static com.smart.app.SignInTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.sdk.security.enums.ModeType;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.tuya.security.armed.AbsSecurityDataService;
import com.tuya.security.ui.bean.IgnoreDeviceBean;
import com.tuya.security.ui.view.dialog.IgnoreDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import unnamed.IdResources3;
import unnamed.IgnoreDeviceDialogAdapter;

/**
 * The older security app's bypass (ignore) page and dialog: the away mode's devices that are offline, from the
 * security SDK's irregular device list (thing.m.security.mode.device.irregular.list) for the home that the
 * security data service (thing_services) names. Nothing built opens the page; the dialog is made as its one
 * caller, the listed ArmedFragment's showIgnoreDialog, makes it.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityBypassTest {
    /**
     * Its startCloud and stopCloud wrap each test here; it also supplies the sign-up and launch
     * steps.
     */
    private final HomeSecuritySettingsTest security = new HomeSecuritySettingsTest();
    private AbsSecurityDataService data;

    @Before
    public void startCloud() throws Exception {
        security.startCloud();
        data = MicroContext.getService(AbsSecurityDataService.class.getName());
    }

    @After
    public void stopCloud() throws InterruptedException {
        // The callback set by homeWithAnOfflineDoor is cleared before the cloud stops, so it
        // doesn't stay on the service after the test.
        ReflectionHelpers.setField(data, "dataCallback", null);
        security.stopCloud();
    }

    private Activity homeWithAnOfflineDoor() throws Exception {
        long homeId = security.signUpWithHome("older-bypass@example.com");
        // The hub is online; the door below has the hub as parent and is offline, so the door is
        // the one irregular device.
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "gw1", "name", "Hub", "iconUrl", "hub.png", "isOnline", true);
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "door1", "name", "Front door", "iconUrl", "door.png", "parentId", "gw1", "isOnline", false);
        // the away mode watches the hub and the door (the save answers true, not an object)
        Boolean[] saved = new Boolean[1];
        // Saves the mode's settings for the hub's gateway with the door as its device. The save
        // answers a Boolean, hence asyncRequestBoolean.
        ApiParams params = new ApiParams("thing.m.security.mode.device.save", "1.0", "1");
        params.setSessionRequire(true);
        params.setGid(homeId);
        params.putPostData("mode", "2");
        params.putPostData("settings", "[{\"gatewayId\":\"gw1\",\"deviceIds\":[\"door1\"]}]");
        // saved stays null until an answer arrives; a failure stores false and prints the error
        // code.
        new Business().asyncRequestBoolean(params, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                saved[0] = true;
            }

            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                saved[0] = false;
                System.err.println("thing.m.security.mode.device.save: " + response.getErrorCode());
            }
        });
        SignInTest.waitFor(() -> saved[0] != null);
        assertTrue("thing.m.security.mode.device.save", saved[0]);
        Activity home = security.launch(homeId);
        // The callback gives the page and dialog the home whose devices they list.
        data.setDataCallback(() -> homeId);
        return home;
    }

    /**
     * Reads the adapter's data rather than views, so it works before the dialog is shown or laid
     * out.
     */
    private static String row(RecyclerView list, int i) {
        return ((IgnoreDeviceBean) ((IgnoreDeviceDialogAdapter) list.getAdapter()).getData().get(i)).getDeviceName();
    }

    @Test
    public void theBypassPageListsTheAwayModesOfflineDeviceAndContinues() throws Exception {
        Activity home = homeWithAnOfflineDoor();
        Intent intent = new Intent(home, com.tuya.security.ui.activity.ignore.IgnoreDeviceActivity.class);
        // The away mode selects which mode's irregular devices the page lists.
        intent.putExtra("mode", ModeType.MODE_AWAY);
        home.startActivity(intent);
        Activity page = StartApp.start(started("com.tuya.security.ui.activity.ignore.IgnoreDeviceActivity"));
        // Waits for the page's irregular device request to answer before counting rows.
        HomeDeviceListTest.settle();
        RecyclerView list = page.findViewById(IdResources3.protection_bypass_recycler_view);
        assertEquals("loadIgnoreDevices: thing.m.security.mode.device.irregular.list, the offline door only",
                1, list.getAdapter().getItemCount());
        assertEquals("Front door", row(list, 0));
        page.findViewById(IdResources3.protection_bypass_confirm_tv).performClick();
        assertTrue("continue closes the page", page.isFinishing());
    }

    @Test
    public void theBypassDialogShowsTheGivenDevicesThenTheModesOfflineOnes() throws Exception {
        Activity home = homeWithAnOfflineDoor();
        // The dialog is given the hub's id and lists it at once, before any request.
        IgnoreDialog dialog = new IgnoreDialog(home, ModeType.MODE_AWAY, Collections.singletonList("gw1"));
        RecyclerView list = dialog.findViewById(IdResources3.rv);
        assertEquals("the given device first", "Hub", row(list, 0));
        dialog.show();
        // After showing, the dialog loads the mode's irregular devices, which replace the given
        // hub: one row, the door.
        HomeDeviceListTest.settle();
        assertEquals("loadIrregularDevices: thing.m.security.mode.device.irregular.list", 1, list.getAdapter().getItemCount());
        assertEquals("Front door", row(list, 0));
        dialog.findViewById(IdResources3.tv_continua).performClick();
        // Continue dismisses the dialog, so it is no longer showing.
        assertTrue("continue closes the dialog", !dialog.isShowing());
    }
}
