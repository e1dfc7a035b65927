/*
 * Connects a room list screen to RoomManagerViewModel. Each user action shows the loading dialog
 * and then calls the view model. LiveData observers registered in init hide the dialog and send
 * room groups, errors, deletions or a close signal back to the view. A local rooms list mirrors
 * the latest room groups, and the observers stay bound to the fragment until onDestroy removes
 * them.
 */
package com.calverex.smart.family.roomwithtag.presenter

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.family.base.IResponse
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.bean.TRoomBean
import com.calverex.smart.family.roomwithtag.iview.IRoomsListManagementFragment
import com.calverex.smart.family.roomwithtag.viewmodel.RoomManagerViewModel

class RoomListManagementPresenter constructor(
    private val context: Fragment,
    private val view: IRoomsListManagementFragment,
    private val viewModel: RoomManagerViewModel
) : BasePresenter() {

    /**
     * Filled by both the roomGroups observer and loadRooms; getRooms returns this same instance,
     * so callers see later clears and refills.
     */
    private val rooms = arrayListOf<RoomGroupBean>()

    init {
        // Each emission replaces the contents of rooms rather than keeping the emitted list, so
        // the view always gets the same list object.
        viewModel.roomGroups.observe(context) {
            rooms.clear()
            rooms.addAll(it)
            view.showRoomGroups(rooms)
        }

        viewModel.errorEvent.observe(context) { err ->
            view.hideLoadingDialog()
            // A null error still hides the dialog but shows no message.
            err?.let { view.showError(err) }
        }

        viewModel.actionResult.observe(context) { code ->
            view.hideLoadingDialog()
            // Any other result code only hides the dialog, and the page stays open.
            if (code == RoomManagerViewModel.closePageCode()) {
                view.closePage()
            }
        }

        viewModel.removedRoomId.observe(context) {
            StringBuilder().append("deleteRoomSuccess").append(it)
            view.hideLoadingDialog()
            view.onRoomDeleted(it)
        }
    }

    fun updateRoomTag(roomTagId: Long, name: String) {
        view.showLoadingDialog()
        viewModel.addRoomWithTag(roomTagId, name)
    }

    fun createRoomTag(name: String) {
        view.showLoadingDialog()
        viewModel.addRoomTag(name)
    }

    fun loadRooms() {
        rooms.clear()
        // 从 LiveData.value 获取快照
        val groups = viewModel.roomGroups.value
        // With no cached value, the view first gets an empty list; refreshed groups come later
        // through the roomGroups observer.
        if (groups != null) {
            groups.forEach { roomWithTag ->
                rooms.add(roomWithTag)
            }
        } else {
            // 如果没有缓存，强制刷新
            viewModel.refreshRoomGroups()
        }
        // Runs on both paths, so the view always gets a list here, even an empty one.
        view.showRoomGroups(rooms)
    }

    fun createRoom(name: String) {
        view.showLoadingDialog()
        viewModel.addRoom(name)
    }

    fun deleteRoom(roomId: Long) {
        view.showLoadingDialog()
        viewModel.removeRoom(roomId)
    }

    fun getRooms(): ArrayList<RoomGroupBean> {
        return rooms
    }

    fun getView(): IRoomsListManagementFragment {
        return view
    }

    fun getViewModel(): RoomManagerViewModel {
        return viewModel
    }

    override fun onDestroy() {
        // Removes every observer this fragment owns on these four LiveData, not only the ones
        // added in init.
        viewModel.roomGroups.removeObservers(context)
        viewModel.removedRoomId.removeObservers(context)
        viewModel.errorEvent.removeObservers(context)
        viewModel.actionResult.removeObservers(context)

        super.onDestroy()
    }

    fun openRoomSettings(context: Context?, roomId: Long) {
        view.showLoadingDialog()
        viewModel.fetchRoomBean(roomId, object : IResponse<TRoomBean> {
            override fun onSuccess(room: TRoomBean) {
                view.hideLoadingDialog()
                val urlBuilder = UrlBuilder(context, "room_setting")
                val bundle = Bundle()
                // Clears ids on the fetched bean; only roomId and homeId are put in the bundle for
                // the room_setting route.
                room.ids = null
                bundle.putLong("roomId", room.roomId)
                bundle.putLong("homeId", viewModel.homeId)
                urlBuilder.putExtras(bundle)
                UrlRouter.execute(urlBuilder)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                view.hideLoadingDialog()
                // A null message is shown as an empty string.
                view.showError(errorMessage ?: "")
            }

        })
    }

    fun saveRoomTags(tags: List<String>, data: Map<String, List<String>>) {
        view.showLoadingDialog()
        // Passes a mutable copy of the map, so later changes do not reach the caller's map.
        viewModel.updateRoomTags(tags, data.toMutableMap())
    }

}
