package com.calverex.smart.hometab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activitypush.api.AbsActivityAdPushService;
import com.calverex.smart.appshell.widget.TabItemView;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.common.utils.MD5;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.base.utils.ThingPathUtils;
import com.calverex.smart.commonbiz.relation.RelationServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService;
import com.calverex.smart.home.adv.api.service.DiyWholeHouseMode;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.homepage.common.block.common.ConfigBlock;
import com.calverex.smart.homepage.repo.api.AbsHomeRepoService;
import com.calverex.smart.homepage.repo.api.IHomeDeviceCoreProxy;
import com.calverex.smart.hometab.activity.FamilyHomeActivity;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.shortcuts.ShortcutsLoginPipeline;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.tuya.smart.activator.entrance.activity.ActivatorEntranceActivity;
import com.tuya.smart.crashcaught.TuyaCrash;
import com.tuya.smart.homepage.view.api.AbsHomePageViewService;
import com.tuya.smart.homepage.view.classic.fragment.FamilyClassicDeviceListFragment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cloud.CloudServer;
import unnamed.JavaCrashHandler;

/**
 * A new user's home screen: an account on the cloud's stand-in with a home (two rooms, two
 * devices), signed in, launched from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        // cloud calls wait for the privacy terms: agreed here, as a user would
        UserAgreeScenarioType.startUserAgree();
        // as in a new process, the process-wide services hold no home and no home page from
        // earlier tests (whose cloud calls may have been cut off without an answer)
        RelationServiceManager relations = (RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName());
        relations.requesting.set(false);
        relations.updateCurrentInfo(0, "");
        ((AbsHomePageViewService) MicroContext.getService(AbsHomePageViewService.class.getName())).onDestroy();
    }

    @After
    public void stopCloud() {
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    private static JSONObject call(String api, long gid, Object... values) throws InterruptedException {
        final Object[] answer = new Object[1];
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
            public void onSuccess(BusinessResponse bizResponse, JSONObject data, String apiName) {
                answer[0] = data;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject data, String apiName) {
                answer[0] = bizResponse.getErrorCode();
            }
        });
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull(answer[0]);
        return (JSONObject) answer[0];
    }

    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private static void dump(View view, String indent, StringBuilder out) {
        out.append(indent).append(view.getClass().getSimpleName())
                .append(view.getId() > 0 ? " #" + Integer.toHexString(view.getId()) : "")
                .append(" ").append(view.getWidth()).append("x").append(view.getHeight())
                .append(view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        if (view instanceof TextView) {
            out.append(" '").append(((TextView) view).getText()).append("'");
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }

    /**
     * Ann's home Lakeside on the cloud's stand-in (with a camera when asked), Ann signed in, the
     * app launched to the home screen.
     */
    private static ActivityController<FamilyHomeActivity> launchHome(boolean withCamera) throws Exception {
        JSONObject user = call("thing.m.user.email.register", 0, "email", "ann@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        JSONObject home = call("thing.m.location.add", 0, "name", "Lakeside", "rooms", "[\"Kitchen\",\"Study\"]");
        long homeId = home.getLongValue("homeId");
        long kitchen = home.getJSONArray("rooms").getJSONObject(0).getLongValue("roomId");
        long study = home.getJSONArray("rooms").getJSONObject(1).getLongValue("roomId");
        call("thing.m.device.add", homeId, "devId", "lamp1", "name", "Desk lamp", "roomId", study, "isOnline", true);
        call("thing.m.device.add", homeId, "devId", "plug1", "name", "Kettle plug", "roomId", kitchen, "isOnline", true);
        if (withCamera) {
            call("thing.m.device.add", homeId, "devId", "cam1", "name", "Porch camera", "roomId", kitchen, "isOnline", true, "category", "sp");
        }
        User signedIn = new User();
        signedIn.setSid(user.getString("sid"));
        signedIn.setUid(user.getString("uid"));
        signedIn.setEmail("ann@example.com");
        ThingUserManager.getInstance().saveUser(signedIn);

        Application app = RuntimeEnvironment.getApplication();
        Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            privacy.findViewById(android.R.id.button1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FamilyHomeActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<FamilyHomeActivity> screen = Robolectric.buildActivity(FamilyHomeActivity.class, next).setup();
        settle();
        return screen;
    }

    /**
     * The home screen's start applies the temperature formulas that an earlier start kept in the disk
     * cache before the cloud answers; what it finds there (a list the cloud gave as null, or one whose
     * write was cut off) makes no crash that the app's crash catcher records.
     */
    private static void launchHomeWithCachedFormulas(String cached) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File formulas = new File(ThingPathUtils.getDiskCacheDir(app, null), MD5.md5("homepage_dp_formula.json"));
        Files.write(formulas.toPath(), cached.getBytes(StandardCharsets.UTF_8));
        List<String> earlier = configCrashes();
        // The JVM holds one default handler: this sandbox's crash catcher for the start, then the one before.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(JavaCrashHandler.getInstance());
        try {
            ActivityController<FamilyHomeActivity> screen = launchHome(false);
            settle();
            screen.pause().stop().destroy();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(earlier, configCrashes());
    }

    /** The crash records (the folder may hold other tests' too) whose stack passes the config block. */
    private static List<String> configCrashes() throws Exception {
        List<String> crashes = new ArrayList<>();
        File[] records = new File(TuyaCrash.INSTANCE.getLogDir())
                .listFiles((dir, name) -> name.endsWith(JavaCrashHandler.JAVA_SUFFIX));
        for (File record : records == null ? new File[0] : records) {
            String text = new String(Files.readAllBytes(record.toPath()), StandardCharsets.UTF_8);
            if (text.contains(ConfigBlock.class.getName())) {
                crashes.add(text);
            }
        }
        Collections.sort(crashes);
        return crashes;
    }

    @Test
    public void theHomeScreenShowsTheHomeItsRoomsAndDevices() throws Exception {
        ActivityController<FamilyHomeActivity> screen = launchHome(false);
        FamilyHomeActivity activity = screen.get();
        View decor = activity.getWindow().getDecorView();
        StringBuilder tree = new StringBuilder();
        dump(decor, "", tree);

        // the home's name heads the home page in its title bar, and its devices are listed
        View title = find(findPage(activity.getSupportFragmentManager()).getTitleBar(), "Lakeside");
        assertNotNull(tree.toString(), title);
        assertTrue(title.isShown());
        assertNotNull(find(decor, "Desk lamp"));
        assertNotNull(find(decor, "Kettle plug"));
        // one page for all devices, then one a room
        ViewPager rooms = activity.findViewById(com.tuya.smart.home.ui.R.id.swipe_target);
        assertEquals(3, rooms.getAdapter().getCount());
        assertEquals("Kitchen", rooms.getAdapter().getPageTitle(1));
        assertEquals("Study", rooms.getAdapter().getPageTitle(2));
        // the title strip names the next room
        assertNotNull(find(rooms, "Kitchen"));
        // the header's menu: a home without a camera has no camera preview entrance
        FamilyClassicDeviceListFragment page = findPage(screen.get().getSupportFragmentManager());
        assertFalse(page.headerBlock.isIpcPreviewVisible());
        assertTrue(page.headerBlock.getAddDeviceAnchor().isShown());

        // the tabs stand in the tab bar, titled, the home tab selected; a tap on another switches to it
        TabWidget bar = activity.findViewById(android.R.id.tabs);
        assertEquals(4, bar.getTabCount());
        assertNotNull(find(bar, "Home"));
        assertNotNull(find(bar, "Scenes"));
        assertNotNull(find(bar, "Smart"));
        assertNotNull(find(bar, "Me"));
        // each tab a quarter of the bar, not of the screen; told apart by their icons too, and their
        // titles readable on the bar's colour
        int barColor = ((ColorDrawable) bar.getBackground()).getColor();
        Set<Object> icons = new HashSet<>();
        for (int i = 0; i < 4; i++) {
            View tab = bar.getChildTabViewAt(i);
            assertTrue(tab instanceof TabItemView);
            assertTrue(tab.getHeight() <= bar.getHeight() && tab.getWidth() * 4 <= bar.getWidth() + 4);
            icons.add(((ImageView) tab.findViewById(com.calverex.smart.appshell.R.id.thirdId)).getDrawable().getConstantState());
            int text = ((TextView) tab.findViewById(com.calverex.smart.appshell.R.id.fifthId)).getCurrentTextColor();
            assertTrue(Math.abs(ColorUtils.calculateLuminance(barColor) - ColorUtils.calculateLuminance(text)) > 0.3);
        }
        assertEquals(4, icons.size());
        assertTrue(bar.getChildTabViewAt(0).isSelected());
        View homePage = find(decor, "Lakeside");
        bar.getChildTabViewAt(2).performClick();
        settle();
        assertTrue(bar.getChildTabViewAt(2).isSelected());
        assertFalse(bar.getChildTabViewAt(0).isSelected());
        assertFalse(homePage.isShown());
        screen.pause().stop().destroy();
    }

    @Test
    public void aNullFormulaListKeptByAnEarlierStartDoesNotCrashTheHomeScreen() throws Exception {
        launchHomeWithCachedFormulas("null");
    }

    @Test
    public void aCutOffFormulaListKeptByAnEarlierStartDoesNotCrashTheHomeScreen() throws Exception {
        launchHomeWithCachedFormulas("[{");
    }

    @Test
    public void theHomeMenuShowsTheCameraEntranceOfAHomeWithACamera() throws Exception {
        ActivityController<FamilyHomeActivity> screen = launchHome(true);
        FamilyClassicDeviceListFragment page = findPage(screen.get().getSupportFragmentManager());
        assertNotNull(page.menuApi);
        assertTrue(page.headerBlock.isIpcPreviewVisible());
        assertTrue(page.headerBlock.getIpcAnchor().isShown());
        assertFalse(page.headerBlock.isEnergyEntranceVisible());
        screen.pause().stop().destroy();
    }

    @Test
    public void theHomePageAsksTheAdServiceAndShowsNoAd() throws Exception {
        ActivityController<FamilyHomeActivity> screen = launchHome(false);
        FamilyClassicDeviceListFragment page = findPage(screen.get().getSupportFragmentManager());
        assertNotNull(page);
        // the home page found the ad service through the service table; it has no banner for the
        // device list (the ad module's banner view stays hidden), and its pop-up shows none
        assertNotNull(page.advertisementService);
        View banner = page.advertisementService.createBannerView(page.getContext(), "devList");
        assertEquals(View.GONE, banner.getVisibility());
        ((com.calverex.smart.advertisement.view.ADBannerView) banner).release();
        page.showAdDialog();
        assertFalse(page.isAdDialogShowing());
        assertNotNull(MicroContext.getService(AbsActivityAdPushService.class.getName()));
        screen.pause().stop().destroy();
    }

    @Test
    public void theWholeHouseServiceAnswersAndTheHomeTabKeepsTheHomesDeviceList() throws Exception {
        ActivityController<FamilyHomeActivity> screen = launchHome(false);
        // the home screen asks the service table for the whole house (the DIY home's card page); the
        // app's pack doesn't open the DIY home, so the service answers "not supported" and gives no
        // card page, and the home tab is the home's device list
        AbsWholeHouseService wholeHouse = (AbsWholeHouseService) MicroContext.getService(AbsWholeHouseService.class.getName());
        assertTrue(wholeHouse instanceof com.calverex.smart.wholehouse.WholeHouseService);
        assertFalse(wholeHouse.isSupportWholeHouse());
        assertEquals(DiyWholeHouseMode.NO_SUPPORT.INSTANCE, wholeHouse.getDiyWholeHouseMode());
        assertNull(wholeHouse.createHomeFragment());
        View decor = screen.get().getWindow().getDecorView();
        assertTrue(find(decor, "Desk lamp").isShown());
        assertNotNull(find(decor, "Kettle plug"));
        screen.pause().stop().destroy();
    }

    @Test
    public void theHomeRepoServiceGivesTheSignedInUsersHomeAndItsDevices() throws Exception {
        ActivityController<FamilyHomeActivity> screen = launchHome(false);
        // the home page's data repository, as the service table hands it out
        AbsHomeRepoService repo = (AbsHomeRepoService) MicroContext.getService(AbsHomeRepoService.class.getName());
        IHomeDeviceCoreProxy proxy = repo.getDeviceCoreProxy();
        HomeBean lakeside = null;
        for (HomeBean home : proxy.getHomeList()) {
            if ("Lakeside".equals(home.getName())) {
                lakeside = home;
            }
        }
        assertNotNull(lakeside);
        assertEquals(2, proxy.getHomeDeviceList(lakeside.getHomeId()).size());
        assertEquals("Kettle plug", proxy.getDeviceBean("plug1").getName());
        assertNull(proxy.getDeviceBean("no-such-device"));
        screen.pause().stop().destroy();
    }

    @Test
    public void thePanelRouteWithNoCurrentHomeOpensTheDeviceTab() throws Exception {
        // no home is current yet (its list failed to load, or none was made): the home's role is
        // unknown, and the route opens the classic device tab rather than the light room page
        Application app = RuntimeEnvironment.getApplication();
        UrlRouter.execute(UrlRouter.makeBuilder(app, "panel"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(FamilyHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("thing_device", next.getStringExtra("tab"));
    }

    @Test
    public void aGroupPanelRouteFromOutsideAScreenOpensTheHomeScreenWithTheGroup() throws Exception {
        // a group's panel asked for from no screen (the application): there is no screen to open
        // the panel over, so the route opens the home screen and hands it the group
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putString("skipFinishActivity", "true");
        extras.putString("groupId", "77");
        UrlRouter.execute(UrlRouter.makeBuilder(app, "home", extras));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(FamilyHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("77", next.getStringExtra("groupId"));
    }

    @Test
    public void aRouterActionShortcutOpensTheHomeScreenAndThenItsRoute() throws Exception {
        launchHome(false).pause().stop().destroy();
        // the launcher's "Add device" shortcut, as the login pipeline publishes it: the app's
        // router action, set to this package, with the url of the page
        Application app = RuntimeEnvironment.getApplication();
        new ShortcutsLoginPipeline().run();
        Intent tap = null;
        for (ShortcutInfo info : app.getSystemService(ShortcutManager.class).getDynamicShortcuts()) {
            if ("config".equals(info.getId())) {
                tap = info.getIntent();
            }
        }
        assertNotNull(tap);
        // the package manager answers it with the home screen's alias, under which HomeRouter
        // opens the url once the home screen resumes
        ResolveInfo answer = app.getPackageManager().resolveActivity(tap, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(answer);
        assertEquals(FamilyHomeActivity.class.getName(), answer.activityInfo.targetActivity);
        tap.setClassName(answer.activityInfo.packageName, answer.activityInfo.name);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // earlier starts are not the shortcut's
        }
        ActivityController<FamilyHomeActivity> screen = Robolectric.buildActivity(FamilyHomeActivity.class, tap).setup();
        settle();
        // after the notification permission request, the url's page: the add device entrance
        List<String> started = new ArrayList<>();
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            started.add(String.valueOf(next.getComponent()));
        }
        assertTrue(started.toString(), started.contains(new ComponentName(app, ActivatorEntranceActivity.class).toString()));
        screen.pause().stop().destroy();
    }

    @Test
    public void aShortcutToAPageNoModuleOpensStillOpensTheHomeScreen() throws Exception {
        launchHome(false).pause().stop().destroy();
        // a launcher shortcut left from an older version, whose url names a page this app no
        // longer has: the home screen opens as usual, on its home tab
        Application app = RuntimeEnvironment.getApplication();
        Intent tap = new Intent().setClassName(app.getPackageName(), "com.calverex.smart.hometab.activity.shortcut")
                .putExtra("url", "fenriRa://no_such_page");
        ActivityController<FamilyHomeActivity> screen = Robolectric.buildActivity(FamilyHomeActivity.class, tap).setup();
        settle();
        TabWidget bar = screen.get().findViewById(android.R.id.tabs);
        assertEquals(4, bar.getTabCount());
        assertTrue(bar.getChildTabViewAt(0).isSelected());
        screen.pause().stop().destroy();
    }

    private static FamilyClassicDeviceListFragment findPage(FragmentManager fragments) {
        for (Fragment fragment : fragments.getFragments()) {
            if (fragment instanceof FamilyClassicDeviceListFragment) {
                return (FamilyClassicDeviceListFragment) fragment;
            }
            FamilyClassicDeviceListFragment found = findPage(fragment.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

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
}
