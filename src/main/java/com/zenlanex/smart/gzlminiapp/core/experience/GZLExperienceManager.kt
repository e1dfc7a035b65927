/*
 * Collects per-mini-app experience metrics while a session runs and sends them as one event when
 * the session stops with upload. getOrCreate keeps one collector per app, version and channel key.
 * startExperience sets the running flag and starts the floating overlay service. Every record or
 * add method drops its input unless running is set. stopExperience may call reportExperience,
 * which turns the page fps minima, image requests, interaction events, scanned image files, stored
 * package size and launch timings into data beans and posts them on an event bus. It then
 * unregisters the instance and stops the service.
 */
package com.zenlanex.smart.gzlminiapp.core.experience

import android.content.Context
import com.zenlanex.smart.gzlminiapp.core.api.experience.bean.GZLExperienceEventDataBean
import com.zenlanex.smart.gzlminiapp.core.api.experience.event.EventDefineOfGZLExperienceEvent
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPerformanceDataUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import java.io.File
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic
import kotlin.math.min

class GZLExperienceManager private constructor(
    private val miniAppId: String, private val miniAppVersion: String?, private val channelId: String?
) : IGZLExperienceCollect {

    companion object {

        /**
         * Registry keyed by the same string each instance keeps in its own key, so stopExperience
         * can remove exactly its own entry; an entry is added only when a lookup misses.
         */
        private val instances = mutableMapOf<String, IGZLExperienceCollect>()

        /**
         * 获取或创建体验统计管理器，如果不存在则创建一个新的
         */
        @JvmStatic
        fun getOrCreate(
            miniAppId: String, miniAppVersion: String?, channelId: String?
        ): IGZLExperienceCollect {
            // Null parts are written as "null", so ("a", null, "c") gives "a_null_c", which is a
            // different key from ("a", "", "c"), which gives "a__c".
            val key = "${miniAppId}_${miniAppVersion}_${channelId}"
            return instances[key] ?: GZLExperienceManager(
                miniAppId, miniAppVersion, channelId
            ).also {
                instances[key] = it
            }
        }
    }

    private val key = "${miniAppId}_${miniAppVersion}_${channelId}"

    /**
     * Volatile so a start or stop is seen by calls made on other threads; every collecting method
     * returns early while this is false.
     */
    @Volatile
    private var running = false
    private val lowestFpsByPage = mutableMapOf<String, Long>()
    private val requestUrls = mutableListOf<String>()
    private val imageRequestsByPage = mutableMapOf<String, MutableList<GZLExperienceImageRequest>>()
    private val universalEvents = mutableListOf<GZLExperienceUniversalBean>()
    /**
     * Keyed by absolute path, so scanning the same directory again overwrites sizes instead of
     * adding duplicate entries.
     */
    private val imageFileSizes = ConcurrentHashMap<String, Long>()

    /**
     * Read from the store on every access; it is 0 until saveCacheSize has written a value under
     * this instance's key.
     */
    private val cachedPackageSize: Long
        get() = GZLMMKVManager.getLong2("KEY_CACHE_EXPERIENCE_SIZE" + key, 0L)

    override fun startExperience(context: Context) {
        // A repeated start is ignored, so the overlay service is started once per running session.
        if (running) return
        GZLLog.debug("GZLExperienceManager", "startExperience: $key")

        running = true
        GZLExperienceService.start(context, miniAppId, miniAppVersion, channelId)
    }

    override fun stopExperience(context: Context, shouldUpload: Boolean) {
        GZLLog.debug("GZLExperienceManager", "stopExperience: $key")
        if (!running) return
        // Cleared before reporting, so collecting calls that arrive during the report are already
        // dropped; the instance is unregistered whether or not it uploads, so the next getOrCreate
        // with this key builds an empty collector.
        running = false

        if (shouldUpload) {
            reportExperience()
        }
        instances.remove(key)
        GZLExperienceService.stop(context)
    }

    override fun recordFps(pagePath: String, fps: Long) {
        if (!running) return
        GZLLog.debug("GZLExperienceManager", "$pagePath -fps: $fps")
        // Keeps the lowest value seen per page: readings of 60, 45 and 50 leave 45.
        if (lowestFpsByPage.containsKey(pagePath)) {
            val currentLowest = lowestFpsByPage[pagePath] ?: 0L
            lowestFpsByPage[pagePath] = min(currentLowest, fps)
        } else {
            lowestFpsByPage[pagePath] = fps
        }
    }

    override fun isPreviewOrDebuggable(isPreview: Boolean): Boolean {
        // A debuggable build always counts as preview, whatever isPreview says.
        return if (GZLWrapper.instance.isDebuggable()) true else isPreview
    }

    override fun saveCacheSize(size: Double) {
        // The fraction is truncated when stored, so 12.9 is saved as 12.
        GZLMMKVManager.putLong("KEY_CACHE_EXPERIENCE_SIZE" + key, size.toLong())
    }

    override fun collectImages(resourceFile: String) {
        if (!running) return
        ThreadEnv.background()
        // Only an existing directory is scanned; a plain file path or a missing path collects
        // nothing.
        val dir = File(resourceFile)
        if (dir.exists() && dir.isDirectory) {
            collectImageFiles(dir)
        }
    }

    // 递归遍历所有图片文件并收集信息
    private fun collectImageFiles(dir: File) {
        // listFiles returns null on an I/O error, and that directory is then skipped silently.
        val files = dir.listFiles() ?: return

        for (file in files) {
            when {
                file.isFile -> {
                    // 检查文件扩展名是否为图片
                    if (isImageFile(file)) {
                        val filePath = file.absolutePath
                        // Integer division rounds down: a 1500-byte file is recorded as 1, and any
                        // file under 1024 bytes as 0.
                        val sizeInKB = file.length() / 1024 // 转换为KB

                        imageFileSizes[filePath] = sizeInKB
                    }
                }

                file.isDirectory -> {
                    // 递归处理子目录
                    collectImageFiles(file)
                }
            }
        }
    }

    private fun isImageFile(file: File): Boolean {
        val fileName = file.name
        // The extension is the text after the last dot, matched case-insensitively: "a.PNG"
        // matches, "a.jpg.bak" does not, and a name with no dot is compared as a whole.
        val extension = fileName.substring(fileName.lastIndexOf(".") + 1).lowercase(Locale.getDefault())
        val imageExtensions = arrayOf("jpg", "jpeg", "png", "gif", "bmp")
        return imageExtensions.contains(extension)
    }

    override fun addImageRequest(pagePath: String, imageRequest: GZLExperienceImageRequest) {
        if (!running) return
        // The page's list is created on its first request and then stored back, so requests
        // accumulate in arrival order.
        val imageRequests = imageRequestsByPage[pagePath] ?: mutableListOf()
        imageRequests.add(imageRequest)
        imageRequestsByPage[pagePath] = imageRequests
    }

    override fun addRequestUrl(url: String) {
        if (!running) return
        requestUrls.add(url)
    }

    override fun recordUniversalEvent(
        type: UniversalMethodType, name: String
    ) {
        if (!running) return
        // The enum constant's name is stored with the wall-clock time in epoch milliseconds at the
        // moment of recording.
        universalEvents.add(
            GZLExperienceUniversalBean(
                type = type.name, name = name, timestamp = System.currentTimeMillis()
            )
        )
    }

    override fun isOpen(): Boolean {
        GZLLog.debug("GZLExperienceManager", "isOpen: $running $key")
        return running
    }


    /**
     * Builds the payload in a fixed order: one entry per page fps minimum, one package size, each
     * image request, each interaction, one basic-info entry, then each scanned image file. The
     * collections are not cleared here, so a second call sends the same entries again.
     */
    fun reportExperience() {
        val data = mutableListOf<GZLExperienceDataBean>()
        data.addAll(lowestFpsByPage.map {
            GZLExperienceDataBean(
                id = "lower_average_frame_rate", detail = mapOf(
                    "page" to it.key,
                    "min" to it.value
                )
            )
        })

        // mini_program_package_size
        data.add(
            GZLExperienceDataBean(
                id = "mini_program_package_size", detail = mapOf(
                    "size" to cachedPackageSize
                )
            )
        )

        // image_requests
        data.addAll(imageRequestsByPage.map { page ->
            page.value.map {
                GZLExperienceDataBean(
                    id = "image_requests", detail = mapOf(
                        "page" to page.key,
                        "url" to it.image,
                        "isLegalDomain" to it.isLegalDomain,
                        "size" to it.size,
                        "timestamp" to it.requestTimeStamp
                    )
                )
            }
        }.flatten())

        data.addAll(universalEvents.map {
            GZLExperienceDataBean(
                id = "ttt_interaction_frequency", detail = mapOf(
                    "type" to it.type, "name" to it.name, "timestamp" to it.timestamp
                )
            )
        })

        data.add(GZLExperienceDataBean(
            id = "mini_basic_info", detail = mapOf(
                "start_total_time" to (GZLMiniAppTrackUtils.getStartTotalTimes()[miniAppId]
                    ?: 0L),

                "down_time" to MiniAppPerformanceDataUtil.defaultInstance
                    .getPackageDownloadTime(miniAppId),

                "open_duration" to MiniAppPerformanceDataUtil.defaultInstance
                    .getMiniAppLaunchTime(miniAppId, 0)
            )
        ))

        // 添加所有图片文件的大小信息
        data.addAll(imageFileSizes.map { (file, size) ->
            GZLExperienceDataBean(
                id = "package_image_check", detail = mapOf(
                    "file" to file, "size" to size
                )
            )
        })

        GZLLog.debug("GZLExperienceManager", data.toString())

        // Ids and data are copied into the event bean and posted once on the experience event
        // channel; whatever listens there handles the upload.
        val event =
            ThingLiveBus.of(EventDefineOfGZLExperienceEvent::class.java)
                .experienceEvent()
        val eventBean = GZLExperienceEventDataBean()
        eventBean.miniAppId = miniAppId
        eventBean.miniAppVersion = miniAppVersion
        eventBean.channelId = channelId
        eventBean.data = data
        event.send(
            eventBean
        )
    }

}
