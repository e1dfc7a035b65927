package com.calverex.smart.plugin.tunipaymanager.bean;

/**
 * The in-app payment this app offers: iapType 2 is the store's billing (0 none), and whether the
 * store offers the user a choice of billing.
 */
public class PayInfoBean {

    public int iapType;

    public boolean googleIapEnableUserChoice;
}
