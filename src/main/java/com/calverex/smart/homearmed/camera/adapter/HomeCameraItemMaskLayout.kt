/*
 * Shows the overlay on a camera list card with the device name, the panel entry, play or pause,
 * mute and float-play buttons, and hides itself 5 seconds after being shown. bindMaskLayout stores
 * the bean and then sets each child's visibility from the play state and from the holder's
 * listener. toggleMaskLayout either hides the overlay or binds it and starts the countdown. One
 * runnable field is shared by scheduleAutoHide, resetAutoHide and cancelAutoHide. Binding cancels
 * any pending hide, so a caller that wants the overlay to auto-hide schedules it after the bind.
 */
package com.calverex.smart.homearmed.camera.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.homearmed.camera.bean.HomeCameraBean
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.security.camera.R

class HomeCameraItemMaskLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    val TAG = "HomeCameraItemMaskLayout"

    /**
     * Set by scheduleAutoHide and resetAutoHide and cleared only by cancelAutoHide, so it can
     * still be non-null after the hide has already run.
     */
    var hideMaskLayoutRunnable: Runnable? = null
    val mask_bg: View
    val mask_top_bg: View
    val mask_bottom_bg: View
    val tvName: TextView
    val ivPlay: ImageView
    val ll_enter_panel: LinearLayout
    val tv_enter_panel: TextView
    val iv_camera_mute: ImageView
    val iv_camera_float_play: ImageView

    var homeCameraBean: HomeCameraBean? = null

    init {
        // Passing this as the root attaches the inflated children to this FrameLayout, so the
        // findViewById calls below can only work after this line.
        LayoutInflater.from(context).inflate(R.layout.camera_item_mask_layout, this)
        mask_bg = findViewById(R.id.mask_bg)
        mask_top_bg = findViewById(R.id.mask_top_bg)
        mask_bottom_bg = findViewById(R.id.mask_bottom_bg)
        tvName = findViewById(R.id.tv_name)
        ivPlay = findViewById(R.id.iv_play)
        ll_enter_panel = findViewById(R.id.ll_enter_panel)
        tv_enter_panel = findViewById(R.id.tv_enter_panel)
        iv_camera_mute = findViewById(R.id.iv_camera_mute)
        iv_camera_float_play = findViewById(R.id.iv_camera_float_play)

        // Taps on the label are forwarded to the row, so any click listener set on ll_enter_panel
        // also handles the text.
        tv_enter_panel.setOnClickListener {
            ll_enter_panel.performClick()
        }
    }

    private fun hideMaskLayoutTask() {
        hideMaskLayout()
    }
    /**
     * Only sets this view to GONE and keeps child visibilities and the runnable field as they are;
     * showNameAndPanel or a later bind makes it visible again.
     */
    fun hideMaskLayout() {
        L.i(TAG, "hideMaskLayout devId ${homeCameraBean?.devId} isPlay ${homeCameraBean?.deviceWrapperBean?.isPlay}")
        this.visibility = GONE
    }
    /**
     * Posts a new runnable for 5000 ms from now without removing one already posted, and the field
     * keeps only this newest reference.
     */
    fun scheduleAutoHide() {
        hideMaskLayoutRunnable = Runnable { hideMaskLayoutTask() }
        postDelayed(hideMaskLayoutRunnable, 5000L)
    }

    /**
     * The hide runs only while the field is still set; cancelAutoHide clears the field at the same
     * moment it removes the callback.
     */
    private fun hideMaskLayoutIfPending() {
        if (hideMaskLayoutRunnable != null) {
            hideMaskLayout()
        }
    }

    /**
     * Cancelling first restarts the countdown. For example, a reset at t=3 s moves a tracked hide
     * from t=5 s to t=8 s.
     */
    fun resetAutoHide() {
        cancelAutoHide()
        hideMaskLayoutRunnable = Runnable { hideMaskLayoutIfPending() }
        postDelayed(hideMaskLayoutRunnable, 5000L)
    }

    fun cancelAutoHide() {
        if (hideMaskLayoutRunnable != null) {
            removeCallbacks(hideMaskLayoutRunnable)
            hideMaskLayoutRunnable = null
        }
    }

    /**
     * The bean is stored first because updateMuteVisibility reads homeCameraBean. A null bean, or
     * one without deviceWrapperBean, leaves every view as it was.
     */
    fun bindMaskLayout(cameraBean: HomeCameraBean?, holder: CameraListViewHolder) {
        this.homeCameraBean = cameraBean
        if (cameraBean != null) {
            L.i(TAG, "setMaskLayout devId ${cameraBean.devId} isPlay ${cameraBean.deviceWrapperBean?.isPlay}")
            val deviceWrapperBean = cameraBean.deviceWrapperBean ?: return
            this.visibility = VISIBLE
            showNameAndPanel()

            var title = cameraBean.deviceBean?.name
            if (cameraBean.isShare) {
                title += "(${resources.getText(R.string.camera_shared)})"
            }
            tvName.setText(title)

            // This first pass shows mute whenever pickup is supported; the paused and float-window
            // branches below turn it off again.
            updateMuteVisibility(true)

            val muteText = context.getString(R.string.hs_sos_mute)
            val muteContentDesClose = muteText + context.getString(R.string.content_des_close)
            val muteContentDesOpen = muteText + context.getString(R.string.content_des_open)

            // The label is reset to the close variant on every bind; onMuteClick flips it by
            // comparing strings.
            iv_camera_mute.contentDescription = muteContentDesClose
            iv_camera_mute.setOnClickListener { onMuteClick(holder, muteContentDesClose, muteContentDesOpen, it) }

            val contentDescription: String
            // Both start hidden. Float-play comes back only when the listener allows a float
            // window, and in the playing, non-float case the bottom gradient copies its
            // visibility.
            iv_camera_float_play.visibility = GONE
            mask_bottom_bg.visibility = GONE

            // With no listener, float-play stays hidden, and in the playing case mask_bg and
            // mask_top_bg keep whatever visibility they had before.
            holder.getListener()?.let {
                if (it.canOpenFloatWindow(holder)) {
                    iv_camera_float_play.visibility = VISIBLE
                }
            }

            ivPlay.visibility = VISIBLE
            if (deviceWrapperBean.isPlay) {
                ivPlay.setImageResource(R.drawable.camera_ic_pause)
                contentDescription = context.getString(R.string.ipc_panel_button_pause)

                holder.getListener()?.let {
                    // While the camera plays in the float window, the card shows only the full dim
                    // mask, with no play button, mute or gradients.
                    if (it.isPlayingInFloatWindow(holder)) {
                        ivPlay.visibility = GONE
                        updateMuteVisibility(false)

                        mask_bg.visibility = VISIBLE
                        mask_top_bg.visibility = GONE
                        mask_bottom_bg.visibility = GONE
                    } else {
                        mask_bg.visibility = GONE
                        mask_top_bg.visibility = VISIBLE
                        mask_bottom_bg.visibility = iv_camera_float_play.visibility

                    }
                }
            } else {
                // Paused state: full mask and top gradient, a play icon, and no mute or
                // float-play.
                mask_bg.visibility = VISIBLE
                mask_top_bg.visibility = VISIBLE
                mask_bottom_bg.visibility = GONE
                updateMuteVisibility(false)
                iv_camera_float_play.visibility = GONE

                ivPlay.setImageResource(R.drawable.camera_ic_play)
                contentDescription = context.getString(R.string.controls_play_description)
            }

            ivPlay.contentDescription = contentDescription
            // Because binding cancels the pending hide, a bound mask stays visible until a caller
            // schedules a hide again, as toggleMaskLayout does.
            cancelAutoHide()
        }
    }

    private fun updateMuteVisibility(visible: Boolean) {
        // Mute starts GONE and becomes VISIBLE only if visible is true, the bean, the SDK instance
        // and the config for devId are all non-null, and isSupportPickup is true. Because let is
        // inline, the return leaves the whole method.
        iv_camera_mute.visibility = GONE
        homeCameraBean?.let { cameraBean ->
            ThingIPCSdk.getCameraInstance()?.let { cameraInstance ->
                cameraInstance.getCameraConfig(cameraBean.devId)?.let {
                    if (!it.isSupportPickup || !visible) {
                        return
                    }

                    iv_camera_mute.visibility = VISIBLE
                }
            }
        }
    }

    private fun onMuteClick(holder: CameraListViewHolder, muteContentDesClose: String, muteContentDesOpen: String, view: View) {
        // The label tracks clicks since the last bind and is not read back from the camera view.
        holder.getCameraView().switchMute()
        iv_camera_mute.contentDescription = if (iv_camera_mute.contentDescription == muteContentDesClose) {
            muteContentDesOpen
        } else {
            muteContentDesClose
        }
    }

    /** The card has nothing to play (HomeProCameraListViewHolder's empty state): the play button goes. */
    fun hideLoading() {
        ivPlay.visibility = GONE
    }

    /**
     * Play, mute, float-play and the mask backgrounds are left unchanged here; bindMaskLayout sets
     * them afterwards.
     */
    fun showNameAndPanel() {
        this.visibility = VISIBLE
        tvName.visibility = VISIBLE
        ll_enter_panel.visibility = VISIBLE
    }


    /**
     * Mask backgrounds keep their current visibility; only the playback controls are hidden.
     */
    fun showPanelOnly() {
        this.visibility = VISIBLE
        tvName.visibility = VISIBLE
        ll_enter_panel.visibility = VISIBLE

        ivPlay.visibility = GONE
        updateMuteVisibility(false)
        iv_camera_float_play.visibility = GONE
    }


    /**
     * Visibility works as the switch. If the bean is null or has no wrapper, the bind leaves the
     * view hidden, but scheduleAutoHide still posts a hide.
     */
    fun toggleMaskLayout(cameraBean: HomeCameraBean?, holder: CameraListViewHolder) {
        if (this.visibility == VISIBLE) {
            hideMaskLayout()
        } else {
            bindMaskLayout(cameraBean, holder)
            scheduleAutoHide()
        }
    }

}
