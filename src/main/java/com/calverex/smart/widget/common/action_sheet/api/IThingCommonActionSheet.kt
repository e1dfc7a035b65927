package com.calverex.smart.widget.common.action_sheet.api

/**
 * The common action sheet as its listeners see it: a list of options shown from the bottom of the
 * screen, with a cancel row under them.
 */
interface IThingCommonActionSheet {

    fun show()

    fun dismiss()

    fun interface OnSelectListener {
        /** Called with the index and text of the option that was picked; the sheet then closes. */
        fun onSelect(actionSheet: IThingCommonActionSheet, index: Int, option: CharSequence)
    }

    fun interface OnCancelListener {
        /** Called when the sheet closes without a pick (the cancel row, back or a touch outside). */
        fun onCancel(actionSheet: IThingCommonActionSheet)
    }
}
