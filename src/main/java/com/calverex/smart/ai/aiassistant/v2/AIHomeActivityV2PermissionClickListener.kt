/*
 * A no-op click listener for the permission result dialog. Both the dialog and the pressed button
 * are ignored.
 */
package com.calverex.smart.ai.aiassistant.v2

import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog

/**
 * 权限结果对话框的点击回调
 *
 */
internal class AIHomeActivityV2PermissionClickListener : IThingCommonDialog.OnClickListener {
    override fun onClick(
        dialog: IThingCommonDialog,
        which: Int,
    ) {
        // 点击后无需处理
    }
}
