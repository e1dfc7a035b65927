/*
 * Guide configuration returned by the guide info request. It says whether to show a guide, which
 * kind (image, video, mini app, mini widget or web), its trigger type and time window, the content
 * URLs and the screen mode.
 */
package com.calverex.smart.panel.common.guide

import androidx.annotation.Keep

@Keep
data class PanelGuideResp(
        val isShow: Boolean = true,
        val type: Int?,
        val triggerType: Int?,
        val triggerStartTime: String?,
        val triggerEndTime: String?,
        val imageItemVo: List<ImageResp>?,
        val videoUrl: String?,
        val videoClickUrl: String?,
        val videoClickH5Url: String?,
        val miniProUrl: String?,
        val h5Url: String?,


        val screenType: Int? = DISPLAY_NORMAL
) {

        /**
         * The code sets: GUIDE_TYPE_* for type, TRIGGER_* for triggerType and DISPLAY_* for
         * screenType, whose constructor default is DISPLAY_NORMAL.
         */
        companion object {
                const val GUIDE_TYPE_IMAGE = 0
                const val GUIDE_TYPE_VIDEO = 1
                const val GUIDE_TYPE_MINI_APP = 2
                const val GUIDE_TYPE_MINI_WIDGET = 3
                const val GUIDE_TYPE_WEB = 4

                const val TRIGGER_FIRST_TIME = 0
                const val TRIGGER_PERIOD = 1

                const val DISPLAY_NORMAL = 0
                const val DISPLAY_FULLSCREEN = 1
        }
}
