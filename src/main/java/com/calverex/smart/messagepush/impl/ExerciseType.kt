/*
 * Links one exercise kind across three string vocabularies (panel, device and cloud) plus an
 * integer type. Each lookup turns a string from one vocabulary into its entry, from which the
 * other strings and the type can be read. Every lookup is a linear scan that returns the first
 * exact, case-sensitive match, or null.
 */
package com.calverex.smart.messagepush.impl

enum class ExerciseType(
    forPanel: String,
    forDevice: String,
    forCloud: String,
    type: Int
) {

    /**
     * The vocabularies differ for some entries. OUTDOOR_WALK is "walking" for the panel,
     * "outdoor_walk" for the device and "walk_record" for the cloud, so each string must go to the
     * lookup for its own vocabulary. The type numbers skip 3 and 8 to 10.
     */
    OUTDOOR_WALK("walking", "outdoor_walk", "walk_record", 1),
    OUTDOOR_RUN("running_outdoors", "outdoor_run", "running_outdoors", 2),
    MOUNTAINEER("mountaineering", "mountaineering", "mountaineering", 4),
    TRAIL_RUN("trail_run", "trail_run", "trail_run", 5),
    HALF_MARATHON("half_marathon", "half_marathon", "half_marathon", 6),
    MARATHON("marathon", "marathon", "marathon", 7),
    OUTDOOR_CYCLING("riding", "outdoor_cycling", "cycling_record", 11);

    /**
     * 面板协议
     */
    var forPanel: String = forPanel

    /**
     * 设备协议
     */
    var forDevice: String = forDevice

    /**
     * 云端接口
     */
    var forCloud: String = forCloud

    /**
     * type
     */
    var type: Int = type

    companion object {
        /**
         * 根据forCloud查找
         */
        @JvmStatic
        fun getTypeByForCloud(forCloud: String): ExerciseType? {
            for (values in entries) {
                if (values.forCloud == forCloud) {
                    return values
                }
            }
            return null
        }

        /**
         * 根据forDevice查找
         */
        @JvmStatic
        fun getTypeByForDevice(forDevice: String): ExerciseType? {
            for (values in entries) {
                if (values.forDevice == forDevice) {
                    return values
                }
            }
            return null
        }

        /**
         * 根据forPanel查找
         */
        @JvmStatic
        fun getTypeByForPanel(forPanel: String): ExerciseType? {
            for (values in entries) {
                if (values.forPanel == forPanel) {
                    return values
                }
            }
            return null
        }
    }
}
