/*
 * Scene record that Android can pass between components as a Parcelable.
 */
package com.calverex.smart.ai.aiassistant.ui.data

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class SceneData(
    val sceneId: String,
    val name: String,
    val icon: String,
    val type: Int,
    var enabled: Boolean?,
    val valid: Boolean,
    val displayColor: String,
    val homeId: Long,
    val success: Boolean = true
):Parcelable
