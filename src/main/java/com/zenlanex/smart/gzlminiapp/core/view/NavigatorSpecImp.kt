/*
 * Turns mini-app routing requests into Android activity launches and page-stack updates.
 * navigateTo, reLaunch, redirectTo and switchTab each build their extras with createBundle, choose
 * an activity class (half-page, tablet or phone, or the tab variants) and start it. redirectTo
 * also pops and closes the calling page and finishes it. navigateBack works the other way: it
 * removes pages from the per-app MiniAppStackUtil, and when the request reaches past the live
 * pages into cached ones, it records in MiniAppCacheUtil.cachedKeys the page ids to keep. The
 * logging methods forward to one private Tag.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.cache.CachedMiniApp
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLHalfPageManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppCacheUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.utils.PageAnimUtil
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import java.io.Serializable

object NavigatorSpecImp : Loggable {

    /**
     * Returns the number of live pages removed, or -1 when reading the cached page throws; the
     * exit animation is applied first whatever the outcome.
     */
    @JvmStatic
    fun navigateBack(
        activity: Activity,
        miniAppId: String?,
        extraId: String?,
        delta: Int?
    ): Int {
        PageAnimUtil.slideInRightWithExit(activity)
        var removeCount: Int
        val app: CachedMiniApp? =
            MiniAppCacheUtil.cacheManager.findByIds(miniAppId, extraId)
        val util: MiniAppStackUtil = MiniAppStackUtil.getOrCreate(miniAppId, extraId)
        // Only a cached app holding more than one page can go back past the live stack into cached
        // pages; otherwise delta goes straight to popPages.
        if (app != null && app.pageCount > 1) {
            if (delta != null && delta >= util.getPageCount()) {
                removeCount = util.getPageCount()
                // Pages that delta reaches beyond the live stack, e.g. 2 live pages and delta 3
                // give 1.
                val noCachedPage: Int = delta - removeCount
                try {
                    // Index of the cached page that becomes current, e.g. 5 cached pages and
                    // noCachedPage 1 give 5-1-1-1 = 2; a negative result is clamped to 0 when the
                    // page is fetched.
                    val currentIndex: Int =
                        app.pageCount - 1 - noCachedPage - 1
                    val page = app.getPage(if (currentIndex < 0) 0 else currentIndex)

                    // cachedKeys holds the page ids of the cached page that stays; both other
                    // branches reset it to null.
                    MiniAppCacheUtil.cachedKeys =
                        page?.pageBeans?.mapNotNull { it?.pageId }
                } catch (e: Exception) {
                    GZLLog.error("navigateBack", "$e")
                    return -1
                }
                // The live stack is cleared only after cachedKeys is set, so when the lookup above
                // fails, the stack is left as it was.
                util.finishAllPages()
            } else {
                removeCount = util.popPages(delta)
                MiniAppCacheUtil.cachedKeys = null
            }
        } else {
            removeCount = util.popPages(delta)
            MiniAppCacheUtil.cachedKeys = null
        }

        // The cache entry is looked up again and synced to the shortened live stack, with null
        // pages dropped.
        MiniAppCacheUtil.cacheManager.findByIds(miniAppId, extraId)?.run {
            updatePageStack(util.pages.filterNotNull().toMutableList())
        }
        // removeCount counts the live pages removed, not delta; in the cached-page branch it
        // equals util.getPageCount() even when delta is larger.
        return removeCount
    }

    /**
     * Opens a page in a new activity; the resolved page type picks between the half-page activity
     * and the full ones, and for half pages it also decides the animation stored in pageAnim.
     */
    @JvmStatic
    fun navigateTo(
        activity: Activity?,
        miniAppId: String?, extraId: String?,
        pageId: String?, pagePath: String?, type: String?,
        isFirstIn: Boolean?,
        pageAnim: AnimType?
    ) {
        val bundle: Bundle =
            createBundle(miniAppId, extraId, pageId, pagePath)
        val app: MiniApp? = GZLMiniAppManager.getInstance().findMiniApp(miniAppId, extraId)
        var navPageType = type

        // A half type that names topMargin carries parameters parsed by parseTypeParams; a missing
        // or non-integer topMargin becomes 0, a missing topMarginPercent becomes 0.0, and the type
        // is reduced to plain half.
        if (type != null && type.contains("half")) {
            if (type.contains("topMargin") || type.contains("topMarginPercent")) {
                val params: Map<String?, String?> = GZLMiniAppUtil.parseTypeParams(type)
                bundle.putInt(
                    "topMargin",
                    params.get("topMargin")?.toIntOrNull() ?: 0
                )
                bundle.putDouble(
                    "topMarginPercent",
                    params.get("topMarginPercent")?.toDouble() ?: 0.0
                )
                navPageType = "half"
            }
        }
        // With no type given, a page of an app whose half-page manager slides in from the right
        // also opens as half.
        if (TextUtils.isEmpty(navPageType) && app != null) {
            val halfUi: GZLHalfPageManager? = app.getHalfPageManager()
            if (halfUi != null && halfUi.isFromRight) {
                navPageType = "half"
            }
        }
        val intent: Intent =
            createIntent(activity, navPageType)

        var halfType = pageAnim?.key

        // half page type confirm
        if (navPageType == "half") {
            // For half pages, the caller's pageAnim is replaced: a right slide when the app's
            // half-page manager is from the right, otherwise a bottom slide, which includes the
            // case where the app is not found.
            if (app != null) {
                val halfUi: GZLHalfPageManager? = app.getHalfPageManager()
                if (halfUi != null && halfUi.isFromRight) {
                    halfType = AnimType.halfOpenFromRight.key
                } else {
                    halfType = AnimType.halfOpenFromBottom.key
                }
            } else {
                halfType = AnimType.halfOpenFromBottom.key
            }
        }

        // Panel UI info from the app's launch bundle is copied to the new page's extras when
        // present.
        var infoBean: Serializable? = null
        if (app != null) {
            infoBean = app.launchBundle?.getSerializable(
                "extra_panel_uiinfo"
            )
        }
        if (infoBean != null) {
            bundle.putSerializable("extra_panel_uiinfo", infoBean)
        }
        bundle.putString("pageType", navPageType)
        bundle.putString("pageAnim", halfType)
        // isFirstIn and routerEventName are set only when the caller passed a non-null isFirstIn.
        isFirstIn?.let {
            bundle.putBoolean("isFirstIn", it)
            bundle.putString("routerEventName", "onNavigateTo")
        }

        intent.putExtras(bundle)

        if (isLoggable(LogType.D)) {
            debug("Start MiniApp Activity: $intent")
        }
        // With a null activity, nothing is started.
        activity?.startActivity(intent)
    }

    /**
     * 在一个新页面打开这个页面,如果已存在,将其关闭并重新打开，关闭已打开的其他所有页面。
     */
    @JvmStatic
    fun reLaunch(
        activity: Activity, miniAppId: String?, extraId: String?,
        pageId: String?, pagePath: String?
    ) {
        val intent: Intent?
        intent = if (GZLPadUtil.isPad()) {
            Intent(activity, GZLHDActivity::class.java)
        } else {
            Intent(activity, GZLActivity::class.java)
        }
        // createBundle always returns a Bundle, so these safe calls always run; the extras match
        // what switchTab sets when isReLaunch is true.
        val bundle: Bundle? = createBundle(miniAppId, extraId, pageId, pagePath)
        bundle?.putString("pageAnim", AnimType.reLaunch.key)
        bundle?.putString("closeOthers", "closeOthers")
        bundle?.putBoolean("isReLaunch", true)
        bundle?.putString("routerEventName", "onReLaunch")

        bundle?.let {
            intent.putExtras(it)
        }
        activity.startActivity(intent)
    }

    /**
     * 关闭当前页面，跳转到应用内的某个页面。
     */
    @JvmStatic
    fun redirectTo(
        activity: Activity, miniAppId: String?, extraId: String?,
        pageId: String?, pagePath: String?
    ) {
        // A GZLActivity passes on its own page type, so the replacement opens in the same kind of
        // activity; any other activity counts as full.
        var pageType = "full"
        if (activity is GZLActivity) {
            pageType = activity.pageType()
        }
        // 先弹栈
        val stackUtil = MiniAppStackUtil.getOrCreate(miniAppId, extraId)
        // The page leaves the stack before the cached page is closed, so both drop this activity
        // before the replacement starts.
        stackUtil.popPage(activity)
        // 再关闭页面
        val app = MiniAppCacheUtil.cacheManager.findByIds(miniAppId, extraId)
        app?.closePage(activity)

        val intent = createIntent(activity, pageType)
        val bundle = createBundle(miniAppId, extraId, pageId, pagePath)
        bundle?.putString("pageAnim", AnimType.reLaunch.key)
        bundle?.putString("pageType", pageType)
        bundle?.putString("routerEventName", "onRedirectTo")
        bundle?.let {
            intent.putExtras(it)
        }
        // The replacement is started before this activity finishes.
        activity.startActivity(intent)
        activity.finish()
    }

    /**
     * Every Loggable member below delegates to this tag.
     */
    private val tag: Tag =
        Tag("NavigatorSpecImp")

    override val tag2: String get() = tag.tag2

    override fun debug(message: String) {
        tag.debug(message)
    }

    override fun warn(message: String) {
        tag.warn(message)
    }

    override fun info(message: String) {
        tag.info(message)
    }

    /**
     * half is checked before the tablet test, so half pages use GZLHalfPageActivity on tablets
     * too; null or any other type gives GZLHDActivity on tablets and GZLActivity otherwise.
     */
    fun createIntent(context: Context?, type: String?): Intent {
        return if (type != null && type == "half") {
            Intent(context, GZLHalfPageActivity::class.java)
        } else if (GZLPadUtil.isPad()) {
            Intent(context, GZLHDActivity::class.java)
        } else {
            Intent(context, GZLActivity::class.java)
        }
    }

    /**
     * Builds the extras shared by every navigation call; devType is stored only when the app is
     * found.
     */
    fun createBundle(
        miniAppId: String?,
        extraId: String?,
        pageId: String?,
        pagePath: String?
    ): Bundle {
        val bundle = Bundle().apply {
            putString("miniAppId", miniAppId)
            putString("extraId", extraId)
            putString("pageId", pageId)
        }
        // devType 为 3 时，需要在页面地址中加上 deviceId 字段
        val app: MiniApp? = GZLMiniAppManager.getInstance().findMiniApp(miniAppId, extraId)
        val devType = app?.appType
        if (devType != null) {
            bundle.putInt("devType", devType)
        }
        // pagePath passes through unchanged when it is null, already contains deviceId, or the app
        // type is not 3.
        if (pagePath == null || pagePath.contains("deviceId") || devType == null || devType != 3) {
            bundle.putString("pagePath", pagePath)
        } else {
            // For example, pages/home with extraId abc becomes pages/home?deviceId=abc.
            val builder = Uri.parse(pagePath).buildUpon()
            builder.appendQueryParameter("deviceId", extraId)
            bundle.putString("pagePath", builder.toString())
        }
        return bundle
    }

    override fun errorWithException(ex: Exception, message: String) {
        tag.errorWithException(ex, message)
    }

    override fun errorMessage(message: String) {
        tag.errorMessage(message)
    }

    override fun isLoggable(level: LogType): Boolean {
        return tag.isLoggable(level)
    }

    /**
     * Opens a tab page in the tab activity (tablet or phone variant), passing pageIds through; by
     * default it uses the reLaunch animation and neither closes other pages nor marks a relaunch.
     */
    fun switchTab(
        activity: Activity,
        miniAppId: String?,
        extraId: String?,
        pageId: String?,
        pageIds: ArrayList<String>?,
        pagePath: String?,
        pageAnim: AnimType? = AnimType.reLaunch,
        closeOthers: Boolean? = false,
        isReLaunch: Boolean = false
    ) {
        val intent: Intent =
            if (GZLPadUtil.isPad()) Intent(activity, GZLTabHDActivity::class.java) else Intent(
                activity,
                GZLTabActivity::class.java
            )
        val bundle =
            createBundle(miniAppId, extraId, pageId, pagePath).apply {
                putBoolean("switchTab", true)
                putString("pageAnim", pageAnim?.key)
                putStringArrayList("pageIds", pageIds)
                putBoolean("isReLaunch", isReLaunch)
                if (closeOthers == true) {
                    putString("closeOthers", "closeOthers")
                }
                if (isReLaunch) {
                    putString("routerEventName", "onReLaunch")
                }
            }
        intent.putExtras(bundle)
        val app = GZLMiniAppManager.getInstance().findMiniApp(miniAppId, extraId)
        // Outside a relaunch, an app flagged isDebugReported brings an existing tab activity in
        // the task to the top through CLEAR_TOP and SINGLE_TOP instead of stacking a new one.
        if (!isReLaunch && app != null && app.isDebugReported) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }

        intent.putExtra("isSwitchTabTemp", true)
        activity.startActivity(intent)
    }

    override fun verbose(message: String) {
        tag.verbose(message)
    }
}
