/*
 * Decides when to show the device scene recommendation dialog after a panel closes. Visibility
 * comes from owner resume and pause, checked against the container's own visibility, and a close
 * that happens while hidden is remembered and replayed on the next visible resume. Shows go
 * through a single main-looper message, posted 500 ms after a close and skipped while a progress
 * dialog is up; the dismiss listener reschedules it 200 ms later. Init registers app-wide activity
 * callbacks and sets this object as the device-add callback, and destroy undoes both and drops the
 * pending message.
 */
package com.tuya.smart.homepage.common.block.inner

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

import com.calverex.smart.homepage.api.VisibleContainer
import com.tuya.smart.homepage.presenter.IDeviceAdd
import com.tuya.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.scene.business.interfaces.ILoadDataListener

import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.camera.utils.L
import unnamed.SceneDialogHelper
import unnamed.SceneRecommendLifecycleCallbacks
import com.calverex.smart.api.MicroContext
class SceneRecommendManager(
    private val visibleContainer: VisibleContainer,
    private val fragment: Fragment,
    private val recommendationHandler: SceneRecommendationHandler
) : SimpleLifecycleWrapper(), OnPanelClose, IDeviceAdd {

    private var visible = false

    // 面板关闭时不可见，等可见后再弹窗
    private var pendingRecommend = false

    private val handler by lazy {
        // Every message reaches this callback, and only what 0 is ever sent; returning true marks
        // it handled.
        Handler(Looper.getMainLooper()) {
            // 进度框未显示时才弹窗
            if (!ProgressUtils.isProgressShowing(dismissListener)) {
                L.log("SceneRecommend", "rdy to show recommendation dialog")
                recommendationHandler.showDeviceSceneRecommendation(
                    ILoadDataListener { showOnly ->
                        SceneDialogHelper.show(fragment, showOnly)
                    }
                )
            } else {
                L.log("SceneRecommend", "wait until progress stop")
            }
            true
        }
    }

    private val activityCallbacks by lazy { SceneRecommendLifecycleCallbacks(this) }

    init {
        MicroContext.getApplication().registerActivityLifecycleCallbacks(activityCallbacks)
        recommendationHandler.setDeviceAddCallback(this)
    }

    override fun onOwnerResume(owner: LifecycleOwner) {
        // A resume while the container is hidden leaves visible false, so a pending recommendation
        // waits for a later resume.
        if (visibleContainer.isContainerVisible()) {
            visible = true

            if (pendingRecommend) {
                onPanelClosed()
            }
        }
    }

    override fun onOwnerPause(owner: LifecycleOwner) {
        visible = false
    }

    override fun onOwnerDestroy(owner: LifecycleOwner) {
        L.log("SceneRecommend", "onDestroy => remove all")
        recommendationHandler.setDeviceAddCallback(null)
        handler.removeMessages(0)
        // Pairs with the registration in init; the application outlives this object and would
        // otherwise keep calling into it.
        MicroContext.getApplication().unregisterActivityLifecycleCallbacks(activityCallbacks)
    }

    override fun onPanelClosed() {
        L.log("SceneRecommend", "panel closed")
        // Cleared first and set again only while hidden, so several closes while hidden still lead
        // to a single show.
        pendingRecommend = false

        if (visible) {
            postDelayedCheck(500)
        } else {
            pendingRecommend = true
        }
    }

    override fun onDeviceAdded(deviceId: String?) {
        L.log("SceneRecommend", "start listen")
        // Adding a device only turns on listening in the activity callbacks; the dialog itself
        // waits for a panel close.
        activityCallbacks.setListening(true)
    }

    private fun postDelayedCheck(later: Long) {
        // Dropping any queued message first keeps only one check pending and lets the latest delay
        // win, so a 200 ms reschedule replaces a 500 ms one.
        handler.removeMessages(0)
        handler.sendEmptyMessageDelayed(0, later)
    }

    private val dismissListener by lazy {
        DialogInterface.OnDismissListener {
            postDelayedCheck(200)
        }
    }

}
