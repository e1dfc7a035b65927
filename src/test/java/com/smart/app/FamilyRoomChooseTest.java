/*
 * Checks, under Robolectric against a local CloudServer started and stopped per test, that the
 * registered AbsFamilyRoomChooseService lists the current home's rooms and passes the chosen
 * room's id to its callback. The test registers an account, saves it as the signed-in user and
 * session, and creates a two-room home. It loads that home's detail and sets it as current through
 * AbsRelationService. It then opens the chooser on a FragmentActivity and clicks a row and the
 * view after the list. await polls a condition while idling the main looper, and the callbacks
 * report through one-element arrays.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.family.api.AbsFamilyRoomChooseService;
import com.calverex.smart.family.roomwithtag.fragement.DevChooseRoomFragment;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tencent.matrix.trace.core.AppMethodBeat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/**
 * The room chooser (the registered AbsFamilyRoomChooseService, which the device management screen and
 * the whole-house service open): it lists the current home's rooms and hands back the one chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyRoomChooseTest {
    /**
     * A fresh cloud per test, stopped in stopCloud.
     */
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // Points the network layer's URL property at this test's cloud and starts with no session.
        // stopCloud undoes both so the next test starts signed out.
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
     * Polls at most 500 rounds of 20 ms, about 10 seconds, idling the main looper so posted
     * callbacks run, and fails if the condition still does not hold.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("not done in time", done.getAsBoolean());
    }

    @Test
    public void theRoomChosenInTheChooserIsHandedBack() throws Exception {
        final Object[] user = new Object[1];
        ApiParams params = new ApiParams("thing.m.user.email.register", "1.0", "1");
        params.setSessionRequire(false);
        params.putPostData("email", "chooser@example.com");
        params.putPostData("passwd", "secret");
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject data, String apiName) {
                user[0] = data;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject data, String apiName) {
                // A failure also fills the slot, with the error code, so the wait ends early and
                // the cast to JSONObject below throws.
                user[0] = bizResponse.getErrorCode();
            }
        });
        await(() -> user[0] != null);
        JSONObject account = (JSONObject) user[0];
        User signedIn = new User();
        signedIn.setSid(account.getString("sid"));
        signedIn.setUid(account.getString("uid"));
        ThingUserManager.getInstance().saveUser(signedIn);
        // Setting the session to the new sid makes the home SDK calls below run as this account.
        FenriRaNetWork.setSession(account.getString("sid"));
        final Object[] home = new Object[1];
        // Kitchen and Hall, in that order; the final assertion takes Hall's id from index 1 of the
        // created home's rooms.
        ThingHomeSdk.getHomeManagerInstance().createHome("Barn", 0, 0, "", Arrays.asList("Kitchen", "Hall"),
                new IThingHomeResultCallback() {
                    @Override
                    public void onSuccess(HomeBean bean) {
                        home[0] = bean;
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        home[0] = errorCode;
                    }
                });
        await(() -> home[0] != null);
        HomeBean barn = (HomeBean) home[0];
        // the home's detail (the caller's role and management status in it), as the home screen loads it
        final Object[] detail = new Object[1];
        ThingHomeSdk.newHomeInstance(barn.getHomeId()).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                detail[0] = bean;
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                detail[0] = errorCode;
            }
        });
        await(() -> detail[0] != null);
        AbsRelationService relation = MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
        // Makes this home the current one, whose rooms the chooser lists.
        relation.setCurrentHome(barn.getHomeId(), "Barn");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AbsFamilyRoomChooseService chooser = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyRoomChooseService.class.getName());
        final Long[] chosen = new Long[1];
        final boolean[] answered = new boolean[1];
        // The null argument and the callback, which records the room id and that it ran, are what
        // selectRoom receives.
        chooser.selectRoom(host, true, null, roomId -> {
            chosen[0] = roomId;
            answered[0] = true;
        });
        // Lets the chooser's fragment transaction run so the fragment can be found by its tag.
        ShadowLooper.idleMainLooper();
        DevChooseRoomFragment picker = (DevChooseRoomFragment) host.getSupportFragmentManager().findFragmentByTag(DevChooseRoomFragment.TAG);
        assertNotNull("no room chooser", picker);
        // The rooms arrive asynchronously; the count must reach the home's two rooms.
        await(() -> picker.getAdapter().getItemCount() == 2);

        ViewGroup root = (ViewGroup) picker.requireView();
        RecyclerView list = (RecyclerView) root.getChildAt(0);
        // Exact width 480 and height at most 800, then a layout at the measured height, so the
        // list creates child views for its rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        View hall = null;
        // Keeps the last child whose view tree shows exactly "Hall"; a row that is not laid out is
        // not searched.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), "Hall")) {
                hall = list.getChildAt(i);
            }
        }
        assertNotNull("no row for the Hall", hall);
        hall.performClick();
        // The root's second child is clicked after the row, and the looper is drained; the
        // callback must have run by then.
        root.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(answered[0]);
        assertEquals(Long.valueOf(barn.getRooms().get(1).getRoomId()), chosen[0]);
    }

    /**
     * Depth-first. A TextView matches only when its whole text equals the given text; any other
     * view that is not a ViewGroup gives false.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
