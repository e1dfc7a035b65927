/*
 * Drives a tabbed screen for picking entries to add. AddEntryModel fetches each tab's data. This
 * class marks every entry as selected and enabled against a selection limit, then passes the lists
 * to AddEntryDataHelper, which keeps the per-tab lists and filter conditions. Tab switches and
 * filter-dialog results both lead to filter, and any response for a tab the user has already left
 * is dropped. submit sends the selection to the model and, on success, hands the returned list
 * back to the calling activity and closes it.
 */
package com.calverex.smart.add

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.calverex.smart.AsyncSimpleList
import com.calverex.smart.ai.assistant.api.AIAssistantEnableService
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.SimpleCallbackImpl
import com.calverex.smart.home.adv.api.bean.BaseUIBean
import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean
import com.calverex.smart.home.adv.api.bean.add.AddEntryBean
import com.calverex.smart.home.adv.api.bean.add.EmptyAddEntryBean
import com.calverex.smart.home.adv.api.bean.add.ErrorAddEntryBean
import com.calverex.smart.home.adv.api.interf.SearchConditionWithDismissCallback
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.adv.condition.DeviceFilterFragment
import com.calverex.smart.home.adv.deepCopy
import com.calverex.smart.home.adv.logHome
import com.calverex.smart.homepage.getResourceString
import com.calverex.smart.personalcenter.api.PersonalService
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.utils.CommonUtil
import java.util.LinkedList

/**
 * defaultSelection is the starting state; submit passes it to the model unchanged, alongside the
 * edited selection.
 */
class AddEntryViewModel(
    private val activity: AddEntryActivity,
    private val defaultSelection: List<AddEntryBean>
) {

    private val model: AddEntryModel by lazy {
        AddEntryModel(activity)
    }

    /**
     * Every helper read and write, and every callback check, uses the value held at that moment,
     * so it changes only through selectTab.
     */
    private var tabIndex: Int = 0

    private val emptyHint: String by lazy {
        getResourceString(R.string.home_adv_card_filter_empty)
    }

    private val filterEmptyHint: String by lazy {
        getResourceString(R.string.home_adv_card_filter_result_empty)
    }

    private val helper: AddEntryDataHelper by lazy {
        AddEntryDataHelper()
    }

    /**
     * Starts with just the defaultSelection entries whose isSelected is true; filterResult matches
     * against it by key.
     */
    private val selection: LinkedList<AddEntryBean> by lazy {
        LinkedList(defaultSelection.filter { it.isSelected })
    }

    val resultGuideNext: MutableLiveData<Pair<Int, Boolean>> by lazy {
        MutableLiveData(Pair(2, false))
    }

    private val personalService: PersonalService? by lazy {
        serviceOf()
    }

    val resultNum: MutableLiveData<Int> by lazy {
        MutableLiveData(0)
    }

    val filterNum: MutableLiveData<Int> by lazy {
        MutableLiveData(0)
    }

    val filterVisibility: MutableLiveData<Int> by lazy {
        MutableLiveData(View.GONE)
    }

    /**
     * Replaces the current tab's whole list with a single error item.
     */
    private fun errResult(code: String?, errMsg: String?) {
        helper.updateTab(tabIndex, arrayListOf(ErrorAddEntryBean(code, errMsg)))
        resultNum.value = 0
    }

    private fun filterResult(tab: Int, data: ArrayList<AddEntryBean>) {
        // Ignores results for a tab the user has left, so a slow response cannot overwrite the tab
        // now on screen.
        if (tab != tabIndex) return

        if (data.isEmpty()) {
            logHome("AddEntryViewModel: empty data")
            val condition = helper.getCondition(tabIndex)
            // A non-empty condition means the filter removed everything, so the filter-specific
            // hint is shown instead of the general one.
            if (condition != null && condition.isNotEmpty()) {
                helper.updateTab(
                    tabIndex,
                    arrayListOf(
                        EmptyAddEntryBean().apply {
                            isFilter = true
                            hint = filterEmptyHint
                        }
                    )
                )
            } else {
                helper.updateTab(
                    tabIndex,
                    arrayListOf(EmptyAddEntryBean().apply { hint = emptyHint })
                )
            }
            resultNum.value = 0
            return
        }

        // Falls back to 200 when no PersonalService is available.
        val limit = personalService?.getAdvCardLimit() ?: 200
        logHome("AddEntryViewModel: data size => ${data.size}")
        val selectionKeys = selection.map { it.key }

        // Flags are set on the deepCopy result, and that list, not data, is passed to the helper.
        val result = deepCopy(data).onEach {
            if (it !is AddEntryBean) return@onEach
            val selected = selectionKeys.contains(it.key)
            it.isSelected = selected

            // once the limit is reached only already selected entries stay enabled
            if (selectionKeys.size >= limit) {
                // With a limit of 200 and 200 selected keys, selected entries stay enabled and the
                // rest are disabled; with 199 selected, every entry is enabled.
                it.isEnable = selected
            } else {
                it.isEnable = true
            }
        }

        // Counts every item in data, including items that are not AddEntryBean.
        resultNum.value = data.size
        @Suppress("UNCHECKED_CAST")
        helper.updateTab(tabIndex, result as List<BaseUIBean<Any>>)
    }

    fun filter(condition: DeviceSearchConditionsBean?) {
        // Saves the tab at request time so the error callback only acts if that tab is still
        // current; success is checked the same way through filterResult's tab argument.
        val requestTab = tabIndex
        model.filter(
            tabIndex,
            condition,
            { tab, data -> filterResult(tab, data) },
            { code, error -> if (requestTab == tabIndex) errResult(code, error) }
        )
    }

    fun refreshTab() {
        // The filter control is hidden only on tab 1.
        filterVisibility.value = if (tabIndex != 1) View.VISIBLE else View.GONE
        resultNum.value = 0
        val condition = helper.getCondition(tabIndex)

        // Badge shows the stored condition's count, or 0 when there is no condition.
        filterNum.value = condition?.conditionCount ?: 0
        filter(condition)
    }

    fun submit() {
        // The progress indicator is hidden in both the failure and success callbacks.
        ProgressUtils.showProgress(activity)
        model.submit(
            defaultSelection,
            selection,
            object : SimpleCallbackImpl<ArrayList<AddEntryBean>>() {
                override fun onFailure(code: String?, msg: String?) {
                    super.onFailure(code, msg)
                    ProgressUtils.hideProgress()
                }
                override fun onSuccess(data: ArrayList<AddEntryBean>) {
                    serviceOf<AIAssistantEnableService>()?.notifyRefreshAction(
                        "HOME_DIY_CONFIG"
                    )
                    val intent = Intent()
                    // The caller receives the model's returned list under "data" with RESULT_OK.
                    intent.putExtra("data", data)
                    activity.setResult(Activity.RESULT_OK, intent)
                    ProgressUtils.hideProgress()
                    activity.finishPage()
                }
            }
        )
    }

    fun selectTab(newTab: Int): Boolean {
        logHome("tab changed: old => $tabIndex, new tab => $newTab")
        // Returns false without refreshing when the tab is unchanged.
        if (tabIndex == newTab) return false

        tabIndex = newTab
        refreshTab()
        return true
    }

    private val smoothTop: MutableLiveData<Int>
    by lazy { MutableLiveData(0) }

    fun getEntryList(type: Int): AsyncSimpleList<BaseUIBean<Any>> {
        return helper.getList(type)
    }

    fun updateCards(cards: List<HomeCardData>) {
        model.updateCardKeys(cards)
    }

    fun onEntryClicked(data: AddEntryBean) {
        // The model receives the current tab's list and the selection; whatever list its callback
        // returns replaces the current tab's list.
        model.selectEntry(
            data = data,
            selection = selection,
            currentTabList = helper.getList(tabIndex).list,
            callback = object : SimpleCallbackImpl<List<BaseUIBean<Any>>>() {
                override fun onSuccess(data: List<BaseUIBean<Any>>) {
                    helper.updateTab(tabIndex, data)
                }
            }
        )
    }

    fun onFilterClick() {
        showFilterDialog()
    }

    fun showFilterDialog() {
        // The two booleans are always opposites: tab 3 passes true then false, every other tab
        // passes false then true.
        DeviceFilterFragment.show(
            activity,
            activity.supportFragmentManager,
            model.getRelationId(),
            helper.getCondition(tabIndex),
            tabIndex == 3,
            tabIndex != 3,
            searchCallback
        )
    }

    private val searchCallback: SearchConditionWithDismissCallback by lazy {
        object : SearchConditionWithDismissCallback {
            override fun onCompleteSelected(data: DeviceSearchConditionsBean?) {
                filterNum.value = data?.conditionCount ?: 0
                // Stores the condition and then reads it back from the helper, so filter uses
                // whatever the helper holds.
                helper.setCondition(tabIndex, data)
                val condition = helper.getCondition(tabIndex)
                filter(condition)
            }

            override fun onDismiss() {
                // When the dialog closes, resets the status bar to ThingTheme.b1, with a flag
                // saying whether that colour is light.
                CommonUtil.setStatusBarColor(
                    activity, ThingTheme.b1,
                    true, ThingTheme.isLightColor(ThingTheme.b1)
                )
            }
        }
    }
}
