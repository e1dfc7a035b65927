package com.zenlanex.smart.gzlminiapp.core.view

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import java.lang.ref.WeakReference

/**
 * The entry loading screen of a mini app being opened: the loading activity starts it and hands
 * it its icon and colour; the first page of the mini app shows it over its content until the page
 * has loaded (or failed), then dismisses it.
 */
class GZLEntryLoadingManager private constructor() {

    private var loading = false
    private var iconDrawable: Drawable? = null
    private var iconUri: String? = null
    private var backgroundColor: Int? = null
    private var smartApp = false
    private var loadingView: WeakReference<View>? = null
    private var contentView: WeakReference<View>? = null
    private var boundKey: String? = null

    /** The loading activity was started: the next page shows the entry loading screen. */
    fun onLoadingStarted() {
        loading = true
    }

    fun isEntryLoading(): Boolean = loading

    fun isShowing(): Boolean = loading

    fun isSmartApp(): Boolean = smartApp

    fun setSmartApp(smartApp: Boolean) {
        this.smartApp = smartApp
    }

    fun setLoadingIcon(icon: Drawable?) {
        iconDrawable = icon
        iconUri = null
    }

    fun setLoadingIcon(icon: String?) {
        if (icon.isNullOrEmpty()) return
        iconUri = icon
        iconDrawable = null
    }

    fun setBackgroundColor(color: Int) {
        backgroundColor = color
    }

    /** Shows the loading screen in [loading] over [content] (hidden until [dismiss]). */
    fun bind(loading: View?, content: View?, miniAppId: String?, extraId: String?) {
        if (!this.loading || loading == null) {
            content?.visibility = View.VISIBLE
            return
        }
        boundKey = "$miniAppId-$extraId"
        loadingView = WeakReference(loading)
        contentView = content?.let { WeakReference(it) }
        backgroundColor?.let { loading.setBackgroundColor(it) }
        findImage(loading)?.let { image ->
            iconDrawable?.let { image.setImageDrawable(it) } ?: iconUri?.let { image.setImageURI(Uri.parse(it)) }
        }
        loading.visibility = View.VISIBLE
        content?.visibility = View.INVISIBLE
    }

    fun show(loading: View?, content: View?, miniAppId: String?, extraId: String?) =
        bind(loading, content, miniAppId, extraId)

    /** Hides the loading screen and shows the page. */
    fun dismiss() {
        loading = false
        loadingView?.get()?.visibility = View.GONE
        contentView?.get()?.visibility = View.VISIBLE
        loadingView = null
        contentView = null
        boundKey = null
        iconDrawable = null
        iconUri = null
        backgroundColor = null
    }

    private fun findImage(view: View): ImageView? {
        if (view is ImageView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findImage(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    companion object {
        private val INSTANCE = GZLEntryLoadingManager()

        @JvmStatic
        fun getInstance(): GZLEntryLoadingManager = INSTANCE

        @JvmStatic
        fun instance(): GZLEntryLoadingManager = INSTANCE
    }
}
