/*
 * Holds pending image ad messages in memory and shows at most one image dialog when a matching
 * push tag arrives before it expires. addPushMessage registers a bean under its activity id and
 * under each "|"-separated tag in its target, with a ten-minute expiry per tag. checkTargetAndShow
 * looks up the tag, checks the activity and the expiry, and makes sure the image is in the Fresco
 * cache through FrescoImagePreloader before it posts showDialog to the main executor. showDialog
 * consumes the tag, expiry and activity entries only after it actually shows the dialog, and
 * currentDialog blocks any overlapping dialog.
 */
package com.calverex.smart.activitypush.util

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import com.calverex.smart.activitypush.StaticEventUtils
import com.calverex.smart.activitypush.bean.AdImageBean
import com.calverex.smart.activitypush.dialog.ADImageDialog
import com.calverex.smart.activitypush.ext.toPushSource
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.homepage.toActivity
import java.util.concurrent.ConcurrentHashMap

class AdImageMessageUtil {

    companion object {
        // 当前正在显示的广告弹窗，无则无
        private var currentDialog: ADImageDialog? = null

        /**
         * 存储活动广告消息,线程安全
         */
        private val activityMap: ConcurrentHashMap<String, AdImageBean> = ConcurrentHashMap()

        /**
         * 存储活动广告消息,通过pushTag区分(一个活动可能配置多个pushTag),线程安全
         */
        private val pushTagMap: ConcurrentHashMap<String, AdImageBean> = ConcurrentHashMap()

        /**
         * 存储活动广告消息过期时间映射,key=pushTag,线程安全
         */
        private val expireTimeMap: ConcurrentHashMap<String, Long> = ConcurrentHashMap()

        /**
         * 在主线程中显示弹窗，移除相关的pushTag和过期时间
         */
        private fun showDialog(context: Context, pushTag: String, bean: AdImageBean) {
            // 如果当前已有弹窗在显示，则直接返回
            if (currentDialog != null) {
                // Returning here leaves the tag, expiry and activity entries in place, so the same
                // tag can still trigger this ad later until it expires.
                return
            }
            
            currentDialog = ADImageDialog(context, bean, pushTag)
            // Dismiss and cancel both clear the slot, so the next showDialog call is free to show
            // a dialog.
            currentDialog!!.setOnDismissListener(DialogInterface.OnDismissListener {
                currentDialog = null
            })
            currentDialog!!.setOnCancelListener(DialogInterface.OnCancelListener {
                currentDialog = null
            })

            val activity: Activity? = toActivity(context)
            // If the context does not resolve to a live Activity, the dialog is dropped before
            // show and, as on the early return, no map entries are removed.
            if (activity == null || activity.isFinishing || activity.isDestroyed || currentDialog == null) {
                currentDialog = null
                return
            }

            currentDialog?.show()
            // Entries are removed only after show. Removing the activity id also makes
            // checkTargetAndShow reject this activity's other tags, whose map entries stay until
            // clearCache or until they are overwritten.
            pushTagMap.remove(pushTag)
            expireTimeMap.remove(pushTag)
            activityMap.remove(bean.activityId)
            // One tracking event is sent per shown dialog, with the push tag mapped through
            // toPushSource.
            StaticEventUtils.track(
                "thing_BA5hk9pda8kHo1lwfWAOYqtS39URWVU4",
                bean.getActivityId(),
                bean.getActivityName(),
                bean.target,
                bean.image,
                "",
                toPushSource(pushTag),
                bean.getCouponId(),
                bean.getExperiment()
            )
        }

        fun addPushMessage(adImageBean: AdImageBean?) {
            // A bean without a target can never be matched by a tag, so it is not stored at all.
            if (adImageBean == null || TextUtils.isEmpty(adImageBean.getTarget())) return
            val activityId: String = adImageBean.activityId
            // A later bean with the same activity id replaces this entry.
            activityMap[activityId] = adImageBean

            val targetString: String = adImageBean.getTarget()
            // A target of "a|b" gives tags a and b, while "a||b" also yields an empty-string tag.
            val split: Array<String> = targetString.split("|").toTypedArray()

            for (s in split) {
                // 10 * 60 * 1000 = 600000 ms, so each tag stays valid for ten minutes from now.
                // Re-adding a tag restarts its window and points it at the newest bean.
                val expireTime: Long = System.currentTimeMillis() + 10 * 60 * 1000
                pushTagMap[s] = adImageBean
                expireTimeMap[s] = expireTime
            }
        }

        /**
         * 检查target是否命中，如果命中则发起预加载广告图片，如果之前已经加载过，则可以立即显示
         * @return false 表示不需要显示，true 表示命中后准备预加载广告图片
         */
        fun checkTargetAndShow(context: Context, pushTag: String): Boolean {
            val adBean = pushTagMap[pushTag]
            if (adBean == null) return false

            // This check fails once the activity has been shown through another tag or the cache
            // has been cleared.
            if (!activityMap.containsKey(adBean.getActivityId())) return false

            val expireTime = expireTimeMap[pushTag]
            if (expireTime == null) return false
            // A check exactly at expireTime still passes: for a tag added at t=0, a check at
            // t=600000 passes and one at t=600001 fails.
            if (System.currentTimeMillis() > expireTime) return false

            // 尝试从缓存中检查图片是否已存在
            if (FrescoImagePreloader.isCached(adBean.image)) {
                ThreadEnv.mainExecutor().execute {
                    showDialog(context, pushTag, adBean)
                }
            } else {
                // The success and failure callbacks both post showDialog, so a failed preload
                // still shows the dialog.
                FrescoImagePreloader.preloadToCache(
                    adBean.image,
                    {
                        ThreadEnv.mainExecutor().execute { showDialog(context, pushTag, adBean) }
                    },
                    {
                        // 预加载失败，也直接显示广告
                        ThreadEnv.mainExecutor().execute { showDialog(context, pushTag, adBean) }
                    }
                )
            }

            // True means a show was scheduled, not that a dialog appeared, because showDialog may
            // still skip it.
            return true
        }

        /**
         * This drops all pending ads but does not affect a dialog that is already showing.
         */
        fun clearCache() {
            activityMap.clear()
            pushTagMap.clear()
            expireTimeMap.clear()
        }
    }
}
