package com.calverex.smart.advertisement.api.pid.bean

/**
 * Description: visibility status.
 * <p>
 *     0: full visibility;
 *     1: visible according to the specified pid;
 *     2: visible according to the specified user.
 * </p>
 */
enum class VisibleState(val value: Int) {
    /**
     * PidAdvertiseConfig.visibleState holds these numbers directly and defaults to ALL, so
     * changing a value changes that default.
     */
    ALL(0),
    ASSIGN_PID(1),
    ASSIGN_USER(2);
}
