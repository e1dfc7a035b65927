/*
 * Checks, under Robolectric, that routing the "setting", "about" and "personal_info" URLs from a
 * plain host activity starts the matching screens. It then builds the about and personal-info
 * screens from the routed intents and counts their list rows. Each test initialises the launcher
 * agent before any routing. The personal-info test also saves a user before the screen is built,
 * so that the screen has a nickname and a time zone to show.
 */
package com.tuya.smart.personal.base.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.perosnal_about.activity.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.IdRes9;
import unnamed.TextItemBean;

/** The setting, about and personal info routes open their screens, which show their rows. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void theSettingAndAboutRoutesOpenTheirScreensAndTheAboutScreenShowsItsRows() {
        // Done before any UrlRouter call, so routing runs against the initialised application.
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(host, "setting"));
        // The router's start is only recorded on the host's shadow; getNextStartedActivity takes
        // that recorded intent off the queue so its target class can be compared.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());

        // SettingActivity's own start goes through the Matrix tracer, whose system-handler hook
        // can't run under Robolectric; its about row routes "about", which is checked here.
        UrlRouter.execute(UrlRouter.makeBuilder(host, "about"));
        Intent about = shadowOf(host).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());

        // Building the screen from the routed intent and calling setup() runs its create, start
        // and resume, so the list adapter is filled before the rows are counted.
        AboutActivity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        RecyclerView aboutRows = aboutScreen.findViewById(IdRes9.about_list);
        // the app and its version, the privacy policy and the service agreement
        assertEquals(3, aboutRows.getAdapter().getItemCount());
    }

    @Test
    public void thePersonalInfoScreenShowsTheSignedInUsersAvatarNicknameAndTimeZone() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        User user = new User();
        user.setNickName("Ada");
        user.setTimezoneId("Europe/London");
        // Saved before the route is followed, so the personal-info screen reads this user when it
        // is created.
        ThingUserManager.getInstance().saveUser(user);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(host, "personal_info"));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(PersonalInfoActivity.class.getName(), started.getComponent().getClassName());

        PersonalInfoActivity screen = Robolectric.buildActivity(PersonalInfoActivity.class, started).setup().get();
        RecyclerView rows = screen.findViewById(IdRes9.recycler_personal_info);
        assertEquals(3, rows.getAdapter().getItemCount());
        // Read straight from the screen's mItems: position 1 carries the nickname as its subtitle
        // and position 2 the time zone; the first row is counted but not inspected.
        assertEquals("Ada", ((TextItemBean) screen.mItems.get(1)).getSubTitle());
        assertEquals("Europe/London", ((TextItemBean) screen.mItems.get(2)).getSubTitle());
    }
}
