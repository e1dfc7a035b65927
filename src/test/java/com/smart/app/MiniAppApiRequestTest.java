/*
 * Drives a mini app's plug-in calls through TUNIApiManagerV2 against a local CloudServer. It
 * checks that cloud calls carry the signed-in user's session and that the cache policy chooses
 * between cached and fresh answers. It also checks that refused or malformed calls map to plug-in
 * error codes, and that the light and online-service plug-ins reach the cloud. signIn points the
 * network layer at the server, registers an account, sets its session id, then binds the manager
 * to a new mini app context. stopCloud resets those globals, and the atop helpers wrap one
 * apiRequestByAtop call and block until its first answer.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniapirequestmanager.bean.ApiRequestByAtopParams;
import com.calverex.smart.plugin.tuniapirequestmanager.bean.ApiRequestCacheBean;
import com.calverex.smart.plugin.tuniapirequestmanager.bean.ApiRequestByAtopResponse;
import com.calverex.smart.plugin.tunilightmanager.bean.SwitchParams;
import com.calverex.smart.plugin.tunionlineservicemanager.bean.CustomerServiceRes;
import com.calverex.smart.thingpackconfig.PackConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cloud.CloudServer;

/**
 * A mini app's cloud calls (TUNIAPIRequestManager.apiRequestByAtop, registered in the plug-in
 * registry) go through the API manager to the cloud as the signed-in user's calls; so does what a
 * mini app's plug-in call changes (the light plug-in's local mesh switch).
 */
@RunWith(RobolectricTestRunner.class)
public class MiniAppApiRequestTest {
    private CloudServer cloud;
    /**
     * One manager serves all of a test's calls; signIn's onCreate must bind it to miniApp before
     * any callAsync.
     */
    private final TUNIApiManagerV2 manager = new TUNIApiManagerV2();
    private TUNIContext miniApp;

    @Before
    public void signIn() throws Exception {
        // Port 0 lets the system choose a free port; url() then reports the address actually
        // bound, which the next line publishes to the network layer.
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Cleared before registering, so the register call goes out without a session left by an
        // earlier test.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        JSONObject account = HomeDeviceListTest.call("thing.m.user.email.register", 0,
                "email", "gardener@example.com", "passwd", "secret");
        // From here every cloud call, including those the plug-ins make on the mini app's behalf,
        // carries the new account's session id.
        FenriRaNetWork.setSession(account.getString("sid"));
        miniApp = new TUNIContext(RuntimeEnvironment.getApplication(), TUNIChannelType.MiniAppWeb);
        miniApp.setId("notes");
        manager.onCreate(miniApp);
    }

    @After
    public void stopCloud() {
        // Each global that signIn set is undone here, so the next test starts without this
        // account, session or server address.
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    /**
     * Overload with no cache policy, so params.cache stays unset and the call goes to the cloud as
     * a plain request.
     */
    private ThingPluginResult<Object> atop(String api, String version, Map<String, Object> post) throws InterruptedException {
        return atop(api, version, post, null);
    }

    private ThingPluginResult<Object> atop(String api, String version, Map<String, Object> post, String cachePolicy)
            throws InterruptedException {
        ApiRequestByAtopParams params = new ApiRequestByAtopParams();
        params.api = api;
        params.version = version;
        params.postData = post;
        // A cache bean, with its timeout set to 60, is attached only when a policy is given;
        // otherwise the request carries no cache settings at all.
        if (cachePolicy != null) {
            params.cache = new ApiRequestCacheBean();
            params.cache.policy = cachePolicy;
            params.cache.timeout = 60;
        }
        List<ThingPluginResult<Object>> answers = new ArrayList<>();
        // Success and failure callbacks both feed the same list, so callers tell the outcomes
        // apart by errorCode rather than by which callback ran.
        manager.callAsync(miniApp, "TUNIAPIRequestManager", "apiRequestByAtop", params, answers::add, answers::add);
        SignInTest.waitFor(() -> !answers.isEmpty());
        return answers.get(0);
    }

    @Test
    public void aMiniAppSavesAndReadsBackItsCloudValues() throws Exception {
        Map<String, Object> note = new HashMap<>();
        note.put("text", "water the plants");
        // An errorCode of 0 means success; the note is then read back through a separate get call
        // with no post data.
        assertEquals(0, atop("thing.m.miniapp.note.save", "1.0", note).errorCode);

        ThingPluginResult<Object> read = atop("thing.m.miniapp.note.get", "1.0", null);
        assertEquals(0, read.errorCode);
        ApiRequestByAtopResponse answer = (ApiRequestByAtopResponse) read.data;
        // thing_json_ holds the cloud's parsed result, here the object that the save stored.
        assertEquals("water the plants", ((JSONObject) answer.thing_json_).getString("text"));
    }

    @Test
    public void aCallThatAsksForTheCacheIsAnsweredFromItWhileItHolds() throws Exception {
        Map<String, Object> memo = new HashMap<>();
        memo.put("text", "first");
        atop("thing.m.miniapp.memo.save", "1.0", memo);
        // This cached read fills the cache with "first", giving the later CACHE_ELSE_NETWORK read
        // an entry to hit.
        assertEquals("first", text(atop("thing.m.miniapp.memo.get", "1.0", null, "CACHE_ELSE_NETWORK")));
        memo.put("text", "second");
        atop("thing.m.miniapp.memo.save", "1.0", memo);

        // The cloud now holds "second", so an answer of "first" proves it came from the cache,
        // while NETWORK_ONLY skips the cache and sees "second".
        assertEquals("first", text(atop("thing.m.miniapp.memo.get", "1.0", null, "CACHE_ELSE_NETWORK")));
        assertEquals("second", text(atop("thing.m.miniapp.memo.get", "1.0", null, "NETWORK_ONLY")));
    }

    /**
     * Assumes a successful answer; on a failure, data is not an ApiRequestByAtopResponse and the
     * cast throws.
     */
    private static String text(ThingPluginResult<Object> answer) {
        return ((JSONObject) ((ApiRequestByAtopResponse) answer.data).thing_json_).getString("text");
    }

    @Test
    public void aCallTheCloudRefusesOrThatLacksAVersionFails() throws Exception {
        ThingPluginResult<Object> refused = atop("thing.m.miniapp.note.water", "1.0", null);
        // A cloud refusal surfaces as the plug-in's ATOP_REQUEST_ERROR, with the cloud's own code,
        // API_NOT_SUPPORTED, kept in innerError.
        assertEquals(TUNIPluginError.ATOP_REQUEST_ERROR.getCode(), refused.errorCode);
        assertEquals("API_NOT_SUPPORTED", refused.innerError.errorCode);

        // An empty version is rejected by the plug-in itself as INCORRECT_PARAM.
        assertEquals(TUNIPluginError.INCORRECT_PARAM.getCode(), atop("thing.m.miniapp.note.get", "", null).errorCode);
    }

    @Test
    public void theLightPluginsMeshSwitchIsSavedInTheCloud() throws Exception {
        SwitchParams on = new SwitchParams();
        on.isChecked = true;
        List<ThingPluginResult<Object>> answers = new ArrayList<>();
        // The switch call answers with data TRUE, but the property it writes may reach the cloud
        // later, hence the polling below.
        manager.callAsync(miniApp, "TUNILightManager", "onLocalMeshSupportSwitchChanged", on, answers::add, answers::add);
        SignInTest.waitFor(() -> !answers.isEmpty());
        assertEquals(Boolean.TRUE, answers.get(0).data);

        JSONObject[] saved = new JSONObject[1];
        // Polls the cloud until the light property reads back; an interruption or failed assertion
        // inside the call counts as not saved yet.
        SignInTest.waitFor(() -> {
            try {
                saved[0] = HomeDeviceListTest.call("thing.m.light.property.get", 0);
            } catch (InterruptedException | AssertionError nothingSavedYet) {
                return false;
            }
            return saved[0] != null;
        });
        // properties arrives as a JSON array string; its first entry must carry the mesh switch's
        // code with the value as the string "true".
        JSONObject property = com.alibaba.fastjson.JSON.parseArray(saved[0].getString("properties")).getJSONObject(0);
        assertEquals("SigMeshNoGatewayOpen", property.getString("code"));
        assertEquals("true", property.getString("value"));
    }

    /**
     * Insists that the plug-in call itself succeeds, so an empty URL means the plug-in chose to
     * offer no chat rather than failing.
     */
    private String customerServiceUrl() throws InterruptedException {
        List<ThingPluginResult<Object>> answers = new ArrayList<>();
        manager.callAsync(miniApp, "TUNIOnlineServiceManager", "getOnlineCustomerService", null, answers::add, answers::add);
        SignInTest.waitFor(() -> !answers.isEmpty());
        assertEquals(0, answers.get(0).errorCode);
        return ((CustomerServiceRes) answers.get(0).data).url;
    }

    @Test
    public void theOnlineServicePluginGivesTheChatOfTheCloudsEntranceWhereThePackOffersIt() throws Exception {
        // what the cloud's console sets: the account's customer service entrance and the chat's domain
        Map<String, Object> entrance = new HashMap<>();
        entrance.put("csAppCode", "CS01");
        assertEquals(0, atop("thing.open.fast.bee.iot.service.entrance.save", "1.0", entrance).errorCode);
        Map<String, Object> domain = new HashMap<>();
        domain.put("home", "https://help.example.com/chat");
        assertEquals(0, atop("thing.m.app.biz.domain.save", "1.0", domain).errorCode);
        boolean[] domainKept = new boolean[1];
        // Waits for this query's success so the domain saved in the cloud is visible through the
        // user manager before the plug-in is asked.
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

        // With the pack flag absent, the plug-in answers an empty URL even though the entrance and
        // domain are both set.
        assertEquals("", customerServiceUrl());

        // PackConfig's static values map is changed in place by reflection; the finally block
        // removes the key again so later tests see the pack unchanged.
        Map<String, Object> pack = ReflectionHelpers.getStaticField(PackConfig.class, "values");
        pack.put("is_online_customer_service_support", true);
        try {
            String url = customerServiceUrl();
            // The URL joins the saved domain with access=APP_MINE and tenantCode taken from the
            // saved csAppCode (CS01), then an appName parameter whose value the test does not
            // check.
            assertTrue(url, url.startsWith("https://help.example.com/chat?access=APP_MINE&tenantCode=CS01&appName="));
        } finally {
            pack.remove("is_online_customer_service_support");
        }
    }
}
