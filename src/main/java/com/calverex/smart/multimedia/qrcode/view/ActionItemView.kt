/*
 * Renders one scan action as an icon and caption over a background and runs the action's handler
 * when tapped. setItem stores the item, and refresh redraws from its fields. When selected is
 * true, refresh swaps in the selected image and title, the selected background and a black icon
 * tint. After each click the view redraws, so any change the handler makes to the item shows at
 * once. When hosted in a CaptureActivity, the view observes that activity's lifecycle and, on
 * resume, sets a torch item's selected flag from the activity's flash state.
 */
package com.calverex.smart.multimedia.qrcode.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.multimedia.R
import com.calverex.smart.multimedia.qrcode.android.CaptureActivity
import com.calverex.smart.multimedia.qrcode.api.ItemType
import com.calverex.smart.multimedia.qrcode.api.bean.ScanActionItem

internal class ActionItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener, LifecycleObserver {
    private lateinit var textView: TextView
    private lateinit var iconView: ImageView
    private lateinit var bgView: View
    private var item: ScanActionItem? = null

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.c, this)
        iconView = view.findViewById<ImageView>(R.id.k)!!
        textView = view.findViewById<TextView>(R.id.v)!!
        bgView = view.findViewById<View>(R.id.c)!!
        setOnClickListener(this)
        // Only a CaptureActivity context is observed; in any other context onResume never fires,
        // and a torch item is not synced with the flash on resume.
        if (context is CaptureActivity) {
            context.lifecycle.addObserver(this)
        }
    }

    private fun refresh() {
        if (item == null) {
            return
        }
        if (item?.image != null) {
            iconView.setImageBitmap(item?.image)
        }
        if (item?.title != null) {
            textView.text = item?.title
        }
        // Selected values override the plain image and title set above only where they are
        // non-null; a null selectedTitle leaves the plain title showing.
        if (item?.selected == true) {
            if (item?.selectedImage != null) {
                iconView.setImageBitmap(item?.selectedImage)
            }
            if (item?.selectedTitle != null) {
                textView.text = item?.selectedTitle
            }
            bgView.setBackgroundResource(R.drawable.g)
            iconView.setColorFilter(Color.BLACK)
        } else {
            bgView.setBackgroundResource(R.drawable.f)
            iconView.setColorFilter(Color.WHITE)
        }
    }

    // Keeps the torch item in sync with the flash state when the scanner resumes
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        if (item != null && context is CaptureActivity) {
            if (item?.type == ItemType.Torch) {
                // A null result from isFlashOn counts as off, so the torch item is drawn
                // unselected.
                item?.selected = (context as CaptureActivity).isFlashOn() ?: false
                refresh()
            }
        }
    }

    fun setItem(item: ScanActionItem) {
        this.item = item
        refresh()
    }

    fun setTitleVisible(show: Boolean) {
        textView.visibility = if (show) VISIBLE else INVISIBLE
    }

    override fun onClick(v: View?) {
        ViewTrackerAgent.onClick(v)
        // The handler receives the view's context and the current item; refresh afterwards shows
        // any change it made, such as toggling selected.
        item?.actionHandler?.invoke(context, item!!)
        refresh()
    }

}
