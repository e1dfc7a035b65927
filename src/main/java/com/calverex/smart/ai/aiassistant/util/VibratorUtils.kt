package com.calverex.smart.ai.aiassistant.util

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * A short haptic tick, as when a question is sent.
 */
object VibratorUtils {

    @JvmStatic
    fun vibrate(context: Context, millis: Long) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
        if (!vibrator.hasVibrator()) return
        vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE))
    }
}
