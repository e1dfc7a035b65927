package com.calverex.security.quick_device.util

/**
 * 设备类型工具类
 */
internal object DeviceTypeUtil {
    
    /**
     * 判断设备类型是否支持
     * 支持列表：sp、wf_sp、nvr
     * 
     * @param category 设备类目代码
     * @return 如果设备类型支持返回true，否则返回false
     */
    fun isSupportedCategory(category: String?): Boolean {
        // The match is exact and case-sensitive; null and any other code return false.
        return when (category) {
            "sp",
            "wf_sp",
            "nvr" -> true
            else -> false
        }
    }
}
