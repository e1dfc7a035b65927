/*
 * Holds the displayed state of one home list item, together with the bean it came from, so that a
 * click can hand that bean back.
 */
package com.calverex.smart.device.list.management

import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean

data class DeviceManagement(
    val id: String,
    val name: String,
    val icon: String?,
    val online: Boolean,
    val bluetooth: Boolean,
    val group: Boolean,
    val room: String?,
    val selected: Boolean,
    val data: HomeItemUIBean
)  {

    // Compares every displayed field; the wrapped bean is not compared
    fun diffWith(any: Any): Boolean {
        // Any other type, including a plain HomeItemUIBean, never matches.
        if (any !is DeviceManagement) {
            return false
        }
        when {
            this.name != any.name -> "name changed:${name} => ${any.name}"
            this.icon != any.icon -> "${this.name} == icon changed:${icon} => ${any.icon}"
            this.online != any.online -> "${this.name} == online changed:${online} => ${any.online}"
            this.bluetooth != any.bluetooth -> "${this.name} == bluetooth changed:${bluetooth} => ${any.bluetooth}"
            this.group != any.group -> "${this.name} == group changed:${group} => ${any.group}"
            this.room != any.room -> "${this.name} == room changed:${room} => ${any.room}"
            this.selected != any.selected -> "${this.name} == selected changed:${selected} => ${any.selected}"
            else -> {}
        }
        // Unlike the generated equals, which also compares data, this check ignores the bean. Two
        // rows that differ only in data give true, while a room change from null to "Hall" gives
        // false.
        return this.id == any.id &&
                this.name == any.name &&
                this.icon == any.icon &&
                this.online == any.online &&
                this.bluetooth == any.bluetooth &&
                this.group == any.group &&
                this.room == any.room &&
                this.selected == any.selected
    }
}
