package com.tuya.smart.push.keeplive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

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
 * notice until it is destroyed, and the job it schedules beside it names the job service.
 */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {

    @Test
    public void theKeepAliveServiceStaysInTheForegroundUntilDestroyed() {
        ServiceController<KeepAliverService> controller = Robolectric.buildService(KeepAliverService.class).create();
        ShadowService shadow = shadowOf(controller.get());
        assertEquals(10001, shadow.getLastForegroundNotificationId());
        assertNotNull(shadow.getLastForegroundNotification());

        controller.destroy();
        assertTrue(shadow.isForegroundStopped());
    }

    @Test
    public void theKeepAliveJobIsScheduledForTheJobService() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KeepAliveJobSchedulerService.startKeepAlive(activity);
        JobScheduler scheduler = (JobScheduler) activity.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo job = scheduler.getPendingJob(10001);
        assertNotNull(job);
        assertEquals(KeepAliveJobSchedulerService.class.getName(), job.getService().getClassName());
        assertEquals(JobInfo.NETWORK_TYPE_ANY, job.getNetworkType());
    }
}
