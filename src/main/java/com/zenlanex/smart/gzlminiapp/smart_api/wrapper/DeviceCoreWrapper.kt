/*
 * Gives any implementing class default methods that write a label through WrapperLog and then hand
 * the same arguments to the device core adapter in MiniAppConfig.config, returning its result
 * unchanged. The adapter is read from MiniAppConfig.config on every call, so replacing the config
 * takes effect on the next call, and nothing is cached here. No call is guarded, so an exception
 * from the adapter reaches the caller. The logged labels are not the method names, so search the
 * log for the label each method writes.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import android.app.Activity
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IDeviceCoreAdapter

interface DeviceCoreWrapper : IDeviceCoreAdapter {

    /**
     * The label logged is getPanelI18nTime; deviceId and groupId may both be null and are passed
     * on as given.
     */
    override fun getDeviceLastUpdateTime(deviceId: String?, groupId: Long?): Long {
        WrapperLog.log("getPanelI18nTime,deviceId=$deviceId,groupId=$groupId")
        return MiniAppConfig.config.deviceCoreAdapter.getDeviceLastUpdateTime(deviceId, groupId)
    }

    override fun getDeviceMeta(deviceId: String?, groupId: Long?): String? {
        WrapperLog.log("getPanelName,deviceId=$deviceId,groupId=$groupId")
        return MiniAppConfig.config.deviceCoreAdapter.getDeviceMeta(deviceId, groupId)
    }

    override fun getPanelProductId(deviceId: String?, groupId: Long?): String? {
        WrapperLog.log("getPanelProductId,deviceId=$deviceId,groupId=$groupId")
        return MiniAppConfig.config.deviceCoreAdapter.getPanelProductId(deviceId, groupId)
    }

    override fun getDeviceName(deviceId: String?, groupId: Long?): String? {
        WrapperLog.log("getPanelUIString,deviceId=$deviceId,groupId=$groupId")
        return MiniAppConfig.config.deviceCoreAdapter.getDeviceName(deviceId, groupId)
    }

    /**
     * Unlike the other methods here, nothing is logged before delegating.
     */
    override fun getProductKey(deviceId: String?): String? {
        return MiniAppConfig.config.deviceCoreAdapter.getProductKey(deviceId)
    }

    override fun isDeviceOnline(deviceId: String?): Boolean {
        WrapperLog.log("hasDeviceBean,devId=$deviceId")
        return MiniAppConfig.config.deviceCoreAdapter.isDeviceOnline(deviceId)
    }

    override fun isGroupActive(groupId: Long?): Boolean {
        WrapperLog.log("hasGroupBean,groupId=$groupId")
        return MiniAppConfig.config.deviceCoreAdapter.isGroupActive(groupId)
    }

    override fun isDeviceInGroup(deviceId: String?, groupId: Long?): Boolean {
        WrapperLog.log("hasPanelBean,deviceId=$deviceId,groupId=$groupId")
        return MiniAppConfig.config.deviceCoreAdapter.isDeviceInGroup(deviceId, groupId)
    }

    /**
     * Logs the same hasPanelBean label as isDeviceInGroup, only without a groupId, so the two are
     * told apart in the log by whether groupId appears.
     */
    override fun isDeviceSupported(deviceId: String?): Boolean {
        WrapperLog.log("hasPanelBean,deviceId=$deviceId")
        return MiniAppConfig.config.deviceCoreAdapter.isDeviceSupported(deviceId)
    }


    /**
     * The open methods return nothing; whether a screen is shown, and what a null activity leads
     * to, is decided by the adapter.
     */
    override fun openGroupDetail(activity: Activity?, groupId: Long?, bundle: Bundle?) {
        WrapperLog.log("panelInit,groupId=$groupId")
        MiniAppConfig.config.deviceCoreAdapter.openGroupDetail(activity, groupId, bundle)
    }

    override fun openGroupPanel(activity: Activity?, groupId: Long?, bundle: Bundle?,miniAppId:String?) {
        WrapperLog.log("panelInit,groupId=$groupId,miniAppId=$miniAppId")
        MiniAppConfig.config.deviceCoreAdapter.openGroupPanel(activity, groupId, bundle,miniAppId)
    }

    override fun openDevicePanel(activity: Activity?, deviceId: String?, bundle: Bundle?, miniAppId: String?) {
        WrapperLog.log("panelInit,deviceId=$deviceId,miniAppId=$miniAppId")
        MiniAppConfig.config.deviceCoreAdapter.openDevicePanel(activity, deviceId, bundle,miniAppId)
    }

    override fun openDeviceSettings(activity: Activity?, deviceId: String?, bundle: Bundle?, miniAppId: String?) {
        WrapperLog.log("panelInitByPanelUiBean,deviceId=$deviceId,miniAppId=$miniAppId")
        MiniAppConfig.config.deviceCoreAdapter.openDeviceSettings(activity, deviceId, bundle,miniAppId)
    }

    /**
     * The last argument is named miniId here but is logged as miniAppId.
     */
    override fun openDeviceDetail(activity: Activity?, deviceId: String?, bundle: Bundle?, miniId: String?) {
        WrapperLog.log("panelInitGoMiniApp,deviceId=$deviceId,miniAppId=$miniId")
        MiniAppConfig.config.deviceCoreAdapter.openDeviceDetail(activity, deviceId, bundle,miniId)
    }

}
