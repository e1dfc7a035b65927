package com.calverex.smart.device.management

import android.os.Bundle
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.databinding.ActivityHomeDevlistBinding
import com.calverex.stencil.base.activity.BaseActivity

/**
 * The whole house's device list ("wholehouse_devicelist", opened by WholeHouseApp with the home's id
 * and the card's search conditions). Its graph (wholehouse_devlist_navigation) is built here in code,
 * as the build's aapt compiles no navigation resources: the batch list DevicesListFragment, which
 * takes the extras as its arguments, so a card's conditions filter the list from the start.
 */
class DeviceListActivity : BaseActivity() {

    override fun getPageName(): String = "WholeHouseDeviceListActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityHomeDevlistBinding.inflate(layoutInflater).root)
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_devlist_fragment) as NavHostFragment
        val navController = host.navController
        val provider = navController.navigatorProvider
        val graph = NavGraph(provider.getNavigator(NavGraphNavigator::class.java))
        graph.id = R.navigation.wholehouse_devlist_navigation
        graph.addDestination(FragmentNavigator.Destination(provider.getNavigator(FragmentNavigator::class.java)).apply {
            id = R.id.fragment_devicelist_home
            setClassName("com.calverex.smart.device.management.fragment.DevicesListFragment")
        })
        graph.setStartDestination(R.id.fragment_devicelist_home)
        navController.setGraph(graph, intent.extras)
    }
}
