/*
 * Carries the tab position used by the badge and red-dot calls of the tab bar plug-in.
 */
package com.calverex.smart.plugin.tunigzltabbarmanager.bean;

import androidx.annotation.NonNull;

public class TabBarIndexBean {
    /**
     * tabBarItem的index
     */
    @NonNull
    public Integer index;
}
