package com.calverex.smart.hometab

import androidx.fragment.app.Fragment
import com.calverex.smart.appshell.config.AppShellConfig

/**
 * A home page shell whose config and pages the home proxy can reach.
 */
interface IPageWrapper {
    val appConfig: AppShellConfig?
    val currentFragment: Fragment?
    val fragments: MutableList<Fragment>
}
