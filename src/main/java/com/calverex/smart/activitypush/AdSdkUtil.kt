/*
 * Shows a cached marketing popup on an activity and clears cached ads, with login and privacy
 * checks in front. pageTargets maps an activity's qualified class name to a target string, and
 * showPopup hands that target to the image, rating or mini-app message helper. The page observer
 * in this package writes activityRef and holds it weakly, so a finished activity can still be
 * collected. A failed login check also clears all three ad caches.
 */
package com.calverex.smart.activitypush

import android.app.Activity
import com.calverex.smart.activitypush.api.AdTypeEnum
import com.calverex.smart.activitypush.util.AdImageMessageUtil
import com.calverex.smart.activitypush.util.AdMiniAppMessageUtil
import com.calverex.smart.activitypush.util.RatingMessageUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.privacy.auth.api.AbsPrivacyAuthorizationService
import java.lang.ref.WeakReference

class AdSdkUtil {

    /**
     * Keys are Kotlin qualifiedName values of activity classes. An activity whose name is missing,
     * or whose value is an empty string, gets no popup.
     */
    val pageTargets = HashMap<String, String>()
    internal var activityRef: WeakReference<Activity>? = null

    companion object {
        private val instance: AdSdkUtil = AdSdkUtil()
    }

    /**
     * 页面显示广告
     */
    @Synchronized
    internal fun showPopup(activity: Activity?, type: Int? = -1) {
        if (activity == null){
            return
        }
        if (!isLoggedIn()){
            return
        }
        if (!isPrivacyAuthorized()){
            return
        }
        val target = pageTargets[activity.javaClass.kotlin.qualifiedName]
        if (target.isNullOrEmpty()){
            return
        }
        // A matching type shows only that helper's message. The default -1, or null, reaches else,
        // which tries mini-app, then image, then rating, and stops at the first showMessage that
        // returns true.
        when (type) {
            AdTypeEnum.AD_IMAGE_POPUP.type -> {
                //图片
                AdImageMessageUtil.showMessage(activity, target)
            }

            AdTypeEnum.RATING_POPUP.type -> {
                //评价
                RatingMessageUtil.showMessage(activity, target)
            }

            AdTypeEnum.MINI_APP_POPUP.type -> {
                //小程序
                AdMiniAppMessageUtil.showMessage(activity, target)
            }

            else -> {
                //如果是其他推送类型，触发判断。
                if (!AdMiniAppMessageUtil.showMessage(activity, target) && !AdImageMessageUtil.showMessage(
                        activity,
                        target
                    )
                )
                    RatingMessageUtil.showMessage(activity, target)
            }
        }
    }

    /**
     * When the user is not logged in, this clears every ad cache as a side effect and returns
     * false.
     */
    private fun isLoggedIn(): Boolean =
        if (!ThingHomeSdk.getUserInstance().isLogin) {
            clearAds(AdTypeEnum.ALL)
            false
        } else true


    /**
     * A missing privacy service counts as not authorized.
     */
    private fun isPrivacyAuthorized(): Boolean{
        val service = MicroContext.getService(
            AbsPrivacyAuthorizationService::class.java.name
        ) as AbsPrivacyAuthorizationService?
        return service?.isMarketingPushEnabled?: false
    }

    /**
     * 清除缓存数据
     */
    fun clearAds(adTypeEnum: AdTypeEnum) {
        // ALL clears the three helpers in turn; any other constant falls to else and does nothing.
        when (adTypeEnum) {
            AdTypeEnum.AD_IMAGE_POPUP -> AdImageMessageUtil.clearMessage()
            AdTypeEnum.RATING_POPUP -> RatingMessageUtil.clearMessage()
            AdTypeEnum.MINI_APP_POPUP -> AdMiniAppMessageUtil.clearMessage()
            AdTypeEnum.ALL -> {
                AdImageMessageUtil.clearMessage()
                RatingMessageUtil.clearMessage()
                AdMiniAppMessageUtil.clearMessage()
            }

            else -> {}
        }
    }

}
