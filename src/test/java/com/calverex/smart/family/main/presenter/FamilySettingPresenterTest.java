/*
 * Drives FamilySettingPresenter against a local CloudServer. The test registers an account,
 * creates a home with two named rooms through ThingHomeSdk, and then calls the presenter's
 * refresh, member-list and remove-member methods in turn. A stub IFamilySettingView writes
 * whatever the presenter shows into the one slot `shown`. next() waits for that slot to fill and
 * then empties it, so each presenter call needs its own next() before the following call. Setup
 * and teardown start and stop the server and reset the static network session around each test.
 */
package com.calverex.smart.family.main.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.LocationCityBean;
import com.calverex.smart.family.main.view.api.view.IFamilySettingView;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import cloud.CloudServer;

/** The family setting screen's presenter shows the family's rooms and members from the cloud. */
@RunWith(RobolectricTestRunner.class)
public class FamilySettingPresenterTest {
    /**
     * A new server instance is made in startCloud for each test and stopped in stopCloud.
     */
    private CloudServer cloud;
    /**
     * One-slot mailbox that the stub view writes into. A later callback overwrites an earlier
     * value that next() has not taken yet.
     */
    private final Object[] shown = new Object[1];

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // Puts the server's URL under the property that FenriRaNetWork names. stopCloud clears it
        // again, so it does not carry into other test classes.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // The test starts signed out and sets a session only after it registers.
        FenriRaNetWork.setSession(null);
        // cloud calls wait for the privacy terms: agreed here, as a user would
        UserAgreeScenarioType.startUserAgree();
    }

    @After
    public void stopCloud() {
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        // The session lives in a static field, so it is reset here to keep this test's account out
        // of the next test.
        FenriRaNetWork.setSession(null);
    }

    /**
     * Polls for up to 500 rounds of 20 ms, about ten seconds plus the time the queued tasks take.
     * Each round runs the paused main looper so callbacks posted to it can fill answer[0]. Any
     * non-null value ends the wait, error markers included. The method fails with "no answer" if
     * the slot is still null.
     */
    private static void await(Object[] answer) throws InterruptedException {
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull("no answer", answer[0]);
    }

    /**
     * Waits for the view to show something, then empties the slot so the next presenter call is
     * not answered by this value.
     */
    private Object next() throws InterruptedException {
        await(shown);
        Object answer = shown[0];
        shown[0] = null;
        return answer;
    }

    @Test
    public void theFamilysRoomsAndOwnerComeFromTheCloud() throws Exception {
        final Object[] sid = new Object[1];
        // Registers a new account without needing a session. Its sid becomes the session for every
        // later cloud call in this test.
        ApiParams register = new ApiParams("thing.m.user.email.register", "1.0", "1");
        register.setSessionRequire(false);
        register.putPostData("email", "fs@example.com");
        register.putPostData("passwd", "secret");
        new Business().asyncRequest(register, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject user, String apiName) {
                sid[0] = user.getString("sid");
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject user, String apiName) {
                // The Integer 1 ends the wait at once. The String cast after await then throws,
                // which fails the test.
                sid[0] = 1;
            }
        });
        await(sid);
        FenriRaNetWork.setSession((String) sid[0]);

        final Object[] home = new Object[1];
        // Creates the home with rooms Loft and Porch, in that order. The assertions on the
        // refreshed family rely on that order.
        ThingHomeSdk.getHomeManagerInstance().createHome("Cabin", 0, 0, "", Arrays.asList("Loft", "Porch"),
                new IThingHomeResultCallback() {
                    @Override
                    public void onSuccess(HomeBean bean) { home[0] = bean; }

                    // On error the code string is stored, and the HomeBean cast after await then
                    // throws.
                    @Override
                    public void onError(String code, String error) { home[0] = code; }
                });
        await(home);
        // Only the id and name are set here, so the rooms asserted later must arrive through the
        // presenter's refresh.
        FamilyBean family = new FamilyBean();
        family.setHomeId(((HomeBean) home[0]).getHomeId());
        family.setFamilyName("Cabin");

        // Each callback the test waits on stores a distinct value in `shown`. The error-style
        // callbacks store text that begins with "error", so the last assertion matches any of
        // them.
        IFamilySettingView view = new IFamilySettingView() {
            public void showEmptyView() { }
            public void showErrorMessage(String errorMsg) { shown[0] = "error " + errorMsg; }
            public void showFamilyInfo(FamilyBean familyBean) { shown[0] = familyBean; }
            public void showMemberCount(int count) { }
            public void showMemberAdded(MemberBean memberBean) { }
            public void showInviteCode(String inviteCode) { }
            public void showMemberList(List<MemberBean> list) { shown[0] = list; }
            public void showExit() { shown[0] = "exit"; }
            public void showDeleteSuccess() { shown[0] = "saved"; }
            public void showNameUpdated(String errorCode, String errorMsg) { shown[0] = "error " + errorMsg; }
            public void showLocationUpdated(String errorCode, String errorMsg) { shown[0] = "error " + errorCode; }
            public void showCity(LocationCityBean cityBean) { }
            public void hideLoading() { shown[0] = "removed"; }
        };
        // A started Robolectric activity serves as the presenter's context.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        FamilySettingPresenter presenter = new FamilySettingPresenter(screen, view);

        // Expects showFamilyInfo with the cloud's copy of the family: name Cabin and rooms [Loft,
        // Porch], so index 1 is Porch.
        presenter.refreshFamilyInfo(family.getHomeId(), family);
        Object info = next();
        assertTrue(String.valueOf(info), info instanceof FamilyBean);
        assertEquals("Cabin", ((FamilyBean) info).getFamilyName());
        assertEquals(2, ((FamilyBean) info).getRooms().size());
        assertEquals("Porch", ((FamilyBean) info).getRooms().get(1).getName());

        // The creator is expected first in the list, with role value 2 and the account registered
        // above.
        presenter.getMemberList(family.getHomeId());
        Object members = next();
        assertTrue(String.valueOf(members), members instanceof List);
        MemberBean owner = ((List<MemberBean>) members).get(0);
        assertEquals(2, owner.getRole());
        assertEquals("fs@example.com", owner.getAccount());

        // a member that the home doesn't have can't be removed
        MemberBean stranger = new MemberBean();
        // Adding 100 to the owner's id gives an id that differs from the home's only member.
        stranger.setMemberId(owner.getMemberId() + 100);
        presenter.removeMember(family.getHomeId(), stranger);
        // Passes on any callback whose stored text starts with "error". The failure message is
        // built before next() runs, so it shows the slot's earlier content.
        assertTrue(String.valueOf(shown[0]), String.valueOf(next()).startsWith("error"));
        // Ends the presenter's lifecycle after the last expected callback.
        presenter.onDestroy();
    }
}
