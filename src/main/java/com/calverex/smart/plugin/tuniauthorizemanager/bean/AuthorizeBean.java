package com.calverex.smart.plugin.tuniauthorizemanager.bean;

/** A mini app's authorize call: the scope it asks for, such as scope.camera. */
public class AuthorizeBean {
    public String scope;
}
