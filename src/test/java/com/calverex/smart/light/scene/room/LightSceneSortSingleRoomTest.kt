package com.calverex.smart.light.scene.room

import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.light.scene.home.R
import com.calverex.smart.light.scene.room.activity.LightSceneSortSingleRoomActivity
import com.calverex.smart.light.scene.ui.entity.LightSceneTitleEntity
import com.calverex.smart.light.scene.ui.viewholder.LightSceneTitleViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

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

        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            ?: shadowOf(page).nextStartedActivity
        assertEquals(LightSceneSortSingleRoomActivity::class.java.name, started.component?.className)
        assertEquals(7L, started.getLongExtra("roomId", 0L))

        val screen = Robolectric.buildActivity(LightSceneSortSingleRoomActivity::class.java, started).setup().get()
        assertEquals(0, screen.findViewById<RecyclerView>(R.id.sort_list).adapter?.itemCount)
        screen.findViewById<android.view.View>(R.id.sort_done).performClick()
        assertTrue(screen.isFinishing)
    }
}
