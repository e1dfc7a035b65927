/*
 * Debounces Toolbar menu clicks: the subclass's onMenuItemClickOnce runs only when more than 1000
 * ms have passed since the last accepted click, and rejected clicks return false.
 */
package com.calverex.smart.family.main.listener

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar

/**
 * @Description 防抖的ToolBar item
 */
abstract class OnMenuItemPreventRepeatClickListener : Toolbar.OnMenuItemClickListener {

    companion object

    private var lastClickTime: Long = 0

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        val currentClickTime = System.currentTimeMillis()
        // 距上次响应超过1秒才处理
        if ((currentClickTime - lastClickTime) > 1000) {
            // Only accepted clicks reset the timer, so steady rapid tapping still gets through
            // about once a second.
            lastClickTime = currentClickTime
            return onMenuItemClickOnce(item)
        }
        return false
    }

    protected abstract fun onMenuItemClickOnce(item: MenuItem?): Boolean

}
