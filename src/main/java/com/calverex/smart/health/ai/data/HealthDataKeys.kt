package com.calverex.smart.health.ai.data

/**
 *  数据Key
 */
object HealthDataKeys
