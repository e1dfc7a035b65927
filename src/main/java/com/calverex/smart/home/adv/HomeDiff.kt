/*
 * Compares old and new home card beans to decide whether a card changed and which parts. The
 * diffList extensions return lists of change keys whose literal values match the constants in
 * HomeDiff, while the same and different extensions return a yes or no answer. Nested beans are
 * compared through their own same overloads, and the generic List.same walks two lists pairwise
 * with a supplied compare function. Most checks count a null list as size zero and treat a null
 * new bean as all-null fields, so every non-null old field then reports a change.
 */
package com.calverex.smart.home.adv

import com.calverex.smart.android.sec.storage.ThingSecurityUserSharePreferenceUtil
import com.calverex.smart.home.adv.api.bean.AIRemindBean
import com.calverex.smart.home.adv.api.bean.DeviceDpDataPageBean
import com.calverex.smart.home.adv.api.bean.DisturbCardSubDataBean
import com.calverex.smart.home.adv.api.bean.DpDashBoardCardBean
import com.calverex.smart.home.adv.api.bean.HomeAdvDisturbBean
import com.calverex.smart.home.adv.api.bean.HomeAdvNoDisturbUIBean
import com.calverex.smart.home.adv.api.bean.MiniProgramMediumDataBean
import com.calverex.smart.home.adv.api.bean.RoomCardBean
import com.calverex.smart.home.adv.api.bean.RoomCardSubBean
import com.calverex.smart.home.adv.api.bean.RoomCardSubDeviceBean
import com.calverex.smart.home.adv.api.bean.SimpleCardBean
import com.calverex.smart.home.adv.api.bean.SpaceCardSubBean
import com.calverex.smart.home.adv.api.bean.SpaceCardSubDataBean
import com.calverex.smart.home.adv.bean.HomeAdvWeatherBean
import com.calverex.smart.home.adv.data.getAIRemindList
import com.calverex.smart.home.adv.data.getEnergyTodayPower
import com.calverex.smart.home.adv.data.getSpaceDataList
import com.calverex.smart.home.adv.data.isAiRemind
import com.calverex.smart.home.adv.data.isEnergy
import com.calverex.smart.home.adv.data.isHeathSpace
import com.calverex.smart.home.adv.data.getDisturbCardSubDataBean

/**
 * Change keys. The diffList functions below add the same strings as literals rather than using
 * these constants, so a value changed here must also change there. Some names and values differ;
 * for example ROOM_DEVICE_PAGE_CHANGED is "device_page_changed".
 */
class HomeDiff {
    companion object {
        const val ICON_CHANGED = "icon_changed"
        const val SUBTITLE_CHANGED = "subtitle_changed"
        const val NAME_CHANGED = "name_changed"
        const val TEMP_CHANGED = "temp_changed"
        const val ICON_RES_CHANGED = "icon_res_changed"
        const val HAS_TIMER_CHANGED = "has_timer_changed"
        const val BACKGROUND_CHANGED = "background_changed"
        const val ROOM_HINT_CHANGED = "room_hint_changed"
        const val NO_DISTURB_DATA_CHANGED = "no_disturb_data_changed"
        const val TEMP_UNIT_CHANGED = "temp_unit_changed"
        const val DP_DASHBOARD_DATA_CHANGED = "dp_dashboard_data_changed"
        const val ROOM_DEVICE_PAGE_CHANGED = "device_page_changed";
        const val ROOM_DEVICES_CHANGED = "room_devices_changed";
        const val ROOM_DEVICE_CONTENT_CHANGED = "device_content_page_changed";

        const val AIR_1_CHANGED = "air_1_changed";
        const val AIR_2_CHANGED = "air_2_changed";
        const val AIR_3_CHANGED = "air_3_changed";

        const val MINI_PROGRAM_DETAIL_TODAY_POWER_CHANGED = "mini_program_detail_today_power_changed"
        const val MINI_PROGRAM_DETAIL_LOW_CARBON_DATA_CHANGED =
            "mini_program_detail_low_carbon_data_changed"
        const val MINI_PROGRAM_DETAIL_AI_REMIND_DATA_CHANGED =
            "mini_program_detail_ai_remind_data_changed"
        const val MINI_PROGRAM_DETAIL_SPACE_DATA_CHANGED = "mini_program_detail_space_data_changed"
        const val MINI_PROGRAM_DETAIL_TEMP_CHANGED = "mini_program_detail_temp_changed"
        const val MINI_PROGRAM_DETAIL_HUM_CHANGED = "mini_program_detail_hum_changed"
        const val MINI_PROGRAM_OTHER_ICON_CHANGED = "mini_program_other_icon_changed"
        const val MINI_PROGRAM_OTHER_CARDNAME_CHANGED = "mini_program_other_cardname_changed"
        const val MINI_PROGRAM_OTHER_DESC_CHANGED = "mini_program_other_desc_changed"
        const val MINI_PROGRAM_CODE_CHANGED = "mini_program_code_changed"
    }
}

/**
 * One key per differing display field. A null newBean is compared as all-null fields: for name
 * "Lamp" and newBean null, "name_changed" is added, and so is every other key whose field here is
 * non-null.
 */
internal fun SimpleCardBean.diffList(newBean: SimpleCardBean?) = mutableListOf<String>().apply {
    if (newBean?.name != name) {
        add("name_changed")
    }
    if (newBean?.iconRes != iconRes) {
        add("icon_res_changed")
    }
    if (newBean?.icon != icon) {
        add("icon_changed")
    }
    if (newBean?.background != background) {
        add("background_changed")
    }
    if (newBean?.isHasTimer != isHasTimer) {
        add("has_timer_changed")
    }
}
/**
 * Two nulls are equal and exactly one null is a change. Otherwise only the disturb sub data lists
 * decide, compared pairwise with DisturbCardSubDataBean.same; icon, name and the other fields play
 * no part here.
 */
internal fun HomeAdvDisturbBean?.different(newBean: HomeAdvDisturbBean?): Boolean {
    return if (newBean == null && this == null) {
        false
    } else if (newBean == null || this == null) {
        true
    } else {
        val newSubData = newBean.getDisturbCardSubDataBean()
        val oldSubData = this.getDisturbCardSubDataBean()
        // When neither bean yields sub data, the result is false.
        if (newSubData == null && oldSubData == null) {
            false
        } else if (newSubData != null && oldSubData != null) {
            !newSubData.same(oldSubData) { a: DisturbCardSubDataBean, b: DisturbCardSubDataBean ->
                a.same(b)
            }
        } else {
            // When only one side yields sub data, the result is true.
            true
        }
    }
}
/**
 * A null argument never matches; otherwise icon, unit and value must all be equal.
 */
internal fun HomeAdvWeatherBean.AirBean.same(data: HomeAdvWeatherBean.AirBean?): Boolean {
    data ?: return false
    return this.icon == data.icon && this.unit == data.unit && this.value == data.value
}
/**
 * Cards match when sub bean counts (null as zero), name, hint and isShowMore agree and, if this
 * card has sub beans, each pair at the same index matches. Example: both lists null and equal
 * texts give true without entering the loop.
 */
internal fun RoomCardBean.same(bean: RoomCardBean?): Boolean {
    val roomCardSubSize = bean?.roomCardSubBeans?.size ?: 0
    (roomCardSubSize == (this.roomCardSubBeans?.size ?: 0) && bean?.name == name && bean?.hint == hint && bean?.isShowMore == isShowMore).let {
        if (it && !this.roomCardSubBeans.isNullOrEmpty()) {
            for (i in 0 until this.roomCardSubBeans.size) {
                // bean is non-null here because equal non-zero counts mean bean has a list of the
                // same length.
                if (!this.roomCardSubBeans[i].same(bean!!.roomCardSubBeans[i])) return false
            }
        } else return it
    }
    return true
}
/**
 * Only these ten fields are compared.
 */
internal fun RoomCardSubBean.same(bean: RoomCardSubBean): Boolean {
    return this.id == bean.id && this.icon == bean.icon && this.ruleName == bean.ruleName && this.type == bean.type &&
            this.background == bean.background && this.bleOnlineStatus == bean.bleOnlineStatus && this.isOnline == bean.isOnline &&
            this.bleXDeviceStatus == bean.bleXDeviceStatus && this.switchStatus == bean.switchStatus && this.switchType == bean.switchType
}
/**
 * A code change yields just that key and skips every other check. When detail differs, the kind of
 * newBean picks which detail keys to add. When detail is equal and newBean is none of the three
 * kinds, cardName, icon and desc are checked in that order and only the first difference is
 * reported.
 */
internal fun MiniProgramMediumDataBean.diffList(newBean: MiniProgramMediumDataBean?) =
    mutableListOf<String>().apply {
        if (newBean?.code != code) {
            add("mini_program_code_changed")
        } else if (newBean?.detail != detail) {
            if (newBean?.isEnergy() == true) {
                // Today power is compared by its string form; if that is unchanged, any other
                // detail change on an energy card is reported as a low carbon data change.
                if (newBean.getEnergyTodayPower()?.toString() != this@diffList.getEnergyTodayPower()?.toString()) {
                    add("mini_program_detail_today_power_changed")
                } else {
                    add("mini_program_detail_low_carbon_data_changed")
                }
            }
            // The kind checks are separate ifs, so a bean matching several kinds can get several
            // detail keys.
            if (newBean?.isHeathSpace() == true) {
                // A null new space list is a change only if the old list was non-null.
                if (newBean.getSpaceDataList() == null) {
                    if (this@diffList.getSpaceDataList() != null)
                        add("mini_program_detail_space_data_changed")
                } else if (!newBean.getSpaceDataList()!!.same(this@diffList.getSpaceDataList()) { a: SpaceCardSubDataBean, b: SpaceCardSubDataBean ->
                        a.same(b)
                    }
                ) {
                    add("mini_program_detail_space_data_changed")
                }
            }
            if (newBean?.isAiRemind() == true) {
                // AI remind items are compared with ==, so their equals decides.
                if (!newBean.getAIRemindList().same(this@diffList.getAIRemindList()) { a: AIRemindBean, b: AIRemindBean ->
                        a == b
                    }
                ) {
                    add("mini_program_detail_ai_remind_data_changed")
                }
            }
        } else if (newBean != null && !newBean.isEnergy() && !newBean.isHeathSpace() && !newBean.isAiRemind()) {
            if (newBean.cardName != cardName) {
                add("mini_program_other_cardname_changed")
            } else if (newBean.icon != icon) {
                add("mini_program_other_icon_changed")
            } else if (newBean.desc != desc) {
                add("mini_program_other_desc_changed")
            }
        }
    }
/**
 * Pages match when sizes and pageIndex agree and each item pair passes same; an exception during
 * the walk is logged and counts as not the same.
 */
internal fun RoomCardSubDeviceBean.same(bean: RoomCardSubDeviceBean): Boolean {
    return if (this.page.size == bean.page.size && this.pageIndex == bean.pageIndex) {
        try {
            for (i in this.page.indices) {
                if (!this.page[i].same(bean.page[i])) {
                    return false
                }
            }
            true
        } catch (e: Exception) {
            logHome("${e.message}")
            false
        }
    } else {
        false
    }
}
internal fun SpaceCardSubBean.same(bean: SpaceCardSubBean): Boolean {
    return this.fieldName == bean.fieldName && this.name == bean.name && this.unit == bean.unit && this.value == bean.value
}

internal fun SpaceCardSubDataBean.same(bean: SpaceCardSubDataBean): Boolean {
    // Relies on the equals of page rather than an item-by-item walk.
    return this.page == bean.page && this.pageIndex == bean.pageIndex
}
internal fun HomeAdvNoDisturbUIBean.same(bean: HomeAdvNoDisturbUIBean): Boolean {
    return this.loop == bean.loop && this.is24HourFormat == bean.is24HourFormat && this.startTime == bean.startTime && this.endTime == bean.endTime && this.nextDay == bean.nextDay && this.loopDayStr == bean.loopDayStr
}
internal fun DisturbCardSubDataBean.same(bean: DisturbCardSubDataBean): Boolean {
    return this.page.same(bean.page) && this.pageIndex == bean.pageIndex
}
/**
 * 判断两个数组 类型T的内容是否一致
 * @param bean List<T>? 如果为空 返回 false
 * @param compare (T, T) -> Boolean 自定义比较回调 返回false 是发现有不一致的对象
 * @return Boolean
 */
internal fun <T> List<T>.same(bean: List<T>?, compare: (T, T) -> Boolean): Boolean {
    // The return false statements inside let and forEachIndexed leave same itself, since both
    // functions are inline; two empty lists give true. Example: [a, b] against [a, c] stops at
    // index 1 when compare(b, c) is false.
    return bean?.let {
        if (size != it.size) {
            return false
        }
        it.forEachIndexed { index, item ->
            if (!compare(this[index], item)) {
                return false
            }
        }
        true
    } ?: false
}
/**
 * Each plain field adds its key when it differs, null newBean included. An air key is added unless
 * the new air value is non-null and its same() holds against the old one, and same() is false for
 * a null old value. So with air1 null on both sides, "air_1_changed" is still added.
 */
internal fun HomeAdvWeatherBean.diffList(newBean: HomeAdvWeatherBean?) =
    mutableListOf<String>().apply {
        if (newBean?.icon != icon) {
            add("icon_changed")
        }
        if (newBean?.background != background) {
            add("background_changed")
        }
        if (newBean?.temp != temp) {
            add("temp_changed")
        }
        if (newBean?.unit != unit) {
            add("temp_unit_changed")
        }
        if (newBean?.air1?.same(this@diffList.air1) != true) {
            add("air_1_changed")
        }
        if (newBean?.air2?.same(this@diffList.air2) != true) {
            add("air_2_changed")
        }
        if (newBean?.air3?.same(this@diffList.air3) != true) {
            add("air_3_changed")
        }
    }
/**
 * A null argument never matches; pages are compared by count (null as zero) and then one by one
 * with DeviceDpDataPageBean.same.
 */
internal fun DpDashBoardCardBean.same(bean: DpDashBoardCardBean?): Boolean {
    bean ?: return false
    if ((bean.dataPageList?.size ?: 0) != (this.dataPageList?.size ?: 0)) {
        return false
    }
    try {
        if (!this.dataPageList.isNullOrEmpty()) {
            for (i in this.dataPageList.indices) {
                if (!this.dataPageList[i].same(bean.dataPageList!![i])) {
                    return false
                }
            }
        }
    } catch (e: Exception) {
        logHomeDashBoard("ex:${e.message}")
    }
    return true
}
/**
 * cardId, pageIndex and page size must agree before items are compared with hasSameContent; an
 * exception during the item walk is logged and counts as a mismatch.
 */
internal fun DeviceDpDataPageBean.same(bean: DeviceDpDataPageBean?): Boolean {
    bean ?: return false
    if (bean.cardId != this.cardId ||
        bean.pageIndex != this.pageIndex || (bean.page?.size ?: 0) != (this.page?.size ?: 0)
    ) {
        return false
    }
    if (!this.page.isNullOrEmpty()) {
        try {
            for (i in this.page.indices) {
                if (!this.page[i].hasSameContent(bean.page!![i])) {
                    return false
                }
            }
        } catch (e: Exception) {
            logHomeDashBoard("ex:${e.message}")
            return false
        }
    }
    return true
}

internal fun HomeAdvDisturbBean.diffList(newBean: HomeAdvDisturbBean?) = mutableListOf<String>().apply {
    // These let calls have no safe call, so they run for a null newBean too and compare each field
    // here with null.
    newBean?.icon.let { i ->
        if (i != icon) {
            add("icon_changed")
        }
    }
    newBean?.iconRes.let { i ->
        if (i != iconRes) {
            add("icon_res_changed")
        }
    }
    newBean?.background.let { b ->
        if (b != background) {
            add("background_changed")
        }
    }
    newBean?.name.let { n ->
        if (n != name) {
            add("name_changed")
        }
    }
    newBean?.content.let { c ->
        if (c != ThingSecurityUserSharePreferenceUtil.getString("home_nodisturb_content")) {
            logHome("HomeAdvDisturbBean diff SUBTITLE_CHANGED")
            add("subtitle_changed")
        }
    }
    
    // newSubData holds this bean's sub data list and oldSubData the one from newBean. If newBean
    // has none, a change is reported only when this bean has some. Otherwise List.same decides,
    // and a null list from this bean makes it false, which also reports a change.
    val newSubData = this@diffList.getDisturbCardSubDataBean()
    val oldSubData = newBean?.getDisturbCardSubDataBean()
    if (oldSubData == null) {
        if (newSubData != null) {
            add("no_disturb_data_changed")
            logHome("HomeAdvDisturbBean diff NO_DISTURB_DATA_CHANGED")
        }
    } else if (!oldSubData.same(newSubData) { a: DisturbCardSubDataBean, b: DisturbCardSubDataBean ->
            a.same(b)
        }
    ) {
        add("no_disturb_data_changed")
        logHome("HomeAdvDisturbBean diff NO_DISTURB_DATA_CHANGED")
    }
}

/**
 * Reports name and hint changes, then one room_devices_changed key if the sub bean counts differ
 * (null as zero) or any pair at the same index fails RoomCardSubBean.same. Unlike
 * RoomCardBean.same, isShowMore is not compared here.
 */
internal fun RoomCardBean.diffList(bean: RoomCardBean?) = mutableListOf<String>().apply {
    if (this@diffList.name != bean?.name) {
        add("name_changed")
    }
    if (hint != bean?.hint) {
        add("room_hint_changed")
    }
    
    val deviceDifferent = (roomCardSubBeans?.size ?: 0) != (bean?.roomCardSubBeans?.size ?: 0)
    // Set to true on the first pair that fails same, which ends the loop.
    var deviceSame = false
    if (!deviceDifferent) {
        bean?.roomCardSubBeans?.size?.let { size ->
            if (size > 0) {
                for (index in 0 until size) {
                    // The !! holds because equal counts and size above zero mean this card's list
                    // is non-null.
                    if (!roomCardSubBeans!![index].same(bean.roomCardSubBeans[index])) {
                        deviceSame = true
                        break
                    }
                }
            }
        }
    }
    if (deviceDifferent || deviceSame) {
        add("room_devices_changed")
    }
    
}
internal fun RoomCardSubDeviceBean.diffList(bean: RoomCardSubDeviceBean) =
    mutableListOf<String>().apply {
        // pageIndex and page content are checked separately, so both keys can be returned
        // together.
        if (pageIndex != bean.pageIndex) {
            add("device_page_changed")
        }
        // Pages of unequal size count as changed; otherwise indices come from this page, which
        // then matches bean.page in size.
        if (page.size != bean.page.size || page.indices.any {
                !page[it].same(bean.page[it])
            }
        ) {
            add("device_content_page_changed")
        }
    }
/**
 * A count difference (null as zero) returns one key at once. With equal non-zero counts, pages are
 * walked until the first mismatch, and an exception during the walk also counts as a change. Both
 * lists null or empty give an empty result.
 */
internal fun DpDashBoardCardBean.diffList(bean: DpDashBoardCardBean?) =
    mutableListOf<String>().apply {
        if ((dataPageList?.size ?: 0) != (bean?.dataPageList?.size ?: 0)) {
            add("dp_dashboard_data_changed")
            return@apply
        }
        bean?.dataPageList?.size?.takeIf { it > 0 }?.let { size ->
            try {
                for (index in 0 until size) {
                    if (!dataPageList!![index].same(bean.dataPageList!![index])) {
                        add("dp_dashboard_data_changed")
                        break
                    }
                }
            } catch (e: Exception) {
                add("dp_dashboard_data_changed")
            }
        }
    }
