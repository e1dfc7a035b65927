/*
 * View contract for showing a menu bean list, possibly null, and finishing with a result.
 */
package com.tuya.smart.safety.base.controller

import com.calverex.stencil.bean.MenuBean

interface ICloudProjectView {
    fun showCloudProjectList(cloudProjectList: List<MenuBean>?)
    fun finishWithResult()
}
