/*
 * A dialog lists the current home's rooms in their groups, read synchronously when the dialog is
 * created. A tapped room's id goes to the callback that show set, and the dialog then closes. show
 * refuses to add the dialog when the activity is missing or finishing, or when the fragment
 * manager has already saved its state.
 */
package com.calverex.smart.homepage.light.room.dpc.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.family.FamilyManagerCoreKit
import com.calverex.smart.family.bean.RoomBean
import com.calverex.smart.homepage.light.util.LightHomeUtil
import com.calverex.smart.rooms.adapter.RoomItemClickListener
import com.calverex.smart.rooms.fragement.SelectRoomCallback

/**
 * The light room page's room switcher: the current home's rooms by room group
 * (LightRoomListAdapter); a tapped room goes to the callback and closes the dialog.
 */
class LightRoomListDialog : DialogFragment() {

    /**
     * Only show sets this field, before the dialog is added. Calls go through ?. because it can be
     * null.
     */
    private var callback: SelectRoomCallback? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        val adapter = LightRoomListAdapter(context, object : RoomItemClickListener {
            override fun onRoomClick(data: RoomBean) {
                callback?.onRoomSelected(data.roomId)
                // dismissAllowingStateLoss still closes the dialog on a tap that arrives after
                // state was saved, where plain dismiss would throw.
                dismissAllowingStateLoss()
            }
        })
        list.adapter = adapter
        // The rooms are read once here, so the list shows the home as it was when the dialog was
        // built.
        adapter.setData(FamilyManagerCoreKit.getRoomTagUseCase().getRoomGroupsSync(LightHomeUtil.getCurrentHomeId()))
        return Dialog(context).apply { setContentView(list) }
    }

    companion object {
        @JvmStatic
        fun show(activity: FragmentActivity?, fragmentManager: FragmentManager, cancelable: Boolean, callback: SelectRoomCallback) {
            // Showing after the state is saved would throw. In that case, or with no activity or a
            // finishing one, nothing is shown.
            if (activity == null || activity.isFinishing || fragmentManager.isStateSaved) return
            LightRoomListDialog().apply {
                this.callback = callback
                isCancelable = cancelable
            }.show(fragmentManager, "LightRoomListDialog")
        }
    }
}
