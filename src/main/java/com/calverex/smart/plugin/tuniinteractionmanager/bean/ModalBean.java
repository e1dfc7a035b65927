/*
 * Carries modal dialog options: a required title, optional content and button colors, button
 * labels defaulting to "cancel" and "confirm", a cancel button shown by default, a global-display
 * flag off by default, optional input styling, and an integer style defaulting to 0.
 */
package com.calverex.smart.plugin.tuniinteractionmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ModalBean {

    @NonNull
    public String title;

    @Nullable
    public String content;

    @Nullable
    public boolean showCancel = true;

    @Nullable
    public String cancelColor;

    @NonNull
    public String cancelText = "cancel";

    @Nullable
    public String confirmColor;

    @NonNull
    public String confirmText = "confirm";

    @Nullable
    public boolean isShowGlobal = false;

    @Nullable
    public InputBean inputAttr;

    @Nullable
    public int modalStyle = 0;

}
