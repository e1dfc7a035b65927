/*
 * Schedules a JobScheduler job that targets this service and, when it runs, holds a foreground
 * notification for about two seconds before reporting the job done. startKeepAlive forwards to
 * startJobSchedulerService, which builds and submits the JobInfo. onStartJob posts a delayed
 * Handler message carrying the JobParameters, and the Handler callback later calls jobFinished
 * with them. onStopJob cancels that message if the system stops the job first.
 */
package com.tuya.smart.push.keeplive.service

import android.app.Activity
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.os.Build
import android.os.Handler
import android.os.Message
import unnamed.NotificationHelper
import com.calverex.smart.api.MicroContext
import java.util.Date
import java.util.concurrent.TimeUnit

class KeepAliveJobSchedulerService : JobService() {

    /**
     * msg.obj must be the JobParameters posted by onStartJob, and passing false to jobFinished
     * asks the scheduler not to reschedule.
     */
    val handler = Handler(Handler.Callback { msg ->
        jobFinished(msg.obj as JobParameters, false)
        "KeepAliveJobSchedulerService execute once: ${Date()}"
        true
    })

    fun startForegroundNotice() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.createNotificationChannel()
            startForeground(10001, NotificationHelper.buildNotification(MicroContext.getApplication()))
        }
    }

    fun stopForegroundNotice() {
        stopForeground(true)
    }

    override fun onStartJob(params: JobParameters?): Boolean {
        startForegroundNotice()
        // Returning true keeps the job open until the handler calls jobFinished 2000 ms later.
        handler.sendMessageDelayed(Message.obtain(handler, 1, params), 2000)
        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        // Drops the pending what=1 message so jobFinished is not called after the stop, and
        // returning false asks for no reschedule.
        handler.removeMessages(1)
        stopForegroundNotice()
        return false
    }

    companion object {

        @JvmStatic
        fun startKeepAlive(activity: Activity) {
            startJobSchedulerService(activity)
        }

        @JvmStatic
        fun startJobSchedulerService(mActivity: Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val jobScheduler = mActivity.getSystemService(JOB_SCHEDULER_SERVICE) as JobScheduler
                try {
                    // Job id 10001 equals the notification id, and scheduling again with the same
                    // id replaces a pending job. A minimum latency of 2000000 ms is about 33
                    // minutes, and the linear backoff starts at 600000 ms.
                    jobScheduler.schedule(
                        JobInfo.Builder(
                            10001, ComponentName(
                                mActivity.getPackageName(),
                                KeepAliveJobSchedulerService::class.java.name
                            )
                        )
                            .setMinimumLatency(2000000L)
                            // 执行的最小延迟时间
                            .setOverrideDeadline(TimeUnit.MILLISECONDS.toMillis(15).toLong())
                            // 执行的最长延时时间
                            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                            // 需要任意网络连接
                            .setBackoffCriteria(TimeUnit.MINUTES.toMillis(10).toLong(), JobInfo.BACKOFF_POLICY_LINEAR)
                            // 任务重试的策略
                            .setRequiresCharging(false) // 是否需要充电
                            .build()
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }
}
