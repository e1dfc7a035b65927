package com.tuya.smart.homepage.security.api

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.tuya.smart.arch.clean.BasePresenter
import com.tuya.smart.arch.clean.BaseView
import com.calverex.smart.homearmed.protection.api.listener.OnAlarmStatusListener
import com.calverex.smart.homearmed.protection.api.listener.OnResultCallbackListener

/**
 * Groups the presenter and view roles of the security feature so both sides share one contract.
 */
interface SecurityContract {

    interface Presenter : BasePresenter {
        /**
         * to initialize security config
         *
         * @param context Activity Context
         */
        fun init(context: Context)

        /**
         * query security state in service.
         * You are free to call it as you need.
         * The result will callback to [OnResultCallbackListener] if listener had been set.
         *
         * @param homeId target home.
         * @param callback security state callback, see [OnResultCallbackListener].
         */
        fun queryState(homeId: Long, callback: OnResultCallbackListener?)

        /**
         * add listener to listen security state changed.
         *
         * @param homeId target home.
         * @param listener security state callback, see [OnAlarmStatusListener].
         */
        fun addAlarmStatusListener(homeId: Long, listener: OnAlarmStatusListener?)

        /**
         * to release listeners if current Context is destroy.
         *
         * @param context current Context
         */
        fun release(context: Context)

        /**
         * to send security data of the target home.
         *
         * @param homeId target home.
         * @param map data what you want to resend, see [Map].
         */
        fun sendSecurityData(homeId: Long, map: Map<String, Any>): Boolean
    }

    /**
     * The presenter should check isActive before touching the view, since the fragment and
     * activity may already be gone and both getters can return null.
     */
    interface View<T : Presenter> : BaseView<T> {

        /** The view's fragment (a property, as the energy and gateway contracts that SyntheticContract joins declare it). */
        val fragment: Fragment?

        fun activity(): Activity?

        fun isActive(): Boolean

        /**
         * Calls to showLoading should be balanced by hideLoading so the indicator does not stay on
         * screen.
         */
        fun showLoading()

        fun hideLoading()
    }
}
