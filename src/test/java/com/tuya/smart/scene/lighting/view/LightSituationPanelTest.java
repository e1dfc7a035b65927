/*
 * Checks the light scene panel's pages and the layout of its white/colour page. The first test
 * sets up the launcher agent and the panel in an AppCompat activity, hands it the fragment
 * manager, then gives it two named situations. The pager must then have three pages: the two
 * situation names followed by "Custom". The second test only inflates the white/colour layout and
 * checks that its switch is a SwitchButton.
 */
package com.tuya.smart.scene.lighting.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.calverex.light.android.scene.bean.ThingLightSceneSituationBean;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.light.scene.plug.data.LightSceneUIBean;
import com.calverex.smart.uispecs.component.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import unnamed.IdRes2;
import unnamed.LayoutRes2;

/** The light scene panel: setData shows a page per situation, then the white/colour page (with its switch). */
@RunWith(RobolectricTestRunner.class)
public class LightSituationPanelTest {

    @Test
    public void setDataShowsASituationPageEachAndTheWhiteColourPage() {
        // Sets up the launcher agent with the application before the panel is created, since the
        // panel is expected to need it.
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LightSituationPanel panel = new LightSituationPanel(activity, null);
        activity.setContentView(panel);
        // The pager's adapter needs a fragment manager, so this must come before setData.
        panel.setUp(activity.getSupportFragmentManager(), null);
        ArrayList<ThingLightSceneSituationBean> situations = new ArrayList<>();
        for (String name : new String[]{"Reading", "Party"}) {
            ThingLightSceneSituationBean situation = new ThingLightSceneSituationBean();
            situation.setPlateName(name);
            // An empty data list is enough, because only the page titles are checked.
            situation.setData(new ArrayList<>());
            situations.add(situation);
        }

        panel.setData(true, "switch_led", situations, new LightSceneUIBean());

        PagerAdapter pages = panel.viewPager.getAdapter();
        // One page per situation plus the white/colour page gives 3.
        assertEquals(3, pages.getCount());
        assertEquals("Reading", pages.getPageTitle(0));
        assertEquals("Party", pages.getPageTitle(1));
        // "Custom" is the white/colour page's title in the default locale.
        assertEquals("Custom", pages.getPageTitle(2));
    }

    @Test
    public void theWhiteColourPagesSwitchInflates() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Inflates the layout alone, without the panel, so only the view class bound to this id is
        // checked.
        View page = View.inflate(activity, LayoutRes2.scene_lighting_view_color_rgbcw, null);
        assertTrue(page.findViewById(IdRes2.sb_rgbcw_main) instanceof SwitchButton);
    }
}
