/*
 * Creates a signed-in account against a local CloudServer, writes the account's sync switch
 * through the set API, then sends the prepare event and polls the state holder until it holds the
 * switch read back. Setup order matters. The cloud URL property and app context reach the network
 * layer before the launcher agent is initialised. The account is registered with the session
 * cleared, and its sid then becomes both the network session and the saved User's sid. Teardown
 * undoes each of these.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.earphone.enhance.api.bean.CloudSyncSwitchParam;
import com.calverex.smart.earphone.enhance.executor.CallbackKeeper;
import com.calverex.smart.earphone.enhance.manager.CloudSyncStateHolder;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloud.CloudServer;

/**
 * The record module's preparation: the event ai_record_prepare (which the launcher's RecordStartPipeLine
 * sends) reaches RecordModuleApp through the module table; it starts the cloud sync state, which asks
 * the cloud for the account's sync switch (m.wearable.sync.switch.get) and keeps it, and puts the
 * start results' monitor in place.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordModulePrepareTest {
    private CloudServer cloud;

    @Before
    public void signIn() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // A system property, so it is cleared in stopCloud to keep it out of later tests.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Cleared so the register call goes out without a sid left from an earlier test.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        JSONObject account = HomeDeviceListTest.call("thing.m.user.email.register", 0,
                "email", "listener@example.com", "passwd", "secret");
        // The sid from register is set as the session here and stored on the User below, so
        // session-bound requests and the user manager agree.
        FenriRaNetWork.setSession(account.getString("sid"));
        User user = new User();
        user.setSid(account.getString("sid"));
        user.setUid("uid-record-prepare");
        ThingUserManager.getInstance().saveUser(user);
    }

    @After
    public void stopCloud() {
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void thePrepareEventFetchesTheAccountsSyncSwitch() throws Exception {
        // Null until either callback runs. onFailure stores false, so a failed set still ends the
        // wait and then fails the equality check.
        Boolean[] saved = new Boolean[1];
        ApiParams set = new ApiParams("m.wearable.sync.switch.set", "1.0");
        // Marks the request as needing the session set in signIn.
        set.setSessionRequire(true);
        set.putPostData("enabled", true);
        // Sent as the string "wifi"; after the event the kept param is expected to hold syncType
        // 1.
        set.putPostData("syncType", "wifi");
        // The same number is checked as the kept param's modifyTime, tying the read back to this
        // write.
        set.putPostData("updateTime", 1_700_000_000_000L);
        new Business().asyncRequest(set, Boolean.class, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                saved[0] = result;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                saved[0] = false;
            }
        });
        SignInTest.waitFor(() -> saved[0] != null);
        assertEquals(Boolean.TRUE, saved[0]);

        UrlRouter.sendEvent("ai_record_prepare");
        // copyParam is polled until enabled is true, then taken once more to read all three values
        // from a single copy.
        SignInTest.waitFor(() -> CloudSyncStateHolder.INSTANCE.copyParam().getEnabled());
        CloudSyncSwitchParam kept = CloudSyncStateHolder.INSTANCE.copyParam();
        assertTrue(kept.getEnabled());
        assertEquals(Integer.valueOf(1), kept.getSyncType());
        assertEquals(1_700_000_000_000L, kept.getModifyTime());
        // the start results' monitor (it saves a record whose start succeeded) is in place
        assertNotNull(CallbackKeeper.INSTANCE.getCallbackMonitor());
    }
}
