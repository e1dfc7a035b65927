/*
 * Starts a local CloudServer and points the network layer at it. Through the API it signs up,
 * saves the user and session, and stores "sb" as a local category, then puts home 37 with one sb
 * watch. It runs the pipeline step and waits until Utils.isLocalCountry turns true. It then finds
 * HealthDeviceManager's listener among the combine service's listeners by reflection, feeds it
 * home 37's devices, and polls the health database until the watch's values appear. Main-thread
 * work is advanced by idling the looper, and database reads run on a single background thread.
 */
package com.calverex.smart.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.bluet.api.ThingCombineDeviceUpdateListener;
import com.calverex.smart.health.bean.common.CommonData;
import com.calverex.smart.health.utils.Utils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;
import unnamed.BlueServiceManager;

/**
 * The health data centre's start step (HealthDataCenterPipeLine, in the launcher stage of
 * thing_pipelines.properties): it asks the cloud's stand-in which categories the phone processes
 * (watches, sb), hears the home's device list from the BLE combine service, registers the watch, asks it
 * for its health data points, and keeps what the watch reports in the health database (CommonData),
 * where it is read back. On sign-out the step stops the device service.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthDataCenterPipeLineTest {
    /**
     * The test expects dp 1 (5230) to be kept as steps_total and dp 13 (72) as heart_rate_min. Dp
     * 99, a string, is expected to be dropped, leaving 2 rows.
     */
    private static final String DETAIL = "{\"homeId\":37,\"name\":\"Home\",\"deviceList\":["
            + "{\"devId\":\"watch37\",\"name\":\"Watch\",\"productId\":\"w37\",\"isOnline\":true,"
            + "\"dps\":{\"1\":5230,\"13\":72,\"99\":\"x\"},\"productBean\":{\"category\":\"sb\"}}]}";

    /**
     * Keeps database reads off the main thread and in submission order.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, and url() reports the address that was
        // actually bound.
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Clears any session left over, since the first call is the sign-up, which needs none.
        FenriRaNetWork.setSession(null);
        // Called before the launcher agent's init, which comes next.
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        // Stops the device service first, while the user and the server still exist, then takes
        // the rest down.
        HealthDeviceManager.getInstance().stopService();
        io.shutdownNow();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
        Field instance = HealthDataBase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void aWatchsReportedValuesAreKeptInTheHealthDatabase() throws Exception {
        JSONObject account = new JSONObject();
        account.put("email", "health37@example.com");
        account.put("passwd", "secret");
        // The sign-up is sent without a session. A failure yields a String, so the cast would
        // throw and fail the test at this point.
        JSONObject signedUp = (JSONObject) call("thing.m.user.email.register", account, false);
        User user = new User();
        user.setSid(signedUp.getString("sid"));
        user.setUid(signedUp.getString("uid"));
        ThingUserManager.getInstance().saveUser(user);
        // Without this, the next call, which requires a session, would carry none.
        FenriRaNetWork.setSession(signedUp.getString("sid"));
        JSONObject local = new JSONObject();
        local.put("categories", new String[]{"sb"});
        // "sb" matches the watch's productBean category in DETAIL.
        call("thing.m.health.local.category.save", local, true);
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));

        // The step returns before its cloud requests finish, hence the wait.
        new HealthDataCenterPipeLine().run();
        waitFor(Utils::isLocalCountry);

        List<ThingCombineDeviceUpdateListener> listeners = ReflectionHelpers.getField(
                BlueServiceManager.getInstance().getCombineService(), "deviceListeners");
        List<ThingCombineDeviceUpdateListener> found = new ArrayList<>();
        for (ThingCombineDeviceUpdateListener listener : listeners) {
            // Matching by name prefix also catches HealthDeviceManager's inner and anonymous
            // classes, whose names are the outer name plus '$'.
            if (listener.getClass().getName().startsWith(HealthDeviceManager.class.getName())) {
                found.add(listener);
            }
        }
        // Exactly one listener, so the step registered it once.
        assertEquals(1, found.size());
        // The listener is called directly with home 37's devices, the way the combine service
        // would call it on a device update.
        found.get(0).onGroupDevicesUpdated(37L, ThingHomeSdk.getDataInstance().getHomeDeviceList(37L));

        // Today's date in yyyy-MM-dd, the day the test expects the rows to carry. Locale.US keeps
        // the digits ASCII.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // Polls until the heart rate row exists. Reading steps only after that avoids racing the
        // writes.
        waitFor(() -> !query(() -> HealthDataBase.getInstance().getCommonDao()
                .loadDayData("watch37", "sb", "heart_rate_min", day)).isEmpty());
        List<CommonData> steps = query(() -> HealthDataBase.getInstance().getCommonDao()
                .loadDayData("watch37", "sb", "steps_total", day));
        assertEquals(1, steps.size());
        assertEquals("5230", steps.get(0).healthValue);
        // The row belongs to the signed-up user's uid.
        assertEquals(user.getUid(), steps.get(0).userId);
        assertEquals("72", query(() -> HealthDataBase.getInstance().getCommonDao()
                .loadDayData("watch37", "sb", "heart_rate_min", day)).get(0).healthValue);
        // a data point that is no health data is not kept
        assertEquals(2, query(() -> HealthDataBase.getInstance().getCommonDao()
                .loadData("watch37", 0L, Long.MAX_VALUE)).size());
        assertTrue(HealthDeviceManager.getInstance().getDevice("watch37") != null);
    }

    /**
     * Turns checked failures into AssertionError so query can be called inside BooleanSupplier
     * lambdas, which cannot throw checked exceptions.
     */
    private <T> T query(Callable<T> work) {
        try {
            return io.submit(work).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about 10 s. Each round first runs the queued main-looper
        // tasks so callbacks posted there get delivered.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Fails with "timed out" if the condition is still false after the last round.
        assertTrue("timed out", done.getAsBoolean());
    }

    private static Object call(String api, JSONObject values, boolean session) throws InterruptedException {
        // A one-element array lets the anonymous listener store the answer, since a captured local
        // must be effectively final.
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
                // Storing a non-null marker ends the wait on failure too, and the text carries the
                // error code for the caller's failed cast.
                answer[0] = "failed " + bizResponse.getErrorCode();
            }
        });
        waitFor(() -> answer[0] != null);
        return answer[0];
    }
}
