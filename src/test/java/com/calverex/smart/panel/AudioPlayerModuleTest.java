/*
 * Checks that the host's React package list includes the audio player package, that one of its
 * native modules answers to the name TYRCTAudioPlayerManager, and that asking that module for the
 * current audio info calls back exactly once with an empty argument array.
 */
package com.calverex.smart.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.tuya.smart.rnplugin.tyrctaudioplayermanager.TYRCTAudioPlayerManager;
import com.tuya.smart.rnplugin.tyrctaudioplayermanager.TYRCTAudioPlayerManagerPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ReactPackageProvider;

/** The panels' audio module comes with the host's package list and answers what it plays: nothing yet. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerModuleTest {

    @Test
    public void theAudioModuleAnswersThatNothingPlays() {
        Application app = RuntimeEnvironment.getApplication();
        ReactApplicationContext context = new ReactApplicationContext(app);
        TYRCTAudioPlayerManager audio = null;
        // Every package and module is scanned, and a later match overwrites an earlier one; if
        // nothing matches, audio stays null and assertNotNull fails instead of the cast.
        for (ReactPackage reactPackage : ReactPackageProvider.getPackages(app)) {
            if (reactPackage instanceof TYRCTAudioPlayerManagerPackage) {
                for (NativeModule module : reactPackage.createNativeModules(context)) {
                    if ("TYRCTAudioPlayerManager".equals(module.getName())) {
                        audio = (TYRCTAudioPlayerManager) module;
                    }
                }
            }
        }
        assertNotNull(audio);
        List<Object[]> answers = new ArrayList<>();
        // The callback stores each argument array it gets; zero calls, more than one call, or a
        // call carrying any info all fail the two asserts.
        audio.getCurrentAudioInfo(args -> answers.add(args));
        assertEquals(1, answers.size());
        assertEquals(0, answers.get(0).length);
    }
}
