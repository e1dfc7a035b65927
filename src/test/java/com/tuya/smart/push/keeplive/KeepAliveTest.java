/*
 * Covers keep-alive in three ways. It creates KeepAliverService directly and checks its foreground
 * notice and its stop on destroy. It calls KeepAliveJobSchedulerService.startKeepAlive and reads
 * the pending job back from JobScheduler. Finally it runs KeepAlivePipleLine, after checking that
 * the pipeline registry lists it, with a home device whose product metas set blueTooth_keep_alive,
 * then dispatches home_data and looks for both starts. The notice and the job share the id 10001.
 * Teardown clears the home data manager so the device stored here does not carry into other tests.
 */
package com.tuya.smart.push.keeplive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.api.start.PipeLineManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.home.sdk.bean.ProductRefBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService;
import com.calverex.smart.homepage.bean.HomeDataWrapper;
import com.calverex.smart.homepage.block.DataDispatcher;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.tuya.smart.push.keeplive.service.KeepAliveJobSchedulerService;
import com.tuya.smart.push.keeplive.service.KeepAliverService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowService;

/**
 * Keep-alive: the service the tab-launcher step starts stays in the foreground with the app's
 * notice until it is destroyed, and the job it schedules beside it names the job service. The step
 * (KeepAlivePipleLine, in the tab launcher stage) starts both once the home's data is ready, when a
 * product of the home asks for Bluetooth keep-alive.
 */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {

    @Test
    public void theKeepAliveServiceStaysInTheForegroundUntilDestroyed() {
        // create() runs only onCreate, which is where the service enters the foreground, before
        // any start command.
        ServiceController<KeepAliverService> controller = Robolectric.buildService(KeepAliverService.class).create();
        ShadowService shadow = shadowOf(controller.get());
        assertEquals(10001, shadow.getLastForegroundNotificationId());
        assertNotNull(shadow.getLastForegroundNotification());

        // destroy() runs onDestroy, which must leave the foreground for isForegroundStopped to be
        // true.
        controller.destroy();
        assertTrue(shadow.isForegroundStopped());
    }

    @Test
    public void theKeepAliveJobIsScheduledForTheJobService() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KeepAliveJobSchedulerService.startKeepAlive(activity);
        JobScheduler scheduler = (JobScheduler) activity.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The job is looked up by the same number the foreground notice uses. It is null if
        // startKeepAlive scheduled under another id.
        JobInfo job = scheduler.getPendingJob(10001);
        assertNotNull(job);
        assertEquals(KeepAliveJobSchedulerService.class.getName(), job.getService().getClassName());
        assertEquals(JobInfo.NETWORK_TYPE_ANY, job.getNetworkType());
    }

    @After
    public void tearDown() {
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).clear();
    }

    @Test
    public void theTabLauncherStepStartsTheKeepAliveOnceTheHomeDataIsReady() throws Exception {
        Properties stages = new Properties();
        // The registry resource maps each stage key to a string of class names. If the stage key
        // is missing, getProperty returns null and contains throws.
        try (InputStream in = PipeLineManager.class.getClassLoader().getResourceAsStream(PipeLineManager.REGISTRY)) {
            stages.load(in);
        }
        assertTrue("the tab launcher stage does not name KeepAlivePipleLine",
                stages.getProperty("PIPE_LINE_TAB_LAUNCHER_STARTED").contains(KeepAlivePipleLine.class.getName()));
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ProductRefBean ref = new ProductRefBean();
        ref.setProductId("band1");
        Map<String, Object> metas = new HashMap<>();
        // A "1" for blueTooth_keep_alive marks this product as asking for keep-alive.
        metas.put("blueTooth_keep_alive", "1");
        ref.setConfigMetas(metas);
        DeviceBean band = new DeviceBean();
        band.setDevId("band9");
        // The device is linked to the product both by product id and by the attached ref bean, and
        // is then put into the SDK's home data.
        band.setProductId("band1");
        band.setProductRefBean(ref);
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putDevice(band);

        // The step runs first and home_data is dispatched after it, the order the assert messages
        // name.
        new KeepAlivePipleLine().run();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AbsHomeCommonLogicService logic = (AbsHomeCommonLogicService) MicroContext.getService(AbsHomeCommonLogicService.class.getName());
        ((DataDispatcher) logic.getLogicManager()).dispatchData("home_data", new HomeDataWrapper(home, null, true, null, null));
        // Runs main-looper work due within the next 3 s, so delayed starts after the dispatch
        // happen before the checks.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);

        // The service start is recorded on the home activity that the dispatch carried, not on the
        // application.
        Intent started = shadowOf(home).getNextStartedService();
        assertNotNull("KeepAlivePipleLine.run then home_data: the keep-alive service was not started", started);
        assertEquals(KeepAliverService.class.getName(), started.getComponent().getClassName());
        JobScheduler scheduler = (JobScheduler) home.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertNotNull("KeepAlivePipleLine.run then home_data: no keep-alive job", scheduler.getPendingJob(10001));
    }
}
