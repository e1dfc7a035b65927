/*
 * Holds the settings for one activation scan and lets callers set them in a chain, since every set
 * method stores its argument and returns the same builder. All properties have private setters, so
 * only these set methods can change them after creation. Every property is nullable except
 * scanTypeList and millisTimeout, which start with defaults, so readers must handle null for any
 * property that was never set.
 */
package com.calverex.smart.activator.core.kit.builder

import android.content.Context
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.android.ble.api.ScanType

class ThingActivatorScanBuilder {

    var context : Context? = null
        private set

    var ssid : String? = null
        private set

    var pwd : String? = null
        private set

    var gwId : String? = null
        private set

    var token : String? = null
        private set

    var blueToothScanTypeList : List<ScanType>? = null
        private set

    var gwRouterIdList : List<String>? = null
        private set

    var lightningIdList : List<String>? = null
        private set

    var freePwdIdList : List<String>? = null
        private set

    var extensions : Map<String, Any>? = null
        private set

    /**
     * Starts as an empty list, so readers never get null here even if setScanTypeList is never
     * called.
     */
    var scanTypeList : List<ThingActivatorScanType> = mutableListOf()
        private set

    /**
     * The default is 60000 ms, which is 60 seconds.
     */
    var millisTimeout = 60000L
        private set

    /**
     * The given list reference is stored as is, so later changes the caller makes to a mutable
     * list show through here.
     */
    fun setBlueToothScanTypeList(scanTypeList : List<ScanType>) : ThingActivatorScanBuilder {
        this.blueToothScanTypeList = scanTypeList
        return this
    }

    fun setContext(context : Context) : ThingActivatorScanBuilder {
        this.context = context
        return this
    }

    /**
     * Accepts null, so a caller can clear extensions that were set earlier.
     */
    fun setExtensions(extensions : Map<String, Any>?) : ThingActivatorScanBuilder {
        this.extensions = extensions
        return this
    }

    fun setFreePwdIdList(freePwdIdList : List<String>) : ThingActivatorScanBuilder {
        this.freePwdIdList = freePwdIdList
        return this
    }

    fun setGwId(gwId : String) : ThingActivatorScanBuilder {
        this.gwId = gwId
        return this
    }

    fun setGwRouterIdList(gwRouterIdList : List<String>) : ThingActivatorScanBuilder {
        this.gwRouterIdList = gwRouterIdList
        return this
    }

    fun setLightningIdList(lightningIdList : List<String>) : ThingActivatorScanBuilder {
        this.lightningIdList = lightningIdList
        return this
    }

    /**
     * The value is stored without any range check, so zero or a negative timeout is kept as given.
     */
    fun setMillisTimeout(millTimeout : Long) : ThingActivatorScanBuilder {
        this.millisTimeout = millTimeout
        return this
    }

    override fun toString(): String {
        return "ThingActivatorScanBuilder(scanTypeList=$scanTypeList, millisTimeout=$millisTimeout, context=$context, ssid=$ssid, pwd=$pwd, gwId=$gwId, token=$token, blueToothScanTypeList=$blueToothScanTypeList, gwRouterIdList=$gwRouterIdList, lightningIdList=$lightningIdList, freePwdIdList=$freePwdIdList, extensions=$extensions)"
    }

    /**
     * Like setExtensions, this setter accepts null, so a password that was set earlier can be
     * reset to null.
     */
    fun setPwd(pwd : String?) : ThingActivatorScanBuilder {
        this.pwd = pwd
        return this
    }

    fun setSsid(ssid : String) : ThingActivatorScanBuilder {
        this.ssid = ssid
        return this
    }

    /**
     * Replaces the whole list, including the default empty one, rather than adding to it.
     */
    fun setScanTypeList(scanTypeList : List<ThingActivatorScanType>) : ThingActivatorScanBuilder {
        this.scanTypeList = scanTypeList
        return this
    }

    fun setToken(token : String) : ThingActivatorScanBuilder {
        this.token = token
        return this
    }
}
