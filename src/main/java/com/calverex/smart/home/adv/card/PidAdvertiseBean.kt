/*
 * Holds the banner list and configuration behind an advertising card and tells the card list how
 * two snapshots relate. isSameObject matches cards by banner code, hasSameContent compares banners
 * in order plus the config, and diff returns a Bundle naming which part changed, or null when
 * nothing did or the other value is another type.
 */
package com.calverex.smart.home.adv.card

import android.os.Bundle

import com.calverex.smart.advertisement.api.pid.bean.PidAdvertiseConfig
import com.calverex.smart.advertisement.api.pid.bean.PidBannerInfo
import com.calverex.smart.home.adv.logHome
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff

import java.io.Serializable

class PidAdvertiseBean(
    val advertiseList: List<PidBannerInfo>,
    val config: PidAdvertiseConfig
) : HomeCardDataDiff, Serializable {

    override fun diff(other: Any?): Any? {
        if (other !is PidAdvertiseBean) {
            return null
        }
        logHome("PidAdvertiseBean diff called")
        val payload = Bundle()

        // Banners are compared position by position, so the same banners in a new order count as a
        // change.
        if (!listEquals(other.advertiseList, advertiseList)) {
            payload.putString("advertiseList", "advertiseList changed")
            logHome("PidAdvertiseBean advertiseList changed")
        }

        if (other.config != config) {
            payload.putString("config", "config changed")
            logHome("PidAdvertiseBean config changed")
        }

        // An empty bundle becomes null, so no change yields no payload.
        return if (payload.isEmpty) null else payload
    }

    fun listEquals(
        oldList: List<PidBannerInfo>,
        newList: List<PidBannerInfo>
    ): Boolean {
        if (oldList.size != newList.size) return false
        for (i in oldList.indices) {
            if (oldList[i] != newList[i]) return false
        }
        return true
    }

    override fun hasSameContent(other: Any?): Boolean {
        if (other !is PidAdvertiseBean) {
            return false
        }
        val sameContent = listEquals(other.advertiseList, advertiseList)
                && other.config == config
        logHome("PidAdvertiseBean hasSameContent: $sameContent")
        return sameContent
    }

    override fun isSameObject(other: Any?): Boolean {
        if (other !is PidAdvertiseBean) {
            return false
        }
        // Two beans count as the same card whenever their banner codes match, even if banners
        // differ.
        val sameObject = other.config.bannerCode == config.bannerCode
        logHome("PidAdvertiseBean isSameObject: $sameObject")
        return sameObject
    }
}
