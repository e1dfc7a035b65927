/*
 * Shows a dialog that lets the user pick rooms from the current home, either one room or several.
 * The show functions in the companion set the mode, the default selection and a callback on a new
 * instance before showing it. onCreateView builds the list and an OK button in code and starts
 * loading the rooms, which arrive later through the room use case and fill the adapter. OK reads
 * the adapter's selection, passes it to whichever callback was set and dismisses the dialog;
 * onDestroy releases the use case.
 */
package com.calverex.smart.family.roomwithtag.fragement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.family.FamilyManagerCoreKit
import com.calverex.smart.family.api.RoomCheckCallback
import com.calverex.smart.family.api.RoomSelectCallback
import com.calverex.smart.family.base.api.domainapi.bean.BizResponseData
import com.calverex.smart.family.bean.RoomBean
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.bean.TRoomBean
import com.calverex.smart.family.callback.IFamilyDataCallback
import com.calverex.smart.family.roomwithtag.adapter.DevChooseRoomsAdapter
import com.calverex.smart.family.usecase.interf.IFamilyRoomUseCase

/**
 * The room picker of the current home (written from FamilyRoomChooseService's calls): the home's
 * rooms (the room use case's list, as one group) in DevChooseRoomsAdapter, one to choose or several
 * to check; OK hands the choice to the callback and closes the picker.
 */
class DevChooseRoomFragment : DialogFragment() {

    /**
     * These fields are set only by the show functions before show, and are read in onCreateView.
     */
    private var single = true
    private var mustChoose = false
    private var defaultRoomIds: List<Long>? = null
    private var selectCallback: RoomSelectCallback? = null
    private var checkCallback: RoomCheckCallback? = null
    private var useCase: IFamilyRoomUseCase? = null

    /**
     * Public so the selection can be read from outside; only this class sets it.
     */
    var adapter: DevChooseRoomsAdapter? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // single and mustChoose are read here when the adapter is created, so they must be set
        // before the view is built.
        val rooms = DevChooseRoomsAdapter(context, single, mustChoose).also { adapter = it }
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            // Inside apply, this sets the RecyclerView's own adapter, not the fragment's property.
            adapter = rooms
        }
        val done = Button(context).apply {
            setText(android.R.string.ok)
            setOnClickListener { complete(rooms) }
        }
        // Loading starts while the view is being built; the adapter is filled later, when the
        // callback arrives.
        loadRooms(rooms)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(done, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    private fun loadRooms(rooms: DevChooseRoomsAdapter) {
        // Without the family service the list stays empty and no use case is kept.
        val family = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name) ?: return
        // Kept so that onDestroy can release it.
        useCase = FamilyManagerCoreKit.getFamilyRoomUseCase().also {
            it.getRoomList(family.currentHomeId, false, object : IFamilyDataCallback<BizResponseData<List<TRoomBean>>> {
                override fun onSuccess(result: BizResponseData<List<TRoomBean>>) {
                    // All rooms go into one group. Each RoomBean gets the room id, the name, the
                    // size of ids (0 when ids is null) and the list index, e.g. 2 for the third
                    // room.
                    val group = RoomGroupBean(rooms = result.data.orEmpty().mapIndexed { index, room ->
                        RoomBean(room.roomId, room.name, room.ids?.size ?: 0, index)
                    })
                    rooms.bindRoomGroups(listOf(group), defaultRoomIds)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    // On error no groups are bound, so there is nothing to choose.
                    rooms.bindRoomGroups(emptyList(), defaultRoomIds)
                }
            })
        }
    }

    private fun complete(rooms: DevChooseRoomsAdapter) {
        // Each show function sets only one callback. Single mode gets the first selected id, or
        // null when nothing is selected.
        selectCallback?.onCompleteSelected(rooms.selectedRoomIds.firstOrNull())
        // The callback gets its own ArrayList copy of the selection.
        checkCallback?.onCompleteSelected(ArrayList(rooms.selectedRoomIds))
        // Dismisses even if the activity's state has already been saved.
        dismissAllowingStateLoss()
    }

    override fun onDestroy() {
        useCase?.onDestroy()
        super.onDestroy()
    }

    companion object {
        /**
         * Used as the fragment manager tag for both kinds of picker.
         */
        const val TAG = "DevChooseRoomFragment"

        /** One room: the chosen one, or null for none (unless mustChoose keeps one chosen). */
        @JvmStatic
        fun showRoomSelect(activity: FragmentActivity, mustChoose: Boolean?, defaultRoomId: Long?, callback: RoomSelectCallback) {
            DevChooseRoomFragment().apply {
                single = true
                // A null mustChoose counts as false.
                this.mustChoose = mustChoose ?: false
                defaultRoomIds = defaultRoomId?.let { listOf(it) }
                selectCallback = callback
            }.show(activity.supportFragmentManager, TAG)
        }

        /** Several rooms: the checked ones. */
        @JvmStatic
        fun showRoomCheck(activity: FragmentActivity, defaultRoomIds: List<Long>?, callback: RoomCheckCallback) {
            DevChooseRoomFragment().apply {
                // mustChoose keeps its default of false in check mode.
                single = false
                this.defaultRoomIds = defaultRoomIds
                checkCallback = callback
            }.show(activity.supportFragmentManager, TAG)
        }
    }
}
