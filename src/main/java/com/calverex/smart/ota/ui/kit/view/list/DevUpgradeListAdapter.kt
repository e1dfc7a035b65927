/*
 * Shows a RecyclerView list that mixes gateway-name header rows with device upgrade rows, picking
 * the row kind from the DevUIItem subtype. Each device row is styled in bind from its bean's
 * canUpgrade, otaStatus, isSupportUpdate and beacon state. In select mode the row swaps its
 * upgrade button for a tri-state checkbox. Checkbox taps and selectAll change the beans' isSelect
 * in place and keep one shared selectedCount, which is reported through the select listener.
 * Listeners must be set before rows are created, and the item and bean lists must be passed in
 * through setItems and setUpgradeDevs so that selectAll and getSelectedDevIds can see them.
 */
package com.calverex.smart.ota.ui.kit.view.list

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.drawable.builder.DrawableBuilder
import com.calverex.smart.ota.ui.kit.R
import com.calverex.smart.ota.ui.kit.bean.DevUIItem
import com.calverex.smart.ota.ui.kit.bean.GwNameUIBean
import com.calverex.smart.ota.ui.kit.bean.UpgradeDevUIBean
import com.calverex.smart.ota.ui.kit.util.DeviceUtils
import com.calverex.smart.ota.ui.kit.util.OtaDataWrapper
import com.calverex.smart.theme.ThingTheme

/**
 * The upgrade callback comes in through the constructor, so every device row created by this
 * adapter gets it. The other two callbacks come from setters.
 */
class DevUpgradeListAdapter(private val upgradeClickListener: ((UpgradeDevUIBean) -> Unit)? = null) :
    ListAdapter<DevUIItem, RecyclerView.ViewHolder>(
        DevUpgradeUIBeanDiffCallback()
    ) {

    /**
     * Read only inside bind. After setSelectMode changes it, rows that are already shown keep
     * their old layout until they are bound again.
     */
    private var selectMode = false

    companion object {
        private const val TYPE_DEV_UPGRADE = 0

        private const val TYPE_DEV_GW_NAME = 1
    }

    /**
     * Captured by each UpgradeDevViewHolder when it is created. Setting it later does not reach
     * holders that already exist.
     */
    private var itemClickListener: ((devId: String) -> Unit)? = null

    /**
     * Source for getSelectedDevIds and for the count in selectAll. It is separate from the
     * adapter's submitted list, so it must hold the same bean objects as the rows for the counts
     * to match.
     */
    private var upgradeDevs = ArrayList<UpgradeDevUIBean>()

    /**
     * Shared by every device row through the inner-class reference. Only checkbox taps and
     * selectAll change it. Replacing the beans does not recompute it.
     */
    private var selectedCount = 0

    private var selectClickListener: ((selectCount: Int) -> Unit)? = null

    override fun getItemViewType(position: Int): Int {
        // Any DevUIItem subtype other than the two handled here throws, so a new subtype also
        // needs a view type and a holder.
        return when (val item = getItem(position)) {
            is DevUIItem.UpgradeDevItem -> TYPE_DEV_UPGRADE
            is DevUIItem.GwNameItem -> TYPE_DEV_GW_NAME
            else -> throw IllegalArgumentException("Invalid type of data at position " + position)
        }
    }

    /**
     * The cast depends on getItemViewType and onCreateViewHolder pairing each item subtype with
     * its holder class.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        L.i("test-test", "onBindViewHolder")
        when (val item = getItem(position)) {
            is DevUIItem.UpgradeDevItem -> {
                L.i("test-test", "UpgradeDevViewHolder")
                (holder as UpgradeDevViewHolder).bind(item.data)
            }

            is DevUIItem.GwNameItem -> {
                L.i("test-test", "GwNameViewHolder")
                (holder as GwNameViewHolder).bind(item.data)
            }
        }
    }

    /**
     * The listener fields are read only at this point, so the setters must run before the first
     * rows are inflated.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_DEV_UPGRADE -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.i, parent, false)
                // The tag marks the row kind: false for device rows, true for gateway-name rows.
                // Nothing in this adapter reads it.
                itemView.tag = false
                UpgradeDevViewHolder(
                    itemView,
                    itemClickListener,
                    upgradeClickListener,
                    selectClickListener
                )
            }

            TYPE_DEV_GW_NAME -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.j, parent, false)
                itemView.tag = true
                GwNameViewHolder(itemView)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    /**
     * The constructor parameters shadow the adapter's listener fields and hold whatever values
     * those fields had when the holder was made.
     */
    inner class UpgradeDevViewHolder(
        private val view: View,
        private val itemClickListener: ((devId: String) -> Unit)? = null,
        private val upgradeClickListener: ((UpgradeDevUIBean) -> Unit)? = null,
        private val selectClickListener: ((selectCount: Int) -> Unit)? = null
    ) : RecyclerView.ViewHolder(view) {

        private val devNameView = view.findViewById<TextView>(R.id.J)

        private val devIconView = view.findViewById<SimpleDraweeView>(R.id.O)

        private val versionView = view.findViewById<TextView>(R.id.N)

        private val upgradeDescView = view.findViewById<TextView>(R.id.M)

        private val dpWarningView = view.findViewById<TextView>(R.id.K)

        private val warningTipLayout = view.findViewById<LinearLayout>(R.id.v)

        private val beaconWarningLayout = view.findViewById<LinearLayout>(R.id.s)

        private val upgradeButton = view.findViewById<TextView>(R.id.L)

        private val upgradeWarningIcon = view.findViewById<ImageView>(R.id.P)

        private val loadingLayout = view.findViewById<RelativeLayout>(R.id.X)

        private val loadingIcon = view.findViewById<ImageView>(R.id.p)

        private val selectIcon = view.findViewById<ImageView>(R.id.j)


        /**
         * Only beacon devices can count as offline here. A beacon with no parent id is offline,
         * and so is one whose parent is unknown or not online. For example, a beacon whose gateway
         * bean reports isOnline false returns true, while a non-beacon or an unknown devId returns
         * false.
         */
        private fun isBeaconOffline(devId: String): Boolean {
            val deviceBean = DeviceUtils.getDeviceBean(devId)
            if (deviceBean != null && deviceBean.isBeacon) {
                if (deviceBean.parentDevId == null) {
                    return true
                } else {
                    val gwDevBean = DeviceUtils.getDeviceBean(deviceBean.parentDevId ?: "")
                    return gwDevBean == null || !gwDevBean.isOnline
                }
            }
            return false
        }

        // select state: 0 = not selectable, 1 = unselected, 2 = selected
        private fun updateSelectIcon(selectStatus: Int) {
            when (selectStatus) {
                0 -> {
                    selectIcon.setImageResource(R.drawable.n)
                    selectIcon.setColorFilter(
                        ContextCompat.getColor(
                            view.context,
                            com.calverex.smart.theme.R.color.j
                        )
                    )
                }

                1 -> {
                    selectIcon.setImageResource(R.drawable.o)
                    selectIcon.setColorFilter(
                        ContextCompat.getColor(
                            view.context,
                            com.calverex.smart.theme.R.color.g
                        )
                    )
                }

                2 -> {
                    selectIcon.setImageResource(R.drawable.m)
                    selectIcon.setColorFilter(
                        ContextCompat.getColor(
                            view.context,
                            com.calverex.smart.theme.R.color.Y
                        )
                    )
                }
            }
        }

        /**
         * The visibility set here is a default that bind's status branches can override later. For
         * example, status 100 hides the button again with INVISIBLE.
         */
        private fun updateSelectLayout() {
            selectIcon.visibility = if (selectMode) {
                View.VISIBLE
            } else {
                View.GONE
            }

            upgradeButton.visibility = if (selectMode) {
                View.GONE
            } else {
                View.VISIBLE
            }

            if (selectMode) {
                loadingLayout.visibility = View.GONE
                loadingIcon.clearAnimation()
            }

            // The params object is changed in place, then assigned back so the view lays out
            // again. The name then ends before the checkbox in select mode and before the button
            // otherwise.
            var layoutParams = devNameView.layoutParams as RelativeLayout.LayoutParams
            layoutParams.addRule(
                RelativeLayout.START_OF,
                if (selectMode) selectIcon.id else upgradeButton.id
            )
            devNameView.layoutParams = layoutParams
        }

        /**
         * An empty or null tip hides the layout. The colors and icon are still applied, so a later
         * visible tip shows the style chosen here. showWarning picks the first drawable and color
         * of each pair.
         */
        private fun showWarningTip(context: Context, tip: String?, showWarning: Boolean) {
            warningTipLayout.visibility =
                if (TextUtils.isEmpty(tip)) View.GONE else View.VISIBLE
            warningTipLayout.background = if (showWarning) {
                ContextCompat.getDrawable(context, R.drawable.d)
            } else {
                ContextCompat.getDrawable(context, R.drawable.c)
            }
            dpWarningView.text = tip
            dpWarningView.setTextColor(
                if (showWarning) {
                    ContextCompat.getColor(
                        context,
                        com.calverex.smart.theme.R.color.B
                    )
                } else {
                    ContextCompat.getColor(
                        context,
                        com.calverex.smart.theme.R.color.f0
                    )
                }
            )
            upgradeWarningIcon.setImageDrawable(
                if (showWarning) {
                    ContextCompat.getDrawable(context, R.drawable.j)
                } else {
                    ContextCompat.getDrawable(context, R.drawable.k)
                }
            )
        }

        /**
         * The order matters. The select layout is set first, then the canUpgrade and otaStatus
         * branches, and the beacon check runs last so it overrides any button state set above.
         */
        fun bind(data: UpgradeDevUIBean) {
            val context = view.context
            devNameView.text = data.devName
            // The image is set only when an icon string is present.
            if (!TextUtils.isEmpty(data.devIcon)) {
                devIconView.setImageURI(data.devIcon)
            }
            versionView.text = data.otaVersionInfo
            upgradeDescView.text = data.upgradeDesc

            updateSelectIcon(data.isSelect)
            updateSelectLayout()

            // Both top-level branches first stop the spinner, because a recycled holder may still
            // be animating from a row bound with status 100 or 14.
            if (data.canUpgrade) {
                loadingLayout.visibility = View.GONE
                loadingIcon.clearAnimation()
                when (data.otaStatus) {
                    2 -> {
                        upgradeButton.background = DrawableBuilder()
                            .L(Color.TRANSPARENT)
                            .o(context.resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.a))
                            .O(ThingTheme.B3().n9)
                            .f()
                        upgradeButton.text = context.getString(R.string.O)
                        upgradeButton.isEnabled = false
                        upgradeButton.setTextColor(ThingTheme.B3().n6)
                        warningTipLayout.visibility = View.GONE
                    }

                    // The spinner runs only outside select mode. In select mode,
                    // updateSelectLayout has already hidden the loading layout and the button.
                    100, 14 -> {
                        if (!selectMode) {
                            warningTipLayout.visibility = View.GONE
                            upgradeButton.visibility = View.INVISIBLE
                            loadingLayout.visibility = View.VISIBLE

                            // The rotation pivots on the icon's own center, half its width and
                            // height, and turns one full circle per second without end.
                            val rotateAnimation = RotateAnimation(
                                0f,
                                360f,
                                Animation.RELATIVE_TO_SELF,
                                0.5f,
                                Animation.RELATIVE_TO_SELF,
                                0.5f
                            )
                            rotateAnimation.duration = 1000
                            rotateAnimation.repeatCount = Animation.INFINITE
                            loadingIcon.startAnimation(rotateAnimation)

                        }
                    }

                    // Status 4 keeps the warning tip but uses the non-warning style. The button is
                    // enabled only when the bean supports updating.
                    4 -> {

                        if (data.isSupportUpdate) {
                            upgradeButton.background =
                                ContextCompat.getDrawable(context, R.drawable.f)
                            upgradeButton.text = context.getText(R.string.a0)
                            upgradeButton.isEnabled = true
                            upgradeButton.setTextColor(ThingTheme.m4)
                        } else {
                            upgradeButton.background = DrawableBuilder()
                                .L(Color.TRANSPARENT)
                                .o(context.resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.a))
                                .O(ThingTheme.B3().n9)
                                .f()
                            upgradeButton.setTextColor(ThingTheme.B3().n6)
                            upgradeButton.text = context.getString(R.string.M)
                            upgradeButton.isEnabled = false
                        }
                        showWarningTip(context, data.warningRemind, false)
                    }

                    // Status 13 gets the same look in this branch and in the cannot-upgrade branch
                    // below: a disabled button with drawable e and color b.
                    13 -> {
                        upgradeButton.background =
                            ContextCompat.getDrawable(context, R.drawable.e)
                        upgradeButton.text = context.getText(R.string.v)
                        upgradeButton.isEnabled = false
                        upgradeButton.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.b
                            )
                        )
                        showWarningTip(context, data.warningRemind, false)
                    }

                    else -> {
                        // In this fallback the button is enabled only when updating is supported.
                        // Otherwise the tip shows the text built from notSupportedError, or stays
                        // hidden when that error is null.
                        if (data.isSupportUpdate) {

                            warningTipLayout.visibility = View.GONE
                            upgradeButton.background =
                                ContextCompat.getDrawable(context, R.drawable.f)
                            upgradeButton.text = context.getString(R.string.M)
                            upgradeButton.isEnabled = true
                            upgradeButton.setTextColor(ThingTheme.m4)

                        } else {
                            upgradeButton.background = DrawableBuilder()
                                .L(Color.TRANSPARENT)
                                .o(context.resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.a))
                                .O(ThingTheme.B3().n9)
                                .f()
                            upgradeButton.setTextColor(ThingTheme.B3().n6)
                            upgradeButton.isEnabled = false
                            val errorMsg = data.notSupportedError?.let {
                                OtaDataWrapper.getNotSupportedErrorTip(context, it)
                            } ?: ""
                            showWarningTip(context, errorMsg, false)
                        }
                    }
                }
            } else {
                loadingLayout.visibility = View.GONE
                loadingIcon.clearAnimation()
                if (data.otaStatus == 13) {
                    upgradeButton.background = ContextCompat.getDrawable(context, R.drawable.e)
                    upgradeButton.text = context.getText(R.string.v)
                    upgradeButton.isEnabled = false
                    upgradeButton.setTextColor(ContextCompat.getColor(context, R.color.b))
                    showWarningTip(context, data.warningRemind, false)
                } else {
                    upgradeButton.background = DrawableBuilder()
                        .L(Color.TRANSPARENT)
                        .o(context.resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.a))
                        .O(ThingTheme.B3().n9)
                        .f()
                    upgradeButton.setTextColor(ThingTheme.B3().n6)
                    upgradeButton.isEnabled = false
                    showWarningTip(context, data.warningRemind, true)
                }

            }
            // INVISIBLE rather than GONE keeps the tip's space in the layout while the beacon
            // warning shows. The button is disabled whatever status the branches above set.
            if (isBeaconOffline(data.devId)) {
                beaconWarningLayout.visibility = View.VISIBLE
                warningTipLayout.visibility = View.INVISIBLE
                upgradeButton.background = DrawableBuilder()
                    .L(Color.TRANSPARENT)
                    .o(context.resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.a))
                    .O(ThingTheme.B3().n9)
                    .f()
                upgradeButton.text = context.getString(R.string.M)
                upgradeButton.isEnabled = false
                upgradeButton.setTextColor(ThingTheme.B3().n6)
            } else {
                beaconWarningLayout.visibility = View.GONE
            }

            view.setOnClickListener {
                itemClickListener?.invoke(data.devId)
            }

            // The listener is rebound on each bind, so it always acts on the bean currently shown.
            // Taps toggle only between states 1 and 2, and state 0 ignores them. For example, with
            // selectedCount 3, tapping an unselected row makes it 2, raises the count to 4 and
            // reports 4.
            selectIcon.setOnClickListener {
                L.i("test-test", "checkbox click")
                when (data.isSelect) {
                    1 -> {
                        data.isSelect = 2
                        selectedCount++
                    }

                    2 -> {
                        data.isSelect = 1
                        selectedCount--
                    }

                    else -> {

                    }
                }

                // The bean was changed in place, so the icon is redrawn here directly rather than
                // through a list update.
                updateSelectIcon(data.isSelect)

                selectClickListener?.invoke(selectedCount)
            }

            upgradeButton.setOnClickListener {
                upgradeClickListener?.invoke(data)
            }

        }
    }

    /**
     * Header row that shows only the gateway name and has no click handling.
     */
    inner class GwNameViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        private val gwNameView = view.findViewById<TextView>(R.id.m)

        fun bind(gwNameUIBean: GwNameUIBean) {
            gwNameView.text = gwNameUIBean.gwName
        }
    }

    /**
     * Changes only the flag. The caller must trigger a rebind for visible rows to switch layouts.
     */
    fun setSelectMode(selectMode: Boolean) {
        this.selectMode = selectMode
    }

    fun getSelectedCount(): Int {
        return selectedCount
    }

    /**
     * The result follows upgradeDevs order and includes only beans in state 2.
     */
    fun getSelectedDevIds(): List<String> {
        return upgradeDevs.filter { it.isSelect == 2 }
            .map { it.devId }
    }

    /**
     * Walks the list given to setItems and changes each selectable bean in place. It returns a new
     * list holding the same item objects, for the caller to submit. For example, beans in states
     * [0, 1, 2] become [0, 2, 2] with selectAll true, and [0, 1, 1] with false.
     */
    fun selectAll(selectAll: Boolean): List<DevUIItem> {
        val newItems = ArrayList<DevUIItem>(items.size)

        items.forEach { item ->
            if (item is DevUIItem.UpgradeDevItem) {
                // items that are not selectable keep their state
                if (item.data.isSelect != 0) {
                    item.data.isSelect = if (selectAll) {
                        2
                    } else {
                        1
                    }
                }
            }
            newItems.add(item)
        }

        // The count is taken from upgradeDevs, not from items. With the example above, selecting
        // all gives 2, the number of beans not in state 0.
        selectedCount = if (selectAll) {
            upgradeDevs.count { it.isSelect != 0 }
        } else {
            0
        }

        selectClickListener?.invoke(selectedCount)

        return newItems
    }

    /**
     * Kept apart from the ListAdapter's own list. Only selectAll reads it.
     */
    private var items = ArrayList<DevUIItem>()

    /**
     * The argument must really be an ArrayList, or the cast throws ClassCastException. The list is
     * kept by reference, not copied.
     */
    fun setItems(items: List<DevUIItem>) {
        this.items = items as ArrayList<DevUIItem>
    }

    /**
     * Same ArrayList requirement as setItems. The beans are expected to be the ones wrapped by the
     * rows so their isSelect changes show up here.
     */
    fun setUpgradeDevs(upgradeDevs: List<UpgradeDevUIBean>) {
        this.upgradeDevs = upgradeDevs as ArrayList<UpgradeDevUIBean>
    }

    /**
     * Must be called before rows are created, because each holder copies the listener when it is
     * made.
     */
    fun setItemClickListener(itemClickListener: ((devId: String) -> Unit)) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Same timing rule as setItemClickListener. selectAll also calls this listener directly.
     */
    fun setSelectClickListener(selectClickListener: ((selectCount: Int) -> Unit)) {
        this.selectClickListener = selectClickListener
    }

}
