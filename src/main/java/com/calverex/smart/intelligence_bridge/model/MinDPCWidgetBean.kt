/*
 * Holds a widget's DPC configuration, its URL list and its UI configuration JSON, each of which
 * may be null.
 */
package com.calverex.smart.intelligence_bridge.model

import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.widget.dpc.bean.GZLWidgetDPCConfigBean

data class MinDPCWidgetBean(
    val widgetConfigBean: GZLWidgetDPCConfigBean?,
    val widgetUrls: List<String>?,
    val uiConfig: JSONObject?,
)
