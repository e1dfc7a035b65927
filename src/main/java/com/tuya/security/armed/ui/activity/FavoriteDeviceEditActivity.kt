/*
 * Screen for choosing and ordering favorite security devices. Devices arrive as JSON in the
 * launching intent and are resolved against the SDK's cached device beans. If none remain, the
 * view model fetches the list and delivers it through deviceList. The devices list is handed to
 * SecurityDeviceAdapter; the code changes it and then notifies the adapter, and reads the current
 * order back through adapter.items. Three item decorations draw section headers from the favorite
 * flags, and an ItemTouchHelper reorders rows. The done button sends the favorite rows to
 * saveFavorites, and a true saveSuccess closes the screen with RESULT_OK.
 */
package com.tuya.security.armed.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.calverex.security.armed.R
import com.calverex.security.armed.bean.FavoriteDeviceBean
import com.tuya.security.armed.bean.SecurityDeviceUiBean
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.sdk.ThingHomeSdk
import java.util.ArrayList
import java.util.Collections
import kotlinx.android.synthetic.main.armed_activity_favorite_device_edit.*
import unnamed.ArmedIds
import unnamed.ArmedLayout
import com.calverex.stencil.base.activity.BaseActivity
import unnamed.ColorRes9
import unnamed.ConditionalHeaderDecoration
import unnamed.DeviceCategoryFilter
import unnamed.FavoriteDeviceEditViewModel
import unnamed.HeaderDecoration
import com.calverex.smart.uispecs.component.ProgressUtils
import unnamed.ResourceHelper
import unnamed.SecurityDeviceAdapter
import unnamed.StringRes

class FavoriteDeviceEditActivity : BaseActivity() {

    private val viewModel: FavoriteDeviceEditViewModel by viewModels()

    /**
     * Rows shown by the adapter, filled either from the intent extra or from the view model's
     * deviceList.
     */
    private val devices = ArrayList<SecurityDeviceUiBean>()
    private lateinit var adapter: SecurityDeviceAdapter

    override fun getPageName(): String {
        return FavoriteDeviceEditActivity::class.java.simpleName
    }

    companion object {
        private const val EXTRA_DEVICES = "devices"

        /**
         * The list is carried as a JSON string under EXTRA_DEVICES and parsed back in loadDevices.
         */
        fun createIntent(context: Context, list: List<FavoriteDeviceBean>): Intent {
            val intent = Intent(context, FavoriteDeviceEditActivity::class.java)
                .putExtra(EXTRA_DEVICES, JSON.toJSONString(list))
            return intent

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // initView must come before loadDevices and the observers, because both call the lateinit
        // adapter.
        setContentView(ArmedLayout.armed_activity_favorite_device_edit)
        initView()
        initData()
        loadDevices()
        // Leaving without a successful save reports RESULT_CANCELED; only the saveSuccess observer
        // replaces it with RESULT_OK.
        setResult(RESULT_CANCELED)
    }

    private fun loadDevices() {
        try {
            intent.getStringExtra(EXTRA_DEVICES)?.also {
                // parse bean list from intent if exist
                val parsed: List<FavoriteDeviceBean> =
                    JSON.parseObject(it, object : TypeReference<ArrayList<FavoriteDeviceBean>>() {})
                // Entries that toUiBean cannot resolve are dropped, so fewer rows than beans may
                // be added.
                devices.addAll(
                    parsed.asSequence()
                        .map { bean -> toUiBean(bean) }
                        .filterNotNull()
                )
            }

            // Falls back to fetching when the extra is missing or every entry was dropped. For
            // example, three beans that all have hidden categories trigger a fetch.
            if (devices.isEmpty()) {
                viewModel.fetchDevices()
            } else {
                // This path leaves tv_empty and rv_content visibility as the layout set them; only
                // the deviceList observer toggles them.
                adapter.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            // If parsing throws, no rows are added and no fetch is made.
            e.printStackTrace()
        }
    }

    private fun toUiBean(item: FavoriteDeviceBean): SecurityDeviceUiBean? {
        // Yields null, with the same warning, both when the id is not in the cache and when its
        // category is hidden. A favorite value of exactly 1 marks the row as favorite.
        return ThingHomeSdk.getDataInstance().getDeviceBean(item.deviceId)
            ?.takeIf { !DeviceCategoryFilter.isHidden(it.deviceCategory) }
            ?.let { SecurityDeviceUiBean(it, item.favorite == 1, item.order) }
            ?: run {
                L.w("DD", "could not find Device by id: ${item.deviceId}")
                null
            }
    }

    private fun initData() {
        viewModel.toastMessage.observe(this, Observer {
            showToast(it)
        })

        viewModel.loading.observe(this, Observer {
            // Comparing with true treats a null value as not loading.
            if (it == true) {
                ProgressUtils.showLoading(this)
            } else {
                ProgressUtils.hideLoading()
            }
        })

        viewModel.saveSuccess.observe(this, Observer {
            if (it == true) {
                setResult(RESULT_OK)
                finish()
            }
        })

        // An empty list shows the empty view but keeps any rows already held in devices.
        viewModel.deviceList.observe(this, Observer { list ->
            tv_empty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            rv_content.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE

            if (list.isNotEmpty()) {
                devices.clear()
                devices.addAll(list)
                adapter.notifyDataSetChanged()
            }
        })
    }

    private fun initView() {
        action_bar_layout.also {
            it.setCenterTitle(getString(StringRes.edit))

            it.setLeftImageOnClickListener {
                onBackPressed()
            }

            it.setCenterTitleColor(ResourceHelper.getColor(this, ColorRes9.theme_toolbar_title))
            it.setIconColorFilter(
                ResourceHelper.getColor(this, ColorRes9.ty_theme_color_b2_n5),
                PorterDuff.Mode.SRC_IN
            )

            it.setRightImageResource(
                ResourceHelper.getDrawable(
                    this,
                    R.drawable.armed_ic_done
                )
            )
            // Saves only the favorite rows, in their current on-screen order.
            it.setRightImageOnClickListener {
                viewModel.saveFavorites(
                    adapter.items.filter { it.isFavorite }
                )
            }
        }


        adapter = SecurityDeviceAdapter(devices)
        rv_content.also {
            it.adapter = adapter
            // Header over the favorite section: shown at position 0 when it is a favorite, or
            // where a non-favorite row is followed by a favorite.
            it.addItemDecoration(
                createHeaderDecoration(
                    adapter.items,
                    StringRes.hs_favorite_device_tips,
                    { it.isFavorite }
                )
            )
            it.addItemDecoration(
                HeaderDecoration(
                    LayoutInflater.from(this)
                        .inflate(ArmedLayout.armed_item_header_favorite, null).also<View> { view ->
                            view.findViewById<TextView>(ArmedIds.tv_title)
                                .also { tv ->
                                    tv.text = getString(StringRes.hs_favorite_device_center_tips)
                                }
                        }, {
                        // True only at position 3, when a row follows it and that next row is a
                        // favorite.
                        it == 3 && it != adapter.items.lastIndex && adapter.items[it + 1].isFavorite
                    }
                )
            )
            // Footer-tips header: shown where the first non-favorite row follows the favorites, or
            // at position 0 when no row is a favorite.
            it.addItemDecoration(
                createHeaderDecoration(
                    adapter.items,
                    StringRes.hs_favorite_device_footer_tips,
                    { !it.isFavorite }
                )
            )
        }

        // Drags go up and down and swipes go toward the start. Long-press dragging is off, and the
        // helper is handed to the adapter through attachTouchHelper.
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.DOWN or ItemTouchHelper.UP, ItemTouchHelper.START) {
            override fun isLongPressDragEnabled() = false
            override fun isItemViewSwipeEnabled() = true

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // A row cannot be dropped onto a non-favorite target, so drags cannot reach past
                // the end of the favorite section.
                if (!adapter.items[target.adapterPosition].isFavorite) {
                    return false
                }

                // Each onMove swaps the two positions it is given and notifies the adapter of the
                // move.
                Collections.swap(adapter.items, viewHolder.adapterPosition, target.adapterPosition)
                adapter.notifyItemMoved(viewHolder.adapterPosition, target.adapterPosition)
                return true
            }

            // Swipe is enabled but only redraws the row, so a swiped row is not removed from the list.
            override fun onSwiped(p0: RecyclerView.ViewHolder, p1: Int) {
                adapter.notifyItemChanged(p0.adapterPosition)
            }

        }).also {
            it.attachToRecyclerView(rv_content)
            adapter.attachTouchHelper(it)
        }
    }

    /**
     * Builds a header whose visibility depends on visibleCondition being true for a row and false
     * for the row before it.
     */
    private fun createHeaderDecoration(
        dataSet: List<SecurityDeviceUiBean>,
        titleResId: Int,
        visibleCondition: (SecurityDeviceUiBean) -> Boolean
    ) = ConditionalHeaderDecoration(
        LayoutInflater.from(this).inflate(ArmedLayout.armed_item_header_favorite, null, false).also { view ->
            view.findViewById<TextView>(ArmedIds.tv_title)
                .also { tv ->
                    tv.text = getString(titleResId)
                }
        }, {
            // The Boolean infix and evaluates both sides. With favorites [T, T, F, F] and the
            // condition "not favorite", position 2 gives true and positions 0, 1 and 3 give false.
            when (it) {
                0 -> visibleCondition(dataSet[it])
                else -> !(visibleCondition(dataSet[it - 1])) and visibleCondition(dataSet[it])
            }
        }
    )
}
