/*
 * Builds every check from two views of the same state: what the cloud holds, read and written
 * through the shared LinePushDeviceManagerBusiness, and what the notify screen's RecyclerView rows
 * show. signIn registers a fresh account on a local CloudServer and installs its session in both
 * ThingUserManager and FenriRaNetWork, so it must run before any cloud call or open(). Each
 * asynchronous business call reports into a one-element array through into(), and the test waits
 * until that slot is filled. open() starts the screen and lets its requests settle, and row()
 * forces a layout so that the view holders exist before they are read.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.message.base.activity.line.LineNotifyActivity;
import com.calverex.smart.message.utils.MessageContants;
import com.calverex.smart.personal.message.core.business.LinePushDeviceManagerBusiness;
import com.tuya.smart.message.base.activity.line.LineDeviceManagerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import cloud.CloudServer;
import unnamed.IdRes;
import unnamed.SwitchItemHolder;
import unnamed.TextHolder;

/**
 * LINE notify: the screen shows whether the account's LINE notify is on in the cloud and how many
 * devices notify, its count row opens the device management, and the switch turns the notify off in
 * the cloud. With no LINE channel in the app's pack, turning it on opens no authorisation page.
 */
@RunWith(RobolectricTestRunner.class)
public class LineNotifyTest {
    private CloudServer cloud;
    /**
     * One instance per test, because JUnit 4 builds a new test object for each test method; the
     * helpers and the first test share it to seed and read the cloud.
     */
    private final LinePushDeviceManagerBusiness line = new LinePushDeviceManagerBusiness();

    @Before
    public void signIn() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // The network layer finds the cloud through this system property, so it has to be set
        // before the register call below; stopCloud clears it so the address does not carry over
        // into other test classes.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Drops any session left by an earlier test, so the register call is sent with none.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        // The returned sid and uid become the signed-in user; each test therefore starts with a
        // new account that has no devices and no switch state.
        com.alibaba.fastjson.JSONObject account = HomeDeviceListTest.call("thing.m.user.email.register", 0,
                "email", "line@example.com", "passwd", "secret");
        User user = new User();
        user.setSid(account.getString("sid"));
        user.setUid(account.getString("uid"));
        // The user is saved, and only then is the session put on the network layer, so later
        // requests carry this account's sid.
        ThingUserManager.getInstance().saveUser(user);
        FenriRaNetWork.setSession(account.getString("sid"));
    }

    @After
    public void stopCloud() throws InterruptedException {
        // Undoes signIn step by step so that the next test starts signed out, with no cloud
        // address property.
        StartApp.closeAll();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    /**
     * Gives a listener that puts the result in slot 0 on success and the error code on failure.
     * Either way the slot becomes non-null, so a wait on it ends; a failure then shows as a
     * ClassCastException where a caller casts the slot, for example to Boolean in lineNotifyOn.
     */
    private static <T> Business.ResultListener<T> into(Object[] answer) {
        return new Business.ResultListener<T>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, T result, String apiName) {
                answer[0] = result;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, T result, String apiName) {
                answer[0] = bizResponse.getErrorCode();
            }
        };
    }

    /**
     * Reads the switch back from the cloud, not from the screen, so the asserts compare the screen
     * with the stored state.
     */
    private boolean lineNotifyOn() throws InterruptedException {
        Object[] answer = new Object[1];
        line.getMsgNoticeSwitchStatus(MessageContants.Companion.getRetryLimit(), into(answer));
        SignInTest.waitFor(() -> answer[0] != null);
        // A failed read leaves the error code in the slot, and this cast then throws, which fails
        // the test.
        return (Boolean) answer[0];
    }

    /**
     * settle() runs after start so that the screen's requests have answered before its rows are
     * read.
     */
    private LineNotifyActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LineNotifyActivity.class);
        LineNotifyActivity screen = (LineNotifyActivity) StartApp.start(intent);
        HomeDeviceListTest.settle();
        return screen;
    }

    /**
     * Position 0 is the switch row and position 1 is the device-count row.
     */
    private static RecyclerView.ViewHolder row(LineNotifyActivity screen, int position) {
        RecyclerView rows = screen.findViewById(IdRes.rv_line_switch);
        // A RecyclerView creates view holders only during layout. measure(0, 0) passes an
        // UNSPECIFIED spec, and layout gives it a 1080 by 1920 box; without these two calls
        // findViewHolderForAdapterPosition returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        return rows.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void theScreenShowsTheCloudsStateAndTheSwitchTurnsTheNotifyOff() throws Exception {
        // Three devices exist but only two are picked below, so the count row's "2" shows the
        // picked devices and not every device in the home.
        com.alibaba.fastjson.JSONObject home = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Lakeside");
        long homeId = home.getLongValue("homeId");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "lamp1", "name", "Desk lamp");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "plug1", "name", "Kettle plug");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "door1", "name", "Front door");
        // the devices picked for LINE, and the notify on, as binding LINE leaves them in the cloud
        Object[] saved = new Object[1];
        line.saveCheckedPushDevices(Arrays.asList("lamp1", "door1"), into(saved));
        SignInTest.waitFor(() -> saved[0] != null);
        Object[] set = new Object[1];
        // The write is passed false, yet lineNotifyOn() is asserted true right after it, so the
        // cloud reports this stored value as on.
        line.setMsgNoticeSwitch(MessageContants.Companion.getRetryLimit(), false, into(set));
        SignInTest.waitFor(() -> set[0] != null);
        assertTrue(lineNotifyOn());

        LineNotifyActivity screen = open();
        SwitchItemHolder toggle = (SwitchItemHolder) row(screen, 0);
        assertTrue(toggle.switchButton.isChecked());
        TextHolder count = (TextHolder) row(screen, 1);
        assertEquals("2", count.subTitleView.getText().toString());

        // Robolectric only records the started intent, so the check reads its target class instead
        // of a running screen.
        count.itemView.performClick();
        Intent manage = shadowOf(screen).getNextStartedActivity();
        assertEquals(LineDeviceManagerActivity.class.getName(), manage.getComponent().getClassName());

        // setChecked fires the switch's change handling. The cloud is then read as off, and a
        // fresh row lookup shows that the screen kept the switch unchecked.
        toggle.switchButton.setChecked(false);
        HomeDeviceListTest.settle();
        assertFalse(lineNotifyOn());
        assertFalse(((SwitchItemHolder) row(screen, 0)).switchButton.isChecked());
    }

    @Test
    public void withNoLineChannelInThePackTurningItOnOpensNoPage() throws Exception {
        // A new account has no picked devices and no switch set, so the switch starts off and the
        // count row's subtitle is the empty string.
        LineNotifyActivity screen = open();
        SwitchItemHolder toggle = (SwitchItemHolder) row(screen, 0);
        assertFalse(toggle.switchButton.isChecked());
        TextHolder count = (TextHolder) row(screen, 1);
        assertEquals("", count.subTitleView.getText().toString());

        // Turning it on starts no activity, the row is back to unchecked after settle, and the
        // cloud still reads off.
        toggle.switchButton.setChecked(true);
        HomeDeviceListTest.settle();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(((SwitchItemHolder) row(screen, 0)).switchButton.isChecked());
        assertFalse(lineNotifyOn());
    }
}
