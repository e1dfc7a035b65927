/*
 * Shows MJPEG frame images one at a time in a Fresco drawee view, either stepping through them on
 * a timer or jumping to a selected item. startCarousel schedules a 200 ms timer that posts to the
 * UI thread, increments currentIndex and loads the frame at currentIndex modulo the list size.
 * stopCarousel and selectItem cancel that timer, and each displayed frame is reported through
 * onSelectedItemCallback.
 */
package com.tuya.smart.ipc.messagecenter.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.ipc.messagecenter.bean.MJPEGInfoItemBean
import java.io.File
import java.util.Timer
import java.util.TimerTask

class CameraCarouselView : SimpleDraweeView {
    /**
     * Only increases during playback and is reduced modulo the list size when read; selectItem
     * resets it.
     */
    private var currentIndex = 0

    private var carouselTimer: Timer? = null

    private var playing: Boolean = false

    private val dataList: ArrayList<MJPEGInfoItemBean> = ArrayList()

    var onSelectedItemCallback: ((MJPEGInfoItemBean) -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        hierarchy.actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER
    }

    /**
     * Loads the local file at the item's filePath, then reports the item once the controller is
     * swapped.
     */
    private fun setContentImage(selectedItem: MJPEGInfoItemBean) {
        val imageUri = Uri.fromFile(File(selectedItem.filePath))
        val requestBuilder = Fresco.newDraweeControllerBuilder()
        val build = requestBuilder.setUri(imageUri).build()
        controller = build
        onSelectedItemCallback?.invoke(selectedItem)
    }

    fun isPlaying() = playing

    fun selectItem(item: MJPEGInfoItemBean?) {
        if (item == null) {
            return
        }
        // Lookup is by equality, so an item not in the current list leaves the view untouched.
        val selectedItem = dataList.firstOrNull {
            it == item
        }

        selectedItem?.let {
            stopCarousel()
            // The position comes from the bean's index field, so getSelectedItem and the next
            // carousel step rely on that index matching the item's place in dataList.
            currentIndex = it.index


            setContentImage(item)
        }
    }

    fun getSelectedItem(): MJPEGInfoItemBean? {
        if (dataList.isEmpty()) {
            return null
        }
        // Example: with 5 items and currentIndex 12, the selected item is at position 2.
        val tempIndex = currentIndex % dataList.size
        if (tempIndex in 0 until dataList.size) {
            return dataList[currentIndex % dataList.size]
        } else {
            return null
        }
    }


    fun startCarousel() {

        if (playing) {
            return
        }
        if (dataList.isEmpty()) {
            return
        }
        carouselTimer?.cancel()

        carouselTimer = Timer()


        // advance to the next frame every 200 ms on the UI thread
        carouselTimer?.let {
            it.schedule(
                    object : TimerTask() {
                        override fun run() {
                          post {
                                // The list may have been cleared since scheduling, and taking the
                                // remainder by a size of zero would throw.
                                if (dataList.isEmpty()) return@post
                                // Incrementing before reading, with a first run at zero delay,
                                // means playback starts on the frame after the current one.
                                currentIndex++
                                val tempIndex = currentIndex % dataList.size
                                if (tempIndex in 0 until dataList.size) {
                                    val selectedItem = dataList[currentIndex % dataList.size]
                                    setContentImage(selectedItem)
                                }
                            }
                        }
                    },
                    0L, 200L)
        }
        playing = true
    }

    fun stopCarousel() {
        carouselTimer?.cancel()
        carouselTimer = null
        playing = false
    }


    /**
     * Leaves currentIndex and the timer alone, so a running carousel picks up the new items on its
     * next tick.
     */
    fun setItems(items: List<MJPEGInfoItemBean>) {
        dataList.clear()
        dataList.addAll(items)
    }

    /**
     * Changes only the flag; setting false lets startCarousel cancel and replace a running timer.
     */
    fun setPlaying(playing: Boolean) {
        this.playing = playing
    }
}
