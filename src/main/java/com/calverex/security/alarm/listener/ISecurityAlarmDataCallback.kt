package com.calverex.security.alarm.listener

/**
 * The alarm data callback that AbsSecurityAlarmService.registerDataCallback takes; no caller calls a
 * member of it.
 */
interface ISecurityAlarmDataCallback
