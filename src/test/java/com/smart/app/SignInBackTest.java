package com.smart.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calverex.smart.login.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The sign-in page and its forgot-password page show a back control in their own title bar (the
 * app's theme has no window action bar, and their layouts held no toolbar), and back returns to the
 * page before: the forgot-password page to the sign-in page, that to the sign-in guide.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInBackTest {
    private UserPath path;

    @Before
    public void start() throws Exception {
        path = UserPath.start();
    }

    @After
    public void stop() throws InterruptedException {
        path.stop();
    }

    @Test
    public void theSignInPagesBackControlsReturnToThePageBefore() throws Exception {
        Activity guide = UserPath.launch();
        UserPath.tap(guide, ((TextView) guide.findViewById(R.id.j)).getText().toString());
        Activity login = UserPath.open("com.tuya.smart.login.base.activity.LoginActivity");

        UserPath.tap(login, "Forgot password");
        Activity account = UserPath.open("com.tuya.smart.login.base.activity.AccountInputActivity");
        UserPath.tap(back(account));
        assertTrue(account.isFinishing());
        assertFalse(login.isFinishing());

        UserPath.tap(back(login));
        assertTrue(login.isFinishing());
        UserPath.endFinished();
        assertFalse(guide.isFinishing());
        assertTrue(guide.findViewById(R.id.j).isShown());
    }

    /** The back control that shows in the page's own title bar. */
    private static View back(Activity page) {
        Toolbar bar = page.findViewById(com.calverex.smart.uispecs.R.id.m1);
        assertNotNull("the page has no title bar", bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            if (bar.getNavigationContentDescription() != null
                    && bar.getNavigationContentDescription().equals(child.getContentDescription()) && child.isShown()) {
                return child;
            }
        }
        return null;
    }
}
