/*
 * Builds and shows a full-width drop-down menu that lists a home's rooms, grouped under tag
 * headers when tags are in use, plus entries that open room management and the whole-house device
 * list. showHub dims the activity with an overlay on the decor view, turns the RoomGroupBean list
 * into ITextBean rows through parserRoomTagList, and hands them to RoomTagListPopoverAdapter.
 * Every close goes through dismiss, whose listener removes the overlay again.
 */
package com.calverex.smart.home.adv.pop

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.adminCheck
import com.calverex.smart.homepage.toActivity

object RoomManagerPopView {

    /**
     * Routes to the room management screen with request code 201 and the current home id, which
     * falls back to 0 when the family service cannot be resolved.
     */
    fun gotoRoomManage(context: Context) {
        UrlRouter.execute(
            UrlBuilder(context, "room_manage").apply {
                requestCode = 201
                putExtras(
                    Bundle().apply {
                        putLong("homeId", serviceOf(AbsFamilyService::class)?.getCurrentHomeId() ?: 0)
                    }
                )
            }
        )
    }

    /**
     * Flattens the groups into one list of rows. Tag headers appear only if at least one group
     * with a nonzero id has rooms, and groups without rooms are dropped. Example: group 0 with
     * rooms A and B plus group 5 with room C gives header(0), A, B, header(5), C. Group 0 alone
     * gives just A and B, with isGroup false.
     */
    private fun parserRoomTagList(roomList: ArrayList<RoomGroupBean>): ArrayList<ITextBean> {
        val isOpenTag = roomList.any {
            it.roomGroupId != 0L && it.rooms.isNotEmpty()
        }
        val list = arrayListOf<ITextBean>()
        roomList.forEach {
            if (it.rooms.isNotEmpty()) {
                if (isOpenTag) {
                    list.add(
                        RoomTagTextBean(
                            it.roomGroupId, if (!it.roomGroupName.isNullOrEmpty()) {
                                it.roomGroupName!!
                            } else {
                                // A group with no name, such as the untagged group, gets the
                                // localized placeholder label, and every header's device count is
                                // 0.
                                MicroContext.getApplication()
                                    .getString(R.string.room_no_tag_room_name)
                            }, 0, it.rooms
                        )
                    )
                }
                it.rooms.forEach { bean ->
                    list.add(
                        RoomTextBean(
                            bean.roomName.orEmpty(),
                            bean.roomId,
                            bean.devSize,
                            it.roomGroupId,
                            isOpenTag
                        )
                    )
                }
            }
        }
        return list
    }

    fun showHub(
        context: Context,
        anchor: View,
        fragmentView: View,
        roomList: ArrayList<RoomGroupBean>,
        isTab: Boolean,
        itemClickListener: RoomListItemClickListener? = null
    ) {
        // Nothing is shown when the context does not resolve to an activity, because the overlay
        // needs that activity's decor view.
        val activity = context.toActivity() ?: return
        val window = PopupWindow(context)
        window.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.width = ViewGroup.LayoutParams.MATCH_PARENT

        // A background drawable combined with focusable lets outside touches and the back key
        // dismiss the popup.
        window.setBackgroundDrawable(ColorDrawable())
        window.isFocusable = true
        // Dimmed background added to the decor view while the popup is shown
        val bgPopView = View(context)
        val decorView = activity.window.decorView as FrameLayout
        bgPopView.run {
            if (parent == null) {
                val bgDrawable =
                    ColorDrawable(ContextCompat.getColor(context, R.color.half_transparent))
                setBackground(bgDrawable)
                decorView.addView(bgPopView)
            }
        }
        // Removing the overlay here covers every way the popup closes, including outside touches
        // and item clicks.
        window.setOnDismissListener {
            if (bgPopView.parent != null) {
                ((bgPopView.parent as ViewGroup?)?.removeView(bgPopView))
            }
        }

        // The content view is passed only so the menu's root gets layout params; the menu is not
        // attached there.
        val menuView = LayoutInflater.from(context)
            .inflate(
                R.layout.layout_room_managment_menu,
                fragmentView.findViewById<ViewGroup>(android.R.id.content),
                false
            )
        var roomListView: RecyclerView? = menuView.findViewById(R.id.roomlistview)
        val layout_manager = menuView.findViewById<View>(R.id.layout_manager)
        val device_manager = menuView.findViewById<View>(R.id.device_manager)

        layout_manager?.run {
            setOnClickListener {
                // The popup is dismissed whether or not the admin check lets the navigation run.
                adminCheck(context) {
                    gotoRoomManage(context)
                }
                window.dismiss()
            }
        }

        device_manager?.run {
            setOnClickListener {
                UrlRouter.execute(UrlRouter.makeBuilder(context, "wholehouse_devicelist"))
                window.dismiss()
            }
        }

        roomListView?.run {
            layoutManager = LinearLayoutManager(context);
        }
        val adapter = RoomTagListPopoverAdapter()
        roomListView?.run {
            this.adapter = adapter
        }
        adapter.update(parserRoomTagList(roomList))
        adapter.setItemRoomClickListener(object : RoomListItemClickListener {
            override fun onItemClick(item: ITextBean) {
                itemClickListener?.onItemClick(item)
                window.dismiss()
            }
        })

        // Taps on the menu outside its buttons and rows close the popup.
        menuView.run {
            setOnClickListener {
                window.dismiss()
            }
        }
        window.contentView = menuView
        if (isTab) {
            anchor.height
        }
        window.showAsDropDown(anchor, 0, 0, 0)
    }
}
