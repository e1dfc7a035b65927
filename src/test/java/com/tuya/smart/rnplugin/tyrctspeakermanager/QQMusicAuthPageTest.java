/*
 * Checks that backing out of the music authorization page sends a cancel to the sign-in that is
 * waiting on it. QQMusicAuthManager is set up and asked to log in with a listener for device
 * "dsn1". Anything login answers straight away is cleared. TVSWebAuthActivity is then opened for
 * the same dsn, and clicking its toolbar's back arrow must give exactly one answer: a failure
 * whose data has a "cancel" key.
 */
package com.tuya.smart.rnplugin.tyrctspeakermanager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.rnplugin.tyrctspeakermanager.sdk.QQAuthResultListener;
import com.tuya.smart.rnplugin.tyrctspeakermanager.sdk.TVSWebAuthActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.QQMusicAuthManager;

/**
 * The QQ Music authorization page that follows a QQ sign-in: its page stands on the voice SDK
 * maker's server, so the user leaves it by the toolbar's back, and the waiting sign-in gets a cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class QQMusicAuthPageTest {

    /**
     * Calls the helper in another test class to reset the proxy this sign-in registers, so later
     * tests start without it.
     */
    @After
    public void newProxy() {
        com.smart.app.VoiceAssistantSignInTest.unregisteredProxy();
    }

    @Test
    public void leavingTheAuthPageAnswersTheWaitingSignInWithACancel() {
        // Status -1 keeps AppMethodBeat's tracer from hooking in, because that hook fails under
        // Robolectric.
        org.robolectric.util.ReflectionHelpers.setStaticField(com.tencent.matrix.trace.core.AppMethodBeat.class, "status", -1);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Object> answers = new ArrayList<>();
        QQMusicAuthManager.init(home.getApplicationContext(), "", "qqAppKey", "musicAppId", "secret", "keyId");
        QQMusicAuthManager.login(home, "dsn1", new QQAuthResultListener() {
            @Override
            public void onAuthSuccess(boolean success, Map<String, Object> data) {
                answers.add("success");
            }

            @Override
            public void onAuthFailure(boolean success, Map<String, Object> data) {
                // A failure is counted as a cancel only when its data carries a "cancel" key; any
                // other failure counts as "refused".
                answers.add(data.get("cancel") != null ? "cancel" : "refused");
            }
        });
        // Drops any answer login gave on its own, so the assertion sees only what the page sends.
        answers.clear();
        // The page finds the waiting sign-in by this dsn, so it must match the one passed to
        // login.
        Intent intent = new Intent(home, TVSWebAuthActivity.class).putExtra("dsn", "dsn1");
        TVSWebAuthActivity page = Robolectric.buildActivity(TVSWebAuthActivity.class, intent).setup().get();
        // the toolbar's back arrow
        ((androidx.appcompat.widget.Toolbar) page.findViewById(com.calverex.smart.uispecs.R.id.m1)).getChildAt(0).performClick();
        // Exactly one entry is expected: a second answer or a success would make the lists differ.
        assertEquals(List.of("cancel"), answers);
    }
}
