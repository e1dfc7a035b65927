package com.calverex.smart.plugin.tuniroutermanager.bean;

/** The result of a page that the router opened: its url and the extras it returned, as JSON. */
public class RouterResultResponse {
    public String url;
    public String data;
}
