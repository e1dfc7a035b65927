/*
 * Parcelable MessageSource with documents from an app_knowledge payload; the list is empty when
 * none are present.
 */
package com.calverex.smart.ai.aiassistant.ui.skill.bean

import com.calverex.smart.ai.aiassistant.ui.data.Bean
import kotlinx.parcelize.Parcelize
import android.os.Parcelable

@Parcelize
data class KnowledgeSourceBean constructor(var data: MutableList<Bean>) : MessageSource(), Parcelable
