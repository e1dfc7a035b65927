/*
 * Drives a room list view from a view model's rooms and error streams. The observers are
 * registered at construction and are tied to the fragment's lifecycle. Each posted list hides
 * loading and then shows either the rooms or the empty state. Each posted error hides loading and
 * shows its message. updateView reuses a list that is already held, or else starts a load whose
 * result arrives through the observer. onDestroy removes both observers from the fragment.
 */
package com.calverex.smart.rooms.presenter

import androidx.fragment.app.Fragment
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.rooms.iview.IRoomsListFragment
import com.calverex.smart.rooms.viewmodel.RoomManagerViewModel

class RoomListsPresenter(
    context: Fragment,
    view: IRoomsListFragment,
    viewmodel: RoomManagerViewModel
) : BasePresenter() {

    private val fragment = context
    val roomsView: IRoomsListFragment = view
    private val viewModel = viewmodel

    init {
        viewModel.roomsData.observe(fragment) {
            roomsView.hideLoading()
            val first = it.getOrNull(0)
            val rooms = first?.rooms
            // A single group without any rooms counts as empty
            if (it.isNotEmpty() &&
                !(
                    it.size == 1 &&
                        first != null &&
                        rooms != null &&
                        rooms.size == 0
                    )
            ) {
                roomsView.showRooms(it)
            } else {
                roomsView.showEmpty()
            }
        }

        viewModel.errorEvent.observe(fragment) {
            roomsView.hideLoading()
            roomsView.showError(it)
        }
    }

    fun updateView() {
        val list = viewModel.roomsData.value
        // A null value means no list has been posted yet, so loading is shown until the observer
        // receives the fetch result.
        if (list == null) {
            roomsView.showLoading()
            viewModel.getCachedRooms()
            viewModel.fetchRooms()
        } else {
            // This applies the same empty rule as the observer. A single group whose rooms list is
            // null is still shown as rooms, because null?.size is not 0.
            if (list.isEmpty() || list.size == 1 && list[0]?.rooms?.size == 0) {
                roomsView.showEmpty()
            } else {
                roomsView.showRooms(list)
            }
        }
    }

    fun reloadRooms() {
        roomsView.showLoading()
        viewModel.getCachedRooms()
        viewModel.fetchRooms()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.roomsData.removeObservers(fragment)
        viewModel.errorEvent.removeObservers(fragment)
    }
}
