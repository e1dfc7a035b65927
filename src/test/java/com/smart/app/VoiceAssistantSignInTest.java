package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.tencent.ai.tvs.LoginProxy;
import com.tencent.ai.tvs.core.account.QQLoginActivity;
import com.tencent.ai.tvs.core.account.QQOpenAccountManager;
import com.tencent.ai.tvs.core.account.TVSAuthDelegate;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.matrix.trace.core.AppMethodBeat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import unnamed.QQMusicAuthManager;

/**
 * The voice assistant's QQ sign-in: the login proxy's auth delegate opens the carrier screen
 * (QQLoginActivity), which hands itself to the proxy's QQ login; QQ is not on this device, so the
 * sign-in stand-in refuses and the caller gets the failure, with no token stored.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceAssistantSignInTest {

    @Before
    public void stopTracer() {
        // the Matrix tracer's system-handler hook fails under Robolectric (README)
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @After
    public void newProxy() {
        unregisteredProxy();
    }

    /**
     * The login proxy unregistered, as a new process has it: registerApp runs once a process, and the
     * proxy would start its screens from the Application of the test that registered it.
     */
    public static void unregisteredProxy() {
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(LoginProxy.class.getClassLoader(),
                LoginProxy.class.getName() + "$InstanceHolder"), "instance", ReflectionHelpers.callConstructor(LoginProxy.class));
        QQMusicAuthManager.initialized = false;
    }

    private static LoginProxy startedProxy(Application app) {
        LoginProxy proxy = LoginProxy.getInstance();
        // the proxy may be registered once a process
        if (proxy.getAppContext() == null) {
            proxy.registerApp(app, "wx-app-id", "qq-app-id", new TVSAuthDelegate());
        }
        return proxy;
    }

    @Test
    public void qqSignInOpensItsScreenAndIsRefused() {
        LoginProxy proxy = startedProxy(RuntimeEnvironment.getApplication());
        // the proxy starts the screen from the application that it was registered with
        Application app = (Application) proxy.getAppContext();
        List<Integer> failures = new ArrayList<>();
        List<String> successes = new ArrayList<>();

        proxy.getAuthDelegate().loginQQ(new TVSCallback() {
            @Override
            public void onSuccess() {
                successes.add("signed in");
            }

            @Override
            public void onFailure(int returnCode) {
                failures.add(returnCode);
            }
        });
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("the QQ sign-in screen opens", opened);
        assertEquals(QQLoginActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(failures.isEmpty());

        QQLoginActivity screen = Robolectric.buildActivity(QQLoginActivity.class, opened).create().get();

        assertEquals(List.of(QQOpenAccountManager.ERROR_APP_NOT_INSTALLED), failures);
        assertTrue(successes.isEmpty());
        assertFalse(proxy.isTokenExist());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theScreenOpenedWithoutARequestClosesAtOnce() {
        QQLoginActivity screen = Robolectric.buildActivity(QQLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QQLoginActivity.class)).create().get();
        assertTrue(screen.isFinishing());
    }
}
