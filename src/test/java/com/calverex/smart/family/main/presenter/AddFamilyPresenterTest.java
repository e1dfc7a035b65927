/*
 * Drives AddFamilyPresenter against a local CloudServer with a freshly registered account. A view
 * stub records the room checks shown after construction and the family the presenter reports as
 * created. The home list, fetched afterwards through the home SDK, shows what the cloud kept. The
 * test waits for the room checks before calling createFamily. The home carries the longitude that
 * was sent, rounded, and the two rooms in the order they were passed.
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
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.RoomCheckBean;
import com.calverex.smart.family.main.view.api.view.IAddFamilyView;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;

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

/** The add-family screen's presenter makes the family, with its checked rooms, in the cloud. */
@RunWith(RobolectricTestRunner.class)
public class AddFamilyPresenterTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Clears any session left by an earlier test, so registration is sent signed out.
        FenriRaNetWork.setSession(null);
        // cloud calls wait for the privacy terms: agreed here, as a user would
        UserAgreeScenarioType.startUserAgree();
    }

    @After
    public void stopCloud() {
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    /**
     * Polls up to 500 times, sleeping 20 ms and idling the main looper each time, and fails with
     * "no answer" if nothing was written.
     */
    private static void await(Object[] answer) throws InterruptedException {
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull("no answer", answer[0]);
    }

    @Test
    public void aNewFamilyIsMadeWithItsRooms() throws Exception {
        final Object[] sid = new Object[1];
        ApiParams register = new ApiParams("thing.m.user.email.register", "1.0", "1");
        register.setSessionRequire(false);
        register.putPostData("email", "cy@example.com");
        register.putPostData("passwd", "secret");
        new Business().asyncRequest(register, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject user, String apiName) {
                sid[0] = user.getString("sid");
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject user, String apiName) {
                // A non-String ends the wait and makes the String cast below throw.
                sid[0] = 1;
            }
        });
        await(sid);
        FenriRaNetWork.setSession((String) sid[0]);

        final Object[] rooms = new Object[1];
        final Object[] created = new Object[1];
        // Only three view methods write a slot: showRoomChecks, showCreatedFamily and
        // showCreateFailure. The rest do nothing, and getData returns null.
        IAddFamilyView view = new IAddFamilyView() {
            public List<RoomCheckBean> getData() { return null; }
            public void showFamilyUpdated(FamilyBean familyBean) { }
            public void showLocation(String name, double latitude, double longitude) { }
            public void showRoomChecks(List<RoomCheckBean> list) { rooms[0] = list; }
            // A failure is written as "code message", so the wait ends and the instanceof message
            // shows it.
            public void showCreateFailure(String code, String msg) { created[0] = code + " " + msg; }
            public void showCreatedFamily(FamilyBean familyBean) { created[0] = familyBean; }
            public void showNameError(String code, String msg) { }
            public void showSaveResult(String code, String msg) { }
        };
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        AddFamilyPresenter presenter = new AddFamilyPresenter(screen, view, false);
        // The presenter shows its room checks after construction; this wait makes sure that answer
        // has arrived before createFamily runs.
        await(rooms);

        // The first coordinate, 120.126, is the one checked below as the home's longitude.
        presenter.createFamily("Lake house", 120.126, 30.271, "Lakeside", Arrays.asList("Kitchen", "Attic"));
        await(created);
        assertTrue(String.valueOf(created[0]), created[0] instanceof FamilyBean);
        assertEquals("Lake house", ((FamilyBean) created[0]).getFamilyName());

        final Object[] homes = new Object[1];
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(new IThingGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> list) { homes[0] = list; }

            @Override
            public void onError(String code, String error) { homes[0] = code; }
        });
        await(homes);
        // The account is new and has made one family, so the first home in the list is taken as
        // that family.
        HomeBean home = ((List<HomeBean>) homes[0]).get(0);
        // the place is sent rounded to two places
        assertEquals(120.13, home.getLon(), 1e-9);
        // Both rooms, Kitchen and Attic, were kept, and Attic in second place keeps the order they
        // were passed in.
        assertEquals(2, home.getRooms().size());
        assertEquals("Attic", home.getRooms().get(1).getName());
        // The presenter is destroyed only after all its answers have been checked.
        presenter.onDestroy();
    }
}
