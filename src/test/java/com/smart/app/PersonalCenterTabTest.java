/*
 * Exercises the personal centre tab end to end against a local cloud server. Each test registers
 * an account and a home through the cloud and saves the user locally. Some tests also publish
 * usercenter components, service config or customer service data and run the login scenario so
 * these are kept. openPersonalTab then launches the app, accepts the privacy dialog if it shows,
 * opens the home screen and taps the personal tab. The tests check which grid rows and toolbar
 * views show and which activity each tap starts. Setup and teardown both reset the current home,
 * so one test's home does not carry into the next.
 */
package com.smart.app;

import static com.smart.app.SignInTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.PipeLineManager;
import com.calverex.smart.appshell.config.TabConfig;
import com.calverex.smart.commonbiz.relation.RelationServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.hometab.activity.FamilyHomeActivity;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.multimedia.qrcode.android.CaptureActivity;
import com.calverex.smart.personal.center.plug.R;
import com.calverex.smart.personal.center.plug.fragment.PersonalCenterFragment;
import com.calverex.smart.personal.center.plug.widget.PersonalProfileViewStub;
import com.calverex.smart.uibizcomponents.profilePicture.api.IProfilePictureView;

import java.util.Map;

import com.calverex.smart.thingpackconfig.PackConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import cloud.CloudServer;

/**
 * The personal centre tab (tab_config.json's thing_personal, PersonalTabGetterNew): launched to the
 * home screen and tapped in the navigation bar, its page lists its cells from the bundled config (the archer list), and a
 * tap opens the cell's page: home management (family_manage), the device list (sub_device_list), the
 * messages (messageCenter), and the toolbar's scan (scan) and settings (setting); the tab's red dot
 * shows while the account has unread messages (the red dot service). Entries that the home's published user centre
 * names show when their data is there (third-party services, the online customer service and its chat).
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTabTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        ((RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName())).updateCurrentInfo(0, "");
    }

    @After
    public void stopCloud() throws InterruptedException {
        // Activities started through StartApp are closed and the saved user removed before the
        // server stops, so the next test launches without this account.
        StartApp.closeAll();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
        ((RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName())).updateCurrentInfo(0, "");
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string. contentEquals
     * compares characters, so styled text with the same characters also matches. For a view that
     * is not a ViewGroup, the instanceof check in the loop condition ends the loop at once.
     * Returns null when no view in the tree matches.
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

    /** The navigation bar's view of the tab of that name (it holds the tab's config). */
    private static View tab(View view, String name) {
        // Each tab view in the navigation bar carries its TabConfig as a tag keyed by a layout id.
        // Views without that tag give null, which fails the instanceof check, so the search moves
        // on to their children.
        Object config = view.getTag(com.calverex.smart.appshell.R.layout.multiPageLayout);
        if (config instanceof TabConfig && name.equals(((TabConfig) config).name)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tab(((ViewGroup) view).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The entry's row: the grid's child that holds the title. */
    private static View entry(RecyclerView grid, String title) {
        // Only rows that the RecyclerView has laid out are its children. A cell outside the 1080
        // by 1800 area set by grid() therefore reads as absent.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (find(grid.getChildAt(i), title) != null) {
                return grid.getChildAt(i);
            }
        }
        return null;
    }

    /** Launched to the home screen, the personal tab tapped in the navigation bar: its page. */
    private static PersonalCenterFragment openPersonalTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Starts the app's own launch intent, the first screen a user sees.
        Activity splash = StartApp.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Dialog privacy = ShadowDialog.getLatestDialog();
        // On a first launch a privacy dialog may show. Its positive button (button1) is tapped and
        // the looper idled so the acceptance is handled before the next started activity is read.
        if (privacy != null && privacy.isShowing()) {
            privacy.findViewById(android.R.id.button1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Robolectric records started activities but does not launch them. The splash's next
        // started activity must be the home screen, and the test starts that intent itself.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FamilyHomeActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity homeScreen = (FragmentActivity) StartApp.start(next);
        HomeDeviceListTest.settle();
        // a tap on the personal tab in the navigation bar
        View tab = tab(homeScreen.getWindow().getDecorView(), "thing_personal");
        assertNotNull(tab);
        tab.performClick();
        HomeDeviceListTest.settle();

        PersonalCenterFragment page = null;
        // The loop keeps the last PersonalCenterFragment among the home screen's fragments.
        // Finding none after the tap fails the test.
        for (Fragment fragment : homeScreen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PersonalCenterFragment) {
                page = (PersonalCenterFragment) fragment;
            }
        }
        assertNotNull(page);
        return page;
    }

    /** The red dot of the personal tab in the navigation bar. */
    private static View redDot(PersonalCenterFragment page) {
        View tab = tab(page.requireActivity().getWindow().getDecorView(), "thing_personal");
        // The dot is looked up inside the tab view found by its config, so a dot belonging to
        // another tab is never matched.
        return tab.findViewById(com.calverex.smart.appshell.R.id.eighthId);
    }

    /** A save call to the cloud (the signed-in session's), which answers true. */
    private static void save(String api, String key, Object value) throws InterruptedException {
        Object[] answer = new Object[1];
        ApiParams params = new ApiParams(api, "1.0", "1");
        // The save runs under the session already set by the test, so FenriRaNetWork's session
        // must be set before this helper is called.
        params.setSessionRequire(true);
        params.putPostData(key, value);
        new Business().asyncRequest(params, Boolean.class, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean data, String apiName) {
                answer[0] = data;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean data, String apiName) {
                answer[0] = bizResponse.getErrorCode();
            }
        });
        SignInTest.waitFor(() -> answer[0] != null);
        // The answer must be exactly Boolean.TRUE. An error code or false fails the test with the
        // api name and the answer in the message.
        assertEquals(api + " failed: " + answer[0], Boolean.TRUE, answer[0]);
    }

    /** The page's grid, laid out on a phone's screen. */
    private static RecyclerView grid(PersonalCenterFragment page) {
        RecyclerView grid = page.requireView().findViewById(R.id.personal_recycler_view);
        // The grid is measured and laid out at an exact 1080 by 1800 so the RecyclerView creates
        // its visible rows. entry() finds only rows that exist as children, so without this layout
        // it may find none. Each call lays the grid out again, which picks up rows added since the
        // last call.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1800);
        return grid;
    }

    @Test
    public void thePersonalTabListsItsCellsAndATapOpensTheCellsPage() throws Exception {
        // The account is registered and its sid set as the session before the home is added, so
        // the home is created under this account.
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "me@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Hillside", "rooms", "[\"Kitchen\"]");
        User signedIn = new User();
        signedIn.setSid(user.getString("sid"));
        signedIn.setUid(user.getString("uid"));
        signedIn.setEmail("me@example.com");
        // The user is also saved locally with the same sid, uid and email before the app is
        // launched.
        ThingUserManager.getInstance().saveUser(signedIn);
        // an unread notice for the account: the personal tab shows its red dot
        JSONObject notice = new JSONObject();
        notice.put("msgContent", "Welcome home");
        // The message is added before the tab opens, so the red dot check below sees it on the
        // page's first load.
        cloud.addMessage("me@example.com", 3, notice);

        PersonalCenterFragment page = openPersonalTab();
        assertTrue(redDot(page).isShown());
        RecyclerView grid = grid(page);
        // No components are published for this home, so the cells come from the bundled config,
        // which must include these three titles.
        View family = entry(grid, "Home management");
        assertNotNull(family);
        assertNotNull(entry(grid, "Device list"));
        assertNotNull(entry(grid, "Messages"));

        // Each tap must start the cell's activity; started() is given that activity's class name.
        family.performClick();
        assertNotNull(started("com.calverex.smart.family.main.view.activity.FamilyManageActivity"));
        entry(grid, "Device list").performClick();
        assertNotNull(started("com.tuya.smart.homepage.view.classic.activity.DeviceListActivity"));
        entry(grid, "Messages").performClick();
        assertNotNull(started("com.calverex.smart.message.base.activity.message.MessageContainerActivity"));

        View scan = page.requireView().findViewById(R.id.G);
        // Each toolbar view must be visible before its tap, so the test only taps what a user
        // could see.
        assertTrue(scan.isShown());
        scan.performClick();
        assertNotNull(started(CaptureActivity.class.getName()));
        View settings = page.requireView().findViewById(R.id.H);
        assertTrue(settings.isShown());
        settings.performClick();
        assertNotNull(started("com.tuya.smart.personal.base.activity.SettingActivity"));
    }

    @Test
    public void theHomesPublishedUserCentreComponentsAreThePagesEntries() throws Exception {
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "own@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        // The new home's id is kept because the components below are published for that home.
        long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Orchard", "rooms", "[\"Kitchen\"]").getLongValue("homeId");
        User signedIn = new User();
        signedIn.setSid(user.getString("sid"));
        signedIn.setUid(user.getString("uid"));
        signedIn.setEmail("own@example.com");
        ThingUserManager.getInstance().saveUser(signedIn);
        // the home's console publishes its own entries: home management and a page of its own
        cloud.publishComponents(homeId, "usercenter", JSON.parseArray("[{\"name\":\"common\",\"items\":["
                + "{\"cellType\":\"family\",\"title\":\"\"},"
                + "{\"cellType\":\"personal_center_protect_camera_setting\",\"title\":\"Cameras\",\"defaultLink\":\"" + UrlRouter.getScheme() + "://about\"},"
                + "{\"cellType\":\"custom\",\"title\":\"Garden guide\",\"defaultLink\":\"" + UrlRouter.getScheme() + "://messageCenter\"}]}]"));
        ((AbsRelationService) MicroContext.getService(AbsRelationService.class.getName())).setCurrentHome(homeId, "Orchard");
        // the sign-in's steps keep them
        PipeLineManager.startScenario("com.calverex.smart.commonbiz.api.login.LoginPipelineScenarioType");
        // The home is made current before the scenario runs, and the wait makes sure the
        // components are kept before the tab reads them.
        SignInTest.waitFor(() -> ThingSecurityPreferenceGlobalUtil.getString("PersonalConfig") != null);

        PersonalCenterFragment page = openPersonalTab();
        // No message was added for this account, so the red dot stays hidden.
        assertFalse(redDot(page).isShown());
        RecyclerView grid = grid(page);
        assertNotNull(entry(grid, "Home management"));
        // The published list has no device-list cell, so it replaces the bundled cells instead of
        // adding to them, and Device list must be absent.
        assertNull(entry(grid, "Device list"));
        // the camera module settings entry, its link the one the console gives
        entry(grid, "Camera settings").performClick();
        // The camera cell was published with the title Cameras, but it must show as Camera
        // settings. Its tap follows the published about link.
        assertNotNull(started("com.tuya.smart.perosnal_about.activity.AboutActivity"));
        View garden = entry(grid, "Garden guide");
        assertNotNull(garden);
        // A custom cell keeps its published title and opens its defaultLink, here the message
        // centre.
        garden.performClick();
        assertNotNull(started("com.calverex.smart.message.base.activity.message.MessageContainerActivity"));
    }

    @Test
    public void theProfileHeaderShowsTheSignedInUserAndATapOpensTheAccountPage() throws Exception {
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "ada@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        // the account's nickname, kept by the cloud (the app reads the user back from it at launch)
        final Object[] renamed = new Object[1];
        ApiParams rename = new ApiParams("thing.m.user.nick.name.update", "1.0", "1");
        rename.setSessionRequire(true);
        // The nickname is changed through the async API, and the answer must be exactly true
        // before the test goes on.
        rename.putPostData("nickName", "Ada");
        new Business().asyncRequest(rename, Object.class, new Business.ResultListener<Object>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, Object data, String apiName) {
                renamed[0] = data;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, Object data, String apiName) {
                renamed[0] = bizResponse.getErrorCode();
            }
        });
        SignInTest.waitFor(() -> renamed[0] != null);
        assertEquals(Boolean.TRUE, renamed[0]);
        HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Meadow", "rooms", "[\"Kitchen\"]");
        User signedIn = new User();
        signedIn.setSid(user.getString("sid"));
        signedIn.setUid(user.getString("uid"));
        signedIn.setEmail("ada@example.com");
        // The local user carries the same nickname and email that the header is checked for below.
        signedIn.setNickName("Ada");
        ThingUserManager.getInstance().saveUser(signedIn);

        PersonalCenterFragment page = openPersonalTab();
        PersonalProfileViewStub header = page.requireView().findViewById(R.id.personal_profile_view);
        assertTrue(header.isShown());
        // The header stub holds a delegate view. The check requires the delegate to be the
        // header's direct child, so it is drawn inside the header and not elsewhere.
        IProfilePictureView profile = header.getDelegate();
        assertTrue(profile instanceof View && ((View) profile).getParent() == header);
        assertEquals("Ada", profile.getTvNickname().getText().toString());
        assertTrue(profile.getTvNickname().isShown());
        // For this account, which was registered with an email only, the getTvTel field shows the
        // email.
        assertEquals("ada@example.com", profile.getTvTel().getText().toString());
        // A tap on the header itself must open the personal info page.
        header.performClick();
        assertNotNull(started("com.tuya.smart.personal.base.activity.PersonalInfoActivity"));
    }
    @Test
    public void theHomesThirdPartyServicesEntryShowsWhenItHasServicesAndOpensTheSkillList() throws Exception {
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "tp@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Grove", "rooms", "[\"Kitchen\"]").getLongValue("homeId");
        User signedIn = new User();
        signedIn.setSid(user.getString("sid"));
        signedIn.setUid(user.getString("uid"));
        signedIn.setEmail("tp@example.com");
        // The user is saved before the components and service config are published and the
        // scenario runs, matching the order of the other tests.
        ThingUserManager.getInstance().saveUser(signedIn);
        // the console places the third-party services entry, and the home has one such service
        cloud.publishComponents(homeId, "usercenter", JSON.parseArray("[{\"name\":\"common\",\"items\":["
                + "{\"cellType\":\"family\",\"title\":\"\"},{\"cellType\":\"thirdService\",\"title\":\"\"}]}]"));
        // The service config is published for the same home as the components, before that home is
        // made current and the scenario runs.
        cloud.publishServiceConfig(homeId, JSON.parseObject("{\"onlyVoice\":1,\"appServiceList\":"
                + "[{\"serviceName\":\"Garden care\",\"pageLink\":\"https://garden.example.com\"}]}"));
        ((AbsRelationService) MicroContext.getService(AbsRelationService.class.getName())).setCurrentHome(homeId, "Grove");
        PipeLineManager.startScenario("com.calverex.smart.commonbiz.api.login.LoginPipelineScenarioType");
        SignInTest.waitFor(() -> ThingSecurityPreferenceGlobalUtil.getString("PersonalConfig") != null);

        PersonalCenterFragment page = openPersonalTab();
        // the entry shows once the home's services are loaded
        SignInTest.waitFor(() -> entry(grid(page), "Third-party services") != null);
        assertNotNull(entry(grid(page), "Home management"));
        // the home's services are not only voice ones: the tap opens the skill list mini app
        entry(grid(page), "Third-party services").performClick();
        // The tap starts the mini app loading activity, and its miniAppId and path extras name the
        // skill list page.
        Intent skills = started("com.zenlanex.smart.gzlminiapp.core.view.GZLLoadingActivity");
        assertEquals("tyopj6iszgguzbkgqv", skills.getStringExtra("miniAppId"));
        assertEquals("pages/platform-skill-list/index", skills.getStringExtra("path"));
    }

    /** The nearest view, from this one up, that answers a tap. */
    private static View tappable(View view) {
        // Walks up through the parents until it reaches a view with a click listener, because the
        // matched text view may have no listener of its own. Returns null if no view up to the
        // root has one.
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    @Test
    public void theHomesThirdPartyServicesCardListsTheCloudsServicesAndATapOpensOne() throws Exception {
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "vs@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Brook", "rooms", "[\"Kitchen\"]").getLongValue("homeId");
        User signedIn = new User();
        signedIn.setSid(user.getString("sid"));
        signedIn.setUid(user.getString("uid"));
        signedIn.setEmail("vs@example.com");
        ThingUserManager.getInstance().saveUser(signedIn);
        // the console places the voice services card, and the home has two services: a web page and a mini app
        cloud.publishComponents(homeId, "usercenter", JSON.parseArray("[{\"name\":\"common\",\"items\":["
                + "{\"cellType\":\"family\",\"title\":\"\"}]},"
                + "{\"name\":\"voiceService\",\"items\":[{\"cellType\":\"voiceService\",\"title\":\"\"}]}]"));
        // Two services are published: one with a pageLink and one with a widgetUrl, so the card
        // must list both kinds.
        cloud.publishServiceConfig(homeId, JSON.parseObject("{\"onlyVoice\":0,\"appServiceList\":["
                + "{\"serviceName\":\"Garden care\",\"pageLink\":\"https://garden.example.com\"},"
                + "{\"serviceName\":\"Pool care\",\"widgetUrl\":\"godzilla://poolcare\"}]}"));
        ((AbsRelationService) MicroContext.getService(AbsRelationService.class.getName())).setCurrentHome(homeId, "Brook");
        PipeLineManager.startScenario("com.calverex.smart.commonbiz.api.login.LoginPipelineScenarioType");
        SignInTest.waitFor(() -> ThingSecurityPreferenceGlobalUtil.getString("PersonalConfig") != null);

        PersonalCenterFragment page = openPersonalTab();
        // the card shows once the home's services are loaded (cvas.service.config.get), both in its grid
        SignInTest.waitFor(() -> entry(grid(page), "Pool care") != null);
        // The card's row is found by the title Service hall, although the published cell's title
        // is empty.
        View card = entry(grid(page), "Service hall");
        assertNotNull("the third-party services card has no title", card);
        assertTrue(find(card, "Garden care").isShown());
        assertTrue(find(card, "Pool care").isShown());
        assertNotNull(entry(grid(page), "Home management"));
        // a tap on a service opens its page
        tappable(find(card, "Garden care")).performClick();
        Intent web = started("com.calverex.smart.jsbridge.base.webview.WebViewActivity");
        assertEquals("https://garden.example.com", web.getStringExtra("Uri"));
    }

    @Test
    public void theOnlineCustomerServiceEntryShowsWhenTheCloudGivesTheCustomerAndOpensItsChat() throws Exception {
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "cs@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Meadow", "rooms", "[\"Kitchen\"]").getLongValue("homeId");
        User signedIn = new User();
        signedIn.setSid(user.getString("sid"));
        signedIn.setUid(user.getString("uid"));
        signedIn.setEmail("cs@example.com");
        ThingUserManager.getInstance().saveUser(signedIn);
        // what the cloud's console sets: the account's customer service entrance and the chat's domain
        save("thing.open.fast.bee.iot.service.entrance.save", "csAppCode", "CS01");
        save("thing.m.app.biz.domain.save", "home", "https://help.example.com/chat");
        // The domain is queried and the test waits for it before launch. onError leaves the flag
        // false, so the wait cannot pass on an error.
        boolean[] domainKept = new boolean[1];
        ThingUserManager.getInstance().queryDomainByBizCodeAndKey("online_customer", "home",
                new com.calverex.smart.android.user.api.IQurryDomainCallback() {
                    @Override
                    public void onSuccess(String domain) {
                        domainKept[0] = true;
                    }

                    @Override
                    public void onError(String code, String error) {
                    }
                });
        SignInTest.waitFor(() -> domainKept[0]);
        cloud.publishComponents(homeId, "usercenter", JSON.parseArray("[{\"name\":\"common\",\"items\":["
                + "{\"cellType\":\"family\",\"title\":\"\"},{\"cellType\":\"customerOnline\",\"title\":\"\"}]}]"));
        ((AbsRelationService) MicroContext.getService(AbsRelationService.class.getName())).setCurrentHome(homeId, "Meadow");
        PipeLineManager.startScenario("com.calverex.smart.commonbiz.api.login.LoginPipelineScenarioType");
        SignInTest.waitFor(() -> ThingSecurityPreferenceGlobalUtil.getString("PersonalConfig") != null);
        // PackConfig's static values map is changed through reflection to turn on online customer
        // service support. The finally block removes the key so later tests see the default.
        Map<String, Object> pack = ReflectionHelpers.getStaticField(PackConfig.class, "values");
        pack.put("is_online_customer_service_support", true);
        try {
            PersonalCenterFragment page = openPersonalTab();
            // the entry shows once the cloud has given the customer (thing.open.fast.bee.iot.service.entrance.search)
            SignInTest.waitFor(() -> entry(grid(page), "Online customer service") != null);
            entry(grid(page), "Online customer service").performClick();
            Application app = RuntimeEnvironment.getApplication();
            Intent[] chat = new Intent[1];
            SignInTest.waitFor(() -> {
                Intent next;
                // Started activities are taken one at a time until one whose URI contains the chat
                // domain turns up. Starts before it are discarded, and once a match is found no
                // more are read.
                while (chat[0] == null && (next = shadowOf(app).getNextStartedActivity()) != null) {
                    if (next.toUri(0).contains("help.example.com")) {
                        chat[0] = next;
                    }
                }
                return chat[0] != null;
            });
            // the chat's web page, for the customer the cloud gave
            assertEquals("com.calverex.smart.jsbridge.base.webview.WebViewActivity", chat[0].getComponent().getClassName());
            // The chat URL must carry tenantCode=CS01, the code saved by the first save call, and
            // the Uri itself is the failure message.
            assertTrue(chat[0].getStringExtra("Uri"), chat[0].getStringExtra("Uri").contains("tenantCode=CS01"));
        } finally {
            pack.remove("is_online_customer_service_support");
        }
    }
}

