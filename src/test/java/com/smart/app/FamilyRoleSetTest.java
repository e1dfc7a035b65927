package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.family.main.vm.FamilyPmsSetViewModel;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/**
 * A home's custom role page's view model (FamilyPmsSetViewModel): a new role (role type -1, no role
 * yet) is saved to the cloud (m.life.group.role.save) under the name typed, and the page closes with
 * RESULT_OK; the home's role list (m.life.group.role.list) then holds it.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyRoleSetTest {
    private CloudServer cloud;
    private String sid;
    private ActivityController<Activity> page;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
    }

    @After
    public void stopCloud() throws Exception {
        if (page != null) {
            page.pause().stop().destroy();
        }
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        ThingUserManager.getInstance().removeUser();
    }

    @Test
    public void aNewRoleIsSavedUnderItsName() throws Exception {
        JSONObject account = call("thing.m.user.email.register", 0, "email", "roles@example.com", "passwd", "secret");
        sid = account.getString("sid");
        User signedIn = new User();
        signedIn.setSid(sid);
        signedIn.setUid(account.getString("uid"));
        ThingUserManager.getInstance().saveUser(signedIn);
        long homeId = call("thing.m.location.add", 0, "name", "Loft", "rooms",
                JSONArray.toJSONString(Arrays.asList("Kitchen"))).getLongValue("homeId");

        FamilyPmsSetViewModel model = new FamilyPmsSetViewModel(RuntimeEnvironment.getApplication());
        Intent intent = new Intent();
        intent.putExtra("keyHomeId", homeId);
        intent.putExtra("keyRoleType", -1);
        model.initFromIntent(intent);
        assertTrue("a role type -1 without a role is no new role", model.isNewRole());
        model.saveRoleName("Guests");
        page = Robolectric.buildActivity(Activity.class).setup();
        model.saveRole(page.get());
        waitFor(() -> page.get().isFinishing());
        assertTrue("m.life.group.role.save did not close the page (state " + model.getNetStateLiveData().getValue() + ")",
                page.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page.get()).getResultCode());

        JSONArray roles = call("m.life.group.role.list", homeId, "gid", homeId).getJSONArray("roleList");
        assertEquals("m.life.group.role.list after the save: " + roles, 1, roles.size());
        assertEquals("Guests", roles.getJSONObject(0).getString("roleName"));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private JSONObject call(String api, long gid, Object... values) throws InterruptedException {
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
        new Business().asyncRequest(params, Object.class, new Business.ResultListener<Object>() {
            @Override
            public void onSuccess(BusinessResponse response, Object data, String apiName) {
                answer[0] = data == null ? "" : data;
            }

            @Override
            public void onFailure(BusinessResponse response, Object data, String apiName) {
                answer[0] = new AssertionError(api + " failed: " + response.getErrorCode() + " " + response.getErrorMsg());
            }
        });
        waitFor(() -> answer[0] != null);
        if (answer[0] == null || answer[0] instanceof AssertionError) {
            throw answer[0] == null ? new AssertionError(api + " did not answer") : (AssertionError) answer[0];
        }
        assertTrue(api + " answered " + answer[0], answer[0] instanceof JSONObject);
        return (JSONObject) answer[0];
    }
}
