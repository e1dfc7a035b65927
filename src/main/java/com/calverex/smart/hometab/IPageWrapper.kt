package com.calverex.smart.hometab

import com.calverex.smart.appshell.config.AppShellConfig

/**
 * A home page shell whose config the home proxy can reach (its pages are AppShellPage's).
 */
interface IPageWrapper {
    val appConfig: AppShellConfig?
}
