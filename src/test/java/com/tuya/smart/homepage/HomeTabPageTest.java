/*
 * Asks HomeTabGetter for its fragment and checks that it is a FamilyClassicDeviceListFragment. It
 * then adds the fragment synchronously to a bare FragmentActivity whose content is a single
 * FrameLayout. After the main looper drains, the fragment's swipe_target view must be a ViewPager
 * that is on screen. Native graphics mode is used so that real layout and drawing run for that
 * check.
 */
package com.tuya.smart.homepage;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.calverex.sample.BuildConfig;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.AppInitializer;
import com.tuya.smart.home.ui.R;
import com.tuya.smart.homepage.view.classic.fragment.FamilyClassicDeviceListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The home screen's home tab (the tab config's default): its getter asks the registered home page
 * view service for its page, the classic device list, which shows with its room pages when the tab
 * puts it on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTabPageTest {

    @Test
    public void theHomeTabShowsTheHomePage() {
        Application app = RuntimeEnvironment.getApplication();
        // The SDK is set up only when the test application is the plain Application class; any
        // other application class is left as it is.
        if (app.getClass() == Application.class) {
            LauncherApplicationAgent.getInstance().init(app);
            AppInitializer.initializeSdk(app, BuildConfig.THING_SMART_APPKEY, BuildConfig.THING_SMART_SECRET,
                    AppInitializer.createApiConfig(false, app), "fenriRa", BuildConfig.THING_SMART_TTID, false);
        }
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        FrameLayout tabContent = new FrameLayout(activity);
        // The fragment transaction places the fragment by container id, so the frame needs an id
        // before the add.
        tabContent.setId(View.generateViewId());
        activity.setContentView(tabContent);

        Fragment home = new HomeTabGetter().createFragment();
        assertTrue(home instanceof FamilyClassicDeviceListFragment);
        // commitNow attaches the fragment and creates its view before it returns, so getView below
        // is not null.
        activity.getSupportFragmentManager().beginTransaction().add(tabContent.getId(), home).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        View rooms = home.getView().findViewById(R.id.swipe_target);
        // isShown is true only when the pager and every ancestor are visible and attached, so this
        // checks that the page actually reached the screen.
        assertTrue(rooms instanceof ViewPager && rooms.isShown());
        // The activity is driven to destroyed so the fragment's lifecycle work ends inside this
        // test.
        controller.pause().stop().destroy();
    }
}
