package com.calverex.smart.plugin.tuniinteractionmanager.bean;

/**
 * Result of an action sheet: the index of the tapped row.
 */
public class ActionSheetCallback {

    public int tapIndex;
}
