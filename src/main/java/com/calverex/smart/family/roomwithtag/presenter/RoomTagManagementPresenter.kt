/*
 * Presenter that connects a room-tag management fragment to RoomManagerViewModel. The init block
 * observes the view model's LiveData on the fragment's lifecycle: group refreshes re-resolve the
 * selected group, and error, action and removal events dismiss the loading dialog. User actions
 * show that dialog before calling the view model, so the observers are what dismiss it.
 * selectRoomGroup must run before saveRoomGroups for a tag to be targeted.
 */
package com.calverex.smart.family.roomwithtag.presenter

import androidx.fragment.app.Fragment
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.family.bean.RoomBean
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.roomwithtag.iview.IRoomTagFragment
import com.calverex.smart.family.roomwithtag.viewmodel.RoomManagerViewModel

class RoomTagManagementPresenter(
    private val context: Fragment,
    val view: IRoomTagFragment,
    private val viewModel: RoomManagerViewModel,
) : BasePresenter() {

    /**
     * Stays null until selectRoomGroup finds a match, and group refreshes are ignored while it is
     * null.
     */
    private var selectedGroup: RoomGroupBean? = null

    init {
        viewModel.roomGroups.observe(context) {
            // Swaps in the refreshed bean with the same id, so later saves read current rooms; the
            // page closes if that id has disappeared.
            if (selectedGroup != null) {
                var collect = it.filter {
                    selectedGroup?.roomGroupId == it.roomGroupId
                }
                if (collect.isNotEmpty()) {
                    selectedGroup = collect[0]
                    selectedGroup?.let { it1 ->
                        view.showRoomGroup(it1)
                    } ?: run {
                        view.closePage()
                    }
                } else {
                    view.closePage()
                }
            }

        }

        viewModel.errorEvent.observe(context){
            view.hideLoadingDialog()
            // A null error only dismisses the dialog.
            it?:return@observe
            view.showError(it)
        }

        viewModel.actionResult.observe(context){
            view.hideLoadingDialog()
            // Only the set-tags and delete-tag results close the page; any other result just
            // dismisses the dialog.
            if (it == RoomManagerViewModel.setTagsAction()){
                view.closePage()
            }else if (it == RoomManagerViewModel.deleteTagAction()){
                view.closePage()
            }
        }

        // The removed id itself is not used.
        viewModel.removedRoomId.observe(context){
            view.hideLoadingDialog()
        }
    }

    /**
     * Null until the view model has posted a list.
     */
    fun getRoomGroupList() = viewModel.roomGroups.value

    fun selectRoomGroup(id: Long) {

        // With duplicate ids the last match wins; an unmatched id keeps any earlier selection.
        getRoomGroupList()?.forEach {
            if (it.roomGroupId == id) {
                selectedGroup = it
            }
        }
        selectedGroup?.let { view.showRoomGroup(it) }
        // Closes only when nothing has been selected at all.
        selectedGroup ?: view.closePage()
    }

    fun deleteRoomGroup(roomTagId: Long) {
        view.showLoadingDialog()
        viewModel.deleteRoomTag(roomTagId)
    }

    // Builds the room id lists per tag: the selected tag gets the chosen rooms, the untagged
    // group (id 0) takes back the rooms dropped from the selected tag, and every other tag
    // loses the chosen rooms that belonged to it.
    fun saveRoomGroups(mRoomList: ArrayList<RoomBean>?) {
        view.showLoadingDialog()
        val mutableList: List<RoomGroupBean>? = getRoomGroupList()
        val mutableMapOf = mutableMapOf<String, List<String>>()
        mutableList?.forEach {
            if (selectedGroup?.roomGroupId == it.roomGroupId) {
                val mutableListOf =
                    mRoomList?.map { bean -> bean.roomId.toString() }
                // A null room list stores an empty list, clearing the tag.
                mutableMapOf[selectedGroup?.roomGroupId.toString()] =
                    mutableListOf ?: mutableListOf()
            } else if (it.roomGroupId == 0L) {
                // Collects the selected tag's rooms absent from mRoomList: tag rooms 1,2,3 with
                // chosen 1,3 yields room 2.
                val mutableListOf = ArrayList<RoomBean>()
                selectedGroup?.rooms?.forEach { bean ->
                    val firstOrNull = mRoomList?.firstOrNull { bean.roomId == it.roomId }
                    firstOrNull ?: mutableListOf.add(bean)
                }
                // Reassigns rooms on the bean held in the LiveData value, changing the cached list
                // in place.
                it.rooms = it.rooms + mutableListOf
                val mutableListOf1 = it.rooms?.map { bean -> bean.roomId.toString() }
                mutableMapOf[it.roomGroupId.toString()] = mutableListOf1 ?: mutableListOf()
            } else {
                val mutableListOf =
                    it.rooms?.map { bean -> bean.roomId.toString() } ?: mutableListOf()
                val toMutableList = ArrayList(mutableListOf)
                // Drops chosen rooms whose tagId is this group: group 5 holding "7","8" with
                // chosen room 8 (tagId 5) keeps "7".
                mRoomList?.filter { bean ->
                    bean.tagId == it.roomGroupId
                }?.forEach { bean ->
                    toMutableList.remove(bean.roomId.toString())
                }
                mutableMapOf[it.roomGroupId.toString()] = toMutableList
            }
        }
        // The id list leaves out the untagged group 0, although the map still carries its entry.
        viewModel.updateRoomTags(mutableList?.filter { it.roomGroupId != 0L }
            ?.map { it.roomGroupId.toString() } ?: mutableListOf(), mutableMapOf)
    }

    fun renameRoomGroup(
        roomTagId: Long,
        name: String
    ) {
        view.showLoadingDialog()
        viewModel.renameRoomTag(roomTagId, name)
    }


}
