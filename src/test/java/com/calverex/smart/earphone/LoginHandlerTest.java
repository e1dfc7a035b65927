package com.calverex.smart.earphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService;
import com.calverex.smart.earphone.enhance.handler.LoginHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The earphone module's login handler hears the app's login service: a new login (the login
 * state cleared) is its onLogin, not its onLogout; a second register keeps the first.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginHandlerTest {

    @Test
    public void aLoginReachesTheEarphoneModule() {
        RuntimeEnvironment.getApplication();
        AbsLoginEventService service = MicroContext.getService(AbsLoginEventService.class.getName());
        assertNotNull(service);
        AtomicInteger logins = new AtomicInteger();
        AtomicInteger logouts = new AtomicInteger();
        LoginHandler handler = new LoginHandler();
        handler.register(() -> { logins.incrementAndGet(); return null; },
                () -> { logouts.incrementAndGet(); return null; });
        handler.register(() -> { logins.addAndGet(100); return null; },
                () -> { logouts.addAndGet(100); return null; });

        service.clearLoginState();
        assertEquals(1, logins.get());
        assertEquals(0, logouts.get());
    }
}
