package com.tuya.smart.personal.base.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.perosnal_about.activity.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.IdRes9;

/** The setting and about routes open their screens; the about screen shows its rows. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void theSettingAndAboutRoutesOpenTheirScreensAndTheAboutScreenShowsItsRows() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(host, "setting"));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());

        // SettingActivity's own start goes through the Matrix tracer, whose system-handler hook
        // can't run under Robolectric; its about row routes "about", which is checked here.
        UrlRouter.execute(UrlRouter.makeBuilder(host, "about"));
        Intent about = shadowOf(host).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());

        AboutActivity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        RecyclerView aboutRows = aboutScreen.findViewById(IdRes9.about_list);
        // the app and its version, the privacy policy and the service agreement
        assertEquals(3, aboutRows.getAdapter().getItemCount());
    }
}
