/*
 * Checks, in Robolectric against a local cloud server, that tapping the home screen's scene tab
 * lists a manual scene stored on the server for the signed-in user's home. Before each test,
 * startCloud starts a new server, routes the network layer to its URL, clears the session, resets
 * the relation and home page services, and empties the scene database. stopCloud undoes this after
 * each test. The test first seeds the server with an account, a home and one scene, and saves the
 * same user locally. It then launches the app, gets past the privacy dialog, opens the home
 * screen, finds the tab with the tree search in tab, and polls until the scene's row shows.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.relation.RelationServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.appshell.config.TabConfig;
import com.calverex.smart.hometab.activity.FamilyHomeActivity;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tuya.smart.homepage.view.api.AbsHomePageViewService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cloud.CloudServer;

/**
 * The home's scene tab (house scenes; the older tree's HouseSceneFragment is this page in the
 * newest tree): a tap on the home screen's "Scenes" tab (tab_config.json: NewSceneTabGetter) shows
 * the scene home's page, which refreshes the current home's manual scenes from the cloud and lists
 * them.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneTabTest {
    /**
     * Created in startCloud and stopped in stopCloud, so each test talks to a server of its own.
     */
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // The URL is set before any request, and the static context and null session below are
        // reset because static fields outlive a test and would otherwise keep the previous test's
        // values.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        RelationServiceManager relations = (RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName());
        // The relation service is reset to home 0 with an empty name and its requesting flag
        // cleared, so no current home carries over from an earlier test.
        relations.requesting.set(false);
        relations.updateCurrentInfo(0, "");
        ((AbsHomePageViewService) MicroContext.getService(AbsHomePageViewService.class.getName())).onDestroy();
        // Clearing runs on a separate thread, and the join waits up to 20 seconds so the tables
        // are empty before the test begins; a slower clear is not waited for.
        Thread clear = new Thread(() -> com.calverex.smart.scene.repository.db.SceneDataBase.Companion
                .getInstance(RuntimeEnvironment.getApplication()).clearAllTables());
        clear.start();
        clear.join(20000);
    }

    @After
    public void stopCloud() throws InterruptedException {
        // Activities close first, while the server is still up; then the local user, the server,
        // the URL property and the session go, and the relation service returns to home 0.
        StartApp.closeAll();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
        ((RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName())).updateCurrentInfo(0, "");
    }

    /**
     * Depth-first search for the first view whose tag, stored under the layout id used as a key,
     * is a TabConfig with the given name; returns null if no view in the tree matches.
     */
    private static View tab(View view, String name) {
        Object config = view.getTag(com.calverex.smart.appshell.R.layout.multiPageLayout);
        if (config instanceof TabConfig && name.equals(((TabConfig) config).name)) {
            return view;
        }
        // The instanceof test in the loop condition makes leaf views skip the loop and fall
        // through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tab(((ViewGroup) view).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theSceneTabListsTheHomesManualScenes() throws Exception {
        // The register response carries the sid and uid; setting the sid as the session makes the
        // following calls run as this account.
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "tab@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Harbour").getLongValue("homeId");
        // The homeId from the add call is used both as the call's home argument and as the rule's
        // gid; this rule's name is the row the tab must show.
        HomeDeviceListTest.call("thing.m.linkage.rule.add", homeId, "gid", homeId, "name", "Morning light");
        // The local user has the same sid and uid as the server session, and the launch below is
        // expected to lead to the home screen.
        User signedIn = new User();
        signedIn.setSid(user.getString("sid"));
        signedIn.setUid(user.getString("uid"));
        signedIn.setEmail("tab@example.com");
        ThingUserManager.getInstance().saveUser(signedIn);

        Application app = RuntimeEnvironment.getApplication();
        Activity splash = StartApp.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The privacy dialog may not appear; when it is showing, its positive button is clicked
        // and the main looper is idled so the splash can start the next activity.
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            privacy.findViewById(android.R.id.button1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FamilyHomeActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity homeScreen = (FragmentActivity) StartApp.start(next);
        HomeDeviceListTest.settle();

        // the home screen's tab bar (tab_config.json): its "Scenes" tab (NewSceneTabGetter)
        View scenes = tab(homeScreen.getWindow().getDecorView(), "thing_scene");
        assertNotNull(scenes);
        scenes.performClick();
        // Polls up to 400 times, about 50 ms apart (roughly 20 seconds), idling the main looper
        // each round, because the list fills only after the cloud refresh comes back.
        View[] row = new View[1];
        for (int i = 0; i < 400 && (row[0] = HomeDeviceListTest.find(homeScreen.getWindow().getDecorView(), "Morning light")) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(row[0]);
        // isShown also checks that the row is visible, not just present in the view tree.
        assertTrue(row[0].isShown());
    }
}
