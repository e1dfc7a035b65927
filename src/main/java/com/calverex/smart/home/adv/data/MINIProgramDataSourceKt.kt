/*
 * Extension functions that read the JSON stored in a MiniProgramMediumDataBean's detail, based on
 * its card code. Each reader first checks the code with the matching predicate and returns null or
 * an empty list for any other card. It then parses detail with fastjson or org.json and catches
 * any exception, turning it into that same empty result. The energy readers pass numeric strings
 * through formatValue, which drops the fraction only from values above a threshold set for each
 * field.
 */
@file:JvmName("MINIProgramDataSourceKt")

package com.calverex.smart.home.adv.data

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.dashboard.api.bean.WeatherDetail
import com.calverex.smart.home.adv.api.bean.AIRemindBean
import com.calverex.smart.home.adv.api.bean.MiniProgramMediumDataBean
import com.calverex.smart.home.adv.api.bean.SpaceCardSubBean
import com.calverex.smart.home.adv.api.bean.SpaceCardSubDataBean
import com.calverex.smart.intelligence.api.bean.CardType
import com.calverex.smart.intelligence.api.bean.EnergyDetail
import com.calverex.smart.intelligence.api.bean.EnergyPair
import org.json.JSONObject

fun MiniProgramMediumDataBean.isEnergy(): Boolean = TextUtils.equals(CardType.ENERGY_CARD.cardId, code)

fun MiniProgramMediumDataBean.isAiRemind(): Boolean = TextUtils.equals(CardType.AI_REMIND.cardId, code)

/**
 * Matches the weather card code, which getSpaceDataList uses as its guard.
 */
fun MiniProgramMediumDataBean.isHeathSpace(): Boolean = TextUtils.equals(CardType.WEATHER_CARD.cardId, code)

/**
 * Returns null when status is "2" or totalValueNew is missing. totalValue is rebuilt from
 * totalValueNew, so "1523.7" becomes "1523" while "999.5" stays as it is. Current power is
 * truncated only above 10000 and today's value only above 100. A missing unit defaults to kWh and
 * a missing power unit to w.
 */
fun MiniProgramMediumDataBean.getEnergyPowerData(): EnergyDetail? {
        if (!isEnergy()) {
            return null
        }
        try {
            val energyDetail = JSON.parseObject(this.detail, EnergyDetail::class.java)
            if (energyDetail?.status == "2") {
                return null
            }

            if (energyDetail?.totalValueNew.isNullOrEmpty()) {
                return null;
            }

            energyDetail?.apply {
                totalValue = formatValue(energyDetail?.totalValueNew, 1000.0)
                unit = unit ?: "kWh"
            }

            energyDetail?.apply {
                currentPower = formatValue(currentPower, 10000.0)
                currentPowerUnit = currentPowerUnit ?: "w"
            }

            energyDetail?.apply {
                todayValue = formatValue(energyDetail?.todayValue, 100.0)
            }
            return energyDetail
        } catch (e: Exception) {
            return null
        }
    }

/**
 * Parses detail on its own, apart from getEnergyPowerData, so it repeats the status and emptiness
 * checks. With the threshold of 100, "250.8" becomes "250"; it is paired with the unit from
 * detail, which is passed through unchanged.
 */
fun MiniProgramMediumDataBean.getEnergyTodayPower(): Pair<String, String>? {
        if (!isEnergy()) {
            return null
        }
        try {
            val energyDetail = JSON.parseObject(this.detail, EnergyDetail::class.java)
            if (energyDetail?.status == "2") {
                return null
            }

            if (energyDetail?.todayValue.isNullOrEmpty()) {
                return null;
            }

            val todayValue = formatValue(energyDetail.todayValue, 100.0)

            return if (todayValue.isEmpty()) {
                Pair("--", "kwh")
            } else {
                Pair(todayValue, energyDetail.unit)
            }
        } catch (e: Exception) {
            return null
        }
    }

/**
 * Get intelligent energy saving kwh parameters
 */
fun MiniProgramMediumDataBean.getEnergyLowCarbonData(): List<EnergyPair>? {
        // Returns an empty list when detail parses but holds no lowCarbonData, and null when the
        // card is not an energy card or parsing throws.
        if (!isEnergy()) {
            return null
        }
        try {
            val energyDetail = JSON.parseObject(this.detail, EnergyDetail::class.java)
            return energyDetail.lowCarbonData?.toList() ?: arrayListOf()
        } catch (e: Exception) {
        }
        return null
    }

/**
 * data for space card
 */
fun MiniProgramMediumDataBean.getSpaceDataList(): List<SpaceCardSubDataBean>? {
        if (!isHeathSpace()) {
            return null
        }
        try {
            // Reads the "indoor" entry of the detail object as text and parses it as a list of
            // dashboard entries; a missing key throws and the function returns null.
            val indoor = JSONObject(detail).getString("indoor")
            val indoorValue: List<WeatherDetail.DashBoardBean2> = JSON.parseArray(indoor, WeatherDetail.DashBoardBean2::class.java)

            var spaceCardSubDataBeans = arrayListOf<SpaceCardSubDataBean>()
            // Only the first three indoor entries are kept, each tagged with its position 0, 1 or
            // 2; fewer entries give a shorter list.
            indoorValue.take(3).forEachIndexed { index, dashBoardBean2 ->
                spaceCardSubDataBeans.add(
                    SpaceCardSubDataBean(
                        index, SpaceCardSubBean(
                            dashBoardBean2.fieldName,
                            dashBoardBean2.name,
                            dashBoardBean2.unit,
                            dashBoardBean2.value,
                            dashBoardBean2.icon
                        )
                    )
                )
            }
            return spaceCardSubDataBeans
        } catch (e: Exception) {
            return null
        }
    }


/**
 * construct AI remind list of card
 */
fun MiniProgramMediumDataBean.getAIRemindList(): List<AIRemindBean> {
        if (!isAiRemind()) {
            return emptyList()
        }
        // Never returns null: a wrong card, a null parse result or malformed JSON all give an
        // empty list.
        return try {
            JSON.parseArray(this.detail, AIRemindBean::class.java)?.toList() ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

/**
 * Null or empty input becomes "--". Numbers strictly above the threshold are truncated toward zero
 * to an integer string, so "1234.56" with 1000.0 gives "1234". Values at or below the threshold,
 * such as "1000" or "12.5", and text that is not numeric are returned unchanged.
 */
private fun formatValue(value: String?, threshold : Double = 1000.0): String {
    if (value.isNullOrEmpty()) {
        return "--"
    }

    var result = value
    try {
        val doubleValue = value.toDouble()
        if (doubleValue > threshold) {
            result = doubleValue.toInt().toString()
        }
    } catch (e: NumberFormatException) {
        result = value
    }
    return result
}
