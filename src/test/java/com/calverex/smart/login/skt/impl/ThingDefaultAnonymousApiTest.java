/*
 * Runs the anonymous sign-in API against a local cloud server. The fixture starts the server,
 * starts the user agreement, points the network layer's service host at the server and initialises
 * the launcher agent, in that order. The API comes from the sign-in service found through
 * MicroContext. into() gathers each success result or exception into a list, and await() polls the
 * main looper until one arrives. One test registers a guest and cancels the guest login, checking
 * the stored country code, login flag and session after each step. The other destroys the API
 * right after registering and expects no answer.
 */
package com.calverex.smart.login.skt.impl;

import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.login.skt.api.IThingAnonymousApi;
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback;
import com.calverex.smart.login.skt.api.entity.AnonymousRegisterRequestEntity;
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException;
import com.calverex.smart.login.skt.api.service.ISktLoginApiService;
import com.calverex.smart.login.skt.proxy.UserProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;

/** A guest account, through the sign-in service's anonymous API: signed in at the cloud, kept, and signed out. */
@RunWith(RobolectricTestRunner.class)
public class ThingDefaultAnonymousApiTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // the app holds every cloud call back until the privacy terms are agreed
        UserAgreeScenarioType.startUserAgree();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopCloud() {
        cloud.stop();
        // The host URL is reset, so a later test does not send calls to the stopped server.
        FenriRaNetWork.setServiceHostUrl(null);
    }

    /** The anonymous API as the login core gets it: from the sign-in service that the service locator finds. */
    private static IThingAnonymousApi anonymousApi() {
        return ((ISktLoginApiService) MicroContext.getService(ISktLoginApiService.class.getName())).getAnonymousApi();
    }

    /**
     * A single callback type records both outcomes in one list, so the tests tell success from
     * failure with instanceof.
     */
    private static <T> ILoginSdkCallback<T> into(List<Object> answers) {
        return new ILoginSdkCallback<T>() {
            @Override
            public void onSuccess(T result) {
                answers.add(result);
            }

            @Override
            public void onFailure(ThingLoginSdkException e) {
                answers.add(e);
            }
        };
    }

    private static Object await(List<Object> answers) throws InterruptedException {
        // It polls up to 500 times at 20 ms intervals, about ten seconds, fails with "no answer"
        // if nothing came, and returns only the first entry.
        for (int i = 0; i < 500 && answers.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertFalse("no answer", answers.isEmpty());
        return answers.get(0);
    }

    @Test
    public void aGuestIsSignedInAndOut() throws Exception {
        IThingAnonymousApi api = anonymousApi();
        List<Object> registered = new ArrayList<>();
        api.registerAnonymous(new AnonymousRegisterRequestEntity("86", "China"), into(registered));
        Object user = await(registered);
        assertTrue(String.valueOf(user), user instanceof User);
        // The request's country code "86" is kept in preferences under Anonymous_CountryCode.
        assertEquals("86", PreferencesUtil.getString("Anonymous_CountryCode"));
        assertTrue(UserProxy.getInstance().getUser().isLogin());
        assertNotNull(FenriRaNetWork.getSession());

        List<Object> cancelled = new ArrayList<>();
        api.cancelAnonymousLogin(into(cancelled));
        // Only the absence of an exception is checked; the type of the cancel result is not.
        assertFalse(await(cancelled) instanceof ThingLoginSdkException);
        assertFalse(UserProxy.getInstance().getUser().isLogin());
        assertNull(FenriRaNetWork.getSession());
    }

    @Test
    public void answersAfterDestroyAreDropped() throws Exception {
        IThingAnonymousApi api = anonymousApi();
        List<Object> answers = new ArrayList<>();
        api.registerAnonymous(new AnonymousRegisterRequestEntity("1", "United States"), into(answers));
        // onDestroy runs before the main looper is idled, so any answer posted by the register
        // call would reach the callback only afterwards.
        api.onDestroy();
        // The test waits a fixed second instead of calling await(), because the expected outcome
        // is an empty list, which would make await() fail.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(answers.isEmpty());
    }
}
