/*
 * Drives one camera card in a paged list, showing a cover image, play, stop, talk and snapshot
 * controls, and forwarding playback events. bindDataToView wires each button to a companion click
 * function and uses the cached preview state to choose which buttons show. Play and stop create a
 * HomeCameraManager for the devId on first use and keep it in the holder's cameraManagers map,
 * where talk and snapshot later look it up. Messages from cameraView switch the card to its
 * playing layout and are passed on to the optional outer handler.
 */
package com.calverex.smart.homearmed.camera.spacesmart

import android.app.Activity
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.drawee.view.DecryptImageView
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.base.cover.CoverCallback
import com.calverex.smart.camera.base.cover.IPCCoverImageUtil
import com.calverex.smart.camera.base.utils.UrlRouterUtils
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.devicecontrol.mode.TalkModemode
import com.calverex.smart.camera.middleware.utils.EncryptImageUtil
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.camera.uiview.view.RippleGroupView
import com.calverex.smart.camera.utils.SharedPreferencesUtil
import com.calverex.smart.homearmed.base.util.ArmedHomeUtil
import com.calverex.smart.homearmed.camera.bean.HomeCameraPreviewStatus
import com.calverex.smart.homearmed.camera.proxy.bean.HomeCameraManager
import com.calverex.smart.homearmed.camera.proxy.widget.HomeCameraView
import com.calverex.smart.homearmed.camera.ui.PhotoLayout
import com.calverex.smart.homearmed.camera.utils.CameraThemeUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.security.camera.R
import com.calverex.smart.space.api.util.notifyClick

/**
 * Holds the views of a single page, plus a per-holder map of camera managers that is never
 * cleared, so a recycled holder keeps managers for every device it has bound.
 */
class SpaceCameraViewPagerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Views are looked up once, when the holder is created; the public ones can be driven from
     * outside the holder.
     */
    val cameraView: HomeCameraView = itemView.findViewById(R.id.idResJ)
    val playBtn: ImageView = itemView.findViewById(R.id.idResLowerQ)
    val stopBtn: ImageView = itemView.findViewById(R.id.idResLowerR)
    private val enterPanelBtn: ImageView = itemView.findViewById(R.id.idResLowerP)
    val snapshotBtn: ImageView = itemView.findViewById(R.id.idResLowerS)
    val talkBtn: ImageView = itemView.findViewById(R.id.idResLowerT)
    val talkingStatusText: TextView = itemView.findViewById(R.id.idResLowerE)
    val coverImage: DecryptImageView = itemView.findViewById(R.id.idResI)
    private val photoLayout: PhotoLayout = itemView.findViewById(R.id.idResLowerB)
    val rippleGroupView: RippleGroupView = itemView.findViewById(R.id.idResLowerD)

    /**
     * Optional outer receiver: it gets every message that cameraView delivers, plus code 2103
     * after a stop. While it is null, those messages are dropped.
     */
    var handler: SafeHandler? = null
    /**
     * Keyed by devId. Entries are only added in onPlayClick and onStopClick; talk and snapshot
     * only read them, so they do nothing for a device that was never played or stopped.
     */
    var cameraManagers: MutableMap<String, HomeCameraManager?> = mutableMapOf()

    companion object {
        val tag: String = "SpaceCameraViewPagerAdapter"

        private fun onPlayClick(
            holder: SpaceCameraViewPagerViewHolder,
            data: DeviceBean,
            it: View
        ) {
            // 点击播放按钮，开始播放
            notifyClick(holder.itemView.context)
            // The cover is hidden on every play click, even when the preview state below leads to
            // no action.
            holder.coverImage.visibility = View.GONE
            // Creates, initialises and caches the manager the first time this device is touched.
            // onStopClick repeats the same block, so either button can create it.
            if (!holder.cameraManagers.containsKey(data.devId)) {
                val cameraManager = HomeCameraManager()
                cameraManager.deviceBean = data
                cameraManager.initCamera(holder.itemView.context)
                cameraManager.isConnect
                holder.cameraManagers[data.devId] = cameraManager
            }
            holder.cameraManagers[data.devId]?.let {
                // A null previewState counts as UNINITIALIZED, so a new manager starts its
                // preview. Only IDLE or UNINITIALIZED start it; in DOING, for example, the click
                // only hides the cover.
                when (it.previewState ?: HomeCameraPreviewStatus.UNINITIALIZED) {
                    HomeCameraPreviewStatus.IDLE, HomeCameraPreviewStatus.UNINITIALIZED -> {
                        holder.cameraView.initData(it)
                        holder.cameraView.prepareFetchData()
                        holder.playBtn.visibility = View.GONE
                    }
                    else -> {}
                }
            }
        }

        private fun onStopClick(
            holder: SpaceCameraViewPagerViewHolder,
            data: DeviceBean,
            it: View
        ) {
            // 点击停止按钮，停止播放
            notifyClick(holder.itemView.context)
            if (!holder.cameraManagers.containsKey(data.devId)) {
                val cameraManager = HomeCameraManager()
                cameraManager.deviceBean = data
                cameraManager.initCamera(holder.itemView.context)
                cameraManager.isConnect
                holder.cameraManagers[data.devId] = cameraManager
            }

            holder.cameraManagers[data.devId]?.let { manager ->
                when (manager.previewState ?: HomeCameraPreviewStatus.UNINITIALIZED) {
                    // Stops only while the preview is DOING or SUCCESS. captureCoverImage is
                    // called while the stream is still up, before stopPreview and disconnect, and
                    // the controls are then reset to the idle layout.
                    HomeCameraPreviewStatus.DOING, HomeCameraPreviewStatus.SUCCESS -> {
                        holder.cameraView.captureCoverImage()
                        holder.cameraView.stopPreview()
                        holder.cameraView.disconnect()
                        holder.playBtn.visibility = View.VISIBLE
                        holder.talkBtn.visibility = View.GONE
                        holder.snapshotBtn.visibility = View.GONE
                        holder.stopBtn.visibility = View.GONE
                        holder.coverImage.visibility = View.VISIBLE
                        // Message.obtain takes a pooled Message. Code 2103 goes only to the outer
                        // handler; with a null handler nothing is sent.
                        val msg = Message.obtain()
                        msg.what = 2103
                        holder.handler?.sendMessage(msg)
                    }
                    else -> {}
                }
            }
        }

        private fun onPhotoLayoutClick(
            holder: SpaceCameraViewPagerViewHolder,
            data: DeviceBean,
            it: View
        ) {
            // 跳转相册
            notifyClick(holder.itemView.context)
            L.d(tag, "llcameraPhotoLayout.photoBtn click")
            UrlRouterUtils.gotoLocalVideoPhoto(
                holder.itemView.context,
                data.devId,
                CameraThemeUtils.theme
            )

        }

        private fun onTalkClick(
            holder: SpaceCameraViewPagerViewHolder,
            data: DeviceBean,
            it: View
        ) {
            // 点击对讲
            notifyClick(holder.itemView.context)
            // The current isTalking flag decides whether the click stops or starts talk; without a
            // cached manager the click is ignored.
            holder.cameraManagers[data.devId]?.let { manager ->
                if (manager.isTalking) {
                    holder.stopTalk(manager)
                } else {
                    holder.startTalking(manager)
                }
            }
        }

        private fun onSnapshotClick(
            holder: SpaceCameraViewPagerViewHolder,
            data: DeviceBean,
            it: View
        ) {
            // 抓拍
            notifyClick(holder.itemView.context)
            // The manager may be null here; takeSnapshot's safe call then makes no request.
            holder.takeSnapshot(holder.cameraManagers[data.devId])
        }

        private fun onEnterPanelClick(
            holder: SpaceCameraViewPagerViewHolder,
            data: DeviceBean,
            it: View
        ) {
            // 进入面板
            notifyClick(holder.itemView.context)
            // Requires the item view's context to be an Activity; any other context makes this
            // cast throw ClassCastException.
            ArmedHomeUtil.enterInPanel(holder.itemView.context as Activity, data)
        }

        // Maps the stored talk mode to the UI. SINGLE shows the wave animation and hides the
        // status text; DOUBLE shows the text and hides the ripple. Any other value, such as -1
        // from readCallMode, changes nothing.
        private fun updateTalkUi(it: Int, holder: SpaceCameraViewPagerViewHolder) {
            if (it == TalkModemode.SINGLE.talkValue) {
                holder.rippleGroupView.showWaveAnimation()
                holder.talkingStatusText.visibility = View.GONE
            } else if (it == TalkModemode.DOUBLE.talkValue) {
                holder.talkingStatusText.visibility = View.VISIBLE
                holder.rippleGroupView.dismissMonidicator()
                holder.rippleGroupView.visibility = View.GONE
            }
        }
    }

    /**
     * Shows the animated tip for the saved file. If the photo button is a TextView, its label is
     * also replaced with a fixed string resource.
     */
    private fun showSnapshotTips(
        filePath: String?,
        tipStr: String?
    ) {
        photoLayout.showTipAnimated(
            filePath,
            tipStr
        )
        if (photoLayout.photoBtn is TextView) {
            val textView = photoLayout.photoBtn as TextView
            textView.text = itemView.context.resources.getText(R.string.stringResL)
        }
    }

    /**
     * Reads the per-device call mode, then shows the ripple indicator at once for SINGLE, before
     * the talk request returns. Both callbacks post their view changes through itemView.post so
     * they run on the UI thread.
     */
    private fun startTalking(homeCameraManager: HomeCameraManager?) {
        val callMode =
            readCallMode(homeCameraManager?.devId ?: "")
        if (callMode == TalkModemode.SINGLE.talkValue) {
            rippleGroupView.showMonidicator()
        }
        homeCameraManager?.startTalk(itemView.context, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                val it = callMode
                itemView.post {
                    updateTalkUi(
                        it,
                        holder = this@SpaceCameraViewPagerViewHolder
                    )
                }
            }

            // On failure the talk UI is cleared and audio is muted again.
            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                itemView.post {
                    rippleGroupView.dismissMonidicator()
                    rippleGroupView.visibility = View.GONE
                    talkingStatusText.visibility = View.GONE
                    setMuteState(true, homeCameraManager)
                }
            }
        })
        // Mute is set straight after the talk request, without waiting for its result: SINGLE
        // mutes and DOUBLE unmutes. With the default -1, neither branch runs and the mute state is
        // left as it was.
        if (callMode == TalkModemode.SINGLE.talkValue) {
            setMuteState(true, homeCameraManager)
        } else if (callMode == TalkModemode.DOUBLE.talkValue) {
            setMuteState(false, homeCameraManager)
        }
    }

    /**
     * The preferences are scoped by devId; when "callmode" is absent, -1 is returned, and it
     * matches neither talk mode.
     */
    private fun readCallMode(devId: String): Int {
        return SharedPreferencesUtil(
            itemView.context, devId
        ).f("callmode", -1)
    }

    /**
     * The mute state is encoded as an integer, 1 for muted and anything else for not muted;
     * muteToInt produces 1 or 0.
     */
    private fun isMuted(mute: Int): Boolean {
        return mute == 1
    }

    private fun muteToInt(isMuting: Boolean): Int {
        return if (isMuting) 1 else 0
    }

    fun setMuteState(mute: Boolean, homeCameraManager: HomeCameraManager?) {
        // On success the returned data is parsed as an integer. Non-numeric data throws
        // NumberFormatException, which is caught and printed.
        homeCameraManager?.setMute(muteToInt(mute), object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                try {
                    isMuted(data.toInt())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {

            }

        })
    }

    /**
     * The request callbacks are empty, so the UI reset and re-mute below happen at once, whether
     * or not the stop succeeds.
     */
    fun stopTalk(homeCameraManager: HomeCameraManager?) {
        homeCameraManager?.stopTalk(object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
            }
        })
        rippleGroupView.dismissMonidicator()
        rippleGroupView.visibility = View.GONE
        talkingStatusText.visibility = View.GONE
        setMuteState(true, homeCameraManager)
    }

    /**
     * On success the callback's data is passed to showSnapshotTips as the file path; on failure a
     * toast is shown using a fixed string resource.
     */
    private fun takeSnapshot(homeCameraManager: HomeCameraManager?) {
        homeCameraManager?.snapshot(itemView.context, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                val string: String =
                    cameraView.getContext().getResources().getString(R.string.stringResE)

                showSnapshotTips(data, string)
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                CameraToastUtil.j(
                    cameraView.getContext(),
                    R.string.stringResLowerC
                )
            }
        })
    }

    /**
     * Called on every bind. An empty devId returns before any listener is set, so the views keep
     * the listeners and state from whatever this holder bound before.
     */
    fun bindDataToView(data: DeviceBean) {
        L.d(tag, "bindDataToView: ${data.devId}")

        if (TextUtils.isEmpty(data.devId)) {
            return
        }

        enterPanelBtn.setOnClickListener {
            onEnterPanelClick(this, data, it)
        }

        // 点击抓拍, 对讲,相册
        snapshotBtn.setOnClickListener { onSnapshotClick(this, data, it) }
        talkBtn.setOnClickListener { onTalkClick(this, data, it) }
        photoLayout.photoBtn.setOnClickListener { onPhotoLayoutClick(this, data, it) }

        // 加载封面
        IPCCoverImageUtil.getLatestCoverImage(data.devId, object : CoverCallback {
            override fun onResult(url: String, secretK: String?) {
                L.d(tag, "setCameraCoverImage url  start:" + url + " devId: " + data.devId)
                EncryptImageUtil.showCoverImageAsync(
                    url,
                    secretK,
                    coverImage,
                    R.drawable.drawableResLowerO
                )
                L.d(tag, "setCameraCoverImage url  end:" + url + " devId: " + data.devId)
            }
        })

        // 初始化播放状态
        run {
            // Only SUCCESS restores the playing controls, and that branch leaves the cover's
            // visibility untouched. Every other state, including DOING or no cached manager, shows
            // the play button and the cover.
            when (cameraManagers[data.devId]?.previewState ?: HomeCameraPreviewStatus.UNINITIALIZED) {
                HomeCameraPreviewStatus.SUCCESS -> {
                    playBtn.visibility = View.GONE
                    talkBtn.visibility = View.VISIBLE
                    snapshotBtn.visibility = View.VISIBLE
                    stopBtn.visibility = View.VISIBLE
                }
                else -> {
                    playBtn.visibility = View.VISIBLE
                    talkBtn.visibility = View.GONE
                    snapshotBtn.visibility = View.GONE
                    stopBtn.visibility = View.GONE
                    coverImage.visibility = View.VISIBLE
                }
            }
        }

        // 点击播放按钮，开始播放；
        playBtn.setOnClickListener {
            onPlayClick(this, data, it)
        }

        // 点击停止按钮，停止播放
        stopBtn.setOnClickListener {
            onStopClick(this, data, it)
        }

        // 监听播放状态
        cameraView.setHandlerListener(object : SafeHandler() {
            override fun handleMessage(msg: Message) {
                if (msg.what == 2041) {
                    coverImage.visibility = View.GONE
                    playBtn.visibility = View.GONE
                    talkBtn.visibility = View.VISIBLE
                    snapshotBtn.visibility = View.VISIBLE
                    stopBtn.visibility = View.VISIBLE
                }
                // Each message is forwarded by calling handleMessage directly, so the outer
                // handler runs synchronously inside this handler rather than being queued.
                this@SpaceCameraViewPagerViewHolder.handler?.handleMessage(msg)
            }
        })
    }

}
