/*
 * Holds the list data and search conditions for the three add-card tabs. Each tab has its own
 * AsyncSimpleList, and all three are built with one DiffUtil item callback that compares items
 * through isSameId and isSameContent. Callers address tabs by number 1 to 3, which getList and
 * updateTab turn into an index into dataList.
 */
package com.calverex.smart.add

import androidx.recyclerview.widget.DiffUtil

import com.calverex.smart.AsyncSimpleList
import com.calverex.smart.home.adv.logHome
import com.calverex.smart.home.adv.api.bean.BaseUIBean
import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean

/**
 *
 * Desc: 添加卡片数据帮助类
 *
 */
class AddEntryDataHelper {

    /**
     * 列表数据比较
     */
    private val callback by lazy {
        // Lazy, but first touched when tab1List is initialised just below, so it exists before any
        // list is built.
        object : DiffUtil.ItemCallback<BaseUIBean<Any>>() {
            override fun areItemsTheSame(oldItem: BaseUIBean<Any>, newItem: BaseUIBean<Any>): Boolean {
                return oldItem.isSameId(newItem)
            }

            override fun areContentsTheSame(oldItem: BaseUIBean<Any>, newItem: BaseUIBean<Any>): Boolean {
                return oldItem.isSameContent(newItem)
            }

        }
    }

    /**
     *  Tab1的数据
     */
    private val tab1List = AsyncSimpleList<BaseUIBean<Any>>(this.callback)

    /**
     * Tab2的数据
     */
    private val tab2List = AsyncSimpleList<BaseUIBean<Any>>(callback)

    /**
     *
     * Tab3的数据
     */
    private val tab3List = AsyncSimpleList<BaseUIBean<Any>>(callback)

    /**
     * 列表数据集合
     */
    private val dataList by lazy { arrayListOf(tab1List, tab2List, tab3List) }

    /**
     * Tab2搜索条件
     */
    private var tab2Condition: DeviceSearchConditionsBean? = null

    /**
     * Tab3的搜索条件
     */
    private var tab3Condition: DeviceSearchConditionsBean? = null

    /**
     * Only tabs 2 and 3 carry a search condition; tab 1 and any other number give null.
     */
    fun getCondition(tab: Int): DeviceSearchConditionsBean? {
        return when (tab) {
            2 -> {
                tab2Condition
            }
            3 -> {
                tab3Condition
            }
            else -> {
                null
            }
        }
    }

    fun getList(tab: Int): AsyncSimpleList<BaseUIBean<Any>> {
        return dataList[tab - 1]
    }

    /**
     * Other tab numbers are ignored, so tab 1 can never hold a condition.
     */
    fun setCondition(tab: Int, condition: DeviceSearchConditionsBean?) {
        when (tab) {
            2 -> {
                tab2Condition = condition
            }
            3 -> {
                tab3Condition = condition
            }
            else -> {
                // ignore
            }
        }
    }

    fun updateTab(tab: Int, list: List<BaseUIBean<Any>>) {
        logHome("update tab$tab, data size:${list.size}, thread:${Thread.currentThread().name}")
        // The list goes to that tab's AsyncSimpleList, which was built with the shared callback; a
        // tab outside 1 to 3 throws IndexOutOfBoundsException here.
        dataList[tab - 1].submitList(list)
    }
}
