/*
 * Checks that no push status counts as fetched at first, and that savePushStatus both marks it
 * fetched and stores the value under "setting_push_status". The value is read twice, through
 * PreferencesUtil and straight from the shared preferences file "preferences", so both must agree.
 */
package com.calverex.smart.message.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.api.start.LauncherApplicationAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push status is kept in the app's preferences: saved once, it counts as fetched. */
@RunWith(RobolectricTestRunner.class)
public class PushStatusUtilsTest {

    @Before
    public void startApp() {
        // The launcher agent is started before each test, before any preference is read.
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aSavedStatusIsKeptAndMarksTheStatusFetched() {
        assertFalse(PushStatusUtils.isPushStatusRequested());

        PushStatusUtils.savePushStatus(1);

        assertTrue(PushStatusUtils.isPushStatusRequested());
        assertEquals(1, PreferencesUtil.getInt("setting_push_status", 0));
        assertEquals(1, RuntimeEnvironment.getApplication()
                .getSharedPreferences("preferences", Context.MODE_PRIVATE)
                .getInt("setting_push_status", 0));
    }
}
