/*
 * Shows a text message with one of four arrow images, implementing IThingCommonTextPopover.
 * setArrowDirection records the direction and makes only the matching arrow visible. It aligns the
 * message left for side arrows and centers it for top and bottom arrows. setContent updates the
 * message text. Every view field is nullable and is reached through safe calls, so a call made
 * while a field is null skips that view.
 */
package com.calverex.smart.widget.common.popover

import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.ThingTextView

internal class ThingCommonTextPopover : RelativeLayout, IThingCommonTextPopover {

    companion object {

        private const val DIRECTION_LEFT = 0

        private const val DIRECTION_TOP = 1

        private const val DIRECTION_RIGHT = 2

        private const val DIRECTION_BOTTOM = 3
    }

    protected constructor() : super(null)

    var mTvMsg: ThingTextView? = null

    var mIvArrowLeft: ThingImageView? = null

    var mIvArrowTop: ThingImageView? = null

    var mIvArrowRight: ThingImageView? = null

    var mIvArrowBottom: ThingImageView? = null

    /**
     * Holds the last value passed to setArrowDirection, stored even when it matches none of the
     * four constants.
     */
    var mCpArrowDirection: Int = 0

    var mOptionContent: String? = null

    override fun setArrowDirection(direction: Int) {
        mCpArrowDirection = direction

        // A direction outside 0 to 3 matches no branch, so arrow visibility and gravity stay
        // unchanged. For example, 5 is stored but nothing is redrawn.
        if (direction == DIRECTION_LEFT) {
            mIvArrowLeft?.setVisibility(View.VISIBLE)
            mIvArrowTop?.setVisibility(View.GONE)
            mIvArrowRight?.setVisibility(View.GONE)
            mIvArrowBottom?.setVisibility(View.GONE)
            mTvMsg?.gravity = Gravity.LEFT
        } else if (direction == DIRECTION_RIGHT) {
            mIvArrowLeft?.setVisibility(View.GONE)
            mIvArrowTop?.setVisibility(View.GONE)
            mIvArrowRight?.setVisibility(View.VISIBLE)
            mIvArrowBottom?.setVisibility(View.GONE)
            mTvMsg?.gravity = Gravity.LEFT
        } else if (direction == DIRECTION_TOP) {
            mIvArrowLeft?.setVisibility(View.GONE)
            mIvArrowTop?.setVisibility(View.VISIBLE)
            mIvArrowRight?.setVisibility(View.GONE)
            mIvArrowBottom?.setVisibility(View.GONE)
            mTvMsg?.gravity = Gravity.CENTER
        } else if (direction == DIRECTION_BOTTOM) {
            mIvArrowLeft?.setVisibility(View.GONE)
            mIvArrowTop?.setVisibility(View.GONE)
            mIvArrowRight?.setVisibility(View.GONE)
            mIvArrowBottom?.setVisibility(View.VISIBLE)
            mTvMsg?.gravity = Gravity.CENTER
        }
    }

    override fun setContent(content: String?) {
        // A null content keeps the previously shown text rather than clearing it.
        if (content != null) {
            mTvMsg?.text = content
        }
    }
}
