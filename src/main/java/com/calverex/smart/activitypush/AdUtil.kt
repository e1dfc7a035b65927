/*
 * Receives marketing pushes over a retained MQTT channel, caches them per popup type, and shows
 * them on the page they target. init wires four sources. A lifecycle observer remembers the
 * resumed target page and tries a popup. An MQTT listener parses payloads and shows them at once
 * on the remembered activity. A logout listener clears all caches, and a homepage tab listener
 * rewrites the home activity's target. pageTargets and the weak activityRef are the shared state,
 * and parsing and showing are synchronized on the single instance. openAd opens an ad URL tagged
 * with a fresh id and reports the click.
 */
package com.calverex.smart.activitypush

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.activitypush.api.AdTabEnum
import com.calverex.smart.activitypush.api.AdTypeEnum
import com.calverex.smart.activitypush.bean.AdBaseBean
import com.calverex.smart.activitypush.bean.AdBeanWrapper
import com.calverex.smart.activitypush.bean.AdImageBean
import com.calverex.smart.activitypush.bean.AdMiniAppBean
import com.calverex.smart.activitypush.bean.AdRatingBean
import com.calverex.smart.activitypush.ext.toTrackTag
import com.calverex.smart.activitypush.util.AdImageMessageUtil
import com.calverex.smart.activitypush.util.AdMiniAppMessageUtil
import com.calverex.smart.activitypush.util.RatingMessageUtil
import com.calverex.smart.advertisement.api.AdRoute
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.mqtt.IThingMqttChannel
import com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener
import com.calverex.smart.android.mqtt.MqttMessageBean
import com.calverex.smart.api.MicroContext
import com.calverex.smart.basic.wrapper.utils.RandomStringGenerator
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.homepage.trigger.api.AbsHomepageTriggerService
import com.calverex.smart.homepage.trigger.api.listener.ITabChangedListener
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.privacy.auth.api.AbsPrivacyAuthorizationService
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.stencil.utils.PadUtil
import java.lang.ref.WeakReference

class AdUtil {

    /**
     * Maps an activity's Kotlin qualifiedName to its ad target. putDefaultTarget and
     * updateTabTarget both write only the home activity's key, so that key holds whichever value
     * was written last.
     */
    private val pageTargets = HashMap<String, String>()
    /**
     * Set only when an activity with a pageTargets entry resumes, and held weakly.
     * getCurrentActivity returns null before any such resume or once the activity is collected.
     */
    private var activityRef: WeakReference<Activity>? = null

    //页面生命周期监听类
    private var lifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null

    //首页首页监听类
    private var homepageTriggerService: AbsHomepageTriggerService? = null
    private var tabChangedListener: ITabChangedListener? = null

    //MQTT监听类
    private var mqttChannel: IThingMqttChannel? = null
    private var mqttRetainListener: IThingMqttRetainChannelListener? = null

    //用户登录状态监听类
    private var loginCallback: AbsLoginEventService.LoginEventCallback? = null
    private var loginEventService: AbsLoginEventService? = null

    companion object {
        /**
         * init has no guard, so each call on this shared instance registers another set of
         * listeners.
         */
        private val instance: AdUtil = AdUtil()
        fun getInstance(): AdUtil {
            return instance;
        }
    }


    /**
     * 解析接口返回数据，跳转判断
     */
    @Synchronized
    private fun handleAdData(cloudParams: JSONObject, type: Int) {
        // Each type is converted from the same cloudParams object into its own bean, and the
        // mini-app helper also gets the raw JSON. An unknown type caches nothing. A conversion or
        // caching failure is logged and swallowed, so parseAndShow still goes on to showPopup.
        try {
            when (type) {
                //营销图片弹窗
                AdTypeEnum.AD_IMAGE_POPUP.type -> {
                    val data = cloudParams.toJavaObject(AdImageBean::class.java)
                    AdImageMessageUtil.cacheMessage(data)
                }

                //营销评价弹窗
                AdTypeEnum.RATING_POPUP.type -> {
                    val data = cloudParams.toJavaObject(AdRatingBean::class.java)
                    RatingMessageUtil.cacheMessage(data)
                }

                //小程序弹窗
                AdTypeEnum.MINI_APP_POPUP.type -> {
                    val data = cloudParams.toJavaObject(AdMiniAppBean::class.java)
                    AdMiniAppMessageUtil.cacheMessage(cloudParams, data)
                }

                else -> {}
            }
        } catch (e: Exception) {
            L.e("AdUtil", "parse error:${e.localizedMessage}")
        }
    }

    /**
     * 页面显示广告
     */
    @Synchronized
    private fun showPopup(activity: Activity?, type: Int? = -1) {
        if (activity == null){
            return
        }
        // isAdEnabled runs before the privacy check, so a logged-out user's caches are cleared
        // even when marketing consent is off.
        if (!isAdEnabled()){
            return
        }
        if (!isPrivacyAuthorized()){
            return
        }
        val target = pageTargets[activity.javaClass.kotlin.qualifiedName]
        if (target.isNullOrEmpty()){
            return
        }
        // An explicit type shows only that helper's message. The default -1 used by lifecycle and
        // tab calls reaches else, which tries mini-app, then image, then rating, and stops at the
        // first showMessage that returns true.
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
     * Adds rtId as the utm_rtid query parameter. For example, a url ending in ?a=1 with rtId x
     * ends in ?a=1&utm_rtid=x. If parsing or building throws, the url is returned unchanged.
     */
    private fun appendRtId(url: String, rtId: String): String {
        return try {
            val rt: String = rtId
            val builder = Uri.parse(url).buildUpon()
            builder.appendQueryParameter("utm_rtid", rt)
            builder.build().toString()
        } catch (e: Exception) {
            url
        }
    }

    private fun getCurrentActivity(): Activity? = activityRef?.get()

    /**
     * The pack config flag falls back to the bundled boolean resource. The checks then run in
     * order: a logged-out user clears all caches and returns false, a pad device returns false,
     * and finally the flag decides.
     */
    private fun isAdEnabled(): Boolean =
        PackConfig.getBoolean("is_marketing_advertising_support", MicroContext.getApplication().resources.getBoolean(R.bool.is_marketing_advertising_support)).let {
            if (!ThingHomeSdk.getUserInstance().isLogin) {
                clearAds(AdTypeEnum.ALL)
                return false
            }
            if (PadUtil.isPad()) {
                return false
            }
            if (!it){
                return false
            }
            return true
        }

    /**
     * 提前准备好广告展示配置信息，确保广告能够正常展示到页面
     */
    private fun putDefaultTarget() {
        // Gives the home activity the device-list target before any tab event, so its first resume
        // can already show a popup.
        val matchTarget = AdTabEnum.DEV_LIST.target
        pageTargets["com.calverex.smart.hometab.activity.FamilyHomeActivity"] = matchTarget
    }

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
     * 解析接收到的事件，转换成触发条件
     */
    private fun parseAndShow(data: JSONObject, type: Int? = null) {
        try {
            val wrapper = data.toJavaObject(
                AdBeanWrapper::class.java
            )
            //解析data差一层
            val cloudParams = JSON.parseObject(wrapper.data?.cloudParams)
            // The AdImageBean conversion is used only to read the base type, and a non-null type
            // argument overrides it.
            val cloudParam: AdBaseBean =
                cloudParams.toJavaObject(AdImageBean::class.java)
            handleAdData(cloudParams, type ?: cloudParam.type)
            // The message is cached even when no activity is remembered. It can then show on a
            // later resume of a targeted page.
            val activity = getCurrentActivity() ?: return
            showPopup(activity, type ?: cloudParam.type)
        } catch (e: Exception) {
            // Any parse failure is logged and the message is dropped.
            L.e("AdUtil", "parseError:${e.localizedMessage}")
        }
    }

    private fun registerTabListener() {
        // Only entering a tab matters: it sets the home activity's target to the device list and
        // may show a popup. Leaving a tab changes nothing.
        tabChangedListener = object : ITabChangedListener {
            override fun onTabEnter(activity: Activity?) {
                updateTabTarget(AdTabEnum.DEV_LIST, activity)
            }

            override fun onTabLeave(activity: Activity?) {

            }
        }
        // Without the homepage trigger service, the listener is created but never registered.
        homepageTriggerService = MicroContext.getService(
            AbsHomepageTriggerService::class.java.name
        ) as AbsHomepageTriggerService?
        tabChangedListener?.run {
            homepageTriggerService?.registerTabChangedListener(this)
        }
    }

    private fun registerLoginListener() {
        // Logout clears every cached type; login leaves the caches as they are.
        loginCallback = object : AbsLoginEventService.LoginEventCallback {
            override fun onLogout() {
                L.i("AdUtil", "onLogout clear push")
                clearAds(AdTypeEnum.ALL)
            }

            override fun onLogin() {
                //当前登录用户状态变更为：已登录。
            }
        }
        // Without the login service, no clearing happens on logout, though isAdEnabled still
        // clears the caches when it finds the user logged out.
        loginEventService = MicroContext.getService(
            AbsLoginEventService::class.java.name
        ) as AbsLoginEventService?
        loginCallback?.run {
            loginEventService?.registerLoginEventCallback(this)
        }
    }

    private fun registerMqttListener() {
        mqttRetainListener = IThingMqttRetainChannelListener { bean: MqttMessageBean? ->
            L.i("AdUtil", "receive msg")
            // Null messages are skipped.
            bean?.run {
                val protocol = bean.protocol
                L.i("AdUtil", "receive push msg，protocol=" + protocol + " data=" + bean.data)
                // Protocol 4000 lets the payload's own type pick the popup, 106 forces the image
                // type and 4001 forces the mini-app type. Any other protocol is ignored.
                when (protocol) {
                    4000 -> parseAndShow(bean.data)
                    106 -> parseAndShow(bean.data, AdTypeEnum.AD_IMAGE_POPUP.type)
                    4001 -> parseAndShow(bean.data, AdTypeEnum.MINI_APP_POPUP.type)
                    else -> {}
                }
            }
        }
        val pluginService = PluginManager.service(
            IThingDevicePlugin::class.java
        )
        // When the device plugin service is absent, no MQTT channel is obtained and no pushes
        // arrive through this listener.
        if (pluginService != null) {
            mqttChannel = pluginService.mqttChannelInstance
            mqttChannel?.registerMqttRetainChannelListener(mqttRetainListener)
        }
    }

    private fun registerPageObserver() {
        //页面展示时，如果满足展示要求，自动展示POPUP
        lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {

            }

            override fun onActivityStarted(activity: Activity) {

            }

            override fun onActivityResumed(activity: Activity) {
                // Pages without a target neither update activityRef nor trigger a popup.
                if (!pageTargets.containsKey(activity.javaClass.kotlin.qualifiedName)) {
                    return
                }
                activityRef = WeakReference(activity)
                showPopup(activity)
            }

            override fun onActivityPaused(activity: Activity) {

            }

            override fun onActivityStopped(activity: Activity) {

            }

            override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {

            }

            override fun onActivityDestroyed(activity: Activity) {

            }
        }
        // Registered on the application from MicroContext, so it is called for every activity of
        // the app.
        MicroContext.getApplication()
            .registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    /**
     * 清除缓存数据
     */
    fun clearAds(adTypeEnum: AdTypeEnum) {
        // ALL clears all three helpers; any other constant does nothing.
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

    /**
     * 初始化广告监听
     */
    fun init() {
        // 提前准备好广告展示配置信息，确保广告能够正常展示到页面
        putDefaultTarget()
        //页面监听活动，确保能够正确获取到当前页面，并展示广告对话框
        registerPageObserver()
        //注册MQTT消息监听
        registerMqttListener()
        //注册用户登出监听类
        registerLoginListener()
        //附加监听页面切换，动态更新广告页面跳转
        registerTabListener()
    }

    /**
     * 更新首页Tab对应的广告位
     */
    fun updateTabTarget(adTabEnum: AdTabEnum, activity: Activity?) {
        // USER_CENTER gets a name built at runtime from a reversed literal plus _user_center.
        // Every other tab uses its enum target.
        val matchTarget = when (adTabEnum) {
            AdTabEnum.USER_CENTER -> "${"yt".reversed()}_user_center"
            else -> adTabEnum.target
        }

        // Whatever the tab, only the home activity's key is rewritten.
        pageTargets["com.calverex.smart.hometab.activity.FamilyHomeActivity"] = matchTarget
        activity?.run {
            // A popup is tried only when the passed activity is the same instance that activityRef
            // currently holds.
            if (getCurrentActivity() == this) showPopup(this)
        }
    }

    /**
     * 打开广告链接并上报点击事件
     */
    fun openAd(context: Context, adBean: AdImageBean?, pushTag: String) {
        // A null bean or an empty url does nothing: no navigation and no tracking.
        if (adBean == null) return
        if (adBean.url.isNullOrEmpty()) return

        // The same random id goes into the opened url and into the tracking event, so the two can
        // be matched.
        val rtId = RandomStringGenerator.generate()
        val jumpUrl: String = appendRtId(adBean.url, rtId)

        AdRoute.openUrl(context, jumpUrl)

        adBean.run {

            // Reports the click with the bean's fields, the rtId and the push tag converted by
            // toTrackTag.
            StaticEventUtils.trackEvent(
                "thing_Ce5KUAbosQBVBRiLljgAvljRp1mAy4M1",
                activityId,
                activityName,
                target,
                image,
                rtId,
                pushTag.toTrackTag(),
                couponId,
                experiment
            )
        }

    }


}
