/*
 * Builds the ordered list of share options and forwards a chosen option to the AbsShareManager
 * service. Each method looks the service up by class name from the service manager, so a missing
 * service yields fewer options or a silent no-op rather than an error. WeChat is offered only when
 * isShareAvailable passes, which requires a non-empty app id, a non-foreign account and a
 * non-international region.
 */
package com.calverex.smart.sharemanager.ui

import android.app.Activity
import android.text.TextUtils
import com.calverex.smart.android.common.utils.ThingUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.sdk.ThingBaseSdk
import com.calverex.smart.sharemanager.api.AbsShareManager
import com.calverex.smart.sharemanager.bean.ShareItemBean
import com.calverex.smart.sharemanager.constant.ShareType
import com.calverex.utilscore.config.ThingAppConfig
import com.calverex.utilscore.config.ThingRegionEnum

object ShareToolHelper {

    /**
     * 是否为海外区域
     */
    private fun isInternationalRegion() = (ThingRegionEnum.INTERNATION == ThingAppConfig.getAppRegion())

    /**
     * True only when the service exists, has a non-empty app id, the account is not foreign and
     * the app region is not INTERNATION; any failing check hides the WeChat option.
     */
    private fun isShareAvailable() : Boolean {
        val shareManager = MicroContext.getServiceManager().findServiceByName(AbsShareManager::class.java.name) as AbsShareManager?
        return shareManager != null && !TextUtils.isEmpty(shareManager.getAppId()) && !ThingBaseSdk.isForeignAccount() && !isInternationalRegion()
    }

    /**
     * Order is fixed: WeChat, app, SMS, email, copy, more. For example, with reInvite true, no
     * WeChat and no email app, the list holds SMS, copy and more; at most six entries are added,
     * within the initial capacity of eight.
     */
    fun getShareItems(reInvite: Boolean): ArrayList<ShareItemBean> {
        val lists = ArrayList<ShareItemBean>(8)
        val manager = MicroContext.getServiceManager().findServiceByName(AbsShareManager::class.java.name) as AbsShareManager?

        // 先检测是否安装微信
        if(isShareAvailable() && manager != null && manager.isWeChatInstalled()){
            lists.add(ShareItemBean(com.calverex.smart.base.R.string.Z2, R.drawable.e, ShareType.TYPE_WX))
        }

        if (!reInvite) {
            // Passed as the fallback for the ic_launcher drawable lookup.
            var defiledIcon = android.R.drawable.sym_def_app_icon
            lists.add(ShareItemBean(
                R.string.a,
                ThingUtil.getDrawableResId(
                    MicroContext.getApplication(),
                    "ic_launcher", defiledIcon),
                ShareType.TYPE_APP
            ))
        }
        lists.add(ShareItemBean(com.calverex.smart.base.R.string.F3, R.drawable.d, ShareType.TYPE_SMS))
        if (manager != null && manager.isEmailInstalled(manager.getEmailPackageName())) {
            lists.add(ShareItemBean(R.string.b, R.drawable.b, ShareType.TYPE_EMAIL))
        }
        val copyBean = ShareItemBean(com.calverex.smart.base.R.string.l2, R.drawable.a, ShareType.TYPE_COPY)
        copyBean.isFollowByTheme = true
        val moreBean = ShareItemBean(com.calverex.smart.base.R.string.h, R.drawable.c, ShareType.TYPE_MORE)
        moreBean.isFollowByTheme = true
        lists.add(copyBean)
        lists.add(moreBean)
        return lists
    }

    fun refreshAppId() {
        if (!isShareAvailable()) return
        val manager = MicroContext.getServiceManager().findServiceByName(AbsShareManager::class.java.name) as AbsShareManager?
        manager?.setAppId(manager.getAppId())
    }

    fun shareByType(context: Activity, selectType: ShareType, shareContent: String) {
        val shareManager = MicroContext.getServiceManager().findServiceByName(AbsShareManager::class.java.name) as AbsShareManager?
        shareManager?.shareByType(context, selectType, shareContent)
    }
}
