package com.calverex.smart.personal.setting.plug.cell.diyHome.utils

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.personal.core.bean.DiyHomeDataBean

/**
 * The DIY home data that the cloud last gave, kept in the app's preferences.
 */
object DiyUtils {
    private const val KEY_DIY_HOME_DATA = "diy_home_data"

    /** Keeps [data] as the last DIY home data (none: nothing kept). */
    fun updateDiyHomeData(data: DiyHomeDataBean?) {
        PreferencesUtil.set(KEY_DIY_HOME_DATA, if (data == null) "" else JSON.toJSONString(data))
    }
}
