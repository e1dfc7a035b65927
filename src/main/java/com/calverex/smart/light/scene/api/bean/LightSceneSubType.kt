package com.calverex.smart.light.scene.api.bean

/**
 * 灯光场景定义
 */
enum class LightSceneSubType(val i: Int) {
    /**
     * DEFAULT_VALUE is 0, the code outside the action range 1 to 13; each step pair is add then
     * reduce.
     */
    DEFAULT_VALUE(0),

    // 所有关闭的设备，全部开启
    ALL_ON(1),

    // 所有开启的设备，全部关闭
    ALL_OFF(2),

    // 亮度到指定值
    BRIGHT_VALUE(3),

    // 色温到指定值
    TEMP_VALUE(4),

    // 颜色到指定值
    COLOUR_VALUE(5),

    // 亮度向上调
    BRIGHT_STEP_ADD(6),

    // 亮度向下调
    BRIGHT_STEP_REDUCE(7),

    // 色温向上调
    TEMP_STEP_ADD(8),

    // 色温向下调
    TEMP_STEP_REDUCE(9),

    // 色相向上调
    HUE_STEP_ADD(10),

    // 色相向下调
    HUE_STEP_REDUCE(11),

    // 饱和度向上调
    SATURATION_STEP_ADD(12),

    // 饱和度向下调
    SATURATION_STEP_REDUCE(13);

    /**
     * Returns the numeric code i, so DEFAULT_VALUE gives 0 and SATURATION_STEP_REDUCE gives 13.
     */
    fun getValue(): Int {
        return i
    }
}
