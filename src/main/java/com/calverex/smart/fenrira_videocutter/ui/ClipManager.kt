package com.calverex.smart.fenrira_videocutter.ui

import android.content.Context
import android.media.MediaMetadataRetriever
import androidx.lifecycle.MutableLiveData
import com.calverex.smart.fenrira_videocutter.Config
import com.calverex.smart.fenrira_videocutter.bean.ClipInfo
import com.calverex.smart.fenrira_videocutter.bean.VideoInfo

/**
 * Holds the video being cut and the selected clip. Loading a video reads its length, splits it
 * into thumbnails one second apart (at most THUMB_MAX of them) and selects its start, up to the
 * longest clip allowed.
 */
class ClipManager(private val context: Context) {

    private val videoInfoData = MutableLiveData<VideoInfo>()
    private val clipInfoData = MutableLiveData<ClipInfo>()

    fun loadVideo(path: String) {
        val retriever = MediaMetadataRetriever()
        val duration = try {
            retriever.setDataSource(path)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
        } catch (e: RuntimeException) {
            0L
        } finally {
            retriever.release()
        }
        var gap = 1000
        var count = ((duration + gap - 1) / gap).toInt()
        if (count > THUMB_MAX) {
            count = THUMB_MAX
            gap = ((duration + THUMB_MAX - 1) / THUMB_MAX).toInt()
        }
        videoInfoData.value = VideoInfo(path, duration, count, gap)
        clipInfoData.value = ClipInfo(0, minOf(duration, Config.maxClipSectionMSec))
    }

    fun getVideoInfoData(): MutableLiveData<VideoInfo> = videoInfoData

    fun getClipInfoData(): MutableLiveData<ClipInfo> = clipInfoData

    fun getVideoInfo(): VideoInfo? = videoInfoData.value

    fun getClipInfo(): ClipInfo? = clipInfoData.value

    private companion object {
        const val THUMB_MAX = 10
    }
}
