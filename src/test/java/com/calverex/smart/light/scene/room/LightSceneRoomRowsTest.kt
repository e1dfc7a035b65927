/*
 * Builds a room's light rows the way the home page's list does. LightHomeUtil supplies seven
 * adapter delegates. A small adapter routes each item's view type, creation and binding through an
 * AdapterDelegatesManager, and the row helper creates and binds one holder per position. For room
 * 5, the all-on/all-off row must show its on text with the dimming area gone. Clicking the more
 * row must mark room 5 expanded in LightSceneExpandManager.
 */
package com.calverex.smart.light.scene.room

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.homepage.light.util.LightHomeUtil
import com.calverex.smart.light.scene.home.R
import com.calverex.smart.light.scene.room.api.LightSceneExpandManager
import com.calverex.smart.light.scene.room.bean.LightSceneUIMore
import com.calverex.smart.light.scene.room.bean.LightSceneUISwitch
import com.calverex.smart.sdk.ThingBaseSdk
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The home page's light rows of a room come from the registered light-scene UI service: its
 * delegates draw the all-on/all-off row and the "more" row, which folds the room's scenes out.
 */
@RunWith(RobolectricTestRunner::class)
class LightSceneRoomRowsTest {

    @Test
    fun theRoomRowsComeFromTheLightSceneUiServiceAndMoreFoldsTheRoomOut() {
        // The SDK gets the test application before any delegate is built.
        ThingBaseSdk.setApplication(RuntimeEnvironment.getApplication())
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val manager = AdapterDelegatesManager<List<IHomeUIItem>>()
        val delegates = LightHomeUtil.getLightSceneDelegates(page)
        // The service hands back seven delegates; this test exercises only the two rows below.
        assertEquals(7, delegates.size)
        delegates.forEach { manager.addDelegate(it) }
        val items = listOf<IHomeUIItem>(LightSceneUISwitch(5L), LightSceneUIMore(5L, true, false))
        // the home page's list hands its rows to the delegates as this adapter does
        val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = items.size
            // The manager asks each delegate whether it handles the item at this position and
            // returns the view type of the one that does.
            override fun getItemViewType(position: Int) = manager.getItemViewType(items, position)
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = manager.onCreateViewHolder(parent, viewType)
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
                manager.onBindViewHolder(items, position, holder)
        }
        val parent = FrameLayout(page)
        // Creates and binds a holder outside any RecyclerView, as the list would for that
        // position.
        val row = { position: Int ->
            adapter.createViewHolder(parent, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }
        }

        val switchRow = row(0)
        assertEquals(View.VISIBLE, switchRow.itemView.findViewById<View>(R.id.on_text).visibility)
        assertEquals(View.GONE, switchRow.itemView.findViewById<View>(R.id.fl_dimming).visibility)

        // Expansion state lives in LightSceneExpandManager, not in the row. It is cleared before
        // the test so the room starts folded, and again after so room 5's expansion does not reach
        // other tests.
        LightSceneExpandManager.clearExpandStates()
        val moreRow = row(1)
        assertFalse(LightSceneExpandManager.isRoomExpanded(5L))
        (moreRow.itemView as TextView).performClick()
        assertTrue(LightSceneExpandManager.isRoomExpanded(5L))
        LightSceneExpandManager.clearExpandStates()
    }
}
