package com.calverex.smart.activator.core.kit.constant

/**
 * Codes are strings because some are numeric and some are symbolic names; compare on errorCode,
 * not on ordinal.
 */
enum class ThingDeviceActiveErrorCode(val errorCode: String) {

    /**
     * 数据异常
     */
    DATA_FORM_ERROR("1"),

    /**
     * 未找到有效的 wifi 路由器
     */
    NOT_FOUND_ROUTER("2"),

    /**
     * 密码错误
     */
    WIFI_PASSWORD_ERROR("3"),

    /**
     * 未能连接上 Wi-Fi 路由器
     */
    CANNOT_NOT_CONNECT_ROUTER("4"),

    /**
     * DHCP 未获取到 IP 地址
     */
    DHCP_DISPATCH_FAIL("5"),

    /**
     * 设备无法连接到云端
     */
    CONNOT_NOT_CONNECT_CLOUDY("6"),

    /**
     * 子设备数量超出了上限
     */
    SUB_DEV_OVER_LIMIT("7"),

    /**
     * 配网超时
     */
    TIMEOUT("1006"),

    /**
     * 组网失败，可重试
     */
    MESH_FAILURE_CAN_RETRY("10000"),

    /**
     * 网络异常
     */
    BUSINESS_NETWORK_ERROR("10001"),

    /**
     * Codes from 10000 upward sit apart from the device-side codes 1 to 7.
     */
    INVALID_PARAMETER("10002"),
    GET_TOKEN_FAILURE("10003"),

    /**
     * Symbolic codes follow this numeric one, so do not parse errorCode as a number.
     */
    SCAN_CONNECT_FAIL("205800"),

    /**
     * 激活时 ip 地址不匹配
     */
    ACTIVE_IP_NOT_MATCHED("ACTIVE_IP_NOT_MATCHED"),

    REPLACE_PID_INVALID("REPLACE_PID_INVALID")
}
