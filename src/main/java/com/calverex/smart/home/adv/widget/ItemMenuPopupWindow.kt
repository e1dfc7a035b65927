/*
 * Shows a list menu in a popup placed over an anchor view, and dims the activity window to 0.4
 * alpha until the popup is dismissed. show() calls initView(), which creates the PopupWindow,
 * inflates and measures the menu layout, and picks a layout variant. The choice depends on whether
 * the measured menu fits between the anchor's top and the bottom of the decor view. A bitmap of
 * the anchor is painted into a placeholder of the same size, so the anchor's image appears inside
 * the popup. show() then shifts the popup upward so that this placeholder lands on the real
 * anchor.
 */
package com.calverex.smart.home.adv.widget

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.adv.R

class ItemMenuPopupWindow constructor(
    val activity: Activity,
    val anchor: View,
    val data: List<IItemMenu>,
) {

    /**
     * Created anew on each initView() call; it must be assigned before setListMenu(), because the
     * adapter receives it.
     */
    private lateinit var popup: PopupWindow
    private lateinit var crView: View
    private var isShowDownView: Boolean = false

    /**
     * The attributes are changed and then set back, because the new alpha only takes effect on the
     * whole window once they are reassigned.
     */
    private fun backgroundAlpha(activity: Activity, bgAlpha: Float) {
        val lp: WindowManager.LayoutParams = activity.window.attributes
        lp.alpha = bgAlpha
        activity.window.attributes = lp
    }

    /**
     * Draws the view's current appearance into a bitmap of its laid-out size; the view needs a
     * non-zero width and height, because createBitmap rejects zero dimensions.
     */
    private fun convertViewToBitmap(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        canvas.save()
        return bitmap
    }

    /**
     * The inflated view has no parent yet, so an AT_MOST bound on both axes gives its wrap-content
     * size; without this, measuredHeight would still be 0 when the placement is chosen.
     */
    private fun measure(view: View) {
        val widthMeasureSpec: Int =
            View.MeasureSpec.makeMeasureSpec(9999, View.MeasureSpec.AT_MOST)
        val heightMeasureSpec: Int =
            View.MeasureSpec.makeMeasureSpec(9999, View.MeasureSpec.AT_MOST);
        view.measure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun setListMenu() {
        val rcv = crView.findViewById<RecyclerView>(R.id.rcv)!!
        rcv.layoutManager = LinearLayoutManager(activity)
        rcv.addItemDecoration(SimpleDivider(activity))
        rcv.adapter = CommonPopupAdapter(popup, data)
    }

    fun initView() {
        popup = PopupWindow(activity).apply {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            setBackgroundDrawable(ColorDrawable())
            isFocusable = true
            isOutsideTouchable = true

        }
        // The window is dimmed before the popup appears; only the dismiss listener set below
        // restores it.
        backgroundAlpha(activity, 0.4f)

        val rootView = activity.window.decorView
        val posArray = intArrayOf(0, 0)
        anchor.getLocationInWindow(posArray)
        "anchor:${posArray[0]},${posArray[1]},${anchor.width},${anchor.height}"

        crView =
            LayoutInflater.from(activity).inflate(R.layout.layout_popupwindow_itemmenu, null)
        // Example: a decor height of 2000, a menu of 600 and an anchor top of 1500 give −100, so
        // the menu goes above; an anchor top of 800 gives 600, so it goes below.
        measure(crView)
        "measuredHeight:${crView.measuredHeight}"
        // Not enough room below the anchor: show the menu above it
        isShowDownView = ((rootView.height - crView.measuredHeight) - posArray[1]) < 0

        if (isShowDownView) {
            val anchorBgDown = crView.findViewById<View>(R.id.anchorBg_down)
            crView.findViewById<View>(R.id.anchorBg_top)!!.visibility = View.GONE
            crView.findViewById<View>(R.id.iv_arrow)!!.visibility = View.GONE
            crView.findViewById<View>(R.id.iv_arrow_down)!!.visibility = View.VISIBLE
            // The size and snapshot are applied in a posted block that runs later; matching the
            // anchor's width and height makes the image line up with the anchor.
            anchorBgDown!!.post {
                val layoutParams = anchorBgDown!!.layoutParams
                layoutParams.width = anchor.width
                layoutParams.height = anchor.height
                anchorBgDown!!.layoutParams = layoutParams
                anchorBgDown!!.background = BitmapDrawable(convertViewToBitmap(anchor));
            }
            anchorBgDown!!.visibility = View.VISIBLE
            "anchorBg_down:${anchorBgDown!!.width},${anchorBgDown!!.height}"
        } else {
            val anchorBgTop = crView.findViewById<View>(R.id.anchorBg_top)
            anchorBgTop!!.post {
                val params = anchorBgTop!!.layoutParams;
                params.width = anchor.width;
                params.height = anchor.height;
                anchorBgTop!!.layoutParams = params;
                anchorBgTop!!.background = BitmapDrawable(convertViewToBitmap(anchor));
            }
            anchorBgTop!!.visibility = View.VISIBLE
            "anchorBg_top:${anchorBgTop!!.width},${anchorBgTop!!.height}"
            crView.findViewById<View>(R.id.iv_arrow)!!.visibility = View.VISIBLE
            crView.findViewById<View>(R.id.anchorBg_down)!!.visibility = View.GONE
            crView.findViewById<View>(R.id.iv_arrow_down)!!.visibility = View.GONE
        }

        setListMenu()
        popup.apply {
            contentView = crView
            // Every way of closing the popup, outside touches included, runs this listener and
            // restores full opacity.
            setOnDismissListener {
                backgroundAlpha(activity, 1f)
            }
        }
    }

    fun show() {
        initView()
        "crView:${crView.width},${crView.height},${crView.measuredHeight}"
        "anchor:${anchor.width},${anchor.height}"
        if (isShowDownView) {
            // showAsDropDown places the popup's top at the anchor's bottom plus the y offset, so
            // this offset puts the popup's top rootLayout's height above the anchor's top; for
            // example, 500 and 120 give −620.
            val rootLayout = crView.findViewById<View>(R.id.rootLayout)
            val h = rootLayout!!.measuredHeight + anchor.height;
            popup.showAsDropDown(anchor, 0, -h, 0)
        } else {
            // An offset of −anchor.height puts the popup's top on the anchor's top, where
            // anchorBg_top sits.
            popup.showAsDropDown(anchor, 0, -anchor.height, 0)
        }
    }
}
