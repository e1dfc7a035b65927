/*
 * Adds to IMinorDataRepository a setItem call for one HomeItemUIBean.
 */
package com.calverex.smart.device.list.api.data.minor

import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean

interface ISingleMinorDataRepository: IMinorDataRepository {
    fun setItem(item: HomeItemUIBean)
}
