/*
 * Pairs a presenter that opens the gateway selection panel and selects a home with a view that
 * exposes its optional fragment and an integer visibility setter.
 */
package com.tuya.smart.homepage.election.api

import android.app.Activity
import androidx.fragment.app.Fragment
import com.tuya.smart.arch.clean.BasePresenter
import com.tuya.smart.arch.clean.BaseView

interface ElectionGatewayContract {

    interface Presenter : BasePresenter{

        /**
         * Selection gateway function panel
         */
        fun openPanel(context: Activity)

        fun selectHome(homeId:Long)
    }

    interface View<T : Presenter> : BaseView<T> {

        val fragment: Fragment?
        fun setVisible(visible:Int)

    }

}
