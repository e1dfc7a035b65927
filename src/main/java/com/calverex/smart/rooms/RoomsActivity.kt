package com.calverex.smart.rooms

import android.os.Bundle
import androidx.navigation.NavAction
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.calverex.smart.home.adv.R
import com.calverex.stencil.base.activity.BaseActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * The whole-house room screens. WholeHouseApp opens it with the home's id and, for a room's devices
 * ("wholehouse_room_devicelist"), the room's id and scroll flags; the extras become the arguments
 * of the first screen of the room-list graph.
 *
 * The graph (wholehouse_roomlist_navigation: the room list, a room's devices and the action between
 * them) is built here in code, as the build's aapt compiles no navigation resources.
 */
@AndroidEntryPoint
class RoomsActivity : BaseActivity() {

    override fun getPageName(): String = "RoomsActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_roomlist)
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_roomlist_fragment) as NavHostFragment
        val navController = host.navController
        val provider = navController.navigatorProvider
        val fragmentNavigator = provider.getNavigator(FragmentNavigator::class.java)
        val graph = NavGraph(provider.getNavigator(NavGraphNavigator::class.java))
        graph.id = R.navigation.wholehouse_roomlist_navigation
        graph.addDestination(FragmentNavigator.Destination(fragmentNavigator).apply {
            id = R.id.fragment_roomlist_home
            setClassName("com.calverex.smart.rooms.fragement.RoomsListFragment")
            putAction(R.id.action_roomlist_home_to_devlist, NavAction(R.id.fragment_room_devlist))
        })
        graph.addDestination(FragmentNavigator.Destination(fragmentNavigator).apply {
            id = R.id.fragment_room_devlist
            setClassName("com.calverex.smart.rooms.devices.RoomDeviceListFragment")
        })
        graph.setStartDestination(
            if (intent.getStringExtra("tag") == "wholehouse_room_devicelist") R.id.fragment_room_devlist
            else R.id.fragment_roomlist_home
        )
        navController.setGraph(graph, intent.extras)
    }
}
