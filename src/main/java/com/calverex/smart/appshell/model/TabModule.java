package com.calverex.smart.appshell.model;

import com.calverex.smart.appshell.config.TabConfig;

import java.util.List;

/**
 * A tab config file: the tabs in order and the name of the one that shows first.
 */
public class TabModule {

    public String defaultSelect;

    public List<TabConfig> tabList;
}
