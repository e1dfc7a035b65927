package com.calverex.smart.plugin.tunionlineservicemanager.bean;

/** The answer of getOnlineCustomerService: the chat's url, empty when there is none. */
public class CustomerServiceRes {
    public String url;
}
