/*
 * Implements the AbsShareManager contract by forwarding every call, with its arguments unchanged,
 * to the ShareManager singleton, so both types reach the same intents and share service. No state
 * is kept here, and each method fetches ShareManager.getInstance() on every call. Several calls
 * land on a method with a different name: getEmailPackageName goes to getPlatformName,
 * isWeChatInstalled to isAppInstalled, and isEmailInstalled to isEmailPackageInstalled.
 */
package com.tuya.smart.sharemanager

import android.app.Activity
import android.content.Context
import com.calverex.smart.sharemanager.api.AbsShareManager
import com.calverex.smart.sharemanager.constant.ShareType

class AbsShareManagerImpl : AbsShareManager() {
    override fun getEmailPackageName(): String {
        return ShareManager.getInstance().getPlatformName()
    }

    override fun getAppId(): String? {
        return ShareManager.getInstance().getAppId()
    }

    override fun setAppId(appId: String?) {
        ShareManager.getInstance().setAppId(appId)
    }

    override fun isWeChatInstalled(): Boolean {
        // True only when the share service is registered and reports that sharing is enabled.
        return ShareManager.getInstance().isAppInstalled()
    }

    override fun shareByType(context: Activity, selectType: ShareType, shareContent: String) {
        ShareManager.getInstance().shareByType(context, selectType, shareContent)
    }

    override fun isEmailInstalled(emailPackageName: String?): Boolean {
        return ShareManager.getInstance().isEmailPackageInstalled(emailPackageName)
    }

    override fun shareByEmail(context: Activity, shareTitle: String, shareContent: String?, emailUrl: String) {
        ShareManager.getInstance().shareByEmail(context, shareTitle, shareContent, emailUrl)
    }

    override fun shareFile(context: Activity, filePath: String) {
        ShareManager.getInstance().shareFile(context, filePath)
    }

    override fun shareImage(context: Activity, imagePath: String) {
        ShareManager.getInstance().shareImage(context, imagePath)
    }

    /**
     * Not part of the AbsShareManager contract. It opens the SMS compose screen with no recipient,
     * the same path shareByType uses for TYPE_SMS.
     */
    fun shareTextViaChooser(context: Context, shareContent: String) {
        ShareManager.getInstance().shareTextViaChooser(context, shareContent)
    }

    override fun shareBySms(context: Context, shareContent: String, phones: String) {
        ShareManager.getInstance().shareBySms(context, shareContent, phones)
    }

    override fun shareText(context: Activity, shareContent: String) {
        ShareManager.getInstance().shareText(context, shareContent)
    }
}
