/*
 * Drives a large room card on the home screen: onViewCreated looks up the child views, styles the
 * add-device button from the theme and wires a paging device list whose adapter reports taps and
 * long presses back here. A full bind arrives through bindData and a partial one through
 * bindDataWithPayload, keyed by change names. Both end in bindName, bindHint and bindDevices,
 * which set visibility from the device count, the page count and card validity. Outside edit mode,
 * taps open the room page through the controller or a room-setting route. bindDevices depends on
 * onViewCreated having already assigned the lateinit adapter.
 */
package com.calverex.smart.home.adv.card

import android.os.Bundle
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.device.list.api.IRelationManager
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.bean.RoomCardBean
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.home.adv.widget.IndicatorView
import com.calverex.smart.home.adv.widget.LoadMoreViewPager
import com.calverex.smart.homepage.getResourceDimen
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.core.extension.isLightColor

class RoomLargeCardController(
    controller: ICardActionController,
    editMode: Boolean,
) : BaseViewController(6, R.layout.home_adv_card_room_large, controller, editMode) {
    private var nameView:TextView? = null
    private var statusView:TextView? = null
    private var pagerView: LoadMoreViewPager? = null
    private var tvAddDevice: TextView? = null
    private lateinit var adapter: RoomPagerDeviceAdapter
    private var indicatorView:IndicatorView? =null
    /**
     * Resolved lazily on first use; if the service or its config is absent it stays null, and the
     * add-device click then does nothing.
     */
    private val relation: IRelationManager? by lazy {
        serviceOf(AbsDeviceListService::class)?.getDeviceListConfig()?.relationManager
    }

    override fun onViewCreated(view: View) {
        pagerView = view.findViewById(R.id.pager)
        tvAddDevice = view.findViewById(R.id.tv_add_device)
        statusView = view.findViewById(R.id.status)
        nameView = view.findViewById(R.id.name)
        indicatorView = view.findViewById(R.id.indicator)
        //静态样式
        val drawable =
            ContextCompat.getDrawable(view.context, R.drawable.home_adv_card_room_add_device_bg)
        if (drawable != null) {
            if (drawable is GradientDrawable) {
                // mutate() gives this view its own drawable state, so recolouring it does not
                // change other users of the same resource.
                val bg = drawable.mutate() as GradientDrawable
                // On a light b3 background the fill comes from B3().n7, otherwise from b1; the
                // text colour below follows the same test.
                bg.setColor(if (ThingTheme.b3.isLightColor()) ThingTheme.B3().n7 else ThingTheme.b1)
            }
            tvAddDevice?.background = drawable
        }
        tvAddDevice?.setTextColor(if (ThingTheme.b3.isLightColor()) ThingTheme.B3().n1 else ThingTheme.B1().n1)

        // Click and long-click handlers are attached only outside edit mode, so in edit mode the
        // button is inert.
        if (!editMode) {
            tvAddDevice?.setOnClickListener {
                    try {
                        relation?.checkRelation(view.context) {
                            val homeId = serviceOf(AbsFamilyService::class)?.getCurrentHomeId()
                            // Returns early if either id is missing, so the room_setting route
                            // never starts without both homeId and roomId extras.
                            val roomId = currentData.cardContentId?.toLong() ?: return@checkRelation
                            homeId ?: return@checkRelation
                            UrlRouter.execute(UrlBuilder(view.context, "room_setting").apply {
                                setExtras(Bundle().apply {
                                    putLong("homeId", homeId)
                                    putLong("roomId", roomId)
                                })
                            })
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            tvAddDevice?.setOnLongClickListener {
                onLongClick(view)
            }
        }

        // Without a pager view the rest is skipped, including creating the adapter, so later
        // device binds cannot use it.
        val pager = pagerView ?: return
        pager.setParentGravity(Gravity.BOTTOM)
        pager.setMVPagerLayoutHeight(getResourceDimen(com.calverex.smart.base.R.dimen.Q))
        val v = pager.viewpager
        // Item taps go to the base onClick, while a long press on any item is treated as a long
        // press on the whole card.
        adapter = RoomPagerDeviceAdapter(LayoutInflater.from(view.context), editMode, { onClick(it) }) {
            onLongClick(view)
        }
        v.adapter = adapter
        if (!editMode) {
            v.setOnClickListener(this)
            pager.setOnPageChangeCallback(object : LoadMoreViewPager.onPageChangeListener {
                override fun onPageChange(index: Int) {
                    // Keeps the dot indicator on the page the user swiped to.
                    indicatorView?.index = index
                }

            })
            pager.alphaMoreView = view.findViewById(R.id.viewmore)

            // Swiping past the last page opens the room page with scrollToDevice set to true.
            pager.setLoadMoreAction {
                gotoRoomPage(currentData, true)
            }
        }

        (pagerView?.viewpager?.getChildAt(0) as? RecyclerView)?.let { recyclerView ->
            recyclerView.addOnItemTouchListener(object :
                RecyclerView.OnItemTouchListener {
                override fun onInterceptTouchEvent(
                    rv: RecyclerView,
                    e: MotionEvent
                ): Boolean {
                    // In edit mode every gesture is intercepted and then handed to onTouchEvent,
                    // which ignores it, so items can be neither scrolled nor tapped.
                    return editMode
                }

                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {

                }

                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                    return
                }
            })
        }

    }

    private fun gotoRoomPage(card: HomeCardData, scrollToDevice: Boolean) {
        // A missing content id is passed on as -1.
        controller.gotoRoomPage(card.cardContentId?.toLong() ?: -1L, scrollToDevice)
    }

    override fun provideThemeTag(): String = "room"

    override fun provideThemeView(view: View): View = view


    override fun onCardClicked(view: View, cardData: HomeCardData): Boolean {
        gotoRoomPage(cardData, false)
        return true
    }

    /**
     * Hides every content view and clears the invalid-card guides before new data is bound.
     */
    override fun reset(view: View) {
        nameView?.visibility = View.GONE
        statusView?.visibility = View.GONE
        pagerView?.visibility = View.GONE
        indicatorView?.visibility = View.GONE
        tvAddDevice?.visibility = View.GONE
        setCardValid(view, true)
    }

    override fun bindData(view: View, data: HomeCardDataDiff?, cardValid: Boolean) {
        // Data of any other type is ignored and the views keep their current state.
        if (data is RoomCardBean) {
            bindAll(view, data, cardValid)
        }
    }

    /**
     * Expects payloads to be non-empty with a list of change keys as its first item; each key
     * rebinds only its own part, and unknown keys are ignored.
     */
    @Suppress("UNCHECKED_CAST")
    override fun bindDataWithPayload(
        view: View,
        data: HomeCardDataDiff?,
        payloads: List<Any>,
        cardValid: Boolean,
    ) {
        (payloads[0] as List<String>).forEach { when(it) {
            "room_devices_changed" -> bindDevices(view, data as RoomCardBean, cardValid)
            "name_changed" -> bindName(view, data as RoomCardBean)
            "room_hint_changed" -> bindHint(view, data as RoomCardBean)
        } }
    }

    private fun bindAll(view: View, data: RoomCardBean?, cardValid: Boolean) {
        bindName(view, data)
        bindHint(view, data)
        bindDevices(view, data, cardValid)
    }

    private fun bindDevices(view: View, data: RoomCardBean?, cardValid: Boolean) {
        // Example: 0 devices on a valid card hides the pager and shows the add-device button; 5
        // devices with pageSize 2 show both the pager and the indicator.
        val size = data?.roomCardSubBeans?.size ?: 0
        val pageCount = data?.pageSize ?: 0
        pagerView?.visibility = if (size > 0 && cardValid) View.VISIBLE else View.GONE
        indicatorView?.visibility = if (pageCount > 1 && cardValid) View.VISIBLE else View.GONE
        tvAddDevice?.visibility = if (size == 0 && cardValid) View.VISIBLE else View.GONE
        setCardValid(view, cardValid)

        // For an invalid card the adapter keeps its old items, and only the visibility changes.
        if(cardValid && data != null) {
            pagerView?.isShowMore = data.isShowMore
            adapter.update(data, editMode)
            indicatorView?.itemCount = pageCount
            // Syncs the indicator to the pager's current page after the update, since the update
            // may not trigger a page-change callback.
            indicatorView?.index = pagerView!!.currentIndex
        }
    }

    private fun bindHint(view: View, data: RoomCardBean?) {
        // Shown even when data is null, in which case the text is set to null and appears empty.
        statusView?.visibility = View.VISIBLE
        statusView?.text = data?.hint
    }

    private fun bindName(view: View, data: RoomCardBean?) {
        nameView?.visibility = View.VISIBLE
        nameView?.text = data?.name
    }

    /**
     * The four guide views are shown only when the card is invalid; the layout must contain all
     * four ids or the !! throws.
     */
    private fun setCardValid(view: View, valid: Boolean) {
        view.findViewById<View>(R.id.guide_a)!!.visibility = if (valid) View.GONE else View.VISIBLE
        view.findViewById<View>(R.id.guide_b)!!.visibility = if (valid) View.GONE else View.VISIBLE
        view.findViewById<View>(R.id.guide_c)!!.visibility = if (valid) View.GONE else View.VISIBLE
        view.findViewById<View>(R.id.guide_d)!!.visibility = if (valid) View.GONE else View.VISIBLE
    }
}
