/*
 * Settings for the image preview screen: optional action items plus spacing, zoom limit, index
 * indicator and drag-to-dismiss flags, with their defaults.
 */
package com.calverex.smart.gallerypick.bean

import java.io.Serializable

class PreviewConfigBean : Serializable {

    var actionItems: ArrayList<PreviewActionItem>? = null

    var containActionItem = true

    //图片之间的间距
    var spacing = 30

    //是否展示actionTitle
    var displayActionTitle = true

    //最大的缩放倍数
    var maxZoomScale = 3f

    // 是否展示图片索引类型和索引，ex:图片1/9
    var showIndexIndicator = true

    // 是否支持拖拽关闭
    var panToDismiss = true
}
