/*
 * Maps numeric playback error codes to coarse categories, loads an album cover as a rounded,
 * downscaled bitmap off the main thread, and rebuilds a PlaybackResInfo from the JSON string under
 * the "res_info" intent extra. The three functions are independent and share no state.
 */
package com.calverex.smart.ai.podcast.playback

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.calverex.smart.android.common.utils.L
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 将播放错误码映射为错误类别
 */
internal fun Int.toErrorCategory(): Int = when (this) {
    // Several codes can share a category, so 2006 maps to 1000 just as 2001 does. Any code not
    // listed here, such as 2003 or 4007, falls through to -1000.
    2001, 2002, 2006, 2007 -> {
        1000
    }
    2004 -> {
        2000
    }
    2005 -> {
        3000
    }
    4001, 4002, 4003, 4004, 4005, 4006 -> {
        4000
    }
    else -> {
        -1000
    }
}

/**
 * 模拟同步获取的逻辑
 */
internal suspend fun getAlbumBitmap(info: PlaybackResInfo, context: Context): Bitmap? =
    withContext(Dispatchers.IO) {
        // 需要转成px计算
        val density = context.resources.displayMetrics.density
        // Sizes are in dp and converted to pixels. At density 2.0 this gives a 288x288 px target
        // with a 16 px corner radius, and toInt truncates any fraction.
        val width = (144 * density).toInt()
        val height = (144 * density).toInt()
        val radius = (8 * density).toInt()

        val requestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(false)
            .priority(Priority.HIGH)
            .downsample(DownsampleStrategy.CENTER_INSIDE)
            .format(DecodeFormat.PREFER_RGB_565)
            .timeout(30000)
        val start = System.currentTimeMillis()
        try {
            val builder = Glide.with(context)
                .asBitmap()
                .load(info.getAlbumCoverUrl())
                .apply(requestOptions)
            builder.override(width, height)
            builder.transform(RoundedCorners(radius))
            // get blocks this IO thread for up to 30 s. A timeout or load error throws, and the
            // catch below logs it and returns null, so callers see null rather than an exception.
            val submit = builder.submit()
            val image = submit.get(30000, TimeUnit.MILLISECONDS)
            val useTime = System.currentTimeMillis() - start
            L.i(
                "AI_PODCAST_Extensions",
                "getAlbumBitmap(${info.getAlbumCoverUrl()}), Load bitmap success, use: $useTime ms"
            )
            image
        } catch (e: Exception) {
            L.e(
                "AI_PODCAST_Extensions",
                "getAlbumBitmap(${info.getAlbumCoverUrl()}), Load bitmap failed: ${e.message}",
                e
            )
            null
        }
    }

internal fun Intent.toPlaybackResInfo(): PlaybackResInfo? {
    // The result is null when the intent has no extras or no "res_info" string. Otherwise the
    // parsed JSON object becomes the map passed to the PlaybackResInfo constructor.
    return this.extras?.getString("res_info")?.run {
        val parseObject = JSON.parseObject(this)
        val map: Map<String, Any> = parseObject.toMap()
        PlaybackResInfo(map)
    }
}
