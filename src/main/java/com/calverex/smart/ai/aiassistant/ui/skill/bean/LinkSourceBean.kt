/*
 * Parcelable MessageSource with references parsed from a deepsearch payload's general data.
 */
package com.calverex.smart.ai.aiassistant.ui.skill.bean

import com.calverex.smart.ai.aiassistant.ui.data.LinkSource
import kotlinx.parcelize.Parcelize
import android.os.Parcelable

@Parcelize
data class LinkSourceBean constructor(var data: MutableList<LinkSource>) : MessageSource(),
    Parcelable
