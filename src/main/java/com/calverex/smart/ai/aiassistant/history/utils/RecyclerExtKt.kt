/*
 * Sets up the swipe menu on a chat history list. For rows whose view type is 1, the creator adds a
 * rename item and a delete item to the right menu. When one is tapped, the click listener closes
 * the menu and looks up the row in the adapter's currentList. It then shows a confirmation dialog
 * and passes the chat ID, plus the new name for a rename, to the given
 * OnSwipeMenuItemClickListener. Only HistoryChatItemData rows with a non-null chatId ever reach
 * that listener.
 */
package com.calverex.smart.ai.aiassistant.history.utils

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import com.calverex.smart.ai.aiassistant.databinding.AiLayoutChatRenameInputBinding
import com.calverex.smart.ai.aiassistant.history.HistoryChatAdapter
import com.calverex.smart.ai.aiassistant.history.datas.HistoryChatItemData
import com.calverex.smart.ai.aiassistant.history.view.HistoryChatFragment
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenu
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuBridge
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.base.R
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog

/**
 * Builds one full-height right-menu button with white text, using the shared swipe_menu_width
 * dimension so all buttons are the same width.
 */
private fun SwipeMenuRecyclerView.createSwipeMenuItem(imageRes:Int,colorRes:Int,titleRes:Int):  SwipeMenuItem{
    val size = resources.getDimensionPixelSize(R.dimen.swipe_menu_width)
    return SwipeMenuItem(context)
        .setBackground(colorRes)// 背景色
        .setImage(imageRes)
        .setText(titleRes)
        .setTextColor(Color.WHITE)
        .setWidth(size)
        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
}

/**
 * Call once per list. It installs both the click listener and the menu creator, so the adapter
 * must be the one whose currentList backs the rows being swiped.
 */
fun SwipeMenuRecyclerView.initSwipeMenus(historyChatAdapter: HistoryChatAdapter,swipeMenuItemClickListener: OnSwipeMenuItemClickListener){

    // Runs on every menu tap, with the bridge reporting which side was tapped, which button, and
    // which adapter row.
    val chatMenuItemClickListener = SwipeMenuItemClickListener { swipeMenuBridge: SwipeMenuBridge ->
        // 先关闭菜单
        swipeMenuBridge.closeMenu()

        // 左侧还是右侧菜单：
        val direction = swipeMenuBridge.direction
        // 菜单在Item中的Position：
        val menuPosition = swipeMenuBridge.position
        val adapterPosition = swipeMenuBridge.adapterPosition
        // A row position of -1 is dropped here before it can be used to index currentList.
        if(adapterPosition == -1){
            return@SwipeMenuItemClickListener
        }

        // 右侧菜单
        if (direction == -1) {
            L.i(HistoryChatFragment.TAG,"onMenuItemClick position: $menuPosition  adapterPosition: $adapterPosition")

            // getOrNull returns null for an out-of-range position, for example after the list has
            // shrunk, so a stale position ends the handler quietly.
            val item = historyChatAdapter.currentList.getOrNull(adapterPosition)?:return@SwipeMenuItemClickListener
            if(item is HistoryChatItemData){
                // These indices follow the order in which the creator adds the items: rename first
                // (0), then delete (1).
                when(menuPosition){
                    0-> {
                        // The input view is freshly inflated for each rename, so no text carries
                        // over from an earlier dialog.
                        val binding = AiLayoutChatRenameInputBinding.inflate(LayoutInflater.from(context))
                        val renameEt = binding.input
                        // A null title prefills an empty field.
                        renameEt.setEditTextStr(item.title?:"")
                        // Because auto-dismiss is off, the dialog stays open until a button
                        // handler calls dismiss. This lets an invalid name keep the user in the
                        // dialog.
                        ThingCommonDialog.Builder(context).setStyle(0)
                            .setCancelable(false)
                            .setTitle(context.getString(com.calverex.smart.ai.aiassistant.R.string.ai_rename_chat_title))
                            .setContentView(binding.root)
                            .setAutoDismiss(false)
                            .setConfirmButton(context.getString(R.string.confirm),
                                object : IThingCommonDialog.OnClickListener {
                                    override fun onClick(dialog: IThingCommonDialog, which: Int) {
                                        // If chatId is null, the tap does nothing and the dialog
                                        // remains open.
                                        item.chatId?.let {
                                            L.i(HistoryChatFragment.TAG,"rename chat: $it")
                                            val chatName = renameEt.editTextContent
                                            // Only a zero-length name is rejected. A name made
                                            // only of spaces, such as "  ", is not empty, so it is
                                            // accepted and passed on as is.
                                            if(chatName.isNotEmpty()){
                                                // The dialog is dismissed before the callback runs,
                                                // so the callback sees the dialog already closed.
                                                dialog.dismiss()
                                                swipeMenuItemClickListener.renameChat( it,chatName)
                                            }else{
                                                ThingToast.showShortToast(context, context.getString(com.calverex.smart.ai.aiassistant.R.string.ai_chat_name_empty))
                                            }
                                        }
                                    }
                                })
                            .setCancelButton(context.getString(R.string.cancel),
                                object : IThingCommonDialog.OnClickListener {
                                    override fun onClick(dialog:IThingCommonDialog, which: Int) {
                                        dialog.dismiss()
                                    }
                                }).show()
                    }
                    1->{
                        ThingCommonDialog.Builder(context).setStyle(0)
                            .setCancelable(false)
                            .setTitle(context.getString(com.calverex.smart.ai.aiassistant.R.string.ai_delete_chat_title))
                            .setConfirmButton(context.getString(R.string.delete),
                                object : IThingCommonDialog.OnClickListener {
                                    override fun onClick(dialog: IThingCommonDialog, which: Int) {
                                        item.chatId?.let {
                                            L.i(HistoryChatFragment.TAG,"delete chat: $it")
                                            // The delete request goes straight to the callback
                                            // with the row's chatId. No name or other input is
                                            // gathered.
                                            swipeMenuItemClickListener.deleteChat( it)
                                        }
                                    }
                                })
                            .setCancelButton(context.getString(R.string.cancel),
                                object : IThingCommonDialog.OnClickListener {
                                    override fun onClick(dialog:IThingCommonDialog, which: Int) {

                                    }
                                }).show()
                    }
                }
            }
        }
    }

    // 菜单点击的监听。
    setSwipeMenuItemClickListener(chatMenuItemClickListener)

    // 菜单创建器，在Item要创建菜单的时候调用
    val menuCreator = SwipeMenuCreator { _: SwipeMenu?, rightMenu: SwipeMenu, viewType: Int ->

        when(viewType){
            // Only view type 1 gets menu items. Every other view type gets an empty menu, so its
            // rows have no buttons to swipe open.
            1 -> {
                // 添加右侧的菜单
                val editMenuItem = createSwipeMenuItem(com.calverex.smart.ai.aiassistant.R.drawable.ai_ic_swipe_rename,com.calverex.smart.ai.aiassistant.R.color.ai_swipe_rename_bg,R.string.rename)
                val deleteMenuItem = createSwipeMenuItem(com.calverex.smart.ai.aiassistant.R.drawable.ai_ic_swipe_delete,com.calverex.smart.ai.aiassistant.R.color.ai_swipe_delete_bg,R.string.delete)
                // Keep this add order in step with the menuPosition branches in the click
                // listener, or taps will trigger the wrong action.
                rightMenu.addMenuItem(editMenuItem)
                rightMenu.addMenuItem(deleteMenuItem)
            }
            else -> { }
        }
    }

    // 设置监听器。
    setSwipeMenuCreator(menuCreator)
}
