/*
 * Holds the key and codes for the home split mode; the default is embedded-activity splitting,
 * folding device or not.
 */
package com.calverex.smart.home.proxy.api

class SplitConstant {
    companion object {

        const val HOME_SPLIT_TYPE = "home_split_type"

        /**
         * 使用嵌入式SplitByEmbedActivity方式分屏
         */
        const val SPLIT_BY_EMBED_ACTIVITY = 1;

        const val SPLIT_FORBIDDEN = 3;

        fun getDefaultSplitType(isFoldDevice: Boolean): Int{
            return SPLIT_BY_EMBED_ACTIVITY;
        }
    }
}
