package com.calverex.smart.api.tab;

import com.calverex.smart.api.tab.bar.INavBar;

/**
 * Makes the home screen's tab bar.
 */
public interface INavBarProvider {

    INavBar createNavBar();
}
