/*
 * Microservice contract that binds home logic to an activity or a fragment and initializes a
 * fragment, with a diyHome flag.
 */
package com.calverex.smart.homepage.api

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.api.service.MicroService

abstract class AbsHomeLogicService : MicroService() {
    abstract fun bindActivity(activity: FragmentActivity)
    abstract fun bindFragment(fragment: Fragment)
    abstract fun initFragment(fragment: Fragment, diyHome: Boolean)
}
