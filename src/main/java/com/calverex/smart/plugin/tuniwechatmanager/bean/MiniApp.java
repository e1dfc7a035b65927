package com.calverex.smart.plugin.tuniwechatmanager.bean;

import androidx.annotation.NonNull;

/**
 * The WeChat mini program to open: its id, an optional page path, and its type (0 release, 1 test, 2 preview).
 */
public class MiniApp {
    @NonNull
    public String miniAppId;
    public String path;
    public int miniProgramType;
}
