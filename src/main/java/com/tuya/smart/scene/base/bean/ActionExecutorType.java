/*
 * Source-retained annotation that marks parameters, fields and methods as holding an action
 * executor string, and bundles the accepted strings as constants. It is discarded at compile time,
 * so it only informs readers and tools.
 */
package com.tuya.smart.scene.base.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
public @interface ActionExecutorType {

    // Members of an annotation type are implicitly public static final, so these are constants
    // even though they are not declared final.
    public static String ACTIONEXECUTOR_TOGGLE = "toggle";
    public static String ACTIONEXECUTOR_DELAY = "delay";
    public static String ACTIONEXECUTOR_PUSH_MESSAGE = "appPushTrigger";
    public static String ACTIONEXECUTOR_SMART_ENABLE = "ruleEnable";
    public static String ACTIONEXECUTOR_SMART_DISEABLE = "ruleDisable";
    public static String ACTIONEXECUTOR_SMS_NOTICE = "smsSend";
    public static String ACTIONEXECUTOR_PHONE_NOTICE = "mobileVoiceSend";
    public static String ACTIONEXECUTOR_DEVICE = "dpIssue";
    public static String ACTIONEXECUTOR_DP_STEP = "dpStep";
    public static String ACTIONEXECUTOR_DEVICE_HONG_WAI = "irIssue";
    public static String ACTIONEXECUTOR_DEVICE_GROUP_DP_ISSUE = "deviceGroupDpIssue";
    public static String ACTIONEXECUTOR_MANUAL = "ruleTrigger";
    public static String ACTIONEXECUTOR_IRISSUEVII = "irIssueVii";
}
