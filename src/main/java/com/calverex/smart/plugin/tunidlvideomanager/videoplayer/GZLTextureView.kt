/*
 * Sizes a TextureView to fit a video's aspect ratio inside the space its parent offers.
 * setVideoSize and setRotation store new values and request a layout only when something actually
 * changed. onMeasure then reads the stored video size and the current rotation to pick the
 * measured width and height. Until a positive video size is set, the view measures like a plain
 * view.
 */
package com.calverex.smart.plugin.tunidlvideomanager.videoplayer

import android.content.Context
import android.view.TextureView
import android.view.View

class GZLTextureView constructor(context: Context?) : TextureView(context!!) {
    /**
     * Both stay 0 until setVideoSize is called, and onMeasure only keeps the aspect ratio once
     * both are positive.
     */
    private var videoWidth = 0
    private var videoHeight = 0

    fun setVideoSize(width: Int, height: Int) {
        if (videoWidth != width || videoHeight != height) {
            videoWidth = width
            videoHeight = height
            requestLayout()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpec = widthMeasureSpec
        var heightMeasureSpec = heightMeasureSpec
        // At 90 or 270 degrees the content is shown sideways, so the two specs are swapped and the
        // measurement is done in the rotated frame.
        if (this.getRotation() == 90f || this.getRotation() == 270f) {
            val temp = widthMeasureSpec
            widthMeasureSpec = heightMeasureSpec
            heightMeasureSpec = temp
        }
        // With a zero video size these fall back to the spec's default size, and that is what gets
        // measured when the block below is skipped.
        var width = getDefaultSize(this.videoWidth, widthMeasureSpec)
        var height = getDefaultSize(this.videoHeight, heightMeasureSpec)
        if (this.videoWidth > 0 && this.videoHeight > 0) {
            val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
            val widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)
            val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
            val heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)
            // When both modes equal this constant, the view takes both spec sizes and shrinks one
            // side to keep the ratio. E.g. a 1920x1080 video in 1000x1000: 1920*1000 > 1000*1080,
            // so height = 1080*1000/1920 = 562 and width stays 1000.
            if (widthSpecMode == 1073741824 && heightSpecMode == 1073741824) {
                width = widthSpecSize
                height = heightSpecSize
                if (this.videoWidth * heightSpecSize < widthSpecSize * this.videoHeight) {
                    width = this.videoWidth * heightSpecSize / this.videoHeight
                } else if (this.videoWidth * heightSpecSize > widthSpecSize * this.videoHeight) {
                    height = this.videoHeight * widthSpecSize / this.videoWidth
                }
            } else if (widthSpecMode == 1073741824) {
                width = widthSpecSize
                height = widthSpecSize * this.videoHeight / this.videoWidth
                // In Int.MIN_VALUE mode, a height derived from the width is capped at the spec
                // size, and the width is then recomputed from the ratio.
                if (heightSpecMode == Int.MIN_VALUE && height > heightSpecSize) {
                    height = heightSpecSize

                    width = heightSpecSize * this.videoWidth / this.videoHeight
                }
            } else if (heightSpecMode == 1073741824) {
                height = heightSpecSize
                width = heightSpecSize * this.videoWidth / this.videoHeight
                if (widthSpecMode == Int.MIN_VALUE && width > widthSpecSize) {
                    width = widthSpecSize
                    height = widthSpecSize * this.videoHeight / this.videoWidth
                }
            } else {
                // When neither spec fixes a side, the view starts from the video's own size and
                // shrinks it to each bound in turn, height first.
                width = this.videoWidth
                height = this.videoHeight
                if (heightSpecMode == Int.MIN_VALUE && height > heightSpecSize) {
                    height = heightSpecSize
                    width = heightSpecSize * this.videoWidth / this.videoHeight
                }

                if (widthSpecMode == Int.MIN_VALUE && width > widthSpecSize) {
                    width = widthSpecSize
                    height = widthSpecSize * this.videoHeight / this.videoWidth
                }
            }
        }

        setMeasuredDimension(width, height)
    }

    /**
     * Measurement depends on rotation, so only a real change triggers a new layout.
     */
    override fun setRotation(rotation: Float) {
        if (rotation != this.getRotation()) {
            super.setRotation(rotation)
            this.requestLayout()
        }
    }
}
