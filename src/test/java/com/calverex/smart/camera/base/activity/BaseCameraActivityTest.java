/*
 * The test drives a bare subclass of the camera base screen through the Robolectric activity
 * lifecycle and reads the shadow audio manager at each step. After setup it checks the front flag,
 * the audio mode and the focus request. After pause it checks that the same focus listener was
 * given up. The screen is built without any intent extras, which is why it ends up finishing.
 */
package com.calverex.smart.camera.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;

import com.calverex.smart.api.start.LauncherApplicationAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioManager;

@RunWith(RobolectricTestRunner.class)
public class BaseCameraActivityTest {

    /**
     * The subclass only supplies a page name so the base screen can be built on its own.
     */
    public static class PanelActivity extends BaseCameraActivity {
        @Override
        protected String getPageName() {
            return "camera_test_panel";
        }
    }

    @Test
    public void aCameraScreenHoldsTheAudioFocusWhileInFrontAndAScreenWithoutDeviceCloses() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ActivityController<PanelActivity> controller = Robolectric.buildActivity(PanelActivity.class).setup();
        PanelActivity activity = controller.get();
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        ShadowAudioManager audio = shadowOf(audioManager);

        // After setup has run create, start and resume, the screen counts as in front and has
        // asked for focus on the music stream.
        assertTrue(activity.isFront);
        assertEquals(AudioManager.MODE_NORMAL, audioManager.getMode());
        ShadowAudioManager.AudioFocusRequest request = audio.getLastAudioFocusRequest();
        assertNotNull(request);
        assertEquals(AudioManager.STREAM_MUSIC, request.streamType);

        controller.pause();
        assertFalse(activity.isFront);
        // Pausing gives up focus with the very listener it asked with, so the check compares
        // identity and not equality.
        assertSame(request.listener, audio.getLastAbandonedAudioFocusListener());

        // No device id came with the screen: the camera flow is closed.
        assertFalse(activity.isExitDeviceBean);
        // No intent extras came with the screen, so it is already finishing by this point.
        assertTrue(activity.isFinishing());
    }
}
