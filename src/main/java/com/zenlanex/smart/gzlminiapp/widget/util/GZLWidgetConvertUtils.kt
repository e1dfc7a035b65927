/*
 * Maps a text position string to an Android Gravity value.
 */
package com.zenlanex.smart.gzlminiapp.widget.util

import android.view.Gravity
import androidx.annotation.GravityInt
import kotlin.jvm.JvmStatic

/**
 * com.zenlanex.smart.gzlminiapp.widget.util.GZLWidgetConvertUtils
 */
object GZLWidgetConvertUtils {
    /**
     * 文本在桌面上的位置
     * top: 顶部
     * center: 居中
     * bottom: 底部
     */
    @GravityInt
    @JvmStatic
    fun toGravity(position:String?):Int{
        // Matching is exact and case-sensitive, so null, "Top" or any unknown value falls through
        // to BOTTOM.
        return when(position){
            "top"->{
                Gravity.TOP
            }
            "center"->{
                Gravity.CENTER
            }
            else->{
                Gravity.BOTTOM
            }
        }
    }

}
