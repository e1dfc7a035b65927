/*
 * Serializable data holder for a space panel template's nullable code and name plus its non-null
 * list of areas, kept by @Keep.
 */
package com.calverex.smart.home.adv.api.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SpacePanelTemplate(
    val spaceTemplateCode: String?,
    val spaceTemplateName: String?,
    val areas: List<SpacePanelArea>,
) : Serializable {


}
