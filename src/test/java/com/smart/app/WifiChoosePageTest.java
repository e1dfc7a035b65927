/*
 * Drives the Wi-Fi choice activity through its launcher from two different entries and checks
 * which page its confirm button opens. Each test goes through open, which fakes the phone's Wi-Fi
 * connection, starts the page from a plain host activity and drains the main looper. The
 * list-entry test first registers an account, adds a home and makes it current on a cloud server
 * so that the token request can be answered. call wraps one signed API request and blocks until it
 * is answered. The sid field carries the registration's session into later calls, so registration
 * must come first; close and the finally block reset shared singletons between tests.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean;
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.commonbiz.relation.RelationServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceActivatorActivity;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceResetActivity;
import com.tuya.smart.activator.ui.body.ui.activity.WifiChooseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import cloud.CloudServer;
import unnamed.ActivatorConfig;
import unnamed.ActivatorEntryType;
import unnamed.ViewIds5;

/**
 * The older Wi-Fi choice page: it shows the phone's network with its saved password, and its confirm
 * goes on by where it was opened from. From the category list it asks the cloud for the current
 * home's pairing token and opens the pairing progress page of its mode with the network and token;
 * from a failure page, with no device found by a scan, it opens the reset page of its mode.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiChoosePageTest {
    /**
     * Session id from the registration answer, which call sets on every later request; it is null
     * until registration and is set back to null when the list test ends.
     */
    private static String sid;

    @After
    public void close() throws InterruptedException {
        // The pages and the list test write the current category and the stored network name and
        // password into shared singletons. The reset test asserts ActivatorConfig's ssid, so a
        // value left over from another test could make it pass or fail wrongly.
        StartApp.closeAll();
        ActivatorContext.INSTANCE.setCurrentCategory(null);
        ActivatorConfig.INSTANCE.setSsid("");
        ActivatorConfig.INSTANCE.setPassword("");
    }

    /**
     * Fakes a connection to Den-2G with its password, starts WifiChooseActivity through its
     * launcher from a bare host, and rebuilds the page from the captured intent with StartApp.
     * Idling the main looper afterwards lets work the page posts during setup run before the
     * caller clicks confirm.
     */
    private static FragmentActivity open(ActivatorEntryType type, ConfigModeEnum mode) throws Exception {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ActivatorWifiRetryTest.phoneOnWifi("Den-2G", "den-secret");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WifiChooseActivity.Launcher.start(host, type, "", true, -1, 0, mode);
        Intent opened = ActivatorWifiRetryTest.next(host, WifiChooseActivity.class);
        assertNotNull("WifiChooseActivity.start opened no Wi-Fi choice page", opened);
        FragmentActivity page = (FragmentActivity) StartApp.start(opened);
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void theListsEntryPairsWithTheCloudsTokenOnTheProgressPage() throws Exception {
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        // The network layer gets the server's URL and the application context before any request
        // is sent, and startUserAgree is called before the first one.
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        // Fetched outside the try so that the finally block can always reset the current home,
        // even when an assertion fails.
        RelationServiceManager relations = (RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName());
        try {
            JSONObject account = call("thing.m.user.email.register", 0, "email", "wifi-choose@example.com", "passwd", "secret");
            sid = account.getString("sid");
            User user = new User();
            user.setSid(sid);
            user.setUid(account.getString("uid"));
            ThingUserManager.getInstance().saveUser(user);
            long homeId = call("thing.m.location.add", 0, "name", "Den").getLongValue("homeId");
            // The new home is made current because the choice page asks for the current home's
            // pairing token.
            relations.updateCurrentInfo(homeId, "Den");
            CategoryLevelThirdBean product = new CategoryLevelThirdBean();
            // The category offers only EZ, matching the EZ mode the page is opened with below.
            product.setLinkModeTypes(Collections.singletonList(ConfigModeEnum.EZ.getType()));
            ActivatorContext.INSTANCE.setCurrentCategory(product);

            FragmentActivity page = open(ActivatorEntryType.LIST_DEV, ConfigModeEnum.EZ);
            page.findViewById(ViewIds5.tvConfirm).performClick();
            Intent[] pairing = new Intent[1];
            // Polls up to 250 times, 20 ms apart (about 5 s), and drains the main looper each
            // round, because the token answer comes back asynchronously.
            for (int i = 0; i < 250 && pairing[0] == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
                pairing[0] = ActivatorWifiRetryTest.next(page, DeviceActivatorActivity.class);
            }
            // The latest toast text is added to the message so that a failed token request shows
            // its error.
            assertNotNull("no progress page after the token call (WifiHelpHandler.requestToken): "
                    + ShadowToast.getTextOfLatestToast(), pairing[0]);
            assertEquals("Den-2G", pairing[0].getStringExtra("wifi_ssid"));
            assertEquals("den-secret", pairing[0].getStringExtra("wifi_pass"));
            // Only non-emptiness is checked, since the token's value is issued by the cloud.
            assertTrue("the cloud's token: " + pairing[0].getStringExtra("config_token"),
                    !pairing[0].getStringExtra("config_token").isEmpty());
            assertEquals(ConfigModeEnum.EZ, pairing[0].getSerializableExtra("config_mode"));
        } finally {
            // Cleanup runs in finally so that a failure still clears the current home, the server,
            // the host URL, the saved user and the session id.
            relations.updateCurrentInfo(0, "");
            cloud.stop();
            FenriRaNetWork.setServiceHostUrl(null);
            ThingUserManager.getInstance().removeUser();
            sid = null;
        }
    }

    @Test
    public void aFailurePagesEntryWithNoFoundDeviceOpensTheResetPage() throws Exception {
        // AP mode with the failure-feedback entry; no cloud or account is set up, so this path
        // must reach the reset page without any request.
        FragmentActivity page = open(ActivatorEntryType.FAILURE_FEEDBACK_NEW, ConfigModeEnum.AP);
        page.findViewById(ViewIds5.tvConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent reset = ActivatorWifiRetryTest.next(page, DeviceResetActivity.class);
        assertNotNull("the confirm opened no reset page", reset);
        assertEquals(ConfigModeEnum.AP.getType(), reset.getIntExtra("linkMode", -1));
        // On confirm the page stores the connected network's name in ActivatorConfig, and close
        // clears it again.
        assertEquals("Den-2G", ActivatorConfig.INSTANCE.getSsid());
    }

    /**
     * values are alternating key/value pairs, so an odd count would index past the end. Register
     * requests do not require a session, while all others carry sid, and gid is set only when it
     * is non-zero. Success stores the data and failure stores "code message" as a string, so any
     * non-JSON answer becomes an AssertionError naming the API.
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
        SignInTest.waitFor(() -> answer[0] != null);
        if (!(answer[0] instanceof JSONObject)) {
            throw new AssertionError(api + " failed: " + answer[0]);
        }
        return (JSONObject) answer[0];
    }
}
