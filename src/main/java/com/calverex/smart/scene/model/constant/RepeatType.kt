package com.calverex.smart.scene.model.constant

/**
 * Repeat kind of a timer condition, the "repeatType" of its expression; a weekly repeat takes its
 * days from "loops".
 */
enum class RepeatType(val type: String) {
    MODE_ONCE("once"),
    MODE_EVERYDAY("everyday"),
    MODE_WEEKLY("weekly"),
    MODE_LEGAL_WORKING_DAY("legalWorkingDay"),
    MODE_LEGAL_HOLIDAYS("legalHolidays"),
    MODE_CUSTOM("custom")
}
