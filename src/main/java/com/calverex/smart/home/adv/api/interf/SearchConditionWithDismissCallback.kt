package com.calverex.smart.home.adv.api.interf

/**
 * A search condition callback that is also told when the dialog closes, whatever the choice.
 */
interface SearchConditionWithDismissCallback : SearchConditionCallback {
    fun onDismiss()
}
