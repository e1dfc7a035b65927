/*
 * Renders one personal-center card that shows third-party services, either as one single-service
 * row or as a grid of up to eight tiles. The constructor binds the card once, reuses or inflates a
 * single-item container and a grid inside it, then applies theme, titles and outer margins taken
 * from lazy delegates. bindBean resets both areas on every call and, depending on the bean's type,
 * fills one of them from its services. Clicks go to companion functions that branch on
 * ThirdServiceUtils.isLoggedIn(), and grid tile clicks also report a stat keyed by the service's
 * attribute key.
 */
package com.calverex.smart.personal.center.plug.plug

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.personal.center.plug.PersonalThemeInjector
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.databinding.PersonalItemThirdServiceBinding
import com.calverex.smart.personal.center.plug.databinding.PersonalItemThirdServiceMultiBinding
import com.calverex.smart.personal.center.plug.databinding.PersonalItemThirdServiceSingleBinding
import com.calverex.smart.personal.center.plug.util.StatUtils
import com.calverex.smart.personal.center.plug.util.ThirdServiceUtils
import com.calverex.smart.personal.center.plug.widget.PersonalThirdPartyMultiItemViewStub
import com.calverex.smart.personal.center.plug.widget.PersonalThirdPartySingleItemViewStub
import com.calverex.smart.personal.center.plug.widget.PersonalThirdPartyViewStub
import com.calverex.smart.personal.center.plug.widget.view.GridLineaLayout
import com.calverex.smart.personal.core.bean.SingleServiceBean
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.calverex.smart.uibizcomponents.utils.TemplateUtils
import com.tuya.smart.uicomponents.thirdparty.api.IThirdPartyView
import com.tuya.smart.uicomponents.thirdparty.bean.ThirdPartyFeatureBean
import com.tuya.smart.uicomponents.thirdpartymultib.api.IThirdPartyMultiBView
import com.tuya.smart.uicomponents.thirdpartymultib.bean.ThirdPartyMultiBViewFeatureBean
import com.tuya.smart.uicomponents.thirdpartysingleb.api.IThirdPartySingleBView
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder

/**
 *   ThirdPartyService UI
 * */
class ThirdServiceViewHolder(itemView: View) : AbsTextViewHolder<ThirdVoiceServiceBean>(itemView) {

    /**
     * The same stub delegate is held twice: as a plain View for padding, theme and click handling,
     * and through IThirdPartyView for the title and arrow toggles.
     */
    private val contentView: View?
    private val thirdPartyView: IThirdPartyView?

    private var containerLayout: ViewGroup? = null
    /**
     * singleView and singleBView point at the same delegate object under two types; either stays
     * null if the delegate is not a View or does not implement the interface.
     */
    private var singleView: View? = null
    private var singleBView: IThirdPartySingleBView? = null

    /**
     * The grid is emptied and rebuilt on every bind of a MORE bean.
     */
    private var multiGridLayout: GridLineaLayout? = null

    /**
     * Falls back to 1 column when the context is null; being lazy, the count is fixed for the life
     * of this holder.
     */
    private val columnDelegate = lazy {
        (itemView.context?.let { TabCellViewHolder.calculateColumns(it) } ?: 1)
    }
    /**
     * Outer horizontal margin of the card, computed once on first read: it starts from the card
     * feature padding and is 0 when the context is null.
     */
    private val marginLRDelegate = lazy {
        var mMarginLR = 0
        if (itemView.context != null) {
            mMarginLR = TabCellViewHolder.getCardFeature().getPadding(itemView.context).toInt()
            // With more than one column the net result is the larger of padding and per-column
            // margin, e.g. padding 24 and margin 8 give 24 - 8 + 8 = 24, while padding 6 and
            // margin 8 give 0 + 8 = 8.
            if (columnCount > 1) {
                if (mMarginLR > TabCellViewHolder.calculateMargin(columnCount)) {
                    mMarginLR -= TabCellViewHolder.calculateMargin(columnCount)
                } else {
                    mMarginLR = 0
                }
            }
            if (columnCount > 1) {
                mMarginLR += TabCellViewHolder.calculateMargin(columnCount)
            }
            // The thirdParty template style set to STYLE_2 overrides everything above and removes
            // the outer margin.
            val value = TemplateUtils.getStyle(MicroContext.getApplication(), "thirdParty")
            if (value != null && value == UiBizComponentsStyle.STYLE_2.no) {
                mMarginLR = 0
            }
        }
        mMarginLR
    }
    /**
     * Spacing put around each grid tile: half the item space on a large screen with several
     * columns, otherwise 3 dp.
     */
    private val paddingLRDelegate = lazy {
        if (columnCount > 1 && LargeScreen.isLargeScreen()) TabCellViewHolder.getItemSpace().toInt() / 2 else ThingThemeUtil.dp2px(
            itemView.context,
            3f,
        )
    }
    /**
     * These getters forward to the lazy delegates, so the first read in init computes the value
     * and every later bind reuses it.
     */
    private val columnCount: Int
        get() = columnDelegate.value

    private val marginLR: Int
        get() = marginLRDelegate.value

    private val paddingLR: Int
        get() = paddingLRDelegate.value

    init {


        val binding = PersonalItemThirdServiceBinding.bind(itemView)

        // The hard cast throws if the delegate is not a View, while the next line uses a safe cast
        // and would only yield null.
        binding.thirdPartyStub.setDelegateView(binding.thirdPartyStub.delegate as View)
        contentView = binding.thirdPartyStub.delegate as? View
        thirdPartyView = binding.thirdPartyStub.delegate

        // If the card layout already contains both the container and the grid they are reused;
        // otherwise the single and multi layouts are inflated and attached to contentView, single
        // first, then multi.
        if (contentView is ViewGroup) {
            var containerLayout = contentView.findViewById<LinearLayout>(R.id.container)
            var multiGridLayout = contentView.findViewById<GridLineaLayout>(R.id.gridLayout)
            if (containerLayout != null && multiGridLayout != null) {
                this.containerLayout = containerLayout
                val singleView =
                    containerLayout.findViewById<PersonalThirdPartySingleItemViewStub>(R.id.singleStub)
                // The single item's own stub is pointed at its delegate so the delegate is what
                // gets displayed.
                this.singleView = singleView?.delegate as? View
                (singleView?.delegate as? View)?.let { singleView.setDelegateView(it) }
                this.singleBView = this.singleView as? IThirdPartySingleBView
                this.multiGridLayout = multiGridLayout
            } else {
                val inflater = LayoutInflater.from(itemView.context)
                val singleBinding = PersonalItemThirdServiceSingleBinding.inflate(inflater, contentView, true)
                this.containerLayout = singleBinding.container

                this.singleView = singleBinding.singleStub.delegate as? View
                (singleBinding.singleStub.delegate as? View)?.let { singleBinding.singleStub.setDelegateView(it) }
                this.singleBView = this.singleView as? IThirdPartySingleBView

                val multiBinding =
                    PersonalItemThirdServiceMultiBinding.inflate(inflater, contentView, true)
                multiGridLayout = multiBinding.gridLayout
                this.multiGridLayout = multiGridLayout
            }
        }

        // Used below as the card's top margin.
        val sectionSpace = TabCellViewHolder.getCardFeature().getSectionSpace(itemView.context).toInt()

        // When the outer margin exceeds the per-column margin, the content's inner left and right
        // padding is set to that per-column margin, keeping its top and bottom padding.
        if (marginLR > TabCellViewHolder.calculateMargin(columnCount)) {
            contentView?.let {
                it.setPadding(
                    TabCellViewHolder.calculateMargin(columnCount),
                    it.paddingTop,
                    TabCellViewHolder.calculateMargin(columnCount),
                    it.paddingBottom
                )
            }
        }

        // Margins are applied only if the item already has layout params of a MarginLayoutParams
        // type; otherwise the item keeps its current spacing.
        itemView.layoutParams?.let {
            (it as? ViewGroup.MarginLayoutParams)?.setMargins(
                marginLR,
                sectionSpace,
                marginLR,
                0
            )
        }

        contentView?.let {
            PersonalThemeInjector.applyThirdServiceTheme(it)
            if (it is IThirdPartyView) {
                it.setItemName(itemView.context.getString(R.string.user_center_service_hall))
                it.setMoreServiceTitle(itemView.context.getString(com.calverex.smart.base.R.string.action_more))
            }
            // onItemClick reads the holder's itemView tag as a ThirdVoiceServiceBean to decide the
            // voice flag.
            it.setOnClickListener { view -> onItemClick(itemView, view) }
        }

        singleView?.let {
            PersonalThemeInjector.applyThirdServiceItemTheme(it)
            if (it is IThirdPartySingleBView) {
                // Default badge text; each SINGLE bind overwrites it with the bean's
                // badgeTextName.
                it.setBadgeName(itemView.context.getString(R.string.personal_service_new))
            }
        }

    }



    /**
     * Because holders are reused, every bind first hides both areas, clears the grid, hides the
     * title, arrow and more-services label and makes the card non-clickable; a null or empty
     * services list leaves it in that state.
     */
    override fun bindBean(dataBean: ThirdVoiceServiceBean) {
        super.bindBean(dataBean)

        // Visibility and grid contents change below, so a fresh layout pass is requested.
        itemView.requestLayout()
        multiGridLayout?.clearGrid()
        containerLayout?.visibility = View.GONE
        multiGridLayout?.visibility = View.GONE

        thirdPartyView?.setShowMoreServiceTitle(false)
        thirdPartyView?.setShowArrowRightIcon(false)
        thirdPartyView?.setItemNameTitleVisible(false)

        contentView?.isClickable = false


        dataBean.services?.let { services ->
            if (services.isNotEmpty()) {
                contentView?.isClickable = true
                thirdPartyView?.setShowMoreServiceTitle(true)
                thirdPartyView?.setShowArrowRightIcon(true)
                thirdPartyView?.setItemNameTitleVisible(true)
                // Safe because the list was just checked to be non-empty; SINGLE shows only this
                // first service.
                val bean = services[0]
                when (dataBean.type) {
                    ThirdType.SINGLE -> {
                        containerLayout?.visibility = View.VISIBLE
                        thirdPartyView?.setBackGroundHeight()

                        if (!bean.icon.isNullOrEmpty()) {
                            singleBView?.setIconImageViewAlexa(bean.icon)
                        }

                        singleBView?.setShowBadge(bean.isDiscounts)
                        singleBView?.setBadgeName(bean.badgeTextName)

                        if (!bean.title.isNullOrEmpty()) {
                            singleBView?.setItemNameViewAlexa(bean.title)
                        }

                        // The listener is replaced on each bind so it captures the current bean,
                        // not one from an earlier bind.
                        containerLayout?.setOnClickListener { v ->
                            onSingleItemClick(
                                this@ThirdServiceViewHolder,
                                bean,
                                v
                            )
                        }
                    }

                    ThirdType.MORE -> {
                        multiGridLayout?.visibility = View.VISIBLE
                        thirdPartyView?.setBackGroundHeight()

                        var childServices = services
                        // At most 8 services become tiles; any beyond that are dropped.
                        if (childServices.size > 8) {
                            childServices = childServices.subList(0, 8)
                        }

                        val childViewNum = childServices.size

                        val rowCount: Int
                        // Four columns for 4, 7 or 8 items, two for 2, otherwise three
                        val columnCount = when (childViewNum) {
                            4 -> 4
                            7 -> 4
                            8 -> 4
                            2 -> 2
                            else -> 3
                        }

                        // Rows are rounded up: 5 items use 3 columns, 5 % 3 = 2, so 2 rows and 6
                        // cells, one of them blank; 7 items use 4 columns, giving 2 rows and 8
                        // cells; 1 item gives 1 row of 3 cells. This local columnCount hides the
                        // lazy property of the same name.
                        if (childViewNum % columnCount > 0) {
                            rowCount = childViewNum / columnCount + 1
                        } else {
                            rowCount = childViewNum / columnCount
                        }

                        multiGridLayout?.setupGrid(rowCount, columnCount)

                        var childView: IThirdPartyMultiBView? = null
                        // Every cell is filled, so rows with fewer services get blank tiles; with
                        // equal weights this keeps all tiles the same width.
                        for (i in 0 until rowCount * columnCount) {
                            val lp = LinearLayout.LayoutParams(
                                0,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                1.0f
                            )
                            // The first column gets no left margin, the last no right margin and
                            // middle columns both; all cells get top and bottom spacing. With 2
                            // columns, index 0 is the left edge and index 1 the right edge.
                            if ((i % columnCount) == 0) {
                                lp.setMargins(0, paddingLR, paddingLR, paddingLR)
                            } else if (i % columnCount == columnCount - 1) {
                                lp.setMargins(paddingLR, paddingLR, 0, paddingLR)
                            } else {
                                lp.setMargins(paddingLR, paddingLR, paddingLR, paddingLR)
                            }

                            if (i < childViewNum) {
                                val bean = childServices[i]

                                // A new stub is created for each tile on every bind; old tiles are
                                // discarded by clearGrid.
                                val binding = PersonalThirdPartyMultiItemViewStub(itemView.context)
                                multiGridLayout?.addViewToRow(binding, lp)
                                // Held as nullable so the setters below are skipped if the
                                // delegate does not implement IThirdPartyMultiBView.
                                childView = binding.delegate as? IThirdPartyMultiBView
                                binding.setDelegateView(binding.delegate as View)
                                PersonalThemeInjector.applyThirdServiceItemTheme(binding.delegate as View)

                                if (!bean.icon.isNullOrEmpty()) {
                                    childView?.setIconImageViewAlexa(bean.icon)
                                }

                                childView?.setBadgeName(bean.badgeTextName)

                                childView?.setShowBadge(bean.isDiscounts)

                                if (!bean.title.isNullOrEmpty()) {
                                    childView?.setItemNameViewAlexa(bean.title)
                                }

                                (binding.delegate as View).setOnClickListener { v -> onServiceClick(bean, this@ThirdServiceViewHolder, v) }
                            } else {
                                // Placeholder cell: same stub and margins, its CardView background
                                // removed and no click listener.
                                val binding = PersonalThirdPartyMultiItemViewStub(itemView.context)
                                multiGridLayout?.addViewToRow(binding, lp)
                                binding.setDelegateView(binding.delegate as View)
                                (binding.delegate as? View as? CardView)?.background = null
                            }

                        }

                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Feature values are read once, when the companion is initialised, from the application
     * context; minWidth uses the pad variant when ThingPadUtil.isPad() returns true.
     */
    companion object {
        private val multiItemFeature: ThirdPartyMultiBViewFeatureBean =
            PersonalThirdPartyMultiItemViewStub.multiFeatureBean

        private val singleItemFeature: ThirdPartyFeatureBean = PersonalThirdPartyViewStub.getFeature()
        private val featurePadding = singleItemFeature.getPadding(MicroContext.getApplication())

        private val minWidth: Float = if (ThingPadUtil.isPad()) {
            multiItemFeature.getPadMinWidth(MicroContext.getApplication())
        } else {
            multiItemFeature.getMinWidth(MicroContext.getApplication())
        }

        /**
         * Depending on ThirdServiceUtils.isLoggedIn() opens the login page or the more-services
         * page; only the latter branch tracks an event. Any Exception thrown in either branch is
         * caught and its stack trace printed.
         */
        private fun onItemClick(itemView: View, view: View) {
            try {
                if (ThirdServiceUtils.isLoggedIn()) {
                    ThirdServiceUtils.openLogin(itemView.context)
                } else {
                    val hasVoiceServices =
                        ((itemView.tag as? ThirdVoiceServiceBean))?.isVoiceEnabled

                    ThirdServiceUtils.jumpMoreService(
                        hasVoiceServices,
                        itemView.context
                    )
                    StatUtils.trackEvent("thing_i79lsdvb3nsgtlzahcwvcs6lr72wlghl")

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Handles a click on the single-service row with the same login branch as grid tiles, but
         * reports no stat.
         */
        private fun onSingleItemClick(
            holder: ThirdServiceViewHolder,
            bean: SingleServiceBean,
            view: View
        ) {
            if (ThirdServiceUtils.isLoggedIn()) {
                ThirdServiceUtils.openLogin(holder.itemView.context)
            } else {
                ThirdServiceUtils.jumpThirdService(
                    bean,
                    holder.itemView.context
                )
            }
        }

        /**
         * Same branch as the single-service click, plus a stat report after the jump to the
         * service.
         */
        private fun onServiceClick(
            bean: SingleServiceBean,
            holder: ThirdServiceViewHolder,
            view: View
        ) {

            if (ThirdServiceUtils.isLoggedIn()) {
                ThirdServiceUtils.openLogin(holder.itemView.context)
            } else {
                ThirdServiceUtils.jumpThirdService(
                    bean,
                    holder.itemView.context
                )

                holder.reportSupportStat(bean)
            }

        }

    }

    /**
     * Maps the bean's attribute key to a position name; a null bean or any key other than the
     * three listed returns without tracking anything.
     */
    private fun reportSupportStat(bean: SingleServiceBean?) {
        if (bean == null) return

        val serviceName = when (bean.getAttributeKey()) {
            "ECHO_SUPPORT" -> "alexa"
            "GOOGLE_HOME_SUPPORT" -> "googleAssistant"
            "SMARTTHINGS_SUPPORT" -> "smartThings"
            else -> ""
        }

        if (serviceName.isEmpty()) return

        // The event carries a single parameter, position, set to the mapped name.
        val map: MutableMap<String, String> = HashMap()
        map["position"] = serviceName
        StatUtils.trackEventWithParams("thing_sfsosqdgaht1ps7uh45lx1jyh5k4glkz", map)

    }


}
