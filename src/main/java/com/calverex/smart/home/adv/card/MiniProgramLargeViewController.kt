/*
 * Renders one large home card from a MiniProgramMediumDataBean as one of four sections: health
 * space, energy, AI remind, or a generic name/icon/description block. onViewCreated looks up every
 * child view once and caches it in nullable fields that the bind methods share. bindData sends a
 * full bind through bindAll, which picks the section and background from predicates on the bean.
 * bindDataWithPayload runs narrower binders for each change key. Each binder sets section
 * visibility itself, so the last binder to run decides which section shows.
 */
package com.calverex.smart.home.adv.card

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.common.ktx.imageviewktx.load
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.logHome
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.bean.MiniProgramMediumDataBean
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.home.adv.card.remind.HomeMiniProgramAIRemindAdapter
import com.calverex.smart.home.adv.data.getAIRemindList
import com.calverex.smart.home.adv.data.getEnergyLowCarbonData
import com.calverex.smart.home.adv.data.getEnergyPowerData
import com.calverex.smart.home.adv.data.getSpaceDataList
import com.calverex.smart.home.adv.data.isAiRemind
import com.calverex.smart.home.adv.data.isEnergy
import com.calverex.smart.home.adv.data.isHeathSpace
import com.calverex.smart.home.adv.widget.ThingHomeAdvEnergyChartView
import com.calverex.smart.homepage.getResourceDimen
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.R as ThemeR
import com.calverex.smart.widget.ThingImageView

/**
 * Card controller for the large mini-program layout; editMode is also handed to the AI remind list
 * adapter in onViewCreated.
 */
internal class MiniProgramLargeViewController(
    controller: ICardActionController,
    editMode: Boolean
) : BaseViewController(5, R.layout.home_adv_card_miniprogram_large, controller, editMode) {

    /**
     * Looked up by interface name on first use; a null result makes the removal in
     * onItemViewVisible a no-op, because the call goes through ?.
     */
    private val miniAppPreService: AbsMiniAppPreService? by lazy {
        MicroServiceManager.getInstance().findServiceByInterface(AbsMiniAppPreService::class.java.name)
    }

    private var rvAIRemind: RecyclerView? = null
    private var tvAIRemind: TextView? = null
    private var tvAIRemindEmpty: TextView? = null
    private var ivAIRemind: ThingImageView? = null
    private var ivAIRemindMore: ThingImageView? = null


    /**
     * Hides every other section and the shared title, then shows the AI remind block. The list is
     * null or empty when there is nothing to show, and that drives the empty styling before the
     * adapter gets the list.
     */
    private fun bindAIRemind(miniData: MiniProgramMediumDataBean) {
        tvName?.isVisible = false
        layoutSpace?.isVisible = false
        layoutEnergy?.isVisible = false
        layoutOther?.isVisible = false
        layoutEmpty?.isVisible = false
        layoutAIRemind?.isVisible = true
        tvAIRemind?.text = miniData.cardName ?: ""
        val list = miniData.getAIRemindList()
        updateUIWhenDataChanged(list.isNullOrEmpty())
        // A null or empty icon keeps whatever image is already loaded.
        if (!miniData.icon.isNullOrEmpty()) {
            ivAIRemind?.load(miniData.icon)
        }
        (rvAIRemind?.adapter as? HomeMiniProgramAIRemindAdapter)?.apply {
            setChangedCallback { sizeObs ->
                if (sizeObs == 0) {
                    updateUIWhenDataChanged(true)
                }
            }
            submitList(list)
        }
    }

    /**
     * Corner radius in pixels, taken from the theme dimension x3.
     */
    override fun getCardRadius() = getResourceDimen(ThemeR.dimen.x3).toFloat()

    /**
     * Switches the AI remind block between its two looks. Empty shows the icon and empty text,
     * hides the list and the more arrow, and makes the title bold, emphasis size, colour n1.
     * Non-empty, for example two items, shows the list and arrow and makes the title normal
     * weight, normal size, colour n3.
     */
    private fun updateUIWhenDataChanged(empty: Boolean) {
        ivAIRemind?.isVisible = empty
        tvAIRemindEmpty?.isVisible = empty
        rvAIRemind?.isVisible = !empty
        ivAIRemindMore?.isVisible = !empty

        tvAIRemind?.apply {
            setTextColor(if (empty) ThingTheme.B3().n1 else ThingTheme.B3().n3)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, if (empty) getResourceDimen(ThemeR.dimen.text_size_emphasis).toFloat() else getResourceDimen(ThemeR.dimen.text_size_normal).toFloat())
            setTypeface(Typeface.defaultFromStyle(if (empty) Typeface.BOLD else Typeface.NORMAL))
        }
    }

    /**
     * Null data or data of any other type is ignored, so the views keep their previous content.
     */
    override fun bindData(view: View, data: HomeCardDataDiff?, cardValid: Boolean) {
        if (data !is MiniProgramMediumDataBean) return
        bindAll(view, data, cardValid)
    }

    /**
     * payloads[0] is read as a list of change keys, and each key runs its binder in list order;
     * unknown keys are skipped. Unlike bindAll, these binders do not check which kind of card the
     * bean is.
     */
    override fun bindDataWithPayload(view: View, data: HomeCardDataDiff?, payloads: List<Any>, cardValid: Boolean) {
        (payloads[0] as List<String>).forEach { payload ->
            when (payload) {
                "mini_program_code_changed" -> {
                    // A code change can change the card kind, so the whole card is rebound,
                    // including the background.
                    bindAll(view, data as MiniProgramMediumDataBean, cardValid)
                }
                "mini_program_other_cardname_changed" -> {
                    bindOtherName(view, data as MiniProgramMediumDataBean, cardValid)
                }
                "mini_program_other_icon_changed" -> {
                    bindOtherIcon(view, data as MiniProgramMediumDataBean, cardValid)
                }
                "mini_program_other_desc_changed" -> {
                    bindOtherDesc(view, data as MiniProgramMediumDataBean, cardValid)
                }
                "mini_program_detail_today_power_changed" -> {
                    // Rebinds the whole energy section; bindEnergy also refreshes the chart
                    // itself.
                    bindEnergy(view, data as MiniProgramMediumDataBean, cardValid)
                }
                "mini_program_detail_low_carbon_data_changed" -> {
                    // Refreshes only the chart; totals and date labels are left unchanged.
                    bindEnergyDataListChange(view, data as MiniProgramMediumDataBean, cardValid)
                }
                "mini_program_detail_space_data_changed" -> {
                    bindSpace(view, data as MiniProgramMediumDataBean, cardValid)
                }
                "mini_program_detail_ai_remind_data_changed" -> {
                    // The AI remind binder uses only the bean, not the view or cardValid.
                    bindAIRemind(data as MiniProgramMediumDataBean)
                }
            }
        }
    }

    /**
     * Root container whose background bindAll replaces on every full bind.
     */
    private var clRoot: ViewGroup? = null

    /**
     * Checks run in a fixed order (space, energy, AI remind, then everything else), so a bean
     * matching several predicates gets the first match. cardValid arrives here as bindByCloudData.
     */
    private fun bindAll(itemView: View, data: MiniProgramMediumDataBean, bindByCloudData: Boolean) {
        if (data.isHeathSpace()) {
            // Only the space card has a separate dark-mode background here; the other kinds use
            // one drawable.
            clRoot?.background = ContextCompat.getDrawable(itemView.context,
                if (isDarkMode()) R.drawable.home_miniprogram_medium_space_dark_bg
                else R.drawable.home_miniprogram_medium_space_bg)
            tvName?.text = itemView.context.getText(R.string.diyhome_adv_card_soft_space_title)
            // Alpha 127 of 255 makes the title white at about half opacity on the space
            // background.
            tvName?.setTextColor(Color.argb(127, 255, 255, 255))
            tvName?.isVisible = true
            bindSpace(itemView, data, bindByCloudData)
        } else if (data.isEnergy()) {
            clRoot?.background = ContextCompat.getDrawable(itemView.context, R.drawable.home_miniprogram_medium_bg)
            tvName?.isVisible = false
            bindEnergy(itemView, data, bindByCloudData)
        } else if (data.isAiRemind()) {
            clRoot?.background = ContextCompat.getDrawable(itemView.context, R.drawable.home_miniprogram_medium_bg)
            bindAIRemind(data)
        } else {
            clRoot?.background = ContextCompat.getDrawable(itemView.context, R.drawable.home_miniprogram_medium_bg)
            tvName?.isVisible = false
            bindOther(itemView, data, bindByCloudData)
        }
    }

    /**
     * Shows the energy section. With no power data it shows the empty layout and hides totals,
     * chart and guide. Otherwise it fills the totals and chart and labels the chart ends with
     * dates.
     */
    private fun bindEnergy(itemView: View, data: MiniProgramMediumDataBean, bindByCloudData: Boolean) {
        layoutSpace?.isVisible = false
        layoutOther?.isVisible = false
        layoutAIRemind?.isVisible = false
        layoutEnergy?.isVisible = true

        if (!data.icon.isNullOrEmpty()) ivEnergyIcon?.load(data.icon)
        tvEnergyName?.text = itemView.context.getText(R.string.diyhome_adv_card_energy_title)

        val energyPowerBean = data.getEnergyPowerData()
        if (energyPowerBean != null) {
            layoutEmpty?.isVisible = false
            clTotalPower?.isVisible = true
            llEcharts?.isVisible = true
            guide1?.isVisible = true
            tvTotalPower?.text = energyPowerBean.totalValueNew
            tvTotalPowerUnit?.text = energyPowerBean.unit
            tvTotalPowerUnit2?.text = itemView.context.getString(R.string.diyhome_adv_card_energy_last_week_title)

            // The chart reads its list through getEnergyLowCarbonData, while the date labels below
            // read energyPowerBean.lowCarbonData.
            bindEnergyDataListChange(itemView, data, bindByCloudData)

            val energyList = energyPowerBean.lowCarbonData
            if (!energyList.isNullOrEmpty()) {
                // With seven entries the labels show the first and last dates. With one entry the
                // second label shows "--", so the same date is not printed twice.
                mapData1?.text = energyList.first().date.toString()
                if (energyList.size > 1) mapData2?.text = energyList.last().date.toString()
                else mapData2?.text = "--"
            } else {
                // Both labels are reset so no date from an earlier bind remains.
                mapData1?.text = "--"
                mapData2?.text = "--"
            }
        } else {
            layoutEmpty?.isVisible = true
            clTotalPower?.isVisible = false
            llEcharts?.isVisible = false
            guide1?.isVisible = false
        }
    }

    /**
     * Maps each low-carbon entry to a chart value and a scale label, in the same order, so both
     * arrays have the same length.
     */
    private fun bindEnergyDataListChange(
        itemView: View,
        data: MiniProgramMediumDataBean,
        bindByCloudData: Boolean
    ) {
        val energyList = data.getEnergyLowCarbonData()
        if (!energyList.isNullOrEmpty()) {
            eneryCharView?.setData(energyList.map { it.value }.toFloatArray())
            eneryCharView?.setScales(energyList.map { it.date }.toTypedArray())
        } else {
            // With no data the chart gets seven zero values and seven blank labels, which replaces
            // any earlier series.
            eneryCharView?.setData(FloatArray(7))
            eneryCharView?.setScales(Array(7) { "" })
        }
    }

    /**
     * Generic section; a null name or description shows "--", and an empty icon keeps the current
     * image.
     */
    private fun bindOther(itemView: View, data: MiniProgramMediumDataBean, bindByCloudData: Boolean) {
        layoutEnergy?.isVisible = false
        layoutSpace?.isVisible = false
        layoutAIRemind?.isVisible = false
        layoutEmpty?.isVisible = false
        layoutOther?.isVisible = true

        tvOtherName?.text = data.cardName ?: "--"
        if (!data.icon.isNullOrEmpty()) otherIcon?.load(data.icon)
        tvOtherDesc?.text = data.desc ?: "--"
    }

    /**
     * When the card data is not valid, the empty layout replaces the generic section instead of
     * updating the text.
     */
    private fun bindOtherDesc(itemView: View, data: MiniProgramMediumDataBean, bindByCloudData: Boolean) {
        if (bindByCloudData) tvOtherDesc?.text = data.desc ?: "--"
        else {
            layoutEmpty?.isVisible = true
            layoutOther?.isVisible = false
        }
    }

    private fun bindOtherIcon(itemView: View, data: MiniProgramMediumDataBean, bindByCloudData: Boolean) {
        // An empty icon keeps the current image; only missing cloud data switches to the empty
        // layout.
        if (bindByCloudData) {
            if (!data.icon.isNullOrEmpty()) otherIcon?.load(data.icon)
        } else {
            layoutEmpty?.isVisible = true
            layoutOther?.isVisible = false
        }
    }

    /**
     * Same rule as bindOtherDesc, applied to the name text.
     */
    private fun bindOtherName(itemView: View, data: MiniProgramMediumDataBean, bindByCloudData: Boolean) {
        if (bindByCloudData) tvOtherName?.text = data.cardName ?: "--"
        else {
            layoutEmpty?.isVisible = true
            layoutOther?.isVisible = false
        }
    }

    /**
     * Fills up to three slots by list index; entries after index 2 are not shown. All three slot
     * containers are made visible, so with two entries the third slot shows blank. The title and
     * empty text colours swap depending on whether any data exists.
     */
    private fun bindSpace(itemView: View, data: MiniProgramMediumDataBean, bindByCloudData: Boolean) {
        layoutEnergy?.isVisible = false
        layoutOther?.isVisible = false
        layoutAIRemind?.isVisible = false

        val spaceDataList = data.getSpaceDataList()
        if (!spaceDataList.isNullOrEmpty()) {
            // Clears text and icons left from an earlier bind; otherwise a list that shrinks from
            // three entries to two would keep the old third slot's values.
            resetSpaceViews()
            clSpace1?.isVisible = true
            clSpace2?.isVisible = true
            clSpace3?.isVisible = true
            // A null page skips only this entry; later entries and the visibility updates after
            // the loop still run.
            spaceDataList.forEachIndexed { index, spaceData ->
                val page = spaceData.page ?: return@forEachIndexed

                when (index) {
                    0 -> {
                        // Slot icons are hidden by the reset above and shown again only when the
                        // page has an icon.
                        if (!page.icon.isNullOrEmpty()) {
                            ivIcon1?.isVisible = true
                            ivIcon1?.load(page.icon)
                        }
                        tvName1?.text = page.name
                        tvValue1?.text = page.value
                        tvUnit1?.text = page.unit
                    }
                    1 -> {
                        if (!page.icon.isNullOrEmpty()) {
                            ivIcon2?.isVisible = true
                            ivIcon2?.load(page.icon)
                        }
                        tvName2?.text = page.name
                        tvValue2?.text = page.value
                        tvUnit2?.text = page.unit
                    }
                    2 -> {
                        if (!page.icon.isNullOrEmpty()) {
                            ivIcon3?.isVisible = true
                            ivIcon3?.load(page.icon)
                        }
                        tvName3?.text = page.name
                        tvValue3?.text = page.value
                        tvUnit3?.text = page.unit
                    }
                }
            }
            // Data present: the space section replaces the empty layout, and the title goes back
            // to half-white normal size.
            layoutSpace?.isVisible = true
            layoutEmpty?.isVisible = false

            tvEmpty?.setTextColor(ThingTheme.B3().n3)

            tvName?.setTextColor(Color.argb(127, 255, 255, 255))
            tvName?.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResourceDimen(ThemeR.dimen.text_size_normal).toFloat())

        } else {
            // No data: the empty layout shows, with half-white empty text and a full-white title
            // at emphasis size.
            layoutSpace?.isVisible = false
            layoutEmpty?.isVisible = true

            tvEmpty?.setTextColor(Color.argb(127, 255, 255, 255))

            tvName?.setTextColor(Color.WHITE)
            tvName?.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResourceDimen(ThemeR.dimen.text_size_emphasis).toFloat())
        }
    }

    /**
     * Clears slot content only; the visibility of the slot containers is set by the caller.
     */
    private fun resetSpaceViews() {
        ivIcon1?.isVisible = false
        ivIcon2?.isVisible = false
        ivIcon3?.isVisible = false
        tvName1?.text = ""
        tvName2?.text = ""
        tvName3?.text = ""
        tvValue1?.text = ""
        tvValue2?.text = ""
        tvValue3?.text = ""
        tvUnit1?.text = ""
        tvUnit2?.text = ""
        tvUnit3?.text = ""
    }

    /**
     * View references cached by onViewCreated and null before it runs. Every use here goes through
     * ?., so a bind before onViewCreated, or an id missing from the layout, changes nothing.
     */
    private var tvName: TextView? = null
    private var layoutSpace: LinearLayout? = null
    private var layoutEnergy: ConstraintLayout? = null
    private var layoutAIRemind: View? = null
    private var layoutOther: LinearLayout? = null
    private var layoutEmpty: LinearLayout? = null
    private var ivEnergyIcon: ImageView? = null
    private var ivIcon1: ImageView? = null
    private var ivIcon2: ImageView? = null
    private var ivIcon3: ImageView? = null
    private var tvEmpty: TextView? = null
    private var tvEnergyName: TextView? = null
    private var tvName1: TextView? = null
    private var tvValue1: TextView? = null
    private var tvUnit1: TextView? = null
    private var tvName2: TextView? = null
    private var tvValue2: TextView? = null
    private var tvUnit2: TextView? = null
    private var tvName3: TextView? = null
    private var tvValue3: TextView? = null
    private var tvUnit3: TextView? = null
    private var clSpace1: ConstraintLayout? = null
    private var clSpace2: ConstraintLayout? = null
    private var clSpace3: ConstraintLayout? = null
    /**
     * Unlike the others, this one is assigned with !! in onViewCreated, so a layout without this
     * id throws there.
     */
    private var eneryCharView: ThingHomeAdvEnergyChartView? = null
    private var clTotalPower: ConstraintLayout? = null
    private var tvTotalPower: TextView? = null
    private var tvTotalPowerUnit: TextView? = null
    private var mapData1: TextView? = null
    private var mapData2: TextView? = null
    private var otherIcon: ThingImageView? = null
    private var tvOtherName: TextView? = null
    private var tvOtherDesc: TextView? = null
    private var tvTotalPowerUnit2: TextView? = null
    private var llEcharts: LinearLayout? = null
    private var guide1: View? = null

    /**
     * Acts only when the card becomes visible, its cardInfo has entranceType 0, and cardContentId
     * is non-null. That id is then passed as a one-element list to removePreloadApps. Becoming
     * hidden does nothing.
     */
    override fun onItemViewVisible(visible: Boolean) {
        if (visible) {
            val cardInfo = currentData.cardInfo
            if (cardInfo != null && cardInfo.entranceType == 0) {
                val miniAppId: String? = currentData.cardContentId
                if (miniAppId != null) {
                    logHome("HomeMiniProgramLargeCard preDownloadMiniApp miniAppId: $miniAppId")
                    miniAppPreService?.removePreloadApps(listOf(miniAppId))
                }
            }
        }
    }

    /**
     * Must run before any bind, because the bind methods only reach views through these fields.
     */
    override fun onViewCreated(view: View) {
        clRoot = view.findViewById(R.id.cl_root)
        tvName = view.findViewById(R.id.tv_name)
        layoutSpace = view.findViewById(R.id.layout_space)
        layoutEnergy = view.findViewById(R.id.layout_enery)
        layoutAIRemind = view.findViewById(R.id.layout_ai_remind)
        layoutOther = view.findViewById(R.id.layout_other)
        layoutEmpty = view.findViewById(R.id.layout_empty)
        tvEmpty = view.findViewById(R.id.tv_empty)

        //space
        ivIcon1 = view.findViewById(R.id.iv_icon1)
        tvName1 = view.findViewById(R.id.tv_name1)
        tvValue1 = view.findViewById(R.id.tv_value1)
        tvUnit1 = view.findViewById(R.id.tv_unit1)

        ivIcon2 = view.findViewById(R.id.iv_icon2)
        tvName2 = view.findViewById(R.id.tv_name2)
        tvValue2 = view.findViewById(R.id.tv_value2)
        tvUnit2 = view.findViewById(R.id.tv_unit2)

        ivIcon3 = view.findViewById(R.id.iv_icon3)
        tvName3 = view.findViewById(R.id.tv_name3)
        tvValue3 = view.findViewById(R.id.tv_value3)
        tvUnit3 = view.findViewById(R.id.tv_unit3)

        clSpace1 = view.findViewById(R.id.cl_space_1)
        clSpace2 = view.findViewById(R.id.cl_space_2)
        clSpace3 = view.findViewById(R.id.cl_space_3)

        tvTotalPower = view.findViewById(R.id.tv_today_power)
        tvTotalPowerUnit = view.findViewById(R.id.tv_today_power_unit)
        tvTotalPowerUnit2 = view.findViewById(R.id.tv_today_power_unit2)
        eneryCharView = view.findViewById(R.id.enery_char_view)!!
        mapData1 = view.findViewById(R.id.tv_map_data1)
        mapData2 = view.findViewById(R.id.tv_map_data2)
        tvEnergyName = view.findViewById(R.id.tv_energy_name)
        ivEnergyIcon = view.findViewById(R.id.energy_icon)
        clTotalPower = view.findViewById(R.id.cl_today_power)
        llEcharts = view.findViewById(R.id.ll_echarts)
        guide1 = view.findViewById(R.id.guide_1)

        otherIcon = view.findViewById(R.id.other_icon)
        tvOtherName = view.findViewById(R.id.tv_other_name)
        tvOtherDesc = view.findViewById(R.id.tv_other_desc)

        ivAIRemind = view.findViewById(R.id.iv_ai_remind)
        tvAIRemind = view.findViewById(R.id.tv_ai_remind_name)
        tvAIRemindEmpty = view.findViewById(R.id.tv_ai_remind_empty)
        ivAIRemindMore = view.findViewById(R.id.ic_ai_remind_more)
        rvAIRemind = view.findViewById(R.id.rv_ai_remind)
        // Taps and long presses on list items are forwarded to onClick and onLongClick with the
        // card's root view, so they act like taps on the card itself.
        rvAIRemind?.adapter = HomeMiniProgramAIRemindAdapter( { onLongClick(view) }, { onClick(view) }, editMode)
        // An ItemDecoration with no overrides adds no offsets and draws nothing.
        rvAIRemind?.addItemDecoration(object : RecyclerView.ItemDecoration() {})
        // Turns off nested scrolling for the reminder list.
        rvAIRemind?.isNestedScrollingEnabled = false
    }

    override fun provideThemeTag(): String {
        return "miniprogram_medium_card"
    }

    override fun provideThemeView(view: View): View {
        return view
    }

    /**
     * Hides the title, every section and all three space slots, but leaves text, images and
     * background as they are; the next bind sets visibility again.
     */
    override fun reset(view: View) {
        tvName?.isVisible = false
        layoutSpace?.isVisible = false
        layoutEnergy?.isVisible = false
        layoutAIRemind?.isVisible = false
        layoutOther?.isVisible = false
        layoutEmpty?.isVisible = false
        clSpace1?.isVisible = false
        clSpace2?.isVisible = false
        clSpace3?.isVisible = false
    }
}
