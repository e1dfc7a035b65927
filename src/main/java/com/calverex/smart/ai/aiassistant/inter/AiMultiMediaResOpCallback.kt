/*
 * Tells a listener that the media option at a list position was selected or removed.
 */
package com.calverex.smart.ai.aiassistant.inter

import com.calverex.smart.ai.aiassistant.ui.data.AIOptionResBean

interface AiMultiMediaResOpCallback {
    fun onMediaSelected(position : Int,bean: AIOptionResBean)
    fun onMediaRemoved( position : Int,bean: AIOptionResBean)
}
