/*
 * Contract for a panel model that holds an APBean, starts AP configuration and reports connection
 * state.
 */
package com.tuya.smart.ipc.ap.model

import com.calverex.smart.camera.base.model.IPanelModel
import com.calverex.smart.ipc.ap.bean.APBean

interface ICameraAPModel : IPanelModel {
    fun setApBean(apBean: APBean)
    fun startApConfig()
    fun isApConnected(): Boolean?
    fun getApBean(): APBean?
}
