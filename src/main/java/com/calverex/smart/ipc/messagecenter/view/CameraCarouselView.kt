/*
 * A Fresco image view that cycles through MJPEG frame items, showing each item's local file every
 * 200 ms and passing each shown item to an optional callback. Playback is a self-reposting task on
 * a SafeHandler. startCarousel and stopCarousel clear pending posts, and the playing flag stops a
 * second start. currentIndex is shared by the loop, selectItem and getSelectedItem, and is reduced
 * modulo the list size whenever it is read.
 */
package com.calverex.smart.ipc.messagecenter.view

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode
import com.calverex.smart.ipc.messagecenter.bean.MJPEGInfoItemBean
import java.io.File

class CameraCarouselView(context: Context, attrs: AttributeSet?) :
    SimpleDraweeView(context, attrs),
    Handler.Callback {

    /**
     * currentIndex keeps growing during playback, and setDataList does not reset it.
     */
    private var currentIndex = 0
    private var playing = false
    private val dataList: ArrayList<MJPEGInfoItemBean> = ArrayList()
    private var onSelectedItemCallback: ((MJPEGInfoItemBean) -> Unit)? = null

    private var flipType: CameraFlipMode = CameraFlipMode.CLOSE
    private var mHandler: SafeHandler? = null

    init {
        this.hierarchy.actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER
        mHandler = SafeHandler(this.context, this)
    }

    private fun showNextItem() {
        // An emptied list ends the loop and clears the flag, so a later startCarousel runs again.
        if (dataList.isEmpty()) {
            playing = false
            return
        }
        // The index is incremented before the item is shown, so with 3 items starting at 0 the
        // frames go 1, 2, 0, 1.
        currentIndex++
        val size = dataList.size
        val index = currentIndex % dataList.size
        if (index in 0 until size) {
            val item = dataList[currentIndex % dataList.size]
            setContentImage(item)
            // The loop reschedules itself and continues until stopCarousel removes the pending
            // post or the list becomes empty.
            mHandler?.postDelayed({ showNextItem() }, 200)
        }
    }

    private fun setContentImage(bean: MJPEGInfoItemBean) {
        setImageURI(Uri.fromFile((File(bean.filePath))))
        onSelectedItemCallback?.invoke(bean)
    }

    override fun handleMessage(msg: Message): Boolean {
        return false
    }

    fun isPlaying(): Boolean {
        return playing
    }

    /**
     * Only the flag changes here: setting false leaves a running loop going, and setting true
     * makes startCarousel do nothing.
     */
    fun setPlaying(value: Boolean) {
        playing = value
    }

    fun setFlipType(flipMode: CameraFlipMode) {
        flipType = flipMode
    }

    /**
     * Items are matched by equality and unknown items are ignored; playback stops, and
     * currentIndex takes the bean's own index field, so later reads assume that field matches the
     * item's list position.
     */
    fun selectItem(bean: MJPEGInfoItemBean?) {
        if (bean == null) return
        val item = dataList.firstOrNull { it == bean }
        if (item != null) {
            stopCarousel()
            currentIndex = item.index
            setContentImage(bean)
        }
    }

    fun startCarousel() {
        // An empty list starts nothing and leaves playing false.
        if (playing) return
        if (dataList.isNotEmpty()) {
            // Clearing stale posts first keeps two loops from running at once.
            mHandler?.removeCallbacksAndMessages(null)
            mHandler?.post { showNextItem() }
            playing = true
        }
    }

    fun stopCarousel() {
        mHandler?.removeCallbacksAndMessages(null)
        playing = false
    }

    fun getOnSelectedItemCallback(): ((MJPEGInfoItemBean) -> Unit)? {
        return onSelectedItemCallback
    }

    fun setOnSelectedItemCallback(callback: ((MJPEGInfoItemBean) -> Unit)?) {
        onSelectedItemCallback = callback
    }

    fun getSelectedItem(): MJPEGInfoItemBean? {
        if (dataList.isNotEmpty()) {
            val size = dataList.size
            val index = currentIndex % dataList.size
            if (index in 0 until size) {
                return dataList[currentIndex % dataList.size]
            }
        }
        return null
    }

    /**
     * Replacing the list neither stops playback nor resets currentIndex; an empty list ends the
     * loop at its next tick.
     */
    fun setDataList(items: List<MJPEGInfoItemBean>) {
        dataList.clear()
        dataList.addAll(items)
    }
}
