package com.calverex.smart.personal.cloud.project.controller

import com.calverex.stencil.bean.MenuBean

/**
 * Cloud Project View Interface
 * Defines the view contract for cloud project management
 */
interface ICloudProjectView {
    /**
     * Show cloud projects list
     * @param menuBeans List of menu beans representing cloud projects
     */
    fun showCloudProjects(menuBeans: List<MenuBean>?)

    /**
     * Show empty view when no projects available
     */
    fun showEmptyView()
}
