/*
 * Drives the rangefinder drawing page through its route against a local cloud server. Setup points
 * the network layer at the server through a system property and agrees to the terms. Each test
 * signs up, binds the device, and puts a home detail with one rangefinder into the home data cache
 * before opening the page with a unit and an optional drawing id. Helpers simulate a drag on the
 * canvas, lay out the readings list to read a row's text, make blocking cloud calls and poll the
 * main looper. The tests cover saving and reopening, live readings, undo, sharing, an empty typed
 * distance and a long drawing id.
 */
package com.calverex.sensor.rangefinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.sensor.rangefinder.presenter.ThingDrawViewPresenter;
import com.calverex.sensor.rangefinder.ui.activity.ThingDrawViewActivity;
import com.calverex.sensor.rangefinder.view.draw.ThingCanvasView;
import com.calverex.sensor.rangefinder.view.draw.ThingDrawLine;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/**
 * The rangefinder's drawing page, opened by its route (range-finder-canvas, TuyaRangeFinderApp in the
 * module table) for a rangefinder of the home: its readings (data point 9, in meters) are listed in the
 * page's unit, a new reading the device reports comes first, and a line drawn on the canvas takes a
 * tapped reading as its length, which undo takes back.
 */
@RunWith(RobolectricTestRunner.class)
public class RangeFinderDrawPageTest {
    /**
     * One online device, range64, whose data point 9 is 1.5 m; the page shows that as 150.0cm, or
     * 1500.0mm in millimeters.
     */
    private static final String DETAIL = "{\"homeId\":64,\"name\":\"Home\",\"deviceList\":["
            + "{\"devId\":\"range64\",\"name\":\"Rangefinder\",\"productId\":\"r64\",\"isOnline\":true,"
            + "\"dps\":{\"9\":1.5}}]}";

    private CloudServer cloud;
    /**
     * Kept in a field so tearDown can destroy a page that a test left open.
     */
    private ActivityController<ThingDrawViewActivity> page;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // The server address goes in through a system property, which tearDown clears.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // The first test destroys its first page itself, so this check avoids destroying the same
        // page twice.
        if (page != null && !page.get().isDestroyed()) {
            page.pause().stop().destroy();
        }
        // Removes the saved user, so the next test signs up from scratch.
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    private static void signUpWithARangefinder() throws Exception {
        JSONObject account = new JSONObject();
        account.put("email", "range64@example.com");
        account.put("passwd", "secret");
        // A failed call answers with a "failed <code>" string, so this cast throws and fails the
        // test.
        JSONObject signedUp = (JSONObject) call("thing.m.user.email.register", account, false);
        User user = new User();
        user.setSid(signedUp.getString("sid"));
        user.setUid(signedUp.getString("uid"));
        // The user and the session are saved before the bind, because the bind call requires a
        // session.
        ThingUserManager.getInstance().saveUser(user);
        FenriRaNetWork.setSession(signedUp.getString("sid"));
        JSONObject bound = new JSONObject();
        bound.put("devId", "range64");
        call("thing.m.device.user.bind", bound, true);
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));

    }

    /** The route's page for the home's rangefinder, set up and shown. */
    private ThingDrawViewActivity open(String unit, String resourceId) {
        // A set-up host activity gives the router a context; Robolectric records the route's
        // intent instead of launching it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(host, "range-finder-canvas").putString("devId", "range64")
                .putString("unit", unit).putString("theme", "#FF1082FE").putString("resourceId", resourceId));
        Intent opened = shadowOf(host).getNextStartedActivity();
        // The page is built from the recorded intent, so it receives the route's extras.
        page = Robolectric.buildActivity(ThingDrawViewActivity.class, opened).setup().visible();
        // Runs the work that creation and resume posted to the main looper before the page is
        // returned.
        ShadowLooper.idleMainLooper();
        return page.get();
    }

    @Test
    public void aSavedDrawingIsKeptInTheCloudAndOpensAgainInThePagesUnit() throws Exception {
        signUpWithARangefinder();
        ThingDrawViewActivity activity = open("cm", null);
        ThingCanvasView canvas = activity.findViewById(R.id.canvas_view);
        // The drag draws a line, which becomes the selected item.
        drag(canvas, 40, 60, 200, 60);
        RecyclerView readings = activity.findViewById(R.id.distance_list);
        // Lays out the list so a view holder exists at position 0 before it is tapped; the
        // returned text is not needed here.
        readingText(readings, 0);
        // Tapping reading 0 (150.0cm) gives the selected line its length.
        readings.findViewHolderForAdapterPosition(0).itemView.performClick();

        // leaving a changed drawing asks; saving sends it to the cloud and closes the page
        activity.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Saving runs asynchronously, so the test waits until the page is finishing.
        waitFor(activity::isFinishing);
        JSONObject kept = (JSONObject) call(ThingDrawViewPresenter.API_GET, new JSONObject(), true);
        assertEquals("range64", kept.getString("devId"));
        JSONObject keptLine = JSON.parseArray(kept.getString("lines")).getJSONObject(0);
        // 150 is the 1.5 m reading in centimeters (1.5 × 100).
        assertEquals(150f, keptLine.getFloat("value"), 0.001f);
        assertEquals("cm", keptLine.getString("unit"));
        page.pause().stop().destroy();

        // opened again by its id (in millimeters), the kept line comes back with its length
        ThingDrawViewActivity again = open("mm", "7");
        ThingCanvasView reopened = again.findViewById(R.id.canvas_view);
        waitFor(() -> reopened.getItems().size() == 1);
        // The stored 150 cm comes back as 1500.0mm in the page's new unit, and loading it does not
        // mark the drawing as changed.
        assertEquals("1500.0mm", ((ThingDrawLine) reopened.getItems().get(0)).getLabel());
        assertTrue(!again.isDrawChanged());
    }

    @Test
    public void thePageListsTheRangefindersReadingsAndGivesOneToADrawnLine() throws Exception {
        signUpWithARangefinder();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(host, "range-finder-canvas")
                .putString("devId", "range64").putString("unit", "cm").putString("theme", "#FF1082FE"));
        // First checks that the route resolves to the drawing page.
        assertEquals(ThingDrawViewActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        ThingDrawViewActivity activity = open("cm", null);
        RecyclerView readings = activity.findViewById(R.id.distance_list);
        // A single reading, from data point 9 = 1.5.
        assertEquals(1, readings.getAdapter().getItemCount());
        assertEquals("150.0cm", readingText(readings, 0));

        // the device reports a new distance, in meters (the stand-in device reports what it is sent):
        // it comes first, in centimeters
        ThingDrawViewPresenter presenter = ReflectionHelpers.getField(activity, "presenter");
        // The device reports 2.25 m; the list grows to two rows, with 225.0cm first and the older
        // 150.0cm reading moved to position 1.
        presenter.getDevice().publishDps("{\"9\":2.25}", null);
        waitFor(() -> readings.getAdapter().getItemCount() == 2);
        assertEquals("225.0cm", readingText(readings, 0));

        // a line drawn on the canvas is selected; the tapped reading becomes its length
        ThingCanvasView canvas = activity.findViewById(R.id.canvas_view);
        drag(canvas, 40, 60, 200, 60);
        assertTrue(canvas.getCurrentSelectItem() instanceof ThingDrawLine);
        ThingDrawLine line = (ThingDrawLine) canvas.getCurrentSelectItem();
        // Position 1 now holds the 150 reading, so the line takes 150 in cm.
        readings.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(150f, line.getValue(), 0.001f);
        assertEquals("cm", line.getUnit());
        // The presenter's draw info JSON also carries the value, and that JSON is what a save
        // would send.
        assertTrue(JSON.parseArray(ReflectionHelpers.<ThingDrawViewPresenter>getField(activity, "presenter")
                .getDrawInfo()).getJSONObject(0).getFloat("value") == 150f);

        // undo takes the length back, then the line
        activity.findViewById(R.id.undo_button).performClick();
        assertEquals(null, line.getValue());
        activity.findViewById(R.id.undo_button).performClick();
        assertTrue(canvas.getItems().isEmpty());

        // the toolbar's action sends the drawing's picture through the app's share provider
        activity.findViewById(com.calverex.smart.uispecs.R.id.M).performClick();
        // The share goes out as a chooser wrapping a send intent for a PNG whose stream is a
        // content URI.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        assertEquals("content", ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void aTypedDistanceThatIsNoNumberKeepsTheDialogOpen() throws Exception {
        signUpWithARangefinder();
        ThingDrawViewActivity activity = open("cm", null);
        ThingCanvasView canvas = activity.findViewById(R.id.canvas_view);
        drag(canvas, 40, 60, 200, 60);

        // the selected line's distance, typed by hand: an empty one is refused and the dialog stays
        activity.findViewById(R.id.distance_value_text).performClick();
        AlertDialog input = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue("an empty distance closed the dialog", input.isShowing());
    }

    @Test
    public void aDrawingIdBeyondTheIntRangeOpensItsPage() throws Exception {
        signUpWithARangefinder();
        // the route's id is a long: one past the int range opens the page
        ThingDrawViewActivity activity = open("cm", "3000000000");
        assertTrue(!activity.isFinishing());
        assertNotNull(activity.findViewById(R.id.canvas_view));
    }

    private static String readingText(RecyclerView list, int position) {
        // Measuring and laying out at 1000×100 makes the RecyclerView create its holders; without
        // a layout, findViewHolderForAdapterPosition finds none.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 100);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return ((TextView) holder.itemView).getText().toString();
    }

    private static void drag(ThingCanvasView canvas, float x0, float y0, float x1, float y1) {
        // Every event of the gesture shares one down time; five moves follow at 20 ms steps, then
        // the up at 200 ms. For 40,60 to 200,60 the moves land at x = 72, 104, 136, 168 and 200.
        long down = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 5; i++) {
            float x = x0 + (x1 - x0) * i / 5;
            float y = y0 + (y1 - y0) * i / 5;
            canvas.dispatchTouchEvent(MotionEvent.obtain(down, down + 20L * i, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        canvas.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of 20 ms (about 6 s); unlike a quiet wait, it fails with "timed out" if
        // the condition never holds.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Blocks until the request answers. On success it returns the data; on failure it returns a
     * "failed <code>" string.
     */
    private static Object call(String api, JSONObject values, boolean session) throws InterruptedException {
        final Object[] answer = new Object[1];
        ApiParams params = new ApiParams(api, "1.0");
        params.setSessionRequire(session);
        params.setPostData(values);
        new Business().asyncRequest(params, Object.class, new Business.ResultListener<Object>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, Object data, String apiName) {
                answer[0] = data;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, Object data, String apiName) {
                // Storing a string on failure ends the wait at once instead of letting it time
                // out.
                answer[0] = "failed " + bizResponse.getErrorCode();
            }
        });
        waitFor(() -> answer[0] != null);
        return answer[0];
    }
}
