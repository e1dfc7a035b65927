package com.calverex.smart.privacy.setting.bean;

/**
 * The state of an authorisation card: chosen, not chosen, shown but locked (marketing push while
 * data analysis is off), or not shown (already granted).
 */
public enum AuthState {
    CHECKED,
    UNCHECKED,
    DISABLED,
    HIDDEN
}
