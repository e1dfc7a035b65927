/*
 * Lists BoardItemBean menus together with an effectPage string that defaults to current.
 */
package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class BoardMenusBean {
    @NonNull
    public String effectPage = "current";
    @NonNull
    public List<BoardItemBean> menus;
}
