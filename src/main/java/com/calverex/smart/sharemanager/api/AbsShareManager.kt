/*
 * Sharing contract implemented by a micro-service: text, file and image sharing, email and SMS
 * sending, dispatch by ShareType, and checks for installed WeChat or email apps. ShareToolHelper
 * finds the service by this class's name and uses getAppId and getEmailPackageName to choose which
 * share options to list.
 */
package com.calverex.smart.sharemanager.api

import android.app.Activity
import android.content.Context
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.sharemanager.constant.ShareType

abstract class AbsShareManager : MicroService() {

    abstract fun shareText(context: Activity, shareContent: String)

    abstract fun shareFile(context: Activity, filePath: String)

    abstract fun shareImage(context: Activity, imagePath: String)

    abstract fun isWeChatInstalled() : Boolean

    abstract fun isEmailInstalled(emailPackageName : String?) : Boolean

    abstract fun shareByEmail(context: Activity, shareTitle : String, shareContent : String?, emailUrl : String)

    abstract fun shareBySms(context: Context, shareContent : String, phones : String)

    abstract fun shareByType(context: Activity, selectType: ShareType, shareContent: String)

    abstract fun getAppId(): String?

    abstract fun setAppId(appId : String?)

    abstract fun getEmailPackageName() : String
}
