package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cloud.CloudServer;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * The keep-alive permission page (route KeepAliveAppAction, action gotoPermission, as the panel's
 * category check opens it): it lists boot launch and battery usage; turning battery usage on asks
 * the phone to stop optimising the app, and a phone with no self-start setting says so.
 */
@RunWith(RobolectricTestRunner.class)
public class KeepAlivePermissionPageTest {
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
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @After
    public void stop() throws InterruptedException {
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
        UrlRouter.c(host, "fenriRa://KeepAliveAppAction", bundle);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(KeepAlivePermissionDescActivity.class.getName(), opened.getComponent().getClassName());

        Activity page = StartApp.start(opened);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = page.findViewById(KeepAliveFragment.LIST_ID);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());

        // battery usage: the phone is asked to stop optimising the app
        list.getChildAt(1).findViewById(2131392260).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent asked = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, asked.getAction());

        // boot launch: this phone has no self-start setting
        TextView bootToggle = list.getChildAt(0).findViewById(2131392260);
        bootToggle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(unnamed.R.string.keep_alive_not_support_self_starting), ShadowToast.getTextOfLatestToast());
    }
}
