package com.calverex.smart.uibizcomponents.home.devicecard

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.common.ktx.dp
import com.calverex.smart.uibizcomponents.home.devicecard.feature.HomeDeviceGridCardFeatureBean

/**
 * Applies the grid card's style to the card: its least width (the pad's on a pad), when the style
 * gives one.
 */
fun applyGridCardFeature(card: View, feature: HomeDeviceGridCardFeatureBean) {
    val minWidth = if (ThingPadUtil.isPad()) feature.padMinWidth else feature.minWidth
    minWidth?.let { card.minimumWidth = it.dp }
}

/** A card's one-line value text: it ends with an ellipsis when it is too long. */
fun setupTextView(textView: TextView?) {
    textView ?: return
    textView.maxLines = 1
    textView.ellipsize = TextUtils.TruncateAt.END
}
