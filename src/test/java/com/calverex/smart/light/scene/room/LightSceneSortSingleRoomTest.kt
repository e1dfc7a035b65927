/*
 * Two Robolectric tests open a room's scene sort screen from a bound title row's manage view. The
 * click must start the sort activity with the row's room id as the "roomId" extra, and that
 * captured intent then builds the real screen. The first test sees an empty list and checks that
 * done finishes the screen. The second fills three scenes and switches the order mode on. It moves
 * row 0 onto row 2 through the drag callback, switches the mode off again and reads the names back
 * from the rebound rows.
 */
package com.calverex.smart.light.scene.room

import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.light.scene.api.bean.LightSceneDetailBean
import com.calverex.smart.light.scene.home.R
import com.calverex.smart.light.scene.room.activity.LightSceneSortSingleRoomActivity
import com.calverex.smart.light.scene.room.adapter.LightSceneSortSingleRoomItemAdapter
import com.calverex.smart.light.scene.room.bean.LightSceneSortEntity
import com.calverex.smart.light.scene.ui.entity.LightSceneTitleEntity
import com.calverex.smart.light.scene.ui.viewholder.LightSceneTitleViewHolder
import com.calverex.smart.uispecs.component.recyclerView.swipe.LightSwipeMenuRecyclerView
import com.calverex.smart.utils.FrescoManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/**
 * A room's title row opens the room's scene sort screen through the route
 * light_scene_sort_single_room (LightSceneRoomApp in the module table); done closes it.
 */
@RunWith(RobolectricTestRunner::class)
class LightSceneSortSingleRoomTest {

    @Test
    fun theTitleRowsManageEntryOpensTheRoomsSortScreen() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication())
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val title = LightSceneTitleViewHolder.create(FrameLayout(page))
        title.bind(LightSceneTitleEntity(7L, "Living room", true))

        title.itemView.findViewById<android.view.View>(R.id.manage_view).performClick()

        // The route may start the screen from the application or from the host activity, so the
        // application's record is read first and the activity's is read only if that is null.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            ?: shadowOf(page).nextStartedActivity
        assertEquals(LightSceneSortSingleRoomActivity::class.java.name, started.component?.className)
        // The 0L default makes a missing extra fail, because the title row was bound with room 7.
        assertEquals(7L, started.getLongExtra("roomId", 0L))

        // The screen is built from the captured intent, so it gets the same roomId extra the row
        // sent.
        val screen = Robolectric.buildActivity(LightSceneSortSingleRoomActivity::class.java, started).setup().get()
        // Nothing was loaded for room 7 in this test, so the list's adapter holds no rows.
        assertEquals(0, screen.findViewById<RecyclerView>(R.id.sort_list).adapter?.itemCount)
        screen.findViewById<android.view.View>(R.id.sort_done).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aSceneDraggedDownTwoRowsEndsLastWithTheOthersMovedUp() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication())
        // the image loader the rows' icons draw with, started as at the app's launch
        FrescoManager.initialize(RuntimeEnvironment.getApplication())
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val title = LightSceneTitleViewHolder.create(FrameLayout(page))
        title.bind(LightSceneTitleEntity(7L, "Living room", true))
        title.itemView.findViewById<android.view.View>(R.id.manage_view).performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            ?: shadowOf(page).nextStartedActivity
        val screen = Robolectric.buildActivity(LightSceneSortSingleRoomActivity::class.java, started).setup().get()
        val list = screen.findViewById<LightSwipeMenuRecyclerView>(R.id.sort_list)
        // the room's three scenes, as the screen lists a room's scenes
        (list.originAdapter as LightSceneSortSingleRoomItemAdapter).updateData(listOf("Morning", "Evening", "Night")
            .map { name -> LightSceneSortEntity(LightSceneDetailBean().apply { this.name = name }, false) })
        // The list is measured and laid out exactly at 1080 by 1920 so that it creates view
        // holders; without a layout, findViewHolderForAdapterPosition returns null and the !!
        // below throws.
        val layOut = {
            list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
        }

        // the order switch on, the first row dragged onto the third (the list's drag helper hands the move on),
        // the order switch off: the rows are shown again from the screen's list, which done saves
        screen.findViewById<android.view.View>(R.id.sort_edit).performClick()
        layOut()
        // An attached ItemTouchHelper registers itself as an item decoration, so it is found among
        // the decorations; first() throws if the order switch did not attach one.
        val drag = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }
            .filterIsInstance<ItemTouchHelper>().first()
        // The helper's callback is read reflectively and onMove is called directly with the
        // holders at positions 0 and 2, which stands for a two-row drag without touch events.
        ReflectionHelpers.getField<ItemTouchHelper.Callback>(drag, "mCallback")
            .onMove(list, list.findViewHolderForAdapterPosition(0)!!, list.findViewHolderForAdapterPosition(2)!!)
        screen.findViewById<android.view.View>(R.id.sort_edit).performClick()
        // The list is laid out again after the switch goes off, so the holders read below show the
        // rebound rows.
        layOut()

        val shown = (0 until 3).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView
                .findViewById<android.widget.TextView>(R.id.sort_name).text.toString()
        }
        // Moving index 0 to index 2 in [Morning, Evening, Night] shifts the other two up one
        // place, which gives [Evening, Night, Morning].
        assertEquals(listOf("Evening", "Night", "Morning"), shown)
    }
}
