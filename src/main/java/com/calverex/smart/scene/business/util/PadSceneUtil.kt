package com.calverex.smart.scene.business.util

import android.app.Activity
import android.content.res.Resources

/**
 * Column counts and card heights of the scene lists. A phone shows tap-to-run scenes two to a row
 * and automations one to a row; a tablet fits as many columns as its width holds cards.
 */
class PadSceneUtil private constructor() {

    private val density: Float
        get() = Resources.getSystem().displayMetrics.density

    /** Height in pixels of a tap-to-run scene card. */
    val sceneItemHeight: Int
        get() = (SCENE_ITEM_HEIGHT_DP * density).toInt()

    /** Height in pixels of an automation card. */
    fun getCellHeight(): Int = (AUTOMATION_CELL_HEIGHT_DP * density).toInt()

    companion object {
        /** Lists keyed by this hold automation cards; any other key, tap-to-run scenes. */
        private const val AUTO_CARD_KEY = "homepage_scene_auto_card_span_count"
        private const val SCENE_ITEM_HEIGHT_DP = 72
        private const val AUTOMATION_CELL_HEIGHT_DP = 88
        private const val SCENE_CARD_MIN_WIDTH_DP = 160
        private const val AUTO_CARD_MIN_WIDTH_DP = 320
        private const val RECOMMEND_CARD_MIN_WIDTH_DP = 300

        @JvmStatic
        val instance: PadSceneUtil by lazy { PadSceneUtil() }

        @JvmStatic
        fun getSpanCount(isPad: Boolean, activity: Activity, key: String): Int =
            getSpanCount(isPad, activity, false, key)

        /** [useWindowWidth]: count from the activity's own window (its pane in split mode). */
        @JvmStatic
        fun getSpanCount(isPad: Boolean, activity: Activity, useWindowWidth: Boolean, key: String): Int {
            val width = if (useWindowWidth) PadWrapperUtil.getWindowSize(activity)[0]
            else activity.resources.displayMetrics.widthPixels
            return calculateSpanCount(isPad, activity, key, width)
        }

        /** The column count for a list [widthPx] pixels wide. */
        @JvmStatic
        fun calculateSpanCount(isPad: Boolean, activity: Activity, key: String, widthPx: Int): Int {
            val auto = key == AUTO_CARD_KEY
            if (!isPad) return if (auto) 1 else 2
            val minWidth = if (auto) AUTO_CARD_MIN_WIDTH_DP else SCENE_CARD_MIN_WIDTH_DP
            return columns(activity, widthPx, minWidth, if (auto) 1 else 2)
        }

        /** The column count of the recommended scenes; a split pane counts from its own width. */
        @JvmStatic
        fun calculateRecommendSpanCount(activity: Activity, splitMode: Boolean, widthPx: Int): Int {
            val width = if (splitMode && widthPx > 0) widthPx else PadWrapperUtil.getWindowSize(activity)[0]
            return columns(activity, width, RECOMMEND_CARD_MIN_WIDTH_DP, 1)
        }

        private fun columns(activity: Activity, widthPx: Int, minWidthDp: Int, least: Int): Int {
            val dp = widthPx / activity.resources.displayMetrics.density
            return maxOf(least, (dp / minWidthDp).toInt())
        }
    }
}
