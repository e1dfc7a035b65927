package com.calverex.smart.earphone.enhance.api

/**
 * 操作影响数据云端同步后，UI更新的接口
 */
interface ICloudSwitchRefresh
