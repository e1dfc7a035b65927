/*
 * Registers an account, creates a home with one device that has an IP and a MAC in the
 * CloudServer, then opens the device-info page. It opens the page the way a host activity would:
 * the static start helper records an intent, and StartApp launches that intent. Once the adapter
 * has rows, the RecyclerView is measured and laid out by hand so its rows exist as child views.
 * The test reads each row's two text views into one string, then taps the MAC row and checks the
 * clipboard and the toast. Teardown closes the started activities, removes the user and stops the
 * server.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tuya.smart.panel.base.activity.DevInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cloud.CloudServer;

/**
 * Panel more's device info (DevInfoActivity, as the device's "more" page opens it): the device's
 * detail from the cloud (thing.m.device.get) as rows, and a tapped row's value copied.
 */
@RunWith(RobolectricTestRunner.class)
public class PanelDevInfoTest {
    private CloudServer cloud;

    @Before
    public void signIn() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // The register answer carries the sid that becomes the session for the calls that follow.
        JSONObject account = HomeDeviceListTest.call("thing.m.user.email.register", 0,
                "email", "info@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(account.getString("sid"));
    }

    @After
    public void stopCloud() throws InterruptedException {
        StartApp.closeAll();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void theDevicesDetailShowsAndATappedValueIsCopied() throws Exception {
        // The home id returned here is needed to add the device, whose ip and mac are the values
        // the rows must show.
        long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Home").getLongValue("homeId");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "plug1", "name", "Kettle plug",
                "ip", "192.0.2.7", "mac", "aa:bb:cc:dd:ee:ff");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DevInfoActivity.start(host, "plug1");
        // Under Robolectric, start() only records the intent on the host, so its target is checked
        // and it is then launched through StartApp.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(DevInfoActivity.class.getName(), started.getComponent().getClassName());
        DevInfoActivity page = (DevInfoActivity) StartApp.start(started);
        // The page's adapter and recyclerView fields are read directly, and the test waits until
        // the cloud detail has produced rows.
        SignInTest.waitFor(() -> page.adapter.getItemCount() > 0);
        // A detached RecyclerView creates no child rows until it is measured and laid out, so an
        // exact 1080x1920 pass is run to give the rows room.
        page.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.recyclerView.layout(0, 0, 1080, 1920);
        // Each row adds "label=value;". With three rows in order, the result is the expected
        // string below.
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < page.recyclerView.getChildCount(); i++) {
            View row = page.recyclerView.getChildAt(i);
            rows.append(((TextView) row.findViewById(android.R.id.text1)).getText()).append('=')
                    .append(((TextView) row.findViewById(android.R.id.text2)).getText()).append(';');
        }
        assertEquals("Virtual ID=plug1;IP address=192.0.2.7;MAC address=aa:bb:cc:dd:ee:ff;", rows.toString());

        // Child 2 is the third row, MAC address. Tapping it should copy its value and show the
        // "Copied" toast.
        page.recyclerView.getChildAt(2).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("aa:bb:cc:dd:ee:ff", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }
}
