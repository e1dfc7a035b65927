package com.calverex.smart.activator.home.entrance.autoscan.items;

/** The auto scan list's guest title (missing in the first commit): a title item naming the guest's zone. */
public class GuestUserTitleBean extends SearchingTitleBean {
}
