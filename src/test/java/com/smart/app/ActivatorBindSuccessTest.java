/*
 * Drives the success service against a local cloud server. After a signed-in session, the test
 * hands it one bound device and one refused device, then lets it open the success page from a
 * plain host activity. It replays the started intent into BindSuccessActivity and walks the page's
 * view tree with texts until the refused row shows. It then clicks the skip button and checks what
 * the registered listener heard. The finally undoes the global state: the open pages, the server,
 * the cloud URL property and the session.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.utils.ActivityUtils;
import com.tuya.smart.activator.result.api.TyActivatorSuccessService;
import com.tuya.smart.activator.result.success.activity.BindSuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cloud.CloudServer;
import unnamed.ResultIds;

/**
 * The bind-success page as the success service opens it: a device the cloud refused is listed with
 * the cloud's message beside the bound one; left without a room, the page's button skips, and the
 * service's result listener hears that devices were added and the refused device's error code.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivatorBindSuccessTest {

    @Test
    public void aRefusedDeviceIsListedWithItsMessageAndSkippingTellsTheListener() throws Exception {
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        // Points the network layer's cloud URL property at the local server, so the register call
        // below goes to it.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // The session is cleared before registering, so the register call starts without a sid
        // left over from an earlier test.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        try {
            // The sid from registering becomes the session, so the page's later cloud calls run
            // signed in.
            FenriRaNetWork.setSession(HomeDeviceListTest.call("thing.m.user.email.register", 0,
                    "email", "bound@example.com", "passwd", "secret").getString("sid"));
            DeviceBean lamp = new DeviceBean();
            lamp.devId = "lamp-1";
            lamp.name = "Lamp";
            ThingDeviceActiveLimitBean plug = new ThingDeviceActiveLimitBean();
            plug.setId("plug-1");
            plug.setName("Plug");
            // The error code is what the listener must report at the end, and the error message
            // forms the row "Plug: bound to another account".
            plug.setErrorCode("1007");
            plug.setErrorMsg("bound to another account");
            List<Object> heard = new ArrayList<>();
            TyActivatorSuccessService service = MicroServiceManager.getInstance()
                    .findService(TyActivatorSuccessService.class.getName());
            // The listener appends the success flag and then the error list, so heard ends up as
            // [success, errors] in that order.
            service.registerResultListener((success, errors) -> heard.addAll(Arrays.asList(success, errors)));

            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            service.showSuccessDevices(Collections.singletonList(lamp), Collections.singletonList(plug));
            service.openBindSuccess(host, ActivityUtils.ANIMATE_SLIDE_LEFT, false);
            // openBindSuccess only starts an intent on the host, and the shadow records it without
            // launching it. The test therefore builds the page itself from that same intent.
            Intent opened = shadowOf(host).getNextStartedActivity();
            assertEquals(BindSuccessActivity.class.getName(), opened.getComponent().getClassName());
            BindSuccessActivity page = Robolectric.buildActivity(BindSuccessActivity.class, opened).setup().get();

            List<String> rows = new ArrayList<>();
            // waitFor repeats this check, so rows is cleared on each pass to keep earlier passes
            // from adding duplicate texts.
            SignInTest.waitFor(() -> {
                rows.clear();
                texts(page.getWindow().getDecorView(), rows);
                return rows.contains("Plug: bound to another account");
            });
            // The bound device appears by its name alone, while the refused one also carries the
            // cloud's message.
            assertTrue(rows.toString(), rows.contains("Lamp"));
            TextView complete = page.findViewById(ResultIds.tvComplete);
            // With no room chosen, the page's complete button reads as skip.
            assertEquals(page.getString(unnamed.ResultStrings.ty_splash_skip_ad), complete.getText().toString());
            complete.performClick();
            assertTrue(page.isFinishing());
            // Exactly two things were heard: true for success, and a list holding only the refused
            // device's code "1007".
            assertEquals(Arrays.asList(true, Collections.singletonList("1007")), heard);
        } finally {
            StartApp.closeAll();
            cloud.stop();
            System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
            FenriRaNetWork.setSession(null);
        }
    }

    /**
     * Collects texts depth first: a TextView adds its text, and a ViewGroup recurses into each
     * child in index order. Views of any other kind add nothing.
     */
    private static void texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
