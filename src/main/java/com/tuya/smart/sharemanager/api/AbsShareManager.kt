/*
 * Declares what a sharing back end must provide as a MicroService: whether its app is installed,
 * an app id, a platform name, and ways to share text, images, files or email from an Activity or a
 * chooser. Every method is abstract, so all behaviour comes from a subclass.
 */
package com.tuya.smart.sharemanager.api

import android.app.Activity
import android.content.Context
import com.calverex.smart.api.service.MicroService
import unnamed.ShareType

abstract class AbsShareManager : MicroService() {

    abstract fun isAppInstalled(): Boolean

    abstract fun getAppId(): String?
    abstract fun setAppId(value: String?)
    abstract fun getPlatformName(): String

    abstract fun shareText(context: Activity, shareContent: String)

    abstract fun shareImage(context: Activity, imagePath: String)

    abstract fun shareFile(context: Activity, filePath: String)

    abstract fun shareTextViaChooser(context: Context,shareContent: String)

    abstract fun isEmailPackageInstalled(emailPackageName: String?): Boolean

    abstract fun shareByType(context: Activity, selectType: ShareType, shareContent: String)

    abstract fun shareByEmail(context: Activity, shareTitle:String, shareContent: String,emailUrl:String)
}
