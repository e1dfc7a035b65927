package com.calverex.smart.plugin.tunidifflayermanager.bean;

/**
 * What a native view sends up to its mini app, passed on as it is.
 */
public class NativeUploadData {
}
