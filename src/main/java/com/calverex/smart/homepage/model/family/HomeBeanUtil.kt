/*
 * Converts between SimpleHomeBean and the SDK HomeBean. The single-item conversion copies name,
 * id, status, coordinates, background, admin flag, role and management status one field at a time
 * onto a new HomeBean. The list helpers map each element and keep order and size.
 */
package com.calverex.smart.homepage.model.family

import com.calverex.smart.home.sdk.bean.HomeBean

internal fun SimpleHomeBean.toHomeBean(): HomeBean {
    return HomeBean().apply {
        name = this@toHomeBean.name
        homeId = this@toHomeBean.homeId
        homeStatus = this@toHomeBean.homeStatus
        lat = this@toHomeBean.lat
        lon = this@toHomeBean.lon
        background = this@toHomeBean.background
        isAdmin = this@toHomeBean.isAdmin
        role = this@toHomeBean.role
        setManagmentStatus(this@toHomeBean.isManagementStatus)
    }
}

internal fun List<SimpleHomeBean>.toHomeBeanList(): List<HomeBean> = map { it.toHomeBean() }

internal fun List<HomeBean>.toSimpleHomeBeanList(): List<SimpleHomeBean> = map { SimpleHomeBean(it) }
