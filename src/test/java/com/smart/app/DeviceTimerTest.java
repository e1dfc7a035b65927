/*
 * Robolectric test of one device timer's full life through the registered AbsTimerService, against
 * a local CloudServer. startCloud points the network layer at the server through a system property
 * and clears the session. stopCloud undoes both, so neither the URL nor the session leaks into
 * later tests. into and await turn each callback into a blocking result held in a one-element
 * array. The test registers an account, uses its sid as the session, then creates, lists, closes
 * and deletes a timer for plug1, listing again after each change.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.device.bean.AlarmTimerBean;
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.timer.sdk.AbsTimerService;
import com.calverex.smart.timing.api.callback.IFenriRaResultCallback;
import com.tuya.smart.android.device.builder.TuyaTimerBuilder;
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import cloud.CloudServer;

/**
 * A device's timer through the timer service that the service table registers (AbsTimerService)
 * and the cloud's stand-in: it is added, listed with its time and data points, switched off and
 * deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTimerTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Cleared before the user-agree start, so no session from an earlier test is in place
        // until the test sets its own.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
    }

    @After
    public void stopCloud() {
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    /**
     * On success the callback stores the result; on failure it stores "error " followed by the
     * code, so the slot is filled either way and await stops waiting.
     */
    private static <T> IFenriRaResultCallback<T> into(Object[] answer) {
        return new IFenriRaResultCallback<T>() {
            @Override
            public void onSuccess(T result) {
                answer[0] = result;
            }

            @Override
            public void onFailure(String code, String error) {
                answer[0] = "error " + code;
            }
        };
    }

    /**
     * If SignInTest.waitFor times out, the slot is still null and this returns null, which the
     * callers' assertions then reject.
     */
    private static Object await(Object[] answer) throws InterruptedException {
        SignInTest.waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /**
     * Lists plug1's device timers, passing null as the first argument. Anything other than a List
     * fails the test with the stored value as the message.
     */
    private static List<AlarmTimerBean> timers(AbsTimerService service) throws InterruptedException {
        Object[] listed = new Object[1];
        service.queryAlarmTimers(null, "plug1", TimerDeviceTypeEnum.DEVICE, into(listed));
        Object list = await(listed);
        assertTrue(String.valueOf(list), list instanceof List);
        @SuppressWarnings("unchecked")
        List<AlarmTimerBean> timers = (List<AlarmTimerBean>) list;
        return timers;
    }

    @Test
    public void aDeviceTimerIsAddedListedSwitchedOffAndDeleted() throws Exception {
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "tim@example.com", "passwd", "secret");
        // The session is set before any service call, so every timer request carries the new
        // account's sid.
        FenriRaNetWork.setSession(user.getString("sid"));
        AbsTimerService service = MicroContext.getService(AbsTimerService.class.getName());
        assertNotNull(service);

        Object[] created = new Object[1];
        service.createTimer(new TuyaTimerBuilder.Builder()
                .devId("plug1")
                .deviceType(TimerDeviceTypeEnum.DEVICE)
                .taskName("timer")
                .loops("0111110")
                .aliasName("Morning")
                .status(TuyaTimerBuilder.STATUS_OPEN)
                .actions("[{\"time\":\"07:30\",\"dps\":{\"1\":true}}]")
                .build(), into(created));
        Object id = await(created);
        // The created id is later expected as the listed timer's group id.
        assertTrue(String.valueOf(id), id instanceof String);

        List<AlarmTimerBean> listed = timers(service);
        assertEquals(1, listed.size());
        AlarmTimerBean timer = listed.get(0);
        assertEquals(id, timer.getGroupId());
        assertEquals("07:30", timer.getTime());
        // The timer's value is JSON of its data points; key "1" must come back as true, as set in
        // the actions.
        assertEquals(true, JSONObject.parseObject(timer.getValue()).get("1"));
        assertEquals("0111110", timer.getLoops());
        // Status 1 after creating with STATUS_OPEN. The CLOSE update below must turn it into 0.
        assertEquals(1, timer.getStatus());

        Object[] off = new Object[1];
        service.updateTimer("plug1", TimerDeviceTypeEnum.DEVICE, Collections.singletonList((String) id), TimerUpdateEnum.CLOSE, into(off));
        assertEquals(true, await(off));
        assertEquals(0, timers(service).get(0).getStatus());

        Object[] deleted = new Object[1];
        service.updateTimer("plug1", TimerDeviceTypeEnum.DEVICE, Collections.singletonList((String) id), TimerUpdateEnum.DELETE, into(deleted));
        assertEquals(true, await(deleted));
        // After DELETE, listing plug1's timers must return an empty list.
        assertTrue(timers(service).isEmpty());
    }
}
