/*
 * Declares one lookup of a ServiceBean for a home and a numeric type, delivered through a nullable
 * listener.
 */
package com.calverex.smart.personal.core.api

import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.core.bean.ServiceBean

interface IPersonalServiceCore {
    fun getService(homeId: Long, type: Int, listener: Business.ResultListener<ServiceBean>?)
}
