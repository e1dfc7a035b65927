/*
 * Builds the light room scene card's adapter inside a RecyclerView on a set-up Robolectric
 * activity, gives it twenty scenes and checks that the nested grid shows an even number of them
 * below twenty, that its hint unfolds all twenty, and that a second tap folds back to the first
 * count. setUp starts a local cloud server and points the network layer at it before the launcher
 * agent initialises, and tearDown undoes both.
 */
package com.calverex.smart.homepage.light.room.dpc.widget.execution;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.home.adv.api.bean.RoomInfoBean;
import com.calverex.smart.home.ui.light.R;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;

/**
 * A light room's scene card shows at most two rows of the room's scenes; its hint unfolds the rest and folds
 * them again.
 */
@RunWith(RobolectricTestRunner.class)
public class LightRoomExecutionCardTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        // The server's url() is published through the system property before
        // LauncherApplicationAgent.init runs; tearDown stops the server and clears the property so
        // a later test starts without it.
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
    }

    @Test
    public void theHintUnfoldsTheScenesBeyondTwoRowsAndFoldsThemAgain() {
        // The adapter is set before the list becomes the content view, and the looper is idled so
        // the card is laid out before any scenes arrive.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        LightRoomExecutionAdapter adapter = new LightRoomExecutionAdapter();
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        // Twenty scenes with distinct rule ids and names, "Scene 0" to "Scene 19", so the folded
        // and unfolded counts differ and each row's text can be counted.
        List<RoomInfoBean.SceneInRoom> scenes = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            RoomInfoBean.SceneInRoom scene = new RoomInfoBean.SceneInRoom();
            scene.setRuleId("rule" + i);
            scene.setRuleName("Scene " + i);
            scenes.add(scene);
        }
        adapter.updateScenes(scenes);
        shadowOf(Looper.getMainLooper()).idle();
        // The grid is the card's nested list; its adapter's item count is what the hint changes,
        // e.g. some even count below 20 folded, then 20 unfolded.
        RecyclerView grid = list.findViewById(R.id.recycler_list_view);
        int folded = grid.getAdapter().getItemCount();
        assertEquals(0, folded % 2);
        assertEquals(true, folded < 20);
        // countText counts matches rather than stopping at the first, so a duplicated first row
        // would fail here.
        assertEquals(1, countText(grid, "Scene 0"));
        TextView hint = list.findViewById(R.id.hint);
        assertEquals("Show more", hint.getText().toString());

        // the hint takes clicks some time apart
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The click goes to hint_layout, the hint text's container, and the hint's label then
        // reads "Show less".
        list.findViewById(R.id.hint_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, grid.getAdapter().getItemCount());
        assertEquals("Show less", hint.getText().toString());

        // the hint takes clicks some time apart
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.findViewById(R.id.hint_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Folding again must give exactly the count seen before the first tap.
        assertEquals(folded, grid.getAdapter().getItemCount());
        assertEquals("Show more", hint.getText().toString());
    }

    /**
     * Each TextView counts 1 when its text equals the wanted string and 0 otherwise; a ViewGroup
     * sums its children recursively; any other view counts 0.
     */
    private static int countText(View view, String text) {
        if (view instanceof TextView) return text.contentEquals(((TextView) view).getText()) ? 1 : 0;
        int count = 0;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) count += countText(group.getChildAt(i), text);
        }
        return count;
    }
}
