/*
 * Parcelable AI settings holding drop-down text, a floating agent with an Int flag defaulting to
 * 0, and an agent list.
 */
package com.calverex.smart.panel.common.ai

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ProductAIInfoBean(
    val dropDownText: String? = null,
    val floatEnabled: Int = 0,
    val floatProject: ProductAIAgentInfoBean? = null,
    val projectList: List<ProductAIAgentInfoBean>? = null,
) : Parcelable
