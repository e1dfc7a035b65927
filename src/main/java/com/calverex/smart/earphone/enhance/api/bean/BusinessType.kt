package com.calverex.smart.earphone.enhance.api.bean

/**业务类型*/
enum class BusinessType(val code: Int, val format: String) {
    /**AI note*/
    AI_NOTE(0, "AI_NOTE"),

    /**AI translation*/
    AI_TRANSLATION(1, "AI_TRANSLATION"),
    /**
     * code is the numeric id and format the name string for each business type.
     */
    ;
}
