/*
 * Robolectric tests of the notice action page against a local CloudServer. open() asks SceneUtil
 * for the appPushTrigger action, checks that the captured intent targets MessagePushActivity and
 * starts it. items() waits until the view model holds three push rows. The tests click rows in the
 * page's ListView, press next, and reopen the page from the same host; its view model then shows
 * what the edited scene kept. Row 0 is ticked, and row 2 is expected to stay unticked.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import cloud.CloudServer;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.scene.action.push.MessagePushActivity;
import com.calverex.smart.scene.action.push.MessagePushViewModel;
import com.calverex.smart.scene.business.util.SceneUtil;
import com.calverex.smart.scene.model.action.PushItemData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The scene editor's "send a notice" action: the editor's push item opens the push page through the
 * registered action service; the app message ticked there and "next" put a push action into the
 * edited scene, so the page opened again shows it ticked. SMS stays off while the cloud's
 * stand-in reports no paid package.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneMessagePushTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
    }

    @After
    public void stopCloud() throws InterruptedException {
        StartApp.closeAll();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    /**
     * Depth-first search for the first view of the given type. A null text matches any such view;
     * otherwise the view is cast to TextView, so type has to be TextView or a subclass whenever
     * text is given.
     */
    private static View find(View view, Class<?> type, String text) {
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static FragmentActivity open(Activity host) throws Exception {
        // The intent is only recorded on host's shadow; StartApp.start below turns it into a
        // running page.
        SceneUtil.INSTANCE.openSceneAction("appPushTrigger", host);
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(MessagePushActivity.class.getName(), page.getComponent().getClassName());
        return (FragmentActivity) StartApp.start(page);
    }

    private static List<PushItemData> items(FragmentActivity page) throws InterruptedException {
        MessagePushViewModel model = new ViewModelProvider(page).get(MessagePushViewModel.class);
        // The rows load in the background, so this polls until all three are present and then
        // returns the model's current list.
        SignInTest.waitFor(() -> model.getPushItems().getValue().size() == 3);
        return model.getPushItems().getValue();
    }

    @Test
    public void anAppMessageTickedOnThePushPageIsKeptInTheEditedScene() throws Exception {
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "pia@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        FragmentActivity page = open(host);
        items(page);
        // A null text makes find return the first ListView in the page.
        ListView rows = (ListView) find(page.getWindow().getDecorView(), ListView.class, null);
        // Each click passes the row's child view, its position and its id; the first ticks row 0,
        // the second tries row 2.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        assertTrue(rows.isItemChecked(0));
        // Row 2 refuses the tick; ScenePhoneBuyTest follows where that click leads.
        assertFalse(rows.isItemChecked(2));
        // The next button is looked up by its label from the resource string, so it has to be a
        // TextView showing that exact text.
        find(page.getWindow().getDecorView(), TextView.class,
                page.getString(com.tuya.samrt.scene.condition.R.string.next)).performClick();
        // Next finishes the page in the background; RESULT_OK shows the choice was handed back to
        // the caller.
        SignInTest.waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        FragmentActivity again = open(host);
        MessagePushViewModel model = new ViewModelProvider(again).get(MessagePushViewModel.class);
        // Reopened from the same host, the rows load again; row 0 ticked shows that the edited
        // scene kept the push action.
        SignInTest.waitFor(() -> model.getPushItems().getValue().size() == 3
                && model.getPushItems().getValue().get(0).getChecked());
        assertFalse(model.getPushItems().getValue().get(2).getChecked());
    }

    @Test
    public void anAppMessageUntickedOnThePushPageLeavesTheEditedScene() throws Exception {
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "ida@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        FragmentActivity page = open(host);
        items(page);
        ListView rows = (ListView) find(page.getWindow().getDecorView(), ListView.class, null);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        find(page.getWindow().getDecorView(), TextView.class,
                page.getString(com.tuya.samrt.scene.condition.R.string.next)).performClick();
        SignInTest.waitFor(page::isFinishing);

        FragmentActivity again = open(host);
        MessagePushViewModel model = new ViewModelProvider(again).get(MessagePushViewModel.class);
        SignInTest.waitFor(() -> model.getPushItems().getValue().size() == 3
                && model.getPushItems().getValue().get(0).getChecked());
        ListView againRows = (ListView) find(again.getWindow().getDecorView(), ListView.class, null);
        // The second round unticks row 0 and presses next, so a third opening finds row 0
        // unticked.
        againRows.performItemClick(againRows.getChildAt(0), 0, 0);
        assertFalse(againRows.isItemChecked(0));
        find(again.getWindow().getDecorView(), TextView.class,
                again.getString(com.tuya.samrt.scene.condition.R.string.next)).performClick();
        SignInTest.waitFor(again::isFinishing);

        assertFalse(items(open(host)).get(0).getChecked());
    }
}
