package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.iflytek.cloud.SpeechUtility;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.speech.R;
import com.tuya.speech.activity.ChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The voice chat screen (route speech, which the assistant widget and the app shortcut open): its
 * presenter starts the speech engine; with none on this device the engine's start fails, and the
 * screen answers with the no-network tip as the assistant's message and shows the mic again.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechChatScreenTest {
    private ActivityController<ChatActivity> screen;

    @Before
    public void start() {
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // the speech SDK set up at start, as the app does where voice is offered
        SpeechUtility.createUtility(RuntimeEnvironment.getApplication(), "appid=test");
    }

    @After
    public void close() {
        if (screen != null) {
            screen.destroy();
        }
        ReflectionHelpers.setStaticField(SpeechUtility.class, "utility", null);
    }

    @Test
    public void theRouteOpensTheChatAndShowsTheEnginesFailure() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(host, "speech"));
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertNotNull("route speech opens a screen", opened);
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());

        screen = Robolectric.buildActivity(ChatActivity.class, opened).create().start().resume();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = screen.get().findViewById(R.id.rv_chat);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("the engine's failed start shows one message", 1, list.getAdapter().getItemCount());
        TextView message = (TextView) list.getLayoutManager().findViewByPosition(0);
        assertNotNull("the message is shown", message);
        assertEquals(screen.get().getString(R.string.voice_nonetwork), message.getText().toString());
        assertEquals("the mic shows again", android.view.View.VISIBLE,
                screen.get().findViewById(R.id.ll_mic).getVisibility());
    }

    @Test
    public void aTapOnTheMicWithoutTheSpeechSdkSetUpKeepsTheChatOpen() {
        // nothing in the app sends the speech provider's initSpeech: the SDK is not set up, so the
        // engine gets no recognizer and never answers its start
        ReflectionHelpers.setStaticField(SpeechUtility.class, "utility", null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(host, "speech"));
        screen = Robolectric.buildActivity(ChatActivity.class, shadowOf(host).getNextStartedActivity())
                .create().start().resume();

        // the presenter's 20 s wait for the engine runs out and the mic shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("the mic shows", android.view.View.VISIBLE,
                screen.get().findViewById(R.id.ll_mic).getVisibility());

        screen.get().findViewById(R.id.tv_mic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the mic tap closed the chat", screen.get().isFinishing());
    }
}
