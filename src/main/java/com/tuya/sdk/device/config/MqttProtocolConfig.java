/*
 * Defines integer codes that identify control action types and the data or command type of
 * protocol messages. The class only holds constants, so callers compare an incoming type number
 * against them, usually in a switch or an equality check. The groups reuse the same small
 * integers: the action types 0 to 3 also appear as data type values. Which group a number belongs
 * to therefore depends on the field it was read from, not on the number alone.
 */
package com.tuya.sdk.device.config;

/**
 * 根据协议处理数据
 */
public class MqttProtocolConfig {
    ///---------control action type--------------
    public static final int S_COMMAND_UNICAST = 0;
    /**
     * Action types run 0 to 3, one value each for unicast, broadcast, multicast and scene.
     */
    public static final int S_COMMAND_BROADCAST = 1;
    public static final int S_COMMAND_MULTICAST = 2;
    public static final int S_COMMAND_SCENE = 3;

    ///---------DataType--------------
    public static final int S_PRO_GW_INFO_CHANGED = 1;
    public static final int S_PRO_DEVICE_INFO_CHANGED = 3;
    public static final int S_PRO_QUERY_DATA = 22;//查询状态
    public static final int S_PRO_RECIEVE_DATA = 23;//接收业务数据
    /**
     * Data type values are not in order here: 0, 2, 4 and 5 come after 22 and 23.
     */
    public static final int S_PRO_DEVICE_CHANGED = 0;
    public static final int S_PRO_DEVICE_ADD_RM_CHANGED = 2;
    public static final int S_PRO_DEVICE_CONTORL = 5;
    public static final int S_PRO_DEVICE_UPDATE = 4;
    /**
     * Equals S_PRO_DEVICE_CONTORL, since both are 5, so a switch on these constants can carry a
     * case label for only one of them.
     */
    public static final int S_PRO_PLACE_UPDATE = 5;
    public static final int S_PRO_TIME_CHANGED = 14;
    public static final int S_PRO_OTA_STATUS = 9;//设备升级
    public static final int S_PRO_OTA_PROGRESS = 16;
    /**
     * From 200 to 205 each request uses an even code and its response uses the next odd code, as
     * in 200 and 201.
     */
    public static final int S_PRO_SEND_ENABLE_ZIGBEE_ADD_SUB_DEV = 200;//发起允许子设备入网
    public static final int S_PRO_RESP_ENABLE_ZIGBEE_ADD_SUB_DEV = 201;//允许子设备入网响应
    public static final int S_PRO_SUB_DEV_GROUP_OPERATE = 202;//子设备加入群组
    public static final int S_PRO_RES_SUB_DEV_GROUP_OPERATE = 203;//子设备加入群组响应
    public static final int S_PRO_SUB_DEV_SCENE_OPERATE = 204;//子设备场景下发
    public static final int S_PRO_RES_SUB_DEV_SCENE_OPERATE = 205;//子设备场景下发响应
    /**
     * 206 has no odd response code defined after it.
     */
    public static final int S_PRO_SCENE_EXECUTE = 206;//执行场景
    public static final int S_PRO_SMART_ENABLE_UPDATE = 401;
    public static final int S_PRO_SCENE_CLOUD_TO_LOCAL_EXECUTE = 403;//子设备场景云到本地
    /**
     * The camera codes 302 and 308 fall outside the 200 and 400 ranges above.
     */
    public static final int S_PRO_CEMERA_308_COMMAND = 308;//摄像头308命令
    public static final int S_PRO_CEMERA_P2P_3_COMMAND = 302;


    //----------以下是mqtt的命令
    public static final int S_PRO_UPDATE_GROUP = 47;    // 更新群组
    /**
     * This group is not sorted by value; numbers run down from 47 to 24 and then continue from 50.
     */
    public static final int S_PRO_OTA_DEV_UPDATE = 44;  // 固件升级
    public static final int S_PRO_DEV_PUSH = 43;
    public static final int S_PRO_HOME_INFO_CHANGED = 40;   // 家庭变更
    public static final int S_PRO_ADD_OR_DEL_HOME = 39;   //增加或删除家庭
    public static final int S_PRO_GROUP_CHANGED = 37;   // 群组变更
    public static final int S_PRO_ADD_OR_DEL_MESH = 35;   // mesh 变更
    public static final int S_PRO_SUB_DEV_INFO_UPDATE = 34;   // 子设备变更
    public static final int S_PRO_ADD_OR_DEL_SUB_DEV = 33;   // 子设备变更
    public static final int S_PRO_QUERY_DEVS_POWER_CONSUMPTION = 31;// 查询设备耗电量
    public static final int S_BLUE_MESH_BATCH_REPORT = 30;// mesh 批量上报
    public static final int S_PRO_RAW_REPORT = 29;
    public static final int S_PRO_RAW_PUBLISH = 28;
    public static final int S_BLUE_MESH_ONLINE_OFFLINE = 25;
    public static final int S_PRO_SUB_DEVICE_GET = 24;
    public static final int S_PRO_DP_INFO_CHANGED = 50;// dps push
    public static final int S_PRO_AUTO_CONFIG_EXECUTE = 51;// 执行自动化
    public static final int S_PRO_MQTT_PUSH = 52;
    public static final int S_PRO_GROUP_DP_INFO_CHANGED = 53;
    public static final int S_PRO_PRODUCT_WARNING_MSG = 56;
    public static final int S_PRO_SUB_DEV_UPDATE_RELATION = 54;
    /**
     * Shares its comment with S_PRO_ADD_OR_DEL_SUB_DEV but uses a different code, 67 instead of
     * 33, so the two must be handled as separate cases.
     */
    public static final int S_PRO_SUB_DEV_ADD_OR_DEL = 67;   // 子设备变更
    public static final int S_PRO_MQTT_TTS = 501; // tts语音
    public static final int S_PRO_MQTT_PUSH_ALARM = 802;
    public static final int S_PRO_MQTT_TUYA_PUSH = 803;
    public static final int S_PRO_SESSION_INVALID = 66;   // session失效

}
