package com.calverex.smart.control.dialog

/** The choice made in a device link list dialog, or its cancel. */
interface OnDialogCallBack {
    fun onSelect(index: Int, option: CharSequence)

    fun onCancel()

    /** The name the switch page's device dialog gives onSelect. */
    fun onOptionSelected(index: Int, option: CharSequence) = onSelect(index, option)
}
