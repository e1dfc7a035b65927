/*
 * Pairs an active-service flag with a list of SingleServiceBean that defaults to a new empty
 * ArrayList when none is given.
 */
package com.calverex.smart.personal.core.bean

data class ServiceMoreBean(val isActiveService: Boolean,
                           val thirdBeans: List<SingleServiceBean> = ArrayList()) {
    override fun toString(): String {
        return "ServiceMoreBean(isActiveService=$isActiveService, thirdBeans=$thirdBeans)"
    }
}
