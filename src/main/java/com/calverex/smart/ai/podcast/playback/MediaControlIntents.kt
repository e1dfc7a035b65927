package com.calverex.smart.ai.podcast.playback

import android.app.PendingIntent
import androidx.annotation.Keep

/**
 * 控制按钮的 Intent
 */
@Keep
internal data class MediaControlIntents(
    val playIntent: PendingIntent?,
    val pauseIntent: PendingIntent?,
    val nextIntent: PendingIntent?,
    val previousIntent: PendingIntent?
)
