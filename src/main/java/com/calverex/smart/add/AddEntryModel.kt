/*
 * Loads candidate entries for the add-card screen through AddEntryRequestBuilder and trims them in
 * intercept. It then tracks the user's selection and submits it as cards through AddCards. filter
 * sends requests on the lazily built business and hands intercept to RequestCallback, so fetched
 * entries are enriched from the device data cache first. selectEntry and submit move their work
 * onto a worker thread through runOnWorkThread. cardKeys is the shared state: updateCardKeys or a
 * successful submit fills it, and submitSelection reads it to decide which entries keep their
 * cardId.
 */
package com.calverex.smart.add

import android.os.Handler
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.add.filter.DevEntryEntryFilter
import com.calverex.smart.add.filter.DevGroupEntryEntryFilter
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.SimpleCallback
import com.calverex.smart.home.adv.SimpleCallbackImpl
import com.calverex.smart.home.adv.UICallbackWrapper2
import com.calverex.smart.home.adv.api.bean.BaseUIBean
import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean
import com.calverex.smart.home.adv.api.bean.add.AddEntryBean
import com.calverex.smart.home.adv.api.service.AbsHomeAdvCardService
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.adv.deepCopy
import com.calverex.smart.home.adv.runOnWorkThread
import com.calverex.smart.homepage.getAppPackageName
import com.calverex.smart.personalcenter.api.PersonalService
import com.calverex.smart.rooms.business.AddCards

/**
 * 卡片数据模型 提供加载、更新、选中、提交等功能
 */
class AddEntryModel(lifecycleOwner: LifecycleOwner) {
    /**
     * Keys of the currently saved cards. An entry whose key is absent here is submitted with
     * cardId 0. The list is replaced wholesale by updateCardKeys and after each successful submit.
     */
    private val cardKeys: MutableList<String> = mutableListOf()

    /**
     * Built on first use with a handler on a dedicated looper named home_adv_business. Every
     * request and submit in this class goes through this one instance.
     */
    private val business by lazy {
        AddEntryBusiness(
            lifecycleOwner,
            Handler(ThreadEnv.createLooper("home_adv_business"))
        )
    }

    private val dataApi by lazy {
        // The !! makes first access throw if the device data service is not registered.
        serviceOf(AbsDeviceDataService::class)!!.getDeviceDataApi()
    }

    private val devListConfig by lazy {
        serviceOf(AbsDeviceListService::class)!!.getDeviceListConfig()
    }

    /**
     * May be null; updateSelection then falls back to a limit of 200.
     */
    private val personalService by lazy {
        serviceOf(PersonalService::class)
    }

    init {
        // Registers both entry filters each time a model is constructed; if the card service is
        // missing, nothing is registered.
        serviceOf(AbsHomeAdvCardService::class)?.let {
            it.addCardEntryFilter(DevEntryEntryFilter())
            it.addCardEntryFilter(DevGroupEntryEntryFilter())
        }
    }

    /**
     * Filters the list in place. Each entry is first filled from the device cache and given a
     * default icon if its icon is still empty. It is then kept only if it has an icon or a name,
     * the card service shows it, it exists in the device map when currentType is 2, and the card
     * service yields a style for it. The caller's list is cleared and refilled, so it sees the
     * result.
     */
    private fun intercept(list: ArrayList<AddEntryBean>, currentType: Int): Unit {
        list.forEach {
            fillItemInfo(it)
            if (TextUtils.isEmpty(it.icon)) {
                setDefaultIcon(it)
            }
        }
        // This runs after defaults are applied, so a type 1 entry with no name and no icon
        // survives, because it now has a resource icon.
        val useList = list.filter {
            !(TextUtils.isEmpty(it.icon) && TextUtils.isEmpty(it.name))
        }.filter {
            isCardVisible(it)
        }.filter {
            // the device tab only keeps entries present in the device list
            if (currentType == 2) isInDeviceMap(it) else true
        }.filter {
            val style = getCardStyle(it)
            style != null
        }
        list.clear()
        list.addAll(useList)
    }

    private fun getCardStyle(addEntryBean: AddEntryBean): Int? {
        return serviceOf(AbsHomeAdvCardService::class)
            ?.getAddCardStyle(addEntryBean)
    }

    fun getRelationId(): Long {
        return devListConfig.relationManager.getCurrentRelationId()
    }

    /**
     * 判断当前cardBean是否在设备列表中
     */
    private fun isInDeviceMap(cardBean: AddEntryBean): Boolean {
        // Uses the same key format as fillItemInfo: type 7 with contentId 42 checks "dev-42", type
        // 8 checks "group-42", and any other type checks the bare contentId.
        var key = ""
        when (cardBean.type) {
            7 -> {
                key = "dev-"
            }

            8 -> {
                key = "group-"
            }

            else -> {

            }
        }

        return dataApi.getUIDataContainer().map.containsKey(key + cardBean.contentId)
    }

    /**
     * 根据判断当前卡片滑动数据是否不展示
     */
    private fun isCardVisible(cardBean: AddEntryBean): Boolean {
        // Without the card service, every entry counts as visible.
        val service = serviceOf(AbsHomeAdvCardService::class) ?: return true
        return service.isShowCard(cardBean.type, cardBean.contentId)
    }

    /**
     * Toggles addEntryBean in selectList: every entry with the same id is removed, and if none
     * matched, it is appended. Selection and enable flags are then set on the items of
     * deepCopy(list) rather than on list, and the result is delivered through UICallbackWrapper2.
     */
    private fun updateSelection(
        selectList: MutableList<AddEntryBean>,
        addEntryBean: AddEntryBean,
        model: AddEntryModel,
        list: List<BaseUIBean<Any>>,
        cb: SimpleCallback<List<BaseUIBean<Any>>>
    ) {
        var findIndex = false
        selectList.iterator().let {
            while (it.hasNext()) {
                val next = it.next()
                if (next.isSameId(addEntryBean)) {
                    findIndex = true
                    it.remove()
                }
            }
        }
        if (!findIndex) {
            selectList.add(addEntryBean)
        }

        val service = model.personalService
        val maxCount = service?.getAdvCardLimit() ?: 200

        // Membership is matched by key, while the toggle above matches with isSameId.
        val selectIds = selectList.map { it.key }
        val newList = deepCopy(list)
        newList.forEach {
            if (it is AddEntryBean) {
                it.isSelected = selectIds.contains(it.key)
                // At the limit, only selected items stay enabled. With maxCount 3 and three keys
                // selected, a fourth item gets isEnable false while the three selected can still
                // be tapped to deselect. Below the limit, all items are enabled.
                if (selectIds.size >= maxCount) {
                    it.isEnable = it.isSelected
                    // 如果已经选中，允许取消选中
                } else {
                    it.isEnable = true
                }
            }
        }
        UICallbackWrapper2(cb).onSuccess(newList as List<BaseUIBean<Any>>)
    }

    /**
     * 对比设备缓存中数据 填充对应数据
     */
    private fun fillItemInfo(addEntryBean: AddEntryBean) {
        var key = ""
        when (addEntryBean.type) {
            7 -> {
                key = "dev-"
            }

            8 -> {
                key = "group-"
            }

            else -> {

            }
        }
        if (key.isNotEmpty()) {
            key += addEntryBean.contentId
            dataApi.getUIDataContainer().map[key]?.let {
                addEntryBean.icon = (it as HomeItemUIBean).iconUrl
                addEntryBean.roomName = (it as HomeItemUIBean).roomName
                addEntryBean.isGroup = (it as HomeItemUIBean).isGroup
            }
        }
    }

    private fun setDefaultIcon(addEntryBean: AddEntryBean) {
        // Maps the listed types to bundled drawables as android.resource URIs under the app
        // package. Other types keep their current icon, and intercept only calls this when that
        // icon is empty.
        addEntryBean.icon = when (addEntryBean.type) {
            1 -> "android.resource://${getAppPackageName()}/${R.drawable.ic_add_entry_weather}"
            2 -> "android.resource://${getAppPackageName()}/${R.drawable.ic_add_entry_device_entry}"
            3 -> "android.resource://${getAppPackageName()}/${R.drawable.ic_add_entry_room_list}"
            15 -> "android.resource://${getAppPackageName()}/${R.drawable.ic_add_entry_ai}"
            13 -> "android.resource://${getAppPackageName()}/${R.drawable.ic_add_message_disturb}"
            6 -> "android.resource://${getAppPackageName()}/${R.drawable.ic_add_entry_room}"
            10 -> "android.resource://${getAppPackageName()}/${R.drawable.ic_add_device_category}"
            9 -> "android.resource://${getAppPackageName()}/${R.drawable.diyhome_dp_dashboard}"
            else -> addEntryBean.icon
        }

    }

    /**
     * Builds the list to save: saved entries that are still selected come first in saved order,
     * then selected entries not yet present. With saved [A, B] and selection [C, A], the result is
     * [A, C].
     */
    private fun submitSelection(
        savedList: List<AddEntryBean>,
        selectList: List<AddEntryBean>,
        model: AddEntryModel,
        cb: SimpleCallback<ArrayList<AddEntryBean>>
    ) {
        val listEntity = arrayListOf<AddEntryBean>()
        savedList.forEach { ie ->
            if (selectList.isNotEmpty()) {
                if (selectList.any { ec -> ec.isSameId(ie) }) {
                    listEntity.add(ie)
                }
            }
        }
        listEntity.addAll(selectList.filter { ie ->
            !listEntity.any {
                it.isSameId(ie)
            }
        })

        listEntity.forEach {
            if (!model.cardKeys.contains(it.key)) {
                // Entries not among the known card keys are sent as new cards with id 0.
                it.cardId = 0L
            }
        }

        val addCards = AddCards()
        listEntity.forEach {
            // New cards, or cards without styles, take their style from the card service. Entries
            // with no style are left out of the submission but remain in listEntity, which the
            // callback receives.
            val style = if (it.cardId <= 0 || it.styles.size <= 0) {
                getCardStyle(it)
            } else {
                //取默认样式
                it.styles[0]
            }

            if (style != null) {
                addCards.addEntity(it.type, style, it.cardId, it.contentId)
            }
        }
        addCards.submitEdit(
            model.business,
            UICallbackWrapper2(object : SimpleCallbackImpl<ArrayList<HomeCardData?>?>() {
                override fun onSuccess(result: ArrayList<HomeCardData?>?) {
                    // Null cards are dropped. The rest are sorted by sort number descending, using
                    // padSortNum when ThingPadUtil.isPad() is true, with ties broken by
                    // gmtModified ascending.
                    val data = ArrayList(result.orEmpty().filterNotNull())
                    data.apply {
                        sortWith(
                            compareByDescending<HomeCardData> {
                                if (ThingPadUtil.isPad()) {
                                    it.padSortNum
                                } else {
                                    it.sortNum
                                }
                            }.thenBy { it.gmtModified }
                        )
                    }
                    // cardKeys is replaced with the returned cards' keys, so the next submit keeps
                    // their ids.
                    model.cardKeys.clear()
                    model.cardKeys.addAll(data.map { it.key })
                    cb.onSuccess(listEntity)
                }

            })
        )

    }

    /**
     * Without conditions, only the tab is sent. Otherwise modeIds go to addGroupIds, the category
     * id keys to addSceneIds, and roomIds to addDeviceIds. Both paths pass currentTab to
     * intercept, so the device-map check applies only on tab 2.
     */
    fun filter(
        currentTab: Int,
        condition: DeviceSearchConditionsBean?,
        callback: (Int, ArrayList<AddEntryBean>) -> Unit,
        errcallback: (String?, String?) -> Unit
    ) {
        if (condition == null) {
            AddEntryRequestBuilder()
                .setTab(currentTab)
                .request(business, RequestCallback(currentTab, ::intercept, callback, errcallback))
        } else {
            AddEntryRequestBuilder()
                .setTab(currentTab)
                .addGroupIds(condition.modeIds)
                .addSceneIds(condition.categoryIds.keys.toList())
                .addDeviceIds(condition.roomIds)
                .setNoRoom(condition.noRoomFilter)
                .setFromShare(condition.fromShareFilter)
                .request(business, RequestCallback(currentTab, ::intercept, callback, errcallback))
        }
    }

    /**
     * Seeds cardKeys from the cards already shown, so a later submit keeps their cardIds.
     */
    fun updateCardKeys(cards: List<HomeCardData>) {
        cardKeys.clear()
        cardKeys.addAll(cards.map { it.key })
    }

    fun selectEntry(
        data: AddEntryBean,
        selection: MutableList<AddEntryBean>,
        currentTabList: List<BaseUIBean<Any>>,
        callback: SimpleCallback<List<BaseUIBean<Any>>>
    ) = runOnWorkThread {
        // Inside runOnWorkThread, this is the model, passed so updateSelection can read its
        // personalService.
        updateSelection(selection, data, this, currentTabList, callback)
    }

    fun submit(
        defaultSelection: List<AddEntryBean>,
        selection: List<AddEntryBean>,
        callback: SimpleCallback<ArrayList<AddEntryBean>>
    ) = runOnWorkThread {
        // Runs on a worker thread; the callback fires only after AddCards reports success.
        submitSelection(defaultSelection, selection, this, callback)
    }
}
