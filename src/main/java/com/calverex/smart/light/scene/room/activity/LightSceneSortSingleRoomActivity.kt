/*
 * Reads the roomId extra, fetches that room's bean from the light scene data service, and lists
 * its scenes as sort entities in a swipe-menu list. The edit button flips the adapter's edit mode.
 * The done button writes the adapter's current order into the room bean, passes the bean to a new
 * LightSceneSortVM's updateRoom and closes the screen.
 */
package com.calverex.smart.light.scene.room.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.light.scene.api.LightSceneSktUtil
import com.calverex.smart.light.scene.api.bean.LightSceneRoomBean
import com.calverex.smart.light.scene.home.R
import com.calverex.smart.light.scene.plug.viewmodel.LightSceneSortVM
import com.calverex.smart.light.scene.room.adapter.LightSceneSortSingleRoomItemAdapter
import com.calverex.smart.light.scene.room.bean.LightSceneSortEntity
import com.calverex.smart.uispecs.component.recyclerView.swipe.LightSwipeMenuRecyclerView
import com.calverex.stencil.base.activity.BaseActivity

/**
 * One room's light scenes in their order (route light_scene_sort_single_room, extra roomId): the
 * order switch shows the drag handles, and done saves the room's new order through the light
 * scene sort view model and closes the screen.
 */
class LightSceneSortSingleRoomActivity : BaseActivity(), LightSceneSortSingleRoomItemAdapter.OnSortListener {

    /**
     * Null when the data service returns no room for the id; the list then stays empty, and
     * saveOrder returns without saving.
     */
    private var roomBean: LightSceneRoomBean? = null
    private lateinit var adapter: LightSceneSortSingleRoomItemAdapter
    private var editMode = false

    override fun getPageName(): String = "LightSceneSortSingleRoomActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.light_scene_activity_sort_single_room)
        // A missing extra gives 0, and the id is looked up as its decimal string, so 42 becomes
        // "42".
        val roomId = intent.getLongExtra("roomId", 0L)
        roomBean = LightSceneSktUtil.getDataService().getRoomBean(roomId.toString())

        val list = findViewById<LightSwipeMenuRecyclerView>(R.id.sort_list)
        list.layoutManager = LinearLayoutManager(this)
        adapter = LightSceneSortSingleRoomItemAdapter(list)
        adapter.setOnSortListener(this)
        list.adapter = adapter
        adapter.updateData(roomBean?.sceneList.orEmpty().map { LightSceneSortEntity(it) })

        findViewById<View>(R.id.sort_edit).setOnClickListener {
            // Each tap flips the mode; it starts false, so the list opens out of edit mode.
            editMode = !editMode
            adapter.setEditMode(editMode)
        }
        findViewById<View>(R.id.sort_done).setOnClickListener {
            saveOrder()
            finish()
        }
    }

    private fun saveOrder() {
        val room = roomBean ?: return
        // Sets the scene list on roomBean itself, in the order adapter.data holds at that moment.
        room.sceneList = adapter.data.map { it.detail }
        LightSceneSortVM(application).updateRoom(room)
    }

    /**
     * The adapter's callbacks do nothing here; only adapter.data, read when done is tapped,
     * decides what is saved.
     */
    override fun onItemMoved(fromPosition: Int, toPosition: Int) {}

    override fun onItemSelected(selected: Boolean, position: Int) {}

    override fun onItemClick(entity: LightSceneSortEntity, position: Int) {}
}
