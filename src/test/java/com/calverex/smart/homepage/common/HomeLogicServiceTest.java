/*
 * Checks end to end that binding the home logic service to a page and running the home_data block
 * leaves the BLE mesh manager holding a mesh for the current home. A local CloudServer answers the
 * Business requests made here. The test registers an account, saves it as the signed-in user, adds
 * a home and makes it current, binds the logic service to an activity and a fragment, then
 * triggers home_data through the common logic service. It then polls until BleMeshManager.INSTANCE
 * holds a mesh bean and compares that mesh with what the cloud returns when asked again. The
 * static sid links the test to call, and the finally block clears sid, the user, the current home
 * and the manager's bean.
 */
package com.calverex.smart.homepage.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.ble.core.blemesh.BleMeshManager;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.relation.RelationServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService;
import com.calverex.smart.homepage.api.AbsHomeLogicService;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.sdk.bean.BleMeshBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/**
 * The home logic service, as the service table hands it to a home page: bound to the page's activity
 * and fragment, its home view model follows the home data and, after a successful update, has the
 * cloud's stand-in make the current home's BLE mesh, which the BLE plug-in's mesh manager keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLogicServiceTest {

    /**
     * Session id that call attaches to each request. It is set from the register answer and
     * cleared in finally.
     */
    private static String sid;

    @Test
    public void aBoundHomePageGetsItsHomesBleMeshAfterTheHomeData() throws Exception {
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        RelationServiceManager relations = (RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName());
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class);
        try {
            JSONObject account = call("thing.m.user.email.register", 0, "email", "mesh@example.com", "passwd", "secret");
            sid = account.getString("sid");
            User signedIn = new User();
            signedIn.setSid(sid);
            signedIn.setUid(account.getString("uid"));
            ThingUserManager.getInstance().saveUser(signedIn);
            // The home is added without rooms; only its id is needed.
            long homeId = call("thing.m.location.add", 0, "name", "Lakeside").getLongValue("homeId");
            // Makes the new home current, so the home data and the mesh refer to it.
            relations.updateCurrentInfo(homeId, "Lakeside");
            // Clears any mesh left in the singleton manager, so the wait below ends only once this
            // run has set one.
            BleMeshManager.INSTANCE.setBleMeshBean(null);

            AbsHomeLogicService logic = MicroContext.findService(AbsHomeLogicService.class.getName());
            assertTrue("AbsHomeLogicService is " + logic, logic instanceof HomeLogicService);
            // bindActivity comes before setup, and bindFragment comes after commitNow, so the
            // fragment is already attached when it is bound.
            logic.bindActivity(screen.get());
            screen.setup();
            Fragment page = new Fragment();
            screen.get().getSupportFragmentManager().beginTransaction().add(page, "home").commitNow();
            logic.bindFragment(page);

            AbsHomeCommonLogicService common = MicroContext.findService(AbsHomeCommonLogicService.class.getName());
            // Runs the home_data block with no bundle. The mesh is created as a result of this
            // block; the test never requests it directly.
            common.executeBlock("home_data", null);
            // Waits up to about ten seconds. On a timeout the bean stays null and the
            // assertNotNull below fails.
            waitFor(() -> BleMeshManager.INSTANCE.getBleMeshBean() != null);
            BleMeshBean mesh = BleMeshManager.INSTANCE.getBleMeshBean();
            assertNotNull("home_data then home_blemesh_v2_create: thing.m.device.ble.mesh.create gave the manager no mesh", mesh);
            // The app key is checked only for its length, 32 characters.
            assertEquals(32, mesh.getAppKey().length());
            // the cloud keeps the home's mesh: asked again, it answers the same one
            assertEquals(mesh.getMeshId(), call("thing.m.device.ble.mesh.create", homeId, "gid", homeId).getString("meshId"));
        } finally {
            screen.pause().stop().destroy();
            relations.updateCurrentInfo(0, "");
            // Clears the singleton's mesh so no later test sees this one.
            BleMeshManager.INSTANCE.setBleMeshBean(null);
            cloud.stop();
            FenriRaNetWork.setServiceHostUrl(null);
            ThingUserManager.getInstance().removeUser();
            sid = null;
        }
    }

    /**
     * Idles the main looper and sleeps 20 ms per round, for up to 500 rounds or about ten seconds,
     * and returns as soon as done holds. It never fails by itself; callers check the result
     * afterwards.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Sends one API request as the current sid, waits for it and returns its JSONObject data.
     * values holds alternating keys and values, and gid is set only when non-zero. A failure or a
     * timeout throws an AssertionError that names the API.
     */
    private static JSONObject call(String api, long gid, Object... values) throws InterruptedException {
        Object[] answer = {null};
        ApiParams params = new ApiParams(api, "1.0", "1");
        params.setSessionRequire(!api.contains("register"));
        params.setSession(sid);
        if (gid != 0) {
            params.setGid(gid);
        }
        for (int i = 0; i < values.length; i += 2) {
            params.putPostData((String) values[i], values[i + 1]);
        }
        // The data is typed as JSONObject. A success with null data leaves answer[0] null, so
        // waitFor runs its full time and the call then fails with "failed: null".
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse response, JSONObject data, String apiName) {
                answer[0] = data;
            }

            @Override
            public void onFailure(BusinessResponse response, JSONObject data, String apiName) {
                answer[0] = response.getErrorCode() + " " + response.getErrorMsg();
            }
        });
        waitFor(() -> answer[0] != null);
        if (!(answer[0] instanceof JSONObject)) {
            throw new AssertionError(api + " failed: " + answer[0]);
        }
        return (JSONObject) answer[0];
    }
}
