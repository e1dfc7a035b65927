/*
 * Binds a multi-type list of hosted devices, with header rows for two groups (types 1 and 3) and
 * device rows under them (types 2 and 4). Headers show a used/total count and, outside edit mode,
 * an add button that reports its header type to the listener. Device rows show icon, name and a
 * room/offline subtitle, plus a checkbox that is visible only in edit mode. A checkbox toggle
 * writes state 1 or 0 into the bean and reports it through a callback posted to the current
 * looper, and the listener can veto a check. Callbacks reach only the listener set through
 * setCheckedChangeListener.
 */
package com.calverex.security.vas.setting.hosting.camera

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.security.base.adapter.BaseMultiItemQuickAdapter
import com.calverex.security.base.adapter.BaseViewHolder
import com.calverex.security.vas.R
import com.calverex.security.vas.base.util.tint
import com.calverex.security.vas.setting.hosting.camera.bean.HostingMutableDeviceBean
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.toast.core.ToastIcon

class HostingDeviceAdapter(isInEditMode: Boolean, data: ArrayList<HostingMutableDeviceBean>) :
    BaseMultiItemQuickAdapter<HostingMutableDeviceBean, BaseViewHolder>(data) {
    /**
     * Overwritten each time the matching header row binds and read only inside that bind.
     */
    private var cameraCount = 0
    private var sensorCount = 0

    /**
     * Fixed at construction: it picks the header layout, shows or hides device checkboxes and
     * decides whether the add button gets a click listener.
     */
    private val editMode = isInEditMode
    private val separator = "  |  "
    private var checkedChangeListener: CheckedChangeListener? = null

    /**
     * Built once on first use, tinted amber (#FFA000), and shared by every offline subtitle.
     */
    private val offlineText by lazy {
        mContext.getString(R.string.R).tint(Color.parseColor("#FFA000"))
    }

    /**
     * isCheckAllowed is asked only when a user checks a box; onCheckedChanged gets the row type,
     * the new value and the adapter position; onAddClick gets header type 1 or 3.
     */
    interface CheckedChangeListener {
        fun onCheckedChanged(itemType: Int, isChecked: Boolean, position: Int)
        fun isCheckAllowed(itemType: Int): Boolean
        fun onAddClick(itemType: Int)
    }

    init {
        // 1: camera header, 2: camera device, 3: sensor header, 4: sensor device
        addItemType(1, if (editMode) R.layout.S else R.layout.Q)
        addItemType(2, R.layout.u)
        addItemType(3, if (editMode) R.layout.S else R.layout.Q)
        addItemType(4, R.layout.u)
        // Types 10 and 11 get layouts, but convert has no branch for them, so their views are left
        // as inflated.
        addItemType(10, R.layout.R)
        addItemType(11, R.layout.P)
    }

    /**
     * The room name comes from the SDK by device id. Examples: room "Kitchen" and offline gives
     * "Kitchen  |  " plus the offline text; no room and offline gives the offline text alone;
     * online gives the room name, possibly null.
     */
    private fun buildSubtitle(bean: HostingMutableDeviceBean?): CharSequence? {
        var title: CharSequence? =
            ThingHomeSdk.getDataInstance().getDeviceRoomBean(bean?.deviceBean?.deviceId)?.name

        if (title.isNullOrEmpty() && bean?.deviceBean?.isOnline == false) {
            return offlineText
        }

        if (bean?.deviceBean?.isOnline == false) {
            title = TextUtils.concat(title, separator, offlineText)
        }
        return title
    }

    fun setCheckedChangeListener(mListener: CheckedChangeListener) {
        checkedChangeListener = mListener
    }

    /**
     * Only device rows register clicks on R.id.p, so child clicks on headers are not delivered.
     */
    override fun bindViewClickListener(baseViewHolder: BaseViewHolder?) {
        super.bindViewClickListener(baseViewHolder)
        when (baseViewHolder?.itemViewType) {
            2 -> {
                baseViewHolder?.addOnClickListener(R.id.p)
            }

            4 -> {
                baseViewHolder?.addOnClickListener(R.id.p)
            }
        }
    }

    override fun convert(helper: BaseViewHolder?, bean: HostingMutableDeviceBean?) {
        if (helper == null) return
        when (helper.itemViewType) {
            1 -> {
                cameraCount = bean?.cameraCount ?: 0
                // Counts from 1 to 998 use the format string with used and total, e.g. cameraUsed
                // 2 and cameraCount 5 fill in "2" and "5". Zero, 999 or more, or a null bean
                // (count 0) switch to the other string. Negative counts still take the format
                // branch.
                helper.setText(
                    R.id.h3,
                    if (cameraCount < 999 && cameraCount != 0) String.format(
                        mContext.getString(R.string.n0),
                        bean?.cameraUsed,
                        cameraCount
                    ) else mContext.getString(R.string.C)
                )
                // In edit mode the add button keeps whatever listener an earlier bind gave it,
                // since none is set or cleared here.
                if (!editMode) {
                    (helper.getView(R.id.c0) as ImageView).setOnClickListener {
                        checkedChangeListener?.onAddClick(1)
                    }
                }
            }

            3 -> {
                sensorCount = bean?.sensorCount ?: 0
                helper.setText(
                    R.id.h3,
                    if (sensorCount < 999 && sensorCount != 0) String.format(
                        mContext.getString(R.string.p0),
                        bean?.sensorUsed,
                        sensorCount
                    ) else mContext.getString(R.string.t0)
                )
                if (!editMode) {
                    (helper.getView(R.id.c0) as ImageView).setOnClickListener {
                        checkedChangeListener?.onAddClick(3)
                    }
                }
            }

            4 -> {
                (helper.getView(R.id.l1) as SimpleDraweeView).setImageURI(bean?.deviceBean?.icon)
                helper.setText(R.id.f2, bean?.deviceBean?.name)
                helper.setText(R.id.v2, buildSubtitle(bean))

                // When setChecked runs below, the previous bind's listener is still attached. The
                // isPressed guard in the new listener keeps such programmatic changes from
                // counting as user toggles.
                val checkBox = helper.getView(R.id.k) as CheckBox
                helper.setVisible(R.id.k, editMode)
                helper.setChecked(
                    R.id.k,
                    bean?.deviceBean?.state == 1
                )
                checkBox.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
                    if (!buttonView.isPressed) return@setOnCheckedChangeListener
                    // Vetoes only a check, never an uncheck. The box is reset and the bean is left
                    // unchanged. With no listener set, every toggle is accepted.
                    checkedChangeListener
                        ?.takeIf { !it.isCheckAllowed(4) && isChecked }
                        ?.run {
                            ThingToast.showToastIcon(
                                mContext,
                                mContext.getString(R.string.l0),
                                ToastIcon.ATTENTION
                            )
                            helper.setChecked(R.id.k, false)
                            return@setOnCheckedChangeListener
                        }

                    // Storing the state in the bean lets a recycled row show the right value when
                    // it binds again.
                    bean?.deviceBean?.state =
                        if (isChecked) 1 else 0

                    // Posting defers the listener until the checkbox event has finished, and
                    // adapterPosition is read when the post runs. If the thread has no looper, the
                    // callback is skipped, but the bean state has already been changed.
                    Looper.myLooper()?.run {
                        Handler(this).post {
                            checkedChangeListener?.onCheckedChanged(
                                helper.itemViewType, isChecked, helper.adapterPosition
                            )
                        }
                    }
                }
            }

            // Same binding as type 4, except that the veto asks isCheckAllowed(2).
            2 -> {
                (helper.getView(R.id.l1) as SimpleDraweeView).setImageURI(bean?.deviceBean?.icon)
                helper.setText(R.id.f2, bean?.deviceBean?.name)
                helper.setText(R.id.v2, buildSubtitle(bean))
                val checkBox = helper.getView(R.id.k) as CheckBox
                helper.setVisible(R.id.k, editMode)
                helper.setChecked(
                    R.id.k,
                    bean?.deviceBean?.state == 1
                )
                checkBox.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
                    if (!buttonView.isPressed) return@setOnCheckedChangeListener
                    checkedChangeListener
                        ?.takeIf { !it.isCheckAllowed(2) && isChecked }
                        ?.run {
                            ThingToast.showToastIcon(
                                mContext,
                                mContext.getString(R.string.l0),
                                ToastIcon.ATTENTION
                            )
                            helper.setChecked(R.id.k, false)
                            return@setOnCheckedChangeListener
                        }

                    bean?.deviceBean?.state =
                        if (isChecked) 1
                        else 0

                    Looper.myLooper()?.run {
                        Handler(this).post {
                            checkedChangeListener?.onCheckedChanged(
                                helper.itemViewType, isChecked, helper.adapterPosition
                            )
                        }
                    }
                }
            }
        }
    }
}
