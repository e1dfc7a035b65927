/*
 * The room and page type come from the intent, and the view model's device list is shown as one
 * group headed by the room's name, with an empty view when the list has no rows. Row callbacks
 * switch, find, select or rename single items, while delete and switch room act on the selected
 * rows. Each non-zero resultState reloads the list with the adapter's current rows. Countdown
 * timers feed the adapter until onDestroy clears them.
 */
package com.calverex.smart.homepage.light.room.manage

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.ui.light.databinding.HomepageLightActivityDeviceAdjustSingleRoomBinding
import com.calverex.smart.homepage.light.room.manage.countdown.TimerViewModel
import com.calverex.stencil.base.activity.BaseActivity

/**
 * One room's lamps (`key_mg_type` 0) or accessories (1), as LightRoomRouterApp opens it (`room_id`,
 * `dev_or_group_id`): the room's devices and groups under its name, each switched on or off, found
 * (its data_sync point, with a 20 s countdown) or renamed; the picked ones are removed or moved to
 * another room of the home. After a remove or a move the room's list is asked for again.
 */
class DeviceAdjustSingleRoomActivity : BaseActivity(), DeviceAdjustSingleRoomItemAdapter.OnSortListener {

    private lateinit var binding: HomepageLightActivityDeviceAdjustSingleRoomBinding
    private lateinit var viewModel: DeviceAdjustSingleRoomViewModel
    private lateinit var timerViewModel: TimerViewModel
    private lateinit var adapter: DeviceAdjustSingleRoomItemAdapter
    /**
     * Both values are 0 when the extras are missing, and a type of 0 means lamps.
     */
    private var roomId = 0L
    private var type = 0

    override fun getPageName(): String = DeviceAdjustSingleRoomActivity::class.java.name

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HomepageLightActivityDeviceAdjustSingleRoomBinding.inflate(layoutInflater)
        setContentView(binding.root)
        roomId = intent.getLongExtra("room_id", 0)
        type = intent.getIntExtra("key_mg_type", 0)

        // Both view models come from this activity's store through the application factory, so
        // they outlive a configuration change.
        val provider = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(application))
        viewModel = provider[DeviceAdjustSingleRoomViewModel::class.java]
        timerViewModel = provider[TimerViewModel::class.java]

        adapter = DeviceAdjustSingleRoomItemAdapter(binding.recyclerView)
        adapter.setSortListener(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        // Each emission rebuilds the single group from a copy of the list, and an empty list shows
        // rlEmpty.
        viewModel.deviceList.observe(this) { list ->
            adapter.updateData(listOf(DeviceAdjustSingleRoomEntityWithParent(viewModel.getRoomName(roomId), list.toMutableList())))
            binding.rlEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        }
        viewModel.loading.observe(this) { if (it) showLoading() else hideLoading() }
        // A state of 0 is ignored. Any other value reloads the list with the room, the type and
        // the rows now shown.
        viewModel.resultState.observe(this) { state ->
            if (state != 0) {
                viewModel.requestData(roomId, type, adapter.getData())
            }
        }
        // Negative positions mean there is no row to refresh.
        viewModel.editPosition.observe(this) { position ->
            if (position >= 0) {
                adapter.notifyItemChanged(position)
            }
        }
        timerViewModel.getTimersLiveData().observe(this) { adapter.updateCountdown(it) }

        binding.tvDelete.setOnClickListener {
            // Delete does nothing when no row is selected.
            val picked = picked()
            if (picked.isNotEmpty()) {
                viewModel.removeDevices(picked)
            }
        }
        binding.tvSwitchRoom.setOnClickListener { chooseRoom() }

        // This is the first load. Only reloads pass the current rows.
        viewModel.requestData(roomId, type)
    }

    /**
     * The selection is kept on the row entities themselves, so it is read from the adapter's data.
     */
    private fun picked() = adapter.getData().filter { it.isSelected }

    /** The home's other rooms; the picked devices and groups go to the one chosen. */
    private fun chooseRoom() {
        val picked = picked()
        // The current home comes from the object this lookup returns, cast to AbsFamilyService. A
        // null service or home gives an empty room list.
        val home = (MicroContext.a(AbsFamilyService::class.java.name) as AbsFamilyService?)?.currentHome
        val rooms = home?.rooms?.filter { it.roomId != roomId } ?: emptyList()
        // No dialog appears when nothing is picked or the home has no other room.
        if (picked.isEmpty() || rooms.isEmpty()) {
            return
        }
        // which indexes rooms, so the names must stay in the same order as that list.
        AlertDialog.Builder(this)
            .setItems(rooms.map { it.name }.toTypedArray()) { _, which ->
                viewModel.switchRoom(roomId, rooms[which].roomId, picked)
            }
            .show()
    }

    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
    }

    override fun onFindDevice(item: DeviceAdjustSingleRoomEntity) {
        viewModel.findDevice(item)
        // A row without an id still gets the find call, but no countdown.
        item.devOrGroupId?.let { timerViewModel.startCountdown(it, FIND_MILLIS) }
    }

    override fun onCloseClick(item: DeviceAdjustSingleRoomEntity) {
        viewModel.switchDevice(item, false)
    }

    override fun onOpenClick(item: DeviceAdjustSingleRoomEntity) {
        viewModel.switchDevice(item, true)
    }

    override fun onCheckStateClick(item: DeviceAdjustSingleRoomEntity, pos: Int) {
        // The flag is toggled in place on the entity, and only that row is redrawn.
        item.isSelected = !item.isSelected
        adapter.notifyItemChanged(pos)
    }

    override fun onNameClick(item: DeviceAdjustSingleRoomEntity, pos: Int) {
        val input = EditText(this)
        input.setText(item.name)
        // OK sends the text exactly as typed, even when it is empty or unchanged, along with the
        // row's position. Cancel does nothing.
        AlertDialog.Builder(this)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ -> viewModel.editName(item, pos, input.text.toString()) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    override fun onDestroy() {
        // Countdowns are cleared on each destroy, configuration changes included.
        timerViewModel.clear()
        super.onDestroy()
    }

    companion object {
        /** The find countdown the row shows (20 s). */
        private const val FIND_MILLIS = 20_000L
    }
}
