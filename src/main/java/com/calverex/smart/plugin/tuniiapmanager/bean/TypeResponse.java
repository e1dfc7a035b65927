package com.calverex.smart.plugin.tuniiapmanager.bean;

/**
 * The in-app purchase kind the app offers: 0 none, 2 the store's billing, 3 with user choice
 * billing.
 */
public class TypeResponse {
    public Integer data;
}
