/*
 * Handles a tap on a popover menu row by mapping its index to a DropdownMenuType, running that
 * type's action, then closing the menu if it is still open.
 */
package com.calverex.smart.scene.home.widget

import android.content.Context
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.model.home.DropdownMenuType
import com.calverex.smart.widget.common.popover.IThingCommonPopoverItemListener

class DropdownMenuItemListener(
    private val onSceneManagerClick: () -> Unit,
    private val context: Context,
    private val menu: DropdownMenu
) : IThingCommonPopoverItemListener {
    override fun onItemClick(index: Int, text: String) {
        // The index is taken as an ordinal into DropdownMenuType's declared order; an index past
        // the last constant throws IndexOutOfBoundsException.
        val menuType= enumValues<DropdownMenuType>().toList()[index]
        when(menuType){
            DropdownMenuType.SCENE_MANAGER->{
                onSceneManagerClick()
            }
            DropdownMenuType.SCENE_LOG->{
                AnalysisUtil.trackEvent("thing_wqp0kytssrrhfwem5t8110fn19aghkrb")
                // If no scene log service is available the safe call skips starting it, but the
                // event above is still tracked.
                MicroServiceUtil.sceneLogService?.startLogging(context)
            }
            else->{}
        }
        // Dismissal happens after every branch, including types with no action.
        if (menu.isShowing){
            menu.dismiss()
        }
    }
}
