/*
 * Runs the message centre with the protection-message pack flag switched on. Before each test,
 * signIn starts a local cloud server, registers an account, sets its session and writes the flag
 * into PackConfig's static map; signOut removes the flag and undoes the rest. The test adds a home
 * with two cameras, stores one alarm per camera on the server, opens the message centre through
 * the router and takes its first tab's fragment. It then reads the alarm list, opens the filter
 * from the bar's third child and picks the home, then the yard camera. Only the yard alarm should
 * stay listed, with the bar showing the camera and the choices hidden.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.activity.message.MessageContainerActivity;
import com.calverex.smart.message.base.activity.message.SecurityMessageAlarmFragment;
import com.calverex.smart.thingpackconfig.PackConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

import cloud.CloudServer;

/**
 * The message centre's alarms in a package that supports protection messages (pack config
 * is_protect_message_support): its alarms' tab is the security alarm page, which lists the cameras'
 * alarms that the cloud keeps; its home and device filter lists the account's homes, then the chosen
 * home's devices, and a chosen device's alarms alone are listed, as the cloud gives them.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityAlarmMessagesTest {
    /**
     * Put in signIn and removed in signOut, so the flag is on only while a test here runs.
     */
    private static final String FLAG = "is_protect_message_support";

    private CloudServer cloud;
    /**
     * The registered account's session, used by both call and the network layer.
     */
    private String sid;

    @Before
    public void signIn() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // sid is still null at this point; registration is the one call sent without a session
        // requirement.
        sid = call("thing.m.user.email.register", 0, "email", "guard@example.com", "passwd", "secret").getString("sid");
        FenriRaNetWork.setSession(sid);
        // Written into the live map that packValues returns, so PackConfig itself reports the flag
        // as true.
        packValues().put(FLAG, true);
    }

    @After
    public void signOut() throws Exception {
        // Removed first so the flag doesn't outlast this class even if a later step of signOut
        // throws.
        packValues().remove(FLAG);
        StartApp.closeAll();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        FenriRaNetWork.setSession(null);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> packValues() throws Exception {
        Field values = PackConfig.class.getDeclaredField("values");
        values.setAccessible(true);
        return (Map<String, Object>) values.get(null);
    }

    @Test
    public void theDeviceFilterListsTheChosenCamerasAlarmsAlone() throws Exception {
        // No gid: the home doesn't exist yet.
        JSONObject home = call("thing.m.location.add", 0, "name", "Lakeside");
        long homeId = home.getLongValue("homeId");
        // The device calls carry the home id as gid, so both cameras land in the new home.
        call("thing.m.device.add", homeId, "devId", "cam-door", "name", "Door camera");
        call("thing.m.device.add", homeId, "devId", "cam-yard", "name", "Yard camera");
        // In seconds. The door alarm is 60 s old and the yard alarm 30 s old, so the yard alarm is
        // the newer one.
        long now = System.currentTimeMillis() / 1000;
        cloud.addCameraMessage("cam-door", alarm("Someone at the door", now - 60));
        cloud.addCameraMessage("cam-yard", alarm("Motion in the yard", now - 30));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(host, "messageCenter"));
        // The router only asks the host to start the message centre; the shadow hands back that
        // intent and StartApp.start creates the activity.
        MessageContainerActivity centre = (MessageContainerActivity) StartApp.start(shadowOf(host).getNextStartedActivity());
        // The centre fills its tabs asynchronously, so the adapter is empty at first.
        SignInTest.waitFor(() -> centre.adapter.getCount() > 0);
        // Position 0 of the pager's adapter is the alarms' tab.
        Fragment alarms = (Fragment) centre.adapter.instantiateItem(centre.viewPager, 0);
        assertTrue("alarms' tab: " + alarms, alarms instanceof SecurityMessageAlarmFragment);
        View page = alarms.getView();
        RecyclerView rows = page.findViewById(R.id.B0);
        // The wait covers the list's load; once the yard alarm shows, the door alarm must be
        // listed too.
        SignInTest.waitFor(() -> shown(rows).contains("Motion in the yard"));
        assertTrue(shown(rows), shown(rows).contains("Someone at the door"));

        // the home and device filter: the account's homes, then the home's devices
        ViewGroup filterBar = page.findViewById(R.id.x);
        ViewGroup choices = page.findViewById(R.id.w);
        // The bar's third child opens the filter; the test later reads it as a TextView to see the
        // chosen device's name.
        filterBar.getChildAt(2).performClick();
        // The choices list shows homes first; after a home is clicked it shows that home's
        // devices.
        SignInTest.waitFor(() -> row(choices, "Lakeside") != null);
        row(choices, "Lakeside").performClick();
        SignInTest.waitFor(() -> row(choices, "Yard camera") != null);
        assertNotNull("thing.m.my.group.device.list gave no door camera", row(choices, "Door camera"));
        row(choices, "Yard camera").performClick();

        // Waiting for the door alarm to drop out shows that the list has reloaded for the chosen
        // device.
        SignInTest.waitFor(() -> !shown(rows).contains("Someone at the door"));
        assertTrue(shown(rows), shown(rows).contains("Motion in the yard"));
        assertEquals("Yard camera", ((TextView) filterBar.getChildAt(2)).getText().toString());
        // Choosing a device hides the choice list.
        assertEquals(View.GONE, choices.getVisibility());
    }

    /**
     * Builds one motion alarm as the server stores it, with its time in seconds.
     */
    private static JSONObject alarm(String content, long time) {
        JSONObject message = new JSONObject();
        message.put("msgTypeContent", "Alarm");
        message.put("msgContent", content);
        message.put("msgCode", "ipc_motion");
        message.put("time", time);
        return message;
    }

    /**
     * Checks only direct TextView children of the choices list and returns null if none matches,
     * so waitFor can poll it.
     */
    private static View row(ViewGroup choices, String text) {
        for (int i = 0; i < choices.getChildCount(); i++) {
            View child = choices.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return child;
            }
        }
        return null;
    }

    /** The texts of the list's rows, as laid out on a phone's screen. */
    private static String shown(RecyclerView rows) {
        // A RecyclerView binds rows only for the space it is laid out in, so it is measured and
        // laid out at an exact 1080 by 1920 before reading. Rows beyond that area are not read.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        StringBuilder texts = new StringBuilder();
        collect(rows, texts);
        return texts.toString();
    }

    /**
     * Depth-first, each TextView's text followed by a newline, so a caller can search the result
     * for a row's text.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** A call of the test's own, with the signed-in session on its parameters; a failure names its error code. */
    private JSONObject call(String api, long gid, Object... values) throws InterruptedException {
        // A one-slot holder the listener can write to. It stays null until an answer arrives,
        // which is what the wait polls for.
        final Object[] answer = new Object[1];
        ApiParams params = new ApiParams(api, "1.0", "1");
        params.setSessionRequire(!api.contains("register"));
        params.setSession(sid);
        if (gid != 0) {
            params.setGid(gid);
        }
        for (int i = 0; i < values.length; i += 2) {
            params.putPostData((String) values[i], values[i + 1]);
        }
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject data, String apiName) {
                // An answer with no data becomes an empty object, so the wait ends and the
                // assertion passes for calls that return nothing.
                answer[0] = data == null ? new JSONObject() : data;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject data, String apiName) {
                // A failure is stored as text, so the assertion below fails with the API name and
                // error code as its message.
                answer[0] = api + " failed: " + bizResponse.getErrorCode();
            }
        });
        SignInTest.waitFor(() -> answer[0] != null);
        assertTrue(String.valueOf(answer[0]), answer[0] instanceof JSONObject);
        return (JSONObject) answer[0];
    }
}
