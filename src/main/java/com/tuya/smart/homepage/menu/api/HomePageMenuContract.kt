/*
 * Pairs a presenter and a view for the home page menu. The presenter is given a context or
 * activity, follows a home by id, and takes result, alarm-status and energy-management listeners
 * for each home. The view exposes its fragment and visibility and receives changed menu data.
 */
package com.tuya.smart.homepage.menu.api

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.tuya.smart.arch.clean.BasePresenter
import com.tuya.smart.arch.clean.BaseView
import com.calverex.smart.homearmed.protection.api.listener.OnAlarmStatusListener
import com.calverex.smart.homearmed.protection.api.listener.OnResultCallbackListener
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementResultListener
import unnamed.HomeMenuData

interface HomePageMenuContract {
    interface Presenter : BasePresenter {
        fun attachContext(context: Context)
        fun attachActivity(context: Activity)
        fun onActivityReady(context: Activity)
        fun switchHome(homeId: Long)
        fun refreshHome(homeId: Long)
        /**
         * Each listener parameter is nullable, so callers may register null for a home.
         */
        fun addResultListener(homeId: Long, listener: OnResultCallbackListener?)
        fun addAlarmStatusListener(homeId: Long, listener: OnAlarmStatusListener?)
        fun addEnergyManagementListener(homeId: Long, listener: EnergyManagementResultListener?)
        fun refresh()
        fun release()
    }

    /**
     * The type parameter ties a view to a presenter subtype of this contract.
     */
    interface View<T : Presenter> : BaseView<T> {
        val fragment: Fragment?
        val isVisible: Boolean
        /** The menu's items changed. */
        fun onMenuDataChanged(data: HomeMenuData)
    }
}
