/*
 * Exercises the family list popup against a CloudServer started for each test. A newly registered
 * account creates two homes and marks the first as current through AbsRelationService. It then
 * asks the AbsFamilyListService from MicroServiceManager to show its popup, anchored to a view in
 * a Robolectric activity. The popup's internals are reached by reflection, through funcManager and
 * then its recyclerView and popup fields, so renaming those private fields breaks the test. The
 * rows are laid out by hand so their tags can be read. Only the current home may show as checked,
 * and clicking the other row must make that home current and close the popup.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.activity.ComponentActivity;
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
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.familylist.api.AbsFamilyListService;
import com.calverex.smart.familylist.ui.bean.FamilyItem;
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

import java.util.Collections;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/**
 * The family list popup (the registered AbsFamilyListService, which the scene's relation util and the
 * mini-app home data plug-in open): it lists the signed-in user's homes from the cloud, the current
 * one checked, and a home tapped there becomes the current home.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyListPopupTest {
    /**
     * One server per test method, started in startCloud and stopped in stopCloud.
     */
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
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
     * Waits on any condition rather than a filled slot. There are up to 500 rounds of running
     * queued main-looper tasks plus a 20 ms sleep, about ten seconds, and then the condition is
     * asserted one final time.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("not done in time", done.getAsBoolean());
    }

    /**
     * Creates a home with the given name, zeros for both numeric arguments, an empty string and no
     * rooms, and returns the id the cloud assigns. On failure the slot holds the error code, which
     * the instanceof assertion prints as its message.
     */
    private static long createHome(String name) throws InterruptedException {
        final Object[] home = new Object[1];
        ThingHomeSdk.getHomeManagerInstance().createHome(name, 0, 0, "", Collections.emptyList(),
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
        // Waits for either callback, so a failure ends the wait as quickly as a success.
        await(() -> home[0] != null);
        assertTrue(String.valueOf(home[0]), home[0] instanceof HomeBean);
        return ((HomeBean) home[0]).getHomeId();
    }

    @Test
    public void theFamilyListShowsTheUsersHomesAndATappedOneBecomesCurrent() throws Exception {
        // The account is registered inline, and the order below matters. The user is saved, then
        // its sid is set as the session, and only then are the homes created, so those calls go
        // out under the new account.
        final Object[] user = new Object[1];
        ApiParams params = new ApiParams("thing.m.user.email.register", "1.0", "1");
        params.setSessionRequire(false);
        params.putPostData("email", "homes@example.com");
        params.putPostData("passwd", "secret");
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject data, String apiName) {
                user[0] = data;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject data, String apiName) {
                // An error code is a String, so the JSONObject cast after await throws and ends
                // the test.
                user[0] = bizResponse.getErrorCode();
            }
        });
        await(() -> user[0] != null);
        JSONObject account = (JSONObject) user[0];
        User signedIn = new User();
        signedIn.setSid(account.getString("sid"));
        signedIn.setUid(account.getString("uid"));
        // The same sid from the register answer is used both for the locally saved user and for
        // the network session.
        ThingUserManager.getInstance().saveUser(signedIn);
        FenriRaNetWork.setSession(account.getString("sid"));
        long north = createHome("North");
        long south = createHome("South");
        // North is made current before the popup opens, so the list is expected to mark North and
        // only North as chosen.
        AbsRelationService relation = MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
        relation.setCurrentHome(north, "North");

        // A set-up activity gives the anchor view a window. Idling the looper runs any main-thread
        // work left by setContentView before show is called.
        ComponentActivity host = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        View anchor = new View(host);
        host.setContentView(anchor);
        ShadowLooper.idleMainLooper();
        AbsFamilyListService service = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyListService.class.getName());
        assertNotNull(service);
        service.show(host, anchor);

        // Private fields are read by name: funcManager on the service, then recyclerView and popup
        // on that manager.
        Object manager = ReflectionHelpers.getField(service, "funcManager");
        RecyclerView list = ReflectionHelpers.getField(manager, "recyclerView");
        // The adapter is set and filled asynchronously after the cloud answers; two items stand
        // for the two homes created above.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        Object popup = ReflectionHelpers.getField(manager, "popup");
        // isShowing is called reflectively because the popup is held here only as an Object.
        assertTrue((Boolean) ReflectionHelpers.callInstanceMethod(popup, "isShowing"));

        // RecyclerView creates its child rows only during layout, so the list is measured at
        // exactly 480 px wide and at most 800 px tall, then laid out by hand. Without this step
        // getChildCount would have no rows to walk.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        View southRow = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every row's tag must hold its FamilyItem; a row without one fails this cast.
            FamilyItem item = (FamilyItem) list.getChildAt(i).getTag();
            // The check runs both ways: North must be checked, and any other home, South here,
            // must not be.
            assertEquals(item.getId() == north, item.isChoosed());
            if (item.getId() == south) {
                southRow = list.getChildAt(i);
            }
        }
        assertNotNull("no row for the second home", southRow);
        // performClick goes through the row's own click listener, as a tap would. Idling the
        // looper then runs any work the click posted to the main thread before the checks.
        southRow.performClick();
        ShadowLooper.idleMainLooper();

        AbsFamilyService families = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        // The current home is read through AbsFamilyService, not through the relation service that
        // set North.
        assertEquals(south, families.getCurrentHomeId());
        // Choosing a home also closes the popup.
        assertTrue(!(Boolean) ReflectionHelpers.callInstanceMethod(popup, "isShowing"));
    }
}
