/*
 * Binds the medium-size mini-program home card, which shows one of three bodies (a paged
 * health-space list, today's energy reading, or a generic mini-program entry with icon, name and
 * description) or an empty state. onViewCreated must run before any bind: it fills the nullable
 * view fields and creates the SpacePagerAdapter that bindSpace feeds. A full bind goes from
 * bindData to bindAll, which checks isHeathSpace first, then isEnergy, and otherwise treats the
 * card as generic. Partial updates come through bindDataWithPayload as a list of string keys, and
 * each key re-runs only its matching bind step. reset hides every section and the title, so each
 * bind must turn on the parts it needs.
 */
package com.calverex.smart.home.adv.card

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.common.ktx.imageviewktx.load
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.bean.MiniProgramMediumDataBean
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.home.adv.data.getEnergyTodayPower
import com.calverex.smart.home.adv.data.getSpaceDataList
import com.calverex.smart.home.adv.data.isEnergy
import com.calverex.smart.home.adv.data.isHeathSpace
import com.calverex.smart.home.adv.logHome
import com.calverex.smart.home.adv.widget.IndicatorView
import com.calverex.smart.home.adv.widget.LoadMoreViewPager
import com.calverex.smart.homepage.getResourceDimen
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.widget.ThingImageView

/**
 * Payload keys read by bindDataWithPayload; a key not listed in its when is silently ignored.
 */
private const val KEY_PAYLOAD_DETAIL_SPACE_DATA_CHANGED = "mini_program_detail_space_data_changed"
private const val KEY_PAYLOAD_DETAIL_TODAY_POWER_CHANGED = "mini_program_detail_today_power_changed"
private const val KEY_PAYLOAD_MINI_PROGRAM_CODE_CHANGED = "mini_program_code_changed"
private const val KEY_PAYLOAD_MINI_PROGRAM_OTHER_ICON_CHANGED = "mini_program_other_icon_changed"
private const val KEY_PAYLOAD_MINI_PROGRAM_OTHER_CARDNAME_CHANGED = "mini_program_other_cardname_changed"
private const val KEY_PAYLOAD_MINI_PROGRAM_OTHER_DESC_CHANGED = "mini_program_other_desc_changed"

internal class MiniProgramMediumViewController(
    controller: ICardActionController,
    editMode: Boolean
) : BaseViewController(
    type = 5,
    layout = R.layout.home_adv_card_miniprogram_medium,
    controller = controller,
    editMode = editMode
) {
    /**
     * Resolved on first access only; a null result makes onItemViewVisible skip its service call.
     */
    private val miniAppPreService: AbsMiniAppPreService? by lazy {
        serviceOf(AbsMiniAppPreService::class)
    }

    /**
     * Created in onViewCreated, so bindSpace throws if it runs before the view is created.
     */
    private lateinit var adapter: SpacePagerAdapter


    /**
     * All view references stay null until onViewCreated looks them up, and every use goes through
     * safe calls.
     */
    private var clRoot: ViewGroup? = null
    private var tvName: TextView? = null
    private var layoutSpace: ConstraintLayout? = null
    private var layoutEnergy: ConstraintLayout? = null
    private var layoutOther: FrameLayout? = null
    private var layoutEmpty: LinearLayout? = null

    private var tvEmpty: TextView? = null
    private var emptyIcon: ThingImageView? = null

    private var pagerView: LoadMoreViewPager? = null
    private var indicatorView: IndicatorView? = null

    private var tvTodayPower: TextView? = null
    private var tvTodayPowerUnit: TextView? = null
    private var tvTodayPowerUnit2: TextView? = null
    private var ivEnergyIcon: ImageView? = null

    private var otherIcon: ThingImageView? = null
    private var tvOtherName: TextView? = null
    private var tvOtherDes: TextView? = null


    /**
     * 当前卡片字段一致
     */
    private fun bindAll(view: View, data: MiniProgramMediumDataBean, cardValid: Boolean) {
        // The empty-state icon is loaded for every card kind, so it is ready whenever a branch
        // below shows layoutEmpty.
        emptyIcon?.load(data.icon)
        // Health space is checked before energy, so data that matches both is bound as a space
        // card.
        if (data.isHeathSpace()) {
            // Only the space card switches its background with dark mode; the other two kinds
            // always use the same drawable.
            val background = ContextCompat.getDrawable(
                view.context,
                if (isDarkMode()) {
                    R.drawable.home_miniprogram_medium_space_dark_bg
                } else {
                    R.drawable.home_miniprogram_medium_space_bg
                }
            )
            clRoot?.background = background
            // The title text is set before bindSpace, because bindSpace decides whether the title
            // is shown (empty list) or hidden.
            tvName?.text = view.context.getText(R.string.diyhome_adv_card_soft_space_title)
            bindSpace(view, data, cardValid)
        } else if (data.isEnergy()) {
            clRoot?.background = ContextCompat.getDrawable(
                view.context,
                R.drawable.home_miniprogram_medium_bg
            )
            tvName?.text = view.context.getText(R.string.diyhome_adv_card_energy_title)
            bindEnergy(view, data, cardValid)
        } else {
            clRoot?.background = ContextCompat.getDrawable(
                view.context,
                R.drawable.home_miniprogram_medium_bg
            )
            // Generic cards never show the shared title; their name goes into tvOtherName instead.
            tvName?.visibility = View.GONE
            bindOther(view, data, cardValid)
        }
    }

    /**
     * 能源卡片字段一致
     */
    private fun bindEnergy(view: View, data: MiniProgramMediumDataBean, cardValid: Boolean) {
        layoutSpace?.visibility = View.GONE
        layoutOther?.visibility = View.GONE
        bindEnergyTodayPowerChange(view, data, cardValid)
    }

    /**
     * needAdd = Pair<todayPower, todayPowerUnit>
     *
     * 卡片包含的功率和单位有变化时
     *
     */
    private fun bindEnergyTodayPowerChange(
        view: View,
        data: MiniProgramMediumDataBean,
        cardValid: Boolean
    ) {
        // A null pair means there is no reading at all; a pair whose parts are null still shows
        // the energy layout with "--" placeholders.
        val needAdd = data.getEnergyTodayPower()
        // No reading: the energy layout is hidden and the empty state is shown under the themed
        // title.
        if (needAdd == null) {
            layoutEnergy?.visibility = View.GONE
            tvName?.visibility = View.VISIBLE
            tvName?.setTextColor(ThingTheme.B3().n1)
            layoutEmpty?.visibility = View.VISIBLE
        } else {
            layoutEnergy?.visibility = View.VISIBLE
            tvName?.visibility = View.GONE
            layoutEmpty?.visibility = View.GONE
            // An empty icon skips the load and keeps any image already on the view.
            if (!data.icon.isNullOrEmpty()) {
                ivEnergyIcon?.load(data.icon)
            }
            // For example, a pair of ("1.2", null) shows "1.2" with the unit "--".
            tvTodayPower?.text = needAdd.first ?: "--"
            tvTodayPowerUnit?.text = needAdd.second ?: "--"
            tvTodayPowerUnit2?.text =
                view.context.getString(R.string.diyhome_adv_card_energy_sub_title)
        }
    }

    /**
     * 小程序卡片字段一致
     */
    private fun bindOther(view: View, data: MiniProgramMediumDataBean, cardValid: Boolean) {
        // Unlike the partial binders below, this full bind does not read cardValid and always
        // shows the generic layout.
        layoutEnergy?.visibility = View.GONE
        layoutSpace?.visibility = View.GONE
        layoutEmpty?.visibility = View.GONE
        layoutOther?.visibility = View.VISIBLE
        // A null name shows "--", while a null description shows blank text.
        tvOtherName?.text = data.cardName ?: "--"
        tvOtherDes?.text = data.desc ?: ""

        if (!data.icon.isNullOrEmpty()) {
            otherIcon?.load(data.icon)
        }
    }

    /**
     * 小程序卡片包含的描述有变化时
     */
    private fun bindOtherDesc(data: MiniProgramMediumDataBean, cardValid: Boolean) {
        // When valid, only the text changes; the layout visibility set by bindOther stays as it
        // was. When invalid, the generic body is swapped for the empty state.
        if (cardValid) {
            tvOtherDes?.text = data.desc ?: ""
        } else {
            layoutEmpty?.visibility = View.VISIBLE
            layoutOther?.visibility = View.GONE
        }
    }

    /**
     * 小程序卡片包含的Icon有变化时
     */
    private fun bindOtherIcon(view: View, data: MiniProgramMediumDataBean, cardValid: Boolean) {
        // A blank icon keeps whatever image the view already has; an invalid card shows the empty
        // layout.
        if (cardValid) {
            if (!data.icon.isNullOrEmpty()) {
                otherIcon?.load(data.icon)
            }
        } else {
            layoutEmpty?.visibility = View.VISIBLE
            layoutOther?.visibility = View.GONE
        }
    }

    /**
     * 小程序卡片包含的名称有变化时
     */
    private fun bindOtherName(view: View, data: MiniProgramMediumDataBean, cardValid: Boolean) {
        // Same valid and invalid handling as bindOtherDesc, applied to the name.
        if (cardValid) {
            tvOtherName?.text = data.cardName ?: "--"
        } else {
            layoutEmpty?.visibility = View.VISIBLE
            layoutOther?.visibility = View.GONE
        }
    }

    /**
     * 健康空间卡片字段一致
     */
    private fun bindSpace(view: View, data: MiniProgramMediumDataBean, cardValid: Boolean) {
        layoutEnergy?.visibility = View.GONE
        layoutOther?.visibility = View.GONE
        // Both a null list and an empty list lead to the empty state.
        val dataList = data.getSpaceDataList()
        if (dataList.isNullOrEmpty()) {
            layoutEmpty?.visibility = View.VISIBLE
            layoutSpace?.visibility = View.GONE
            // Empty state on the space background: the message is white at alpha 127 of 255 (about
            // half opacity), and the title is solid white.
            tvEmpty?.setTextColor(Color.argb(127, 255, 255, 255))
            tvName?.visibility = View.VISIBLE
            tvName?.setTextColor(Color.WHITE)
        } else {
            // The adapter gets the list together with editMode so that its pages follow the card's
            // edit state.
            adapter.update(dataList, editMode)
            val itemCount = dataList.size
            // The indicator shows only when there is more than one page: 3 items show it with
            // count 3, and 1 item hides it.
            indicatorView?.visibility = if (itemCount > 1) View.VISIBLE else View.GONE
            indicatorView?.setItemCount(itemCount)
            // The indicator is synced to the pager's current page so that it stays correct when
            // the list changes while scrolled.
            indicatorView?.setIndex(pagerView!!.currentIndex)
            layoutSpace?.visibility = View.VISIBLE
            layoutEmpty?.visibility = View.GONE
            tvEmpty?.setTextColor(ThingTheme.B3().n3)
            tvName?.visibility = View.GONE
        }
    }

    override fun bindData(view: View, data: HomeCardDataDiff?, cardValid: Boolean) {
        // Data of any other type is ignored, so the views keep their previous state.
        if (data is MiniProgramMediumDataBean) {
            bindAll(view, data, cardValid)
        }
    }

    override fun bindDataWithPayload(
        view: View,
        data: HomeCardDataDiff?,
        payloads: List<Any>,
        cardValid: Boolean
    ) {
        // Only the first payload is read, and it must be a List<String>; a card with no payloads
        // or any other type throws here. The data must also be a MiniProgramMediumDataBean, or the
        // casts below throw.
        @Suppress("UNCHECKED_CAST")
        (payloads[0] as List<String>).forEach { key ->
            when (key) {
                KEY_PAYLOAD_DETAIL_SPACE_DATA_CHANGED -> {
                    bindSpace(view, data as MiniProgramMediumDataBean, cardValid)
                }

                KEY_PAYLOAD_DETAIL_TODAY_POWER_CHANGED -> {
                    bindEnergyTodayPowerChange(view, data as MiniProgramMediumDataBean, cardValid)
                }

                KEY_PAYLOAD_MINI_PROGRAM_OTHER_ICON_CHANGED -> {
                    bindOtherIcon(view, data as MiniProgramMediumDataBean, cardValid)
                }

                KEY_PAYLOAD_MINI_PROGRAM_OTHER_CARDNAME_CHANGED -> {
                    bindOtherName(view, data as MiniProgramMediumDataBean, cardValid)
                }

                KEY_PAYLOAD_MINI_PROGRAM_OTHER_DESC_CHANGED -> {
                    bindOtherDesc(data as MiniProgramMediumDataBean, cardValid)
                }

                // A changed mini-program code can change the card kind, so the whole card is
                // rebound instead of one section.
                KEY_PAYLOAD_MINI_PROGRAM_CODE_CHANGED -> {
                    bindAll(view, data as MiniProgramMediumDataBean, cardValid)
                }
            }
        }
    }

    override fun getCardRadius(): Float {
        return getResourceDimen(com.calverex.smart.theme.R.dimen.e).toFloat()
    }

    override fun onItemViewVisible(visible: Boolean) {
        if (visible) {
            // preload the mini app once the card becomes visible
            val cardContentId = currentData.cardInfo?.takeIf { info ->
                info.entranceType == 0
            }?.let { currentData.cardContentId }
            // cardContentId is non-null only when cardInfo exists and its entranceType is 0; it is
            // then logged and passed as a one-element list to removePreloadApps.
            if (cardContentId != null) {
                logHome("HomeMiniProgramMediumCard preDownloadMiniApp miniAppId: $cardContentId")
                miniAppPreService?.removePreloadApps(listOf(cardContentId))
            }
        }
    }

    /**
     * Must run before any bind call, since bindSpace depends on the adapter created here.
     */
    override fun onViewCreated(view: View) {
        clRoot = view.findViewById(R.id.cl_root)
        tvName = view.findViewById(R.id.tv_name)
        layoutSpace = view.findViewById(R.id.layout_space)
        layoutEnergy = view.findViewById(R.id.layout_enery)
        layoutOther = view.findViewById(R.id.layout_other)
        layoutEmpty = view.findViewById(R.id.layout_empty)

        tvEmpty = view.findViewById(R.id.tv_empty)
        emptyIcon = view.findViewById(R.id.empty_icon)

        pagerView = view.findViewById(R.id.pager)
        indicatorView = view.findViewById(R.id.indicator)

        tvTodayPower = view.findViewById(R.id.tv_today_power)
        tvTodayPowerUnit = view.findViewById(R.id.tv_today_power_unit)
        tvTodayPowerUnit2 = view.findViewById(R.id.tv_today_power_unit2)
        ivEnergyIcon = view.findViewById(R.id.energy_icon)

        otherIcon = view.findViewById(R.id.other_icon)
        tvOtherName = view.findViewById(R.id.tv_other_name)
        tvOtherDes = view.findViewById(R.id.tv_other_des)

        // The pager setup runs only if the layout has a pager view; without it the adapter is
        // never created.
        pagerView?.apply {
            val vpView: ViewPager2 = viewpager
            val inflater = LayoutInflater.from(view.context)
            // The page click forwards the tapped item to the controller's onClick, and the long
            // press forwards the whole card view to onLongClick.
            adapter = SpacePagerAdapter(
                inflater,
                editMode,
                { item ->
                    this@MiniProgramMediumViewController.onClick(item)
                },
                {
                    this@MiniProgramMediumViewController.onLongClick(view)
                }
            )
            vpView.adapter = adapter
            // The page-change listener keeps the indicator in step with user swipes, while
            // bindSpace covers data refreshes.
            setOnPageChangeCallback(object : LoadMoreViewPager.onPageChangeListener {
                override fun onPageChange(index: Int) {
                    indicatorView?.setIndex(index)
                }
            })
            setParentGravity(Gravity.BOTTOM)
            setLayoutHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            // The inner pager height comes from a pad-specific or a phone-specific dimension
            // resource, chosen by device type.
            setMVPagerLayoutHeight(
                if (ThingPadUtil.isPad()) {
                    getResourceDimen(R.dimen.home_adv_card_medium)
                } else {
                    getResourceDimen(R.dimen.home_adv_card_phone_medium)
                }
            )
            viewpager.setOnClickListener(this@MiniProgramMediumViewController)
            // ViewPager2 hosts its pages in an internal RecyclerView as its first child; the touch
            // blocking below is skipped if that child is not a RecyclerView.
            val child = viewpager.getChildAt(0)
            if (child is RecyclerView) {
                // In edit mode, returning true from onInterceptTouchEvent sends later touches to
                // the empty onTouchEvent, so the pages neither swipe nor receive taps; outside
                // edit mode the RecyclerView handles touches as usual.
                child.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                    override fun onInterceptTouchEvent(
                        rv: RecyclerView,
                        e: MotionEvent
                    ): Boolean {
                        return editMode
                    }

                    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {

                    }

                    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

                    }

                })
            }
        }
    }


    /**
     * Fixed tag for this card kind, returned for theming.
     */
    override fun provideThemeTag(): String {
        return "miniprogram_medium_card"
    }

    override fun provideThemeView(view: View): View {
        // The root view itself is returned as the view that receives the theme.
        return view
    }

    /**
     * Hides the title and all four sections; the next bind decides which of them to show again.
     */
    override fun reset(view: View) {
        tvName?.visibility = View.GONE
        layoutSpace?.visibility = View.GONE
        layoutEnergy?.visibility = View.GONE
        layoutOther?.visibility = View.GONE
        layoutEmpty?.visibility = View.GONE
    }
}
