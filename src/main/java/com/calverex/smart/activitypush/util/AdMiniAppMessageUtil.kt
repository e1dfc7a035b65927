/*
 * Keeps pending mini-app ad messages in memory and opens a mini-app widget dialog when a matching
 * push tag arrives within ten minutes. addPushMessage stores the bean by activity id and by every
 * "|"-separated target tag, and it saves the cloud parameters. checkTargetAndShow validates the
 * tag, posts showMiniAppDialog to the main executor and consumes the entries at once on the
 * calling thread. showMiniAppDialog builds a URL through buildMiniAppUrl and hands it to the
 * widget service from MicroContext; cloudParams is read only when that URL is built.
 */
package com.calverex.smart.activitypush.util

import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniWidgetService
import com.zenlanex.smart.gzlminiapp.open.callback.IMiniAppWidgetDialogCB
import com.calverex.smart.activitypush.bean.AdMiniAppBean
import com.calverex.smart.api.MicroContext
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.utilscore.config.ThingAppConfig
import java.util.concurrent.ConcurrentHashMap

class AdMiniAppMessageUtil {

    companion object {

        /**
         * Only the value from the latest accepted addPushMessage is kept, even when it is null,
         * and it applies to every bean shown afterwards.
         */
        private var cloudParams: JSONObject? = null

        /**
         * 存储活动广告消息,线程安全
         */
        private val activityMap: ConcurrentHashMap<String, AdMiniAppBean> = ConcurrentHashMap()

        /**
         * 存储活动广告消息,通过pushTag区分(一个活动可能配置多个pushTag),线程安全
         */
        private val pushTagMap: ConcurrentHashMap<String, AdMiniAppBean> = ConcurrentHashMap()

        /**
         * 存储活动广告消息过期时间映射,key=pushTag,线程安全
         */
        private val expireTimeMap: ConcurrentHashMap<String, Long> = ConcurrentHashMap()

        fun addPushMessage(cloudParams: JSONObject?, adMiniAppBean: AdMiniAppBean?) {
            if (adMiniAppBean == null || TextUtils.isEmpty(adMiniAppBean.getTarget())) return
            val activityId: String = adMiniAppBean.activityId
            activityMap[activityId] = adMiniAppBean

            val target: String = adMiniAppBean.getTarget()
            val tags = target.split("|").toTypedArray()

            for (tag in tags) {
                // 10 * 60 * 1000 = 600000 ms, so each tag expires ten minutes after this call.
                // Re-adding a tag restarts its window and points it at the newest bean.
                val expireTime = System.currentTimeMillis() + 10 * 60 * 1000
                pushTagMap[tag] = adMiniAppBean
                expireTimeMap[tag] = expireTime
            }

            // This is assigned only after the early-return check, so a rejected bean leaves the
            // previous parameters in place.
            AdMiniAppMessageUtil.cloudParams = cloudParams
        }

        fun checkTargetAndShow(context: Context, pushTag: String): Boolean {
            val adBean = pushTagMap[pushTag]
            if (adBean == null) return false
            // This check fails after any tag of the same activity has already been shown or the
            // cache has been cleared.
            if (!activityMap.containsKey(adBean.getActivityId())) return false

            val expireTime = expireTimeMap[pushTag]
            if (expireTime == null) return false
            // A check exactly at expireTime still passes, and one a millisecond later returns
            // false.
            if (System.currentTimeMillis() > expireTime) return false

            // 使用小程序SDK显示弹窗
            ThreadEnv.mainExecutor().execute {
                // This runs later on the main thread, while the removals below happen first on the
                // calling thread.
                showMiniAppDialog(context, adBean.miniAppId)
            }

            // Entries are consumed whether or not the dialog opens, so each tag fires at most
            // once. Removing the activity id makes the activity's other tags fail the check above.
            pushTagMap.remove(pushTag)
            expireTimeMap.remove(pushTag)
            activityMap.remove(adBean.activityId)

            return true
        }

        fun clearCache() {
            activityMap.clear()
            pushTagMap.clear()
            expireTimeMap.clear()
        }

        /**
         * 构建小程序URL
         */
        private fun buildMiniAppUrl(miniAppId: String): String {
            val builder = Uri.Builder()
                .scheme("godzilla")
                .authority(miniAppId)
                .appendQueryParameter("miniWidgetStyle", "1")
                .appendQueryParameter("miniPosition", "bottom")
                .appendQueryParameter("cloudParams", cloudParams?.toJSONString() ?: "")

            // 添加预览类型参数
            if (ThingAppConfig.isPreview()) {
                // This parameter is added only when ThingAppConfig reports a preview build.
                builder.appendQueryParameter("miniVersionType", "preview")
            }

            return builder.build().toString()
        }

        /**
         * 显示小程序弹窗
         */
        private fun showMiniAppDialog(context: Context, miniAppId: String) {
            // An empty id ends here silently, after checkTargetAndShow has already consumed the
            // entries and returned true.
            if (TextUtils.isEmpty(miniAppId)) return

            val url = buildMiniAppUrl(miniAppId)

            // If the service is not registered, the nullable cast yields null and the safe call
            // below shows nothing.
            val miniWidgetService = MicroContext.getService(
                AbsMiniWidgetService::class.java.name
            ) as AbsMiniWidgetService?

            miniWidgetService?.showWidgetDialogWithCallback(
                context,
                url,
                object : IMiniAppWidgetDialogCB {
                    // Both callbacks ignore their dialog, so nothing here records whether the
                    // widget opened.
                    override fun onResult(result: Dialog?) {
                    }

                    override fun onDialog(dialog: Dialog?) {
                    }
                }
            )
        }
    }
}
