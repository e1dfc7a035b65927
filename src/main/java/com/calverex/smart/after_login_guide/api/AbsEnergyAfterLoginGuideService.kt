/*
 * Declares the contract for supplying a nullable guide view built from a context.
 */
package com.calverex.smart.after_login_guide.api

import android.content.Context
import android.view.View
import com.calverex.smart.api.service.MicroService

abstract class AbsEnergyAfterLoginGuideService : MicroService() {
    abstract fun getGuideView(context: Context): View?
}
