/*
 * Presents the room tag (room group) settings screen through RoomSettingViewModel. Observers on
 * the group list, result and error streams hide the loading dialog and update the view.
 * changeRoomTag rebuilds the whole group-to-rooms mapping from the cached group list before
 * sending it to the view model.
 */
package com.calverex.smart.family.room.presenter

import androidx.fragment.app.Fragment
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.room.iview.IRoomSettingRoomTagFragment
import com.calverex.smart.family.room.viewmodel.RoomSettingViewModel
import com.calverex.smart.family.roomwithtag.viewmodel.RoomManagerViewModel

class RoomsettingRoomtagPresenter(
    private val context: Fragment,
    private val view: IRoomSettingRoomTagFragment,
    private val viewModel: RoomSettingViewModel
) : BasePresenter() {

    init {
        // Each emission of the group list hides the dialog and passes the view a copy.
        viewModel.getRoomGroupsLiveData().observe(context, { roomGroups: List<RoomGroupBean> ->
            view.hideLoadingDialog()
            view.showRoomGroups(ArrayList(roomGroups))
        })

        viewModel.getResultType().observe(context) { type: Int? ->
            view.hideLoadingDialog()
            when (type) {
                // The page closes only when the result equals RoomManagerViewModel's save-success
                // type.
                RoomManagerViewModel.getSaveSuccessType() -> view.closePage()
            }
        }

        viewModel.getErrorEvent().observe(context) { error: String? ->
            view.hideLoadingDialog()
            view.showError(error ?: return@observe)
        }
    }

    /**
     * Returns the last cached value, or null if none has been posted yet.
     */
    private fun getRoomGroups(): List<RoomGroupBean>? {
        return viewModel.getRoomGroupsLiveData().value
    }

    fun saveRoomTag(currentRoomId: Long, currentTagId: Long, editTextContent: String) {
        view.showLoadingDialog()
        viewModel.saveRoomTag(currentRoomId, currentTagId, editTextContent)
    }

    fun refreshRoomTags() {
        view.showLoadingDialog()
        viewModel.fetchRoomTags()
    }

    fun changeRoomTag(roomId: Long, currentTagId: Long, choiceTagId: Long) {
        view.showLoadingDialog()
        // 构建分组与房间的关系
        val roomGroups = getRoomGroups()
        // Keys are group IDs and values are room IDs, all as strings.
        val tagRooms = mutableMapOf<String, ArrayList<String>>()
        roomGroups?.forEach { roomGroup ->
            val roomlists = ArrayList(roomGroup.rooms?.map { it.roomId.toString() }
                ?: arrayListOf())
            // Moving room 5 from group 1 to group 2 turns group 1 [5, 7] into [7] and group 2 [3]
            // into [3, 5]. If both tags are the same, the room is removed and then re-added at the
            // end.
            if (roomGroup.roomGroupId == currentTagId && roomlists.isNotEmpty()) {
                roomlists.remove(roomId.toString())
            }
            if (roomGroup.roomGroupId == choiceTagId) {
                roomlists.add(roomId.toString())
            }
            tagRooms[roomGroup.roomGroupId.toString()] = roomlists
        }

        // 分组 id 为 0 的不参与排序
        val groupTags = roomGroups?.filter { it.roomGroupId != 0L }?.map {
            it.roomGroupId.toString()
        }?.let { ArrayList(it) }

        // With no cached groups, this sends an empty ID list and an empty map.
        viewModel.updateRoomTags(
            groupTags ?: arrayListOf(), tagRooms
        )
    }

    fun getView(): IRoomSettingRoomTagFragment {
        return view
    }
}
