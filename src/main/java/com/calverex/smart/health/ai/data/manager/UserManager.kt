/*
 * Reads and writes the single stored user profile through the user-info DAO, running each call on
 * the IO dispatcher and returning an AIHealthDataResponse stamped with the current time. get turns
 * the stored record into a string-keyed map with the birthday as yyyy-MM-dd text. save takes the
 * same keys back: it inserts a record built from them when none exists, and otherwise changes only
 * the fields whose keys are present and parse.
 */
package com.calverex.smart.health.ai.data.manager

import com.calverex.smart.health.ai.data.HealthAIDataBase
import com.calverex.smart.health.ai.data.api.bean.AIHealthDataResponse
import com.calverex.smart.health.ai.data.api.enums.Gender
import com.calverex.smart.health.ai.data.entity.UserInfoData
import com.calverex.smart.health.ai.data.utils.FormatUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserManager(
    private val database: HealthAIDataBase
) {
    
    /**
     * When no record is stored, the response carries a null result and success false instead of
     * throwing.
     */
    suspend fun get(): AIHealthDataResponse = withContext(Dispatchers.IO) {
        val userInfo = database.userInfoDao().getUserInfo()
        val dataMap = userInfo?.let {
            // The stored epoch milliseconds are shown as a calendar day in the default time zone,
            // using the same pattern that save parses.
            val birthday = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(it.birthday))
            // Gender goes through fromValue, so the map holds the normalized value as a string;
            // height is formatted, and the targets and extInfo are copied as stored.
            mapOf(
                "userName" to it.userName,
                "gender" to Gender.fromValue(it.sex).value.toString(),
                "birthDate" to birthday,
                "height" to FormatUtils.formatFloat(it.height),
                "stepTarget" to it.stepTarget,
                "calorieTarget" to it.calorieTarget,
                "mileageTarget" to it.mileageTarget,
                "extInfo" to it.extInfo
            )
        }
        AIHealthDataResponse(result = dataMap, t = System.currentTimeMillis(), success = userInfo != null)
    }
    
    /**
     * Both branches report success true; a parse or database exception propagates to the caller
     * instead of producing a failed response.
     */
    suspend fun save(params: Map<String, Any>): AIHealthDataResponse = withContext(Dispatchers.IO) {
        var userInfo = database.userInfoDao().getUserInfo()
        
        if (userInfo == null) {
            // No record yet: create one from the given params
            val userName = (params["userName"] as? String)?.takeIf { it.isNotEmpty() }
            val birthDate = params["birthDate"] as? String
            // A missing or empty birthDate stores 0; text that cannot be parsed as yyyy-MM-dd
            // makes parse throw ParseException, which aborts the save.
            val birthDateMs = if (birthDate != null && birthDate.isNotEmpty()) {
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val date = sdf.parse(birthDate)
                date?.time ?: 0L
            } else 0L
            // Each numeric field accepts a Number or a numeric String and otherwise falls back to
            // 0, or to UNKNOWN for gender: height 170 gives 170f, "170.5" gives 170.5f and "tall"
            // gives 0f. toInt truncates, so a stepTarget of 8000.9 is stored as 8000.
            userInfo = UserInfoData(
                userName = userName,
                birthday = birthDateMs,
                sex = Gender.fromValue((params["gender"] as? Number)?.toInt()
                    ?: (params["gender"] as? String)?.toIntOrNull()
                    ?: Gender.UNKNOWN.value).value,
                height = (params["height"] as? Number)?.toFloat()
                    ?: (params["height"] as? String)?.toFloatOrNull()
                    ?: 0f,
                stepTarget = (params["stepTarget"] as? Number)?.toInt()
                    ?: (params["stepTarget"] as? String)?.toIntOrNull()
                    ?: 0,
                calorieTarget = (params["calorieTarget"] as? Number)?.toInt()
                    ?: (params["calorieTarget"] as? String)?.toIntOrNull()
                    ?: 0,
                mileageTarget = (params["mileageTarget"] as? Number)?.toInt()
                    ?: (params["mileageTarget"] as? String)?.toIntOrNull()
                    ?: 0,
                extInfo = (params["extInfo"] as? String)?.takeIf { it.isNotEmpty() }
            )
            // Only this branch inserts; once a record exists, every later save takes the update
            // branch.
            database.userInfoDao().insertUserInfo(userInfo)
        } else {
            // Existing, update the fields passed
            if (params.containsKey("userName")) {
                (params["userName"] as? String)?.let {
                    if (it.isNotEmpty()) {
                        userInfo.userName = it
                    }
                }
            }
            // A key that is absent, empty or unparseable leaves the stored value unchanged, so
            // callers can send partial maps.
            if (params.containsKey("birthDate")) {
                (params["birthDate"] as? String)?.let {
                    if (it.isNotEmpty()) {
                        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                        val date = sdf.parse(it)
                        if (date != null) {
                            userInfo.birthday = date.time
                        }
                    }
                }
            }
            if (params.containsKey("gender")) {
                val genderValue = (params["gender"] as? Number)?.toInt()
                    ?: (params["gender"] as? String)?.toIntOrNull()
                // Unlike the other fields, a gender value that cannot be read as an integer resets
                // sex to UNKNOWN instead of keeping the old value.
                userInfo.sex = Gender.fromValue(genderValue ?: Gender.UNKNOWN.value).value
            }
            if (params.containsKey("height")) {
                val height = (params["height"] as? Number)?.toFloat()
                    ?: (params["height"] as? String)?.toFloatOrNull()
                height?.let { userInfo.height = it }
            }
            if (params.containsKey("stepTarget")) {
                val stepTarget = (params["stepTarget"] as? Number)?.toInt()
                    ?: (params["stepTarget"] as? String)?.toIntOrNull()
                stepTarget?.let { userInfo.stepTarget = it }
            }
            if (params.containsKey("calorieTarget")) {
                val calorieTarget = (params["calorieTarget"] as? Number)?.toInt()
                    ?: (params["calorieTarget"] as? String)?.toIntOrNull()
                calorieTarget?.let { userInfo.calorieTarget = it }
            }
            if (params.containsKey("mileageTarget")) {
                val mileageTarget = (params["mileageTarget"] as? Number)?.toInt()
                    ?: (params["mileageTarget"] as? String)?.toIntOrNull()
                mileageTarget?.let { userInfo.mileageTarget = it }
            }
            if (params.containsKey("extInfo")) {
                (params["extInfo"] as? String)?.let {
                    if (it.isNotEmpty()) {
                        userInfo.extInfo = it
                    }
                }
            }
            // The whole record is written back, including fields the params did not touch.
            database.userInfoDao().updateUserInfo(userInfo)
        }
        AIHealthDataResponse(t = System.currentTimeMillis(), success = true)
    }
}
