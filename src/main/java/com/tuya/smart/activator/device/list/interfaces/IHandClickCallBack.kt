/*
 * Click callback with a position variant and a bean variant; the bean and bizValue may be null.
 */
package com.tuya.smart.activator.device.list.interfaces

import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean

interface IHandClickCallBack {
    fun onPositionClick(position: Int)
    fun onBeanClick(bean: CategoryLevelThirdBean?, bizType: Int, bizValue: String?)
}
