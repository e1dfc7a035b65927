package com.calverex.smart.plugin.tuniinteractionmanager.bean;

import androidx.annotation.Nullable;

/**
 * Describes a loading mask: its text, and whether the page behind is dimmed.
 */
public class LoadingBean {

    @Nullable
    public String title;

    public boolean mask = false;
}
