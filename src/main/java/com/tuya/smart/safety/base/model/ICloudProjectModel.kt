/*
 * Declares two cloud project fetches, a CloudProjectBean list and a Boolean for a cappid, each
 * delivered through a Business.ResultListener.
 */
package com.tuya.smart.safety.base.model

import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.core.bean.CloudProjectBean

interface ICloudProjectModel {
    fun fetchCloudProjectsByAppId(listener: Business.ResultListener<Boolean?>, cappid: String)

    fun fetchCloudProjectList(listener: Business.ResultListener<ArrayList<CloudProjectBean>>)
}
