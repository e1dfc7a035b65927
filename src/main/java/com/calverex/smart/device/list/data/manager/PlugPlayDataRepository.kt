/*
 * Sets the activation hint text on home list items. Connected items get a prefix and a suffix
 * string, while disconnected ones get a single hint with no suffix. setItem applies this rule to
 * one item and setItems to every value of a map. Items whose card hint is not an ActivationHint,
 * including a null hint, are left untouched.
 */
package com.calverex.smart.device.list.data.manager

import com.calverex.smart.device.list.api.bean.ActivationHint
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.data.minor.ISingleMinorDataRepository
import com.calverex.smart.device.list.api.ext.getResString
import com.calverex.smart.device.list.data.R

class PlugPlayDataRepository : ISingleMinorDataRepository {

    /**
     * Resource strings are resolved on first use and then reused for every item.
     */
    private val connectedHintPrefix: String by lazy {
        getResString(R.string.d)
    }

    private val connectedHintSuffix: String by lazy {
        getResString(R.string.e)
    }

    private val disconnectedHint: String by lazy {
        getResString(R.string.f)
    }

    override fun setItem(data: HomeItemUIBean) {
        (data.deviceCardHint as? ActivationHint)?.apply {
            if (isConnected) {
                setHint(connectedHintPrefix)
                setSuffix(connectedHintSuffix)
            } else {
                setHint(disconnectedHint)
                // Clearing the suffix stops a suffix from an earlier connected state staying on
                // the card.
                setSuffix(null)
            }
        }
    }

    override fun setItems(list: Map<String, HomeItemUIBean>) {
        list.values.forEach { data ->
            (data.deviceCardHint as? ActivationHint)?.apply {
                if (isConnected) {
                    setHint(connectedHintPrefix)
                    setSuffix(connectedHintSuffix)
                } else {
                    setHint(disconnectedHint)
                    setSuffix(null)
                }
            }
        }
    }

    override fun run() {
    }

    override fun name(): String {
        return "PlugPlayDataRepository"
    }

    override fun getSortOrder(): Int {
        return 0x100
    }
}
