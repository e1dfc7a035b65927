package com.calverex.smart.device.restart.sdk

/**
 * @see com.calverex.smart.device.restart.sdk.DeviceRestartServiceImpl
 * 定时服务的能力；
 * 增加定时；
 * 修改定时；
 * 获取定时；
 * 判断当前设备是否支持定时与获取；
 * 立刻执行；
 */
abstract class AbsDeviceRestartService {

}
