/*
 * Robolectric tests of the devices sort page against a local CloudServer. startCloud points the
 * network layer at the server, clears the session, runs the user-agree start and the launcher
 * init, and sets a static field of AppMethodBeat through reflection. stopCloud undoes the URL and
 * the session. openDevicesSort prepares a home with two devices and opens the page through the
 * family_devices route. cloudOrder reads the home's device order back through the home SDK so each
 * test can compare it with what the page did. One test saves a swapped order; the other moves a
 * row and leaves through the save prompt's negative button.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import android.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.smart.familydevices.activity.DevicesSortActivity;
import com.tuya.smart.familydevices.bean.DeviceRoomBean;
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cloud.CloudServer;
import unnamed.FamilyResources;

/**
 * Devices sort: route family_devices (as the room management's "all devices" row opens it, with the
 * home's id) lists the home's devices with their rooms' names; the devices put in a new order and
 * saved are in that order in the cloud's home.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicesSortTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @After
    public void stopCloud() {
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    /**
     * Fetches the home through newHomeInstance(homeId).getHomeDetail and blocks on the callback.
     * On error the error code is left in the slot, and the instanceof assertion then fails with
     * that code as its message.
     */
    private static HomeBean detail(long homeId) throws InterruptedException {
        final Object[] answer = new Object[1];
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                answer[0] = bean;
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                answer[0] = errorCode;
            }
        });
        SignInTest.waitFor(() -> answer[0] != null);
        assertTrue(String.valueOf(answer[0]), answer[0] instanceof HomeBean);
        return (HomeBean) answer[0];
    }

    /** Signs up, makes a home with two devices (one in the kitchen) and opens its devices sort by route. */
    private static DevicesSortActivity openDevicesSort(String email) throws Exception {
        // The returned sid is both saved with the user and set as the network session, so requests
        // from the page and from HomeDeviceListTest.call carry it.
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", email, "passwd", "secret");
        User signedIn = new User();
        signedIn.setSid(user.getString("sid"));
        signedIn.setUid(user.getString("uid"));
        ThingUserManager.getInstance().saveUser(signedIn);
        FenriRaNetWork.setSession(user.getString("sid"));
        // rooms is sent as JSON array text. The answer's first room is Kitchen, whose id places
        // the lamp in that room.
        JSONObject home = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Loft", "rooms", "[\"Kitchen\"]");
        long homeId = home.getLongValue("homeId");
        long kitchen = home.getJSONArray("rooms").getJSONObject(0).getLongValue("roomId");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "lamp1", "name", "Desk lamp", "roomId", kitchen);
        // The plug gets no roomId.
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "plug1", "name", "Kettle plug");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putLong("homeId", homeId);
        // The router only records a start on the host. The recorded intent, with homeId in its
        // extras, is used to build the real page.
        UrlRouter.execute(UrlRouter.makeBuilder(host, "family_devices").putExtras(bundle));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull("family_devices opened nothing", started);
        DevicesSortActivity page = Robolectric.buildActivity(DevicesSortActivity.class, started).setup().get();
        // The page fills its private rooms list asynchronously. Waiting for size 2 ensures both
        // device rows exist before the tests read or move them.
        SignInTest.waitFor(() -> ((List<?>) ReflectionHelpers.getField(page, "rooms")).size() == 2);
        return page;
    }

    /**
     * Device ids in the order the cloud returns them for the home.
     */
    private static List<String> cloudOrder(long homeId) throws InterruptedException {
        List<String> order = new ArrayList<>();
        for (DeviceBean device : detail(homeId).getDeviceList()) {
            order.add(device.getDevId());
        }
        return order;
    }

    @Test
    public void devicesPutInANewOrderAreKeptInItByTheCloud() throws Exception {
        DevicesSortActivity page = openDevicesSort("devicesort@example.com");
        long homeId = page.getIntent().getLongExtra("homeId", 0);
        // Reflection returns the page's own list object, not a copy, so swapping its entries
        // changes what the save click sends.
        List<DeviceRoomBean> rows = ReflectionHelpers.getField(page, "rooms");
        assertEquals("Desk lamp", rows.get(0).getName());
        assertEquals("Kitchen", rows.get(0).getRoomName());

        // After the swap plug1 comes first, so the cloud must return plug1 before lamp1.
        Collections.swap(rows, 0, 1);
        ((TextView) ReflectionHelpers.getField(page, "saveView")).performClick();
        // The save click ends with the page finishing; waiting for that gives the save request
        // time to complete before the cloud is queried.
        SignInTest.waitFor(page::isFinishing);

        assertEquals(Arrays.asList("plug1", "lamp1"), cloudOrder(homeId));
    }

    @Test
    public void aMoveLeftUnsavedOnBackIsNotSent() throws Exception {
        DevicesSortActivity page = openDevicesSort("devicesortback@example.com");
        long homeId = page.getIntent().getLongExtra("homeId", 0);
        RecyclerView list = page.findViewById(FamilyResources.Id.srv_device_list);
        // The list is measured and laid out by hand at 1080 by 1920 so that view holders exist for
        // positions 0 and 1; without a layout, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        OnItemMoveListener mover = ReflectionHelpers.getField(page, "itemMoveListener");
        // The move from position 0 to 1 must be accepted, which leaves an unsaved change on the
        // page.
        assertTrue(mover.onItemMove(list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1)));

        // With a move unsaved, back shows an AlertDialog. Its negative button leaves the page
        // without sending the order.
        page.onBackPressed();
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull("no save prompt", prompt);
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        SignInTest.waitFor(page::isFinishing);

        // The cloud order is unchanged: lamp1 then plug1, the order in which the devices were
        // added.
        assertEquals(Arrays.asList("lamp1", "plug1"), cloudOrder(homeId));
    }
}
