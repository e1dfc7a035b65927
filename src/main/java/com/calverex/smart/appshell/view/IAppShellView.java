package com.calverex.smart.appshell.view;

/**
 * The tab shell as its presenter sees it.
 */
public interface IAppShellView {

    void selectTab(int index, boolean smooth);
}
