/*
 * Runs a local CloudServer, points the network layer at its url, and registers a new account by
 * email. It then uses that account's session to create a family through the family business
 * service found by interface name. The cloud url, app context and agreed privacy terms are set
 * before the launcher agent's init, and the session is set only after registration answers. The
 * ready mark is cleared before createFamily, so hasFamily going from false to true comes from this
 * call. Callbacks are waited for by polling a one-slot array while the main looper idles.
 */
package com.calverex.smart.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.family.api.AbsFamilyBusinessService;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cloud.CloudServer;

/** The registered family business service creates a family in the cloud and then counts it as ready. */
@RunWith(RobolectricTestRunner.class)
public class FamilyBusinessServiceTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // The network layer's cloud url is taken from this system property, which stopCloud clears
        // again.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Clears any session left by an earlier test, so registration goes out without one.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopCloud() {
        // the made family's ready mark is process-wide: a later new account's home screen would not open the no-family page
        AbsFamilyBusinessServiceImpl.familyReady.set(false);
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    /**
     * Polls up to 500 times with a 20 ms sleep, about 10 seconds, idling the main looper so
     * callbacks posted there run. Failure callbacks also write the slot, so an error ends the wait
     * and shows up in the next assertion or cast.
     */
    private static void await(Object[] answer) throws InterruptedException {
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull("no answer", answer[0]);
    }

    @Test
    public void creatingAFamilyMakesTheHomeAndMarksTheFamilyReady() throws Exception {
        final Object[] sid = new Object[1];
        ApiParams register = new ApiParams("thing.m.user.email.register", "1.0", "1");
        // The account does not exist yet, so the request is sent without a session.
        register.setSessionRequire(false);
        register.putPostData("email", "fb@example.com");
        register.putPostData("passwd", "secret");
        new Business().asyncRequest(register, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject user, String apiName) {
                sid[0] = user.getString("sid");
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject user, String apiName) {
                // A non-String marker: the String cast after the wait then throws
                // ClassCastException, so a failed registration stops the test there.
                sid[0] = 1;
            }
        });
        await(sid);
        FenriRaNetWork.setSession((String) sid[0]);

        AbsFamilyBusinessService service = (AbsFamilyBusinessService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsFamilyBusinessService.class.getName());
        // The message prints the service that was found, or null, when it is not the module's
        // implementation.
        assertTrue(String.valueOf(service), service instanceof AbsFamilyBusinessServiceImpl);
        service.setFamilyReady(false);
        assertFalse(service.hasFamily());

        // setup drives the Activity to resumed, so createFamily gets a live screen.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        final Object[] home = new Object[1];
        service.createFamily(screen, 0, "Barn", new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) { home[0] = bean; }

            @Override
            public void onError(String code, String error) { home[0] = code; }
        });
        await(home);
        // On failure, the slot holds the error code, which this message prints.
        assertTrue(String.valueOf(home[0]), home[0] instanceof HomeBean);
        assertEquals("Barn", ((HomeBean) home[0]).getName());
        assertTrue(((HomeBean) home[0]).getHomeId() > 0);
        assertTrue(service.hasFamily());
    }
}
