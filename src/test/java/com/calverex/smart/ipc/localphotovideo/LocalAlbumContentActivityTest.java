/*
 * Opens the album content page the way the album list does. A file is saved under the camera's
 * album path, MediaListHolder is filled with a video and then a photo, and the intent names
 * position 1, the camera's uuid and the album name. The test reads the page's list, current item
 * and file path, then switches to the video with showMediaContent. setUp puts the home with
 * cam871, and tearDown destroys the page, empties the shared holder and removes the home, so a
 * later test sees none of them.
 */
package com.calverex.smart.ipc.localphotovideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.localphotovideo.activity.LocalAlbumContentActivity;
import com.calverex.smart.ipc.localphotovideo.bean.LocalAlbumBean;
import com.calverex.smart.ipc.localphotovideo.bean.MediaContentBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import unnamed.MediaListHolder;

/**
 * The album content page (LocalAlbumContentActivity), as a camera's album page opens it: the album's items from
 * MediaListHolder, opened at the tapped one (a photo whose original is saved in the app's files for the camera); showing
 * another item brings it on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalAlbumContentActivityTest {
    /**
     * A single camera device whose devId is the one passed as extra_camera_uuid.
     */
    private static final String DETAIL = "{\"homeId\":871,\"name\":\"Home\",\"deviceList\":["
            + "{\"devId\":\"cam871\",\"name\":\"Hall\",\"productId\":\"p871\",\"isOnline\":true,\"isShare\":false,"
            + "\"dps\":{},\"skills\":{\"p2pType\":4},\"productBean\":{\"category\":\"sp\"}}]}";

    /**
     * Kept as a field so tearDown can destroy the page even when an assertion fails; it stays null
     * if the test failed before building it.
     */
    private ActivityController<LocalAlbumContentActivity> controller;

    @Before
    public void setUp() {
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // MediaListHolder is a shared instance, so its list is reset to empty rather than left
        // holding this test's beans.
        MediaListHolder.getInstance().setList(Collections.emptyList());
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(871);
    }

    /**
     * Builds an item whose filename and thumbnail name are both the given name; the video flag
     * sets both the boolean and the type constant.
     */
    private static LocalAlbumBean item(String name, boolean video) {
        LocalAlbumBean bean = new LocalAlbumBean();
        bean.setFilename(name);
        bean.setThumbnailName(name);
        bean.setVideo(video);
        bean.setType(video ? LocalAlbumBean.TYPE_VIDEO : LocalAlbumBean.TYPE_PHOTO);
        return bean;
    }

    @Test
    public void theAlbumOpensAtTheTappedSavedPhoto() throws Exception {
        // The name is appended directly to getAlbumPath's result, and the page's getFilePath must
        // later give back this same path.
        File saved = new File(IPCCameraUtils.getAlbumPath("cam871") + "door.jpg");
        saved.getParentFile().mkdirs();
        // A file left by an earlier run satisfies the check as well as a newly created one.
        assertTrue("createNewFile " + saved, saved.exists() || saved.createNewFile());
        LocalAlbumBean video = item("yard.mp4", true);
        LocalAlbumBean photo = item("door.jpg", false);
        MediaListHolder.getInstance().setList(Arrays.<MediaContentBean>asList(video, photo));
        // Position 1 is the photo's index in the list just set (the video is at 0), so the page
        // should open on the photo.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalAlbumContentActivity.class)
                .putExtra("position", 1)
                .putExtra("extra_camera_uuid", "cam871")
                .putExtra("album_name", "ipc_album");

        controller = Robolectric.buildActivity(LocalAlbumContentActivity.class, intent).setup();
        LocalAlbumContentActivity page = controller.get();

        // The list is taken as the first child of the error view's parent, so this depends on the
        // page's layout putting the list there.
        RecyclerView list = (RecyclerView) ((ViewGroup) page.getErrorView().getParent()).getChildAt(0);
        assertEquals("items listed", 2, list.getAdapter().getItemCount());
        assertSame("the opened item", photo, page.getCurrentMedia());
        assertEquals("getFilePath", saved.getPath(), page.getFilePath());

        // The looper is idled after the switch so the list can bring the video's view on screen
        // before findViewById looks for it.
        page.showMediaContent(video);
        ShadowLooper.idleMainLooper();
        assertSame("the shown item", video, page.getCurrentMedia());
        assertNotNull("the video item on screen", list.findViewById(R.id.view_album_video));
    }
}
