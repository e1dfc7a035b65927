/*
 * Walks the add-device flow from the home screen with the UserPath helper. Each test creates an
 * account and a home on the local cloud, seeds the category answers the entrance will load,
 * launches the app signed in, and taps through the screens, checking what each activity it opens
 * shows. The category cache is cleared both before and after each test, so the categories on
 * screen come from the answers set in that test. After each test the Wi-Fi helper's remembered
 * network is also reset. described and tapRow find views the way a user would: by screen-reader
 * description, or by the text of a list row.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit;
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ActivatorResources;

/**
 * The home screen's "+": signed in to a home with two devices, a tap on the header's add button
 * (its add-device anchor, which runs the home's "home_go_to_add_device" block) opens the add-device
 * entrance with the cloud's categories; a category's product, picked there, asks for the phone's Wi-Fi
 * and pairs in its link mode to the device link, where no device answers, so the failure page shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeAddDeviceTest {
    /**
     * Created in start and stopped in stop, so each test has its own app and cloud session.
     */
    UserPath path;

    @Before
    public void start() throws Exception {
        path = UserPath.start();
        // Cleared before the test as well as after, so categories a previous test left cached
        // cannot stand in for this test's cloud answer.
        ThingActivatorCoreKit.INSTANCE.getCommonBizOpt().clearCategoryCache();
    }

    @After
    public void stop() throws InterruptedException {
        path.stop();
        ThingActivatorCoreKit.INSTANCE.getCommonBizOpt().clearCategoryCache();
        // The private currentSsid field of the Wi-Fi singleton is set back by reflection, so a
        // network name seen in one test does not carry into the next.
        ReflectionHelpers.setField(Wifi.INSTANCE, "currentSsid", null);
    }

    @Test
    public void thePlusOpensTheAddDeviceEntranceWithTheCloudsCategories() throws Exception {
        UserPath.account("lake@example.com", "secret1");
        long homeId = UserPath.home("Lakeside", "Kitchen", "Study");
        // Two devices give the home screen a device list; the wait below needs "Desk lamp" on
        // screen before the header is tapped.
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "lamp1", "name", "Desk lamp", "isOnline", true);
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "plug1", "name", "Kettle plug", "isOnline", true);
        // The cloud is told to answer with exactly two level-one categories, which the entrance
        // must list as two rows in this order.
        ActivatorEntranceTest.set("thing.m.category.scheme.level.one.set", JSON.parseObject("{\"level1List\":["
                + "{\"level1Code\":\"dj\",\"name\":\"Lighting\"},{\"level1Code\":\"cz\",\"name\":\"Sockets\"}],"
                + "\"defaultLevel2List\":[],\"defaultWglist\":[]}"));
        Activity home = UserPath.launchSignedIn("lake@example.com", "secret1");
        View decor = home.getWindow().getDecorView();
        SignInTest.waitFor(() -> SignInTest.withText(decor, "Lakeside") != null && SignInTest.withText(decor, "Desk lamp") != null);

        // The add button has no text, so it is found by its content description.
        UserPath.tap(described(decor, "Add device"));
        Activity entrance = UserPath.open("com.tuya.smart.activator.entrance.activity.ActivatorEntranceActivity");
        ListView categories = entrance.findViewById(ActivatorResources.entrance_category_list);
        // The wait needs the adapter to exist and to hold both rows, because the categories arrive
        // from the cloud after the activity opens.
        SignInTest.waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getCount() == 2);
        assertEquals("Lighting", categories.getAdapter().getItem(0));
        assertEquals("Sockets", categories.getAdapter().getItem(1));
    }

    @Test
    public void aCategorysProductAsksForTheWifiAndPairsToTheFailurePageWithTheirWords() throws Exception {
        UserPath.account("lake@example.com", "secret1");
        UserPath.home("Lakeside", "Kitchen", "Study");
        // One level-one category and, under it, one level-two product "Bulb" in category "dj", so
        // the entrance shows "Lighting" and then "Bulb".
        ActivatorEntranceTest.set("thing.m.category.scheme.level.one.set", JSON.parseObject("{\"level1List\":["
                + "{\"level1Code\":\"dj\",\"name\":\"Lighting\"}],\"defaultLevel2List\":[{\"name\":\"Lamps\","
                + "\"list\":[{\"name\":\"Bulb\",\"category\":\"dj\"}]}],\"defaultWglist\":[]}"));
        // The third-level answer for that product lists EZ as its only link mode, and that is the
        // mode the pairing uses.
        ActivatorEntranceTest.set("thing.m.category.scheme.third.set", JSON.parseObject("{\"category\":\"dj\",\"name\":\"Bulb\","
                + "\"linkModes\":[{\"linkMode\":" + ConfigModeEnum.EZ.getType() + "}]}"));
        // The phone is put on this network, and the Wi-Fi page is expected to show its name.
        ActivatorWifiRetryTest.phoneOnWifi("Lake-2G", "lake-secret");
        Activity home = UserPath.launchSignedIn("lake@example.com", "secret1");
        View decor = home.getWindow().getDecorView();
        SignInTest.waitFor(() -> SignInTest.withText(decor, "Lakeside") != null);

        UserPath.tap(described(decor, "Add device"));
        Activity entrance = UserPath.open("com.tuya.smart.activator.entrance.activity.ActivatorEntranceActivity");
        SignInTest.waitFor(() -> SignInTest.withText(entrance.getWindow().getDecorView(), "Lighting") != null);
        // Rows are picked through their list, as tapRow does, because the category and product
        // lists react to item clicks and not to clicks on the text view.
        tapRow(entrance, "Lighting");
        SignInTest.waitFor(() -> SignInTest.withText(entrance.getWindow().getDecorView(), "Bulb") != null);
        tapRow(entrance, "Bulb");

        // the Wi-Fi step: the phone's network, and its page's words (no skip: the pairing didn't ask for one)
        Activity wifi = UserPath.open("com.tuya.smart.activator.ui.kit.activity.InputWifiActivity");
        View page = wifi.getWindow().getDecorView();
        assertNotNull(SignInTest.withText(page, "Lake-2G"));
        assertTrue(SignInTest.withText(page, "Cancel").isShown());
        assertTrue(SignInTest.withText(page, "Choose the Wi-Fi network and enter its password").isShown());
        assertFalse(SignInTest.withText(page, "Skip").isShown());
        // Confirm starts pairing; no device answers, so the next activity to open is the failure
        // page.
        UserPath.tap(wifi, "Confirm");

        Activity failure = UserPath.open("com.tuya.smart.activator.result.failure.ConfigFailureActivity");
        View failed = failure.getWindow().getDecorView();
        assertTrue(SignInTest.withText(failed, "The device did not respond").isShown());
        assertTrue(SignInTest.withText(failed, "Retry").isShown());
    }

    /** A tap on the list row that shows the text, as a finger on it makes its list pick it. */
    private static void tapRow(Activity screen, String text) throws InterruptedException {
        // Starts from the text view and climbs parents until it reaches the row that is a direct
        // child of an AdapterView; the text must sit inside such a list for the climb to stop.
        View row = SignInTest.withText(screen.getWindow().getDecorView(), text);
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        // Passes the row's position and id so the list's item click listener runs as it would on a
        // real tap, and settle then lets the screens that the tap starts come up.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        UserPath.settle();
    }

    /** The first shown view under root that a screen reader names so. */
    private static View described(View root, String description) {
        // isShown skips hidden views with the same description; String.valueOf turns a missing
        // description into the text "null", so the compare never meets null.
        if (root.isShown() && description.contentEquals(String.valueOf(root.getContentDescription()))) {
            return root;
        }
        // Depth-first in child order, so the first match in that order wins; a view that is not a
        // ViewGroup ends the loop at once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = described(((ViewGroup) root).getChildAt(i), description);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
