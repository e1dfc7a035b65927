/*
 * Each test signs up a new account on a local CloudServer in @Before and saves it as the signed-in
 * user. It then publishes time-album files to that server and opens the editing page through the
 * router. The first test waits for the music list in the audio popup, picks one entry, and checks
 * the shown name and the cached download. The second publishes only an unselected model, taps an
 * effect, and expects a failure toast with no dialog left up. @After ends the calls, screens, user
 * and server, and clears Robolectric's static media-player and dialog state, which would otherwise
 * carry into the next test.
 */
package com.smart.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.videoedit.VideoEditingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cloud.CloudServer;

/**
 * The video editing page (route video_editing) lists the overlay audio of the time album's files that
 * the cloud keeps (m.ipc.time.album.config.file.list, type music); a picked audio is downloaded into the
 * page's audio cache and shown as the clip's overlay audio. An effect converts the clip with the selected model of
 * the cloud's list (type model); with none selected, the conversion fails.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoEditingTest {
    /**
     * The content published as Evening.mp3 is compared byte for byte with the cached file, which
     * shows that the picked entry, not Sunrise, was downloaded.
     */
    private static final byte[] EVENING = "evening tune".getBytes(StandardCharsets.UTF_8);
    private CloudServer cloud;

    @Before
    public void signIn() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // The network layer is pointed at this server before any request; startUserAgree comes
        // before the agent's init and the sign-up call, because the app holds its calls back until
        // the terms are agreed.
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ApiParams register = new ApiParams("thing.m.user.email.register", "1.0", "1");
        register.setSessionRequire(false);
        register.putPostData("email", "clips@example.com");
        register.putPostData("passwd", "secret");
        // The one-element array carries the listener's answer out to waitFor, which polls until it
        // is set. On failure a String is stored instead, so the class check fails rather than the
        // test waiting on.
        Object[] answer = new Object[1];
        new Business().asyncRequest(register, User.class, new Business.ResultListener<User>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, User data, String apiName) {
                answer[0] = data;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, User data, String apiName) {
                answer[0] = apiName + " failed: " + bizResponse.getErrorCode();
            }
        });
        SignInTest.waitFor(() -> answer[0] != null);
        assertEquals(User.class, answer[0].getClass());
        // The registered account becomes the saved user before any page opens.
        ThingUserManager.getInstance().saveUser((User) answer[0]);
    }

    @After
    public void signOut() throws Exception {
        SignInTest.endCalls();
        StartApp.closeAll();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        ShadowMediaPlayer.resetStaticState();
        ShadowDialog.reset();
    }

    @Test
    public void thePageListsTheCloudsOverlayAudioAndPlaysThePickedOne() throws Exception {
        cloud.publishTimeAlbumFile("music", audio("Sunrise.mp3"), "Sunrise.mp3", "sunrise".getBytes(StandardCharsets.UTF_8));
        cloud.publishTimeAlbumFile("music", audio("Evening.mp3"), "Evening.mp3", EVENING);

        VideoEditingActivity page = open();

        // the list comes from the cloud: the audio button shows it once it is there
        View[] row = new View[1];
        // The list arrives asynchronously, so each poll reopens the popup and searches it again;
        // the assignment inside the lambda keeps the found row for the click below.
        SignInTest.waitFor(() -> (row[0] = row(openAudioList(page), "Evening.mp3")) != null);
        // Sunrise.mp3 must appear in that same latest popup, so the list shows both published
        // music files.
        assertNotNull("m.ipc.time.album.config.file.list gave no Sunrise.mp3", row(latestList(), "Sunrise.mp3"));

        // The download lands at videoEdit/audio/<fileName> under the app cache. Its media info is
        // registered before the click because the download and playback both follow the click.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "videoEdit/audio/Evening.mp3");
        // the phone's player knows the downloaded file as a clip of 30 s
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(cached)),
                new ShadowMediaPlayer.MediaInfo(30_000, 0));
        row[0].performClick();
        TextView name = page.findViewById(R.id.Y2);
        // The download is asynchronous, so the test waits until the page shows the picked file's
        // name.
        SignInTest.waitFor(() -> "Evening.mp3".contentEquals(name.getText()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.n1).getVisibility());
        assertArrayEquals("the picked audio's download", EVENING, Files.readAllBytes(cached.toPath()));
    }

    @Test
    public void anEffectWithNoSelectedModelInTheCloudFailsTheConversion() throws Exception {
        // the cloud lists a pet model that isn't the selected one: no model to convert with (code 10)
        cloud.publishTimeAlbumFile("model", audio("pets.tflite"), "pets.tflite", new byte[]{1, 2, 3});
        VideoEditingActivity page = open();

        RecyclerView effects = page.findViewById(R.id.r3);
        // An exact 1080 × 300 measure and layout makes the RecyclerView create its item views now,
        // so their number can be checked before the tap.
        effects.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        effects.layout(0, 0, 1080, 300);
        assertTrue("the effect strip shows " + effects.getChildCount() + " of its " + effects.getAdapter().getItemCount() + " effects", effects.getChildCount() > 1);
        // Taps a view inside the second laid-out item of the strip.
        effects.getChildAt(1).findViewById(R.id.o3).performClick();

        SignInTest.waitFor(() -> "Operation failed".equals(ShadowToast.getTextOfLatestToast()));
        SignInTest.endCalls();
        Dialog shown = ShadowDialog.getLatestDialog();
        // The check also passes when no dialog was ever shown, because a null latest dialog is
        // accepted.
        assertTrue("the conversion dialog stays up after m.ipc.time.album.config.file.list gave no selected model",
                shown == null || !shown.isShowing());
    }

    private static VideoEditingActivity open() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("stockId", "42");
        extras.putString("videoUrl", new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4").getPath());
        UrlRouter.execute(UrlRouter.makeBuilder(host, "video_editing").putExtras(extras));
        return (VideoEditingActivity) StartApp.start(shadowOf(host).getNextStartedActivity());
    }

    /**
     * Builds a cloud file entry with version "1" and select false. The second test also uses it
     * for the model, which is then listed but not selected.
     */
    private static JSONObject audio(String fileName) {
        JSONObject entry = new JSONObject();
        entry.put("fileName", fileName);
        entry.put("version", "1");
        entry.put("select", false);
        return entry;
    }

    /** Taps the page's audio button (closing the list shown before) and answers the list it shows. */
    private static View openAudioList(Activity page) {
        // Dismisses the earlier popup before tapping the button again, so at most one list is up
        // when the latest popup is read.
        PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (shown != null) {
            shown.dismiss();
        }
        page.findViewById(R.id.k).performClick();
        return latestList();
    }

    /**
     * Returns null while no popup has been shown; row() then finds nothing, because null is no
     * View.
     */
    private static View latestList() {
        PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return shown == null ? null : shown.getContentView();
    }

    /**
     * Searches depth first for the first TextView whose text equals the given string, and returns
     * null when the tree has none.
     */
    private static View row(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = row(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
