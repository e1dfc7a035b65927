package com.calverex.smart.family.roomwithtag

import android.os.Bundle
import android.view.MotionEvent
import androidx.navigation.NavAction
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.databinding.ActivityHomeRoomtagManageBinding
import com.calverex.stencil.base.activity.BaseActivity

/**
 * The room management with room tags: the room list by tag (first), the rooms' order by tag
 * (action_add) and one tag's rooms (action_room_tag, with its roomTagId). The extras (homeId)
 * become the first screen's arguments. The graph is built here in code, as the build's aapt
 * compiles no navigation resources. The screen hands its touch events to the sort screen's drag
 * helper while that screen is shown.
 */
class RoomWithTagManagerActivity : BaseActivity() {

    private var viewDispatchTouchEvent: ViewDispatchTouchEvent? = null

    override fun getPageName(): String = "RoomWithTagManagerActivity"

    fun setViewDispatchTouchEvent(listener: ViewDispatchTouchEvent?) {
        viewDispatchTouchEvent = listener
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (viewDispatchTouchEvent?.dispatchTouchEvent(ev) == true) return true
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityHomeRoomtagManageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val host = supportFragmentManager.findFragmentById(binding.root.id) as? NavHostFragment
            ?: NavHostFragment().also {
                supportFragmentManager.beginTransaction().replace(binding.root.id, it).setPrimaryNavigationFragment(it).commitNow()
            }
        val navController = host.navController
        val provider = navController.navigatorProvider
        val fragments = provider.getNavigator(FragmentNavigator::class.java)
        val graph = NavGraph(provider.getNavigator(NavGraphNavigator::class.java))
        graph.addDestination(FragmentNavigator.Destination(fragments).apply {
            id = R.id.fragment_roomlist_managent
            setClassName("com.calverex.smart.family.roomwithtag.fragement.RoomsListManagementFragment")
            putAction(R.id.action_add, NavAction(R.id.fragment_room_sort))
            putAction(R.id.action_room_tag, NavAction(R.id.fragment_roomtag_room_managent))
        })
        graph.addDestination(FragmentNavigator.Destination(fragments).apply {
            id = R.id.fragment_room_sort
            setClassName("com.calverex.smart.family.roomwithtag.fragement.RoomTagsSortFragment")
        })
        graph.addDestination(FragmentNavigator.Destination(fragments).apply {
            id = R.id.fragment_roomtag_room_managent
            setClassName("com.calverex.smart.family.roomwithtag.fragement.RoomTagRoomManageFragment")
        })
        graph.setStartDestination(R.id.fragment_roomlist_managent)
        navController.setGraph(graph, intent.extras)
    }
}
