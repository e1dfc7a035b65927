/*
 * Runs the feedback type chooser from route chooseFeedbackType through to a feedback stored in the
 * cloud. signIn registers an account and sets its sid as the session, so every later request is
 * made as that user. stopCloud closes pages started through StartApp and removes the saved user
 * before stopping the server. The test reads the chooser's rows into one string, with section rows
 * prefixed by #. It then clicks a device row, submits the add screen and lists feedback from the
 * cloud to see where it went.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.feedback.R;
import com.calverex.smart.feedback.base.activity.AddFeedbackActivity;
import com.calverex.smart.feedback.base.activity.ChooseFeedbackTypeActivity;
import com.calverex.smart.feedback.base.bean.FeedbackTypeViewBean;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import cloud.CloudServer;

/**
 * The feedback type chooser (route chooseFeedbackType, which the rating guide opens): it lists the
 * cloud's feedback types, the account's devices and the app, under their sections' titles; a
 * picked device opens the add screen (through the feedback module and service), whose feedback goes
 * to that device's talk in the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTypeTest {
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
        // The account is registered with home id 0, and its sid becomes the session for every
        // later call.
        JSONObject account = HomeDeviceListTest.call("thing.m.user.email.register", 0,
                "email", "rater@example.com", "passwd", "secret");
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
    public void aPickedDeviceTypeSendsTheFeedbackToThatDevicesTalk() throws Exception {
        // Creates the home whose id the two devices are added to.
        long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Lakeside").getLongValue("homeId");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "lamp1", "name", "Desk lamp");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "plug1", "name", "Kettle plug");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(host, "chooseFeedbackType"));
        ChooseFeedbackTypeActivity chooser = (ChooseFeedbackTypeActivity) StartApp.start(shadowOf(host).getNextStartedActivity());
        // Rows arrive asynchronously, so this waits until the adapter has any.
        SignInTest.waitFor(() -> chooser.listView.getAdapter().getCount() > 0);
        ListAdapter rows = chooser.listView.getAdapter();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rows.getCount(); i++) {
            FeedbackTypeViewBean row = (FeedbackTypeViewBean) rows.getItem(i);
            // Type 0 marks a section title, written with a leading #, so the devices section shows
            // as #Devices.
            shown.append(row.getType() == 0 ? "#" : "").append(row.getTitle()).append(';');
        }
        // The devices sit at indices 1 and 2 under their section, so the click at index 2 below
        // picks Kettle plug.
        assertEquals("#Devices;Desk lamp;Kettle plug;#Other;App;", shown.toString());

        // a section's title is no pick
        chooser.listView.performItemClick(rows.getView(0, null, chooser.listView), 0, 0);
        // Clicking index 0, the Devices title, starts nothing.
        assertEquals(null, shadowOf(chooser).getNextStartedActivity());
        // the route add_feedback goes through the feedback module, which asks the cloud whether a
        // feedback goes to the help centre as a ticket; the stand-in has none, so the add screen opens
        chooser.listView.performItemClick(rows.getView(2, null, chooser.listView), 2, 2);
        // The add screen starts only after the feedback module's cloud check, so the test waits
        // for it.
        SignInTest.waitFor(() -> shadowOf(chooser).peekNextStartedActivity() != null);
        Intent add = shadowOf(chooser).getNextStartedActivity();
        assertEquals(AddFeedbackActivity.class.getName(), add.getComponent().getClassName());

        AddFeedbackActivity screen = (AddFeedbackActivity) StartApp.start(add);
        ((EditText) screen.findViewById(R.id.n)).setText("The plug clicks when idle");
        screen.findViewById(R.id.u).performClick();
        // The screen finishes after submitting, and only then is the cloud asked for the stored
        // feedback.
        SignInTest.waitFor(screen::isFinishing);

        // Lists the session user's feedback. Success stores the list and failure the error code,
        // so on a failure the cast below throws instead of asserting.
        ApiParams list = new ApiParams("thing.m.feedback.list", "1.0");
        list.setSessionRequire(true);
        Object[] talks = new Object[1];
        new Business().asyncArrayList(list, JSONObject.class, new Business.ResultListener<ArrayList<JSONObject>>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<JSONObject> result, String apiName) {
                talks[0] = result;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<JSONObject> result, String apiName) {
                talks[0] = bizResponse.getErrorCode();
            }
        });
        SignInTest.waitFor(() -> talks[0] != null);
        @SuppressWarnings("unchecked")
        ArrayList<JSONObject> kept = (ArrayList<JSONObject>) talks[0];
        assertEquals(1, kept.size());
        // The only stored feedback belongs to plug1, the picked device, and carries the typed text
        // in its title.
        assertEquals("plug1", kept.get(0).getString("hdId"));
        assertEquals(2, kept.get(0).getIntValue("hdType"));
        assertTrue(kept.get(0).getString("title").contains("clicks"));
    }
}
