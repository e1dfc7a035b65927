/*
 * Shows a QR-code camera pairing screen and forwards its two clickable views to a presenter of
 * type T. initViews registers this fragment as click listener on the help text and confirm button.
 * It fills in optional texts and a remote scan GIF from four hooks that return null by default, so
 * subclasses override only what they need, and then raises window brightness. onClick sends help
 * clicks to openHelp and confirm clicks to startActivator. Every view lookup goes through
 * findCachedView's per-id map, which onDestroyView empties.
 */
package com.tuya.smart.activator.ui.body.ui.fragment.basepage

import android.app.Activity
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.activator.ui.body.ui.contract.view.ICameraView
import com.tuya.smart.activator.ui.body.ui.fragment.HBaseFragment
import com.tuya.smart.activator.ui.body.util.viewutil.GifPlayView
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton
import unnamed.GifLoader
import unnamed.LayoutIds
import unnamed.QRCodePresenter
import unnamed.ScreenUtils
import unnamed.ViewIds

abstract class BaseQRCodePageFragment<T> : HBaseFragment<T>(), View.OnClickListener, ICameraView where T : QRCodePresenter {
    public override fun getLayoutId(): Int {
        return LayoutIds.activator_fragment_qrcode_camera_layout
    }

    override fun initViews(contentView: View) {
        super.initViews(contentView)
        val tvAxiomTips = findCachedView(ViewIds.tv_txt_help) as TextView
        tvAxiomTips.setOnClickListener(this)
        val confirm = findCachedView(ViewIds.btn_confirm) as LoadingButton
        confirm.setOnClickListener(this)
        val scanTipView = findCachedView(ViewIds.iv_scan_tip) as GifPlayView
        // The drawable resource id is turned into its decimal string, which
        // GifPlayView.setLocalSource uses as the path of a local-resource URI.
        scanTipView.setLocalSource(R.drawable.camera_scan.toString())
        // TextUtils.isEmpty treats null and "" alike, so a hook left at its default keeps the
        // layout's own text.
        if (!TextUtils.isEmpty(getHelpText())) {
            (findCachedView(ViewIds.tv_txt_help) as TextView).text = getHelpText()
        }
        if (!TextUtils.isEmpty(getConfirmText())) {
            (findCachedView(ViewIds.btn_confirm) as LoadingButton).setText(getConfirmText().toString())
        }
        if (!TextUtils.isEmpty(getScanTipText())) {
            (findCachedView(ViewIds.tv_scan_tip) as TextView).text = getScanTipText()
        }
        // A non-empty URL replaces the local camera_scan animation set above with a remote GIF.
        if (!TextUtils.isEmpty(getScanGifUrl())) {
            // The GIF is sized to the screen width less 50dp; on a 1080 px screen where dp2px(50f)
            // returns 150, it loads at 930 px.
            val screenWidth: Int = ScreenUtils.getScreenWidth()
            val margin = ScreenUtils.dp2px(50f)
            GifLoader.loadGif(findCachedView(ViewIds.iv_scan_tip) as GifPlayView, getScanGifUrl().toString(), screenWidth - margin)
        }
        setScreenBrightness()
    }

    override fun showQrCode(bitmap: Bitmap?) {
        val ivQrCode = findCachedView(ViewIds.iv_qrcode) as ImageView
        ivQrCode.setImageBitmap(bitmap)
    }

    /**
     * Overrides brightness for this window only.
     */
    open fun setScreenBrightness() {
        val activity: Activity? = this.activity
        val myWindowLayoutParam: WindowManager.LayoutParams = requireActivity().window.attributes
        // 0.7f is a window brightness override on the 0 to 1 scale.
        myWindowLayoutParam.screenBrightness = 0.7f
        activity?.window?.setAttributes(myWindowLayoutParam);
    }

    open fun getScanGifUrl(): String? {
        return null
    }

    open fun getScanTipText(): String? {
        return null
    }

    open fun getConfirmText(): String? {
        return null
    }

    open fun getHelpText(): String? {
        return null
    }

    /**
     * The click is reported to ViewTrackerAgent before dispatch; ids other than the two wired in
     * initViews are ignored.
     */
    override fun onClick(view: View?) {
        ViewTrackerAgent.onClick(view)
        if (view != null) {
            when (view.id) {
                ViewIds.tv_txt_help -> {
                    (presenter as T)?.openHelp(context)
                }
                ViewIds.btn_confirm -> {
                    (presenter as T)?.startActivator()
                }
                else -> {
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Maps view id to its found view and is created lazily by findCachedView.
     */
    @JvmField
    var viewCache: HashMap<Int, View?>? = null

    override fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Returns null while the fragment has no root view, for example after onDestroyView. A cached
     * null still counts as a miss, so findViewById runs again on the next call.
     */
    open fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache?.get(id)
        if (view == null) {
            val rootView = getView() ?: return null
            view = rootView.findViewById<View>(id)
            viewCache?.put(id, view)
            return view
        }
        return view
    }
}
