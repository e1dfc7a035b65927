@file:JvmName("AIHomeCardAdapterKt")

package com.calverex.smart.ai.aiassistant.v2

import androidx.collection.arrayMapOf
import com.calverex.smart.ai.aiassistant.R

// Card background per position; positions outside the table fall back to the first background
val RECOMMEND_CARD_BG_MAP = arrayMapOf(
    0 to R.drawable.w,
    1 to R.drawable.y,
    2 to R.drawable.x,
    3 to R.drawable.v,
    4 to R.drawable.u
).withDefault {
    // getValue uses this default, so any position from 5 upward reuses the first background
    // instead of throwing.
    R.drawable.w
}
