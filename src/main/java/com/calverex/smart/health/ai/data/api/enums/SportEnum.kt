/*
 * Enumerates sport record kinds. Each type string equals its constant's name in lowercase; for
 * example, YOGA_RECORD carries yoga_record. @Keep stops shrinking from removing or renaming the
 * constants.
 */
package com.calverex.smart.health.ai.data.api.enums

import androidx.annotation.Keep

@Keep
enum class SportEnum(val type: String) {
    RUNNING_OUTDOORS("running_outdoors"),//户外跑步
    WALK_RECORD("walk_record"),//户外走路
    CYCLING_RECORD("cycling_record"),//户外骑行
    ON_FOOT_RECORD("on_foot_record"),//徒步
    INDOOR_RUNNING_RECORD("indoor_running_record"),//室内跑步
    INDOOR_WALK_RECORD("indoor_walk_record"),//室内走路
    INDOOR_SWIM_RECORD("indoor_swim_record"), //室内游泳
    INDOOR_CYCLE_RECORD("indoor_cycle_record"), //室内骑行
    ELLIPTICAL_MACHINE_RECORD("elliptical_machine_record"), //椭圆机
    ROWING_MACHINE_RECORD("rowing_machine_record"), //划船机
    CIRCKET_RECORD("circket_record"), //板球
    YOGA_RECORD("yoga_record"), //瑜伽运动
    OUTDOOR_SWIMMING_RECORD("outdoor_swimming_record"), //户外游泳
    FREE_FITNESS_RECORD("free_fitness_record"), //自由健身
    /**
     * ROPE_SKIPPING and RUNNING_OUTDOORS lack the _record suffix that the other constants use, so
     * code must not assume that suffix.
     */
    ROPE_SKIPPING("rope_skipping"), //跳绳
    HULA_HOOP_RECORD("hula_hoop_record"), //呼啦圈
    OTHER_TRAINING_RECORD("other_training_record"), //其他训练运动
}
