package com.calverex.smart.light.scene.ui.widget

/**
 * 列表点击监听
 *
 */
fun interface IThingCommonPopoverItemListener {
    /**
     * 列表点击监听
     *
     * @param option option 是点击的选项名称
     */
    fun onItemClick(index: Int, option: String)
}
