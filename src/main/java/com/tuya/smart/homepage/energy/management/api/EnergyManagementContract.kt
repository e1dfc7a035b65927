/*
 * Defines the presenter and view pair for energy management. The presenter opens the panel and
 * requests entrance information for a home id, reporting through an optional listener. The view
 * can refresh or hide itself, exposes an optional fragment and reports whether energy features are
 * supported.
 */
package com.tuya.smart.homepage.energy.management.api

import android.app.Activity
import androidx.fragment.app.Fragment
import com.tuya.smart.arch.clean.BasePresenter
import com.tuya.smart.arch.clean.BaseView
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementResultListener

interface EnergyManagementContract {

    interface Presenter : BasePresenter{

        /**
         * Open energy management panel
         */
        fun openPanel(context: Activity)

        /**
         * Request the entrance and panel information corresponding to the product
         */
        fun requestEntrance(homeId: Long, listener: EnergyManagementResultListener?)
    }

    interface View<T : Presenter> : BaseView<T> {

        fun refreshView()

        fun hideView()

        val fragment: Fragment?

        fun isEnergySupported():Boolean

    }

}
