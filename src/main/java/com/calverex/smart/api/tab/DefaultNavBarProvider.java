package com.calverex.smart.api.tab;

import com.calverex.smart.api.tab.bar.INavBar;
import com.calverex.smart.appshell.narbar.FamilyNavBar;

/**
 * The tab bar that the home screen uses when the app sets no other: the app shell's bar.
 */
public class DefaultNavBarProvider implements INavBarProvider {

    @Override
    public INavBar createNavBar() {
        return new FamilyNavBar();
    }
}
