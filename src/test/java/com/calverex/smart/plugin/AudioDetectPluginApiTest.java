/*
 * Drives the audio detect plug-in through the plug-in API manager as a mini app would. A user
 * record is saved so the plug-in has a signed-in user, then an addDirectory call is made, followed
 * by a directories call. The second answer must hold exactly the one new folder. Answers from both
 * calls collect in two shared lists, so the listing's data sits at index 1 of the successes. The
 * saved user is removed after each test.
 */
package com.calverex.smart.plugin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.calverex.android.universal.apimanager2.TUNIApiManagerV2;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.DirectoriesParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.Directory;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.DirectoryCreateParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The audio detect plug-in (registered in the plug-in registry): a mini app's new recording folder
 * is kept in the user's record database and comes back in the plug-in's folder list.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioDetectPluginApiTest {

    private final TUNIApiManagerV2 manager = new TUNIApiManagerV2();
    /**
     * Every callAsync answer lands here in arrival order, and the test reads fixed positions from
     * it, so calls must be awaited one at a time.
     */
    private final List<ThingPluginResult<Object>> successes = new ArrayList<>();
    private final List<ThingPluginResult<Object>> failures = new ArrayList<>();

    @After
    public void signOut() {
        ThingUserManager.getInstance().removeUser();
    }

    /**
     * Pumps the main looper in 20 ms steps for at most 500 rounds, about ten seconds, until count
     * answers of either kind have arrived, then asserts the exact total; an extra answer fails the
     * assert too.
     */
    private void answered(int count) throws InterruptedException {
        for (int i = 0; i < 500 && successes.size() + failures.size() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(count, successes.size() + failures.size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aNewFolderIsListed() throws Exception {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        User user = new User();
        // The nanosecond clock keeps each run's uid distinct, and the test then expects the list
        // to hold only this run's single folder.
        user.setUid("uid-folders-" + System.nanoTime());
        ThingUserManager.getInstance().saveUser(user);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TUNIContext miniApp = new TUNIContext(host, TUNIChannelType.MiniAppWeb);
        miniApp.setId("recorder");
        manager.onCreate(miniApp);

        DirectoryCreateParams folder = new DirectoryCreateParams();
        folder.name = "Meetings";
        manager.callAsync(miniApp, "TUniAudioDetectManager", "addDirectory", folder, successes::add, failures::add);
        // Waiting for the add to answer before listing keeps the two calls in order, so the
        // listing is not read before the folder is stored.
        answered(1);
        manager.callAsync(miniApp, "TUniAudioDetectManager", "directories", new DirectoriesParams(), successes::add, failures::add);
        answered(2);

        assertEquals(0, failures.size());
        // Index 1 is the directories answer, because addDirectory answered first and took index 0.
        List<Directory> folders = (List<Directory>) successes.get(1).data;
        assertEquals(1, folders.size());
        assertEquals("Meetings", folders.get(0).name);
    }
}
