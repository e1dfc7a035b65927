/*
 * Opens a failed AP pairing's page through the activator's failure service and checks its
 * contents. The test signs up against a local cloud and stores two help addresses. It then hands
 * the service a bundle with the pairing mode and the "router not found" code, and starts the page
 * it opens. The page must show that reason with one tip row plus a "more questions" row. Clicking
 * the tip must open a web page carrying the router help address. The helpers find the started page
 * while skipping guide screens, and send a settings call that must answer true.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tuya.smart.activator.result.api.TyActivatorFailureService;
import com.tuya.smart.activator.result.failure.ConfigFailureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.Supplier;

import cloud.CloudServer;
import com.tencent.matrix.trace.core.AppMethodBeat;
import unnamed.ActivatorIds;
import unnamed.ActivatorStrings;
import unnamed.ErrorCode;

/**
 * A failed pairing's page as the activator's failure service opens it: an AP pairing whose device
 * found no router shows that reason with its tip, and its help opens the cloud's router help page in
 * the web container.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivatorFailureTest {

    @Test
    public void anApPairingThatFoundNoRouterShowsWhyAndOpensTheRouterHelp() throws Exception {
        // Same setup order as the other activator tests: server, URL property, app context, empty
        // session, user agreement, launcher init.
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // a start-up call's late answer may ask for sign-in: the profiler hook stays off, as in the other tests
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
        try {
            // The session from this sign-up lets the settings call below succeed. It stores two
            // help addresses, so the test can tell which one the tip uses.
            FenriRaNetWork.setSession(HomeDeviceListTest.call("thing.m.user.email.register", 0,
                    "email", "failed@example.com", "passwd", "secret").getString("sid"));
            set("thing.m.app.common.service.set", "router_help", "https://help.example.com/router",
                    "network_failure", "https://help.example.com/network");

            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            Bundle failure = new Bundle();
            // The pairing mode is passed as the AP mode's type number, and the error code as a
            // serializable value.
            failure.putInt("CONFIG_WAY", ConfigModeEnum.AP.getType());
            failure.putSerializable("BLE_WIFI_OR_AP_ERROR_CODE", ErrorCode.NOT_FOUND_ROUTER);
            // The service is found by its interface name in the micro-service manager.
            TyActivatorFailureService service = MicroServiceManager.getInstance()
                    .findService(TyActivatorFailureService.class.getName());
            service.showFailurePage(host, failure);
            // The service must start exactly the failure page from the host.
            Intent opened = shadowOf(host).getNextStartedActivity();
            assertEquals(ConfigFailureActivity.class.getName(), opened.getComponent().getClassName());
            ConfigFailureActivity page = (ConfigFailureActivity) StartApp.start(opened);

            // The reason line must match the app's string for "router not found".
            assertEquals(page.getString(ActivatorStrings.config_ble_wifi_not_found_router),
                    ((TextView) page.findViewById(ActivatorIds.tv_activity_dev_no_response)).getText().toString());
            RecyclerView tips = page.findViewById(ActivatorIds.rv_step);
            // the reason's tip and the "more questions" row of an AP pairing
            assertEquals(2, tips.getAdapter().getItemCount());

            // A RecyclerView only creates view holders after measure and layout. Without these two
            // calls the holder lookup below would return null.
            tips.measure(0, 0);
            tips.layout(0, 0, 1080, 1920);
            // Row 0 is the reason's tip, whose click opens the help page.
            tips.findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent[] web = new Intent[1];
            // The web container may start asynchronously, so the test polls until a non-guide
            // intent appears.
            SignInTest.waitFor(() -> (web[0] = started(page)) != null);
            assertNotNull(web[0].getComponent());
            // The router help address, not the network one, must reach the web page.
            assertEquals("https://help.example.com/router", web[0].getStringExtra("Uri"));
        } finally {
            StartApp.closeAll();
            cloud.stop();
            System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
            FenriRaNetWork.setSession(null);
        }
    }

    /** The next screen that the page started, if any (left in place). */
    private static Intent started(Activity page) {
        // a start-up call made before the sign-up may have asked for sign-in: the guide is not this page's
        Intent intent = next(shadowOf(page)::peekNextStartedActivity, shadowOf(page)::getNextStartedActivity);
        // Falls back to activities started on the application when the page itself started none.
        return intent != null ? intent : next(shadowOf(RuntimeEnvironment.getApplication())::peekNextStartedActivity,
                shadowOf(RuntimeEnvironment.getApplication())::getNextStartedActivity);
    }

    /**
     * Skips any guide screens at the head of a start queue by taking them, and returns the next
     * intent without removing it. It returns null on an empty queue, and returns an intent with no
     * component as it is.
     */
    private static Intent next(Supplier<Intent> peek, Runnable take) {
        Intent intent = peek.get();
        while (intent != null && intent.getComponent() != null && intent.getComponent().getClassName().endsWith(".GuideActivity")) {
            take.run();
            intent = peek.get();
        }
        return intent;
    }

    /** A cloud call whose answer is only true. */
    private static void set(String api, Object... values) throws InterruptedException {
        ApiParams params = new ApiParams(api, "1.0", "1");
        params.setSessionRequire(true);
        // Values come as name and value pairs. An odd count throws an out-of-bounds exception, and
        // a name that is not a String throws a cast exception.
        for (int i = 0; i < values.length; i += 2) {
            params.putPostData((String) values[i], values[i + 1]);
        }
        // Holds true on success or the error code on failure, so a rejected call fails the
        // assertion with its code.
        Object[] answer = new Object[1];
        new Business().asyncRequest(params, Boolean.class, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean done, String apiName) {
                answer[0] = done;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean done, String apiName) {
                answer[0] = bizResponse.getErrorCode();
            }
        });
        SignInTest.waitFor(() -> answer[0] != null);
        assertEquals(Boolean.TRUE, answer[0]);
    }
}
