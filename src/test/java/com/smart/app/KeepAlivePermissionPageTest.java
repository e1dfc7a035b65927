/*
 * Opens the keep-alive permission page through the URL router and checks its two rows and how they
 * behave. start() brings up a CloudServer, the network layer and the launcher agent, then resets
 * the static instance and creator of CheckItemsRepository.Impl so each test gets a freshly built
 * repository. The first test taps each row's toggle and checks the battery-optimisation intent and
 * the toast for the missing self-start setting. The second recreates the activity and compares the
 * row titles before and after.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tuya.smart.push.keeplive.KeepAliveFragment;
import com.tuya.smart.push.keeplive.KeepAlivePermissionDescActivity;
import com.tuya.smart.push.keeplive.data.source.CheckItemsRepository;
import kotlin.jvm.functions.Function1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * The keep-alive permission page (route KeepAliveAppAction, action gotoPermission, as the panel's
 * category check opens it): it lists boot launch and battery usage; turning battery usage on asks
 * the phone to stop optimising the app, and a phone with no self-start setting says so.
 */
@RunWith(RobolectricTestRunner.class)
public class KeepAlivePermissionPageTest {
    /**
     * Started in start() and stopped in stop(), so each test has its own server.
     */
    private CloudServer cloud;

    @Before
    public void start() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // Sets this static field directly, before any page is opened.
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
        // each test starts as the app does, before the page's shared repository is first made
        ReflectionHelpers.setField(CheckItemsRepository.Impl.Companion, "instance", null);
        // The creator builds Impl through its constructor by reflection, which works whatever that
        // constructor's visibility.
        ReflectionHelpers.setField(CheckItemsRepository.Impl.Companion, "creator", (Function1<Context, CheckItemsRepository.Impl>) c ->
                ReflectionHelpers.callConstructor(CheckItemsRepository.Impl.class, ReflectionHelpers.ClassParameter.from(Context.class, c)));
    }

    @After
    public void stop() throws InterruptedException {
        // Activities opened through StartApp are closed before the server goes down.
        StartApp.closeAll();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
    }

    @Test
    public void thePageListsTheItemsAndTurnsThemOn() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("action", "gotoPermission");
        bundle.putString("deviceId", "dev1");
        // The router records an intent on the host's shadow instead of starting the page; the
        // extras are the ones the category check passes.
        UrlRouter.open(host, "fenriRa://KeepAliveAppAction", bundle);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(KeepAlivePermissionDescActivity.class.getName(), opened.getComponent().getClassName());

        // StartApp.start runs the recorded intent, and the idle that follows lets the list
        // fragment fill its adapter.
        Activity page = StartApp.start(opened);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = page.findViewById(KeepAliveFragment.LIST_ID);
        // A detached RecyclerView creates no child views until it is measured and laid out, and
        // getChildAt below depends on that.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The adapter holds exactly two items, boot launch first and battery usage second.
        assertEquals(2, list.getAdapter().getItemCount());

        // battery usage: the phone is asked to stop optimising the app
        list.getChildAt(1).findViewById(2131392260).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The battery request is started for a result, so it is read from
        // getNextStartedActivityForResult.
        Intent asked = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, asked.getAction());

        // boot launch: this phone has no self-start setting
        TextView bootToggle = list.getChildAt(0).findViewById(2131392260);
        bootToggle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The expected text is loaded from the app's string resource, so the check does not depend
        // on the locale.
        assertEquals(page.getString(unnamed.R.string.keep_alive_not_support_self_starting), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePageStillListsTheSameItemsAfterThePhoneIsTurned() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("action", "gotoPermission");
        bundle.putString("deviceId", "dev1");
        UrlRouter.open(host, "fenriRa://KeepAliveAppAction", bundle);
        // The page is built straight from the recorded intent rather than through StartApp, so the
        // test destroys it itself at the end.
        ActivityController<KeepAlivePermissionDescActivity> page = Robolectric.buildActivity(
                KeepAlivePermissionDescActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> before = rowTitles(page.get());
        assertEquals(2, before.size());

        // the phone is turned: the page is built again from its saved state, with its list fragment restored
        page.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Titles are compared in order, so a restored list with the rows swapped would fail.
        assertEquals(before, rowTitles(page.get()));
        page.destroy();
    }

    /** The titles of the list's rows, as laid out on a 1080x1920 screen. */
    private static List<String> rowTitles(Activity page) {
        // The list is looked up and laid out again on each call, because recreate() replaces the
        // activity and its views.
        RecyclerView list = page.findViewById(KeepAliveFragment.LIST_ID);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only children already laid out are read; at 1080x1920 both rows fit, which the size
            // check in the test relies on.
            titles.add(((TextView) list.getChildAt(i).findViewById(2131392258)).getText().toString());
        }
        return titles;
    }
}
