package com.calverex.smart.ai.podcast

import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog

/**
 * Dialog click listener for the overlays permission check.
 * Reports false to the callback when clicked.
 */
class OverlaysPermissionClickListener internal constructor(
    private val callback: ((Boolean) -> Unit)?
) : IThingCommonDialog.OnClickListener {
    override fun onClick(dialog: IThingCommonDialog, which: Int) {
        // Any button on this dialog counts as a refusal: the callback always gets false here and
        // is skipped when it is null.
        callback?.invoke(false)
    }
}
