/*
 * Exercises the device share plug-in end to end against a local cloud server, switching the
 * signed-in account between calls. The owner creates a home and a device, then makes a share link
 * through createShareInfo; the friend reads the link and accepts it. The owner's listing of the
 * device's users must then show only the friend. A repeated accept, and an accept of an unknown
 * code, must each fail with the plug-in's METHOD_UNKNOWN code wrapping the cloud's own error code.
 * signIn keeps the saved user and the sid for direct calls in step, and answer rethrows any
 * plug-in failure with its codes.
 */
package com.calverex.smart.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.AcceptShareInviteParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.CreateShareInfoParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.CreateShareInfoResponse;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.GetShareCodeInfoParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.GetShareCodeInfoResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/**
 * The device share plug-in (TUNIDeviceShareManager, registered in the plug-in registry): a mini app of
 * the device's owner makes a share link (createShareInfo); another account's mini app reads it
 * (getShareCodeInfo) and accepts it (acceptShareInvite), after which the cloud shares the device with
 * that account; a second accept is refused with the cloud's code.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSharePluginApiTest {

    private final TUNIApiManagerV2 manager = new TUNIApiManagerV2();
    private final List<ThingPluginResult<Object>> successes = new ArrayList<>();
    private final List<ThingPluginResult<Object>> failures = new ArrayList<>();
    private CloudServer cloud;
    private TUNIContext miniApp;
    /**
     * Session of the account last passed to signIn; call attaches it to every request, and it is
     * null until the first sign-in.
     */
    private String sid;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // Points the network layer at the local server's URL; teardown resets it to null.
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        miniApp = new TUNIContext(RuntimeEnvironment.getApplication(), TUNIChannelType.MiniAppWeb);
        miniApp.setId("share");
        // A single mini app context and manager serve both accounts; only the saved user changes
        // between calls.
        manager.onCreate(miniApp);
    }

    @After
    public void tearDown() {
        ThingUserManager.getInstance().removeUser();
        FenriRaNetWork.setServiceHostUrl(null);
        cloud.stop();
    }

    @Test
    public void aShareLinkMadeByTheOwnerIsReadAndAcceptedByAnotherAccount() throws Exception {
        // Both accounts register first, without a session, so both sids exist before any sign-in.
        JSONObject friend = call("thing.m.user.email.register", 0, "email", "friend@example.com", "passwd", "secret");
        JSONObject owner = call("thing.m.user.email.register", 0, "email", "owner@example.com", "passwd", "secret");
        signIn(owner);
        // The home id is later passed as gid for device.add and cast to int as the share's space
        // id; the cast keeps only the low 32 bits, so the id must fit in an int.
        long homeId = call("thing.m.location.add", 0, "name", "Home").getLongValue("homeId");
        // The device is added under the home's gid, and the name given here is what
        // getShareCodeInfo must later report as resName.
        call("thing.m.device.add", homeId, "devId", "lamp7", "name", "Desk lamp", "shareType", 1);

        CreateShareInfoParams create = new CreateShareInfoParams();
        create.resId = "lamp7";
        create.resType = 1;
        create.spaceId = (int) homeId;
        create.shareType = 5;
        create.shareCount = 1;
        // answer throws if the plug-in fails, so a null code here means the plug-in answered
        // success without a code.
        String code = ((CreateShareInfoResponse) answer("createShareInfo", create).data).code;
        assertNotNull("createShareInfo (thing.m.sharing.link.create) gave no code", code);

        // From here the plug-in acts as the friend, because signIn replaces the saved user.
        signIn(friend);
        GetShareCodeInfoParams info = new GetShareCodeInfoParams();
        info.code = code;
        GetShareCodeInfoResponse link = (GetShareCodeInfoResponse) answer("getShareCodeInfo", info).data;
        assertEquals("lamp7", link.resId);
        assertEquals("Desk lamp", link.resName);

        AcceptShareInviteParams accept = new AcceptShareInviteParams();
        accept.code = code;
        answer("acceptShareInvite", accept);
        // The user list is read with the owner's session.
        signIn(owner);
        JSONArray users = call("thing.m.sharing.res.user.list", 0, "resId", "lamp7", "page", 1, "pageSize", 20)
                .getJSONArray("list");
        // Exactly one shared user is expected, and it must be the friend's account.
        assertEquals(1, users.size());
        assertEquals("friend@example.com", users.getJSONObject(0).getString("username"));

        signIn(friend);
        // Called directly rather than through answer, which would throw on the expected failure.
        manager.callAsync(miniApp, "TUNIDeviceShareManager", "acceptShareInvite", accept, successes::add, failures::add);
        // Waits only for a failure; a wrongly successful second accept lets the wait run out, and
        // the size check below then fails.
        waitFor(() -> !failures.isEmpty());
        assertEquals("a second acceptShareInvite was not refused", 1, failures.size());
        // The plug-in's own code is METHOD_UNKNOWN, while innerError carries the cloud's code;
        // both are checked.
        assertEquals(TUNIPluginError.METHOD_UNKNOWN.getCode(), failures.get(0).errorCode);
        assertEquals("SHARE_EXISTS", failures.get(0).innerError.errorCode);
    }

    @Test
    public void acceptingAnInviteCodeTheCloudDoesNotKnowIsRefusedWithTheCloudsCode() throws Exception {
        signIn(call("thing.m.user.email.register", 0, "email", "friend@example.com", "passwd", "secret"));

        AcceptShareInviteParams accept = new AcceptShareInviteParams();
        // No createShareInfo in this test made this code, so the cloud has no record of it.
        accept.code = "L404";
        manager.callAsync(miniApp, "TUNIDeviceShareManager", "acceptShareInvite", accept, successes::add, failures::add);
        waitFor(() -> !failures.isEmpty() || !successes.isEmpty());
        assertEquals("acceptShareInvite of an unknown code got no answer", 1, failures.size());
        assertEquals(TUNIPluginError.METHOD_UNKNOWN.getCode(), failures.get(0).errorCode);
        assertEquals("RECORD_NOT_FOUND", failures.get(0).innerError.errorCode);
    }

    /**
     * Sends one plug-in call and returns the success at the index it will occupy; before is read
     * first so an earlier success is not taken for this one. Any failure, even one left from an
     * earlier call, is rethrown with the plug-in code plus the inner cloud code and message, or
     * the plug-in message when there is no inner error.
     */
    private ThingPluginResult<Object> answer(String method, Object params) throws InterruptedException {
        int before = successes.size();
        manager.callAsync(miniApp, "TUNIDeviceShareManager", method, params, successes::add, failures::add);
        waitFor(() -> successes.size() > before || !failures.isEmpty());
        if (!failures.isEmpty()) {
            ThingPluginResult<Object> failed = failures.get(0);
            throw new AssertionError(method + " failed: " + failed.errorCode + " "
                    + (failed.innerError == null ? failed.errorMsg : failed.innerError.errorCode + " " + failed.innerError.errorMsg));
        }
        return successes.get(before);
    }

    /**
     * Switches the signed-in account: the sid goes into the field used by call and into a user
     * saved in the user manager. Both must change together, or direct calls and plug-in calls
     * would run as different accounts.
     */
    private void signIn(JSONObject account) {
        sid = account.getString("sid");
        User user = new User();
        user.setSid(sid);
        user.setUid(account.getString("uid"));
        ThingUserManager.getInstance().saveUser(user);
    }

    /**
     * Pumps the main looper in 20 ms steps for at most 500 rounds and asserts nothing on timeout,
     * so each caller checks the outcome itself.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Makes one direct cloud call with values read as key and value pairs. For example, three
     * values would reach values[3] and throw ArrayIndexOutOfBoundsException. Register calls skip
     * the session requirement, every call carries the current sid, and gid is set only when it is
     * non-zero. A failure becomes an AssertionError naming the API, the cloud's code and its
     * message.
     */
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
