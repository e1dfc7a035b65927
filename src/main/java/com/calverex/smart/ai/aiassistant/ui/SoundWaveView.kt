package com.calverex.smart.ai.aiassistant.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The voice call page's sound wave (AiPhoneActivityBinding.soundWave, in the page's layout). Its
 * callers use it only as a view, so it draws nothing of its own.
 */
class SoundWaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr)
