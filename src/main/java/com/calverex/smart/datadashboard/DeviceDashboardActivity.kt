package com.calverex.smart.datadashboard

import android.os.Bundle
import androidx.navigation.NavAction
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.calverex.smart.home.adv.R
import com.calverex.stencil.base.activity.BaseActivity

/**
 * The data dashboard of a home card. WholeHouseApp opens it ("wholehouse_dp_dashboard") with the
 * home's id and the card's id; the extras become the arguments of the dashboard's first screen.
 *
 * The graph (wholehouse_device_dashboard_navigation: the dashboard's list, choosing a device, choosing
 * its data points, and managing the list) is built here in code, as the build's aapt compiles no
 * navigation resources.
 */
class DeviceDashboardActivity : BaseActivity() {

    override fun getPageName(): String = "DeviceDashboardActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_dashboard)
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_device_dashboard_fragment) as NavHostFragment
        val navController = host.navController
        val provider = navController.navigatorProvider
        val fragmentNavigator = provider.getNavigator(FragmentNavigator::class.java)
        val graph = NavGraph(provider.getNavigator(NavGraphNavigator::class.java))
        graph.id = R.navigation.wholehouse_device_dashboard_navigation
        graph.addDestination(FragmentNavigator.Destination(fragmentNavigator).apply {
            id = R.id.fragment_device_dashboard_home
            setClassName("com.calverex.smart.datadashboard.fragment.DeviceDashboardHomeFragment")
            putAction(R.id.action_fragment_dashboard_choose_device, NavAction(R.id.fragment_dashboard_choose_device))
            putAction(R.id.action_device_dashboard_edit, NavAction(R.id.fragment_device_dashboard_management))
        })
        graph.addDestination(FragmentNavigator.Destination(fragmentNavigator).apply {
            id = R.id.fragment_dashboard_choose_device
            setClassName("com.calverex.smart.datadashboard.fragment.DBChooseDeviceFragment")
            putAction(R.id.action_fragment_dashboard_choose_dpdata, NavAction(R.id.fragment_dashboard_choose_device_dpdata))
        })
        graph.addDestination(FragmentNavigator.Destination(fragmentNavigator).apply {
            id = R.id.fragment_dashboard_choose_device_dpdata
            setClassName("com.calverex.smart.datadashboard.fragment.DBChooseDPdataFragment")
        })
        graph.addDestination(FragmentNavigator.Destination(fragmentNavigator).apply {
            id = R.id.fragment_device_dashboard_management
            setClassName("com.calverex.smart.datadashboard.fragment.DeviceDashboardManageFragment")
        })
        graph.setStartDestination(R.id.fragment_device_dashboard_home)
        navController.setGraph(graph, intent.extras)
    }
}
