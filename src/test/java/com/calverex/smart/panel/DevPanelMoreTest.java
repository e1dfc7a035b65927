/*
 * Exercises a device's "more" page and the pages it opens against a CloudServer started for each
 * test, with every request going through the app's network layer. setUp points that layer at the
 * server, registers an account, creates a home with two rooms and one lamp, loads the family cache
 * and puts the home's detail into the shared home data. Each test opens pages through the router
 * or Robolectric controllers, drives rows, dialogs and presenters, and checks both the screen and
 * what the cloud kept, read back with call. Every controller is kept so tearDown can destroy it
 * before the home, cloud, session and sign-out listener are reset.
 */
package com.calverex.smart.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.device.base.info.activity.ConfigPositionActivity;
import com.calverex.smart.family.main.view.activity.FamilySettingActivity;
import com.calverex.smart.group.activity.GroupListActivity;
import com.calverex.smart.device.multicontrol.DeviceDoubleControlManager;
import com.tuya.smart.control.activity.ChooseLinkActivity;
import com.tuya.smart.control.activity.DevMultiLink2Activity;
import com.tuya.smart.control.activity.DevMultiSmartDevicesActivity;
import com.tuya.smart.control.activity.PanelSmartDeviceSwitchActivity;
import androidx.viewpager.widget.ViewPager;
import com.calverex.smart.control.fragment.ControlShowBindDevFragment;
import com.tuya.smart.control.activity.DevLinkActivity;
import com.tuya.smart.control.activity.DevSyncControlActivity;
import com.tuya.smart.control.activity.SettingLinkActivity;
import com.tuya.smart.panel.base.bean.DevLinkBean;
import com.tuya.smart.panel.base.activity.DevPanelMoreActivity;
import com.tuya.smart.panel.base.presenter.DevPanelMorePresenter;
import com.tuya.smart.panel.base.accessory.ManageAccessoriesActivity;
import com.tuya.smart.panel.base.accessory.ManageAccessorAdaptor;
import com.tuya.smart.ota.ui.kit.view.details.FirmwareUpgradeDetailsActivity;
import com.tuya.smart.sharedevice.ui.NotSupportShareHelpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;
import unnamed.Ids;

/**
 * A device's panel "more" page, opened by route panelMore (PanelMoreInterceptor) with the device's id: it lists the
 * device's rows; renaming through the rename row's dialog renames the device in the cloud, and removing it through the
 * remove row removes it from the cloud and closes the page asking its panel to close too; on a device another
 * account shared with the user, the page shows who shared it (the cloud's share owner look-up), and the remove row
 * leaves the share (the SDK's device share plugin) and the page closes; a device that can be upgraded over the air
 * shows the firmware check's answer (the OTA check service, the cloud's firmware list), and its firmware row opens the
 * upgrade page (route update_firmware), which shows the device's firmware with no update offered.
 */
@RunWith(RobolectricTestRunner.class)
public class DevPanelMoreTest {
    /**
     * Started in setUp and stopped in tearDown; its url becomes the network layer's cloud address.
     */
    private CloudServer cloud;
    /**
     * The home created in setUp; call sends it as gid, and tearDown removes it from the home data.
     */
    private long homeId;
    /**
     * The test account's session, kept so shareAFanWithTheUser can switch back to it after acting
     * as the fan's owner.
     */
    private String sid;
    /**
     * The network layer's listener as it was before setUp, put back in tearDown.
     */
    private Business.OnNeedLoginListener needLogin;
    /**
     * Every controller a test builds, so tearDown can take each one through pause, stop and
     * destroy.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // Set before any request, so the network layer sends every call to this test's server.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        // The network layer keeps the application in a static field, which must be set before the
        // first request.
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // the app signs out on a session-invalid answer: answers to what earlier tests' background work sent to
        // this test's cloud, which never knew their sessions, must not sign this test's account out
        needLogin = ReflectionHelpers.getStaticField(FenriRaNetWork.class, "needLoginListener");
        FenriRaNetWork.setOnNeedLoginListener(null);
        // Registration runs without a session, because call clears the session flag for any api
        // whose name contains register; the returned sid then signs every later call.
        sid = call("thing.m.user.email.register", 0, "email", "dev@example.com", "passwd", "secret").getString("sid");
        FenriRaNetWork.setSession(sid);
        // The rooms keep this order, Kitchen first and Bedroom second, which the room test relies
        // on.
        homeId = call("thing.m.location.add", 0, "name", "Home", "rooms", "[\"Kitchen\",\"Bedroom\"]").getLongValue("homeId");
        // lamp1 is the device most tests open; its name is what the first row and the rename row
        // show.
        call("thing.m.device.add", homeId, "devId", "lamp1", "name", "Desk lamp", "isShare", false);
        AbsFamilyService family = MicroContext.getService(AbsFamilyService.class.getName());
        family.refreshFamilyCache();
        // The family cache fills in the background; a role appearing for the new home shows it has
        // loaded.
        waitFor(() -> family.getRoleType(homeId) != null);
        // Makes the new home current, so pages that read the current home find this one.
        relation().setCurrentHome(homeId, "Home");
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(
                call("thing.m.location.get", homeId).toJavaObject(HomeBean.class));
    }

    @After
    public void tearDown() {
        // Each page is closed before the cloud stops.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        // Clears the current home set in setUp by setting id 0 and an empty name.
        relation().setCurrentHome(0, "");
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(homeId);
        cloud.stop();
        // Clearing the property and the session puts the network layer back as it was before
        // setUp.
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
        FenriRaNetWork.setOnNeedLoginListener(needLogin);
    }

    @Test
    public void aDevicesPageRenamesAndRemovesItThroughTheCloud() throws Exception {
        ActivityController<Activity> panel = Robolectric.buildActivity(Activity.class).setup();
        opened.add(panel);
        Bundle bundle = new Bundle();
        // The page finds its device by this extra; the name extra is given here only, openPage
        // leaves it out.
        bundle.putString("extra_panel_dev_id", "lamp1");
        bundle.putString("extra_panel_name", "Desk lamp");
        // The router starts the page from the panel activity; the shadow records that intent
        // instead of launching it, so the page is built from it by hand.
        UrlRouter.execute(UrlRouter.makeBuilder(panel.get(), "panelMore").putExtras(bundle));
        Intent started = shadowOf(panel.get()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(DevPanelMoreActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<DevPanelMoreActivity> controller = Robolectric.buildActivity(DevPanelMoreActivity.class, started).setup();
        opened.add(controller);
        DevPanelMoreActivity page = controller.get();

        List<String> rows = rows(page);
        // The row order for an owned device with no extra features; later tests compare against it
        // to see which row a feature adds.
        assertEquals("[Desk lamp, Rename, Room, Share device, Device information, Network diagnosis, Remove binding]", rows.toString());
        // a text row shows its value beside its title; the remove row is the red button at the foot
        assertEquals("[Rename, Desk lamp]", rowTexts(page, "Rename").toString());
        // The last title's index is used as a child position, which holds only while every row has
        // text, since rows() skips children without any.
        View remove = page.recyclerView.getChildAt(rows.size() - 1);
        assertTrue(remove instanceof TextView);
        assertEquals(ThingTheme.INSTANCE.getM2(), ((TextView) remove).getCurrentTextColor());

        // rename through the name row's dialog
        clickText(page.recyclerView, rows.get(1));
        // Drained so the dialog opened by the click is showing before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The dialog's edit field is found by walking its whole view tree.
        EditText edit = find(dialog.getWindow().getDecorView(), EditText.class);
        edit.setText("Reading lamp");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Checked against the cloud's copy of the home; deviceName returns null until a device
        // with that id is listed.
        waitFor(() -> "Reading lamp".equals(deviceName("lamp1")));
        assertEquals("Reading lamp", deviceName("lamp1"));
        // the row shows the new name
        waitFor(() -> rowTexts(page, "Rename").contains("Reading lamp"));
        assertEquals("[Rename, Reading lamp]", rowTexts(page, "Rename").toString());

        // remove through the remove row; once the cloud has removed it the page closes
        clickText(page.recyclerView, rows.get(rows.size() - 1));
        shadowOf(Looper.getMainLooper()).idle();
        // the first choice removes the binding, after a confirm
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The page closes only after the cloud answers the remove request, so it is polled for.
        waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        // The result asks the panel that opened the page to exit too.
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("extra_result_need_exit", false));
        // null means the device is gone from the cloud's device list.
        assertEquals(null, deviceName("lamp1"));
    }

    @Test
    public void theRoomRowMovesTheDeviceIntoTheRoomChosen() throws Exception {
        DevPanelMoreActivity page = openPage();
        clickText(page.recyclerView, "Room");
        // The room row starts the room picker for this device.
        Intent started = shadowOf(page).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ConfigPositionActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<ConfigPositionActivity> controller = Robolectric.buildActivity(ConfigPositionActivity.class, started).setup();
        opened.add(controller);
        ConfigPositionActivity picker = controller.get();
        RecyclerView list = picker.findViewById(com.calverex.device.base.info.R.id.room_list);
        layOut(list);
        // The two rooms from setUp, in the order they were created.
        assertEquals(2, list.getChildCount());
        assertEquals("Kitchen", firstText(list.getChildAt(0)));
        clickText(list, "Bedroom");
        // The click on view P1 is what leads to the finish, the result and the saved room checked
        // below.
        picker.findViewById(com.calverex.smart.uispecs.R.id.P1).performClick();
        waitFor(picker::isFinishing);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The move shows both in the local home data and in the cloud.
        assertEquals("Bedroom", ThingHomeSdk.getDataInstance().getDeviceRoomBean("lamp1").getName());
        // Room index 1 is Bedroom, the second room named in setUp.
        assertEquals("lamp1", call("thing.m.location.get", homeId).getJSONArray("rooms").getJSONObject(1)
                .getJSONArray("deviceList").getJSONObject(0).getString("devId"));

        // back on the page, it takes the device's new room
        shadowOf(page).receiveResult(started, Activity.RESULT_OK, null);
        // Feeding the picker's result back makes the page reload the room, updating both the
        // presenter's name and the row.
        assertEquals("Bedroom", page.presenter.roomName);
        assertEquals("[Room, Bedroom]", rowTexts(page, "Room").toString());
    }

    @Test
    public void theShareRowOfADeviceThatCantBeSharedOpensTheHelpPage() throws Exception {
        // the cloud gives lamp1 no share type (0): it can't be shared
        DevPanelMoreActivity page = openPage();
        clickText(page.recyclerView, "Share device");
        Intent[] started = {null};
        // The help page starts only after an answer arrives, so the next started intent is polled
        // for; the array carries it out of the lambda.
        waitFor(() -> (started[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertNotNull(started[0]);
        assertEquals(NotSupportShareHelpActivity.class.getName(), started[0].getComponent().getClassName());
        ActivityController<NotSupportShareHelpActivity> controller =
                Robolectric.buildActivity(NotSupportShareHelpActivity.class, started[0]).setup();
        opened.add(controller);
        NotSupportShareHelpActivity help = controller.get();
        assertEquals("This device can't be shared", help.shareFailTip.getText().toString());
        // the home's settings, where its members are added
        assertEquals(View.VISIBLE, help.actionGotoFamily.getVisibility());
        help.actionGotoFamily.performClick();
        Intent settings = shadowOf(help).getNextStartedActivity();
        assertNotNull(settings);
        assertEquals(FamilySettingActivity.class.getName(), settings.getComponent().getClassName());
        // The settings page gets the current home's id as family_id.
        assertEquals(homeId, settings.getLongExtra("family_id", 0));
    }

    @Test
    public void aDeviceThatSupportsGroupsOffersANewGroupOfIt() throws Exception {
        call("thing.m.device.add", homeId, "devId", "strip1", "name", "Light strip", "isShare", false, "supportGroup", true);
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(
                call("thing.m.location.get", homeId).toJavaObject(HomeBean.class));
        DevPanelMoreActivity page = openPage("strip1");
        // supportGroup adds the Create group row, placed between Share device and Device
        // information.
        assertEquals("[Light strip, Rename, Room, Share device, Create group, Device information, Network diagnosis, Remove binding]",
                rows(page).toString());
        clickText(page.recyclerView, "Create group");
        Intent started = shadowOf(page).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(GroupListActivity.class.getName(), started.getComponent().getClassName());
        // The group list is told which device the new group starts from.
        assertEquals("strip1", started.getStringExtra("extra_dev_id"));
    }

    @Test
    public void aDeviceSharedWithTheUserShowsWhoSharedIt() throws Exception {
        // Loads a fan that another account owns into the user's home data.
        shareAFanWithTheUser();
        DevPanelMoreActivity page = openPage("fan1");
        // the page asks the cloud who shared the device: its owner
        waitFor(() -> rows(page).contains("Shared from"));
        // The row shows the owner's account as the cloud's share owner look-up returns it.
        assertEquals("[Shared from, owner@example.com]", rowTexts(page, "Shared from").toString());
        // the user's own device has no such row
        assertTrue(!rows(openPage("lamp1")).contains("Shared from"));
    }

    @Test
    public void onADeviceSharedWithTheUserTheRemoveRowLeavesTheShare() throws Exception {
        shareAFanWithTheUser();
        DevPanelMoreActivity page = openPage("fan1");
        waitFor(() -> rows(page).contains("Shared from"));
        // Taken after the Shared from row appears, so the list is complete.
        List<String> rows = rows(page);
        // a received device is not the user's to place or share
        assertEquals("[Rename, Shared from, Device information, Network diagnosis, Remove binding]", rows.toString());
        // The last title is the remove row.
        clickText(page.recyclerView, rows.get(rows.size() - 1));
        shadowOf(Looper.getMainLooper()).idle();
        // no choice of how to remove it: a confirm to leave the share
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        // The cloud's home lists no shared device afterwards, and the local home data drops the
        // fan too.
        assertTrue(call("thing.m.location.get", homeId).getJSONArray("sharedDeviceList").isEmpty());
        assertEquals(null, ThingHomeSdk.getDataInstance().getDeviceBean("fan1"));
    }

    @Test
    public void aDeviceWithFirmwareShowsThatTheCloudOffersNoUpdate() throws Exception {
        // a plug that can be upgraded over the air (one OTA mode); the cloud offers no newer firmware
        call("thing.m.device.add", homeId, "devId", "plug1", "name", "Plug", "isShare", false,
                "otaUpgradeModes", java.util.Arrays.asList(0), "verSw", "1.2.0");
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(
                call("thing.m.location.get", homeId).toJavaObject(HomeBean.class));
        // The plug gets one OTA mode and software version 1.2.0, which the page's firmware check
        // reads.
        DevPanelMoreActivity page = openPage("plug1");
        // the page's firmware check (the OTA check service) asks the cloud for the plug's firmware
        waitFor(() -> rows(page).contains("Check firmware update"));
        // The firmware row comes in only after the check answers, just after Device information.
        assertEquals("[Plug, Rename, Room, Share device, Device information, Check firmware update, Network diagnosis, Remove binding]",
                rows(page).toString());
        // Up to date is shown since the cloud lists nothing newer than 1.2.0.
        assertEquals("[Check firmware update, Up to date]", rowTexts(page, "Check firmware update").toString());
    }

    @Test
    public void theFirmwareRowOpensTheUpgradePageShowingTheFirmwareWithNoUpdate() throws Exception {
        call("thing.m.device.add", homeId, "devId", "plug1", "name", "Plug", "isShare", false,
                "otaUpgradeModes", java.util.Arrays.asList(0), "verSw", "1.2.0");
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(
                call("thing.m.location.get", homeId).toJavaObject(HomeBean.class));
        DevPanelMoreActivity page = openPage("plug1");
        waitFor(() -> rows(page).contains("Check firmware update"));
        // the row checks again and opens route update_firmware (OtaModuleApp) for a result
        clickText(page.recyclerView, "Check firmware update");
        Intent[] started = {null};
        // The upgrade page starts only after the second check answers, so the started intent is
        // polled for.
        waitFor(() -> (started[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertNotNull(started[0]);
        assertEquals(FirmwareUpgradeDetailsActivity.class.getName(), started[0].getComponent().getClassName());
        // The upgrade page gets the device id under devId.
        assertEquals("plug1", started[0].getStringExtra("devId"));
        ActivityController<FirmwareUpgradeDetailsActivity> controller =
                Robolectric.buildActivity(FirmwareUpgradeDetailsActivity.class, started[0]).setup();
        opened.add(controller);
        FirmwareUpgradeDetailsActivity ota = controller.get();
        TextView versions = ota.findViewById(com.calverex.smart.ota.ui.kit.R.id.tv_latest_version_info);
        // the card shows the firmware the cloud lists, at its version, with no upgrade offered
        waitFor(() -> versions.getText().length() > 0);
        // Built from the verSw the plug was added with.
        assertEquals("Main module: V1.2.0", versions.getText().toString());
        assertEquals(View.VISIBLE, ota.findViewById(com.calverex.smart.ota.ui.kit.R.id.ll_latest_version).getVisibility());
        // The update section and its footer stay hidden when there is no update.
        assertEquals(View.GONE, ota.findViewById(com.calverex.smart.ota.ui.kit.R.id.rl_ota_update).getVisibility());
        assertEquals(View.GONE, ota.findViewById(com.calverex.smart.ota.ui.kit.R.id.ll_update_footer).getVisibility());
        // leaving hands the status (0: up to date) back to the "more" page
        ota.onBackPressed();
        assertTrue(ota.isFinishing());
        // The default -1 makes a missing extra fail rather than read as 0.
        assertEquals(0, shadowOf(ota).getResultIntent().getIntExtra("ota_upgrade_state", -1));
    }

    @Test
    public void theLinkEntryListsTheDevicesLinkedWithItInTheCloudAndRemovesThem() throws Exception {
        // a switch that supports linked devices (attribute bit 29)
        call("thing.m.device.add", homeId, "devId", "switch1", "name", "Stair switch", "isShare", false, "attribute", 1L << 29);
        // the switch linked with the lamp in the cloud, as the link choosing page links them
        Boolean[] linked = {null};
        // The lamp to link, given by device id only.
        DevLinkBean lamp = new DevLinkBean();
        lamp.setDevId("lamp1");
        // The listener stores the cloud's answer, or false on failure; null means no answer yet,
        // which waitFor polls for.
        new DeviceDoubleControlManager().linkDevice("switch1", homeId, Collections.singletonList(lamp), new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse response, Boolean done, String apiName) {
                linked[0] = done;
            }

            @Override
            public void onFailure(BusinessResponse response, Boolean done, String apiName) {
                linked[0] = false;
            }
        });
        waitFor(() -> linked[0] != null);
        assertTrue(linked[0]);
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(
                call("thing.m.location.get", homeId).toJavaObject(HomeBean.class));
        // The reloaded home detail carries the switch and its link, so the page offers the Linked
        // devices row.
        DevPanelMoreActivity page = openPage("switch1");
        // the link row opens route devLink, ControlModuleApp's in the module table
        assertEquals("[Stair switch, Rename, Room, Share device, Linked devices, Device information, Network diagnosis, Remove binding]",
                rows(page).toString());
        clickText(page.recyclerView, "Linked devices");
        Intent started = shadowOf(page).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(DevLinkActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<DevLinkActivity> controller = Robolectric.buildActivity(DevLinkActivity.class, started).setup();
        opened.add(controller);
        DevLinkActivity links = controller.get();
        // The list holds the switch itself first, then the lamp linked to it.
        waitFor(() -> links.adapter.getItemCount() == 2);
        assertEquals("switch1", links.adapter.getItem(0));
        assertEquals("lamp1", links.adapter.getItem(1));
        assertEquals("Stair switch", links.nameView.getText().toString());
        // The empty view stays hidden while there are links.
        assertEquals(View.GONE, links.emptyLayout.getVisibility());
        // a row opens its link's settings
        layOut(links.recyclerView);
        // clickText returns false if no view shows Desk lamp or none above it has a click
        // listener, so this assert covers both.
        assertTrue(clickText(links.recyclerView, "Desk lamp"));
        Intent settings = shadowOf(links).getNextStartedActivity();
        assertEquals(SettingLinkActivity.class.getName(), settings.getComponent().getClassName());
        // The settings page gets the linked device's id as link_dev_id.
        assertEquals("lamp1", settings.getStringExtra("link_dev_id"));

        // a row's removal takes its device out of the link; a link of one device is none
        links.presenter.removeLink(1, "switch1");
        // Both rows go, the switch's own row included.
        waitFor(() -> links.adapter.getItemCount() == 0);
        assertEquals(0, links.presenter.getLinkCount());
        // The empty view shows once no link is left.
        assertEquals(View.VISIBLE, links.emptyLayout.getVisibility());
    }

    @Test
    public void theLinkPagesAddButtonLinksTheDeviceChosen() throws Exception {
        // A second lamp, so the choosing page has a device to offer.
        call("thing.m.device.add", homeId, "devId", "lamp2", "name", "Hall lamp", "isShare", false);
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(
                call("thing.m.location.get", homeId).toJavaObject(HomeBean.class));
        DevPanelMoreActivity page = openPage();
        ((DevPanelMorePresenter) page.presenter).openDevLink();
        ActivityController<DevLinkActivity> controller = Robolectric.buildActivity(DevLinkActivity.class,
                shadowOf(page).getNextStartedActivity()).setup();
        opened.add(controller);
        DevLinkActivity links = controller.get();
        // The empty view shows once the page's load finds no links for lamp1.
        waitFor(() -> links.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, links.emptyLayout.getVisibility());

        // the add button opens the choosing page: the home's other device, unchecked; checked and saved, it is linked
        links.addLinkButton.performClick();
        Intent choose = shadowOf(links).getNextStartedActivity();
        assertEquals(ChooseLinkActivity.class.getName(), choose.getComponent().getClassName());
        ActivityController<ChooseLinkActivity> chooser = Robolectric.buildActivity(ChooseLinkActivity.class, choose).setup();
        opened.add(chooser);
        // One item: lamp1, the device the links are made from, is not offered.
        waitFor(() -> chooser.get().adapter.getItemCount() == 1);
        assertEquals("lamp2", chooser.get().adapter.getItem(0));
        assertTrue(chooser.get().adapter.getSelectedIds().isEmpty());
        layOut(chooser.get().recyclerView);
        // Clicking the first row checks lamp2.
        chooser.get().recyclerView.getChildAt(0).performClick();
        // The test needs saveLinks to return true for Ids.action_done with the checked ids.
        assertTrue(chooser.get().presenter.saveLinks(Ids.action_done, "lamp1", chooser.get().adapter.getSelectedIds()));
        waitFor(chooser.get()::isFinishing);
        assertTrue(shadowOf(chooser.get()).getResultIntent().getBooleanExtra("isUpdate", false));

        // Robolectric delivers no result by itself, so the chooser's result intent is handed to
        // the link page, which then reloads and shows lamp2 after lamp1.
        shadowOf(links).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser.get()).getResultIntent());
        waitFor(() -> links.adapter.getItemCount() == 2);
        assertEquals("lamp2", links.adapter.getItem(1));
        assertEquals(View.GONE, links.emptyLayout.getVisibility());
    }

    @Test
    public void theSyncControlEntryChoosesTheDeviceItFollows() throws Exception {
        call("thing.m.device.add", homeId, "devId", "lamp2", "name", "Hall lamp", "isShare", false);
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(
                call("thing.m.location.get", homeId).toJavaObject(HomeBean.class));
        DevPanelMoreActivity page = openPage();
        // route devSyncControl, ControlModuleApp's in the module table
        ((DevPanelMorePresenter) page.presenter).syncControl();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(DevSyncControlActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<DevSyncControlActivity> controller = Robolectric.buildActivity(DevSyncControlActivity.class, started).setup();
        opened.add(controller);
        DevSyncControlActivity sync = controller.get();
        // Only lamp2 is offered, since the page's own device is not listed.
        waitFor(() -> sync.syncAdapter.getItemCount() == 1);
        assertEquals(1, sync.syncAdapter.getItemCount());
        // the save stays off until a row is checked
        assertTrue(!sync.menuTitleText.hasOnClickListeners());
        // Checking the first row is what makes the save clickable.
        sync.onItemCheck(0);
        sync.menuTitleText.performClick();
        waitFor(sync::isFinishing);
        assertTrue(sync.isFinishing());
        // The cloud's sync group for lamp1 lists lamp2 first and marks it as the current device.
        JSONObject kept = call("thing.m.device.sync.control.group.get", homeId, "devId", "lamp1");
        assertEquals("lamp2", kept.getJSONArray("deviceList").getJSONObject(0).getString("devId"));
        assertTrue(kept.getJSONArray("deviceList").getJSONObject(0).getBooleanValue("currentDev"));
    }

    @Test
    public void theLinkSettingPageSavesWhichDataPointSwitchesWhich() throws Exception {
        // Two bool data points on the switch, one on the lamp, so the lamp runs out of points to
        // link to.
        call("thing.m.device.add", homeId, "devId", "switch1", "name", "Stair switch", "isShare", false,
                "schemaMap", JSONObject.parseObject("{\"1\":{\"id\":\"1\",\"schemaType\":\"bool\"},\"2\":{\"id\":\"2\",\"schemaType\":\"bool\"}}"));
        call("thing.m.device.add", homeId, "devId", "lamp2", "name", "Hall lamp", "isShare", false,
                "schemaMap", JSONObject.parseObject("{\"1\":{\"id\":\"1\",\"schemaType\":\"bool\"}}"));
        // A plain activity to launch the settings page from.
        ActivityController<Activity> links = Robolectric.buildActivity(Activity.class).setup();
        opened.add(links);
        // The settings page's intent is taken from the launching activity's shadow.
        SettingLinkActivity.launchForResult(links.get(), "switch1", "lamp2", "Hall lamp");
        ActivityController<SettingLinkActivity> controller = Robolectric.buildActivity(SettingLinkActivity.class,
                shadowOf(links.get()).getNextStartedActivity()).setup();
        opened.add(controller);
        SettingLinkActivity page = controller.get();
        // a row for each of the switch's data points, none linked yet
        waitFor(() -> page.linkPresenter.getItemCount() == 2);
        // One row per switch data point.
        assertEquals(2, page.linkPresenter.getItemCount());
        assertTrue(page.linkPresenter.getLinkList().isEmpty());
        // a tap links a data point to the lamp's next one: the lamp has one, so the second row's second tap unlinks it
        layOut(page.devListView);
        // The first row's tap maps switch point 1 to lamp point 1.
        page.devListView.getChildAt(0).performClick();
        assertEquals("{1=1}", page.linkPresenter.getLinkList().toString());
        page.devListView.getChildAt(1).performClick();
        page.devListView.getChildAt(1).performClick();
        assertEquals("{1=1}", page.linkPresenter.getLinkList().toString());

        // Saves the current map under action_done; the test needs true back.
        assertTrue(page.settingPresenter.handleMenuAction(Ids.action_done, "switch1", "lamp2", page.linkPresenter.getLinkList()));
        waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        // The relation as the cloud kept it: dpIds lists the switch's points 1 and 2, subDpIds the
        // lamp's point 1, and dpIdMap the single pair linked.
        JSONObject relation = call("thing.m.device.double.control.relation.get", homeId, "mainDevId", "switch1", "slaveDevId", "lamp2");
        assertEquals("1,2", relation.getString("dpIds"));
        assertEquals("1", relation.getString("subDpIds"));
        assertEquals("{\"1\":\"1\"}", relation.getString("dpIdMap"));
    }

    @Test
    public void theMultiLinkPanelOfASwitchSwitchesItsGroupAddsAndRemovesSwitchesInTheCloud() throws Exception {
        // One bool data point with code switch_1, given to all three devices so each can join a
        // group on point 1.
        String bool = "{\"1\":{\"id\":\"1\",\"code\":\"switch_1\",\"name\":\"Switch 1\",\"schemaType\":\"bool\"}}";
        call("thing.m.device.add", homeId, "devId", "switch1", "name", "Stair switch", "isShare", false, "schemaMap", JSONObject.parseObject(bool));
        call("thing.m.device.add", homeId, "devId", "lamp2", "name", "Hall lamp", "isShare", false, "schemaMap", JSONObject.parseObject(bool));
        call("thing.m.device.add", homeId, "devId", "lamp3", "name", "Porch lamp", "isShare", false, "schemaMap", JSONObject.parseObject(bool));
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(
                call("thing.m.location.get", homeId).toJavaObject(HomeBean.class));
        // Creates the group Stairs straight in the cloud with switch1 and lamp2 on point 1, id 0
        // for a new group; the returned id is only used in a message below.
        long groupId = call("thing.m.linkage.multi.control.save", homeId, "groupExpr", "{\"id\":0,\"groupName\":\"Stairs\",\"groupType\":1,"
                + "\"groupDetail\":[{\"devId\":\"switch1\",\"dpId\":1},{\"devId\":\"lamp2\",\"dpId\":1}]}").getLongValue("id");

        DevPanelMoreActivity more = openPage("switch1");
        // route devMultiLink (ControlModuleApp); the page's panel of each switch loads its group through the association control
        ((DevPanelMorePresenter) more.presenter).openMultiModeLink();
        Intent started = shadowOf(more).getNextStartedActivity();
        assertEquals(DevMultiLink2Activity.class.getName(), started.getComponent().getClassName());
        ActivityController<DevMultiLink2Activity> controller = Robolectric.buildActivity(DevMultiLink2Activity.class, started).setup();
        opened.add(controller);
        DevMultiLink2Activity link = controller.get();
        // The window is laid out and the looper drained so the fragment's views exist before they
        // are looked up.
        layOut(link.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();
        // The panel is the activity's first fragment.
        ControlShowBindDevFragment panel = (ControlShowBindDevFragment) link.getSupportFragmentManager().getFragments().get(0);
        RecyclerView members = panel.getView().findViewById(com.calverex.smart.control.R.id.x);
        // the group's two switches, and the row that adds one
        waitFor(() -> members.getAdapter().getItemCount() == 3);
        assertEquals("thing.m.linkage.multi.control.list: the group's two switches and the add row", 3, members.getAdapter().getItemCount());
        assertEquals("Stairs", panel.getGroupName());
        assertTrue(panel.mutilCheck());

        // the switch turns the group off in the cloud
        panel.getView().findViewById(com.calverex.smart.control.R.id.E).performClick();
        // Polled up to 100 times until the cloud reports the group as not enabled; each call
        // already waits for its own answer.
        JSONObject group = null;
        for (int i = 0; i < 100 && (group == null || group.getBooleanValue("enabled")); i++) {
            group = multiGroup();
        }
        assertEquals("thing.m.linkage.multi.control.disable: group " + groupId, false, group.getBooleanValue("enabled"));

        // the add row opens the device picker (the home's devices with a switch, less the group's), then the porch lamp's switches
        layOut(members);
        // With two members listed, child 2 is the add row.
        members.getChildAt(2).performClick();
        Intent pick = shadowOf(link).getNextStartedActivity();
        assertEquals(DevMultiSmartDevicesActivity.class.getName(), pick.getComponent().getClassName());
        ActivityController<DevMultiSmartDevicesActivity> picker = Robolectric.buildActivity(DevMultiSmartDevicesActivity.class, pick).setup();
        opened.add(picker);
        layOut(picker.get().getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();
        // The picker's view is a pager; its first page lists the devices on offer.
        ViewPager rooms = (ViewPager) picker.get().devicePresenter.getView();
        RecyclerView all = (RecyclerView) rooms.getChildAt(0);
        layOut(all);
        // Only lamp3 is on offer.
        assertEquals(1, all.getAdapter().getItemCount());
        all.getChildAt(0).performClick();
        Intent choose = shadowOf(picker.get()).getNextStartedActivity();
        assertEquals(PanelSmartDeviceSwitchActivity.class.getName(), choose.getComponent().getClassName());
        ActivityController<PanelSmartDeviceSwitchActivity> chooser = Robolectric.buildActivity(PanelSmartDeviceSwitchActivity.class, choose).setup();
        opened.add(chooser);
        layOut(chooser.get().switchInfoList);
        // Picking the first switch finishes the chooser with its choice in the result intent.
        chooser.get().switchInfoList.getChildAt(0).performClick();
        assertTrue(chooser.get().isFinishing());
        // Results are passed back by hand, chooser to picker, then picker to the link page.
        shadowOf(picker.get()).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser.get()).getResultIntent());
        assertTrue(picker.get().isFinishing());
        shadowOf(link).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker.get()).getResultIntent());
        // Polled until the cloud lists a third member.
        for (int i = 0; i < 100 && group.getJSONArray("groupDetail").size() < 3; i++) {
            group = multiGroup();
        }
        assertEquals("thing.m.linkage.multi.control.save: the porch lamp's switch joined", "lamp3",
                group.getJSONArray("groupDetail").getJSONObject(2).getString("devId"));

        // removing switches down to the page's own one ends the group, and the panel shows it under the device's name
        waitFor(() -> members.getAdapter().getItemCount() == 4);
        layOut(members);
        members.getChildAt(2).findViewById(com.calverex.smart.control.R.id.Q).performClick();
        // The removal leaves three rows.
        waitFor(() -> members.getAdapter().getItemCount() == 3);
        // the removal's save reaches the cloud before the next one is sent (two saves under way may land in either order)
        for (int i = 0; i < 100 && group.getJSONArray("groupDetail").size() > 2; i++) {
            group = multiGroup();
        }
        layOut(members);
        // The second removal leaves two rows: the page's own switch and the add row.
        members.getChildAt(1).findViewById(com.calverex.smart.control.R.id.Q).performClick();
        waitFor(() -> members.getAdapter().getItemCount() == 2);
        // the page saves the ended group once the last removal's answer is handled on the main thread
        for (int i = 0; i < 500 && group != null; i++) {
            // Each pass drains the looper so the last removal's answer can be handled, sleeps 20
            // ms, then asks the cloud again, for at most 500 passes.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            group = multiGroup();
        }
        // null: the cloud lists no group for switch1 once the group has ended.
        assertEquals("thing.m.linkage.multi.control.save: the group ended", null, group);
        waitFor(() -> "Stair switch".equals(panel.getGroupName()));
        assertEquals("Stair switch", panel.getGroupName());
    }

    /**
     * The cloud's group holding switch1's point 1, or null if there is none; callers poll it
     * because the page saves in the background.
     */
    private JSONObject multiGroup() throws InterruptedException {
        return call("thing.m.linkage.multi.control.list", homeId, "devId", "switch1", "dpId", 1).getJSONObject("multiGroup");
    }

    /** Another account's fan, shared with the user, in the user's home data. */
    private void shareAFanWithTheUser() throws InterruptedException {
        // Switches to a second account registered here, so the home and fan below belong to it.
        FenriRaNetWork.setSession(call("thing.m.user.email.register", 0, "email", "owner@example.com", "passwd", "secret").getString("sid"));
        long ownersHome = call("thing.m.location.add", 0, "name", "Owner's home").getLongValue("homeId");
        call("thing.m.device.add", ownersHome, "devId", "fan1", "name", "Fan");
        // The server shares fan1 with the test's user directly, not through a request.
        cloud.shareDevice("fan1", "dev@example.com");
        // Back on the user's session before reloading the user's home, which now carries the
        // shared fan.
        FenriRaNetWork.setSession(sid);
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(
                call("thing.m.location.get", homeId).toJavaObject(HomeBean.class));
        // The fan is marked as shared in the user's home data.
        assertTrue(ThingHomeSdk.getDataInstance().getDeviceBean("fan1").isShare);
    }

    @Test
    public void theAccessoriesPageListsTheDevicesAccessoriesAndRemovesOneInTheCloud() throws Exception {
        JSONObject fitting = new JSONObject();
        fitting.put("key", "A4C1381F2B3C");
        fitting.put("mac", "A4:C1:38:1F:2B:3C");
        // Added straight to the server's accessories for lamp1.
        cloud.addFitting("lamp1", fitting);
        DevPanelMoreActivity page = openPage();
        // the accessories row's action: the page opens the accessories screen through its service
        ((DevPanelMorePresenter) page.presenter).openManageAccessories();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(ManageAccessoriesActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<ManageAccessoriesActivity> controller = Robolectric.buildActivity(ManageAccessoriesActivity.class, started).setup();
        opened.add(controller);
        ManageAccessoriesActivity accessories = controller.get();
        RecyclerView list = accessories.findViewById(unnamed.R.id.rv_recycler_accessories);
        ManageAccessorAdaptor adapter = (ManageAccessorAdaptor) list.getAdapter();
        waitFor(() -> adapter.getItemCount() == 1);
        // The one accessory is listed under the key it was added with.
        assertEquals("A4C1381F2B3C", adapter.accessories.get(0).getKey());

        // removing it (confirmed) takes it off the device in the cloud, and the page shows no accessory
        accessories.confirmDelete(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        View empty = accessories.findViewById(unnamed.R.id.ll_empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The server holds no accessory for lamp1 after the delete.
        assertEquals(0, cloud.fittingsOf("lamp1"));
    }

    /**
     * The page for lamp1, the device setUp adds.
     */
    private DevPanelMoreActivity openPage() {
        return openPage("lamp1");
    }

    /**
     * Opens the page through the router like the rename test, giving only the device id, and lays
     * its list out so its rows exist before the caller reads them.
     */
    private DevPanelMoreActivity openPage(String devId) {
        ActivityController<Activity> panel = Robolectric.buildActivity(Activity.class).setup();
        opened.add(panel);
        Bundle bundle = new Bundle();
        bundle.putString("extra_panel_dev_id", devId);
        UrlRouter.execute(UrlRouter.makeBuilder(panel.get(), "panelMore").putExtras(bundle));
        ActivityController<DevPanelMoreActivity> controller = Robolectric.buildActivity(DevPanelMoreActivity.class,
                shadowOf(panel.get()).getNextStartedActivity()).setup();
        opened.add(controller);
        layOut(controller.get().recyclerView);
        return controller.get();
    }

    /**
     * Forces a measure and layout at a fixed 1080 by 4000 size, so a RecyclerView binds its rows
     * before its children are read; 4000 leaves room for the longest row lists checked here.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /**
     * The device's name in the cloud's copy of the home, or null when no device has that id; the
     * checked exception is wrapped so the method can run inside a BooleanSupplier.
     */
    private String deviceName(String devId) {
        JSONObject home;
        try {
            home = call("thing.m.location.get", homeId);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        for (Object o : home.getJSONArray("deviceList")) {
            JSONObject dev = (JSONObject) o;
            if (devId.equals(dev.getString("devId"))) {
                return dev.getString("name");
            }
        }
        return null;
    }

    /**
     * The titles of the page's rows in order: the list is laid out again, then each child's first
     * non-empty text is taken, and children with no text are skipped.
     */
    private static List<String> rows(DevPanelMoreActivity page) {
        page.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        page.recyclerView.layout(0, 0, 1080, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < page.recyclerView.getChildCount(); i++) {
            String text = firstText(page.recyclerView.getChildAt(i));
            if (text != null) {
                rows.add(text);
            }
        }
        return rows;
    }

    /** The shown texts of the page's row whose title is given. */
    private static List<String> rowTexts(DevPanelMoreActivity page, String title) {
        layOut(page.recyclerView);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < page.recyclerView.getChildCount(); i++) {
            View row = page.recyclerView.getChildAt(i);
            // Every row with a matching title adds its texts, so two rows with the same title
            // would both add.
            if (title.equals(firstText(row))) {
                collectTexts(row, texts);
            }
        }
        return texts;
    }

    /**
     * Depth-first, keeping visible non-empty TextViews; only each view's own visibility is
     * checked, so the children of a hidden group are still visited.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Depth-first, returning the first view of the type, the root included, or null if there is
     * none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Finds a TextView whose text equals the given one and clicks the nearest view at or above it
     * that has a click listener; with no such listener the search goes on into later siblings, and
     * false means nothing was clicked.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // Climbs through parents while they are Views; the root's parent is not a View, which
            // ends the loop.
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return v.performClick();
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Depth-first: the first non-empty TextView text under the view, or null.
     */
    private static String firstText(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    private static AbsRelationService relation() {
        return MicroContext.getService(AbsRelationService.class.getName());
    }

    /**
     * Polls up to 500 times, draining the main looper and sleeping 20 ms each pass, about 10 s of
     * sleep in all; it returns quietly on timeout, so the assertion after it reports the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Sends one cloud api call through the app's network layer and waits for the answer. values
     * are key and value pairs sent as post data, and gid is set only when it is non-zero. Success
     * stores the data; failure stores the response's error code instead, which also ends the wait.
     * If nothing arrives within waitFor's limit, null is returned.
     */
    private static JSONObject call(String api, long gid, Object... values) throws InterruptedException {
        Object[] answer = {null};
        ApiParams params = new ApiParams(api, "1.0", "1");
        // Every api except registration needs the session set in setUp.
        params.setSessionRequire(!api.contains("register"));
        if (gid != 0) {
            params.setGid(gid);
        }
        // Pairs are read two at a time, so an odd count of values throws on values[i + 1].
        for (int i = 0; i < values.length; i += 2) {
            params.putPostData((String) values[i], values[i + 1]);
        }
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse response, JSONObject data, String apiName) {
                answer[0] = data;
            }

            @Override
            public void onFailure(BusinessResponse response, JSONObject data, String apiName) {
                answer[0] = response.getErrorCode();
            }
        });
        waitFor(() -> answer[0] != null);
        return (JSONObject) answer[0];
    }
}
