/*
 * Times camera panel actions and reports the results as events through a stat service looked up
 * when the object loads. A caller starts a timer with setTrackEventTime. It then ends the timer
 * with either setTrackEventTimingEnd, which reports the type and the elapsed milliseconds, or
 * setTrackEventDownloadRate, which reports a file's size divided by the elapsed seconds. The start
 * time and type are shared state in this object. Both end methods clear them whether or not they
 * report, so each start allows at most one report.
 */
package com.tuya.smart.camera.base.event

import android.os.SystemClock
import android.text.TextUtils
import com.calverex.smart.statapi.StatService
import com.calverex.smart.base.utils.ThingFileUtils
import com.calverex.smart.api.service.MicroServiceManager
/**
 * sky 上报管理类
 */
object TYCameraPanelEventReportManager {
    /**
     * Looked up once in the init block by StatService's class name and cast, so it is set before
     * any method here runs.
     */
    val statService: StatService

    /**
     * Zero means no timer is running; both end methods need a positive value and a non-empty type
     * before they report.
     */
    private var trackStartTime = 0L
    var trackEventType = ""
        private set

    init {
        statService = MicroServiceManager.getInstance().findService(StatService::class.java.name) as StatService
    }

    /**
     * Puts the type and the elapsed time into a two-entry map and sends it to the stat service
     * under the given event code.
     */
    private fun sendTrackEvent(eventCode: String, type: String, timeConsume: Long) {
        val param = HashMap<String, Any>()

        param["type"] = type
        param["consumption_time"] = timeConsume

        statService.reportEvent(
            eventCode,
            param
        )
    }

    fun setTrackEventDownloadRate(path: String) {
        // 下载视频的速率
        if (trackStartTime > 0 && !TextUtils.isEmpty(trackEventType)) {
            // Elapsed milliseconds on the elapsed-realtime clock since the last setTrackEventTime
            // call.
            val timeConsume = SystemClock.elapsedRealtime() - trackStartTime

            val fileSize = ThingFileUtils.getFileSize(path)
            // Milliseconds are turned into seconds before the division; for example, a size of
            // 2048 over 4000 ms gives 2048 / 4.0 = 512.0.
            val downloadRate: Float = fileSize / (timeConsume / 1000f)
            val param = HashMap<String, Any>()

            // Keeps two decimals, so 512.0 is sent as "512.00 KB/S"; this event does not carry the
            // type.
            param["text"] = String.format("%.2f KB/S", downloadRate)
            statService.reportEvent(
                "ty_u3fuztfmu521u7kdoajrrqw6cistskaf",
                param
            )
        }

        // The reset runs even when nothing was reported, so a second end call without a new start
        // sends nothing.
        this.trackStartTime = 0L
        this.trackEventType = ""
    }

    fun setTrackEventTime(type: String) {
        // Calling this again before an end call replaces the earlier start time and type.
        this.trackStartTime = SystemClock.elapsedRealtime()
        this.trackEventType = type
    }

    fun setTrackEventTimingEnd() {
        if (trackStartTime > 0 && !TextUtils.isEmpty(trackEventType)) {
            val timeConsume = SystemClock.elapsedRealtime() - trackStartTime
            sendTrackEvent(
                "ty_no815qcd3p4ljcghik7g44nezk3ciec8",
                trackEventType, timeConsume
            )
        }

        this.trackStartTime = 0L
        this.trackEventType = ""
    }

    const val TYCameraSKYEvent_DevicePreview = "device Preview outflow time"
    const val TYCameraSKYEvent_ReturnPreview = "return device Preview outflow time"
    const val TYCameraSKYEvent_CloudPreview = "cloud Preview outflow time"
    const val TYCameraSKYEvent_ReturnCloudPreview = "return cloud Preview outflow time"
    const val TYCameraSKYEvent_CloudMotionDetect = "cloud motion select Preview outflow time"
    const val TYCameraSKYEvent_CloudDownloadRate = "cloud video download rate"
    const val TYCameraSKYEvent_PlaybackPreview = "playback Preview outflow time"
    const val TYCameraSKYEvent_PlaybackDrawPreview = "playback draw Preview outflow time"
    const val TYCameraSKYEvent_PlaybackChooseDatePreview = "playback choose date Preview outflow time"
    const val TYCameraSKYEvent_RNDevicePreview = "device RN Preview outflow time"
    const val TYCameraSKYEvent_RNReturnPreview = "return device RN Preview outflow time"

}
