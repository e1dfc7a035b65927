/*
 * Lets fastjson parse cached color temperature info as a string-keyed map.
 */
package com.calverex.smart.device.list.data.manager

import com.alibaba.fastjson.TypeReference
import com.calverex.smart.device.list.api.bean.dp.DpColorTempInfo

internal class DpColorTempCacheType :
    TypeReference<Map<String, DpColorTempInfo>>()
