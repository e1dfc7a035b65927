package com.calverex.scene.core.enumerate

/**
 * actualName is the string sent as an action's executor; enum names and actualName differ in
 * style, so match on actualName.
 */
enum class ActionExecutor(val actualName: String) {

    /**
     * 设备动作 单个DP QX
     */
    DP_ISSUE("dpIssue"),

    /**
     * IR 红外下发
     */
    IR_ISSUE("irIssue"),

    /**
     * IRV下发
     */
    IR_ISSUE_VII("irIssueVii"),

    /**
     * 设备动作 多个DP PBX6
     */
    DEVICE_GROUP_DP_ISSUE("deviceGroupDpIssue"),

    /**
     * 延时动作 TS
     */
    DELAY("delay"),

    /**
     * 触发另外一个场景 LC2
     */
    RULE_TRIGGER("ruleTrigger"),

    /**
     * 启用另外一个自动化 SM
     */
    RULE_ENABLE("ruleEnable"),

    /**
     * 禁用另外一个自动化 DSM
     */
    RULE_DISABLE("ruleDisable"),

    /**
     * 报警器 bj 200
     */
    ALARM_ISSUE("alarmIssue"),

    /**
     * Has no comment of its own, unlike the other entries; its meaning comes only from the name
     * and value.
     */
    APP_PUSH_TRIGGER("appPushTrigger"),

    /**
     * 手机通知 SAPP SAPPS
     */
    MOBILE_VOICE_SEND("mobileVoiceSend"),

    /**
     * qq 短信
     */
    SMS_SEND("smsSend"),

    /**
     * qq 场景联动
     */
    MULTI_CONTRIL_GROUP("multiContrilGroup"),

    /**
     * 继电器联动
     */
    TOGGLE("toggle"),

    /**
     * 在某个空间下设置所有的dp
     */
    ROOM_DP_ISSUE("roomDpIssue"),

    /**
     * 通知法国的协议拼接方法
     */
    CUSTOMER_RULE_TRANSPOND("customerRuleTranspond"),

    /**
     * 安防模式设备动作
     */
    SECURITY_ALARM("securityAlarm"),

    /**
     * M方式的trigger写库的动作，这个类型需要通知server过滤
     */
    LINKAGE_TRIGGER_NOTICE("linkageTriggerNotice"),

    /**
     * 动态绑定现有设备上报类型的联动
     */
    DEVICE_TRIGGER_BIND("deviceTriggerBind"),

    /**
     * 动态绑定现有群组内设备上报类型的联动
     */
    DEVICE_GROUP_TRIGGER_BIND("deviceGroupTriggerBind"),

    /**
     * 发送短信的动作executor，用于业务短信
     */
    SMS_SEND_BUSINESS("smsSendBusiness"),

    /**
     * 步进dp
     */
    DP_STEP("dpStep"),

    /**
     * 布防状态
     */
    ARMED_STATE("armedState"),

    /**
     * 家庭安防，提醒房间内所有联动，需要靠前置条件形成场景联动
     */
    ARM_REMINDER("armReminder"),

    /**
     * 单灯动作下发执行器
     */
    LIGHT_DEVICE("lightDevice"),

    /**
     * 灯组动作下发执行器
     */
    LIGHT_GROUP("lightGroup"),

    /**
     * 定制业务: 服务器后面决定逻辑
     */
    CUSTOMIZE_BIZ("customizeBiz"),

    /**
     * 正常dp转发投递动作
     */
    DP_FORWARD("dpForward")
}
