package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.personal_gesture_password.activity.GesturePasswordActivity;
import com.calverex.smart.personal_gesture_password.util.GesturePasswordUtil;
import com.calverex.smart.personalcenter.api.PersonalService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The personal service's gesture check (through the registered gesture service): off until the
 * account's gesture switch is on and a gesture password is stored; right after a sign-in it lets
 * the home pass once, then the check opens the gesture screen in its check mode for a result.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureCheckTest {

    @After
    public void clearGesture() {
        PreferencesUtil.set("setting_gesture_password", false);
        PreferencesUtil.set("gesture_password_from_login", false);
        GesturePasswordUtil.removePassword();
    }

    @Test
    public void theHomeAsksForTheGestureOnceItIsSetExceptRightAfterSignIn() {
        PersonalService personal = (PersonalService) MicroContext.getService(PersonalService.class.getName());
        PreferencesUtil.set("setting_gesture_password", true);
        assertFalse(personal.isFeatureEnabled());

        GesturePasswordUtil.savePassword(GesturePasswordUtil.hashGesture("1235"));
        PreferencesUtil.set("gesture_password_from_login", true);
        assertFalse(personal.isFeatureEnabled());
        assertTrue(personal.isFeatureEnabled());

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        personal.openCenterPage(home, 99);
        ShadowActivity.IntentForResult check = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(GesturePasswordActivity.class.getName(), check.intent.getComponent().getClassName());
        assertEquals("1", check.intent.getStringExtra("mode_type"));
        assertEquals(99, check.requestCode);

        PreferencesUtil.set("gesture_password_from_login", true);
        personal.openCenterPage(home, 99);
        assertNull(shadowOf(home).getNextStartedActivityForResult());
    }
}
