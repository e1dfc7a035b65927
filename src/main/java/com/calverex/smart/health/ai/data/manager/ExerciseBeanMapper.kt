/*
 * Converts one fastjson JSONObject record into an ExerciseBean through a singleton function
 * object, so it can be passed wherever a (JSONObject) -> ExerciseBean is expected.
 */
package com.calverex.smart.health.ai.data.manager

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.health.ai.data.manager.HomeDataManager.ExerciseBean
import com.calverex.smart.health.ai.data.utils.FormatUtils

internal object ExerciseBeanMapper : (JSONObject) -> ExerciseBean {
    override fun invoke(it: JSONObject): ExerciseBean {
        // A missing numeric key yields 0 through fastjson's primitive getters, while missing type
        // fields stay null; recordTime is read under a camelCase key, unlike the snake_case keys
        // beside it.
        return ExerciseBean(
            recordTime = it.getLongValue("recordTime"),
            startTime = it.getLongValue("start_time"),
            endTime = it.getLongValue("end_time"),
            mileage = it.getIntValue("mileage"),
            duration = it.getIntValue("duration"),
            healthType = it.getString("health_type"),
            sportType = it.getString("sport_type"),
            step = it.getIntValue("step"),
            calorie = FormatUtils.formatFloat(it.getFloatValue("calorie")),
            heartRateAver = it.getIntValue("heart_rate_aver"),
            heartRateMax = it.getIntValue("heart_rate_max"),
            heartRateMin = it.getIntValue("heart_rate_min"),
        )
    }
}
