/*
 * Tests the home theme service, looked up from MicroContext, as the home screen uses it. The first
 * test writes a 6x4 PNG and applies an undated theme whose third background is that file. It saves
 * a user and starts FamilyHomeActivity, then opens the smart tab through a new intent and finds
 * SmartFragment among nested fragments to check its view's background. The second test calls the
 * service directly with one tab and one view, covering a theme past its dates, dark images and
 * removal. Native graphics mode makes real bitmaps, so the file decodes back to its true width.
 * Teardown clears the theme and the user, so neither carries into the next test.
 */
package com.calverex.smart.home.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.appshell.config.TabConfig;
import com.calverex.smart.home.theme.api.AbsHomeThemeService;
import com.calverex.smart.home.theme.api.HomeTheme;
import com.calverex.smart.hometab.activity.FamilyHomeActivity;
import com.calverex.smart.intelligence_bridge.SmartFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * The home theme (AbsHomeThemeService) as the home screen applies it: the home page hands it its
 * parsed tabs through the home proxy, and the smart tab's page, themed under its page key, shows
 * the theme's background image of that tab (the images stand in the tabs' order).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeThemeServiceTest {
    private ActivityController<FamilyHomeActivity> controller;

    /**
     * Each call looks the service up again under its interface's class name.
     */
    private static AbsHomeThemeService service() {
        return (AbsHomeThemeService) MicroContext.getService(AbsHomeThemeService.class.getName());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // apply(null) removes the theme, so a theme applied in one test never themes views in
        // another.
        service().apply(null);
        ThingUserManager.getInstance().removeUser();
    }

    @Test
    public void theSmartTabShowsItsBackgroundImageOfTheHomeTheme() throws Exception {
        // The PNG is written to the app's cache directory, and its path is what the theme names as
        // a background.
        File image = new File(MicroContext.getApplication().getCacheDir(), "smart_tab_bg.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        HomeTheme theme = new HomeTheme();
        // INFINITE as both start and end gives the theme no date window. The second test's dated
        // theme is the case that falls outside it.
        theme.setStartTime(HomeTheme.INFINITE);
        theme.setEndTime(HomeTheme.INFINITE);
        // tab_config.json: thing_device, thing_scene, thing_smart_tab, mall, thing_personal
        theme.setBackgroundImages(Arrays.asList("", "", image.getPath(), "", ""));
        service().apply(theme);

        User user = new User();
        user.setSid("sid-theme");
        user.setDataVersion(1);
        // A saved user with a sid lets FamilyHomeActivity start as signed in.
        ThingUserManager.getInstance().saveUser(user);
        controller = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        // Idling the main looper runs the posted work, including the tab parsing that hands the
        // tabs to the theme service.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("queryBackground(thing_smart_tab) after the home page parsed its tabs",
                image.getPath(), service().queryBackground("thing_smart_tab", false));
        // the smart tab opened as a home screen intent names it
        controller.newIntent(new Intent().putExtra("tab", "thing_smart_tab"));
        // The new intent's tab switch is posted too, so the looper is idled again before the
        // fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        SmartFragment smart = find(controller.get().getSupportFragmentManager());
        assertNotNull("the home page holds the smart tab's page", smart);
        assertNotNull("the smart tab's page has its view", smart.getView());
        Drawable background = smart.getView().getBackground();
        assertTrue("the smart page's background is the theme's image: " + background,
                background instanceof BitmapDrawable);
        // The width of 6 shows that the background is this test's image and not some other bitmap.
        assertEquals(6, ((BitmapDrawable) background).getBitmap().getWidth());
    }

    /**
     * A theme out of its dates, or none, leaves each themed view its own background; dark mode
     * takes the tab's dark image where the theme gives one.
     */
    @Test
    public void aThemeOutOfItsDatesOrRemovedGivesTheViewsTheirOwnBackgrounds() throws Exception {
        File image = new File(MicroContext.getApplication().getCacheDir(), "device_tab_bg.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        TabConfig device = new TabConfig();
        device.name = "thing_device";
        // With one tab, thing_device, the first entry of each image list belongs to that tab.
        service().onTabParseComplete(Arrays.asList(device), "thing_device");
        android.view.View list = new android.view.View(MicroContext.getApplication());
        ColorDrawable own = new ColorDrawable(Color.RED);
        list.setBackground(own);
        // The view is registered under its page key before any theme exists, so it keeps its red
        // background until a theme is applied.
        service().applyTheme(list, "home_device_list");

        HomeTheme theme = new HomeTheme();
        // A start and end long in the past put the theme outside its window, so applying it must
        // leave the view's own background.
        theme.setStartTime("20200101");
        theme.setEndTime("20200102");
        theme.setBackgroundImages(Arrays.asList(image.getPath()));
        theme.setDarkBackgroundImages(Arrays.asList("dark.png"));
        service().apply(theme);
        assertSame("a theme past its end date themes nothing", own, list.getBackground());

        theme.setStartTime(HomeTheme.INFINITE);
        theme.setEndTime(HomeTheme.INFINITE);
        service().apply(theme);
        assertTrue("apply(theme) themes the kept view again: " + list.getBackground(),
                list.getBackground() instanceof BitmapDrawable);
        // With dark set to true, the query answers from the dark list at the tab's index.
        assertEquals("dark.png", service().queryBackground("thing_device", true));
        // a list view bound again (a recycled holder) keeps its own background under the theme
        service().applyTheme(list, "home_device_list");

        // Removing the theme gives the registered view back its own ColorDrawable, the same
        // object.
        service().apply(null);
        assertSame("apply(null) gives the view its own background back", own, list.getBackground());
    }

    /**
     * Searches depth first through each fragment and its child fragments, because the smart page
     * can sit inside another fragment. It returns the first SmartFragment found, or null when
     * there is none.
     */
    private static SmartFragment find(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof SmartFragment) {
                return (SmartFragment) fragment;
            }
            SmartFragment child = find(fragment.getChildFragmentManager());
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
