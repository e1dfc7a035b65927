/*
 * Declares the view and presenter contract for the toolbar setting cell's upgrade badge.
 */
package com.calverex.smart.personal.center.plug.cell.toolbar.setting

interface ToolbarSettingContract {
    interface IView {
        fun setHasNewVersion(hasNewVersion: Boolean)
    }

    interface IModel {}
    interface IPresenter {
        fun onDestroy()
        fun refreshUpgradeStatus()
    }
}
