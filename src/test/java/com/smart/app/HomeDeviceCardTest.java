/*
 * Exercises the home screen's device cards, and the device list's click and permission blocks,
 * against a local cloud server. Each test registers an account, creates a home and its devices
 * through cloud calls, and saves the user so the app starts signed in. It then launches the splash
 * screen, accepts the privacy dialog if one shows, and starts the activity the splash asked for.
 * Then it polls the device list's data until the home's devices appear under keys made of "dev-"
 * plus the devId, and drives cards or blocks directly. setUp resets the relation and home page
 * view services, and tearDown clears the process-wide list data and the session, so tests do not
 * see each other's homes.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.relation.RelationServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.device.list.api.DeviceListInstanceCount;
import com.calverex.smart.device.list.block.BlueAndLocationPermissionGudieManager;
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService;
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean;
import com.calverex.smart.device.list.api.service.AbsDeviceListService;
import com.calverex.smart.device.list.api.ui.ListenersHolder;
import com.calverex.smart.device.list.api.data.IDeviceDataApi;
import com.calverex.smart.device.list.api.service.AbsDeviceDataService;
import com.calverex.smart.home.adv.api.base.BaseViewController;
import com.calverex.smart.home.adv.api.bean.HomeDeviceCardUIBean;
import com.calverex.smart.home.adv.api.ui.HomeCardData;
import com.calverex.smart.home.adv.api.ui.ICardActionController;
import com.calverex.smart.home.adv.card.HomeDeviceCard;
import com.calverex.smart.home.adv.card.HomeLargeDeviceCard;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tuya.smart.homepage.view.api.AbsHomePageViewService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;

import cloud.CloudServer;

/**
 * The home card host's device card (HomeDeviceCard): launched to the home screen, the device list's
 * data holds the home's devices from the cloud's stand-in, and the card's controller binds one through
 * the converter that the device list's config (DeviceInitializeService) hands on.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDeviceCardTest {
    /**
     * A server started in setUp and stopped in tearDown; its address is published through a system
     * property for the network layer.
     */
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        // The relation service is shared across tests: its requesting flag is cleared and its
        // current info reset to 0 and an empty string, so no earlier test's home or pending
        // request carries over.
        RelationServiceManager relations = (RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName());
        relations.requesting.set(false);
        relations.updateCurrentInfo(0, "");
        ((AbsHomePageViewService) MicroContext.getService(AbsHomePageViewService.class.getName())).onDestroy();
    }

    @After
    public void tearDown() throws InterruptedException {
        // Closes every activity StartApp opened before the shared data they show is cleared.
        StartApp.closeAll();
        // the device list's data is process-wide: later tests start with none, as in a new process
        IDeviceDataApi data = ((AbsDeviceDataService) MicroContext.getService(AbsDeviceDataService.class.getName())).getDeviceDataApi();
        data.getUIDataContainer().getMap().clear();
        data.getUIDataContainer().getRoomList().clear();
        // The saved user is removed as well, so the next launch does not start signed in as this
        // test's account.
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
        ((RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName())).updateCurrentInfo(0, "");
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text; unlike a
     * visibility-checking search it also returns hidden views, so callers assert isShown
     * themselves.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theDeviceCardShowsAHomeDevice() throws Exception {
        // Registration runs with no session; its sid then signs in every cloud call that follows.
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "cora@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        // Rooms are created in the listed order, so index 1 of the returned rooms is Study.
        JSONObject home = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Lakeside", "rooms", "[\"Kitchen\",\"Study\"]");
        long homeId = home.getLongValue("homeId");
        long study = home.getJSONArray("rooms").getJSONObject(1).getLongValue("roomId");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "lamp1", "name", "Desk lamp", "roomId", study, "isOnline", true);
        User signedIn = new User();
        signedIn.setSid(user.getString("sid"));
        signedIn.setUid(user.getString("uid"));
        signedIn.setEmail("cora@example.com");
        // Saving the user with the same sid and uid is what makes the app launch straight to the
        // home screen instead of sign-in.
        ThingUserManager.getInstance().saveUser(signedIn);

        Application app = RuntimeEnvironment.getApplication();
        Activity splash = StartApp.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // A privacy dialog may show on first launch; if it does, its positive button is pressed
        // and the main looper idled, so the splash has acted on the consent before its next
        // activity is read.
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            privacy.findViewById(android.R.id.button1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Robolectric records the splash's started intent without launching it, so the home screen
        // is started here from that intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity homeScreen = StartApp.start(next);
        HomeDeviceListTest.settle();

        IDeviceDataApi data = ((AbsDeviceDataService) MicroContext.getService(AbsDeviceDataService.class.getName())).getDeviceDataApi();
        // The refresh is asked for explicitly, and the wait ends once the lamp is held under the
        // key "dev-lamp1".
        data.refresh();
        SignInTest.waitFor(() -> data.getUIDataContainer().getMap().containsKey("dev-lamp1"));
        HomeItemUIBean lamp = (HomeItemUIBean) data.getUIDataContainer().getMap().get("dev-lamp1");

        // A proxy that answers every call with null, so the card's actions have no effect in this
        // test.
        ICardActionController actions = (ICardActionController) Proxy.newProxyInstance(
                ICardActionController.class.getClassLoader(), new Class<?>[]{ICardActionController.class},
                (proxy, method, args) -> null);
        // The same type number 4 is used for the card, its container layout and the card data
        // below.
        BaseViewController controller = new HomeDeviceCard((LifecycleOwner) homeScreen, 4).createController(actions, false);
        ViewGroup container = controller.provideContainerLayout(homeScreen, 4, 104);
        // The child is created inside the container, and the container is then attached under the
        // activity's content view, since isShown is only true for a view whose parents are all
        // shown and attached to a window.
        View view = controller.createAndAddChild(container, new ViewGroup.LayoutParams(540, 300));
        ((ViewGroup) homeScreen.findViewById(android.R.id.content)).addView(container, new ViewGroup.LayoutParams(540, 300));
        HomeCardData card = new HomeCardData();
        card.setCardType(4);
        card.setCardStyle(2);
        card.setCardState(1);
        // The card's data wraps the device list's own item for the lamp, so the card shows what
        // the list loaded from the cloud.
        card.setData(new HomeDeviceCardUIBean(lamp));
        // Binding runs the converter; settle lets any posted work finish before the card's text is
        // searched.
        controller.bindView(0, container, card, null);
        HomeDeviceListTest.settle();

        // the converter wrote the device's name into the card (the small card's layout holds no room view)
        View name = find(view, "Desk lamp");
        assertNotNull("the device's name", name);
        assertTrue(name.isShown());

        // the large device card (HomeLargeDeviceCard) binds the same device with its own controller (the
        // device list item carries no room name here, so neither card shows one)
        BaseViewController large = new HomeLargeDeviceCard((LifecycleOwner) homeScreen, 5).createController(actions, false);
        ViewGroup largeContainer = large.provideContainerLayout(homeScreen, 5, 105);
        View largeView = large.createAndAddChild(largeContainer, new ViewGroup.LayoutParams(1080, 400));
        ((ViewGroup) homeScreen.findViewById(android.R.id.content)).addView(largeContainer, new ViewGroup.LayoutParams(1080, 400));
        // The same card data is reused with the type and style changed to 5 and 3, matching the
        // large card built just above.
        card.setCardType(5);
        card.setCardStyle(3);
        large.bindView(0, largeContainer, card, null);
        HomeDeviceListTest.settle();
        assertTrue("the large card's name", find(largeView, "Desk lamp").isShown());
    }

    /**
     * A tap on a device card of the home: the home list (as its owner does) starts the device list
     * service, whose announcement the list's provider initializer joins, so that the config's
     * controller holds the list's activity and the click block stands; the card's controller then
     * opens the device's panel (the RN panel page) from the home screen.
     */
    @Test
    public void aTapOnADeviceCardOpensItsPanel() throws Exception {
        // A new account and home for this test, since tearDown removed the previous user and
        // stopped the previous server.
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "dora@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        JSONObject home = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Lakeside", "rooms", "[\"Kitchen\"]");
        long homeId = home.getLongValue("homeId");
        // The product's uiInfo and the device's own ui, uiType and uiPhase fields name the same RN
        // panel, lampui_1.0.
        JSONObject product = JSONObject.parseObject("{\"id\":\"p1\",\"category\":\"dj\",\"wifi\":true,\"uiInfo\":{\"ui\":\"lampui_1.0\",\"type\":\"RN\",\"phase\":\"release\"}}");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "lamp1", "name", "Desk lamp", "productId", "p1",
                "ui", "lampui_1.0", "uiType", "RN", "uiPhase", "release", "isOnline", true, "isShare", false, "productBean", product);
        User signedIn = new User();
        signedIn.setSid(user.getString("sid"));
        signedIn.setUid(user.getString("uid"));
        signedIn.setEmail("dora@example.com");
        ThingUserManager.getInstance().saveUser(signedIn);
        // Writes a bundle file under the app's files directory, at a path built from the device's
        // ui value, before the app is launched.
        File bundle = new File(RuntimeEnvironment.getApplication().getFilesDir(), "panel/lampui_1.0/main.jsbundle");
        bundle.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(bundle)) {
            out.write("AppRegistry.registerComponent('main', () => Lamp);".getBytes("UTF-8"));
        }

        Application app = RuntimeEnvironment.getApplication();
        Activity splash = StartApp.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            privacy.findViewById(android.R.id.button1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Activity homeScreen = StartApp.start(shadowOf(splash).getNextStartedActivity());
        HomeDeviceListTest.settle();

        AbsDeviceListService lists = (AbsDeviceListService) MicroContext.getService(AbsDeviceListService.class.getName());
        // A holder that ignores every listener it is given.
        ListenersHolder holder = listener -> { };
        // The count from onDeviceListCreated is balanced by onDeviceListDestroyed in finally, so a
        // failed assertion still leaves the shared count as it was.
        lists.init(homeScreen, (LifecycleOwner) homeScreen, holder, DeviceListInstanceCount.INSTANCE.onDeviceListCreated());
        try {
            HomeDeviceListTest.settle();
            // The controller holding the home screen shows that the list service's init has
            // reached the config, which the click block needs.
            assertEquals(homeScreen, lists.getDeviceListConfig().getDeviceListController().getActivity());
            IDeviceDataApi data = ((AbsDeviceDataService) MicroContext.getService(AbsDeviceDataService.class.getName())).getDeviceDataApi();
            SignInTest.waitFor(() -> data.getUIDataContainer().getMap().containsKey("dev-lamp1"));
            // Each getNextStartedActivity call removes one recorded intent, so the empty loop
            // drains them; the next intent read is then one started by the tap.
            while (shadowOf(homeScreen).getNextStartedActivity() != null) {
                // what the home screen started before the tap
            }

            ICardActionController actions = (ICardActionController) Proxy.newProxyInstance(
                    ICardActionController.class.getClassLoader(), new Class<?>[]{ICardActionController.class},
                    (proxy, method, args) -> null);
            BaseViewController controller = new HomeDeviceCard((LifecycleOwner) homeScreen, 4).createController(actions, false);
            ViewGroup container = controller.provideContainerLayout(homeScreen, 4, 104);
            View view = controller.createAndAddChild(container, new ViewGroup.LayoutParams(540, 300));
            HomeCardData card = new HomeCardData();
            card.setCardType(4);
            card.setCardStyle(2);
            card.setCardState(1);
            // The content id is the same "dev-" key the device list's data uses for the lamp.
            card.setCardContentId("dev-lamp1");
            card.setData(new HomeDeviceCardUIBean((HomeItemUIBean) data.getUIDataContainer().getMap().get("dev-lamp1")));
            controller.bindView(0, container, card, null);
            // the card host hands the tap to the card's controller
            controller.onCardClicked(view, card);
            HomeDeviceListTest.settle();

            // After the drain, the first recorded intent is the one the card's click started.
            Intent panel = shadowOf(homeScreen).getNextStartedActivity();
            assertNotNull("the panel was opened", panel);
            assertEquals("com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity", panel.getComponent().getClassName());
        } finally {
            // Runs whether the test passes or fails, undoing the count taken in init.
            DeviceListInstanceCount.INSTANCE.onDeviceListDestroyed();
        }
    }

    /**
     * Taps on an item that the device list's data does not hold (a group the home has not) reload that data on
     * the first tap and on every third after it: the fourth tap brings the device the cloud has gained since.
     */
    @Test
    public void everyThirdTapOnAnUnknownItemReloadsTheList() throws Exception {
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "fay@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        JSONObject home = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Lakeside", "rooms", "[\"Kitchen\"]");
        long homeId = home.getLongValue("homeId");
        // Only the lamp exists when the list first loads; the plug and the fan are added later, so
        // only a reload can bring them.
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "lamp1", "name", "Desk lamp", "isOnline", true);
        User signedIn = new User();
        signedIn.setSid(user.getString("sid"));
        signedIn.setUid(user.getString("uid"));
        signedIn.setEmail("fay@example.com");
        ThingUserManager.getInstance().saveUser(signedIn);

        Application app = RuntimeEnvironment.getApplication();
        Activity splash = StartApp.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            privacy.findViewById(android.R.id.button1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Activity homeScreen = StartApp.start(shadowOf(splash).getNextStartedActivity());
        HomeDeviceListTest.settle();

        AbsDeviceListService lists = (AbsDeviceListService) MicroContext.getService(AbsDeviceListService.class.getName());
        lists.init(homeScreen, (LifecycleOwner) homeScreen, listener -> { }, DeviceListInstanceCount.INSTANCE.onDeviceListCreated());
        try {
            HomeDeviceListTest.settle();
            IDeviceDataApi data = ((AbsDeviceDataService) MicroContext.getService(AbsDeviceDataService.class.getName())).getDeviceDataApi();
            SignInTest.waitFor(() -> data.getUIDataContainer().getMap().containsKey("dev-lamp1"));
            AbsHomeCommonLogicService logic = (AbsHomeCommonLogicService) MicroContext.getService(AbsHomeCommonLogicService.class.getName());
            // "group-404" is not a key in the device list's data, so each tap on it counts as a
            // tap on an unknown item.
            Bundle tap = new Bundle();
            tap.putString("id", "group-404");

            // The plug is added before the first tap, so the reload that tap causes is what brings
            // it into the data.
            HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "plug1", "name", "Kettle plug", "isOnline", true);
            logic.executeBlock("home_device_click", tap);
            SignInTest.waitFor(() -> data.getUIDataContainer().getMap().containsKey("dev-plug1"));
            // Taps two and three are the ones between reloads; the fan is added only after they
            // have settled.
            logic.executeBlock("home_device_click", tap);
            logic.executeBlock("home_device_click", tap);
            HomeDeviceListTest.settle();
            // Added after the third tap, so the fan can only arrive through the reload of the
            // fourth tap, three taps after the first.
            HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "fan1", "name", "Desk fan", "isOnline", true);
            logic.executeBlock("home_device_click", tap);
            SignInTest.waitFor(() -> data.getUIDataContainer().getMap().containsKey("dev-fan1"));
        } finally {
            DeviceListInstanceCount.INSTANCE.onDeviceListDestroyed();
        }
    }

    /**
     * A Bluetooth device's tap waits on the location permission: the permission's answer (request 115) runs the
     * result block that the device list's provider initializer registers beside the click block, and it opens the
     * waiting device's panel from the list's activity once location is granted and on.
     */
    @Test
    public void aPermissionAnswerOpensTheWaitingDevicesPanel() throws Exception {
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "edna@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        JSONObject home = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Lakeside", "rooms", "[\"Kitchen\"]");
        long homeId = home.getLongValue("homeId");
        JSONObject product = JSONObject.parseObject("{\"id\":\"p1\",\"category\":\"dj\",\"wifi\":true,\"uiInfo\":{\"ui\":\"lampui_1.0\",\"type\":\"RN\",\"phase\":\"release\"}}");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "lamp1", "name", "Desk lamp", "productId", "p1",
                "ui", "lampui_1.0", "uiType", "RN", "uiPhase", "release", "isOnline", true, "isShare", false, "productBean", product);
        User signedIn = new User();
        signedIn.setSid(user.getString("sid"));
        signedIn.setUid(user.getString("uid"));
        signedIn.setEmail("edna@example.com");
        ThingUserManager.getInstance().saveUser(signedIn);
        File bundle = new File(RuntimeEnvironment.getApplication().getFilesDir(), "panel/lampui_1.0/main.jsbundle");
        bundle.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(bundle)) {
            out.write("AppRegistry.registerComponent('main', () => Lamp);".getBytes("UTF-8"));
        }

        Application app = RuntimeEnvironment.getApplication();
        Activity splash = StartApp.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            privacy.findViewById(android.R.id.button1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Activity homeScreen = StartApp.start(shadowOf(splash).getNextStartedActivity());
        HomeDeviceListTest.settle();

        AbsDeviceListService lists = (AbsDeviceListService) MicroContext.getService(AbsDeviceListService.class.getName());
        lists.init(homeScreen, (LifecycleOwner) homeScreen, listener -> { }, DeviceListInstanceCount.INSTANCE.onDeviceListCreated());
        try {
            HomeDeviceListTest.settle();
            IDeviceDataApi data = ((AbsDeviceDataService) MicroContext.getService(AbsDeviceDataService.class.getName())).getDeviceDataApi();
            SignInTest.waitFor(() -> data.getUIDataContainer().getMap().containsKey("dev-lamp1"));
            while (shadowOf(homeScreen).getNextStartedActivity() != null) {
                // what the home screen started before the answer
            }
            // Location permission is granted and the location service turned on, the two
            // conditions under which the permission result opens the panel.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
            // The guide manager is a singleton that holds the waiting device by its "dev-" key;
            // finally sets it back to null so later tests start with no waiting device.
            BlueAndLocationPermissionGudieManager.getInstance().setDevId("dev-lamp1");
            Bundle answer = new Bundle();
            // The answer bundle carries only the request code that the result block checks.
            answer.putInt("requestCode", 115);
            ((AbsHomeCommonLogicService) MicroContext.getService(AbsHomeCommonLogicService.class.getName()))
                    .executeBlock("ble_and_location_permission_result", answer);
            HomeDeviceListTest.settle();

            // The drain above leaves this as the first intent started after the permission answer.
            Intent panel = shadowOf(homeScreen).getNextStartedActivity();
            assertNotNull("the permission answer opened no panel", panel);
            assertEquals("com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity", panel.getComponent().getClassName());
        } finally {
            // Both resets run in finally, so a failed assertion cannot leave a waiting device or a
            // raised list count behind.
            BlueAndLocationPermissionGudieManager.getInstance().setDevId(null);
            DeviceListInstanceCount.INSTANCE.onDeviceListDestroyed();
        }
    }
}
