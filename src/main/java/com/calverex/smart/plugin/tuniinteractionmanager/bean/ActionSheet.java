package com.calverex.smart.plugin.tuniinteractionmanager.bean;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Describes an action sheet: an optional title, its rows, one colour for every row and, by index,
 * a colour for each.
 */
public class ActionSheet {

    @Nullable
    public String alertText;

    @Nullable
    public List<String> itemList;

    @Nullable
    public String itemColor;

    @Nullable
    public List<String> itemColors;
}
