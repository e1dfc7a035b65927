package com.calverex.smart.plugin.tuniinteractionmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Describes a toast: its text, an icon name ("success", "loading", "fail" or "error"; another
 * gives a plain text toast) or an image path in the mini app, and how long it shows in
 * milliseconds.
 */
public class ToastBean {

    @NonNull
    public String title;

    @NonNull
    public String icon = "success";

    @Nullable
    public String image;

    public int duration = 1500;
}
