/*
 * Helpers for the AI assistant home card and the recommendation list. The card checks combine
 * several sources: the AI switch from AISwitchRepo, the server card list from the home card
 * service, cached recommendation data from AIRecoMemoryRepo, and device counts for the current
 * home from the relation cache. A missing service or missing data makes a check answer false. The
 * list helpers filter recommendation actions by actionCode, split them into display groups ordered
 * by sortRule, and build a string key from a group. deepCopy clones an object through Java
 * serialization.
 */
package com.calverex.smart.ai.aiassistant.util

import com.calverex.smart.ai.aiassistant.repo.AIRecoMemoryRepo
import com.calverex.smart.ai.aiassistant.repo.AISwitchRepo
import com.calverex.smart.ai.aiassistant.ui.data.RecommendAction
import com.calverex.smart.businessinject.BusinessInjectManager
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.commonbiz.relation.api.IRelationService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.home.adv.api.service.AbsHomeAdvCardService
import com.calverex.smart.home.adv.api.ui.HomeCardData
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * 排序规则：若 [RecommendAction.actionId] 存在，则按其降序；
 * 若 actionId 缺失，则回退并按 [RecommendAction.param] 列表首个 type 降序。
 */
private val sortRule: (RecommendAction) -> String? = { action ->
    val id = action.actionId
    val api = action.param.firstOrNull()?.type
    id ?: api
}


//是否展示AI助手本地卡片、
fun isAiAssistantAvailable(editMode: Boolean): Boolean {
    // Both the switch and the presence of a server AI card must hold, and the first check that
    // fails returns false.
    if (!AISwitchRepo.getInstance().isSwitchOn()) {
        return false
    }
    if (!hasLocalCard()) {
        return false
    }
    return true
}

fun hasLocalCard(): Boolean {
    // A null card list, as when the home card service cannot be found, counts as having no card.
    val serverCards = fetchServerCardList() ?: return false
    // 15 为 AI 助手卡片类型
    return serverCards.any { it.cardType == 15 }
}

/**
 * 判断是否需要展示 AI 助手本地卡片。
 *
 * 需同时满足：
 * - 人工智能开关开启
 * - 当前不在编辑页面
 * - 服务端卡片列表中存在 AI 助手卡片
 * - 服务端卡片数量不超过缓存的快捷卡片数量
 * - 当前家庭下没有自有设备和共享设备
 *
 * @param serverCardList 当前从服务端获取到的卡片列表
 * @param editPage 是否处于编辑页面
 * @return 布尔值 true 表示应展示 AI 助手卡片，false 则不展示
 */
@Deprecated("Deprecated local card")
fun isLocalCardNeeded(serverCardList: List<HomeCardData>? = fetchServerCardList(), editPage: Boolean = false): Boolean {
    if (!AISwitchRepo.getInstance().isSwitchOn()) {
        return false
    }

    // hasLocalCard fetches the server list again by itself, so this check does not use the
    // serverCardList argument; a null argument is rejected separately on the next line.
    if (!hasLocalCard() || editPage) {
        return false
    }

    if (serverCardList == null) return false

    // Without cached recommendation data or its quickCardNum there is no limit to compare against,
    // so the card is not shown.
    val lastGroupCount = AIRecoMemoryRepo.getInstance().getRecommendData()?.quickCardNum?.toLong() ?: return false

    val service: IRelationService? = serviceOf(AbsRelationService::class)
    // ownGroupCount holds the current home id, not a count, and is the gid passed to both device
    // counters.
    val ownGroupCount = service?.getCurrentHomeId() ?: return false
    val devices = countDevicesByGid(ownGroupCount)
    val shareDevices = countShareDevicesByGid(ownGroupCount)
    // Example: with quickCardNum 3, a server list of 4 cards gives false, and so does a home with
    // 1 own device and 0 shared ones; 3 cards and 0 devices in total gives true.
    if (serverCardList.size > lastGroupCount || devices + shareDevices != 0) return false

    return true
}

fun fetchServerCardList(): List<HomeCardData>? {
    return serviceOf(AbsHomeAdvCardService::class)?.getServerCardList()
}

fun filterGuideActionsWhenDisabled(list: List<RecommendAction>?): List<RecommendAction>? {
    // When recommendations are disabled only guide actions remain; otherwise the list passes
    // through unchanged, null included.
    if (!AIRecoMemoryRepo.getInstance().isRecommendEnabled()) {
        return filterGuideActions(list)
    }
    return list
}

fun refreshDeviceList() {
    serviceOf(AbsDeviceListService::class)?.refreshDeviceList()
}

fun countDevicesByGid(gid: Long): Int {
    // A gid with no cached list counts as 0 devices.
    val devices = BusinessInjectManager.getInstance().getRelationCache().getDeviceListByGid(gid)
    val size = devices?.size ?: 0
    return size
}

fun countShareDevicesByGid(gid: Long): Int {
    val shareDevices = BusinessInjectManager.getInstance().getRelationCache().getShareDeviceList(gid)
    val size = shareDevices?.size ?: 0
    return size
}

// 只保留引导类 guide 项
fun filterGuideActions(list: List<RecommendAction>?): List<RecommendAction>? {
    // A null list stays null and an empty list stays empty.
    return list?.filter { it.actionCode == "guide" }
}

fun groupRecommendActions(list: List<RecommendAction>?): List<List<RecommendAction>> {
    if (list.isNullOrEmpty()) return emptyList()

    // Each bucket is sorted in descending order by sortRule. Because compareValues ranks null
    // lowest and the arguments are swapped, actions with neither an actionId nor a param type end
    // up last. Keys compare as strings, so "9" sorts before "10".
    val groupBase = list.filter { it.actionCode == "guide" }
        .sortedWith { o1, o2 -> compareValues(sortRule(o2), sortRule(o1)) }

    val groupGuide = list.filter { it.actionCode == "inspiration" }
        .sortedWith { o1, o2 -> compareValues(sortRule(o2), sortRule(o1)) }

    val groupRecommend = list.filter { it.actionCode != "guide" && it.actionCode != "inspiration" }
        .sortedWith { o1, o2 -> compareValues(sortRule(o2), sortRule(o1)) }

    // When only inspiration actions exist, each one becomes its own group: [X, Y] gives [[X], [Y]]
    // rather than [[X, Y]].
    if (groupBase.isEmpty() && groupRecommend.isEmpty() && groupGuide.isNotEmpty()) {
        val groupGuide2 = mutableListOf<List<RecommendAction>>()
        for (i in groupGuide) {
            groupGuide2.add(listOf(i))
        }
        return groupGuide2
    }

    // In every other case the order is one group per guide action, then all inspiration actions
    // together as one group, then one group per remaining action. For example, guide A,
    // inspirations B and C, and other D give [[A], [B, C], [D]].
    val result = mutableListOf<List<RecommendAction>>()
    if (groupBase.isNotEmpty()) {
        for (i in groupBase) {
            result.add(listOf(i))
        }
    }
    if (groupGuide.isNotEmpty()) {
        result.add(groupGuide)
    }
    if (groupRecommend.isNotEmpty()) {
        for (i in groupRecommend) {
            result.add(listOf(i))
        }
    }
    return result
}

fun buildActionIdKey(list: List<RecommendAction>?): String {
    // Each item writes its actionId, or its first param type when actionId is null, then _ and its
    // index, with &#*& between items. Ids a and b give a_0&#*&b_1. When both values are null,
    // StringBuilder writes the text null. A null or empty list gives an empty string.
    return buildString {
        list?.forEachIndexed { index, action ->
            if (index != 0) append("&#*&")
            append(action.actionId ?: action.param.firstOrNull()?.type)
            append("_")
            append(index)
         }
    }
}

/**
 * 深拷贝一个对象。
 *
 * @param input 输入对象，类型为 T
 * @return 深拷贝的对象，类型为 T
 */
fun <T> deepCopy(input: T): T {
    // The input is written with Java serialization and read back, so the copy is a separate object
    // graph. Every object reachable from input must be Serializable, or writeObject throws
    // NotSerializableException. The cast back to T is unchecked.
    ByteArrayOutputStream().use { byteArrayOutputStream ->
        val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
        objectOutputStream.writeObject(input)


        val byteArrayInputStream = ByteArrayInputStream(byteArrayOutputStream.toByteArray())
        ObjectInputStream(byteArrayInputStream).use { objectInputStream ->
            @Suppress("UNCHECKED_CAST")
            return objectInputStream.readObject() as T
        }
    }
}
