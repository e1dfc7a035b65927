/*
 * Card provider that adds the upgrade tip to its container or removes it. On attach it asks the
 * data service for a model. The model's callback stores the latest data, rebuilds the one-element
 * item list, updates container membership and requests a redraw. Refresh replays the stored data,
 * and binding passes the list to the adapter only while the container still holds this provider.
 */
package com.calverex.smart.card_upgrade_tip

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.common_card_api.IDataCallback
import com.calverex.smart.common_card_api.upgradetip.AbsUpgradeTipDataService
import com.calverex.smart.common_card_api.upgradetip.IUpgradeTipModel
import com.calverex.smart.common_card_api.upgradetip.bean.UpgradeTipBean
import com.calverex.smart.common_card_api.upgradetip.bean.UpgradeTipStatus
import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.container.base.IContainer
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider

/**
 * 升级提示卡片的 Provider
 *
 * @see AbsUpgradeTipDataService
 */
internal class UpgradeTipProvider : AbstractDPCProvider() {

    private val dataService: AbsUpgradeTipDataService? =
        serviceOf(AbsUpgradeTipDataService::class)

    /**
     * Holds the last value from the model callback so that onRefresh can rebuild state; it stays
     * null until the first event.
     */
    private var pendingData: Any? = null
    private val items: ArrayList<UpgradeTipBean> = arrayListOf()
    private var tipModel: IUpgradeTipModel? = null

    override fun onAttach(
        context: Context?,
        iContainer: IContainer?,
        extParam: ExtParam
    ) {
        super.onAttach(context, iContainer, extParam)
        tipModel = dataService?.createModel(object: IDataCallback {
            override fun onEvent(data: Any) {
                pendingData = data
                updateTip(data)
                getContainer()?.notifyProviderChanged(this@UpgradeTipProvider)
            }

        })
    }

    /**
     * 更新 item 数据
     *
     * @param data 模型返回的数据
     */
    private fun updateTip(data: Any?) {
        // Data that is not an UpgradeTipBean is ignored, and items and container membership stay
        // as they were.
        if (data is UpgradeTipBean) {
            items.clear()
            items.add(data)
            // 隐藏了从容器中删除对应的 Provider
            if (data.status == UpgradeTipStatus.HIDE) {
                getContainer()?.removeProvider(this@UpgradeTipProvider)
            } else {
                // 展示了添加到 Container 中，具体逻辑参照容器的 addProvider 方法
                getContainer()?.addProvider(this@UpgradeTipProvider)
            }
        }
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        return UpgradeTipAdapter(getContext()!!)
    }

    override fun onDetach() {
        tipModel?.onDestroy()
    }

    override fun onRefresh() {
        // If no event has arrived yet, the card is removed from the container; in both cases a
        // redraw is requested afterwards.
        pendingData?.let { updateTip(it) } ?: run {
            getContainer()?.removeProvider(this)
        }
        getContainer()?.notifyProviderChanged(this)
    }

    override fun onBindAdapter(adapter: RecyclerView.Adapter<*>) {
        // While the provider is outside the container, the adapter is not updated. Only position 0
        // is refreshed because the adapter has one row.
        getContainer()?.let { container ->
            if (container.containsProvider(this)) {
                (adapter as UpgradeTipAdapter).setDataList(items)
                adapter.notifyItemChanged(0)
            }
        }
    }

}
