/*
 * Turns share requests into Android intents and hands them to other apps: a chooser for text,
 * files and images, an SMS compose screen, a mailto compose screen, the clipboard, or a share
 * service looked up by class name through MicroContext's service manager. shareByType is the
 * dispatcher that routes a ShareType to one of these paths. Email targeting depends on
 * Build.BRAND: the three component arrays each hold a package name and an activity class, and
 * getPlatformName and startEmailIntent pick the Samsung, Xiaomi or default pair by substring
 * match. The fields are only the tag and those constant arrays, and getInstance returns one
 * eagerly created instance.
 */
package com.tuya.smart.sharemanager

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.content.FileProvider
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.thirdparty.duck.ThirdPartyTool
import com.tuya.smart.share.api.AbsChinaShareService
import com.calverex.smart.sharemanager.api.AbsShareManager
import java.io.File
import java.net.URI
import java.net.URISyntaxException
import java.util.Locale
import com.calverex.smart.api.MicroContext
import com.calverex.smart.sharemanager.constant.ShareType
import unnamed.StringResources
import com.calverex.smart.utils.ToastUtil

class ShareManager : AbsShareManager() {

    private val tag = "ShareManager"
    /**
     * Each pair holds the package name first and the activity class second. Index 0 feeds
     * getPlatformName and isEmailPackageInstalled, and both indexes feed setClassName in
     * startEmailIntent.
     */
    private val xiaomiEmailComponents = arrayOf("com.android.email", "com.kingsoft.mail.compose.ComposeActivity")
    private val samsungEmailComponents = arrayOf("com.samsung.android.email.provider", "com.samsung.android.email.composer.activity.MessageCompose")
    private val defaultEmailComponents = arrayOf("com.android.email", "com.android.email.activity.MessageCompose")

    fun getPlatformName(): String {

        // Matching is by substring of the lowercased brand, so "Samsung" picks the Samsung pair.
        // Samsung is tested before Xiaomi, and any other brand gets the default package.
        val lowerBrandName = Build.BRAND.lowercase(Locale.getDefault())

        return when {
            lowerBrandName.contains("samsung") -> {
                samsungEmailComponents[0]
            }
            lowerBrandName.contains("xiaomi") -> {
                xiaomiEmailComponents[0]
            }
            else -> {
                defaultEmailComponents[0]
            }
        }
    }

    override fun getAppId(): String? {
        return ThirdPartyTool.getString("wxAppKey")
    }

    override fun setAppId(appId: String?) {
        // A null argument falls back to the key stored under "wxAppKey". Only when both are null
        // is the error logged and no update made.
        var wxAppKey = appId
        if (wxAppKey == null) {
            wxAppKey = getAppId()
        }
        if (wxAppKey != null) {
            // If no service is registered under that class name, the ?. call skips the update
            // without logging.
            MicroContext.getServiceManager().getService<AbsChinaShareService>(AbsChinaShareService::class.java.name)?.updateShare(wxAppKey, true)
        } else {
            L.e(tag, "wxAppKey is null， Please add WeChat's AppKey")
        }
    }

    override fun getEmailPackageName(): String = getPlatformName()

    override fun isWeChatInstalled(): Boolean = isAppInstalled()

    fun isAppInstalled(): Boolean {
        // Comparing with true maps both a missing service and a false result to false.
        return MicroContext.getServiceManager().getService<AbsChinaShareService>(AbsChinaShareService::class.java.name)?.isShareEnabled() == true
    }

    override fun shareByType(context: Activity, selectType: ShareType, shareContent: String) {
        when (selectType) {
            ShareType.TYPE_WX -> shareToWx(shareContent)
            // SMS goes to the compose screen with no recipient, not to shareBySms.
            ShareType.TYPE_SMS -> shareTextViaChooser(context, shareContent)
            ShareType.TYPE_COPY -> copyToClipboard(shareContent)
            ShareType.TYPE_EMAIL -> shareToEmailApp(context, shareContent)
            ShareType.TYPE_MORE -> shareByMore(context, shareContent)
            else -> {}
        }
    }

    fun copyToClipboard(shareContent: String) {
        // Uses the application context, so no Activity is needed; the clip is created without a
        // label.
        val clipboard = MicroContext.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val cm = ClipData.newPlainText(null, shareContent)
        clipboard.setPrimaryClip(cm)
        ToastUtil.showToast(MicroContext.getApplication(), StringResources.ty_copied)
    }

    fun shareToEmailApp(context: Context, shareContent: String) {
        startEmailIntent(context, shareContent, true)
    }

    fun shareByMore(context: Context, shareContent: String) {
        startEmailIntent(context, shareContent, false)
    }

    /**
     * With targetEmailApp false the intent stays implicit and the chooser lists every app that
     * accepts plain text. With true it is pinned to the brand's email compose activity: for
     * example, brand "Xiaomi" becomes "xiaomi" and selects the Kingsoft ComposeActivity in
     * com.android.email.
     */
    fun startEmailIntent(context: Context, shareContent: String, targetEmailApp: Boolean) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_EMAIL, "")
        intent.putExtra(Intent.EXTRA_TEXT, shareContent)
        intent.type = "text/plain"
        try {
            if (targetEmailApp) {
                val lowerBrandName = Build.BRAND.lowercase(Locale.getDefault())
                when {
                    lowerBrandName.contains("samsung") -> {
                        intent.setClassName(samsungEmailComponents[0], samsungEmailComponents[1])
                    }
                    lowerBrandName.contains("xiaomi") -> {
                        intent.setClassName(xiaomiEmailComponents[0], xiaomiEmailComponents[1])
                    }
                    else -> {
                        intent.setClassName(defaultEmailComponents[0], defaultEmailComponents[1])
                    }
                }
            }
        } catch (e: Exception) {
            // fall back to the plain chooser
        }

        context.startActivity(Intent.createChooser(intent, ""))
    }

    fun shareToWx(shareContent: String) {
        // The content is passed to the service's removeShare; the ?. call does nothing when no
        // service is registered.
        MicroContext.getServiceManager().getService<AbsChinaShareService>(AbsChinaShareService::class.java.name)?.removeShare(shareContent)
    }

    fun getFileUri(context: Context, file: File?): Uri? {
        if (file == null) {
            return null
        }
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Uri.fromFile(file)
        } else {
            FileProvider.getUriForFile(context, context.packageName + ".ty_share.provider", file)
        }
    }

    override fun isEmailInstalled(emailPackageName: String?): Boolean = isEmailPackageInstalled(emailPackageName)

    fun isEmailPackageInstalled(emailPackageName: String?): Boolean {
        var emailPackageNameInner = emailPackageName
        // A null name is replaced by the brand-chosen email package, and an empty one returns
        // false without a lookup.
        if (emailPackageNameInner == null) {
            emailPackageNameInner = getPlatformName()
        }
        if (TextUtils.isEmpty(emailPackageNameInner)) {
            return false
        }

        return try {
            MicroContext.getApplication().run {
                // The lookup only confirms that the package is known and its result is discarded;
                // a missing package surfaces as NameNotFoundException, which maps to false.
                // GET_UNINSTALLED_PACKAGES also matches packages that were uninstalled with their
                // data kept.
                packageManager.getApplicationInfo(
                    emailPackageNameInner,
                    PackageManager.GET_UNINSTALLED_PACKAGES
                )
            }
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    override fun shareByEmail(context: Activity, shareTitle: String, shareContent: String?, emailUrl: String) {
        // SENDTO with a mailto: Uri limits the candidates to apps that handle mail addresses. The
        // result comes back to the Activity's onActivityResult under request code 1001, like the
        // other chooser shares.
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:$emailUrl")
        intent.putExtra(Intent.EXTRA_SUBJECT, shareTitle)
        intent.putExtra(Intent.EXTRA_TEXT, shareContent)

        val chooserIntent = Intent.createChooser(intent, "email")
        context.startActivityForResult(chooserIntent, 1001)
    }

    override fun shareFile(context: Activity, filePath: String) {
        var file: File? = null
        try {
            file = File(URI(filePath))
        } catch (e: URISyntaxException) {
            e.printStackTrace()
            file = File(filePath)
        } catch (e: IllegalArgumentException) {
            file = File(filePath)
        }
        // Unlike in shareImage, the kind of Uri here depends on the API level through getFileUri.
        val imageUri = getFileUri(context, file)
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_STREAM, imageUri)
        intent.type = "*/*"
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addCategory(Intent.CATEGORY_DEFAULT)

        val chooserIntent = Intent.createChooser(intent, "more")
        context.startActivityForResult(chooserIntent, 1001)
    }

    override fun shareImage(context: Activity, imagePath: String) {
        val intent = Intent(Intent.ACTION_SEND)
        var file: File
        try {
            file = File(URI(imagePath))
        } catch (e: URISyntaxException) {
            e.printStackTrace()
            file = File(imagePath)
        } catch (e: IllegalArgumentException) {
            file = File(imagePath)
        }
        // This is always a FileProvider Uri, whatever the API level, and getUriForFile throws
        // IllegalArgumentException if the file lies outside the provider's configured paths.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".ty_share.provider", file)

        intent.putExtra(Intent.EXTRA_STREAM, uri)
        // The MIME type is fixed to PNG whatever the file's actual format.
        intent.type = "image/png"
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        val chooserIntent = Intent.createChooser(intent, "more")
        context.startActivityForResult(chooserIntent, 1001)
    }

    /** A text message with the content to the given numbers (none: the user picks them). */
    override fun shareBySms(context: Context, shareContent: String, phones: String) {
        val i = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$phones"))
        i.putExtra("sms_body", shareContent)
        // When no app handles smsto:, the error is only logged and the user sees nothing.
        try {
            context.startActivity(i)
        } catch (e: ActivityNotFoundException) {
            L.e(tag, e.message)
        }
    }

    fun shareTextViaChooser(context: Context, shareContent: String) {
        // A smsto: Uri with no number opens the SMS compose screen with only the body filled in,
        // so the user picks the recipients; no chooser intent is built here.
        val i = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
        i.putExtra("sms_body", shareContent)
        try {
            context.startActivity(i)
        } catch (e: ActivityNotFoundException) {
            L.e(tag, e.message)
        }
    }

    override fun shareText(context: Activity, shareContent: String) {
        // The chooser lists every app that accepts text/plain, and the result arrives under
        // request code 1001 as for the other chooser shares.
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_TEXT, shareContent)
        intent.type = "text/plain"

        val chooserIntent = Intent.createChooser(intent, "more")
        context.startActivityForResult(chooserIntent, 1001)
    }

    companion object {
        /**
         * Created eagerly when the companion is initialised; getInstance always returns this same
         * object.
         */
        private val instance = ShareManager()

        fun getInstance(): ShareManager {
            return instance
        }
    }
}
