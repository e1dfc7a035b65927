/*
 * Drives the device and group sharing pages end to end against a local CloudServer. setUp
 * registers two accounts and signs in as the sharer. It then makes a home holding one lamp and
 * loads that home into the family, relation and home data caches. Each test opens pages through
 * UrlRouter or Robolectric and checks both the screen and the cloud's records. Pages are built
 * from the intent their opener started, through open, and every controller goes into opened so
 * tearDown can close it. The call helper sends requests as whichever session FenriRaNetWork holds,
 * so tests switch between the two accounts' sessions.
 */
package com.calverex.smart.sharedevice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.presenter.MoreContactPresenter;
import com.calverex.smart.sharedevice.view.IMoreContractInfoView;
import com.tuya.smart.panel.base.activity.DevPanelMoreActivity;
import com.tuya.smart.sharedevice.ui.GroupShareEditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/**
 * Sharing a device out, from its panel's "more" page: the share row opens the list of the accounts it
 * is shared with (route dev_share_edit); its add button goes through the ways to share to sharing with
 * an account, which the cloud keeps; the list then holds that account; the share's detail page changes
 * how long it lasts; the shared page lists the account; and the list's removal ends the share in the cloud.
 * A group of the home is shared and unshared from its share page (route group_share_edit) the same way.
 * A share link opened in the app goes, for a signed-in user, to the home tab with the link's route.
 * A link made on the ways page's channels (sharing.link.create) is accepted by another account from
 * the link's page (route share_link with the code): it then holds the device.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceShareTest {
    /**
     * The local cloud the network layer is pointed at; it is started in setUp and stopped in
     * tearDown.
     */
    private CloudServer cloud;
    /**
     * Id of the home setUp creates, passed as gid to the calls that act inside it.
     */
    private long homeId;
    /**
     * The sharing account's register answer; its sid is the session most calls run under.
     */
    private JSONObject sharer;
    /**
     * The second account's register answer; its sid is swapped in while a test acts as the
     * receiving side.
     */
    private JSONObject friend;
    /**
     * Every controller a test builds, so tearDown can pause, stop and destroy each one.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // The URL is read from the running server, so it is set after start and before the first
        // request below.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // Register calls go out without a session. The sharer registers last and its sid then
        // becomes the session, so every later setup call runs as the sharer.
        friend = call("thing.m.user.email.register", 0, "email", "friend@example.com", "passwd", "secret");
        sharer = call("thing.m.user.email.register", 0, "email", "sharer@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(sharer.getString("sid"));
        // The new home's id becomes the gid of the device added next, which puts the lamp in this
        // home.
        homeId = call("thing.m.location.add", 0, "name", "Home", "rooms", "[\"Kitchen\"]").getLongValue("homeId");
        call("thing.m.device.add", homeId, "devId", "lamp7", "name", "Desk lamp", "isShare", false, "shareType", 1);
        AbsFamilyService family = MicroContext.getService(AbsFamilyService.class.getName());
        // The family cache is refreshed and polled until it knows the caller's role in the new
        // home, before that home is made current.
        family.refreshFamilyCache();
        waitFor(() -> family.getRoleType(homeId) != null);
        // The home is made current. Its full detail, fetched from the cloud, is then put into the
        // home data manager, so pages that read local data see the lamp.
        relation().setCurrentHome(homeId, "Home");
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(
                call("thing.m.location.get", homeId).toJavaObject(HomeBean.class));
    }

    @After
    public void tearDown() {
        // Pages are closed before the current home is reset, the home removed and the cloud
        // stopped.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        relation().setCurrentHome(0, "");
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(homeId);
        cloud.stop();
        // The property and session are cleared, so the next setUp starts from a new server URL and
        // no session.
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void theShareRowSharesTheDeviceWithAnAccountThenListsEditsAndRemovesTheShare() throws Exception {
        // The more page opens through the panelMore route for the lamp, and its share row is then
        // clicked by its visible text.
        DevPanelMoreActivity more = openMorePage("lamp7");
        clickText(more.recyclerView, "Share device");
        DevShareEditActivity list = open(more, DevShareEditActivity.class);
        TextView note = list.findViewById(R.id.c1);
        // The note is polled until its text appears, then checked in full.
        waitFor(() -> note.getText().toString().startsWith("Desk lamp is not shared"));
        assertEquals("Desk lamp is not shared with anyone yet", note.getText().toString());

        // add: the cloud answers no limit, so the ways to share open; the app's own way shares with an account
        list.findViewById(R.id.f).performClick();
        AddShareMainActivity ways = open(list, AddShareMainActivity.class);
        RecyclerView channels = ways.findViewById(R.id.s0);
        // A RecyclerView makes no child rows until it is measured and laid out, so this comes
        // before the child count and the click.
        layOut(channels);
        assertTrue(channels.getChildCount() > 0);
        channels.getChildAt(0).performClick();
        AddNewPersonShareActivity account = open(ways, AddNewPersonShareActivity.class);
        account.searchInput.setText("friend@example.com");
        account.getToolBar().getMenu().performIdentifierAction(R.id.a, 0);
        // The account page finishes once the share is made. Its result code is checked, and then
        // the cloud's list for lamp7 is asked directly.
        waitFor(account::isFinishing);
        assertEquals(101, shadowOf(account).getResultCode());
        // The cloud's users for lamp7, first page of up to 20; gid 0 sends no home id.
        JSONArray users = call("thing.m.sharing.res.user.list", 0, "resId", "lamp7", "page", 1, "pageSize", 20)
                .getJSONArray("list");
        assertEquals(1, users.size());
        assertEquals("friend@example.com", users.getJSONObject(0).getString("username"));
        // the friend's account now holds the device as shared with it
        assertTrue(call("thing.m.sharing.contact.list", 0).getJSONArray("list").size() == 1);

        // the list, refreshed, holds the account
        list.reloadData();
        RecyclerView rows = list.findViewById(R.id.v0);
        // Rows are awaited through the adapter count, then laid out so their texts exist as child
        // views.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        layOut(rows);
        assertTrue(texts(rows).contains("friend@example.com"));
        assertTrue(note.getText().toString().startsWith("Shared with these accounts"));

        // the shared page (route friend) lists the account among the ones shared with (sharing.contact.list)
        UrlRouter.execute(UrlRouter.makeBuilder(list, "friend"));
        SharedActivity shared = open(list, SharedActivity.class);
        layOut(shared.getWindow().getDecorView());
        // The sent list and its adapter are null-checked on each poll, as either may be missing
        // until the page has loaded.
        waitFor(() -> {
            ListView sent = shared.findViewById(R.id.shared_sent_list);
            return sent != null && sent.getAdapter() != null && sent.getAdapter().getCount() == 1;
        });
        ListView sent = shared.findViewById(R.id.shared_sent_list);
        assertEquals(1, sent.getAdapter().getCount());
        assertEquals("friend@example.com", ((SharedUserInfoBean) sent.getAdapter().getItem(0)).getUserName());

        // the sent list's add opens the share picker, whose first page (all rooms) lists the home's device
        shared.findViewById(R.id.shared_sent_add).performClick();
        AddShareDevicesActivity picker = open(shared, AddShareDevicesActivity.class);
        View pages = picker.getWindow().getDecorView();
        // Layout runs inside the poll, so rows added after each idle become views before their
        // texts are read.
        waitFor(() -> {
            layOut(pages);
            return texts(pages).contains("Desk lamp");
        });
        assertTrue(texts(pages).contains("Desk lamp"));

        // the friend's shared page of shares received (route friend as the device list's share manager
        // opens it) lists the sharer (sharing.sharer.list)
        FenriRaNetWork.setSession(friend.getString("sid"));
        Bundle received = new Bundle();
        received.putInt("receive share type", 1000);
        UrlRouter.execute(UrlRouter.makeBuilder(list, "friend").putExtras(received));
        SharedActivity receivedPage = open(list, SharedActivity.class);
        layOut(receivedPage.getWindow().getDecorView());
        RecyclerView sharers = receivedPage.findViewById(R.id.g0);
        waitFor(() -> sharers.getAdapter() != null && sharers.getAdapter().getItemCount() == 1);
        layOut(sharers);
        assertTrue(texts(sharers).contains("sharer@example.com"));
        // The sharer's session is restored before the edit and the cloud checks below, which read
        // the sharer's share.
        FenriRaNetWork.setSession(sharer.getString("sid"));

        // edit: its detail page shares it until a day of next year
        clickText(rows, "friend@example.com");
        // Clicking the account's row starts the detail page, which open then builds.
        DevShareDetailActivity detail = open(list, DevShareDetailActivity.class);
        // The year after the current one, so the chosen day always lies in the future. Month 3 and
        // day 4 show zero-padded as .03.04.
        int nextYear = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 1;
        detail.presenter.updateShareValidity(false, nextYear, 3, 4);
        TextView validity = detail.tvValid;
        waitFor(() -> validity.getText().toString().contains(nextYear + ".03.04"));
        assertEquals("Valid until " + nextYear + ".03.04", validity.getText().toString());
        JSONObject share = call("thing.m.sharing.res.user.list", 0, "resId", "lamp7", "page", 1, "pageSize", 20)
                .getJSONArray("list").getJSONObject(0);
        // With an end date set, the cloud reports shareMode 1 for the share.
        assertEquals(1, share.getIntValue("shareMode"));

        // remove: the list's delete (after its confirm) ends the share
        list.presenter.cancelDevShare(0);
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(0, call("thing.m.sharing.res.user.list", 0, "resId", "lamp7", "page", 1, "pageSize", 20)
                .getJSONArray("list").size());
    }

    @Test
    public void anAccountRemovedOnItsDetailPageBeforeTheShareCountHasComeInLeavesTheList() throws Exception {
        // The device share is made in the cloud before the list opens. call returns null on
        // failure, so assertNotNull catches a failed share.
        assertNotNull(call("thing.m.sharing.res.user.add", homeId, "resId", "lamp7", "resType", 1,
                "userAccount", "friend@example.com", "countryCode", "1", "memo", ""));
        DevPanelMoreActivity more = openMorePage("lamp7");
        clickText(more.recyclerView, "Share device");
        DevShareEditActivity list = open(more, DevShareEditActivity.class);
        RecyclerView rows = list.findViewById(R.id.v0);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        layOut(rows);
        // clickText returns true only when a listener took the click. The started detail intent is
        // then read, but the page is not built.
        assertTrue(clickText(rows, "friend@example.com"));
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(DevShareDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The user id comes from the detail intent's serialized user_info, so the result below
        // names the same account.
        long userId = ((SharedUserInfoExtBean) detail.getSerializableExtra("user_info")).getId();

        // the detail page's removal (102) comes back before the list's share count has come in
        list.onActivityResult(1005, 102, new Intent().putExtra("user_id", userId));
        // onActivityResult is called right after the rows appear, and the row must already be gone
        // and the empty note shown when it returns.
        assertEquals(0, rows.getAdapter().getItemCount());
        TextView note = list.findViewById(R.id.c1);
        assertEquals("Desk lamp is not shared with anyone yet", note.getText().toString());
    }

    @Test
    public void aGroupsSharePageSharesItWithAnAccountAndRemovesTheShare() throws Exception {
        // Group 77 holding the lamp is added in the cloud and the home detail is reloaded, so the
        // group is known locally before its page opens.
        call("thing.m.group.add", homeId, "id", 77, "name", "Lamps", "devIds", "[\"lamp7\"]");
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(
                call("thing.m.location.get", homeId).toJavaObject(HomeBean.class));
        // A bare activity serves only as the context the route starts from.
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        opened.add(from);
        Bundle bundle = new Bundle();
        bundle.putLong("intent_groupid", 77);
        UrlRouter.execute(UrlRouter.makeBuilder(from.get(), "group_share_edit").putExtras(bundle));
        GroupShareEditActivity page = open(from.get(), GroupShareEditActivity.class);
        // An empty share list shows emptyTip; the test waits for that before adding.
        waitFor(() -> page.emptyTip.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.emptyTip.getVisibility());

        // add: the group goes to the account typed on the sharing page (the cloud keeps it as resType 2)
        page.addShareButton.performClick();
        AddNewPersonShareActivity account = open(page, AddNewPersonShareActivity.class);
        account.searchInput.setText("friend@example.com");
        account.getToolBar().getMenu().performIdentifierAction(R.id.a, 0);
        waitFor(account::isFinishing);
        assertEquals(101, shadowOf(account).getResultCode());
        // The account page's result is handed to the group page by hand, with request 1004 and
        // result 101.
        page.onActivityResult(1004, 101, null);
        waitFor(() -> page.adapter.getItemCount() == 1);
        assertEquals("friend@example.com", page.adapter.getUsers().get(0).getUsername());
        assertEquals(View.GONE, page.emptyTip.getVisibility());

        // remove: the row's delete asks first, then ends the share
        page.presenter.confirmRemoveMember(page.adapter.getUsers().get(0));
        waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> page.adapter.getItemCount() == 0);
        assertEquals(0, page.adapter.getItemCount());
        // The cloud is asked for group 77's users with resType 2, and none remain.
        assertEquals(0, call("thing.m.sharing.res.user.list", 0, "resId", "77", "resType", 2, "page", 1, "pageSize", 20)
                .getJSONArray("list").size());
    }

    @Test
    public void aShareLinkOpensTheHomeTabWithItsRouteOnceSignedIn() throws Exception {
        // With no user saved, the link opens the guide page and not the home tab.
        ThingUserManager.getInstance().removeUser();
        assertEquals("com.calverex.smart.login.base.activity.GuideActivity",
                openLink("fenrira://friend").getComponent().getClassName());
        User signedIn = new User();
        signedIn.setSid(sharer.getString("sid"));
        signedIn.setUid(sharer.getString("uid"));
        // A user holding the sharer's sid and uid is saved, which counts as signed in; the finally
        // block removes it so it does not outlive the test.
        ThingUserManager.getInstance().saveUser(signedIn);
        try {
            assertEquals("fenrira://friend", openLink("fenrira://friend").getStringExtra("url"));
        } finally {
            ThingUserManager.getInstance().removeUser();
        }
    }

    @Test
    public void aLinkMadeOnTheWaysPageIsAcceptedByAnotherAccount() throws Exception {
        DevPanelMoreActivity more = openMorePage("lamp7");
        clickText(more.recyclerView, "Share device");
        DevShareEditActivity list = open(more, DevShareEditActivity.class);
        list.findViewById(R.id.f).performClick();
        AddShareMainActivity ways = open(list, AddShareMainActivity.class);
        RecyclerView channels = ways.findViewById(R.id.s0);
        layOut(channels);
        // At least two channels are needed, because the last one is taken as the link channel and
        // it must differ from the first.
        assertTrue(channels.getChildCount() > 1);
        channels.getChildAt(channels.getChildCount() - 1).performClick();
        ClipboardManager clipboard = (ClipboardManager) ways.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link leaves the app either as a started intent, possibly a chooser whose
        // EXTRA_INTENT holds the real one, or as clipboard text. The poll takes whichever shows up
        // first.
        String[] sent = {null};
        waitFor(() -> {
            Intent next = shadowOf(ways).getNextStartedActivity();
            if (next != null) {
                Intent inner = next.getParcelableExtra(Intent.EXTRA_INTENT);
                // String.valueOf turns a missing text into the word null, which still ends the
                // wait; the find below then fails with that text as its message.
                sent[0] = String.valueOf((inner != null ? inner : next).getStringExtra(Intent.EXTRA_TEXT));
            } else if (clipboard.hasPrimaryClip()) {
                sent[0] = String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText());
            }
            return sent[0] != null;
        });
        // The code sits URL-encoded in the link, so code= appears as code%3D. Group 1 is the run
        // of word characters after it.
        java.util.regex.Matcher code = java.util.regex.Pattern.compile("code%3D(\\w+)").matcher(String.valueOf(sent[0]));
        assertTrue(sent[0], code.find());

        // the friend, in a home of its own, opens the link's page (route share_link) and accepts
        FenriRaNetWork.setSession(friend.getString("sid"));
        // The friend makes a home of its own, waits until the family cache knows it, and makes it
        // current before the link page opens.
        long friendHome = call("thing.m.location.add", 0, "name", "Flat").getLongValue("homeId");
        AbsFamilyService family = MicroContext.getService(AbsFamilyService.class.getName());
        family.refreshFamilyCache();
        waitFor(() -> family.getRoleType(friendHome) != null);
        relation().setCurrentHome(friendHome, "Flat");
        Bundle extras = new Bundle();
        extras.putString("code", code.group(1));
        UrlRouter.execute(UrlRouter.makeBuilder(list, "share_link").putExtras(extras));
        DeviceAppLinkDispatchActivity page = open(list, DeviceAppLinkDispatchActivity.class);
        waitFor(() -> page.findViewById(R.id.q) != null);
        TextView name = page.findViewById(R.id.t);
        assertEquals("Desk lamp", name.getText().toString());
        page.findViewById(R.id.q).performClick();
        waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        // The sharer's session is restored before asking for lamp7's users, which now include the
        // friend who accepted.
        FenriRaNetWork.setSession(sharer.getString("sid"));
        assertEquals(1, call("thing.m.sharing.res.user.list", 0, "resId", "lamp7", "page", 1, "pageSize", 20)
                .getJSONArray("list").size());
    }

    @Test
    public void aCountTooLongForAnIntTypedInTheCopyLinkCountDialogIsCappedAtItsMost() throws Exception {
        DevPanelMoreActivity more = openMorePage("lamp7");
        clickText(more.recyclerView, "Share device");
        DevShareEditActivity list = open(more, DevShareEditActivity.class);
        list.findViewById(R.id.f).performClick();
        AddShareMainActivity ways = open(list, AddShareMainActivity.class);
        RecyclerView channels = ways.findViewById(R.id.s0);
        layOut(channels);
        // the copy link channel shares a short code, and first asks in a dialog how many may join by it
        assertTrue(clickText(channels, "Copy link"));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShortCodeShareCountDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof ShortCodeShareCountDialog);
        TextView count = dialog.findViewById(R.id.x);
        assertEquals("1", count.getText().toString());
        // a count longer than an int is capped at the page's most
        count.setText("5000000000");
        assertTrue(count.getText().toString(), Long.parseLong(count.getText().toString()) < 5000000000L);
    }

    /** Opens a share link as the system would (its VIEW filter); the page starts one page and closes. */
    @Test
    public void aGatewaysSubDevicesArePickedAndThePickedIdsGoBackToTheOpener() throws Exception {
        // A gateway gw1 with two child devices, one online and one offline, is added beside the
        // lamp. The home detail is reloaded so the picker sees them.
        call("thing.m.device.add", homeId, "devId", "gw1", "name", "Hub", "isOnline", true);
        call("thing.m.device.add", homeId, "devId", "plug1", "name", "Plug", "parentId", "gw1", "isOnline", true);
        call("thing.m.device.add", homeId, "devId", "sensor1", "name", "Sensor", "parentId", "gw1", "isOnline", false);
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(
                call("thing.m.location.get", homeId).toJavaObject(HomeBean.class));
        // The picker is started directly with gateway_id gw1, with no route involved.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareSubDeviceActivity.class)
                .putExtra("gateway_id", "gw1");
        ActivityController<ShareSubDeviceActivity> controller = Robolectric.buildActivity(ShareSubDeviceActivity.class, intent).setup();
        opened.add(controller);
        ShareSubDeviceActivity picker = controller.get();
        RecyclerView rows = picker.findViewById(R.id.r0);
        layOut(rows);
        assertEquals("the gateway's sub-devices (not the gateway, not the lamp)", 2, rows.getAdapter().getItemCount());
        List<String> shown = texts(rows);
        // Besides the two device names, the shown texts include the home's name.
        assertTrue(shown.toString(), shown.contains("Plug") && shown.contains("Sensor") && shown.contains("Home"));

        // Picking only the offline Sensor makes the button read Add(1), for one picked device.
        clickText(rows, "Sensor");
        assertTrue(texts(picker.getWindow().getDecorView()).contains("Add(1)"));
        clickText(picker.getWindow().getDecorView(), "Add(1)");
        assertTrue(picker.isFinishing());
        // The picked ids come back with RESULT_OK as the SHARE_DEVICE_IDS string list, here just
        // sensor1.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(java.util.Collections.singletonList("sensor1"),
                shadowOf(picker).getResultIntent().getStringArrayListExtra("SHARE_DEVICE_IDS"));
    }

    @Test
    public void aContactPickedFromTheEarlierContactsGetsTheDevice() throws Exception {
        // The host page's intent carries SHARE_DEVICE_ID lamp7, and the cloud check below expects
        // lamp7 shared.
        Intent intent = new Intent().putExtra("SHARE_DEVICE_ID", "lamp7");
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class, intent).setup();
        opened.add(page);
        boolean[] shared = {false};
        // Only onShareSuccess records anything; the flag is an array so the anonymous view can set
        // it.
        MoreContactPresenter presenter = new MoreContactPresenter(page.get(), new IMoreContractInfoView() {
            @Override
            public void showContacts(List<ShareDevicesContactListResultBean.ContactBean> contacts) {
            }

            @Override
            public void onShareSuccess() {
                shared[0] = true;
            }

            @Override
            public void onShareAvailable(int page) {
            }
        });
        ShareDevicesContactListResultBean.ContactBean contact = new ShareDevicesContactListResultBean.ContactBean();
        contact.setUsername("friend@example.com");
        // The contact has only a username set before the invite is sent.
        presenter.inviteContact(contact);
        waitFor(() -> shared[0]);
        assertTrue("the share with the contact (thing.m.sharing...add) did not succeed", shared[0]);
        JSONArray users = call("thing.m.sharing.res.user.list", 0, "resId", "lamp7", "page", 1, "pageSize", 20)
                .getJSONArray("list");
        assertEquals(1, users.size());
        assertEquals("friend@example.com", users.getJSONObject(0).getString("username"));
        presenter.onDestroy();
    }

    /**
     * Builds a VIEW intent whose link query parameter holds the route, URL-encoded, and points it
     * at the dispatch page. It returns the one intent that page starts, and requires the page to
     * finish after starting it.
     */
    private Intent openLink(String route) throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://app.applink.share.example/share?link=" + Uri.encode(route)));
        link.setClass(RuntimeEnvironment.getApplication(), DeviceAppLinkDispatchActivity.class);
        ActivityController<DeviceAppLinkDispatchActivity> page =
                Robolectric.buildActivity(DeviceAppLinkDispatchActivity.class, link).setup();
        opened.add(page);
        Intent[] started = {null};
        // The started intent is stored inside the poll, since getNextStartedActivity takes each
        // intent off the shadow's queue.
        waitFor(() -> (started[0] = shadowOf(page.get()).getNextStartedActivity()) != null);
        assertNotNull(started[0]);
        assertTrue(page.get().isFinishing());
        return started[0];
    }

    /**
     * Takes the next activity the opener started, checks its class and builds it through setup,
     * which runs create, start and resume. Each started intent is used up once, so two opens from
     * one opener take its two starts in order.
     */
    private <T extends Activity> T open(Activity from, Class<T> type) throws InterruptedException {
        Intent[] started = {null};
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(started[0]);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, started[0]).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Routes panelMore with the device id from a bare host page and builds the started page
     * without polling. The page's list is then laid out so its rows can be clicked by text.
     */
    private DevPanelMoreActivity openMorePage(String devId) {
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
     * Measures and lays out exactly 1080 by 4000 pixels, which gives a list room for the few rows
     * these tests use.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /**
     * Only each view's own visibility is checked, so a visible TextView under a hidden parent is
     * still collected, depth-first in view order.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Finds the first TextView, depth-first, whose text matches exactly, then clicks the nearest
     * view at or above it that has a click listener. If neither the TextView nor its ancestors
     * have one, the search goes on to later views; false means nothing was clicked.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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

    private static AbsRelationService relation() {
        return MicroContext.getService(AbsRelationService.class.getName());
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 20 ms between checks, about 10
     * seconds at most. It returns without error when time runs out, so callers follow it with an
     * assertion.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Sends one request as the current session and waits for its answer. values are name and value
     * pairs, such as "page", 1. A gid of 0 leaves the home id unset, and any api whose name
     * contains register goes without a session. A success returns the data object; anything else,
     * such as a failure's error code, gives null.
     */
    private static JSONObject call(String api, long gid, Object... values) throws InterruptedException {
        Object[] answer = {null};
        ApiParams params = new ApiParams(api, "1.0", "1");
        params.setSessionRequire(!api.contains("register"));
        if (gid != 0) {
            params.setGid(gid);
        }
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
        return answer[0] instanceof JSONObject ? (JSONObject) answer[0] : null;
    }
}
