/*
 * Data holder pairing a mode string with its list of mode settings.
 */
package com.tuya.smart.homearmed.protection.bean

import com.tuya.smart.optimus.security.base.api.bean.mode.SaveModeSettingBean

data class SaveDeviceListBean(val mode:String,val data:ArrayList<SaveModeSettingBean>)
