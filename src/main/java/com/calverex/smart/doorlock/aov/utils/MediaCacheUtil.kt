/*
 * Keeps in-memory caches of cloud timeline entries and media URLs for the process lifetime. There
 * are two maps keyed by string and one list of timeline entries kept sorted by start time.
 * setTimeLineData loads the list, and getBizIdsAfter takes a batch of up to 20 bizIds from it.
 * getPlayExtraInfo then uses the last id of a full batch to find the next segment after it. That
 * lookup goes through timeLineCache, so entries must also be stored with putTimeLineBean under
 * their bizId.
 */
package com.calverex.smart.doorlock.aov.utils

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean
import com.calverex.smart.doorlock.aov.bean.MediaUrlBean
import com.calverex.smart.doorlock.aov.bean.TimeLineBean
import com.calverex.smart.doorlock.aov.model.CameraCloudModePlayVideoMessage
import java.util.concurrent.ConcurrentHashMap

object MediaCacheUtil {
    private val timeLineCache = ConcurrentHashMap<String, TimeLineBean>()
    private val timeLineList = mutableListOf<TimeLineBean>()
    private val mediaUrlCache = ConcurrentHashMap<String, MediaUrlBean>()

    /**
     * Replaces the whole list, then sorts it ascending by startTime so the scans below run in time
     * order; lists of zero or one entry skip the sort.
     */
    fun setTimeLineData(timeLine: List<TimeLineBean>) {
        timeLineList.clear()
        timeLineList.addAll(timeLine)
        if (timeLineList.size > 1) {
            timeLineList.sortBy { it.startTime }
        }
    }

    fun clearMediaUrlCache() {
        mediaUrlCache.clear()
    }

    /**
     * Collects bizIds in time order of every entry whose endTime is after startTime, stopping at
     * 20. For example, entries ending at 100, 200 and 300 with startTime 150 give the last two
     * ids.
     */
    fun getBizIdsAfter(startTime: Long, endTime: Long): List<String> {
        val result = mutableListOf<String>()
        for (startBean in timeLineList) {
            if (result.size >= 20) {
                break
            }
            if (startBean.endTime > startTime) {
                result.add(startBean.bizId)
            }
        }
        return result
    }

    /**
     * Fewer than 20 ids means the batch already reached the end, so the result is true with an
     * empty TimePieceBean. A full batch looks for the first entry that starts after the last id's
     * entry.
     */
    fun getPlayExtraInfo(bizIds: List<String>): CameraCloudModePlayVideoMessage.PlayExtraInfo {
        // 如果列表个数够20个，就填充playExtraInfo
        if (bizIds.size >= 20) {
            // The last id must have been stored earlier with putTimeLineBean under that same key.
            val lastBean = timeLineCache[bizIds.last()]
            var next: TimeLineBean? = null
            for (bean in timeLineList) {
                if (bean.startTime > lastBean!!.startTime) {
                    next = bean
                    break
                }
            }
            return if (next != null) {
                // Milliseconds are divided by 1000 and truncated to Int, so 5000123 becomes 5000.
                val timePieceBean = TimePieceBean(
                    (next.startTime / 1000).toInt(),
                    (next.endTime / 1000).toInt()
                )
                // videoType is 1 for aov entries and 0 for all others.
                timePieceBean.videoType = if (next.aov) 1 else 0
                CameraCloudModePlayVideoMessage.PlayExtraInfo(false, timePieceBean)
            } else {
                // No later entry exists, so this gives the same end-of-data result as a short
                // batch.
                CameraCloudModePlayVideoMessage.PlayExtraInfo(true, TimePieceBean())
            }
        } else {
            return CameraCloudModePlayVideoMessage.PlayExtraInfo(true, TimePieceBean())
        }
    }

    fun getTimeLineBean(key: String) = timeLineCache[key]

    fun getMediaUrlBean(key: String) = mediaUrlCache[key]

    fun putTimeLineBean(key: String, value: TimeLineBean) {
        timeLineCache[key] = value
    }

    fun putMediaUrlBean(key: String, value: MediaUrlBean) {
        mediaUrlCache[key] = value
    }
}
