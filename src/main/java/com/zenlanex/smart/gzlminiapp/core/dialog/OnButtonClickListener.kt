/*
 * A callback pair that CommonDialog calls when its cancel or ok button is clicked.
 */
package com.zenlanex.smart.gzlminiapp.core.dialog

/**
 * DESC: Dialog按钮点击事件回调
 */
interface OnButtonClickListener {
    fun onCancelClick()

    fun onOkClick()
}
