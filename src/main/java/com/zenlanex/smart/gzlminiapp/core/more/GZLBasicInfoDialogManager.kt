/*
 * Builds an information dialog for a running mini app from an AlertDialog and one inflated content
 * layout. Both are created lazily, but the init block forces them at construction, so every setter
 * writes straight into TextViews of the same content view. Callers chain the setters, each
 * returning this through IGZLBasicInfoDialog, and then call show. The three MiniApp setters return
 * without changes for a null MiniApp, while setBasicInfo fills in whatever values it receives.
 */
package com.zenlanex.smart.gzlminiapp.core.more

import android.app.Activity
import android.os.Build
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppCacheRule
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppGrayRule
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppReleaseRule
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion

/**
 * The constructor is private; instances come only from createInstance, which returns the interface
 * type.
 */
class GZLBasicInfoDialogManager private constructor(val activity: Activity): IGZLBasicInfoDialog {

    companion object {

        @JvmStatic
        fun createInstance(activity: Activity): IGZLBasicInfoDialog {
            return GZLBasicInfoDialogManager(activity)
        }

    }

    private val innerDialog by lazy {
        AlertDialog.Builder(activity).create()
    }

    private val contentView by lazy {
        LayoutInflater.from(activity).inflate(R.layout.q, null)
    }

    /**
     * This block is declared after both lazy properties, so reading them here creates the dialog
     * and the content view as soon as the manager is constructed.
     */
    init {
        innerDialog.d(contentView)
    }

    override fun setMiniFunctionInfo(miniApp: MiniApp?): IGZLBasicInfoDialog {
        if (miniApp != null && miniApp.miniFunctionAppMap.isNotEmpty()) {
            var result = ""
            miniApp.miniFunctionAppMap.forEach {
                // A missing miniFunctionInfo prints "null" as the version. For example, an entry
                // "pay" with versionCode 3 adds "pay : 3\n".
                result += "${it.key} : ${it.value.miniFunctionInfo?.versionCode}\n"
            }
            // Only the first entry gets the two-space indent after the label; later lines start at
            // the margin.
            contentView.findViewById<TextView>(R.id.P0).text =
                activity.getString(R.string.b0) + ":\n  $result"
        }
        return this
    }

    override fun setDependencies(miniApp: MiniApp?): IGZLBasicInfoDialog {
        if (miniApp != null && miniApp.config.dependencies.isNotEmpty()) {
            val result = StringBuilder()
            miniApp.config.dependencies.forEach {
                result.append("- ${it.key} : ${it.value}\n")
            }
            // This header is fixed English text, unlike the other labels, which come from string
            // resources.
            contentView.findViewById<TextView>(R.id.N0).text =
                "App Dependencies:\n  $result"
        }
        return this
    }

    override fun setDebugFunction(miniApp: MiniApp?): IGZLBasicInfoDialog {
        if (miniApp == null) {
            return this
        }
        contentView.findViewById<TextView>(R.id.R0).apply {
            // Visibility follows the debug switch, but the text and click listener are set either
            // way.
            visibility = if (GZLMiniAppUtil.isDebugFunctionEnabled(miniApp)) {
                View.VISIBLE
            } else {
                View.GONE
            }
            GZLStorageManager.getConfigKVManager().isEnableXThreadImg(miniApp.miniAppId)
            text = context.getString(R.string.j0)
            setOnClickListener {
                // Each click builds a new GZLDebugFunctionDialog for the same activity and mini
                // app.
                GZLDebugFunctionDialog(activity, miniApp).show()
            }
        }
        return this
    }

    override fun show() {
        innerDialog.show()
        // 平板适配
        if (GZLPadUtil.isPad()) {
            // On tablets the dialog width becomes the first screen size value minus 60 pixels, so
            // 1600 becomes 1540. The dialog is shown first and the attributes are written back
            // afterwards. If the size or the window is null, the default width stays.
            val size = GZLPadUtil.getScreenSize(activity)
            val alertDialogWindow = innerDialog.window
            if (size != null && alertDialogWindow != null) {
                val layoutParams = alertDialogWindow.attributes
                    ?: WindowManager.LayoutParams()
                layoutParams.width = size[0] - 60
                innerDialog.window?.attributes = layoutParams
            }
        }
    }

    override fun setBasicInfo(
        miniApp: MiniApp?, miniAppInfo: MiniAppInfo?,
        frameworkInfo: MiniAppFrameworkInfo?,
        userAgent: String?,
        jsEngineType: String?
    ): IGZLBasicInfoDialog {
        val kitsMap = GZLMiniAppVersion.getKitVersionMap()
        val kitsVersion = StringBuilder()
        // Each kit becomes a "-name:version" line; a null map leaves the builder empty.
        kitsMap?.forEach { (k, v) ->
            kitsVersion.append("-$k:$v\n")
        }
        val jssdkVersion = StringBuilder(frameworkInfo?.jssdkVersion ?: "")
        // The status suffix is appended to the jssdk version, as in "2.1.0(Gray)". Any status
        // other than the three listed gets a localized label in parentheses, and a null
        // frameworkInfo starts from an empty string.
        when (GZLFrameworkManager.getFrameworkVersionStatus(frameworkInfo)) {
            GZLFrameworkManager.FrameworkVersionStatus.PREVIEW -> {
                jssdkVersion.append("(Preview)")
            }
            GZLFrameworkManager.FrameworkVersionStatus.GRAY -> {
                jssdkVersion.append("(Gray)")
            }
            GZLFrameworkManager.FrameworkVersionStatus.PRODUCT -> {
                jssdkVersion.append("(Product)")
            }
            else -> {
                jssdkVersion.append("(${activity.getString(R.string.e0)})")
            }
        }
        val appId = miniAppInfo?.miniProgramId
        var appVersion = miniAppInfo?.versionCode
        // Preview takes precedence over versionType. versionType 1 adds "(Develop)", 2 adds
        // "(Review)", and other values add nothing, so "1.4.0" with versionType 2 that is not a
        // preview shows "1.4.0(Review)". A null miniAppInfo leaves appId and appVersion null, and
        // they print as "null".
        if (miniAppInfo != null) {
            if (GZLMiniAppUtil.isPreviewVersion(miniAppInfo)) {
                appVersion += "(Preview)"
            } else {
                when (miniAppInfo.versionType) {
                    1 -> {
                        appVersion += "(Develop)"
                    }
                    2 -> {
                        appVersion += "(Review)"
                    }
                }
            }
        }
        // trimIndent strips the shared leading indent and the blank first and last lines. The line
        // break inside the ApiChannel ${} block is code, so output such as "ApiChannel: Object
        // (Forced)" stays on one line. "Kit Version:" ends the text; the kit list itself goes into
        // the separate scrolling TextView below.
        val info = """
            ${activity.getString(R.string.a0)}: ${GZLMiniAppVersion.getVersion()}
            ${activity.getString(R.string.c0)}: $jssdkVersion
            ${activity.getString(R.string.g0)}: $appVersion
            ${activity.getString(R.string.f0)}: $appId
            ${activity.getString(R.string.i0)}: ${GZLMiniAppUtil.formatUserAgent(userAgent)}
            ${activity.getString(R.string.d0)}: $jsEngineType
            ${activity.getString(R.string.h0)}: ${Build.BRAND}, ${Build.PRODUCT}, ${Build.MODEL}, ${Build.VERSION.RELEASE}
            WhiteMark: ${GZLMiniAppUtil.getUserMark()}
            Launcher: ${if (GZLMiniAppGrayRule.isUseNewLauncher()) "v2" else "v1"}
            ApiManager: ${if (GZLMiniAppGrayRule.isUseApiManagerV2()) "v2" else "v1"}
            ApiChannel: ${if (miniApp?.isReadyToLaunch() == true) "Object" else "String"} ${
            if (GZLMiniAppGrayRule.grayOverride != null) "(Forced)" else ""}
            MemCache: ${GZLMiniAppCacheRule.isCacheEnabled()} ${if (GZLMiniAppCacheRule.cacheOverride != null) "(Forced)" else ""}
            CodeCache: ${GZLMiniAppReleaseRule.isCodeCacheGrayHit()}
            AppId: ${GZLMiniAppUtil.getAppId()}
            Kit Version: 
        """.trimIndent()

        contentView.findViewById<TextView>(R.id.S0).text =
            activity.getString(R.string.Z)

        // The debug info is joined to this table with no separator between them.
        contentView.findViewById<TextView>(R.id.O0).text =
            GZLDebugUtil.getDebugInfo() + info

        val scroll = contentView.findViewById<TextView>(R.id.Q0)
        // ScrollingMovementMethod lets the kit list scroll inside its TextView when it is longer
        // than the view.
        scroll.movementMethod = ScrollingMovementMethod.getInstance()
        scroll.text = kitsVersion
        return this
    }
}
