/*
 * Maps the playback speed labels "1 X", "2 X" and "4 X" to numeric speed codes and back, and
 * offers two ways to pick one: a popup of TextView rows built once inside the activity's
 * LinearLayout, and a CloudPlaybackSpeedDialog created on first use. Both routes end in
 * onSheetItemClick, which stores the chosen label in mCurrentSpeed and passes its code to the
 * outer listener. showDialog turns an incoming code back into a label to preselect, and showPop
 * highlights the row matching mCurrentSpeed before animating the layout in. Showing and hiding
 * share the mIsAnimating flag, so a new animation only starts once the running one has ended.
 */
package com.calverex.smart.ipc.messagecenter.activity.assist

import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import com.calverex.smart.camera.uiview.dialog.CloudPlaybackSpeedDialog
import com.calverex.smart.camera.utils.RXClickUtils
import com.calverex.smart.ipc.camera.ui.R

/**
 * Implements the dialog's listener itself, so picks made in the dialog go through the same
 * label-to-code mapping as picks made in the popup.
 */
class CameraVideoSpeedAssist(context: Activity, listener: CloudPlaybackSpeedDialog.OnSheetItemClickListener?) : CloudPlaybackSpeedDialog.OnSheetItemClickListener {

    private var mActivity: Activity? = null

    private var mListener: CloudPlaybackSpeedDialog.OnSheetItemClickListener? = null

    private var mLayout: LinearLayout? = null

    private var mDialog: CloudPlaybackSpeedDialog? = null

    private val mOne: String = "1 X"
    private val mTwo: String = "2 X"
    private val mFour: String = "4 X"

    /**
     * This order sets the order of the popup rows and of the dialog's list.
     */
    private var mData: ArrayList<String> = arrayListOf(mOne, mTwo, mFour)


    /**
     * Holds a label such as "2 X", not a code, and stays empty until a pick or a showDialog call
     * sets it; until then showPop highlights no row.
     */
    private var mCurrentSpeed: String = ""

    private val mViewList: MutableList<TextView> = mutableListOf()

    private var mIsAnimating = false

    init {
        mActivity = context
        mListener = listener
        // The activity's layout must already contain this view, because initDate and isPopShow
        // dereference mLayout with !! and throw if the lookup returned null.
        mLayout = mActivity?.findViewById(R.id.o6)

        initDate()
    }


    private fun initDate() {
        for (multiple in mData) {
            addItems(mLayout!!, multiple, false)
        }
    }

    private fun addItems(popLayout: LinearLayout, multiple: String, isFirstChild: Boolean) {
        val view = TextView(mActivity)
        view.text = multiple
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT)
        params.setMargins(
            mActivity!!.resources.getDimension(R.dimen.e).toInt(),
            mActivity!!.resources.getDimension(R.dimen.e).toInt(),
            mActivity!!.resources.getDimension(R.dimen.e).toInt(),
            mActivity!!.resources.getDimension(R.dimen.e).toInt()
        )
        view.layoutParams = params
        view.setPadding(
            mActivity!!.resources.getDimension(R.dimen.b).toInt(),
            mActivity!!.resources.getDimension(R.dimen.f).toInt(),
            mActivity!!.resources.getDimension(R.dimen.b).toInt(),
            mActivity!!.resources.getDimension(R.dimen.f).toInt()
        )
        view.setTextColor(Color.parseColor("#E5FFFFFF"))
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity!!.resources.getDimension(R.dimen.i))
        view.gravity = Gravity.CENTER

        RXClickUtils.setClickListener(view) { v -> onItemClick(v) }
        popLayout.addView(view)
        // Keeps every row so that clicks can be matched by identity and highlighting can be
        // matched by text.
        mViewList.add(view)
    }

    private fun onItemClick(v: View?) {
        // If the clicked view is not one of the rows, the 1x label is used.
        var multiple = mOne
        for (view in mViewList) {
            if (view === v) {
                multiple = view.text.toString()
            }
        }

        onSheetItemClick(multiple)
        hidePop()
    }


    fun hidePop() {
        // Skipping when already hidden avoids replaying the hide animation on a GONE layout.
        if (!isPopShow()) return

        startAnimation(mLayout, R.anim.l, View.GONE)
    }

    /**
     * The target visibility is applied only in onAnimationEnd, so isPopShow keeps reporting the
     * old state while an animation runs.
     */
    private fun startAnimation(view: View?, animationId: Int, visibility: Int) {
        val animation = AnimationUtils.loadAnimation(mActivity, animationId)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                mIsAnimating = true
            }

            override fun onAnimationEnd(animation: Animation) {
                view!!.visibility = visibility
                mIsAnimating = false
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        // A request that arrives while another animation is running is dropped, not queued, so a
        // hide issued during a show has no effect.
        if (!mIsAnimating && view != null) {
            view.startAnimation(animation)
        }
    }

    fun isPopShow(): Boolean {
        return mLayout!!.visibility == View.VISIBLE
    }


    /**
     * A label outside the three known ones keeps code 1, and a null label changes nothing.
     */
    override fun onSheetItemClick(multiple: String?) {
        if (multiple != null) {
            mCurrentSpeed = multiple
            // speed codes passed on to the listener: 1 = 1x, 3 = 2x, 7 = 4x
            var newMultiple = 1

            when (multiple) {
                mOne -> {newMultiple = 1}

                mTwo -> {newMultiple = 3}

                mFour -> {newMultiple = 7}
            }

            // The code is sent as a string, for example a pick of "4 X" forwards "7".
            mListener?.onSheetItemClick(newMultiple.toString())
        }
    }

    fun dismissDialog() {
        mDialog?.dismiss()
    }

    fun isDialogShowing(): Boolean {
        // Also false when the dialog has never been created.
        return mDialog?.isShow == true
    }

    fun showDialog(multiple: Int) {
        // The dialog is built and configured once, then reused on later calls.
        if (mDialog == null) {
            mDialog = CloudPlaybackSpeedDialog(mActivity)
            mDialog?.setData(mData)
                ?.builder()
                ?.setCancelable(true)
                ?.setCanceledOnTouchOutside(true)
                ?.setItemClickListener(this)
        }

        // For example, showDialog(3) preselects "2 X", and any unknown code falls back to "1 X".
        // This also overwrites mCurrentSpeed even when the user picks nothing.
        when(multiple) {
            7 -> {mCurrentSpeed = mFour}

            3 -> {mCurrentSpeed = mTwo}

            1 -> {mCurrentSpeed = mOne}

            else -> {mCurrentSpeed = mOne}
        }
        mDialog?.setLastMultiple(mCurrentSpeed)
        mDialog?.show()
    }

    fun showPop() {
        for (view in mViewList) {
            // The row whose text equals the current label gets the accent color, and every other
            // row is reset to white.
            if (TextUtils.equals(view.text.toString(), mCurrentSpeed)) {
                view.setTextColor(Color.parseColor("#FF592A"))
            } else {
                view.setTextColor(Color.parseColor("#FFFFFF"))
            }
        }

        startAnimation(mLayout, R.anim.k, View.VISIBLE)
    }


    fun getCurrentSpeed() : String {
        // Strips the two-character " X" suffix, so "4 X" becomes "4", while an empty value is
        // returned unchanged.
        if (mCurrentSpeed.contains(" X")) {
            return mCurrentSpeed.substring(0, mCurrentSpeed.length - 2)
        } else return mCurrentSpeed
    }

}
