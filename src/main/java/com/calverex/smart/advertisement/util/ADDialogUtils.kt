package com.calverex.smart.advertisement.util

import com.calverex.smart.advertisement.api.bean.ADDialogBean
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.privacy.auth.model.PrivacyConfig
import com.calverex.smart.sdk.bean.privacy.AuthorizationType
import com.calverex.smart.sdk.bean.privacy.PrivacyAuthorizationBean
import com.calverex.smart.thingpackconfig.PackConfig
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The marketing dialogs' and banners' rules: they show only while the user allows marketing
 * pushes and the app's pack config turns marketing ads on, and each dialog at most its total
 * number of times (once when none is given) and its number of times a day.
 */
object ADDialogUtils {

    private const val KEY_SHOWN_TOTAL = "ad_dialog_shown_total_"
    private const val KEY_SHOWN_DAY = "ad_dialog_shown_day_"
    private const val KEY_SHOWN_TODAY = "ad_dialog_shown_today_"

    /** Whether the user allows marketing pushes, as the privacy settings last kept it. */
    @JvmStatic
    fun isMarketingPushAuthorized(): Boolean = PrivacyConfig.isMarketingPushEnabled()

    /** Whether the given authorizations allow marketing pushes. */
    @JvmStatic
    fun isMarketingPushAuthorized(bean: PrivacyAuthorizationBean?): Boolean =
        bean?.statusMap?.get(AuthorizationType.MARKETING_PUSH) == true

    @JvmStatic
    fun isMarketingAuthorized(bean: PrivacyAuthorizationBean?): Boolean = isMarketingPushAuthorized(bean)

    @JvmStatic
    fun hasMarketingPushAuthorization(bean: PrivacyAuthorizationBean?): Boolean = isMarketingPushAuthorized(bean)

    @JvmStatic
    fun isAuthorized(): Boolean = isMarketingPushAuthorized()

    /** The pack config's marketing ads switch (off unless the pack turns it on). */
    @JvmStatic
    fun isAdDialogEnabled(): Boolean = PackConfig.getBoolean("is_marketing_advertising_support", false)

    @JvmStatic
    fun canShowAdvertise(): Boolean = isAdDialogEnabled() && isMarketingPushAuthorized()

    /** Whether the dialog has used up its showings, in all or for today. */
    @JvmStatic
    fun hasShown(bean: ADDialogBean): Boolean {
        val total = PreferencesUtil.getInt(KEY_SHOWN_TOTAL + bean.id, 0)
        val limit = if (bean.totalTime > 0) bean.totalTime else 1
        if (total >= limit) {
            return true
        }
        return bean.todayTime > 0 && shownToday(bean) >= bean.todayTime
    }

    /** Counts one showing of the dialog. */
    @JvmStatic
    fun markShown(bean: ADDialogBean) {
        PreferencesUtil.set(KEY_SHOWN_TOTAL + bean.id, PreferencesUtil.getInt(KEY_SHOWN_TOTAL + bean.id, 0) + 1)
        val count = shownToday(bean) + 1
        PreferencesUtil.set(KEY_SHOWN_DAY + bean.id, today())
        PreferencesUtil.set(KEY_SHOWN_TODAY + bean.id, count)
    }

    private fun shownToday(bean: ADDialogBean): Int =
        if (PreferencesUtil.getString(KEY_SHOWN_DAY + bean.id, "") == today()) {
            PreferencesUtil.getInt(KEY_SHOWN_TODAY + bean.id, 0)
        } else {
            0
        }

    private fun today(): String = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
}
