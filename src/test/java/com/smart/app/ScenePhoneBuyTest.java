/*
 * Robolectric test of the SMS row's purchase path against a local CloudServer, whose address is
 * set with setServiceHostUrl and reset afterwards. It opens the push page through SceneUtil and
 * clicks row 2. It checks that the row stays unticked and that PhoneBuyActivity was started for a
 * result with purchase type 2. It then starts that prompt, presses buy and feeds the OK back to
 * the push page, where the SMS row reports 0 remaining times and stays unticked.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import com.tuya.smart.scene.action.activity.PhoneBuyActivity;
import com.tuya.smart.scene.biz.ui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The notice action's paid ways: an SMS row without remaining times opens the purchase prompt (the
 * SMS look); its buy button closes it with OK, and back on the push page the remaining times are asked
 * again: the cloud's stand-in sells nothing, so the row stays off.
 */
@RunWith(RobolectricTestRunner.class)
public class ScenePhoneBuyTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // Here the host URL is set directly rather than through the system property; stopCloud
        // sets it back to null.
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
    }

    @After
    public void stopCloud() throws InterruptedException {
        StartApp.closeAll();
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void anSmsRowWithoutTimesOffersItsPurchaseAndStaysOffUnpaid() throws Exception {
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "bo@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SceneUtil.INSTANCE.openSceneAction("appPushTrigger", host);
        Intent pushIntent = shadowOf(host).getNextStartedActivity();
        assertEquals("openSceneAction(appPushTrigger) opened", MessagePushActivity.class.getName(), pushIntent.getComponent().getClassName());
        FragmentActivity page = (FragmentActivity) StartApp.start(pushIntent);
        MessagePushViewModel model = new ViewModelProvider(page).get(MessagePushViewModel.class);
        // The three rows load in the background, so they are waited for before any click.
        SignInTest.waitFor(() -> model.getPushItems().getValue().size() == 3);

        ListView rows = findList(page.getWindow().getDecorView());
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        assertFalse("the SMS row ticked without remaining times", rows.isItemChecked(2));
        // The row's click starts the prompt for a result; its intent is taken from the page's
        // shadow.
        Intent buy = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("the SMS row opened", PhoneBuyActivity.class.getName(), buy.getComponent().getClassName());
        // With a default of 0, a missing extra fails the check instead of matching.
        assertEquals("purchase type of the SMS row", 2, buy.getIntExtra("key", 0));

        Activity prompt = StartApp.start(buy);
        // The prompt shows the SMS notice-service text, the look chosen for purchase type 2.
        assertEquals(prompt.getString(R.string.scene_note_notice_service),
                ((TextView) prompt.findViewById(R.id.scene_notice_service_tv)).getText().toString());
        prompt.findViewById(R.id.btn_buy).performClick();
        assertTrue("buy did not close the prompt", prompt.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(prompt).getResultCode());

        // The prompt's result is not routed back on its own, so it is delivered by hand with the
        // same intent and RESULT_OK.
        shadowOf(page).receiveResult(buy, Activity.RESULT_OK, null);
        SignInTest.waitFor(() -> model.getPushItems().getValue().size() == 3);
        assertEquals("remaining SMS times after the purchase prompt", 0L, model.getPushItems().getValue().get(2).getLastTimes());
        assertFalse(model.getPushItems().getValue().get(2).getChecked());
    }

    /**
     * Depth-first search for the first ListView under view, or null if there is none.
     */
    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
