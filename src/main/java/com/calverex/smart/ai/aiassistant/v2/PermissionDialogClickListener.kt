/*
 * A dialog click listener that does nothing, whichever button is pressed.
 */
package com.calverex.smart.ai.aiassistant.v2

import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog

internal class PermissionDialogClickListener : IThingCommonDialog.OnClickListener {

    override fun onClick(dialog: IThingCommonDialog, which: Int) {
        /* no-op */
    }
}
