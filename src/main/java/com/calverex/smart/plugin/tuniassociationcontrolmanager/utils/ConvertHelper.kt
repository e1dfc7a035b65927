/*
 * Converts device, panel and SDK response beans into the plugin's own bean types. The singleton
 * object keeps no state, so its functions can be called in any order. Each function builds fresh
 * target objects inside apply blocks and copies fields one by one. Nested data (groups, group
 * devices, datapoints, parent rules and their DP lists) is handled with nested map calls. Most
 * nullable source lists become empty lists, so callers can iterate those fields without null
 * checks; a few list and map fields are assigned as they are.
 */
package com.calverex.smart.plugin.tuniassociationcontrolmanager.utils

import com.calverex.smart.device.control.sdk.api.bean.DeviceDoubleControlDPRelationResp
import com.calverex.smart.device.control.sdk.api.bean.DeviceDoubleControlGroupResp
import com.calverex.smart.device.control.sdk.api.bean.DeviceDpParamsReq
import com.calverex.smart.device.control.sdk.api.bean.DeviceMultiControlDpInfoResp
import com.tuya.smart.panel.base.bean.DevLinkBean
import com.calverex.smart.device.multicontrol.bean.DeviceDpInfoBean
import com.calverex.smart.device.multicontrol.bean.GroupMultiExprBean
import com.calverex.smart.device.multicontrol.bean.MenuSwitchDetailBean
import com.calverex.smart.device.multicontrol.bean.PanelLinkageDeviceBean
import com.calverex.smart.device.multicontrol.bean.PanelMultiExprParentRules
import com.calverex.smart.device.multicontrol.bean.PanelMultiGroupLinkBean
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.DoubleControlDPInfo
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.DoubleControlDPRelation
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.DoubleControlDevice
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.DoubleControlGroup
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetMultiControlGroupResponse
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.MultiControlDevice
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.MultiControlDeviceDpsInfo
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.MultiControlDpInfo
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.MultiControlGroup
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.MultiControlGroupDevice
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.MultiControlGroupDeviceDp
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.MultiControlGroupInfo
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.MultiControlGroupParentRule
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.MultiControlGroupParentRuleDpInfo
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.UpdateMultiControlDPInfo

/**
 * Holds no fields, so repeated calls with equal input give equal output and no call depends on an
 * earlier one.
 */
object ConvertHelper {

    /**
     * Wraps the converted data in a MultiControlGroupInfo, which is in turn wrapped in a
     * GetMultiControlGroupResponse, so callers read everything through response.info.
     */
    fun toGetMultiControlGroupResponse(original: PanelMultiGroupLinkBean): GetMultiControlGroupResponse {
        val info = MultiControlGroupInfo()
        info.bindMaxValue = original.bindMaxValue
        // A missing source group leaves info.multiGroup null rather than an empty
        // MultiControlGroup, unlike parentRules below, which falls back to an empty list.
        val multiGroup = if (original.multiGroup == null) null else {
            MultiControlGroup().apply {
                enabled = original.multiGroup.enabled
                groupName = original.multiGroup.groupName
                groupType = original.multiGroup.groupType
                // The source id becomes multiControlGroupId; multiControlId is a separate value
                // copied from its own getter.
                multiControlGroupId = original.multiGroup.getId()
                multiControlId = original.multiGroup.getMultiControlId()
                // A null detail list becomes an empty list, and so does each device's datapoints
                // list, so a group always carries non-null lists at both levels.
                groupDetail = original.multiGroup.getGroupDetail()?.map { groupDetAil ->
                    MultiControlGroupDevice().apply {
                        devId = groupDetAil.devId
                        devName = groupDetAil.devName
                        dpId = groupDetAil.dpId
                        dpName = groupDetAil.dpName
                        multiControlId = groupDetAil.getMultiControlId()
                        enabled = groupDetAil.isEnabled()
                        status = groupDetAil.getStatus()
                        datapoints = groupDetAil.datapoints?.map {
                            MultiControlGroupDeviceDp().apply {
                                code = it.code
                                dpId = it.dpId
                                name = it.name
                            }
                        } ?: emptyList()
                    }
                } ?: emptyList()
            }
        }
        info.multiGroup = multiGroup
        // With either branch, info.parentRules is non-null after this function; a null source
        // gives an empty list.
        if (original.parentRules != null) {
            info.parentRules = original.parentRules.map {
                MultiControlGroupParentRule().apply {
                    // The rule's id is stored as ruleId, the field name the plugin beans use.
                    ruleId = it.id
                    name = it.name
                    // The inner it shadows the rule's it, so dpId and dpName here come from each
                    // DP entry and not from the rule.
                    dpList = it.dpList?.map {
                        MultiControlGroupParentRuleDpInfo().apply {
                            dpId = it.dpId
                            dpName = it.dpName
                        }
                    } ?: emptyList()
                }
            }
        } else {
            info.parentRules = emptyList()
        }
        return GetMultiControlGroupResponse().apply {
            this.info = info
        }
    }

    /**
     * Builds the same nested group, device and datapoint shape as toGetMultiControlGroupResponse,
     * but sets it directly on a flat MultiControlDeviceDpsInfo with no wrapper. Every list field
     * falls back to an empty list when its source is null.
     */
    fun toMultiControlDeviceDpsInfo(menuSwitchDetailBean: MenuSwitchDetailBean): MultiControlDeviceDpsInfo {
        return MultiControlDeviceDpsInfo().apply {
            bindMaxValue = menuSwitchDetailBean.bindMaxValue
            datapoints = menuSwitchDetailBean.datapoints?.map {
                MultiControlGroupDeviceDp().apply {
                    dpId = it.dpId
                    code = it.code
                    name = it.name
                }
            } ?: emptyList()
            // Each source group is a list entry here, so mcGroups can hold several groups, while
            // the response above holds at most one.
            mcGroups = menuSwitchDetailBean.mcGroups?.map {
                MultiControlGroup().apply {
                    multiControlGroupId = it.id
                    multiControlId = it.multiControlId
                    groupName = it.groupName
                    // The source flag isEnable maps to enabled, and id maps to
                    // multiControlGroupId, as in toMultiControlGroup.
                    enabled = it.isEnable
                    groupType = it.groupType
                    groupDetail = it.groupDetail?.map {
                        MultiControlGroupDevice().apply {
                            multiControlId = it.multiControlId
                            devId = it.devId
                            devName = it.devName
                            dpId = it.dpId
                            dpName = it.dpName
                            status = it.status
                            enabled = it.isEnabled
                            datapoints = it.datapoints?.map {
                                MultiControlGroupDeviceDp().apply {
                                    dpId = it.dpId
                                    code = it.code
                                    name = it.name
                                }
                            } ?: emptyList()
                        }
                    } ?: emptyList()
                }
            } ?: emptyList()
            // This is the same rule and DP mapping as in toGetMultiControlGroupResponse, with a
            // null source list giving an empty list.
            parentRules = menuSwitchDetailBean.parentRules?.map {
                MultiControlGroupParentRule().apply {
                    ruleId = it.id
                    name = it.name
                    dpList = it.dpList?.map {
                        MultiControlGroupParentRuleDpInfo().apply {
                            dpId = it.dpId
                            dpName = it.dpName
                        }
                    } ?: emptyList()
                }
            } ?: emptyList()
        }
    }

    /**
     * Both null and empty input return emptyList() early. Otherwise there is one
     * MultiControlDpInfo per entry, in input order, so three entries give three results.
     */
    fun toMultiControlDpInfos(original: List<DeviceMultiControlDpInfoResp>?): List<MultiControlDpInfo> {
        if (original.isNullOrEmpty()) {
            return emptyList()
        }
        return original.map {
            MultiControlDpInfo().apply {
                dpId = it.dpId
                dpName = it.dpName
                dpCode = it.dpCode
            }
        }
    }

    /**
     * A null list gives an empty list; each DevLinkBean yields exactly one DoubleControlDevice, in
     * order.
     */
    fun toDoubleControlDevices(devLinkBeans: List<DevLinkBean>?): List<DoubleControlDevice> {
        return devLinkBeans?.map {
            DoubleControlDevice().apply {
                // devId is stored in its toString() form because DoubleControlDevice keeps it as
                // text.
                devId = it.devId.toString()
                parentId = it.parentId
                isRelate = it.isRelate
            }
        } ?: emptyList()
    }

    /**
     * Only mainDevId is defaulted with orEmpty; slaveDevIds is assigned with no null fallback.
     */
    fun toDoubleControlGroup(deviceDoubleControlGroupResp: DeviceDoubleControlGroupResp): DoubleControlGroup {
        return DoubleControlGroup().apply {
            mainDeviceId = deviceDoubleControlGroupResp.mainDevId.orEmpty()
            slaveDeviceIds = deviceDoubleControlGroupResp.slaveDevIds
        }
    }

    /**
     * All three fields are assigned straight from the response with no null defaulting, so
     * nullness in resp carries through to the result.
     */
    fun toDoubleControlDPRelation(resp: DeviceDoubleControlDPRelationResp): DoubleControlDPRelation {
        return DoubleControlDPRelation().apply {
            dpIds = resp.dpIds
            subDpIds = resp.subDpIds
            dpIdMap = resp.dpIdMap
        }
    }

    /**
     * Each update entry becomes one DeviceDpParamsReq in the same order, and a null list gives an
     * empty request list.
     */
    fun toDeviceDpParamsReqs(deviceDps: List<UpdateMultiControlDPInfo>?): List<DeviceDpParamsReq> {
        return deviceDps?.map {
            // dpId goes through toInt() before it is passed to the DeviceDpParamsReq constructor
            // alongside devId.
            DeviceDpParamsReq(it.devId, it.dpId.toInt())
        } ?: emptyList()
    }

    /**
     * A null list gives an empty list; dpId, name and code are copied unchanged for each entry.
     */
    fun toDoubleControlDPInfos(deviceDpInfoBeans: List<DeviceDpInfoBean>?): List<DoubleControlDPInfo> {
        return deviceDpInfoBeans?.map {
            DoubleControlDPInfo().apply {
                dpId = it.dpId
                name = it.name
                code = it.code
            }
        } ?: emptyList()
    }

    /**
     * A null list gives an empty list. Only the datapoints list gets a null fallback;
     * multiControlIds and the scalar fields are copied as they are.
     */
    fun toMultiControlDevices(panelLinkageDeviceBeans: List<PanelLinkageDeviceBean>?): List<MultiControlDevice> {
        return panelLinkageDeviceBeans?.map {
            MultiControlDevice().apply {
                devId = it.devId
                inRule = it.inRule
                name = it.name
                iconUrl = it.iconUrl
                productId = it.productId
                roomName = it.roomName
                multiControlIds = it.multiControlIds
                datapoints = it.datapoints?.map {
                    MultiControlGroupDeviceDp().apply {
                        dpId = it.dpId
                        code = it.code
                        name = it.name
                    }
                } ?: emptyList()
            }
        } ?: emptyList()
    }

    /**
     * Maps a single group the same way toMultiControlDeviceDpsInfo maps each mcGroups entry, but
     * reads the flag from enabled instead of isEnable.
     */
    fun toMultiControlGroup(groupMultiExprBean: GroupMultiExprBean): MultiControlGroup {
        return MultiControlGroup().apply {
            multiControlGroupId = groupMultiExprBean.id
            multiControlId = groupMultiExprBean.multiControlId
            groupName = groupMultiExprBean.groupName
            enabled = groupMultiExprBean.enabled
            groupType = groupMultiExprBean.groupType
            // A null groupDetail gives an empty list, and each device's null datapoints list also
            // gives an empty list.
            groupDetail = groupMultiExprBean.groupDetail?.map {
                MultiControlGroupDevice().apply {
                    multiControlId = it.multiControlId
                    devId = it.devId
                    devName = it.devName
                    dpId = it.dpId
                    dpName = it.dpName
                    status = it.status
                    enabled = it.isEnabled
                    datapoints = it.datapoints?.map {
                        MultiControlGroupDeviceDp().apply {
                            dpId = it.dpId
                            code = it.code
                            name = it.name
                        }
                    } ?: emptyList()
                }
            } ?: emptyList()
        }
    }
}
