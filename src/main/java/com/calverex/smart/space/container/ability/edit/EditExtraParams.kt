/*
 * Carries the ability instance, view code, name, icon and edit type, and can be placed in a
 * Parcelable via @Parcelize.
 */
package com.calverex.smart.space.container.ability.edit

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * edit extra params
 *
 **/
@Parcelize
internal data class EditExtraParams(
    val instanceId: String?,
    val viewCode: String?,
    val text: String?,
    val icon: String?,
    val editType:String,
) : Parcelable {

    override fun toString(): String {
        // Same as the default data-class format except that editType is shown in quotes.
        return "EditExtraParams(instanceId=$instanceId, viewCode=$viewCode, text=$text, icon=$icon, editType='$editType')"
    }
}
