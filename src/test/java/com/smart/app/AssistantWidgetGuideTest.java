/*
 * Asks the registered assistant guide service for its widget guide dialog across region and
 * preference states, and drives the dialog by tapping its buttons. The outcome rests on
 * process-wide state: the app config's region field, three global preference flags, and the last
 * chat's praise and trample counts in SpeechUtils. Setup initialises the launcher agent before the
 * service is looked up. Teardown resets each piece of that state, so nothing carries into another
 * test.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.speech.api.AbsThingAssisantGuideService;
import com.calverex.smart.speech.utils.SpeechUtils;
import com.calverex.utilscore.config.ThingAppConfig;
import com.calverex.utilscore.config.ThingRegionEnum;
import com.tencent.matrix.trace.core.AppMethodBeat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The voice assistant's widget guide (the registered AbsThingAssisantGuideService that the home
 * page asks on resume): never in the international package (the app's own); in a China package no
 * guide before the assistant is used, then it shows, "Add later" holds it back until a chat is
 * praised, and "Go add" ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class AssistantWidgetGuideTest {
    /**
     * These are the preference flags that teardown sets back to false, one by one.
     */
    private static final String[] KEYS = {"Assistant_Has_Been_Used",
            "Assistant_Widget_Guide_Add_Later_Clicked", "Assistant_Widget_Guide_Go_Add_Clicked"};

    @Before
    public void start() {
        // the Matrix tracer's system-handler hook fails under Robolectric (README)
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void forget() {
        // A null region undoes the CHINA override that the test sets by reflection.
        ReflectionHelpers.setStaticField(ThingAppConfig.class, "region", null);
        for (String key : KEYS) {
            ThingSecurityPreferenceGlobalUtil.set(key, false);
        }
        SpeechUtils.setLastChatPraiseCount(0);
        SpeechUtils.setLastChatTrampleCount(0);
    }

    /**
     * Clicks an AlertDialog button by its DialogInterface constant, then drains the main looper so
     * the click's work completes; the cast fails for any other kind of dialog.
     */
    private static void tap(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theGuideWaitsForUseAndFollowsTheAnswer() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AbsThingAssisantGuideService guide = MicroContext.getService(AbsThingAssisantGuideService.class.getName());
        assertNotNull(guide);
        // The assistant is marked used, so the null result below comes from the region alone.
        SpeechUtils.markAssistantUsed();
        assertNull("the international package shows no guide", guide.createGuideDialog(host));

        // Clearing the used flag and switching to CHINA leaves the use check as the only reason
        // for a null dialog.
        ThingSecurityPreferenceGlobalUtil.set("Assistant_Has_Been_Used", false);
        ReflectionHelpers.setStaticField(ThingAppConfig.class, "region", ThingRegionEnum.CHINA);
        assertNull("no guide before the assistant is used", guide.createGuideDialog(host));

        SpeechUtils.markAssistantUsed();
        // With the assistant used and one praise, the first dialog shows, and creating it sets the
        // praise count back to 0.
        SpeechUtils.setLastChatPraiseCount(1);
        Dialog first = guide.createGuideDialog(host);
        assertNotNull(first);
        assertTrue(first.isShowing());
        assertEquals("the counts start again", 0, SpeechUtils.getLastChatPraiseCount());
        tap(first, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(SpeechUtils.isWidgetGuideAddLaterClicked());
        // Add later has set its flag, and with the praise count back at 0 no dialog comes.
        assertNull("after add later, not without a praise", guide.createGuideDialog(host));

        // A new praise count of 2 lifts the add-later hold.
        SpeechUtils.setLastChatPraiseCount(2);
        Dialog again = guide.createGuideDialog(host);
        assertNotNull(again);
        tap(again, DialogInterface.BUTTON_POSITIVE);
        // Even with praises counted, the go-add flag keeps the guide from showing.
        SpeechUtils.setLastChatPraiseCount(3);
        assertNull("after go add, never again", guide.createGuideDialog(host));
    }
}
